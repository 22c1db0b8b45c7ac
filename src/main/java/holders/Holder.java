/*
 * Keeps a final reference to one object, held as given.
 */
package holders;

public class Holder {
    public final Object target;

    public Holder(Object target) {
        this.target = target;
    }
}
