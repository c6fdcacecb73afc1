// Plain billing stand-in for Google Pay's PaymentsClient: ready only when -Dgms.wallet.ready=true; issues a generated gateway token, no server.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {

    /** Status code of a request that does not hold what Google Pay needs. */
    static final int DEVELOPER_ERROR = 10;
    /** Status code when Google Pay is not available on this host. */
    static final int UNAVAILABLE = 17;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /** Google Pay exists on this host only when the setting gms.wallet.ready is true. */
    static boolean available() {
        return Boolean.parseBoolean(System.getProperty("gms.wallet.ready", "false"));
    }

    /** True when Google Pay is available and the request allows a card. */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Task.forResult(available() && cardMethod(request.json) != null);
    }

    /** A PaymentData in Google Pay's response shape, or an ApiException. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!available()) {
            return Task.forException(new ApiException(new Status(UNAVAILABLE, "Google Pay is not available")));
        }
        try {
            JSONObject card = cardMethod(request.json);
            JSONObject tokenization = card == null ? null : card.optJSONObject("tokenizationSpecification");
            JSONObject transaction = request.json.optJSONObject("transactionInfo");
            if (tokenization == null || transaction == null
                    || transaction.optString("currencyCode").isEmpty()) {
                return Task.forException(new ApiException(new Status(DEVELOPER_ERROR, "Incomplete payment data request")));
            }
            Double.parseDouble(transaction.getString("totalPrice"));
            JSONArray networks = card.getJSONObject("parameters").getJSONArray("allowedCardNetworks");
            JSONObject token = new JSONObject()
                    .put("id", "tok_" + randomHex(12))
                    .put("object", "token")
                    .put("livemode", environment == WalletConstants.ENVIRONMENT_PRODUCTION);
            JSONObject paymentMethodData = new JSONObject()
                    .put("type", "CARD")
                    .put("description", networks.getString(0))
                    .put("info", new JSONObject().put("cardNetwork", networks.getString(0)))
                    .put("tokenizationData", new JSONObject()
                            .put("type", tokenization.optString("type", "PAYMENT_GATEWAY"))
                            .put("token", token.toString()));
            JSONObject response = new JSONObject()
                    .put("apiVersion", request.json.optInt("apiVersion", 2))
                    .put("apiVersionMinor", request.json.optInt("apiVersionMinor", 0))
                    .put("paymentMethodData", paymentMethodData);
            return Task.forResult(new PaymentData(response.toString()));
        } catch (JSONException | NumberFormatException e) {
            return Task.forException(new ApiException(new Status(DEVELOPER_ERROR, "Invalid payment data request: " + e.getMessage())));
        }
    }

    /** The first allowed payment method of type CARD, or null. */
    private static JSONObject cardMethod(JSONObject request) {
        JSONArray methods = request.optJSONArray("allowedPaymentMethods");
        for (int i = 0; methods != null && i < methods.length(); i++) {
            JSONObject method = methods.optJSONObject(i);
            if (method != null && "CARD".equals(method.optString("type"))) {
                return method;
            }
        }
        return null;
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
