/*
 * Reports whether a heartbeat should be recorded for a given key and for the "fire-global" key.
 * Both checks use one timestamp and a HeartbeatStore that is created from the application context
 * on first use. The two answers are folded into a single code from 1 to 4.
 */
package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

public class HeartbeatController implements HeartbeatInfo {
    public static final int VERSION;
    /**
     * Wraps the store lazily, so HeartbeatStore.getInstance is called on the first get() rather
     * than at construction.
     */
    public Provider<HeartbeatStore> provider;

    static {
        VERSION = 0;
    }

    public HeartbeatController(Context applicationContext, Set<HeartbeatDependency> heartbeatDependencies) {
        Lazy<HeartbeatStore> lazyStore = new Lazy<>(() -> HeartbeatStore.getInstance(applicationContext));
        new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartbeatThreadFactory.instance);
        this.provider = lazyStore;
    }

    @Override
    public int getHeartbeatStatus(String str) {
        // One timestamp serves both checks so they judge the same moment; a key answer of true
        // with a global answer of false returns 2.
        long currentTimeMillis = System.currentTimeMillis();
        boolean shouldRecord = this.provider.get().shouldRecord(str, currentTimeMillis);
        HeartbeatStore heartbeatStore = this.provider.get();
        // Only the global check runs while holding the store's lock; the per-key check above runs
        // before the lock is taken.
        synchronized (heartbeatStore) {
            boolean shouldRecord2 = heartbeatStore.shouldRecord("fire-global", currentTimeMillis);
            // 4: both, 3: global only, 2: given key only, 1: neither
            if (shouldRecord) {
                if (shouldRecord2) {
                    return 4;
                }
            }
            if (shouldRecord2) {
                return 3;
            }
            return shouldRecord ? 2 : 1;
        }
    }
}
