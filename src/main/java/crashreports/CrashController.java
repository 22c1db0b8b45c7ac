/*
 * Groups a ReportUploader and the BackgroundWorker it runs on with a task source for the
 * cached-report action, and offers a static null check on a controller.
 */
package crashreports;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Sends cached crash reports on its background worker. */
public class CrashController {
    public final ReportUploader reportUploader;
    public final BackgroundWorker backgroundWorker;
    /** Completed once the action on cached reports is taken. */
    public final TaskCompletionSource<Void> reportActionTask = new TaskCompletionSource<>();

    public CrashController(ReportUploader reportUploader, BackgroundWorker backgroundWorker) {
        this.reportUploader = reportUploader;
        this.backgroundWorker = backgroundWorker;
    }

    /** Checks that the controller is there before use. */
    public static void prepare(CrashController controller) {
        // prepare only checks for null: it throws IllegalStateException when there is no
        // controller and otherwise does nothing.
        if (controller == null) {
            throw new IllegalStateException("Crash controller is not set");
        }
    }
}
