package insets;

/** The insets form of SDK level 30 and up. */
public final class InsetsApi30 {
}
