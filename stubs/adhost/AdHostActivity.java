// Stand-in for the ad host, the other app that plays 233 union ads, which cannot be had here. It
// reads the inner intent (mpg_cm_pkg, mpg_cm_key, mpg_cm_pos), shows a plain ad and reports show,
// click, reward and close back to mpg_cm_pkg. Tapping the ad is a click; "关闭" ends a played ad
// (reward, then close finished); back leaves it before its end (close not finished).
package adhost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdHostActivity extends Activity {
    private String pkg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent inner = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        pkg = inner.getStringExtra("mpg_cm_pkg");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView adView = new TextView(this);
        adView.setText("AD " + inner.getIntExtra("mpg_cm_pos", 0) + " (" + inner.getStringExtra("mpg_cm_key") + ")");
        adView.setTextColor(Color.BLACK);
        adView.setBackgroundColor(Color.YELLOW);
        adView.setOnClickListener(view -> report("click", false));
        Button closeButton = new Button(this);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(view -> {
            report("reward", false);
            report("close", true);
            finish();
        });
        layout.addView(adView);
        layout.addView(closeButton);
        setContentView(layout);
        report("show", false);
    }

    @Override
    public void onBackPressed() {
        report("close", false);
        finish();
    }

    private void report(String event, boolean finished) {
        sendBroadcast(new Intent("com.meta.android.mpg.cm.REPORT").setPackage(pkg)
                .putExtra("mpg_cm_event", event).putExtra("mpg_cm_finished", finished));
    }
}
