/*
 * Encrypts bytes with an RSA public key using PKCS#1 v1.5 padding, cutting the input into chunks
 * and joining the ciphertext blocks in order.
 */
package app.pay.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * key is Base64 (NO_WRAP) of an X.509-encoded RSA public key.
     */
    public static byte[] encrypt(byte[] content, String key) throws Exception {
        byte[] result;
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        ci.init(Cipher.ENCRYPT_MODE, pubKey);
        int inLen = content.length;
        int offSet = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        // Encrypt in blocks of at most 117 bytes
        while (inLen - offSet > 0) {
            // 117 is 128 minus the 11 bytes of PKCS#1 v1.5 padding, the plaintext limit for a
            // 1024-bit key. For example, 250 bytes go as 117, 117 and 16, giving three ciphertext
            // blocks.
            if (inLen - offSet > 117) {
                result = ci.doFinal(content, offSet, 117);
            } else {
                result = ci.doFinal(content, offSet, inLen - offSet);
            }
            out.write(result, 0, result.length);
            i++;
            // The offset is recomputed from the block count, so after i blocks it points at byte i
            // times 117.
            offSet = i * 117;
        }
        byte[] output = out.toByteArray();
        out.close();
        return output;
    }
}
