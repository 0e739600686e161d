/*
 * Loads the SDK's JSON settings from the app's assets on the first call and caches them for every
 * later call. Any read or parse failure is logged and an empty object is cached instead, so
 * callers then see only their defaults.
 */
package cn.norrovia.base;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.InputStreamReader;

/**
 * The SDK's JSON settings, read once from the asset norrovia_config.json.
 */
public class ULConfig {
    private static final String TAG = "ULConfig";
    private static final String CONFIG_FILE = "norrovia_config.json";
    private static JsonObject configJsonObject;

    public static JsonObject getConfigJsonObject() {
        if (configJsonObject == null) {
            // Before ULApplication.onCreate has run, the application is null; the exception lands
            // in the catch, and the empty object stays cached.
            try (InputStreamReader reader = new InputStreamReader(
                    ULApplication.getMApplication().getAssets().open(CONFIG_FILE), "UTF-8")) {
                configJsonObject = Json.parse(reader).asObject();
            } catch (Exception e) {
                ULLog.e(TAG, "cannot read " + CONFIG_FILE + ": " + e);
                configJsonObject = new JsonObject();
            }
        }
        return configJsonObject;
    }
}
