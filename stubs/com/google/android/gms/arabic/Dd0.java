// Stand-in for a Play-services internal (not served by any registry here): the binder callback Ed0 sends with a signal request.
package com.google.android.gms.arabic;

import android.os.IInterface;

public interface Dd0 extends IInterface {
}
