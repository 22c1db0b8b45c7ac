package channels;

/** Takes a stream's events; the caller hands it in. */
public interface EventOutput extends ResultSink {
}
