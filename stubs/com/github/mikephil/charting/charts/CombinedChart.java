/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): keeps what the app sets; draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new CombinedChartRenderer();
    }

    @Override
    public void setData(CombinedData data) {
        // Fails on null data and adds a sub-renderer only for line data, unlike the library.
        CombinedChartRenderer renderer = (CombinedChartRenderer) mRenderer;
        renderer.getSubRenderers().clear();
        if (data.getLineData() != null) {
            renderer.getSubRenderers().add(new BarLineScatterCandleBubbleRenderer());
        }
        super.setData(data);
    }
}
