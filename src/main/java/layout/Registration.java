/*
 * Keeps the remove method, the component and the proxy together, so unregister reflectively calls
 * remove on the component with that same proxy.
 */
package layout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** A window layout listener's registration, undone with the same proxy that was added. */
public class Registration {
    private final Method removeMethod;
    private final Object component;
    private final Object proxy;

    public Registration(Method removeMethod, Object component, Object proxy) {
        this.removeMethod = removeMethod;
        this.component = component;
        this.proxy = proxy;
    }

    public void unregister() throws IllegalAccessException, InvocationTargetException {
        // A failure inside the remove call arrives wrapped in InvocationTargetException; calling
        // this twice invokes remove twice.
        removeMethod.invoke(component, proxy);
    }
}
