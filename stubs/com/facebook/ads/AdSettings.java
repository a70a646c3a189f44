// Stand-in for Facebook Audience Network's settings (the Audience Network SDK is not served here).
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
