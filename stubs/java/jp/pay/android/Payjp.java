// Plain billing stand-in for the PAY.JP Android SDK entry point (jp.pay.android.Payjp): init with a public key, then token().
package jp.pay.android;

public final class Payjp {

    private static volatile String publicKey;

    private Payjp() {
    }

    /** Sets the public key the token service works with. */
    public static void init(String publicKey) {
        if (publicKey == null || publicKey.trim().isEmpty()) {
            throw new IllegalArgumentException("public key is empty");
        }
        Payjp.publicKey = publicKey;
    }

    /** The token service; init must have been called first. */
    public static PayjpTokenService token() {
        if (publicKey == null) {
            throw new IllegalStateException("Payjp is not initialized");
        }
        return new PayjpTokenService();
    }
}
