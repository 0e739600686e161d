package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.base.adv.ULAdvManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import layaair.game.config.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity startOffline() {
        MainActivity activity = RunApp.start().get();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection; the activity
        // has already started, so only later checks see it offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        return activity;
    }

    @Test
    public void startShowsSplashAndEngineViewAndStartsTheSdk() {
        MainActivity activity = RunApp.start().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SplashDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView gameView = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(gameView.getText().toString().contains("v1_android_release/index.js"));
        assertNotNull(ULAdvManager.getAdvObjectByAdvKey("ULAdv233UnionInter_1001"));
        // a message of the SDK reaches the engine through the listener and ULNativeController
        ULAdvManager.pauseSound();
        assertTrue(RunApp.gameMessages().contains("game receives {\"cmd\":\"pauseSound\""));
    }

    @Test
    public void lifecycleReachesEngineAndBackDoesNotFinish() {
        ActivityController<MainActivity> controller = RunApp.start();
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        controller.pause().resume().pause().stop().destroy();
        String messages = RunApp.gameMessages();
        // GameEngine logs nothing for stop, so no line falls between the second onPause and
        // onDestory; the engine's own spelling is matched.
        assertTrue(messages.contains("onPause\nonResume\nonPause\nonDestory"));
    }

    @Test
    public void offlineUpdateCheckAsksToOpenWirelessSettings() {
        MainActivity activity = startOffline();
        activity.checkApkUpdate(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络...", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button's click, so the started
        // activity can be read next.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, started.requestCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineDialogNoFinishes() {
        MainActivity activity = startOffline();
        activity.checkApkUpdate(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkCheckTurnedOffCountsAsOpen() {
        MainActivity activity = startOffline();
        // Offline with network checking on, the network counts as closed.
        assertFalse(activity.isOpenNetwork(activity));
        // Loading an ini with CheckNetwork=0 sets m_bCheckNetwork false, and after that
        // isOpenNetwork answers true even with no network.
        config.GetInstance().init(new ByteArrayInputStream("CheckNetwork=0".getBytes()));
        assertTrue(activity.isOpenNetwork(activity));
    }

    @Test
    public void updateCheckWithoutOwnUpdateStartsTheEngineAtOnce() {
        MainActivity activity = RunApp.start().get();
        activity.checkApkUpdate(activity);
        String messages = RunApp.gameMessages();
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of "init 3" lines; two are expected, one from setup and one from this check.
        assertEquals(2, messages.split("init 3", -1).length - 1);
    }

    @Test
    public void updateCheckOfItsOwnAsksAutoUpdateApk() {
        MainActivity activity = RunApp.start().get();
        // init clears the earlier settings before loading, so this ini alone decides that the
        // activity runs its own update check through AutoUpdateAPK.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1".getBytes()));
        ArrayList<Integer> answers = new ArrayList<>();
        activity.checkApkUpdate(activity, answers::add);
        assertFalse(ShadowLog.getLogsForTag("AutoUpdateAPK").isEmpty());
        assertEquals(MainActivity.AR_CHECK_UPDATE, (int) answers.get(0));
    }
}
