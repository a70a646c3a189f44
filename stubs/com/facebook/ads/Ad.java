// Stand-in for Facebook Audience Network's ad type (the Audience Network SDK is not served by any registry here).
package com.facebook.ads;

public interface Ad {
}
