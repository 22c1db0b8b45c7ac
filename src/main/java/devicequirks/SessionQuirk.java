package devicequirks;

/** A quirk type. */
public interface SessionQuirk {
}
