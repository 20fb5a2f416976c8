/*
 * Client-side proxy that marshals signIn into a binder transaction on the remote IBinder, writing
 * the interface token, the request and the callbacks binder in that order.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BinderStub;
import app.binder.Protocol;

public final class SignInServiceProxy implements SignInService {
    public final IBinder remote;

    public SignInServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void signIn(SignInRequest signInRequest, SignInCallbacks signInCallbacks) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInService");
        int protocolVersion = Protocol.VERSION;
        // The 1 marks the request as present ahead of its fields, the usual layout for a non-null
        // parcelable argument.
        data.writeInt(1);
        signInRequest.writeToParcel(data, 0);
        // The callbacks must be a BinderStub or this cast throws ClassCastException; the remote
        // side calls back through this binder.
        data.writeStrongBinder((BinderStub) signInCallbacks);
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make the call synchronous. readException rethrows any exception the remote
            // side reported, and finally recycles both parcels in that case too.
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
