// Stand-in for AndroidUtilCode (com.blankj.utilcode) ApiUtils: registry of module API implementations.
package com.blankj.utilcode.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementations come only from register() here. getApi takes the first registered class
 * assignable to the asked type and shares one instance between that type and the implementation.
 */
public final class ApiUtils {

    private static final List<Class<? extends BaseApi>> IMPL_CLASSES = new ArrayList<>();
    private static final Map<Class<?>, BaseApi> INSTANCES = new HashMap<>();

    private ApiUtils() {
    }

    public static synchronized void register(Class<? extends BaseApi> implClass) {
        if (!IMPL_CLASSES.contains(implClass)) IMPL_CLASSES.add(implClass);
    }

    /** The single instance of the registered implementation of apiClass, created on first use; null if none is registered. */
    public static synchronized <T extends BaseApi> T getApi(Class<T> apiClass) {
        BaseApi api = INSTANCES.get(apiClass);
        if (api == null) {
            for (Class<? extends BaseApi> implClass : IMPL_CLASSES) {
                if (apiClass.isAssignableFrom(implClass)) {
                    api = INSTANCES.get(implClass);
                    if (api == null) {
                        try {
                            api = implClass.newInstance();
                        } catch (InstantiationException | IllegalAccessException e) {
                            throw new IllegalStateException("cannot create " + implClass.getName(), e);
                        }
                        INSTANCES.put(implClass, api);
                    }
                    INSTANCES.put(apiClass, api);
                    break;
                }
            }
        }
        return apiClass.cast(api);
    }

    public abstract static class BaseApi {
    }
}
