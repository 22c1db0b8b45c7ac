/*
 * Resolves a credential by id, failing with GeneralSecurityException.
 */
package crypto;

import java.security.GeneralSecurityException;

public interface CredentialResolver {
    Object resolveCredential(String id) throws GeneralSecurityException;
}
