package status

/**
 * One shared idle state at progress 0.
 */
object Idle : State(0)
