/*
 * Holds three strings, first, second and text, that the constructor sets once without checks.
 */
package auth;

/** A result carrying a text. */
public class TextResult {
    public final String first;
    public final String second;
    public final String text;

    public TextResult(String first, String second, String text) {
        this.first = first;
        this.second = second;
        this.text = text;
    }
}
