/*
 * Keeps one camera2 CaptureCallback in a final field that the constructor sets without a null
 * check.
 */
package capture;

import android.hardware.camera2.CameraCaptureSession;

/** Holds the capture callback that capture events are forwarded to. */
public class CaptureCallbackWrapper {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
