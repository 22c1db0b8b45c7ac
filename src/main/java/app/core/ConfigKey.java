package app.core;

/** The key under which a module configuration is stored. */
public final class ConfigKey {
}
