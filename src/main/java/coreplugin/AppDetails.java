/*
 * Pairs an app name with its AppOptions; DeferredTask builds one when it completes its source.
 */
package coreplugin;

import appsetup.AppOptions;

/** An initialized app's name and options. */
public class AppDetails {
    public final String name;
    public final AppOptions options;

    public AppDetails(String name, AppOptions options) {
        this.name = name;
        this.options = options;
    }
}
