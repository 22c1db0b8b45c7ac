package app.events;

/** Companion of {@link FieldValueType}; it holds nothing. */
public final class FieldValueTypeCompanion {
}
