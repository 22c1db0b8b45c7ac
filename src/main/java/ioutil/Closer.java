package ioutil;

import java.io.Closeable;

import util.StreamUtils;

public final class Closer {
    private Closer() {
    }

    /** {@link StreamUtils#closeOrLog}. */
    public static void closeQuietly(Closeable closeable, String message) {
        StreamUtils.closeOrLog(closeable, message);
    }
}
