package cn.norrovia.base;

import android.app.Application;

/**
 * The manifest's application; keeps itself for the SDK's modules.
 */
public class ULApplication extends Application {
    private static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public static Application getMApplication() {
        return mApplication;
    }
}
