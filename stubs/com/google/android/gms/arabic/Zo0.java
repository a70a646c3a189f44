// Stand-in for a Play-services internal (not served by any registry here): the value type EX0 stores into Z01.c.
package com.google.android.gms.arabic;

public class Zo0 {
}
