/*
 * A waiting state at progress 0, each instance separate.
 */
package status

class Pending : State(0)
