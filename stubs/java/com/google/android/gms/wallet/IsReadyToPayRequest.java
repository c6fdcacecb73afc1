// Plain stand-in for Google Pay's IsReadyToPayRequest (billing stand-in): the request JSON.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public class IsReadyToPayRequest {

    final JSONObject json;

    private IsReadyToPayRequest(JSONObject json) {
        this.json = json;
    }

    /** Null when the text is not a JSON object. */
    public static IsReadyToPayRequest fromJson(String json) {
        try {
            return new IsReadyToPayRequest(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
