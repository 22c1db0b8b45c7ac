package insets;

/** The insets form of this SDK level. */
public final class PreQ {
}
