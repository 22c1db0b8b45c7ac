/*
 * Lists the field value kinds ARRAY, BOOL and INT, plus a static companion.
 */
package app.events;

public enum FieldValueType {

    ARRAY,
    BOOL,
    INT;

    public static final FieldValueTypeCompanion Companion = new FieldValueTypeCompanion();

}
