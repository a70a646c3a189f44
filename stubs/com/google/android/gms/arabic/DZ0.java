// Stand-in for a Play-services internal (not served by any registry here): the unused constructor-tag type EZ0 takes.
package com.google.android.gms.arabic;

public final class DZ0 {
}
