/*
 * Maps each Cloudbridge setting to the string it is stored under; getName returns that string,
 * e.g. URL gives "url".
 */
package app.events;

/** The saved Cloudbridge settings, each under the key it is read and saved under. */
public enum CloudBridgeSettingKey {
    DATASETID("dataset_id"),
    URL("url"),
    ACCESSKEY("access_key");

    private final String name;

    CloudBridgeSettingKey(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
