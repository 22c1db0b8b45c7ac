/*
 * Supplies a configuration, as a T_2, on each call.
 */
package camera;

import androidx.camera.core.impl.T_2;

public interface ConfigProvider {
    T_2 getConfig();
}
