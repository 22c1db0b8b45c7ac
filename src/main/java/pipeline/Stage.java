package pipeline;

/** A stage of a pipeline. */
public class Stage {
}
