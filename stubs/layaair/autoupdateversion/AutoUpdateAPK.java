// Stand-in for the game engine's APK update check (layaair), which cannot be had here. With no
// update server it finds no update and answers at once that the game may go on.
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    /** The answer "no update, go on" (MainActivity.AR_CHECK_UPDATE). */
    public static final int NO_UPDATE = 1;

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "no update server: no update");
        callback.onReceiveValue(NO_UPDATE);
    }
}
