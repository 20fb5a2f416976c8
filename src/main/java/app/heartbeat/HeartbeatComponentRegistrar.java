package app.heartbeat;

import android.content.Context;

import qa.d_2;
import qa.f_2;
import qa.q_2;

public final class HeartbeatComponentRegistrar implements f_2 {
    public static final HeartbeatComponentRegistrar instance = new HeartbeatComponentRegistrar();

    @Override
    public final Object a(d_2 container) {
        q_2 componentContainer = (q_2) container;
        return new HeartbeatController(componentContainer.a(Context.class), componentContainer.b(HeartbeatDependency.class));
    }
}
