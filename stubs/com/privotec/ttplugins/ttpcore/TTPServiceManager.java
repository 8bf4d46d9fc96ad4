// Small working replacement for the plug-in core's service manager, which hands each ad type its services.
package com.privotec.ttplugins.ttpcore;

import java.util.HashMap;
import java.util.Map;

public class TTPServiceManager {

    /** The services of one plug-in, by their class. */
    public static class ServiceMap {
        private final Map<Class<?>, Object> services = new HashMap<>();

        public void put(Class<?> type, Object service) {
            services.put(type, service);
        }

        public Object getService(Class<?> type) {
            return services.get(type);
        }
    }
}
