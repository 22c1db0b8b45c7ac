/*
 * Handles every call on a dynamic proxy by method name. accept casts its argument to the class
 * named by the ClassReference and passes it to a LayoutCallback, while the object methods answer
 * by the proxy's identity.
 */
package common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.jvm.internal.ClassReference;
import layoutinfo.LayoutCallback;

/**
 * The handler of a Consumer proxy: accept hands the value, as the consumer class, to the
 * callback; equals, hashCode and toString answer as the proxy itself.
 */
public class ConsumerHandler implements InvocationHandler {
    private final ClassReference consumerClass;
    private final LayoutCallback callback;

    public ConsumerHandler(ClassReference consumerClass, LayoutCallback callback) {
        this.consumerClass = consumerClass;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "accept":
                // cast throws ClassCastException when the value is not of the consumer class, so
                // the callback is not reached; a null argument passes the cast as null.
                callback.accept(consumerClass.getJClass().cast(args[0]));
                return null;
            case "equals":
                // Compares identity, so a proxy equals only itself, which keeps equals consistent
                // with the identityHashCode returned below.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "Consumer proxy of " + callback;
            default:
                // Any method other than the four named here throws, so the proxied interface must
                // need nothing beyond accept and the Object methods.
                throw new UnsupportedOperationException("Unexpected method call " + method);
        }
    }
}
