/*
 * Wraps one CrashController, fixed at construction.
 */
package crashtasks;

import crashreports.CrashController;

public class CrashHolder {
    public final CrashController controller;

    public CrashHolder(CrashController controller) {
        this.controller = controller;
    }
}
