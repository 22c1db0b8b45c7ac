/*
 * An immutable base that font matchers read; subclasses add where the font comes from.
 */
package fonts;

/** A font's weight and whether it is italic. */
public class FontFileInfo {
    public final int weight;
    public final boolean italic;

    public FontFileInfo(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
