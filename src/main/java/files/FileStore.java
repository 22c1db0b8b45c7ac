/*
 * Maps a session id and file name to rootDir/sessions/<id>/<name>, making the folders on the way.
 */
package files;

import java.io.File;

/** The library's files under one root folder, each session's in a folder of its own. */
public class FileStore {
    public final File rootDir;

    public FileStore(File rootDir) {
        this.rootDir = rootDir;
    }

    /** The file of that name in the session's folder, which is made when missing. */
    public File sessionFile(String sessionId, String name) {
        File dir = new File(new File(rootDir, "sessions"), sessionId);
        // The mkdirs result is ignored: if the folder can't be made, the File is still returned
        // and the failure appears only when it is opened.
        dir.mkdirs();
        return new File(dir, name);
    }
}
