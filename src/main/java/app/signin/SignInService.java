/*
 * Binder interface with a single sign-in call that sends a request and a callbacks object to the
 * remote side.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInService extends IInterface {
    void signIn(SignInRequest signInRequest, SignInCallbacks signInCallbacks) throws RemoteException;
}
