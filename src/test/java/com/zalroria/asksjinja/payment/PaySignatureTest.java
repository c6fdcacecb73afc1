/*
 * Runs one order through PaySignature against the stub payment system: the order is signed and
 * encrypted, sent for verification, the reply decrypted and its signature checked with the SDK's
 * own keys. Rewriting one field of the decrypted reply must make that local check fail.
 */
package com.zalroria.asksjinja.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalroria.asksjinja.AppTestSupport;
import com.zalroria.pay.utils.Common;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.pay.sdk.PayApiConfig;
import app.pay.sdk.PaySignature;
import app.pay.util.PayUtils;

/** The SDK's signed, encrypted exchange with the payment system stand-in and its own keys. */
@RunWith(RobolectricTestRunner.class)
public class PaySignatureTest {

    @BeforeClass
    public static void stubs() {
        AppTestSupport.startStubs();
    }

    @Test
    public void theSignedOrderIsAcceptedAndOnlyAnUntamperedReplyVerifies() throws Exception {
        // The signing reads its inputs from these static fields, so they are set first: PayPay as
        // channel, plus payment data, nonce and order JSON naming merchant M100001, the id also
        // passed to the verify call.
        Common.PAYMENT_TYPE = "paypay";
        PayUtils.payData = "WBSIGNATURE0001";
        PayUtils.nonceValue = "M100001";
        PayUtils.orderCode = "{\"merchant_id\":\"M100001\"}";
        Map<String, String> order = PaySignature.signAndEncryptPayment();

        String reply = PaySignature.verifyWithServer(PayApiConfig.Endpoints.VERIFY_URL,
                order.get("SIGN_RESULT"), order.get("ENCODE_DATA"), "M100001");
        String decrypted = PaySignature.decryptPaymentResponse(reply);
        Map<String, Object> checked = PaySignature.verifyLocalSignature(decrypted);
        // A verified reply carries PayPay's deeplink as its payment data.
        assertEquals(decrypted, true, checked.get("IS_SIGN"));
        assertTrue(String.valueOf(checked.get("PAY_DATA")), String.valueOf(checked.get("PAY_DATA")).startsWith("paypay://"));

        // Only the data's deeplink is changed and the envelope serialised again, so the signature
        // no longer matches and IS_SIGN must be false.
        JSONObject tampered = JSON.parseObject(decrypted);
        JSONObject data = JSON.parseObject(tampered.getString("data"));
        data.put("deeplink", "paypay://payment?link_key=forged");
        tampered.put("data", data.toJSONString());
        assertEquals(false, PaySignature.verifyLocalSignature(tampered.toJSONString()).get("IS_SIGN"));
    }
}
