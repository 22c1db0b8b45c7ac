/*
 * Holds a token's string value alongside two untyped objects, second and third, each set once.
 */
package auth;

/** A token's value. */
public class Token {
    public final String value;
    public final Object second;
    public final Object third;

    public Token(String value, Object second, Object third) {
        this.value = value;
        this.second = second;
        this.third = third;
    }
}
