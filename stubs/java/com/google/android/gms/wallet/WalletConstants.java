// Plain stand-in for Google Pay's WalletConstants (billing stand-in): the environment values.
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {
    }
}
