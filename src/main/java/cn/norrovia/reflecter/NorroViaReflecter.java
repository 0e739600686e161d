/*
 * Entry point that the game activity calls. onCreate stores the activity and listener, reads the
 * settings, creates the modules and ad objects they name by reflection from
 * cn.norrovia.module.sdk, inits the modules and may open the module-check panel. Each later
 * activity callback becomes an event on the shared dispatcher, named after the callback, so a
 * module receives it only if it listens under that name. onDestroy also disposes every module and
 * empties the list.
 */
package cn.norrovia.reflecter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.adv.ULAdvBase;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.modulecheck.MCULManager;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;

/**
 * The game shell's door to the SDK: starts it, and hands on the activity's calls to its modules as
 * events under the calls' own names.
 */
public class NorroViaReflecter {
    private static final String TAG = "NorroViaReflecter";
    private static final String MODULE_PACKAGE = "cn.norrovia.module.sdk.";
    private static final NorroViaReflecter instance = new NorroViaReflecter();
    private final ArrayList<ULAdvBase> modules = new ArrayList<>();

    public static NorroViaReflecter getInstance() {
        return instance;
    }

    /**
     * Creates the modules and ad objects that the settings name, the ad objects first as a module's
     * init answer may come at once, then inits the modules and opens the module-check panel when the
     * settings turn it on.
     */
    public void onCreate(Activity activity, NorroViaListener listener, View gameView) {
        NorroViaManager.init(activity, listener);
        JsonObject config = ULConfig.getConfigJsonObject();
        // This clears the module list on a repeated onCreate, but it does not clear the ad objects
        // already held by ULAdvManager.
        modules.clear();
        ArrayList<String> moduleNames = new ArrayList<>();
        // Both loops share one try. The first bad name or missing setting, which makes get return
        // null, stops all creation after it, while the modules made before it are still inited
        // below.
        try {
            for (JsonValue name : config.get("s_sdk_modules").asArray()) {
                moduleNames.add(name.asString());
                // Each module class needs a public no-argument constructor and must extend
                // ULAdvBase.
                modules.add((ULAdvBase) Class.forName(MODULE_PACKAGE + name.asString()).newInstance());
            }
            for (JsonValue key : config.get("s_sdk_adv_objects").asArray()) {
                // "ULAdv233UnionInter_1001" is the class ULAdv233UnionInter with the arg "1001"
                String advKey = key.asString();
                // lastIndexOf lets class names contain underscores. A key with no underscore gives
                // -1, and the substring call then throws into the catch below.
                int split = advKey.lastIndexOf('_');
                // The ad class needs a public constructor that takes only the arg string.
                ULAdvManager.addAdvObject((ULAdvObjectBase) Class.forName(MODULE_PACKAGE + advKey.substring(0, split))
                        .getConstructor(String.class).newInstance(advKey.substring(split + 1)));
            }
        } catch (Exception e) {
            ULLog.e(TAG, "cannot create the configured modules: " + e);
        }
        for (ULAdvBase module : modules) {
            module.onInitModule();
        }
        // A missing s_module_check setting counts as off.
        if (config.getBoolean("s_module_check", false)) {
            MCULManager.showModuleCheck(activity, moduleNames);
        }
    }

    private boolean dispatch(String name, Object data) {
        return ULEventDispatcher.getInstance().dispatchEventWith(name, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three values travel as one Object array, in the order of the parameters.
        dispatch("onActivityResult", new Object[]{requestCode, resultCode, data});
    }

    public void onPause() {
        dispatch("onPause", null);
    }

    public void onResume() {
        dispatch("onResume", null);
    }

    public void onDestroy() {
        // The event is dispatched first, so its listeners run while the modules are still live,
        // before they are disposed.
        dispatch("onDestroy", null);
        for (ULAdvBase module : modules) {
            module.onDisposeModule();
        }
        modules.clear();
    }

    public void onNewIntent(Intent intent) {
        dispatch("onNewIntent", intent);
    }

    public void onRestart() {
        dispatch("onRestart", null);
    }

    public void onStop() {
        dispatch("onStop", null);
    }

    public void onBackPressed() {
        dispatch("onBackPressed", null);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        dispatch("onConfigurationChanged", newConfig);
    }

    public void onStart() {
        dispatch("onStart", null);
    }

    public void onAttachedToWindow() {
        dispatch("onAttachedToWindow", null);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true whenever anything listens under the name, whatever the listeners do with
        // the key.
        return dispatch("dispatchKeyEvent", event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        dispatch("onWindowFocusChanged", hasFocus);
    }
}
