package devicequirks;

/** A quirk type. */
public interface DeviceQuirk {
}
