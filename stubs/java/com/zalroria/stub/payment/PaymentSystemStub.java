// Stand-in for the payment system behind app.pay.sdk.PayApiConfig (billing stand-in on loopback): speaks the SDK's RSA protocol with its own key pair; orders stay unpaid: the paid state is package-private and only a helper under src/test sets it.
package com.zalroria.stub.payment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalroria.asksjinja.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Endpoints of PayApiConfig under v1/charge/. A request body is Base64 of RSA ciphertext for this
 * system's key (117-byte blocks) of the SDK's sorted k=v&... query, with the header "signature"
 * (SHA256withRSA by the app's key, Base64 with spaces); the Google Pay token order comes as
 * {"data": ciphertext} of a JSON object, unsigned. A reply is Base64 of RSA ciphertext for the
 * app's key of {"sign", "data"}, sign being SHA256withRSA by this system's key over the sorted
 * k=v&... of data. An order that is not paid gets an empty sign, so the SDK sees it unconfirmed.
 */
public class PaymentSystemStub {

    /** This payment system's public key (RSA 1024, X.509), the value for the setting pay.public.key. */
    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvXSVekGfhgM/MZ236iHOpkecvcL3tPIhiBaoNJno3AEBywfGgwseAgOICHRG/kvKBLxyvFX2pQf8xW1+gUqr5CsnfeMncPzBgIliwZAG/1vl8Cl26c1FaVQ4j9ktKH8ZTqjDSfjb5r2JkTXx0bI2smFvYqdF1r6ZaUJW+2T+3SwIDAQAB";
    /** This payment system's private key (RSA 1024, PKCS#8). */
    static final String PRIVATE_KEY = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgFKLkBWDA7rYF5XX+ULu2zifcqHi4jM0d8xaj01dCFVus5cicxGMDWK9jTIp8HL2sLxTw+T6zFsWX4UxznM/mJsS1AQmhzJus50jbj/OUWkCXDfYy/T+DiNBsmlQNpUVaU6R3zptgSlQZA+TonjXfDSvSUfskiXB6jx0POfvkwBxd8AO3xGFdDXMBYAqAGPbJoCViut36HN+wclhxWu4nlMtvA3diq/qXWNYOd7vwh+OSUISHsxqp/elczEGOCWTDG/2U8241k1DIYrv1cBsE0GvYLXegG4eKjtFxMQn2QYfuw2I0PmVXOWZKludFBRjDnMAMwP+Okjg1Di5CczDmr3rRrSzDTRsjCDnZafghpMTRXevFDjTC3nZL5OW4madtsOzJXWPHuYkCJLYyrNwmd4RVh//avdJta9EkmDvRAR86kFiKz5XEmV7HaGyve08GU1UrHAwIHUm+VIQ6By0XA8NQysfF8o03tqC8bpVG3Q+72GaLdFH2f8pTSLEQFEcGMPRg0p856wnw/TSFUiB+MHtl/LTqTBLAh/stKukwhvVZjf6T4B4/a+De8GoAtDrsiCBAzOs1LLur787n/x+QDFvFTGa9p26Nwe5Ej/x0ue6qXdwTLHqqhNHXSSOmyVIWEhHYrC5+V7ACyCD4aSkw6pw9Rg4/UqGghttoT/HWfbAXmBVy6YRShTuu6IUf2JbZei40rSTCZKF83pWhEHkhD1a70Q35UCm5PstoKAAJsthH4PtE+BVe0STAeSsLRw8feGMwD1G9/7NdrNftm4A1Iux+940Uutr1gclzCzac==";
    /** The app's public key (RSA 1024, X.509); its private key is Common.PRIVATE_KEY. */
    static final String APP_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSb8fnb4Bdi5PNB91bP/649HAPaRV6UlWaDOOepYnN7GS9tMhP8jFuGa6gnW6Js1hsBP/Ks3p8yovW9ax9JL9EefPG/Tg0e/y/dhC2v5A2wvY/59+bPTdWlfglPdpzcsMgD4CxopKGE2eR056TC4+YdNSb/1iGSyaLyvf9bwjotQIDAQAB";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final Map<String, String> orders = new ConcurrentHashMap<>(); // order code → channel
    // Package-private: only a helper under src/test adds to it.
    final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    // The merchant's accounts with the channels, fixed for this system's lifetime.
    private final String wechatApiKey = randomHex(16);
    /**
     * The Stripe and PAY.JP keys and the PAY.JP account are random hex behind the test prefixes,
     * made up per instance rather than issued by those services.
     */
    private final String stripePublishableKey = "pk_test_" + randomHex(12);
    private final String payjpPublicKey = "pk_test_" + randomHex(12);
    private final String payjpAccount = "acct_" + randomHex(8);

    private PaymentSystemStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/v1/charge/", this::handle);
        server.createContext("/stripe/checkout", this::stripePage);
        server.start();
    }

    /** Starts on the port (0 = a free one). */
    public static PaymentSystemStub start(int port) throws IOException {
        return new PaymentSystemStub(port);
    }

    /** The value for the setting pay.api.url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The value for the setting pay.public.key. */
    public String getPublicKey() {
        return PUBLIC_KEY;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PaymentSystemStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Payment system stand-in listening at " + stub.getBaseUrl() + " (pay.public.key " + stub.getPublicKey() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            String endpoint = exchange.getRequestURI().getPath().substring("/v1/charge/".length());
            Map<String, String> request = readRequest(exchange);
            if (endpoint.equals("verify")) {
                reply = verify(request);
            } else if (endpoint.equals("confirm")) {
                reply = confirm(request);
            } else if (endpoint.equals("pay_result")) {
                reply = paidReply(order(request));
            } else if (endpoint.equals("payjp_pay_confirm")) {
                // The PAY.JP token is only checked for being present; no charge is made with it,
                // and the answer comes from paidOrders alone.
                require(request, "token");
                reply = paidReply(order(request));
            } else {
                throw new StubError(404, "no such endpoint");
            }
        } catch (StubError e) {
            send(exchange, e.status, "text/plain; charset=utf-8", e.getMessage());
            return;
        } catch (Exception e) {
            send(exchange, 400, "text/plain; charset=utf-8", String.valueOf(e));
            return;
        }
        try {
            send(exchange, 200, "text/plain; charset=utf-8", Base64.getEncoder().encodeToString(
                    rsa(Cipher.ENCRYPT_MODE, publicKey(APP_PUBLIC_KEY), reply.getBytes(StandardCharsets.UTF_8), 117)));
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    /** Decrypts the body; a query must carry the app's valid signature. */
    private Map<String, String> readRequest(HttpExchange exchange) throws Exception {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        boolean tokenOrder = body.startsWith("{");
        String cipherText = tokenOrder ? JSON.parseObject(body).getString("data") : body;
        if (cipherText == null || cipherText.isEmpty()) {
            throw new StubError(400, "empty request");
        }
        byte[] plain = rsa(Cipher.DECRYPT_MODE, privateKey(PRIVATE_KEY), Base64.getDecoder().decode(cipherText), 128);
        String text = new String(plain, StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        if (tokenOrder) {
            for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                fields.put(e.getKey(), String.valueOf(e.getValue()));
            }
            fields.putIfAbsent("merchant_order_code", fields.get("order_code"));
            return fields;
        }
        String signature = exchange.getRequestHeaders().getFirst("signature");
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey(APP_PUBLIC_KEY));
        verifier.update(plain);
        if (signature == null || !verifier.verify(Base64.getDecoder().decode(signature.replaceAll("\\s", "")))) {
            throw new StubError(401, "bad signature");
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    /** Registers the order and answers the channel's payment data. */
    private String verify(Map<String, String> request) throws Exception {
        String code = require(request, "merchant_order_code");
        String channel = require(request, "channel");
        Map<String, Object> data = new LinkedHashMap<>();
        switch (channel) {
            case "wechat": {
                Map<String, String> signed = new TreeMap<>();
                signed.put("appid", MyApplication.WX_APP_ID);
                signed.put("partnerid", String.valueOf(request.get("channel_data")));
                // The prepay id is made up here from the clock and random hex, whereas WeChat Pay
                // issues prepay ids from its own order API.
                signed.put("prepayid", "wx" + now("yyyyMMddHHmmss") + randomHex(8));
                signed.put("package", "Sign=WXPay");
                signed.put("noncestr", randomHex(16));
                signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder text = new StringBuilder();
                for (Map.Entry<String, String> e : signed.entrySet()) {
                    text.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
                // The key that closes the MD5 sign is random per instance, so the sign matches no
                // key that WeChat holds for a merchant.
                text.append("key=").append(wechatApiKey);
                data.put("appId", signed.get("appid"));
                data.put("partnerid", signed.get("partnerid"));
                data.put("prepay_id", signed.get("prepayid"));
                data.put("package", signed.get("package"));
                data.put("nonceStr", signed.get("noncestr"));
                data.put("timeStamp", signed.get("timestamp"));
                data.put("sign", hex(MessageDigest.getInstance("MD5").digest(
                        text.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase());
                break;
            }
            case "line":
                // The LINE Pay and PayPay links are random hex made up here, not payment links
                // issued by those services.
                data.put("app", "line://pay/payment/" + randomHex(10));
                break;
            case "paypay":
                data.put("deeplink", "paypay://payment?link_key=" + randomHex(10));
                break;
            case "stripe":
                data.put("pay_url", getBaseUrl() + "stripe/checkout?order=" + URLEncoder.encode(code, "UTF-8"));
                break;
            case "alipay":
                data.put("order_str", alipayOrder(code));
                break;
            case "payjp":
                data.put("pub_key", payjpPublicKey);
                data.put("merchant_account", payjpAccount);
                break;
            case "google": {
                Map<String, Object> google = new LinkedHashMap<>();
                google.put("publishableKey", stripePublishableKey);
                google.put("totalPrice", "0"); // the SDK's order data holds no amount
                google.put("currencyCode", "JPY");
                google.put("merchantName", "Zalroria");
                data.put("response_data", google);
                break;
            }
            default:
                throw new StubError(400, "unsupported channel " + channel);
        }
        orders.put(code, channel);
        return reply(data, true);
    }

    /** The notice that the customer paid outside (or the Google Pay token); answered as received. */
    private String confirm(Map<String, String> request) throws Exception {
        String code = order(request);
        // A stripe_token, when sent, is only checked for being non-empty; nothing is charged with
        // it and paidOrders is left unchanged.
        if (request.containsKey("stripe_token")) {
            require(request, "stripe_token");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchant_order_code", code);
        data.put("status", "RECEIVED");
        return reply(data, true);
    }

    /** Signed only for a paid order: the SDK takes an unsigned answer as not (yet) paid. */
    private String paidReply(String code) throws Exception {
        boolean paid = paidOrders.contains(code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchant_order_code", code);
        data.put("pay_status", paid ? "PAID" : "UNPAID");
        return reply(data, paid);
    }

    private String order(Map<String, String> request) throws StubError {
        String code = require(request, "merchant_order_code");
        if (!orders.containsKey(code)) {
            throw new StubError(404, "unknown order " + code);
        }
        return code;
    }

    private static String require(Map<String, String> request, String key) throws StubError {
        String value = request.get(key);
        if (value == null || value.isEmpty() || value.equals("null")) {
            throw new StubError(400, "missing " + key);
        }
        return value;
    }

    /** {"sign", "data"}; sign is over data's sorted k=v&..., read back as the SDK reads it. */
    private static String reply(Map<String, Object> data, boolean signed) throws Exception {
        String dataJson = JSON.toJSONString(data);
        String sign = "";
        if (signed) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, Object> e : new TreeMap<String, Object>(JSON.parseObject(dataJson, Map.class)).entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(String.valueOf(e.getValue()));
            }
            sign = Base64.getEncoder().encodeToString(sign(text.toString()));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("sign", sign);
        reply.put("data", dataJson);
        return reply.toJSONString();
    }

    /** An Alipay app-pay order string, signed RSA2 by this system's key. */
    private String alipayOrder(String code) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        // A fixed app id and a zero total_amount are used, whereas an Alipay order carries the
        // merchant's own app id and the order's price.
        fields.put("app_id", "2021000000000000");
        fields.put("biz_content", "{\"out_trade_no\":\"" + code + "\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"subject\":\"omikuji\",\"total_amount\":\"0\"}");
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", now("yyyy-MM-dd HH:mm:ss"));
        fields.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        String sign = Base64.getEncoder().encodeToString(sign(plain.toString()));
        return encoded.append("sign=").append(URLEncoder.encode(sign, "UTF-8")).toString();
    }

    /** The Stripe checkout page; its buttons answer through the SDK's JsBridge "Paypon". */
    private void stripePage(HttpExchange exchange) throws IOException {
        // Unlike a Stripe checkout, the page takes no card details and charges nothing: Pay only
        // passes code 0000, and Cancel 0001, to the bridge.
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Stripe</title></head><body>"
                + "<h3>Credit card</h3>"
                + "<button id=\"pay\" onclick=\"answer('0000')\">Pay</button> "
                + "<button id=\"cancel\" onclick=\"answer('0001')\">Cancel</button>"
                + "<script>function answer(code){window.Paypon.JstoAndroid(JSON.stringify({code:code}));}</script>"
                + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page);
    }

    private static byte[] sign(String text) throws Exception {
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(privateKey(PRIVATE_KEY));
        signer.update(text.getBytes(StandardCharsets.UTF_8));
        return signer.sign();
    }

    private static byte[] rsa(int mode, java.security.Key key, byte[] input, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < input.length; off += block) {
            out.write(cipher.doFinal(input, off, Math.min(block, input.length - off)));
        }
        return out.toByteArray();
    }

    private static PrivateKey privateKey(String base64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }

    private static PublicKey publicKey(String base64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return hex(data);
    }

    private static String hex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static class StubError extends Exception {
        final int status;

        StubError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
