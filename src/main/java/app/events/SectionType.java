/*
 * Lists the two section types, APP_DATA and USER_DATA.
 */
package app.events;

public enum SectionType {
    APP_DATA,
    USER_DATA
}
