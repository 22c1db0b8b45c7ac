/*
 * Makes a dynamic proxy of a single interface in this class's class loader, then casts it to that
 * interface so callers need no cast.
 */
package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyUtil {
    private ProxyUtil() {
    }

    /** A proxy of the interface whose calls go to the handler. */
    public static <T> T create(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(ProxyUtil.class.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
