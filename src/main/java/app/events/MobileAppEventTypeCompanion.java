package app.events;

/** Companion of {@link MobileAppEventType}; it holds nothing. */
public final class MobileAppEventTypeCompanion {
}
