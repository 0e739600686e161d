// Stand-in for the 233 union ad SDK's show callback, which cannot be had here.
package com.meta.android.mpg.cm.api;

public interface VideoAdCallback {
    void onVideoShow();

    void onVideoShowSkip();

    void onVideoShowFail(String reason);

    void onVideoClose(boolean finished);

    void onVideoClick();

    void onVideoReward();
}
