/*
 * Mirrors SectionCustomEventFieldMapping with the roles swapped: section is required and field may
 * be null, with reference equality and the same 31-based combined hash.
 */
package app.events;

import checks.NullChecks;

public final class SectionFieldMapping {

    public final SectionType section;
    public final SectionField field;

    public SectionFieldMapping(SectionType section, SectionField field) {
        // section must be non-null since hashCode calls section.hashCode() unguarded; a null field
        // adds 0, so a pair with field null hashes as the section's hash times 31.
        NullChecks.checkParameter(section, "section");
        this.section = section;
        this.field = field;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SectionFieldMapping)) return false;

        SectionFieldMapping that = (SectionFieldMapping) other;
        if (this.section != that.section) return false;
        return this.field == that.field;
    }

    @Override
    public final int hashCode() {
        int result = this.section.hashCode();
        result = result * 31 + (this.field == null ? 0 : this.field.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "SectionFieldMapping(section=" + this.section + ", field=" + this.field + ")";
    }
}
