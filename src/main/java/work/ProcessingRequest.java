package work;

/** A request for processing. */
public class ProcessingRequest {
}
