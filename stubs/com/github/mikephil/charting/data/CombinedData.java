/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): keeps what the app sets; draws nothing. */
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData mLineData;

    public void setData(LineData data) {
        mLineData = data;
        mDataSets.clear();
        mDataSets.addAll(data.mDataSets);
    }

    public LineData getLineData() {
        return mLineData;
    }
}
