/*
 * Machine data returned for a scanned QR code: its id, its price, a verification code, a MAC
 * address, coordinates held as strings, and an allowed distance. Field names mirror the JSON keys
 * for name-based mapping.
 */
package com.zalroria.asksjinja.entity;

//*** QRコード機械エンティティ ***//

public class QRCodeEntity {

    private int wishbox_id;
    /**
     * This is a primitive int, so a missing key reads as 0.
     */
    private int price;
    private String verify_code;
    private String mac_address;
    /**
     * Longitude and latitude are strings; callers must parse them before comparing them with a
     * Location.
     */
    private String longitude;
    private String latitude;
    /**
     * This is a primitive int, so a missing key reads as 0.
     */
    private int valid_distance;

    public int getWishbox_id() {
        return wishbox_id;
    }

    public void setWishbox_id(int wishbox_id) {
        this.wishbox_id = wishbox_id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getValid_distance() {
        return valid_distance;
    }

    public void setValid_distance(int valid_distance) {
        this.valid_distance = valid_distance;
    }
}
