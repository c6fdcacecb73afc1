// Plain stand-in for Google Pay's PaymentDataRequest (billing stand-in): the request JSON.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDataRequest {

    final JSONObject json;

    private PaymentDataRequest(JSONObject json) {
        this.json = json;
    }

    /** Null when the text is not a JSON object. */
    public static PaymentDataRequest fromJson(String json) {
        try {
            return new PaymentDataRequest(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String toJson() {
        return json.toString();
    }
}
