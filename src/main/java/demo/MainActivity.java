/*
 * Hosts the game. onCreate makes the window fullscreen without a title bar, shows a splash dialog,
 * stores the instance and calls initEngine. initEngine builds the game engine plugin with a
 * runtime proxy, sets its view as the content, and gives the activity and that view to the
 * NorroVia reflector, whose responses are sent on to the game. Most lifecycle, key, intent and
 * configuration callbacks are forwarded to the reflector, and pause, resume and destroy also reach
 * the plugin once isLoad is set. The checkApkUpdate pair is another start path: it loads
 * config.ini, checks the network, may run an APK update, then calls initEngine or finishes.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import cn.norrovia.reflecter.NorroViaListener;
import cn.norrovia.reflecter.NorroViaReflecter;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {
    /**
     * Serves as the "continue startup" result in checkApkUpdate and as the request code for the
     * network settings screen.
     */
    public final static int AR_CHECK_UPDATE = 1;
    public static SplashDialog mSplashDialog;
    /**
     * Set in onCreate, so getInstance returns null before the first onCreate.
     */
    private static MainActivity s_instance;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set only after initEngine has created mPlugin; onPause, onResume and onDestroy check it, so
     * they never call a null plugin.
     */
    boolean isLoad = false;
    boolean isExit = false;

    public static MainActivity getInstance() {
        return s_instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        s_instance = this;
        initEngine();
    }

    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl",
                "https://game-cdn.example/cc_patch/game77/v1_android_release/index.js");

        // The view is read only after game_plugin_init, and setContentView then makes it the whole
        // content of the activity.
        mPlugin.game_plugin_init(3);
        View gameView = mPlugin.game_plugin_get_view();
        setContentView(gameView);

        isLoad = true;
        ULNativeController.setAppActivity(this);
        // The reflector receives this activity, the game view and a listener that passes each JSON
        // response straight to the game through ULNativeController.
        NorroViaReflecter.getInstance().onCreate(this, new NorroViaListener() {
            @Override
            public void onResponse(String jsonStr) {
                // 回传消息给 游戏
                ULNativeController.sendMsgToGame(jsonStr);
            }
        },gameView);
    }


    public boolean isOpenNetwork(Context context) {
        // When network checking is switched off in config, the device counts as online without any
        // query.
        if(config.GetInstance().m_bCheckNetwork == false) {
            return true;
        }

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three conditions are required, and having no active network at all yields false.
        if (connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isAvailable()
                && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    public void settingNetwork(final Context context, final int requestCode) {
        String message = "是否对网络进行设置?";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络...").setMessage(message);
        builder.setPositiveButton("是", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // context must be an Activity; a ClassCastException is caught and only
                // printed. Above SDK 10 the public wireless settings action is used, otherwise the
                // settings component is named explicitly.
                try {
                    Intent intent;
                    if (Integer.valueOf(Build.VERSION.SDK) > 10) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // "No" closes the dialog and finishes the calling Activity, which must be an Activity for
        // the cast to succeed.
        builder.setNegativeButton("否", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        // A touch outside the dialog does not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            // The update runs only when IsHandleUpdateAPK is set to something other than "0"; with
            // the default "0", the callback gets AR_CHECK_UPDATE at once.
            if ("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0")) == false) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                // AutoUpdateAPK's result is passed unchanged to the caller's callback.
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(AR_CHECK_UPDATE);
            }
        } else {
            // When offline, the callback is not called; the settings screen is opened with request
            // code AR_CHECK_UPDATE instead.
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }


    public void checkApkUpdate(Context context) {
        // config has to be loaded before the check, because isOpenNetwork and the
        // IsHandleUpdateAPK switch both read it.
        InputStream iniFileStream = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(iniFileStream);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                // Result 1 starts the engine; any other result finishes the activity.
                if (integer == AR_CHECK_UPDATE) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including the one from the settings screen opened by settingNetwork, goes
        // only to the reflector, and super is not called.
        NorroViaReflecter.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // In onPause, onResume and onDestroy the reflector is told before super, and the plugin
        // after it.
        NorroViaReflecter.getInstance().onPause();
        super.onPause();

        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        NorroViaReflecter.getInstance().onResume();
        super.onResume();

        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        NorroViaReflecter.getInstance().onDestroy();
        super.onDestroy();

        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }


    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NorroViaReflecter.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NorroViaReflecter.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NorroViaReflecter.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so handling of the back button is left entirely to the reflector.
        NorroViaReflecter.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NorroViaReflecter.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NorroViaReflecter.getInstance().onStart();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NorroViaReflecter.getInstance().onAttachedToWindow();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The reflector's return value is ignored, and the event still goes through super.
        NorroViaReflecter.getInstance().dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NorroViaReflecter.getInstance().onWindowFocusChanged(hasFocus);
    }
}
