/*
 * Offers a static init hook whose empty body ignores the Context.
 */
package com.zenbevio.jp;

import android.content.Context;

public class UnityUtil {
    public static void init(Context context) {
    }
}
