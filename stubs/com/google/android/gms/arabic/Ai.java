// Stand-in for AdMob's load error, under the name the game uses (not served here).
package com.google.android.gms.arabic;

public class Ai {
}
