// Stand-in for a Play-services internal (not served by any registry here): builds the Editable that Ea.newEditable returns when the span watcher class was found.
package com.google.android.gms.arabic;

import android.text.Editable;
import android.text.SpannableStringBuilder;

final class Gv {
    static Editable c(Class watcherClass, CharSequence text) {
        return new SpannableStringBuilder(text);
    }
}
