package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.events.ULEventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, its host here: launches MainActivity with the ad host
 * installed, lets the main looper run and prints the screen and the log. No test.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /** Starts MainActivity afresh, the SDK's state of an earlier start in this JVM dropped. */
    public static ActivityController<MainActivity> start() {
        ULEventDispatcher.getInstance().eventsMap.clear();
        ULAdvManager.mainName_2_advObjectList.clear();
        ULAdvManager.advFailCountMap.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** What reached the game engine since the last call, as the engine stand-in logs it. */
    public static String gameMessages() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameEngine")) {
            messages.append(item.msg).append('\n');
        }
        ShadowLog.clear();
        return messages.toString();
    }

    /** Installs the ad host stand-in for the action, and its package when that is the wrapper's. */
    public static void installAdHost(String action) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "demo.adhost";
        resolveInfo.activityInfo.name = "adhost.AdHostActivity";
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(action), resolveInfo);
        if (action.startsWith("demo.adhost")) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = "demo.adhost";
            shadowOf(packageManager).installPackage(packageInfo);
        }
    }

    static void printViews(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + (view instanceof EditText ? " hint \"" + ((EditText) view).getHint() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void run() {
        installAdHost("demo.adhost.mpg.cm.wrapper");
        MainActivity activity = start().get();
        System.out.println("== the activity ==");
        printViews(activity.getWindow().getDecorView(), "");
        System.out.println("== the splash dialog ==");
        printViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "");
        System.out.println("== the log ==");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
