/*
 * Pairs a key type URL with the output prefix a new key gets; both are fixed at construction and
 * only read afterwards.
 */
package proto;

/** What a new key is made of: its key type and output prefix. */
public final class KeyTemplate {
    public final String typeUrl;
    private final OutputPrefix outputPrefixType;

    public KeyTemplate(String typeUrl, OutputPrefix outputPrefixType) {
        this.typeUrl = typeUrl;
        this.outputPrefixType = outputPrefixType;
    }

    public OutputPrefix outputPrefixType() {
        return outputPrefixType;
    }
}
