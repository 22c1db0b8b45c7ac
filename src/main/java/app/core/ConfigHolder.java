/*
 * Holds one ModuleConfig in a final field; ObjectAdapter reads it from a set of these holders.
 */
package app.core;

import config.ModuleConfig;

public final class ConfigHolder {
    public final ModuleConfig config;

    public ConfigHolder(ModuleConfig config) {
        this.config = config;
    }
}
