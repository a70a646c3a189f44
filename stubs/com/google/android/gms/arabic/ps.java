// Stand-in for AdMob's reward item, under the name the game uses (not served here).
package com.google.android.gms.arabic;

public class ps {
}
