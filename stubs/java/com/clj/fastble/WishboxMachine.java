// Stand-in for the wishbox machine behind FastBle: one BLE device per row of /stubdata/machines.json, answering the verify-code command.
package com.clj.fastble;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The machine's GATT side: one service with one characteristic that takes commands (write) and
 * answers them (notify). Frames are AA AA 00 21, a command byte, a payload and a checksum byte
 * (low byte of the sum of all bytes before it). Command 01 asks for the verify code; the machine
 * answers with command 81 and the ASCII bytes of its verify code. Other frames are ignored.
 */
class WishboxMachine {

    static final String SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
    static final String CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
    private static final byte[] HEADER = {(byte) 0xAA, (byte) 0xAA, 0x00, 0x21};
    private static final byte ASK_VERIFY_CODE = 0x01;
    private static final byte VERIFY_CODE_REPLY = (byte) 0x81;

    private static List<WishboxMachine> machines;

    final String name;
    final String mac;
    private final String verifyCode;

    private WishboxMachine(String name, String mac, String verifyCode) {
        this.name = name;
        this.mac = mac;
        this.verifyCode = verifyCode;
    }

    /**
     * Every machine of the table; all of them are in range.
     */
    static synchronized List<WishboxMachine> all() {
        if (machines == null) {
            List<WishboxMachine> list = new ArrayList<>();
            try (InputStream in = WishboxMachine.class.getResourceAsStream("/stubdata/machines.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                JSONArray rows = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    list.add(new WishboxMachine("WISHBOX_" + row.getInt("wishbox_id"),
                            row.getString("mac_address"), row.getString("verify_code")));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /stubdata/machines.json", e);
            }
            machines = Collections.unmodifiableList(list);
        }
        return machines;
    }

    static WishboxMachine find(String mac) {
        for (WishboxMachine machine : all()) {
            if (machine.mac.equalsIgnoreCase(mac)) {
                return machine;
            }
        }
        return null;
    }

    static boolean isCharacteristic(String serviceUuid, String characteristicUuid) {
        return SERVICE_UUID.equalsIgnoreCase(serviceUuid) && CHARACTERISTIC_UUID.equalsIgnoreCase(characteristicUuid);
    }

    /**
     * The frame the machine notifies for a written frame, or null when it does not answer.
     */
    byte[] answer(byte[] command) {
        if (!Arrays.equals(command, frame(ASK_VERIFY_CODE, new byte[0]))) {
            return null;
        }
        return frame(VERIFY_CODE_REPLY, verifyCode.getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] frame(byte command, byte[] payload) {
        byte[] frame = new byte[HEADER.length + 1 + payload.length + 1];
        System.arraycopy(HEADER, 0, frame, 0, HEADER.length);
        frame[HEADER.length] = command;
        System.arraycopy(payload, 0, frame, HEADER.length + 1, payload.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }
}
