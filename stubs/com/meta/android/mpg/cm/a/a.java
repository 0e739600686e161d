// Stand-in for the 233 union ad SDK's receiver of the ad host's reports, which cannot be had here:
// the host broadcasts each stage of the show under REPORT_ACTION to the app, and this calls the
// callback of the show under way.
package com.meta.android.mpg.cm.a;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meta.android.mpg.cm.api.VideoAdCallback;

public final class a {
    public static final String REPORT_ACTION = "com.meta.android.mpg.cm.REPORT";
    private static final a instance = new a();
    private Application application;
    private VideoAdCallback callback;

    public static a a() {
        return instance;
    }

    public void a(VideoAdCallback videoAdCallback) {
        callback = videoAdCallback;
    }

    public void a(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                report(intent);
            }
        }, new IntentFilter(REPORT_ACTION), Context.RECEIVER_EXPORTED);
    }

    private void report(Intent intent) {
        if (callback == null) {
            return;
        }
        switch (String.valueOf(intent.getStringExtra("mpg_cm_event"))) {
            case "show": callback.onVideoShow(); break;
            case "skip": callback.onVideoShowSkip(); break;
            case "fail": callback.onVideoShowFail(intent.getStringExtra("mpg_cm_msg")); break;
            case "click": callback.onVideoClick(); break;
            case "reward": callback.onVideoReward(); break;
            case "close": callback.onVideoClose(intent.getBooleanExtra("mpg_cm_finished", false)); break;
            default: break;
        }
    }
}
