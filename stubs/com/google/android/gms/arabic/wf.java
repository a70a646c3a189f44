// Stand-in for a Play-services internal (not served by any registry here): the binder-backed object wrapper Ed0 sends as a binder.
package com.google.android.gms.arabic;

import android.os.IInterface;

public interface wf extends IInterface {
}
