// Stand-in for a Play-services internal (not served by any registry here): the unused constructor-tag type EY and EZ take.
package com.google.android.gms.arabic;

public final class cY {
}
