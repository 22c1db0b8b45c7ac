/*
 * The finished state, always at progress 100.
 */
package status

class Done : State(100)
