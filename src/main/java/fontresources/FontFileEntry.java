/*
 * Adds the file name and resource id a font is loaded from to its weight and italic, so font
 * matchers can read it as a FontFileInfo.
 */
package fontresources;

import fonts.FontFileInfo;

/** A font of a family, read from a resource. */
public class FontFileEntry extends FontFileInfo {
    public final String fileName;
    public final int resourceId;

    public FontFileEntry(String fileName, int weight, boolean italic, int resourceId) {
        super(weight, italic);
        this.fileName = fileName;
        this.resourceId = resourceId;
    }
}
