/*
 * Implements Callback with no members, since Callback has no methods to provide.
 */
package app.registry;

public final class DefaultCallback implements ComponentRegistry.Callback {
}
