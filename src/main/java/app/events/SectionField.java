/*
 * Lists three section fields: ANON_ID, APP_USER_ID and ADVERTISER_ID.
 */
package app.events;

public enum SectionField {
    ANON_ID,
    APP_USER_ID,
    ADVERTISER_ID
}
