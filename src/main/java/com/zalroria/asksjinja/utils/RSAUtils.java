package com.zalroria.asksjinja.utils;

import app.pay.util.RsaUtils;

public class RSAUtils {

    /**
     * RSA/ECB/PKCS1Padding in 117-byte blocks with a Base64 X.509 public key; the line breaks in
     * the key text are skipped by the Base64 decoder. Same work as the payment SDK's RsaUtils.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        return RsaUtils.encrypt(data, publicKey);
    }
}
