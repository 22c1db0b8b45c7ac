/*
 * Holds a family's font entries in the array it was given.
 */
package fontresources;

public class FontFamily {
    public final FontFileEntry[] entries;

    public FontFamily(FontFileEntry[] entries) {
        this.entries = entries;
    }
}
