package familyadapters;

import app.dispatch.TaggedDispatcher;
import fontresources.FontFileEntry;
import fonts.FontMatcher;

public class ResourceFontAdapter implements FontMatcher {
    public final TaggedDispatcher dispatcher;
    public final int kind;

    public ResourceFontAdapter(TaggedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public int weightOf(Object font) {
        return ((FontFileEntry) font).weight;
    }

    @Override
    public boolean isItalicOf(Object font) {
        return ((FontFileEntry) font).italic;
    }
}
