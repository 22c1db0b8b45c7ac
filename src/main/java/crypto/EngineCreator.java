/*
 * Creates an engine by algorithm name with an optional Provider, returns it untyped and lets
 * lookup failures propagate.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Creates a crypto engine from a provider, or from the default providers when it is null. */
public interface EngineCreator {
    Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
