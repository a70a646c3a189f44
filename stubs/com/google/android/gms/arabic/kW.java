// Stand-in for a Play-services internal (not served by any registry here): the type Ea1.e() returns.
package com.google.android.gms.arabic;

public class kW {
}
