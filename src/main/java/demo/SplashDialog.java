package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain splash over the game while it starts: a solid ground with the word "Loading...". It
 * goes by itself after SPLASH_MILLIS.
 */
public class SplashDialog extends Dialog {
    private static final long SPLASH_MILLIS = 2000;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        TextView splashView = new TextView(context);
        splashView.setText("Loading...");
        splashView.setTextColor(Color.WHITE);
        splashView.setGravity(Gravity.CENTER);
        splashView.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
        setContentView(splashView);
        setCancelable(false);
    }

    public void showSplash() {
        show();
        getWindow().getDecorView().postDelayed(this::dismiss, SPLASH_MILLIS);
    }
}
