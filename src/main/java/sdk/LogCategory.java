/*
 * A single log category, for app events.
 */
package sdk;

public enum LogCategory {
    APP_EVENTS
}
