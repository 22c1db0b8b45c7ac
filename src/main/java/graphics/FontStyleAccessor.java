/*
 * Reads weight and italic from a font passed as Object; implementations cast it.
 */
package graphics;

public interface FontStyleAccessor {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
