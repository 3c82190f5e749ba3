/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): keeps what the app sets; draws nothing. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> {
    public BubbleDataSet(List<BubbleEntry> values, String label) {
        super(values, label);
    }
}
