/*
 * Serializes one user id to a JSON object when toString is called.
 */
package crashstore;

import org.json.JSONObject;

/** A session's user data. */
public class UserRecord {
    private final String userId;

    public UserRecord(String userId) {
        this.userId = userId;
    }

    /** The user data as JSON. */
    @Override
    public String toString() {
        try {
            // Android's JSONObject.put removes the key for a null value, so a null userId gives
            // {}.
            return new JSONObject().put("userId", userId).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
