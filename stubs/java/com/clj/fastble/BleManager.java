// Stand-in for FastBle's BleManager: scan, connect, notify, write and disconnect against the wishbox machines of WishboxMachine (no radio); callbacks on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {

    /**
     * Length of one scan window; a scan ends then unless it is cancelled first.
     */
    private static final long SCAN_TIME_MS = 10000;

    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private Handler handler;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = this::finishScan;
    /** Connected machines by MAC. */
    private final Map<String, BleGattCallback> connections = new HashMap<>();
    private final Map<String, BleNotifyCallback> notifications = new HashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the manager to the application; drops any scan or connection of an earlier one.
     */
    public void init(Application app) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        context = app;
        handler = new Handler(Looper.getMainLooper());
        scanCallback = null;
        scanResults.clear();
        connections.clear();
        notifications.clear();
    }

    /**
     * True when the phone's Bluetooth adapter is switched on.
     */
    public boolean isBlueEnable() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Reports each machine in range, then the end of the scan. Fails to start while Bluetooth is
     * off or another scan runs.
     */
    public void scan(BleScanCallback callback) {
        if (scanCallback != null || !isBlueEnable()) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        handler.post(() -> callback.onScanStarted(true));
        for (WishboxMachine machine : WishboxMachine.all()) {
            BleDevice device = new BleDevice(machine.name, machine.mac);
            handler.post(() -> {
                if (scanCallback == callback) {
                    scanResults.add(device);
                    callback.onScanning(device);
                }
            });
        }
        handler.postDelayed(scanTimeout, SCAN_TIME_MS);
    }

    /**
     * Ends a running scan now; its callback still gets onScanFinished.
     */
    public void cancelScan() {
        if (scanCallback != null) {
            finishScan();
        }
    }

    private void finishScan() {
        BleScanCallback callback = scanCallback;
        List<BleDevice> found = new ArrayList<>(scanResults);
        scanCallback = null;
        handler.removeCallbacks(scanTimeout);
        handler.post(() -> callback.onScanFinished(found));
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        if (WishboxMachine.find(device.getMac()) == null || !isBlueEnable()) {
            handler.post(() -> callback.onConnectFail(device, new BleException("connect fail: " + device.getMac())));
            return;
        }
        connections.put(device.getMac(), callback);
        handler.post(() -> callback.onConnectSuccess(device, 0));
    }

    public boolean isConnected(BleDevice device) {
        return connections.containsKey(device.getMac());
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        if (!isConnected(device) || !WishboxMachine.isCharacteristic(serviceUuid, notifyUuid)) {
            handler.post(() -> callback.onNotifyFailure(new BleException("this characteristic not support notify")));
            return;
        }
        notifications.put(device.getMac(), callback);
        handler.post(callback::onNotifySuccess);
    }

    /**
     * Hands the bytes to the machine; its answer, if any, arrives through the notify callback.
     */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        if (!isConnected(device) || !WishboxMachine.isCharacteristic(serviceUuid, writeUuid)) {
            handler.post(() -> callback.onWriteFailure(new BleException("this characteristic not support write")));
            return;
        }
        byte[] written = data.clone();
        handler.post(() -> callback.onWriteSuccess(written));
        byte[] reply = WishboxMachine.find(device.getMac()).answer(written);
        BleNotifyCallback notifyCallback = notifications.get(device.getMac());
        if (reply != null && notifyCallback != null) {
            handler.post(() -> {
                if (notifications.get(device.getMac()) == notifyCallback) {
                    notifyCallback.onCharacteristicChanged(reply);
                }
            });
        }
    }

    public void disconnect(BleDevice device) {
        BleGattCallback callback = connections.remove(device.getMac());
        notifications.remove(device.getMac());
        if (callback != null) {
            handler.post(() -> callback.onDisConnected(true, device, 0));
        }
    }
}
