/*
 * Maps index i to minValue + i. A range of 1 to 12 gives 12 items, and a maxValue below minValue
 * gives none.
 */
package com.lanriren.common.view.pickerview.adapter;

/**
 * The whole numbers from minValue to maxValue.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? minValue + index : null;
    }

    @Override
    public int indexOf(Integer o) {
        // Any value maps to o - minValue: with minValue 1, a value of 0 gives -1 and 20 gives 19,
        // whatever maxValue is.
        return o == null ? -1 : o - minValue;
    }
}
