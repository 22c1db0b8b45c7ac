/*
 * A working state with any progress the caller gives, unchecked.
 */
package status

class Running(progress: Int) : State(progress)
