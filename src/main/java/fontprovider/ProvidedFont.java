/*
 * A FontFileInfo that also carries the provider URI it came from; weight and italic go to the
 * superclass.
 */
package fontprovider;

import android.net.Uri;

import fonts.FontFileInfo;

/** A font that a font provider gives by its URI. */
public class ProvidedFont extends FontFileInfo {
    public final Uri uri;

    public ProvidedFont(Uri uri, int weight, boolean italic) {
        super(weight, italic);
        this.uri = uri;
    }
}
