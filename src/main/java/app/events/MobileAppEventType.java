/*
 * Lists mobile app event kinds; OTHER has no EnumSwitchMappings case number.
 */
package app.events;

public enum MobileAppEventType {

    MOBILE_APP_INSTALL,
    CUSTOM,
    OTHER;

    public static final MobileAppEventTypeCompanion Companion = new MobileAppEventTypeCompanion();

}
