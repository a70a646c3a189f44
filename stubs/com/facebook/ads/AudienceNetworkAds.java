// Stand-in for Facebook Audience Network's SDK entry point (the Audience Network SDK is not served here).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
