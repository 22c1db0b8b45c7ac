/*
 * Keeps credentials in a concurrent map keyed by id and reads them back with a fallback for ids
 * that are missing.
 */
package measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import crypto.CredentialHolder;

/** Credentials stored by id. */
public class CredentialStore implements CredentialHolder {
    /**
     * ConcurrentHashMap rejects null keys and values with NullPointerException, so a stored
     * credential is never null and a null from get means absent.
     */
    private final Map<String, Object> credentials = new ConcurrentHashMap<>();

    public void store(String id, Object credential) {
        credentials.put(id, credential);
    }

    /** What is stored under id, else the fallback. */
    public Object fetch(String id, Object fallback) {
        Object credential = credentials.get(id);
        return credential != null ? credential : fallback;
    }
}
