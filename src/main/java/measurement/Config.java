package measurement;

/** The measurement configuration. */
public class Config {
}
