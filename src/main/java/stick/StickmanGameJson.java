package stick;

import org.json.JSONObject;

class StickmanGameJson {
    // The key's text, or the fallback when the key is missing or null
    static String optString(JSONObject json, String key, String fallback) {
        return json.isNull(key) ? fallback : json.optString(key, fallback);
    }
}
