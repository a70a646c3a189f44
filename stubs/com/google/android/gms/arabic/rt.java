// Stand-in for a Play-services internal (not served by any registry here): writes tagged fields (id, byte size, value) into a Parcel for Ea0; Fa0 reads them back.
package com.google.android.gms.arabic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class rt {
    private rt() {
    }

    public static int a(Parcel parcel) {
        return begin(parcel, 0);
    }

    public static void b(Parcel parcel, int start) {
        end(parcel, start);
    }

    public static void c(Parcel parcel, int id, boolean value) {
        int start = begin(parcel, id);
        parcel.writeInt(value ? 1 : 0);
        end(parcel, start);
    }

    public static void k(Parcel parcel, int id, int value) {
        int start = begin(parcel, id);
        parcel.writeInt(value);
        end(parcel, start);
    }

    // A null value is written as an empty field when nullable, and left out otherwise.
    public static void p(Parcel parcel, int id, Parcelable value, int flags, boolean nullable) {
        if (value == null) {
            if (nullable) {
                end(parcel, begin(parcel, id));
            }
            return;
        }
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        end(parcel, start);
    }

    public static void q(Parcel parcel, int id, String value, boolean nullable) {
        if (value == null) {
            if (nullable) {
                end(parcel, begin(parcel, id));
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeString(value);
        end(parcel, start);
    }

    public static void s(Parcel parcel, int id, List<String> value, boolean nullable) {
        if (value == null) {
            if (nullable) {
                end(parcel, begin(parcel, id));
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeStringList(value);
        end(parcel, start);
    }

    /**
     * Every field header here is the bare id followed by a separate size int. The Play-services
     * writer instead sets the id word's high 16 bits to 0xFFFF and packs fixed-size fields such as
     * booleans and ints into one word.
     */
    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
