// Stand-in for the 233 union ad service's key check, which cannot be had here: it takes any key
// but an empty one, which it refuses with an errCode.
package com.meta.android.mpg.cm.a;

import android.text.TextUtils;

import com.meta.android.mpg.cm.b.b.b_2;

public final class b {
    public static void a(String pkg, String key, b_2 callback) {
        if (TextUtils.isEmpty(key)) {
            callback.a("{\"errCode\":1,\"msg\":\"no key for " + pkg + "\"}");
        } else {
            callback.a();
        }
    }
}
