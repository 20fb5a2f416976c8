/*
 * Creates one thread per call, each named "heartbeat-information-executor", through a single
 * shared stateless instance.
 */
package app.heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartbeatThreadFactory implements ThreadFactory {
    public static final HeartbeatThreadFactory instance = new HeartbeatThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        int version = HeartbeatController.VERSION;
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
