package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per tag, when a heartbeat was last recorded, in the "FirebaseAppHeartBeat" preferences.
 */
public class HeartbeatStore {
    private static final long ONE_DAY_MILLIS = 86400000L;
    private static HeartbeatStore instance;

    private final SharedPreferences preferences;

    private HeartbeatStore(Context context) {
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    public static synchronized HeartbeatStore getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * True when the last record of this tag is at least a day before now; the time is then stored, so a second call
     * on the same day gives false.
     */
    public synchronized boolean shouldRecord(String heartbeatTag, long millis) {
        if (preferences.contains(heartbeatTag)) {
            if (millis - preferences.getLong(heartbeatTag, -1L) < ONE_DAY_MILLIS) {
                return false;
            }
        }
        preferences.edit().putLong(heartbeatTag, millis).apply();
        return true;
    }
}
