/*
 * Creates the views that the module-check panel is built from: vertical and horizontal rows that
 * fill the width, white text, edit fields and spacers. Inside a horizontal row, widths come from
 * weights: texts and edits take 2 and blank views take 1. A row of a text, an edit and a blank
 * therefore splits the width 2:2:1.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views that the module-check parts are made of: white text on the panel's dark ground.
 */
public class MCULModuleLayoutCreater {

    private static LinearLayout getLayout(Activity activity, int orientation) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(orientation);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public static LinearLayout getModuleCommonLayout(Activity activity) {
        return getLayout(activity, LinearLayout.VERTICAL);
    }

    /**
     * The text that shows a module's callback messages.
     */
    public static TextView getModuleCommonText(Activity activity) {
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    /**
     * Keeps the view's touches from the game view under the panel.
     */
    public static void setInterceptListener(TextView textView) {
        // Returning true consumes every touch, clicks included, so a view given this listener no
        // longer answers taps of its own.
        textView.setOnTouchListener((view, event) -> true);
    }

    public static LinearLayout getSameLayout(Activity activity) {
        return getLayout(activity, LinearLayout.HORIZONTAL);
    }

    public static TextView getSameText(Activity activity, String text) {
        TextView textView = getModuleCommonText(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // A width of 0 with weight 2 only sizes the view inside a LinearLayout parent; the close
        // control replaces these params with WRAP_CONTENT for that reason.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        return textView;
    }

    public static EditText getSameEdit(Activity activity, String hint) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(Color.LTGRAY);
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        return editText;
    }

    public static View getBlankView(Activity activity) {
        View view = new View(activity);
        // A weight of 1 beside a text's 2 leaves an empty gap half as wide as the text.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }
}
