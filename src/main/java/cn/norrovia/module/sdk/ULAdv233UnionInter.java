/*
 * Represents one interstitial ad slot, keyed by its parameter and shown through
 * MetaAd.showVideoAd. The slot has no load step: initAdv only marks it preloaded. showAdv refuses
 * to run until receiveInitState has stored a true init state. During a show, the SDK callbacks
 * report show, click, close and failure to ULAdvManager and the ad record, pause and resume sound,
 * and keep the opened flag in step.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.VideoAdCallback;

public class ULAdv233UnionInter extends ULAdvObjectBase {

    private static final String TAG = ULAdv233UnionInter.class.getSimpleName();
    /**
     * Reset at the start of each show, so that onVideoClick reports only the first click of that
     * show.
     */
    private boolean clicked = false;

    public ULAdv233UnionInter(String param) {
        // The third argument is ULAdv233UnionInter_<param>, for example ULAdv233UnionInter_5,
        // which is the key ULAdv233Union builds when it looks up this object for a show event.
        super(param, ULAdvManager.typeExp.inter.name(), String.format("%s%s%s", ULAdv233UnionInter.class.getSimpleName(), "_", param));
        setStatisticsAdvertiser(ULAdv233Union.NORMAL_ADVERTISER);
        setStatisticsType(ULAdvManager.oldTypeExp.interstitial.name());
    }

    @Override
    protected void initAdv() {
        // Preload state 1 is set without any SDK call; loadAdv is empty, so a show goes straight
        // to showVideoAd.
        setPreLoadState(1);
    }

    @Override
    protected void loadAdv() {
    }

    @Override
    protected void receiveSetVersion() {
        initAdv();
    }

    @Override
    protected void receiveMainActivityCreate() {
    }

    @Override
    public void onInitModule() {
    }

    @Override
    public void onDisposeModule() {
    }

    @Override
    public String onJsonAPI(String s) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String json) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        return null;
    }


    @Override
    public String getMainClassName() {
        return ULAdv233Union.class.getSimpleName();
    }

    @Override
    public void showAdv(JsonObject dataObject) {
        // Without a true initState, the request is reported as skipped along with its data, and
        // the SDK is not called.
        if (!initState) {
            ULLog.e(TAG, "sdk未初始化，或初始化失败");
            ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), "sdk未初始化，或初始化失败", dataObject);
            return;
        }
        // The show data is stored first so that every callback below reports with this request's
        // data through getShowData.
        setShowData(dataObject);
        ULAdvManager.onAdvObjectLifeCycleRequest(getAdvKey());
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));
        // opened is set before the SDK answers and is cleared again on failure or close.
        setOpened(true);
        clicked = false;

        // the ad argument is passed to the SDK as a number, 0 if it is not numeric
        int parsedArg = 0;
        // For example, "12" gives 12, while "99999999999" overflows an int and throws
        // NumberFormatException, which is caught and leaves 0.
        try {
            parsedArg = Integer.parseInt(getArg());
        } catch (Exception e) {
            e.printStackTrace();
        }

        MetaAd.showVideoAd(NorroViaManager.getGameActivity(), parsedArg, new VideoAdCallback() {
            @Override
            public void onVideoShow() {
                ULLog.i(TAG, "onVideoShow");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onVideoShow", getArg()));
                ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "show adv success", null, getShowData());
                // Sound is paused only once the ad is actually shown, and it is resumed in
                // onVideoClose.
                ULAdvManager.pauseSound();
                setOpened(true);
            }

            @Override
            public void onVideoShowSkip() {
                ULLog.i(TAG, "onVideoShow");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onVideoShowSkip", getArg()));
            }

            @Override
            public void onVideoShowFail(String reason) {
                ULLog.e(TAG, "onVideoShowFail:" + reason);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onVideoShowFail", getArg(), reason));
                // The reason is kept in onLoadFailMsg and sent on eventShow233UnionAdvCallBack,
                // the event the check panel writes into its text view. The request is then skipped
                // with its data, and the fail count for this key goes up.
                onLoadFailMsg = reason;
                setOpened(false);
                dispatchFailMsgToMc("eventShow233UnionAdvCallBack", reason);
                advSkip(getShowData(), reason);
                ULAdvManager.addAdvFailCount(getAdvKey());
            }

            @Override
            public void onVideoClose(boolean reward) {
                // The reward flag is only logged, so a close is reported the same way whether or
                // not a reward was given.
                ULLog.i(TAG, "onVideoClose:" + reward);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onVideoClose", getArg()));
                setOpened(false);
                ULAdvManager.resumeSound();
                ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
            }

            @Override
            public void onVideoClick() {
                ULLog.i(TAG, "onVideoClick");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onVideoClick", getArg()));
                // Later clicks in the same show are still recorded but are not reported to
                // ULAdvManager again.
                if (!clicked) {
                    clicked = true;
                    ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "click adv", null, getShowData());
                }
            }

            @Override
            public void onVideoReward() {
                ULLog.i(TAG, "onVideoReward");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onVideoReward", getArg()));
            }

        });
    }

    @Override
    public void closeAdv(JsonValue dataValue) {
    }

    @Override
    public void receiveInitState(boolean value) {
        // A false value only stores the state. A true value also runs initAdv again, which sets
        // preload state 1.
        this.initState = value;
        if (value) {
            initAdv();
        }
    }
}
