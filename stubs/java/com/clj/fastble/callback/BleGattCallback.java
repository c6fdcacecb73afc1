// Stand-in for FastBle's BleGattCallback: the outcome of a connect and the later disconnection.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback {

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, int status);
}
