/*
 * Makes key data of 32 fresh bytes from a shared SecureRandom on every call; only the template's
 * typeUrl is read.
 */
package keyset;

import java.security.SecureRandom;

import proto.KeyData;
import proto.KeyTemplate;

public final class KeyUtil {
    private static final int KEY_SIZE_BYTES = 32;
    private static final SecureRandom RANDOM = new SecureRandom();

    private KeyUtil() {
    }

    /** New key data of the template's type with fresh random key material. */
    public static KeyData keyDataFrom(KeyTemplate template) {
        byte[] material = new byte[KEY_SIZE_BYTES];
        RANDOM.nextBytes(material);
        return new KeyData(template.typeUrl, material);
    }
}
