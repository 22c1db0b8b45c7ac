package insets;

/** The insets form of SDK level 29. */
public final class InsetsApi29 {
}
