package status

/** A state with its progress. */
abstract class State(val progress: Int)
