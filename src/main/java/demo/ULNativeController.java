package demo;

import android.app.Activity;

import layaair.game.Market.GameEngine;

/**
 * Hands the SDK's messages to the game engine, on the UI thread.
 */
public class ULNativeController {
    private static Activity mActivity;

    public static void setAppActivity(Activity activity) {
        mActivity = activity;
    }

    public static void sendMsgToGame(final String json) {
        mActivity.runOnUiThread(() -> GameEngine.sendMsgToGame(json));
    }
}
