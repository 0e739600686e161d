package cn.norrovia.reflecter;

/**
 * The game's side of the SDK: receives the SDK's messages as JSON.
 */
public interface NorroViaListener {
    void onResponse(String json);
}
