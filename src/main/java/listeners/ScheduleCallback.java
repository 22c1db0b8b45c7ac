/*
 * Reports a scheduling attempt; the argument carries the error when there is one.
 */
package listeners;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
