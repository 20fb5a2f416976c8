package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Base of the local binder objects handed to a remote service: a Binder that is its own interface. */
public class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
