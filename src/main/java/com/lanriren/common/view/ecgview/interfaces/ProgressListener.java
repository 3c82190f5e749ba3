/*
 * The two methods share a name, so an int argument selects the sample form and a float the share
 * form.
 */
package com.lanriren.common.view.ecgview.interfaces;

/**
 * Told where the ECG seek bar stands: as a sample position, and as a share of the record (0-1).
 */
public interface ProgressListener {
    void onPositionChanged(int pos);

    void onPositionChanged(float percent);
}
