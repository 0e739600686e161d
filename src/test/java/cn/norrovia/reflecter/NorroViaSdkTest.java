/*
 * Drives the SDK under Robolectric through RunApp.start, which empties the event dispatcher's map
 * and the ad manager's lists before building MainActivity. Each test therefore sees only the state
 * made by its own start. The tests check the ad objects and show events built from the
 * configuration, the priority and stop rules of ULEventDispatcher, activity callbacks arriving as
 * events named after them, and settings read with a default.
 */
package cn.norrovia.reflecter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.modulecheck.MCULManager;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import demo.MainActivity;
import demo.RunApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NorroViaSdkTest {

    @Test
    public void startCreatesConfiguredAdObjectsInitsModulesAndOpensPanel() {
        MainActivity activity = RunApp.start().get();
        // Two ad objects are expected under the main name ULAdv233Union, read straight from the
        // static map.
        assertEquals(2, ULAdvManager.mainName_2_advObjectList.get("ULAdv233Union").size());
        assertEquals(1, ULAdvManager.getAdvObjectByAdvKey("ULAdv233UnionInter_1001").getPreLoadState());
        assertEquals("2001", ULAdvManager.getAdvObjectByAdvKey("ULAdv233UnionVideo_2001").getArg());
        assertTrue(ULEventDispatcher.getInstance().eventsMap.containsKey("eventShow233UnionInterAdv"));
        assertTrue(ULEventDispatcher.getInstance().eventsMap.containsKey("eventShow233UnionVideoAdv"));
        assertSame(activity, MCULManager.sActivity);
    }

    @Test
    public void dispatchRunsLowerPriorityFirstUntilStoppedAndAnswersFalseWithoutListeners() {
        ULEventDispatcher dispatcher = ULEventDispatcher.getInstance();
        ArrayList<String> calls = new ArrayList<>();
        // Priorities -1, 0, 0 and 1 are added out of order; the expected calls show the lower
        // number running first and equal priorities running in the order they were added.
        dispatcher.addEventListener("eventTest", 0, event -> calls.add("first default " + event.data));
        dispatcher.addEventListener("eventTest", -1, event -> calls.add("early " + event.data));
        dispatcher.addEventListener("eventTest", 0, event -> {
            calls.add("second default");
            // Stopping here keeps the priority 1 listener from running, yet the dispatch still
            // answers true because listeners were found.
            event.stopImmediatePropagation();
        });
        dispatcher.addEventListener("eventTest", 1, event -> calls.add("late"));
        assertTrue(dispatcher.dispatchEventWith("eventTest", "x"));
        assertEquals("[early x, first default x, second default]", calls.toString());
        assertFalse(dispatcher.dispatchEventWith("eventNobody", "x"));
        // Removing the type's entry from the public map makes dispatch answer false again, as for
        // a type never registered.
        dispatcher.eventsMap.remove("eventTest");
        assertFalse(dispatcher.dispatchEventWith("eventTest", "x"));
    }

    @Test
    public void activityCallsReachTheModulesAsEvents() {
        ActivityController<MainActivity> controller = RunApp.start();
        ArrayList<String> events = new ArrayList<>();
        ULEvent.EventCallBack record = event -> events.add(event.type);
        // Each callback name is registered as an event type, so the recorded list shows which
        // activity calls become events and in what order.
        for (String name : new String[]{"onPause", "onResume", "onStop", "onRestart", "onStart",
                "onBackPressed", "dispatchKeyEvent", "onDestroy"}) {
            ULEventDispatcher.getInstance().addEventListener(name, 0, record);
        }
        controller.get().onBackPressed();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // Robolectric's restart runs onRestart and then onStart, so onStart follows onRestart in
        // the expected list; the first onStart and onResume ran during setup, before these
        // listeners existed, so they are absent.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals("[onBackPressed, dispatchKeyEvent, onPause, onStop, onRestart, onStart, onResume,"
                + " onPause, onStop, onDestroy]", events.toString());
    }

    @Test
    public void settingsAnswerConfiguredValueOrDefault() {
        RunApp.start();
        JsonObject config = ULConfig.getConfigJsonObject();
        assertEquals("demo233unionkey", ULTool.GetJsonVal(config, "s_sdk_adv_233union_appkey", ""));
        assertEquals("true", ULTool.GetJsonVal(config, "s_module_check", "false"));
        // A key missing from the configuration returns the given default unchanged.
        assertEquals("none", ULTool.GetJsonVal(config, "s_absent", "none"));
    }
}
