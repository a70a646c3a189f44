// Stand-in for a Play-services internal (not served by any registry here): the type Ea1.c() and Ea1.d() return.
package com.google.android.gms.arabic;

public class Xd0 {
}
