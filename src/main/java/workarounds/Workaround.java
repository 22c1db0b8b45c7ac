package workarounds;

/** A quirk type. */
public interface Workaround {
}
