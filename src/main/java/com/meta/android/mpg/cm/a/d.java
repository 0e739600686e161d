/*
 * Implements the ad API as a lazily created singleton. init stores the application and key,
 * derives a package prefix and a wrapper action from it, and hands the package name and key to
 * b.a, whose callback sets or clears the initialized flag. showVideoAd requires that flag. It then
 * packs package, key and position into an inner intent and launches whichever of two activity
 * actions resolves, wrapper first, after registering the callback with a.a(). isInSupportVersion
 * reports whether either action resolves, so it depends on init having run prepare.
 */
package com.meta.android.mpg.cm.a;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.meta.android.mpg.cm.api.InitCallback;
import com.meta.android.mpg.cm.api.MetaAdApi;
import com.meta.android.mpg.cm.api.VideoAdCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class d implements MetaAdApi {
    /**
     * Atomic, so the value written by the init callback is read consistently by showVideoAd.
     */
    private AtomicBoolean initialized;

    private Application application;
    private String wrapperAction;
    private String packagePrefix;
    private String key;

    private d() {
        this.initialized = new AtomicBoolean(false);
    }

    /**
     * Holder idiom: INSTANCE is built on the first c() call, and JVM class initialization makes it
     * a single instance.
     */
    private static class Holder {
        private static final MetaAdApi INSTANCE = new d();
        private Holder() {
        }
    }

    public static MetaAdApi c() {
        return Holder.INSTANCE;
    }

    /**
     * Order matters: b() builds on packagePrefix, so a() must be stored first; with a null
     * application both fields stay unset.
     */
    private void prepare() {
        if (application != null) {
            c.a(application);
            packagePrefix = a();
            wrapperAction = b();
        }
    }

    private boolean isWrapperInstalled() {
        // Returns false until prepare has produced a non-empty action, for example when a()
        // yielded an empty string.
        if (application != null && !TextUtils.isEmpty(wrapperAction)) {
            Intent intent = new Intent(wrapperAction);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return canResolve(application, intent);
        }

        return false;
    }

    private boolean isFallbackInstalled() {
        if (application != null) {
            Intent intent = new Intent("com.meta.fuck");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return canResolve(application, intent);
        }

        return false;
    }

    /**
     * True only when at least one activity matches with MATCH_DEFAULT_ONLY; null arguments or any
     * thrown error give false.
     */
    private boolean canResolve(Context context, Intent intent) {
        try {
            if (context != null && intent != null) {
                List<ResolveInfo> resolveInfos =
                        context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                return resolveInfos != null && !resolveInfos.isEmpty();
            }

            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public String a() {
        String pre = c.a();
        // Returns the value of c.a() only when c.b() is true and that value is non-empty;
        // otherwise it returns an empty string.
        return c.b() && !TextUtils.isEmpty(pre) ? pre : "";
    }

    public String b() {
        // Prefix "x.y" gives "x.y.mpg.cm.wrapper"; an empty prefix gives "", which makes
        // isWrapperInstalled return false.
        return !TextUtils.isEmpty(packagePrefix) ? packagePrefix + '.' + "mpg.cm.wrapper" : "";
    }

    @Override
    public String getApiVersion() {
        return "v1.0.3";
    }

    @Override
    public void init(final Application application, String key, final InitCallback initCallback) {
        this.application = application;
        this.key = key;

        prepare();
        // The callback's a() sets initialized and passes the application to a.a(); a(String)
        // clears the flag.
        com.meta.android.mpg.cm.a.b.a(application.getPackageName(), key, new com.meta.android.mpg.cm.b.b.b_2() {
            @Override
            public void a() {
                initialized.set(true);
                com.meta.android.mpg.cm.a.a.a().a(application);
                if (initCallback != null) {
                    initCallback.onInitialized("success");
                }
            }

            @Override
            public void a(String message) {
                initialized.set(false);
                if (initCallback != null) {
                    // A message containing "errCode" maps to "verification failed"; any other text
                    // maps to "network error".
                    initCallback.onInitialized(message.contains("errCode") ? "verification failed" : "network error");
                }
            }
        });
    }

    @Override
    public boolean isInSupportVersion() {
        // True if either the fallback action or the wrapper action resolves to an activity.
        return this.isFallbackInstalled() || this.isWrapperInstalled();
    }

    private void startShow(Context context, VideoAdCallback callback, Intent intent) {
        if (context != null && intent != null) {
            // Registers the callback with a.a() before the activity starts; a null context or
            // intent fails the callback instead.
            a.a().a(callback);
            context.startActivity(intent);
        } else if (callback != null) {
            callback.onVideoShowFail("paramter invalid");
        }

    }

    @Override
    public void showVideoAd(Context context, int type, VideoAdCallback callback) {
        // Until the init callback's a() has run, every show fails at once with "uninitialized
        // verification".
        if (!initialized.get()) {
            callback.onVideoShowFail("uninitialized verification");
            return;
        }

        if (context != null) {
            // Package, key and position travel inside an inner intent, stored as EXTRA_INTENT of
            // the intent that is launched.
            Intent include = new Intent();
            include.putExtra("mpg_cm_pkg", context.getPackageName());
            include.putExtra("mpg_cm_key", key);
            include.putExtra("mpg_cm_pos", type);

            Intent parent = new Intent();
            parent.putExtra(Intent.EXTRA_INTENT, include);

            parent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The wrapper action is tried before the fallback action; if neither resolves, the
            // callback gets "version not support".
            if (isWrapperInstalled()) {
                parent.setAction(b());

                startShow(context, callback, parent);
                return;
            }

            if (isFallbackInstalled()) {
                parent.setAction("com.meta.fuck");

                startShow(context, callback, parent);
                return;
            }

            if (callback != null) {
                callback.onVideoShowFail( "version not support");
            }
        } else if (callback != null) {
            callback.onVideoShowFail("paramter invalid");
        }
    }

}
