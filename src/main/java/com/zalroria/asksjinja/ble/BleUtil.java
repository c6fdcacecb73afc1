package com.zalroria.asksjinja.ble;

import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.zalroria.asksjinja.utils.Constant;

import java.util.List;

/**
 * Talks to the wishbox machine over FastBle: finds it by MAC, connects, asks for its verify code
 * and reports the reply to the listener as upper-case hex with type 2, or type 3 when the machine
 * can't be reached. Must be used on the main thread.
 */
public class BleUtil {

    private static final String TAG = "BleUtil";
    private static final int TYPE_DATA = 2;
    private static final int TYPE_UNREACHABLE = 3;
    // The machine's service and its one characteristic (commands written, replies notified)
    private static final String SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
    private static final String CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
    /**
     * Asks for the verify code: AA AA 00 21, command 01, checksum (low byte of the sum of the bytes
     * before it). The machine answers AA AA 00 21 81 + the code's ASCII bytes + checksum.
     */
    private static final byte[] VERIFY_CODE_COMMAND = {(byte) 0xAA, (byte) 0xAA, 0x00, 0x21, 0x01, 0x76};

    private static BleCallback bleCallback;
    private static BleDevice connectedDevice;
    /**
     * Raised by every scanBle and cancelGatt, so callbacks of an earlier exchange report nothing.
     */
    private static int session;

    public interface BleCallback {
        void bleDataInfo(Object obj, int type);
    }

    public static void setBleCallbackListener(BleCallback callback) {
        bleCallback = callback;
    }

    /**
     * Scans for the machine with this MAC (and this name, unless empty) and asks it for its verify
     * code.
     */
    public static void scanBle(String name, String mac) {
        cancelGatt();
        final int current = session;
        BleManager.getInstance().scan(new BleScanCallback() {
            private boolean found;

            @Override
            public void onScanStarted(boolean success) {
                if (!success) {
                    report(current, null, TYPE_UNREACHABLE);
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (!found && current == session && bleDevice.getMac().equalsIgnoreCase(mac)
                        && (TextUtils.isEmpty(name) || name.equals(bleDevice.getName()))) {
                    found = true;
                    BleManager.getInstance().cancelScan();
                    connect(current, bleDevice);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (!found) {
                    report(current, null, TYPE_UNREACHABLE);
                }
            }
        });
    }

    private static void connect(int current, BleDevice device) {
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i(TAG, exception.getDescription());
                report(current, null, TYPE_UNREACHABLE);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, int status) {
                if (current != session) {
                    BleManager.getInstance().disconnect(bleDevice);
                    return;
                }
                connectedDevice = bleDevice;
                askVerifyCode(current, bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, int status) {
                if (!isActiveDisConnected) {
                    report(current, null, TYPE_UNREACHABLE);
                }
            }
        });
    }

    private static void askVerifyCode(int current, BleDevice device) {
        BleManager.getInstance().notify(device, SERVICE_UUID, CHARACTERISTIC_UUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                BleManager.getInstance().write(device, SERVICE_UUID, CHARACTERISTIC_UUID, VERIFY_CODE_COMMAND, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(byte[] justWrite) {
                        Log.i(TAG, "write " + Constant.bytesToHexString(justWrite));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.i(TAG, exception.getDescription());
                        report(current, null, TYPE_UNREACHABLE);
                    }
                });
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                Log.i(TAG, exception.getDescription());
                report(current, null, TYPE_UNREACHABLE);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                report(current, Constant.bytesToHexString(data), TYPE_DATA);
            }
        });
    }

    private static void report(int current, Object obj, int type) {
        if (current == session && bleCallback != null) {
            bleCallback.bleDataInfo(obj, type);
        }
    }

    /**
     * Stops a running scan and closes the connection to the machine.
     */
    public static void cancelGatt() {
        session++;
        BleManager.getInstance().cancelScan();
        if (connectedDevice != null && BleManager.getInstance().isConnected(connectedDevice)) {
            BleManager.getInstance().disconnect(connectedDevice);
        }
        connectedDevice = null;
    }
}
