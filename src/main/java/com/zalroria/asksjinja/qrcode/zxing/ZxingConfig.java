/*
 * A Serializable set of options for the QR scanner. Every flag starts as true and the colours
 * default to platform colour resources, so callers only change what differs. Being Serializable
 * lets it travel as an Intent extra.
 */
package com.zalroria.asksjinja.qrcode.zxing;

import java.io.Serializable;

/**
 * Settings handed to CaptureActivity in the "zxingConfig" extra: feedback on a hit, the formats
 * decoded, the colours of the scan frame (colour resource ids) and whether the whole preview frame
 * is decoded.
 */
public class ZxingConfig implements Serializable {

    /**
     * Fixed so that a serialised instance still reads back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private boolean playBeep = true;
    private boolean shake = true;
    private boolean decodeBarCode = true;
    private boolean fullScreenScan = true;
    /**
     * These are resource ids, not ARGB values, so the reader must resolve them, for example with
     * ContextCompat.getColor.
     */
    private int reactColor = android.R.color.holo_green_light;
    private int frameLineColor = android.R.color.white;
    private int scanLineColor = android.R.color.holo_green_light;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getFrameLineColor() {
        return frameLineColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
