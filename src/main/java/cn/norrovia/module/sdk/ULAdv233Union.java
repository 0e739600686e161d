/*
 * Starts the ad SDK and routes show requests to the matching ad objects. onInitModule registers
 * the show listeners, then calls MetaAd.init with the app key from config key
 * s_sdk_adv_233union_appkey, or an empty string if that key is absent. The init result is recorded
 * and passed on through notifyInitState to every ad object filed under this class's simple name.
 * Each show event is resolved by key to one ad object, which is asked to show with the event's
 * data.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvBase;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.InitCallback;

import java.util.ArrayList;

public class ULAdv233Union extends ULAdvBase {

    private static final String TAG = ULAdv233Union.class.getSimpleName();
    public static final String NORMAL_ADVERTISER = "UL233UnionAdv";

    @Override
    public void onInitModule() {
        ULLog.i(TAG, "onInitModule!");
        // Listeners are added before MetaAd.init, so show events are routed from the start;
        // ULAdv233UnionInter checks readiness itself in showAdv.
        addListener();
        String adAppKey = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_adv_233union_appkey", "");
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onInitialized(final String result) {
                ULLog.i(TAG, "onInitialized:" + result);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "onInitModule", "onInitialized", result));
                // Any result other than exactly "success", including null, counts as a failed
                // init.
                if ("success".equals(result)) {
                    notifyInitState(true);
                } else {
                    notifyInitState(false);
                }
            }
        };

        MetaAd.init(ULApplication.getMApplication(), adAppKey, initCallback);

        ULLog.i(TAG, "SDK_VERSION:" + MetaAd.getApiVersion());
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "onInitModule", "SDK_VERSION", MetaAd.getApiVersion()));
    }


    @Override
    public void addListener() {
        // Only these two suffixes get listeners, and they match the Inter and Video values that
        // the check panel maps its labels to.
        String[] advTypeList = new String[]{"Inter", "Video"};
        for (final String advType : advTypeList) {
            ULEventDispatcher.getInstance().addEventListener("eventShow233Union" + advType + "Adv", -1, new ULEvent.EventCallBack() {
                @Override
                public void callEvent(ULEvent event) {
                    event.stopImmediatePropagation();
                    JsonObject jsonObject = (JsonObject) event.data;
                    String arg = ULTool.GetJsonVal(jsonObject, "param", "");
                    // The key is this class's name, the type, "_" and the param. For example,
                    // Inter with param 5 gives ULAdv233UnionInter_5, the same string
                    // ULAdv233UnionInter builds in its constructor.
                    ULAdvObjectBase advObjectByAdvKey = ULAdvManager.getAdvObjectByAdvKey(TAG + advType + "_" + arg);
                    // An unknown key shows a toast and ends here, so this event shows nothing.
                    if (advObjectByAdvKey == null) {
                        ULTool.showToast(NorroViaManager.getGameActivity(), "该参数无对应的广告对象，请检查是否与cop配置的参数一致或相应模板是否有正常使用");
                        return;
                    }
                    advObjectByAdvKey.showAdv(jsonObject);
                }
            });
        }
    }


    @Override
    public void notifyInitState(boolean value) {
        // TAG is ULAdv233Union, the name ULAdv233UnionInter returns from getMainClassName. A null
        // list means no ad object is filed under it, and nothing is notified.
        ArrayList<ULAdvObjectBase> arrayList = ULAdvManager.mainName_2_advObjectList.get(TAG);
        if (arrayList == null) {
            return;
        }
        for (ULAdvObjectBase advBase : arrayList) {
            advBase.receiveMainClassInitState(value);
        }
    }

    @Override
    public String onJsonRpcCall(String json) {
        return null;
    }

    @Override
    public void onDisposeModule() {

    }

    @Override
    public String onJsonAPI(String s) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        return null;
    }
}
