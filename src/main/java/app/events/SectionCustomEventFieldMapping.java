/*
 * Holds a final SectionType and CustomEventField pair whose equals compares both by reference and
 * whose hashCode is 31 times the section's hash plus the field's, so equal pairs hash alike.
 */
package app.events;

import checks.NullChecks;

public final class SectionCustomEventFieldMapping {

    public final SectionType section;
    public final CustomEventField field;

    public SectionCustomEventFieldMapping(SectionType section, CustomEventField field) {
        // Only field is checked because hashCode calls field.hashCode() directly, while a null
        // section hashes as 0 and matches another null section in equals.
        NullChecks.checkParameter(field, "field");
        this.section = section;
        this.field = field;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SectionCustomEventFieldMapping)) return false;

        SectionCustomEventFieldMapping that = (SectionCustomEventFieldMapping) other;

        if (this.section != that.section) return false;
        return this.field == that.field;
    }

    @Override
    public final int hashCode() {
        int result = (this.section == null ? 0 : this.section.hashCode());
        result = result * 31 + this.field.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "SectionCustomEventFieldMapping(section=" + this.section + ", field=" + this.field + ")";
    }
}
