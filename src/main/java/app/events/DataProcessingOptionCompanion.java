package app.events;

/** Companion of {@link DataProcessingOption}; it holds nothing. */
public final class DataProcessingOptionCompanion {
}
