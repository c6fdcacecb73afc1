/*
 * A single callback that reports success or failure, together with its text.
 */
package com.zalroria.asksjinja.interfaces;

public interface ResultCallBack {
    void resultCallBack(boolean isTrue, String content);
}
