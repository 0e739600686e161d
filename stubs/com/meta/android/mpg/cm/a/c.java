// Stand-in for the 233 union ad SDK's look-up of the ad host, which cannot be had here: the host's
// package prefix is the app's manifest meta-data "mpg_cm_host_prefix".
package com.meta.android.mpg.cm.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class c {
    private static Context context;
    private static String prefix = "";

    public static void a(Context ctx) {
        context = ctx;
        try {
            Bundle metaData = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            prefix = metaData == null ? "" : metaData.getString("mpg_cm_host_prefix", "");
        } catch (PackageManager.NameNotFoundException e) {
            prefix = "";
        }
    }

    public static String a() {
        return prefix;
    }

    /** Whether the ad host's package is installed. */
    public static boolean b() {
        try {
            context.getPackageManager().getPackageInfo(prefix, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
