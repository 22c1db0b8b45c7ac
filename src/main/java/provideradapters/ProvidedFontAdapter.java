/*
 * Adds nothing to ResourceFontAdapter; the dispatcher and kind pass straight to its constructor.
 */
package provideradapters;

import app.dispatch.TaggedDispatcher;
import familyadapters.ResourceFontAdapter;

/** Reads the weight and italic of a provided font. */
public class ProvidedFontAdapter extends ResourceFontAdapter {
    public ProvidedFontAdapter(TaggedDispatcher dispatcher, int kind) {
        super(dispatcher, kind);
    }
}
