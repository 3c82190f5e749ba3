/*
 * Holds one mark as two plain ints; nothing checks the index against a record's length or the type
 * against the listed codes.
 */
package com.lanriren.planetoid.ui.model;

/**
 * One mark on an ECG: the sample index of a beat and its type code (0 X, 1 Z, 2 A, 3 N, 4 C, 5 B,
 * 6 V, 7 S, 8 H, 9 MIS, 10 MIN; see EcgAnalyzeTask and ECGAnalysisResult).
 */
public class ECGMark {

    private int index;
    private int type;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
