/*
 * Robolectric tests of the 233 union part of the module-check panel, run through the demo app that
 * RunApp starts. The helpers walk the content view tree to find views by type and text, then act
 * as a user would: pick a spinner item, type a param, tap the show button, and idle the main
 * looper so that posted work runs. The tests check the panel's rows, a show that launches the ad
 * host without messaging the game, mistakes reported as toasts or panel text, and that closing
 * removes the panel and its listener while the game view stays.
 */
package cn.norrovia.module.modulecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norrovia.events.ULEventDispatcher;

import demo.MainActivity;
import demo.RunApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MCULAdv233UnionTest {

    /**
     * Depth-first with the parent before its children, so find returns the first match in layout
     * order.
     */
    private static ArrayList<View> views(View view, ArrayList<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static View find(MainActivity activity, Class<?> type, String text) {
        for (View view : views(content(activity), new ArrayList<>())) {
            // The cast runs only when text is given, so any lookup by text must pass TextView or a
            // subclass of it as the type.
            if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
                return view;
            }
        }
        // A missing view fails the test at once instead of returning null.
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    /** Chooses the ad type, types the param and taps "点击展示", as a user does. */
    private static void showFromPanel(MainActivity activity, int typeIndex, String param) {
        // the spinner selects as Android's does, laying out the chosen item before it tells
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) find(activity, Spinner.class, null)).setSelection(typeIndex);
        // Idling delivers the selection that the spinner posts before the param is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) find(activity, EditText.class, null)).setText(param);
        find(activity, TextView.class, "点击展示").performClick();
        // Runs whatever the click posted to the main looper, so toasts and panel text exist before
        // the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelOpensOverTheGameViewWithItsRows() {
        MainActivity activity = RunApp.start().get();
        find(activity, TextView.class, "233联运广告:");
        Spinner spinner = (Spinner) find(activity, Spinner.class, null);
        // The spinner items, joined in order, are the default entry, interstitial and video; index
        // 1 is used for the inter param 1001 and index 2 for the video param 2001.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("默认插屏视频", "" + spinner.getAdapter().getItem(0) + spinner.getAdapter().getItem(1)
                + spinner.getAdapter().getItem(2));
        assertEquals("请输入参数", ((EditText) find(activity, EditText.class, null)).getHint().toString());
        find(activity, TextView.class, "点击展示");
        // Two children: the game view and the panel stacked above it.
        assertEquals(2, content(activity).getChildCount());
    }

    @Test
    public void showFromPanelLaunchesTheAdWithoutTellingTheGame() {
        // Installs an ad host under this package name so that the launch can succeed.
        RunApp.installAdHost("com.meta.fuck");
        MainActivity activity = RunApp.start().get();
        // Discards the messages sent during start, so only the show's messages are compared.
        RunApp.gameMessages();
        showFromPanel(activity, 1, "1001");
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1001, inner.getIntExtra("mpg_cm_pos", 0));
        // An empty string means that the panel's show sent no message at all to the game.
        assertEquals("", RunApp.gameMessages());
    }

    @Test
    public void mistakesAreToldOnThePanel() {
        MainActivity activity = RunApp.start().get();
        showFromPanel(activity, 0, "1001");
        assertEquals("测试模块: 请先选择要展示的广告", ShadowToast.getTextOfLatestToast());
        // no ad host is installed: the failure's reason shows in the panel's callback text
        showFromPanel(activity, 2, "2001");
        // The skip's message appears in the panel as a text view of its own.
        find(activity, TextView.class, "version not support");
        // Once nothing listens for the video show event, the same show falls back to the toast
        // about checking the configuration.
        ULEventDispatcher.getInstance().eventsMap.remove("eventShow233UnionVideoAdv");
        showFromPanel(activity, 2, "2001");
        assertEquals("请检查cop是否配置该广告模块!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeRemovesPanelAndItsListenerAndKeepsTheGame() {
        MainActivity activity = RunApp.start().get();
        find(activity, TextView.class, "关闭").performClick();
        // Closing also removes the panel's callback listener from the shared dispatcher.
        assertFalse(ULEventDispatcher.getInstance().eventsMap.containsKey("eventShow233UnionAdvCallBack"));
        assertEquals(1, content(activity).getChildCount());
        // The one child left is the game view, whose text starts with "game: ".
        assertTrue(((TextView) content(activity).getChildAt(0)).getText().toString().startsWith("game: "));
    }
}
