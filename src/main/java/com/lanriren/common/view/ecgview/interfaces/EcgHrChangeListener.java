/*
 * One callback method; the int arrives as the caller passes it, with no range applied here.
 */
package com.lanriren.common.view.ecgview.interfaces;

/**
 * Told the heart rate at the position shown on the ECG heart-rate chart.
 */
public interface EcgHrChangeListener {
    void onHrChanged(int hr);
}
