/*
 * Concrete, empty subclass that makes the sign-in callbacks binder stub instantiable.
 */
package app.signin;

public class SignInCallbacksImpl extends SignInCallbacksStub {
}
