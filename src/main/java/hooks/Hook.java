package hooks;

/** A hook into a pipeline. */
public interface Hook {
}
