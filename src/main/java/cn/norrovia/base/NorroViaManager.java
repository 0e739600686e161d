package cn.norrovia.base;

import android.app.Activity;

import cn.norrovia.reflecter.NorroViaListener;

import com.eclipsesource.json.JsonObject;

/**
 * Keeps the game activity and the game's listener, and sends the SDK's messages to the game.
 */
public class NorroViaManager {
    private static final String TAG = "NorroViaManager";
    private static Activity gameActivity;
    private static NorroViaListener listener;

    public static void init(Activity activity, NorroViaListener norroViaListener) {
        gameActivity = activity;
        listener = norroViaListener;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * Sends {"cmd": cmd, "data": data} to the game through the listener's onResponse.
     */
    public static void sendMsgToGame(String cmd, JsonObject data) {
        String json = new JsonObject().add("cmd", cmd).add("data", data).toString();
        ULLog.i(TAG, "sendMsgToGame:" + json);
        if (listener != null) {
            listener.onResponse(json);
        }
    }
}
