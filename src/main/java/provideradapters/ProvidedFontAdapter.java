package provideradapters;

import app.dispatch.TaggedDispatcher;
import fontprovider.ProvidedFont;
import fonts.FontMatcher;

public class ProvidedFontAdapter implements FontMatcher {
    public final TaggedDispatcher dispatcher;
    public final int kind;

    public ProvidedFontAdapter(TaggedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public int weightOf(Object font) {
        return ((ProvidedFont) font).weight;
    }

    @Override
    public boolean isItalicOf(Object font) {
        return ((ProvidedFont) font).italic;
    }
}
