/*
 * Looks up a Cipher by name from the given provider, or from the installed providers when provider
 * is null; lookup failures propagate to the caller.
 */
package primitives;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import crypto.EngineCreator;

/** Creates a Cipher. */
public class CipherCreator implements EngineCreator {
    @Override
    public Cipher create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
    }
}
