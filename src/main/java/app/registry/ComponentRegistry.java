/*
 * Holds one static, shared Callback slot that stays null until assigned; Callback declares no
 * methods.
 */
package app.registry;

public class ComponentRegistry {

    public static Callback listener;

    public interface Callback {
    }
}
