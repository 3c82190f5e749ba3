/*
 * Both wheels come from addWheel; the second stays hidden until setPicker gets a non-empty second
 * list. With linkage, each item the first wheel settles on loads its matching inner list into the
 * second wheel, and WheelView.setAdapter keeps or clamps that wheel's index. onSubmit reports both
 * indices; the second is 0 when its wheel is hidden, and the third is always 0.
 */
package com.lanriren.common.view.pickerview;

import android.content.Context;
import android.view.View;

import com.lanriren.common.view.pickerview.adapter.ArrayWheelAdapter;
import com.lanriren.common.view.pickerview.lib.WheelView;
import com.lanriren.common.view.pickerview.listener.OnItemSelectedListener;
import com.lanriren.common.view.pickerview.view.BasePickerView;

import java.util.List;

/**
 * A picker of one option, or of an option and a second one from a list per first option.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private List<List<T>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        wvOption1 = addWheel();
        wvOption2 = addWheel();
        wvOption2.setVisibility(View.GONE);
        wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage && options2Items != null) {
                    // Needs an inner list for every first-wheel index, or the get call throws.
                    wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(index)));
                }
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        // Single wheel: no second list and no linkage.
        setPicker(optionsItems, null, false);
    }

    /**
     * Without linkage the second wheel always shows the first list of options2Items.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        this.linkage = linkage;
        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        if (options2Items != null && !options2Items.isEmpty()) {
            // With linkage, the second wheel follows the first wheel's current index, which its
            // new adapter has kept or clamped.
            int index = linkage ? wvOption1.getCurrentItem() : 0;
            wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(index)));
            wvOption2.setVisibility(View.VISIBLE);
        } else {
            wvOption2.setVisibility(View.GONE);
        }
    }

    public void setSelectOptions(int option1) {
        // setCurrentItem fires no selection callback. So, with linkage, call this before setPicker
        // if the second wheel should get this option's list.
        wvOption1.setCurrentItem(option1);
    }

    /**
     * The label is drawn beside the first wheel only.
     */
    public void setLabels(String label1) {
        wvOption1.setLabel(label1);
    }

    public void setCyclic(boolean cyclic) {
        wvOption1.setCyclic(cyclic);
        wvOption2.setCyclic(cyclic);
    }

    /**
     * Per wheel; the third wheel of the picker is never shown.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wvOption1.setCyclic(cyclic1);
        wvOption2.setCyclic(cyclic2);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            int option2 = wvOption2.getVisibility() == View.VISIBLE ? wvOption2.getCurrentItem() : 0;
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), option2, 0);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
