/*
 * Draws ids from one shared SecureRandom over the full int range, negatives and zero included;
 * repeats aren't checked.
 */
package ids;

import java.security.SecureRandom;

public final class IdGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    private IdGenerator() {
    }

    /** A random key id. */
    public static int nextId() {
        return RANDOM.nextInt();
    }
}
