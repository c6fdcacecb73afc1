/*
 * A single callback that receives a boolean outcome through getTokenCallBack.
 */
package com.zalroria.asksjinja.interfaces;

public interface TokenInvalidCallBack {
    void getTokenCallBack(boolean isTrue);
}
