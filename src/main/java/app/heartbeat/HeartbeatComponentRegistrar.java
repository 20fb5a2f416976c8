/*
 * Builds a HeartbeatController for Firebase's component system from the container's Context and
 * the set of registered HeartbeatDependency components. The shared instance holds no state, so it
 * can serve every create call.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.RestrictedComponentContainer;

public final class HeartbeatComponentRegistrar implements ComponentFactory {
    public static final HeartbeatComponentRegistrar instance = new HeartbeatComponentRegistrar();

    @Override
    public final Object create(ComponentContainer container) {
        // The cast means create works only with a RestrictedComponentContainer; any other
        // container throws ClassCastException.
        RestrictedComponentContainer componentContainer = (RestrictedComponentContainer) container;
        return new HeartbeatController(componentContainer.get(Context.class), componentContainer.setOf(HeartbeatDependency.class));
    }
}
