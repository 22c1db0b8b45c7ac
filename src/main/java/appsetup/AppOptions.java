/*
 * Holds an app's seven configuration strings in final fields that the constructor sets once, with
 * no checks, so any of them may be null.
 */
package appsetup;

public class AppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String trackingId;
    public final String messagingSenderId;
    public final String storageBucket;
    public final String projectId;

    /**
     * All seven parameters are Strings, so swapping two still compiles but stores the values in
     * the wrong fields.
     */
    public AppOptions(String applicationId, String apiKey, String databaseUrl, String trackingId,
            String messagingSenderId, String storageBucket, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.trackingId = trackingId;
        this.messagingSenderId = messagingSenderId;
        this.storageBucket = storageBucket;
        this.projectId = projectId;
    }
}
