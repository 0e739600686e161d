package cn.norrovia.utils;

import android.app.Activity;
import android.widget.Toast;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULTool {
    /**
     * The value under key as a string (a string value without its quotes), or def when the key is
     * absent.
     */
    public static String GetJsonVal(JsonObject object, String key, String def) {
        JsonValue value = object == null ? null : object.get(key);
        if (value == null) {
            return def;
        }
        return value.isString() ? value.asString() : value.toString();
    }

    public static void showToast(final Activity activity, final String msg) {
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(Activity activity, String title, String msg) {
        showToast(activity, title + ": " + msg);
    }
}
