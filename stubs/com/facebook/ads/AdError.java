// Stand-in for Facebook Audience Network's ad error (the Audience Network SDK is not served here).
package com.facebook.ads;

public class AdError {
}
