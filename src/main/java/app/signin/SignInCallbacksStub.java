/*
 * Binder stub for sign-in callbacks, registered with BinderStub under the callbacks interface
 * descriptor string.
 */
package app.signin;

import app.binder.BinderStub;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }
}
