package com.tandbergtv.workflow.core.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the workflow engine's service registry: the services that the host registered,
 * each under its type.
 */
public class ServiceRegistry {

    private static final ServiceRegistry DEFAULT = new ServiceRegistry();

    private Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

    public static ServiceRegistry getDefault() {
        return DEFAULT;
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /**
     * @return the service registered under the type, or null
     */
    public Object lookup(Class<?> type) {
        return services.get(type);
    }
}
