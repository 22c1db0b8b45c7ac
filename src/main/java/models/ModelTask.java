/*
 * Each constant's name also names its model file, as NAME.txt.
 */
package models;

public enum ModelTask {
    MTML_APP_EVENT_PREDICTION
}
