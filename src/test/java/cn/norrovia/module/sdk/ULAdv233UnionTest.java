/*
 * Robolectric tests of the 233 union ad module, run through the demo app. Shows are fired as
 * dispatcher events, the launched ad host is built as an activity and tapped, and the messages
 * that reached the game are reduced to a comma-separated list of stages. They cover an
 * interstitial through one host action, a video through another that succeeds only when played to
 * the end, a show with no host, a param with no ad object, and an init that fails on an empty app
 * key.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import adhost.AdHostActivity;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import demo.RunApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ULAdv233UnionTest {

    /** The game's messages since the last call: each ad stage with its message, or the command. */
    private static String stages() {
        ArrayList<String> stages = new ArrayList<>();
        for (String line : RunApp.gameMessages().split("\n")) {
            // Only lines with this prefix are game messages; substring(14) drops exactly the 14
            // characters of "game receives ".
            if (line.startsWith("game receives ")) {
                JsonObject message = Json.parse(line.substring(14)).asObject();
                JsonObject data = message.get("data").asObject();
                // Messages without a stage, such as pauseSound, fall back to their command; a show
                // with msg "show adv success" gives "show show adv success", while pauseSound
                // gives "pauseSound ".
                stages.add(data.getString("stage", message.getString("cmd", "")) + " " + data.getString("msg", ""));
            }
        }
        // The replace and trim remove the trailing space left by an empty msg: "request
        // ,pauseSound " becomes "request,pauseSound". With no messages the result is "".
        return String.join(",", stages).replace(" ,", ",").trim();
    }

    private static void show(String type, String param) {
        // Inter and 1001 fire "eventShow233UnionInterAdv" with {"param":"1001"}.
        ULEventDispatcher.getInstance().dispatchEventWith("eventShow233Union" + type + "Adv",
                new JsonObject().add("param", param));
    }

    /** The ad host that the last show launched, started as Android would start it. */
    private static AdHostActivity startedHost(String action, int pos) {
        // The outer intent's action names the host; the inner intent carries the game package, the
        // app key and the ad position.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("demo.game", inner.getStringExtra("mpg_cm_pkg"));
        assertEquals("demo233unionkey", inner.getStringExtra("mpg_cm_key"));
        assertEquals(pos, inner.getIntExtra("mpg_cm_pos", 0));
        // setup drives the host through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(AdHostActivity.class, intent).setup().get();
    }

    /** Taps the host's ad (0) or its close button (1). */
    private static void tap(AdHostActivity host, int index) {
        ((ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void interstitialShowsThroughTheWrapperHost() {
        RunApp.installAdHost("demo.adhost.mpg.cm.wrapper");
        RunApp.start();
        // Drops the messages sent during start.
        stages();
        show("Inter", "1001");
        AdHostActivity host = startedHost("demo.adhost.mpg.cm.wrapper", 1001);
        tap(host, 0);
        tap(host, 0);
        tap(host, 1);
        // Two taps on the ad give a single click stage, and the sound pauses after the show and
        // resumes before the close.
        assertEquals("request,show show adv success,pauseSound,click click adv,resumeSound,close", stages());
    }

    @Test
    public void videoSucceedsWhenPlayedAndFailsWhenLeftThroughTheFallbackHost() {
        RunApp.installAdHost("com.meta.fuck");
        RunApp.start();
        stages();
        show("Video", "2001");
        tap(startedHost("com.meta.fuck", 2001), 1);
        // Unlike the interstitial, the video reports show only after the host is left, and after
        // resumeSound.
        assertEquals("request,pauseSound,resumeSound,show show adv success,close", stages());
        show("Video", "2001");
        startedHost("com.meta.fuck", 2001).onBackPressed();
        // Leaving with back before the video completes reports fail, not show, yet the close stage
        // still follows.
        assertEquals("request,pauseSound,resumeSound,fail adv not play complete,close", stages());
    }

    @Test
    public void showWithoutHostIsSkippedAndCounted() {
        RunApp.start();
        stages();
        show("Video", "2001");
        // Without a host the show becomes a skip, the key's fail count reaches 1, and no activity
        // is started.
        assertEquals("request,skip version not support", stages());
        assertEquals(1, (int) ULAdvManager.advFailCountMap.get("ULAdv233UnionVideo_2001"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void paramWithoutAdObjectToasts() {
        RunApp.start();
        show("Inter", "9999");
        // The toast is read only after the main looper has run its posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该参数无对应的广告对象，请检查是否与cop配置的参数一致或相应模板是否有正常使用",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedKeyFailsInitAndSkipsShows() {
        JsonObject config = ULConfig.getConfigJsonObject();
        RunApp.installAdHost("com.meta.fuck");
        // An empty app key makes init fail; the finally restores it even if start throws, because
        // the config object is cached and shared.
        config.set("s_sdk_adv_233union_appkey", "");
        try {
            RunApp.start();
        } finally {
            config.set("s_sdk_adv_233union_appkey", "demo233unionkey");
        }
        stages();
        show("Inter", "1001");
        // The only stage is a skip with the module's not-initialized message, and no request stage
        // comes before it.
        assertEquals("skip sdk未初始化，或初始化失败", stages());
    }
}
