/*
 * A plain mutable holder: stage and pending are public fields and listeners is a LinkedList, none
 * of them synchronized.
 */
package pipeline;

import java.util.LinkedList;

import listeners.StageListener;

/** A pipeline's stage, the listeners waiting for it, and the pending work. */
public class Pipeline {
    public Stage stage;
    public final LinkedList<StageListener> listeners = new LinkedList<>();
    public Object pending;
}
