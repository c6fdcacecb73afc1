/*
 * Signs, encrypts, decrypts and verifies payment data with RSA keys held by Common, and builds a
 * Google Pay request JSON. On the way out, signAndEncryptPayment builds a query string from
 * PayUtils' static fields, signs it with SHA256withRSA under Common.PRIVATE_KEY and encrypts it in
 * chunks with Common.PUBLIC_KEY. verifyWithServer posts data with signature headers, and
 * verifyPaymentAsync runs a VerifyRequestTask on a new thread. On the way back,
 * decryptPaymentResponse decrypts a Base64 reply with Common.getPrivateKey(), and
 * verifyLocalSignature picks PAY_DATA by Common.PAYMENT_TYPE and checks the reply's signature with
 * Common.getPublicKey(). The public entry points log failures and return null, "", Optional.empty
 * or false, while the low-level RSA helpers throw.
 */
package app.pay.sdk;

import app.pay.flow.PayBase;
import app.pay.flow.VerifyRequestTask;
import app.pay.util.Base64Codec;
import app.pay.util.JsonUtils;
import app.pay.util.PayUtils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zalroria.pay.entity.VerifySignEntity;
import com.zalroria.pay.interfaces.VerifyDataCallBack;
import com.zalroria.pay.utils.Common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySignature {
    /**
     * 对支付数据进行了签名加密
     *
     * @return 返回签名和加密之后的数据
     */
    public static Map<String, String> signAndEncryptPayment() {
        try {
            Log.i("PAY-SDK", "encryptSignData：开始加签加密支付数据");
            Map<String, String> map = new HashMap<>();
            // Reads static PayUtils fields, so they must be set before this call; the same string
            // is then both signed and encrypted.
            String data = PayUtils.buildPayQuery(Common.PAYMENT_TYPE, PayUtils.payData, PayUtils.nonceValue, PayUtils.orderCode);
            Log.i("PAY-SDK", "排序好的加签之前数据：" + data);
            // signRsa returns Base64 text with a space after every 60 characters, not plain
            // Base64.
            String signResult = signRsa(data.getBytes(StandardCharsets.UTF_8), Common.PRIVATE_KEY);
            Log.i("PAY-SDK", "加签之后进行编码的数据：" + signResult);
            //加密后的排序好的密文
            String encodeData = Base64.encodeToString(rsaEncrypt(data.getBytes(StandardCharsets.UTF_8), Common.PUBLIC_KEY), Base64.NO_WRAP);
            map.put("SIGN_RESULT", signResult);
            map.put("ENCODE_DATA", encodeData);
            Log.i("PAY-SDK", "加密之后进行编码的数据" + encodeData);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null on any failure after the failure has been reported to PayBase, so
            // they must check for null.
            PayBase.notifyFailure("Payment data signature encryption failed.");
        }
        return null;
    }
    /**
     * 支付数据验证
     *
     * @param url 验证接口地址
     * @return 返回支付系统的响应内容，失败时返回空字符串
     */
    public static String verifyWithServer(String url, String signData, String payData, String assumeMerchant) throws IOException {
        // Double-checked creation: the second check inside the lock stops two threads that both
        // passed the first check from each building an instance.
        if (HttpClientHolder.INSTANCE == null) {
            synchronized (HttpClientHolder.class) {
                if (HttpClientHolder.INSTANCE == null) {
                    HttpClientHolder.INSTANCE = new HttpClientHolder();

                }
            }
        }
        // Stays empty if building, sending or reading the request throws, because the catch below
        // only logs.
        String body = "";
        try {
            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(mediaType, payData);
            Log.i("PAY-SDK", "支付系统验证支付数据--assume_merchant---" + assumeMerchant);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("signature", signData)
                    .addHeader("sign_type", "RSA2")
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("assume_merchant", assumeMerchant)
                    .post(requestBody)
                    .build();
            // execute() blocks the calling thread, and Android forbids network calls on the main
            // thread, so this must run on a worker thread.
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();
            // The status code is not checked, so an error response's body is returned as-is; a
            // missing body throws inside the try and yields "".
            body = responseBody.string();
        } catch (Exception e) {
            Log.i("PAY-SDK", "支付系统验证支付数据异常---" + e);
        }
        return body;
    }
    /**
     * 用RSA私钥对数据进行签名
     *
     * @param data       需要加签的支付数据；
     * @param privateKey 加签专用私钥
     * @return 返回结果是签名后的字符串
     * @throws Exception
     */
    public static String signRsa(byte[] data, String privateKey) throws Exception {
        // The key string must be Base64 of a PKCS#8 DER private key.
        byte[] keyBytes = Base64Codec.decode(privateKey);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateK);
        signature.update(data);
        byte[] result = signature.sign();
        int resultLen = result.length;
        StringBuffer base64Code = new StringBuffer(result.length * 3 / 2);
        // The loop only consumes whole 3-byte groups; for a 256-byte signature it runs 85 times,
        // leaving i at 255 and one byte for the tail.
        int end = resultLen - 3;
        int i = 0;
        int n = 0;
        char[] alphabet = Base64Codec.ALPHABET;
        int target;
        while (i <= end) {
            // Packs three bytes into a 24-bit value, which the next four lines split into 6-bit
            // alphabet indexes.
            target = (result[i++] & 0xff) << 16 | (result[i++] & 0xff) << 8 | result[i++] & 0xff;
            base64Code.append(alphabet[(target >> 18) & 0x3f]);
            base64Code.append(alphabet[(target >> 12) & 0x3f]);
            base64Code.append(alphabet[(target >> 6) & 0x3f]);
            base64Code.append(alphabet[target & 0x3f]);
            // 每15组字符后插入一个空格
            if (n++ < 14) {
                continue;
            }
            n = 0;
            base64Code.append(" ");
        }
        // Two leftover bytes give three characters plus "=", and one leftover byte gives two
        // characters plus "=="; a length divisible by 3 skips both branches.
        if (i == resultLen - 2) {
            target = (result[i++] & 0xff) << 16 | (result[i] & 0xff) << 8;
            base64Code.append(alphabet[(target >> 18) & 0x3f]);
            base64Code.append(alphabet[(target >> 12) & 0x3f]);
            base64Code.append(alphabet[(target >> 6) & 0x3f]);
            base64Code.append("=");
        } else if (i == resultLen - 1) {
            target = (result[i] & 0xff) << 16;
            base64Code.append(alphabet[(target >> 18) & 0x3f]);
            base64Code.append(alphabet[(target >> 12) & 0x3f]);
            base64Code.append("==");
        }
        return base64Code.toString();
    }
    /**
     * 用RSA公钥对数据进行加密
     *
     * @param data      加密的支付数据
     * @param publicKey 加密专用公钥
     * @return 返回结果是加密后的字节数组
     * @throws Exception
     */
    public static byte[] rsaEncrypt(byte[] data, String publicKey) throws Exception {
        // The key string must be Base64 of an X.509 SubjectPublicKeyInfo DER public key.
        byte[] keyBytes = Base64Codec.decode(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        int inputLen = data.length;
        //最大加密字节数，超过最大字节分段加密
        int maxBlock = 117;
        ByteArrayOutputStream encryptBaos = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // For 300 input bytes the chunks are 117, 117 and 66, giving three cipher blocks of
        // modulus size each.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > maxBlock) {
                cache = cipher.doFinal(data, offSet, maxBlock);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            encryptBaos.write(cache, 0, cache.length);
            i ++;
            // The offset is recomputed from the chunk count, so it always lands on a multiple of
            // 117.
            offSet = i * maxBlock;
        }
        byte[] encryptedData = encryptBaos.toByteArray();
        encryptBaos.close();
        return encryptedData;
    }
    /**
     * 生成使用Stripe网关的Google Pay支付请求JSON数据
     *
     * @return 生成的支付请求JSON数据，失败时为空
     */
    public static Optional<JSONObject> buildGooglePayRequest(String stripePaymentCode, String price, String appCurrency, String googlePayMerchantName) {
        // Builds a Google Pay API 2.0 request whose card tokens go to the Stripe gateway under the
        // given publishable key.
        try {
            JSONObject paymentDataRequestJson = new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0);
            JSONArray allowedPaymentMethods = new JSONArray();
            JSONObject cardPaymentMethod = buildCardPaymentMethod();
            JSONObject tokenizationSpec = new JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", new JSONObject()
                            .put("gateway", "stripe")
                            .put("stripe:version", "2018-10-31")
                            .put("stripe:publishableKey", stripePaymentCode));
            // The tokenization spec is attached to the card method before that method is added to
            // the allowed list.
            cardPaymentMethod.put("tokenizationSpecification", tokenizationSpec);
            allowedPaymentMethods.put(cardPaymentMethod);
            paymentDataRequestJson.put("allowedPaymentMethods", allowedPaymentMethods);
            JSONObject transactionInfo = new JSONObject();
            // The price is passed through as given, and FINAL marks it as the amount to be
            // charged.
            transactionInfo.put("totalPrice", price);
            transactionInfo.put("totalPriceStatus", "FINAL");
            transactionInfo.put("currencyCode", appCurrency);
            paymentDataRequestJson.put("transactionInfo", transactionInfo);
            JSONObject merchantInfo = new JSONObject();
            merchantInfo.put("merchantName", googlePayMerchantName);
            paymentDataRequestJson.put("merchantInfo", merchantInfo);
            return Optional.of(paymentDataRequestJson);
        } catch (JSONException e) {
            // Any JSON error yields empty instead of a partial request.
            return Optional.empty();
        }
    }
    /**
     * 支付数据交付支付系统进行验证
     */
    public static void verifyPaymentAsync(String signData, String payData, VerifyDataCallBack verifyDataCallBack) {
        VerifyRequestTask verifyRequestTask = new VerifyRequestTask(signData, payData, verifyDataCallBack);
        // Returns at once; the task runs on a new thread that is neither pooled nor tracked.
        new Thread(verifyRequestTask).start();
    }
    /**
     * 对支付系统返回的数据进行解密
     *
     * @param payResultData 支付系统返回的支付数据
     * @return 返回解密后的支付数据，失败时返回空字符串
     */
    public static String decryptPaymentResponse(String payResultData) {
        try {
            Log.i("PAY-SDK", "开始解密支付系统响应的结果---" + payResultData);
            // The input must be Base64 of whole RSA cipher blocks.
            byte[] decodePrivateData = Base64.decode(payResultData, Base64.DEFAULT | Base64.NO_WRAP);
            // Uses Common.getPrivateKey() as the decryption key, while signing uses the
            // Common.PRIVATE_KEY field.
            byte[] decryStringBytes = rsaDecrypt(decodePrivateData, Common.getPrivateKey());
            String decryptionData = new String(decryStringBytes, StandardCharsets.UTF_8);
            Log.i("PAY-SDK", "支付数据验证的解密结果---" + decryptionData);
            return decryptionData;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PAY-SDK", "支付数据验证的解密结果---异常---" + e.toString());
        }
        // An empty string means the decoding or decryption failed.
        return "";
    }
    /**
     * 对数据进行非对称密钥解密
     *
     * @param encryptedData 需要解密的数据
     * @param privateKey    私钥
     * @return 返回解密后的字节数组
     * @throws Exception
     */
    public static byte[] rsaDecrypt(byte[] encryptedData, String privateKey) throws Exception {
        byte[] keyBytes = Base64Codec.decode(privateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateK);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream decryptedBaos = new ByteArrayOutputStream();
        //最大解密字节数，超过最大字节分段解密
        int maxBlock = 128;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > maxBlock) {
                cache = cipher.doFinal(encryptedData, offSet, maxBlock);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            decryptedBaos.write(cache, 0, cache.length);
            i ++;
            offSet = i * maxBlock;
        }
        byte[] decryptedData = decryptedBaos.toByteArray();
        decryptedBaos.close();
        return decryptedData;
    }
    /**
     * 本地验证支付系统返回数据的签名
     *
     * @param payResultData 支付系统返回的支付数据
     * @return 返回支付数据和验签的结果
     */
    public static Map<String, Object> verifyLocalSignature(String payResultData) {
        // PAY_DATA starts as "" and IS_SIGN is always put at the end, so both keys are present
        // even when parsing or verification fails.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("PAY_DATA", "");
        boolean flag = false;
        try {
            Log.i("PAY-SDK", "开始本地验证支付数据---" + payResultData);
            // The reply carries a sign field and a data field, and the data field is itself a JSON
            // string that is parsed into a map.
            VerifySignEntity result = JsonUtils.parseJson(payResultData, VerifySignEntity.class);
            String sign = result.getSign();
            Log.i("PAY-SDK", "开始本地验证加签数据---" + sign);
            String data = result.getData();
            Log.i("PAY-SDK", "解密后的支付数据---" + data);
            Map<String, Object> verifyDataMap = JsonUtils.parseJson(data, Map.class);
            // Sorting the keys in natural String order gives the canonical order in which the
            // fields were signed.
            Map<String, Object> sortedMap = new TreeMap<>(verifyDataMap);
            // Only the block matching the payment type writes PAY_DATA; an unknown type leaves it
            // "".
            if (Common.PAYMENT_TYPE.equals("wechat")) {
                resultMap.put("PAY_DATA", JsonUtils.toJson(sortedMap));
            }
            if (Common.PAYMENT_TYPE.equals("line")) {
                // A non-string value here throws ClassCastException, which the catch turns into
                // IS_SIGN false with PAY_DATA still "".
                resultMap.put("PAY_DATA", (String) sortedMap.get("app"));
            }
            if (Common.PAYMENT_TYPE.equals("google")) {
                resultMap.put("PAY_DATA", JsonUtils.toJson(sortedMap));
            }
            if (Common.PAYMENT_TYPE.equals("paypay")) {
                resultMap.put("PAY_DATA", (String) sortedMap.get("deeplink"));
            }
            if (Common.PAYMENT_TYPE.equals("stripe")) {
                resultMap.put("PAY_DATA", (String) sortedMap.get("pay_url"));
            }
            if (Common.PAYMENT_TYPE.equals("payjp")) {
                resultMap.put("PAY_DATA", JsonUtils.toJson(sortedMap));
            }
            // Joins the sorted entries as key=value&; for example, {"b":2,"a":"x"} becomes
            // "a=x&b=2&". String.valueOf writes a null value as "null".
            StringBuffer keyValueBuffer = new StringBuffer();
            for (String key : sortedMap.keySet()) {
                String value = String.valueOf(sortedMap.get(key));
                keyValueBuffer.append(key);
                keyValueBuffer.append("=");
                keyValueBuffer.append(value);
                keyValueBuffer.append("&");
                // For alipay, PAY_DATA is the order_str value, read while the string is being
                // built.
                if (Common.PAYMENT_TYPE.equals("alipay")) {
                    if (key.equals("order_str")) {
                        resultMap.put("PAY_DATA", value);
                    }
                }
            }
            String dataStr = "";
            Log.i("PAY-SDK", "加签格式的StringBuffer数据---" + keyValueBuffer.toString());
            // Drops the trailing "&"; an empty data map leaves dataStr as "".
            if (!TextUtils.isEmpty(keyValueBuffer)) {
                dataStr = keyValueBuffer.toString();
                dataStr = dataStr.substring(0, dataStr.length() - 1);
            }
            Log.i("PAY-SDK", "加签格式的数据---" + dataStr);
            // getBytes() uses the platform charset, which is UTF-8 on Android.
            byte[] messageBytes = dataStr.getBytes();
            byte[] keyBytes = Base64Codec.decode(Common.getPublicKey());
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(messageBytes);
            // The sign field must be Base64; a mismatch gives false, and malformed input throws
            // into the catch, leaving the flag false.
            flag = signature.verify(Base64Codec.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("PAY-SDK", "本地验证支付数据验证结果异常---" + e);
        }
        Log.i("PAY-SDK", "本地验证支付数据验证结果---" + flag);
        resultMap.put("IS_SIGN", flag);
        return resultMap;
    }
    /**
     * Builds the CARD method, allowing both PAN_ONLY and CRYPTOGRAM_3DS authentication on five
     * card networks; buildGooglePayRequest adds the tokenizationSpecification to it afterwards.
     */
    public static JSONObject buildCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", new JSONArray()
                        .put("AMEX")
                        .put("DISCOVER")
                        .put("JCB")
                        .put("MASTERCARD")
                        .put("VISA"));
        cardPaymentMethod.put("parameters", parameters);
        return cardPaymentMethod;
    }
}
