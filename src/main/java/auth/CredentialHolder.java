/*
 * Wraps one Credential in a final field set at construction.
 */
package auth;

import authapi.Credential;

public class CredentialHolder {
    public final Credential credential;

    public CredentialHolder(Credential credential) {
        this.credential = credential;
    }
}
