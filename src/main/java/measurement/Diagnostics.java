/*
 * Holds one verbose Logger created with the tag Measurement.
 */
package measurement;

import common.Logger;

public class Diagnostics {
    public final Logger verbose = new Logger("Measurement");
}
