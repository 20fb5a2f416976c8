/*
 * Makes two static calls with the set and the definitions, then returns a third call's result for
 * name.
 */
package app.di;

import java.util.HashSet;

public final class ChannelSetupHelper {
    public static kk.b_2 create(HashSet hashSet, fk.a_2 beanDefinition, fk.a_2 secondDefinition, String name) {
        w8.n5_2.a(hashSet, beanDefinition);
        sd.a_2.k(secondDefinition);
        return sd.a_2.e(name);
    }
}
