// Stand-in for AdMob's show error, under the name the game uses (not served here).
package com.google.android.gms.arabic;

public class J0 {
}
