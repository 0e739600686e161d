// Stand-in for the 233 union ad SDK's API, which cannot be had here: what d implements.
package com.meta.android.mpg.cm.api;

import android.app.Application;
import android.content.Context;

public interface MetaAdApi {
    String getApiVersion();

    void init(Application application, String key, InitCallback callback);

    boolean isInSupportVersion();

    void showVideoAd(Context context, int pos, VideoAdCallback callback);
}
