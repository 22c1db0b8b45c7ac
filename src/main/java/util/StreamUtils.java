/*
 * Reads a whole stream as text and closes streams with logging; readToString leaves its stream
 * open for the caller.
 */
package util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtils {
    private StreamUtils() {
    }

    /** Reads the stream to its end as UTF-8 text. */
    public static String readToString(InputStream stream) throws IOException {
        // All bytes are gathered before decoding, so a multi-byte character split across reads
        // still decodes whole.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Closes the closeable, if any; a failed close is logged with the message. */
    public static void closeOrLog(Closeable closeable, String message) {
        // Null is allowed and does nothing.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("StreamUtils", message, e);
        }
    }
}
