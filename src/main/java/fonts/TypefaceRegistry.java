/*
 * Process-wide font state: one shared dispatcher, an LRU cache that keeps at most 16 typefaces,
 * and the key builder for resource fonts.
 */
package fonts;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import app.dispatch.TaggedDispatcher;

public final class TypefaceRegistry {
    /** The shared font dispatcher. */
    public static final TaggedDispatcher impl = new TaggedDispatcher(11);
    /** Typefaces by key. */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    private TypefaceRegistry() {
    }

    /** The cache key of a resource font. */
    public static String createResourceUid(Resources resources, int id, String name, int cookie, int style) {
        // With package app, name f, cookie 3, id 42 and style 1, the key is app-f-3-42-1; an
        // unknown id makes getResourcePackageName throw.
        return resources.getResourcePackageName(id) + '-' + name + '-' + cookie + '-' + id + '-' + style;
    }
}
