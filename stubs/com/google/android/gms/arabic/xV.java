// Stand-in for a Play-services internal (not served by any registry here): a binder proxy base; l0() starts a call parcel with the interface token, I0() sends it.
package com.google.android.gms.arabic;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class xV implements IInterface {
    private final IBinder a;
    private final String b;

    protected xV(IBinder binder, String descriptor) {
        this.a = binder;
        this.b = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    protected final Parcel l0() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(b);
        return parcel;
    }

    protected final void I0(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            a.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
