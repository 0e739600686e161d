/*
 * Base of one ad object: it holds the arg and key it was built with, its statistics fields, its
 * preload state and the show data of the current show. Subclasses supply the loading, showing,
 * closing and module calls. ULAdvManager registers each object and reads getShowData when it
 * reports a stage. Flags in that show data decide whether failures also go to the module-check
 * panel's event (isModuleCheck) and whether stages reach the game (isStopDispatch).
 */
package cn.norrovia.base.adv;

import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * One ad of a module, under its key (class name, "_" and its arg).
 */
public abstract class ULAdvObjectBase {
    private final String arg;
    private final String advKey;
    protected boolean initState = false;
    protected String onLoadFailMsg;
    private String statisticsAdvertiser;
    private String statisticsType;
    private int preLoadState = 0;
    private boolean opened = false;
    private JsonObject showData;

    public ULAdvObjectBase(String arg, String advType, String advKey) {
        this.arg = arg;
        this.advKey = advKey;
        // advType only seeds the statistics type; setStatisticsType can replace it later.
        this.statisticsType = advType;
    }

    protected abstract void initAdv();

    protected abstract void loadAdv();

    protected abstract void receiveSetVersion();

    protected abstract void receiveMainActivityCreate();

    public abstract String getMainClassName();

    public abstract void showAdv(JsonObject dataObject);

    public abstract void closeAdv(JsonValue dataValue);

    public abstract void receiveInitState(boolean value);

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract String onJsonAPI(String json);

    public abstract String onJsonRpcCall(String json);

    public abstract JsonObject onResultChannelInfo(JsonObject jsonObject);

    /**
     * The module's init answer, handed on to the object.
     */
    public void receiveMainClassInitState(boolean value) {
        receiveInitState(value);
    }

    /**
     * Sends the message to the module-check panel's event when the show came from the panel.
     */
    protected void dispatchFailMsgToMc(String event, String msg) {
        // Nothing is sent until some show data has been set, because a null object counts as
        // having no flag.
        if (hasFlag(showData, "isModuleCheck")) {
            ULEventDispatcher.getInstance().dispatchEventWith(event, msg);
        }
    }

    protected void advSkip(JsonObject data, String msg) {
        // The skip uses the data passed in as its show data, so that object's isStopDispatch flag
        // applies, not the stored one's.
        ULAdvManager.onAdvObjectLifeCycleSkip(advKey, msg, data);
    }

    static boolean hasFlag(JsonObject data, String name) {
        // Package-private so that ULAdvManager.report applies the same test; a null object or an
        // absent key both read as false.
        return data != null && data.getBoolean(name, false);
    }

    public void setStatisticsAdvertiser(String statisticsAdvertiser) {
        this.statisticsAdvertiser = statisticsAdvertiser;
    }

    public String getStatisticsAdvertiser() {
        return statisticsAdvertiser;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }

    public String getStatisticsType() {
        return statisticsType;
    }

    public void setPreLoadState(int preLoadState) {
        this.preLoadState = preLoadState;
    }

    public int getPreLoadState() {
        return preLoadState;
    }

    public void setShowData(JsonObject showData) {
        this.showData = showData;
    }

    public JsonObject getShowData() {
        return showData;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public String getArg() {
        return arg;
    }

    public String getAdvKey() {
        return advKey;
    }
}
