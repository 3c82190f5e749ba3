/*
 * Single-method callback; implementations receive the new position as an int.
 */
package com.lanriren.common.view.ecgview.interfaces;

/**
 * Told the position the ECG wave was moved to, so that a seek bar can follow it.
 */
public interface WaveChangeListener {
    void onWaveChange(int pos);
}
