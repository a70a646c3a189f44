// Stand-in for a Play-services internal (not served by any registry here): the marker interface EY and EZ implement.
package com.google.android.gms.arabic;

public interface mq1 {
}
