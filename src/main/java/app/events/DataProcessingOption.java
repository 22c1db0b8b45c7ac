/*
 * Enumerates three data processing option keys, each constant holding its raw string key, returned
 * by getRawValue, alongside a static companion instance.
 */
package app.events;

public enum DataProcessingOption {

    OPTIONS("data_processing_options"),
    COUNTRY("data_processing_options_country"),
    STATE("data_processing_options_state");

    public static final DataProcessingOptionCompanion Companion = new DataProcessingOptionCompanion();

    private final String rawValue;

    DataProcessingOption(String raw) {
        this.rawValue = raw;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
