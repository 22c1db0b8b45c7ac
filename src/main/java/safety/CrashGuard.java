/*
 * Keeps a process-wide concurrent set of feature classes that crashed, which threads can add to
 * and check without a lock. Nothing removes a class, so a disabled type stays off for the life of
 * the process.
 */
package safety;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Disables a feature type after it crashes. */
public final class CrashGuard {
    private static final Set<Class<?>> disabled = ConcurrentHashMap.newKeySet();

    private CrashGuard() {
    }

    public static boolean isDisabled(Class<?> type) {
        return disabled.contains(type);
    }

    /** Disables that type and logs the throwable. */
    public static void handle(Class<?> type, Throwable throwable) {
        disabled.add(type);
        Log.e("CrashGuard", "Disabled " + type.getName() + " after a crash", throwable);
    }
}
