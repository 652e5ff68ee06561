// Stand-in for AppJoint (io.github.prototypez.appjoint), not served: its Gradle plugin can't run here, so providers are found in the
// java.util.ServiceLoader registry (META-INF/services/<interface name>), and only those marked @ServiceProvider are taken.
package io.github.prototypez.appjoint;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import io.github.prototypez.appjoint.core.ServiceProvider;

public class AppJoint {

    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    /**
     * The registered implementation of the interface, made once; null when none is registered.
     */
    public static synchronized <T> T service(Class<T> service) {
        Object cached = sServices.get(service);
        if (cached != null) {
            return service.cast(cached);
        }
        for (T provider : ServiceLoader.load(service, AppJoint.class.getClassLoader())) {
            if (provider.getClass().isAnnotationPresent(ServiceProvider.class)) {
                sServices.put(service, provider);
                return provider;
            }
        }
        return null;
    }
}
