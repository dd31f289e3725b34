/*
 * Callback that an implementer uses to receive a track's progress as an int.
 */
package com.belvonia.nir;

public interface UpdateTrackProgress {
    void updateTrackProgress(int progress);
}
