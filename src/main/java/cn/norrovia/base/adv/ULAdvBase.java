package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;

/**
 * A module of ads: listens for show events and hands the SDK's init state to its ad objects.
 */
public abstract class ULAdvBase {
    public abstract void addListener();

    public abstract void notifyInitState(boolean value);

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract String onJsonAPI(String json);

    public abstract String onJsonRpcCall(String json);

    public abstract JsonObject onResultChannelInfo(JsonObject jsonObject);
}
