/*
 * Answers weight and italic queries by casting the candidate to FontFileInfo, so FontFileEntry and
 * ProvidedFont both work, while any other object throws ClassCastException. The dispatcher and
 * kind are stored for callers; neither method reads them.
 */
package familyadapters;

import app.dispatch.TaggedDispatcher;
import fonts.FontFileInfo;
import fonts.FontMatcher;

/** Reads the weight and italic of a font file entry, or of any other {@link FontFileInfo}. */
public class ResourceFontAdapter implements FontMatcher {
    public final TaggedDispatcher dispatcher;
    public final int kind;

    public ResourceFontAdapter(TaggedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public int weightOf(Object font) {
        return ((FontFileInfo) font).weight;
    }

    @Override
    public boolean isItalicOf(Object font) {
        return ((FontFileInfo) font).italic;
    }
}
