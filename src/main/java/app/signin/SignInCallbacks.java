package app.signin;

import android.os.IInterface;

/** The callbacks the sign-in service answers through (binder interface "...signin.internal.ISignInCallbacks"). */
public interface SignInCallbacks extends IInterface {
}
