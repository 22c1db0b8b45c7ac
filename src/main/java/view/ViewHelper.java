package view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelper {
    /** Data kept per view, as long as the view lives. */
    public static final WeakHashMap<View, Object> viewData = new WeakHashMap<>();

    private ViewHelper() {
    }
}
