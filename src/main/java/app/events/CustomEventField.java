/*
 * Lists three custom event fields: EVENT_NAME, VALUE_TO_SUM and CURRENCY.
 */
package app.events;

public enum CustomEventField {
    EVENT_NAME,
    VALUE_TO_SUM,
    CURRENCY
}
