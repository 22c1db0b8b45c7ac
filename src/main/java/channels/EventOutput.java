package channels;

/** Takes a stream's events; the caller hands it in. */
public interface EventOutput {
    void error(String code, String message, Object details);
}
