/*
 * Takes candidates as Object, so each implementation casts to the font type it handles.
 */
package fonts;

/** Reads the weight and italic of a candidate font. */
public interface FontMatcher {
    int weightOf(Object font);

    boolean isItalicOf(Object font);
}
