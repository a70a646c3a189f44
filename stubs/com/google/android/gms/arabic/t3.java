// Stand-in for a Play-services internal (not served by any registry here): the client that keeps the live callback proxies (Eb0) in a list.
package com.google.android.gms.arabic;

import java.util.ArrayList;

public class t3 {
    private final ArrayList<Eb0> a = new ArrayList<>();

    static ArrayList<Eb0> Y(t3 client) {
        return client.a;
    }
}
