package com.dalvario.dgq.login;

import org.json.JSONObject;

/**
 * The old layer's answer string ({status, msg, data}): its data part.
 */
final class OldAnswer {
    static JSONObject data(Object response) {
        try {
            return new JSONObject(String.valueOf(response)).optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }
}
