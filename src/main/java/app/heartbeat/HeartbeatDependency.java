package app.heartbeat;

/** Marks a component that wants heartbeats sent; HeartbeatController receives the set of them. */
public interface HeartbeatDependency {
}
