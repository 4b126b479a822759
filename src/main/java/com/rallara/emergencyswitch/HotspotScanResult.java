/*
 * Mutable value holder for one scan entry: an IP address, a hardware address, a device name and a
 * reachability flag. The constructor stores the strings directly and routes reachability through
 * setReachable. Every field has a getter and a setter, and no field is validated.
 */
package com.rallara.emergencyswitch;

public class HotspotScanResult {
    private String mIpAddr;
    private String mHWAddr;
    private String mDevice;
    private boolean isReachable;

    public HotspotScanResult(String ipAddr, String hWAddr, String device, boolean isReachable) {
        mIpAddr = ipAddr;
        mHWAddr = hWAddr;
        mDevice = device;
        setReachable(isReachable);
    }

    public String getIpAddr() {
        return mIpAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.mIpAddr = ipAddr;
    }

    public String getHWAddr() {
        return mHWAddr;
    }

    public void setHWAddr(String hWAddr) {
        this.mHWAddr = hWAddr;
    }

    public String getDevice() {
        return mDevice;
    }

    public void setDevice(String device) {
        this.mDevice = device;
    }

    public void setReachable(boolean isReachable) {
        this.isReachable = isReachable;
    }

    public boolean isReachable() {
        return isReachable;
    }
}
