/*
 * Copies the given list, so later changes to the caller's list don't show, and finds a quirk by
 * scanning in list order, so an earlier match wins over a later one.
 */
package quirks;

import java.util.ArrayList;
import java.util.List;

/** The quirks that apply, looked up by type. */
public class QuirkSet {
    private final List<Object> quirks;

    public QuirkSet(List<?> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    /** The first quirk of that type, or null. */
    public Object get(Class<?> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
