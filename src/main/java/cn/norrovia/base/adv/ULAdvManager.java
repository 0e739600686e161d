/*
 * Holds the registry of ad objects that NorroViaReflecter creates, indexed both by ad key and by
 * their module's class name. Each ad stage those objects report becomes an "advLifeCycle" message
 * to the game through NorroViaManager. Every stage passes through report, which drops the message
 * when the show data sets isStopDispatch and otherwise adds the object's statistics fields.
 * Per-key failure counts and the pauseSound and resumeSound commands also go out from here, all as
 * shared static state.
 */
package cn.norrovia.base.adv;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULLog;

import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the ad objects by key and by module, and reports each stage of an ad to the game.
 */
public class ULAdvManager {
    private static final String TAG = "ULAdvManager";
    private static final HashMap<String, ULAdvObjectBase> advKey_2_advObject = new HashMap<>();
    public static final HashMap<String, ArrayList<ULAdvObjectBase>> mainName_2_advObjectList = new HashMap<>();
    public static final HashMap<String, Integer> advFailCountMap = new HashMap<>();

    public enum typeExp {inter, video}

    public enum oldTypeExp {interstitial}

    /**
     * Registers an ad object that the SDK created, and gives it the SDK's version and the game
     * activity's start.
     */
    public static void addAdvObject(ULAdvObjectBase advObject) {
        // A second object with the same key replaces the first in this map, but it is still
        // appended to its module's list, so that list can then hold both.
        advKey_2_advObject.put(advObject.getAdvKey(), advObject);
        ArrayList<ULAdvObjectBase> list = mainName_2_advObjectList.get(advObject.getMainClassName());
        if (list == null) {
            list = new ArrayList<>();
            mainName_2_advObjectList.put(advObject.getMainClassName(), list);
        }
        list.add(advObject);
        // Both receive calls run after registration, so the object can already be found by its key
        // while they run.
        advObject.receiveSetVersion();
        advObject.receiveMainActivityCreate();
    }

    public static ULAdvObjectBase getAdvObjectByAdvKey(String advKey) {
        return advKey_2_advObject.get(advKey);
    }

    public static void onAdvObjectLifeCycleRequest(String advKey) {
        ULAdvObjectBase advObject = getAdvObjectByAdvKey(advKey);
        // A request carries no msg or extra; it uses the stored show data, or null when no object
        // has this key.
        report("request", advKey, null, null, advObject == null ? null : advObject.getShowData());
    }

    public static void onAdvObjectLifeCycleShow(String advKey, String msg, JsonObject extra, JsonObject showData) {
        report("show", advKey, msg, extra, showData);
    }

    public static void onAdvObjectLifeCycleClick(String advKey, String msg, JsonObject extra, JsonObject showData) {
        report("click", advKey, msg, extra, showData);
    }

    public static void onAdvObjectLifeCycleClose(String advKey, JsonObject showData) {
        report("close", advKey, null, null, showData);
    }

    public static void onAdvObjectLifeCycleFail(String advKey, String msg, JsonObject showData) {
        report("fail", advKey, msg, null, showData);
    }

    public static void onAdvObjectLifeCycleSkip(String advKey, String msg, JsonObject showData) {
        report("skip", advKey, msg, null, showData);
    }

    /**
     * Sends the stage to the game, unless the show data says isStopDispatch.
     */
    private static void report(String stage, String advKey, String msg, JsonObject extra, JsonObject showData) {
        ULLog.i(TAG, stage + ":" + advKey + (msg == null ? "" : ":" + msg));
        // A missing show data or a missing flag lets the message through; only an explicit true
        // stops it, after it has been logged.
        if (ULAdvObjectBase.hasFlag(showData, "isStopDispatch")) {
            return;
        }
        JsonObject data = new JsonObject().add("stage", stage).add("advKey", advKey);
        ULAdvObjectBase advObject = getAdvObjectByAdvKey(advKey);
        // An unknown key still produces a message, only without the advertiser and type fields.
        if (advObject != null) {
            data.add("advertiser", advObject.getStatisticsAdvertiser()).add("type", advObject.getStatisticsType());
        }
        if (msg != null) {
            data.add("msg", msg);
        }
        if (extra != null) {
            data.add("extra", extra);
        }
        if (showData != null) {
            data.add("showData", showData);
        }
        NorroViaManager.sendMsgToGame("advLifeCycle", data);
    }

    public static void addAdvFailCount(String advKey) {
        Integer count = advFailCountMap.get(advKey);
        // The first failure of a key stores 1, and each later one adds 1, so two failures leave 2.
        advFailCountMap.put(advKey, count == null ? 1 : count + 1);
        ULLog.i(TAG, "failCount:" + advKey + ":" + advFailCountMap.get(advKey));
    }

    public static void pauseSound() {
        NorroViaManager.sendMsgToGame("pauseSound", new JsonObject());
    }

    public static void resumeSound() {
        NorroViaManager.sendMsgToGame("resumeSound", new JsonObject());
    }
}
