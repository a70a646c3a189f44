/*
 * Contract made of many one-argument setters for boolean, long, int and String values and many
 * no-argument methods returning such values, plus methods that take a Context, a Runnable or two
 * Strings, one returning a JSONObject, two returning Xd0 and one returning kW.
 */
package com.google.android.gms.arabic;

import android.content.Context;

import org.json.JSONObject;

public interface Ea1 {
    void A(boolean p0);

    boolean B();

    void C(String p0);

    boolean D();

    void E(long p0);

    void F(String p0);

    void G(boolean p0);

    void H(long p0);

    void I(boolean p0);

    void J(String p0);

    boolean K();

    void L(String p0);

    void M(String p0, String p1, boolean p2);

    void N(Context p0);

    long a();

    String a0(String p0);

    long b();

    Xd0 c();

    Xd0 d();

    kW e();

    long f();

    String g();

    String h();

    String i();

    String j();

    String k();

    void l(int p0);

    JSONObject m();

    void n(String p0);

    void o(Runnable p0);

    void p(int p0);

    void q();

    void r(boolean p0);

    void s(String p0);

    void t(int p0);

    void u(int p0);

    void v(String p0, String p1);

    boolean w();

    void x(boolean p0);

    void y(long p0);

    boolean z();

    int zza();

    int zzb();

    int zzc();
}
