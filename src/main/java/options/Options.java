/*
 * Holds keyed option values, answers lookups with a per-key default, and feeds every entry into a
 * MessageDigest so that equal options give equal digests. equals and hashCode depend only on the
 * stored map.
 */
package options;

import java.security.MessageDigest;

public final class Options implements OptionDigester {

    public final androidx.collection.ArrayMap<MenuNavigationsFragment<?>, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); ++i) {
            final MenuNavigationsFragment<?> key = values.keyAt(i);
            Object value = values.valueAt(i);

            // Each key supplies its own updater, which decides how the key bytes and value are
            // written into the digest.
            final MenuNavigationsFragment.Updater<Object> updater = (MenuNavigationsFragment.Updater<Object>) key.updater;
            // the encoded name is computed once and cached on the key
            if (key.encodedName == null) {
                key.encodedName = key.name.getBytes(OptionDigester.CHARSET);
            }
            updater.update(key.encodedName, value, messageDigest);
        }
    }

    /**
     * Returns the value stored for the given key, or the key's default value if
     * no value is stored for it.
     */
    public <T> T get(MenuNavigationsFragment<T> menuNavigationsFragment) {
      // Presence is tested by index so that a key stored with a null value returns null rather
      // than falling back to the default.
      boolean containsKey = this.values.indexOfKey(menuNavigationsFragment) >= 0 ? true : false;
      return containsKey
          ? (T) this.values.getOrDefault(menuNavigationsFragment, null)
          : menuNavigationsFragment.defaultValue;
    }

    public void putAll(Options other) {
        // Entries from other overwrite existing values for the same keys; keys present only in
        // this map are kept.
        values.putAll((androidx.collection.SimpleArrayMap<MenuNavigationsFragment<?>, Object>) other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
