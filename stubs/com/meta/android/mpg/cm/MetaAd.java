// Stand-in for the 233 union ad SDK's entry, which cannot be had here; it hands on to d, the SDK's
// one class that the project holds.
package com.meta.android.mpg.cm;

import android.app.Application;
import android.content.Context;

import com.meta.android.mpg.cm.a.d;
import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.cm.api.VideoAdCallback;

public class MetaAd {
    public static void init(Application application, String key, InitCallback callback) {
        d.c().init(application, key, callback);
    }

    public static String getApiVersion() {
        return d.c().getApiVersion();
    }

    public static void showVideoAd(Context context, int pos, VideoAdCallback callback) {
        d.c().showVideoAd(context, pos, callback);
    }
}
