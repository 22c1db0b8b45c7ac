/*
 * Builds lists from varargs.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListHelpers {
    private ListHelpers() {
    }

    /**
     * Copies into an ArrayList so the result can grow and shrink, unlike the fixed-size list that
     * Arrays.asList returns.
     */
    public static List<Object> listOf(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
