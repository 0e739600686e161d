// Stand-in for the 233 union ad SDK's init callback, which cannot be had here.
package com.meta.android.mpg.cm.api;

public interface InitCallback {
    void onInitialized(String result);
}
