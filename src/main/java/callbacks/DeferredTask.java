/*
 * A Runnable that completes a TaskCompletionSource with the app's name and options; the details
 * are read when run executes, not when the task is built.
 */
package callbacks;

import com.google.android.gms.tasks.TaskCompletionSource;

import appsetup.AppInstance;
import coreplugin.AppDetails;
import coreplugin.AppInitializer;

/** Completes the source with the app's details; the initializer has no part in it. */
public class DeferredTask implements Runnable {
    private final AppInstance app;
    private final TaskCompletionSource<Object> source;
    public final int kind;

    public DeferredTask(AppInitializer initializer, AppInstance app, TaskCompletionSource<Object> source, int kind) {
        this.app = app;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        // TaskCompletionSource.setResult throws when the source is already complete, so each
        // source must be run at most once.
        source.setResult(new AppDetails(app.name, app.options));
    }
}
