// Stand-in for the 233 union ad SDK's key check callback, which cannot be had here.
package com.meta.android.mpg.cm.b.b;

public interface b_2 {
    void a();

    void a(String message);
}
