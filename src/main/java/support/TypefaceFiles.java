/*
 * Puts font data on disk: getTempFile reserves a fresh cache file, and the copy methods fill it,
 * answering only true or false. Streams opened here are closed in finally blocks, with close
 * errors ignored.
 */
package support;

import android.content.Context;
import android.content.res.Resources;
import android.os.Process;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TypefaceFiles {
    private TypefaceFiles() {
    }

    /** A new file in the cache folder, or null when none can be made. */
    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Names carry the process and thread ids, e.g. pid 1234 and tid 5 give .font1234-5-0 up to
        // -99.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile is false for a name that exists, so old files are skipped, not
                // reused; after 100 names the result is null.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Tries the next name.
            }
        }
        return null;
    }

    /** Copies the stream to the file; true once copied. */
    public static boolean copyStreamToFile(File file, InputStream stream) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Copies the raw resource to the file; true once copied. */
    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream stream = null;
        try {
            // A missing resource id throws Resources.NotFoundException here rather than returning
            // false.
            stream = resources.openRawResource(id);
            return copyStreamToFile(file, stream);
        } finally {
            // copyStreamToFile closes only its output, so the input is closed here.
            closeQuietly(stream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing is left to do with a stream that won't close.
            }
        }
    }
}
