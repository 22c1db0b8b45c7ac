package insets;

/** The insets form of SDK levels before 29. */
public final class InsetsBase {
}
