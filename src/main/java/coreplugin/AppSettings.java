/*
 * A mutable holder of settings whose public fields are null until assigned; unlike AppOptions, it
 * also carries authDomain.
 */
package coreplugin;

/** The settings an app is initialized with. */
public class AppSettings {
    public String apiKey;
    public String applicationId;
    public String databaseUrl;
    public String trackingId;
    public String messagingSenderId;
    public String storageBucket;
    public String projectId;
    public String authDomain;
}
