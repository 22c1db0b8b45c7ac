/*
 * An exception whose constructor sets only the message; its credential field stays null until it
 * is assigned.
 */
package authapi;

/** A sign-in failure, carrying the credential it concerns. */
public class CredentialException extends Exception {
    public Credential credential;

    public CredentialException(String message) {
        super(message);
    }
}
