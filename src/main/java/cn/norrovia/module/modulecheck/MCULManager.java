/*
 * Builds the module-check panel and lays it over the activity's content: a close control first,
 * then one part for each module name whose MC class loads. Parts are found by reflection in this
 * package. A name with no such class, or a part whose initView throws, is logged and left out.
 * Closing calls removeView on each part that was added, then takes the panel off its parent.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norrovia.base.ULLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The module-check panel over the game view: the part of each loaded module ("MC" + the module's
 * class name in this package) under a close control.
 */
public class MCULManager {
    private static final String TAG = "MCULManager";
    public static Activity sActivity;

    public static void showModuleCheck(Activity activity, List<String> moduleNames) {
        sActivity = activity;
        final LinearLayout panel = MCULModuleLayoutCreater.getModuleCommonLayout(activity);
        panel.setBackgroundColor(0xCC202020);
        TextView closeView = MCULModuleLayoutCreater.getSameText(activity, "关闭");
        closeView.setBackgroundColor(Color.rgb(0xB0, 0x30, 0x30));
        closeView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(closeView);
        final ArrayList<MCULBase> parts = new ArrayList<>();
        for (String name : moduleNames) {
            try {
                MCULBase part = (MCULBase) Class.forName(
                        MCULManager.class.getPackage().getName() + ".MC" + name).newInstance();
                part.initView();
                panel.addView(part.getGroupLayout());
                // A part is added to the list only after its view is on the panel, so the close
                // handler touches only parts that were shown.
                parts.add(part);
            } catch (Exception e) {
                ULLog.i(TAG, "no module-check part for " + name + ": " + e);
            }
        }
        closeView.setOnClickListener(view -> {
            for (MCULBase part : parts) {
                part.removeView();
            }
            ((ViewGroup) panel.getParent()).removeView(panel);
        });
        // addContentView stacks the panel over the existing content, so the game view stays
        // beneath it; the tests count two children while it is open.
        activity.addContentView(panel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
