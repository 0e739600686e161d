// Stand-in for the game engine (layaair), which cannot be had here: a plain view that stands for
// the game and shows its gameUrl; it logs what it is told, and the messages the game receives.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context context;
    private final HashMap<String, String> options = new HashMap<>();
    private TextView gameView;

    public GameEngine(Context context) {
        this.context = context;
    }

    /** The engine's entry for messages from native code to the game. */
    public static void sendMsgToGame(String json) {
        Log.i(TAG, "game receives " + json);
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        Log.i(TAG, "set_runtime_proxy");
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
        Log.i(TAG, "set_option " + key + "=" + value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        gameView = new TextView(context);
        gameView.setText("game: " + options.get("gameUrl"));
        gameView.setTextColor(Color.WHITE);
        gameView.setBackgroundColor(Color.rgb(0x10, 0x60, 0x30));
        gameView.setGravity(Gravity.CENTER);
        Log.i(TAG, "init " + threadMode);
    }

    @Override
    public View game_plugin_get_view() {
        return gameView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestory");
    }
}
