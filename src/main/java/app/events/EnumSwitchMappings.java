/*
 * Builds three ordinal-indexed arrays once, during class initialization, mapping FieldValueType,
 * SectionType and MobileAppEventType constants to case numbers counting from 1.
 */
package app.events;

/** Ordinal-to-case tables used by switches over these enums. */
public abstract class EnumSwitchMappings {

    public static final int[] FIELD_VALUE_TYPE_CASES;
    public static final int[] SECTION_TYPE_CASES;
    public static final int[] MOBILE_APP_EVENT_TYPE_CASES;

    static {
        // Arrays are sized from values().length, so every constant's ordinal indexes in range.
        int[] fieldValueTypes = new int[FieldValueType.values().length];
        fieldValueTypes[FieldValueType.ARRAY.ordinal()] = 1;
        fieldValueTypes[FieldValueType.BOOL.ordinal()] = 2;
        fieldValueTypes[FieldValueType.INT.ordinal()] = 3;
        FIELD_VALUE_TYPE_CASES = fieldValueTypes;
        int[] sectionTypes = new int[SectionType.values().length];
        sectionTypes[SectionType.APP_DATA.ordinal()] = 1;
        sectionTypes[SectionType.USER_DATA.ordinal()] = 2;
        SECTION_TYPE_CASES = sectionTypes;
        // MobileAppEventType.OTHER gets no entry and so reads as the array default 0, as does any
        // constant later added without a line here.
        int[] eventTypes = new int[MobileAppEventType.values().length];
        eventTypes[MobileAppEventType.MOBILE_APP_INSTALL.ordinal()] = 1;
        eventTypes[MobileAppEventType.CUSTOM.ordinal()] = 2;
        MOBILE_APP_EVENT_TYPE_CASES = eventTypes;
    }

}
