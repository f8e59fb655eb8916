/*
 * Supplies coroutine service implementations as fixed one-element iterators, without scanning
 * service descriptors. Each call builds a new instance. Any construction failure is rethrown as
 * ServiceConfigurationError with the original cause attached.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Simplified version of {@link java.util.ServiceLoader}
 * that returns fixed service instances without lookups.
 */
public final class CoroutineServiceLoader {

    /**
     * Yields exactly one fresh AndroidDispatcherFactory per call, cast to the
     * MainDispatcherFactory element type.
     */
    public static Iterator<MainDispatcherFactory> loadMainDispatcherFactories() {
        try {
            return Arrays.asList(
                    (MainDispatcherFactory) new AndroidDispatcherFactory()
            ).iterator();
        } catch (Throwable e) {
            // Keeps the error type java.util.ServiceLoader itself throws, so callers handling
            // ServiceConfigurationError still catch it.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Same pattern, yielding one new AndroidExceptionPreHandler per call.
     */
    public static Iterator<CoroutineExceptionHandler> loadExceptionHandlers() {
        try {
            return Arrays.asList(
                    (CoroutineExceptionHandler) new AndroidExceptionPreHandler()
            ).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
