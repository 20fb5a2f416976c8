package app.heartbeat;

/** Tells, per SDK tag, whether a daily heartbeat is due: 1 none, 2 the SDK's, 3 the global one, 4 both. */
public interface HeartbeatInfo {
    int getHeartbeatStatus(String heartbeatTag);
}
