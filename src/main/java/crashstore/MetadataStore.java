/*
 * Writes a session's metadata as JSON into files that a FileStore locates, and deletes them when a
 * write fails or a caller asks. writeKeys writes through a UTF-8 buffered writer that is closed in
 * finally.
 */
package crashstore;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import files.FileStore;
import util.StreamUtils;

/** Writes a session's metadata files. */
public class MetadataStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public final FileStore files;

    public MetadataStore(FileStore files) {
        this.files = files;
    }

    /** Writes the keys as JSON to the session's keys file, internal keys to a file of their own. */
    public void writeKeys(String sessionId, Map<String, String> keys, boolean internal) {
        // internal picks one of two file names in the same session, so internal and ordinary keys
        // never overwrite each other.
        File file = files.sessionFile(sessionId, internal ? "internal-keys" : "keys");
        BufferedWriter writer = null;
        try {
            // FileOutputStream truncates an existing file, so each call replaces the keys written
            // before.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), CHARSET));
            writer.write(new JSONObject(keys).toString());
            writer.flush();
        } catch (Exception e) {
            Log.w("MetadataStore", "Error serializing key/value metadata.", e);
            // Deleting the file on failure keeps a partial JSON text from being left behind.
            discard(file);
        } finally {
            // Runs after the catch, so on failure the file is deleted before its writer is closed;
            // writer is still null if opening the file failed.
            StreamUtils.closeOrLog(writer, "Failed to close key/value metadata file.");
        }
    }

    /** The rollouts as one JSON text. */
    public static String serializeRollouts(List<?> rollouts) {
        // JSONArray turns each element into a JSON value, e.g. a list of the strings a and b gives
        // ["a","b"].
        return new JSONArray(rollouts).toString();
    }

    public static void clear(File file, String message) {
        Log.d("MetadataStore", message);
        discard(file);
    }

    public static void discard(File file) {
        // The boolean result of delete is ignored, so a file that cannot be deleted stays without
        // any log.
        file.delete();
    }
}
