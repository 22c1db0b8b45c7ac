package config;

/** One module's configuration. */
public class ModuleConfig {
}
