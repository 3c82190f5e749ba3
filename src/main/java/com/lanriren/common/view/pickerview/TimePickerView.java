/*
 * setTime loads full year, 1 to 12 and 1 to 31 wheels at the given date, then updateRanges trims
 * the months and days to the chosen year and month. The year and month wheels call updateRanges
 * again each time they settle. Wheel indices are offsets: year index i is startYear + i, the month
 * index is Calendar's 0-based month, and the day index is the day minus 1. The day wheel is still
 * kept in range when it is hidden.
 */
package com.lanriren.common.view.pickerview;

import android.content.Context;
import android.view.View;

import com.lanriren.common.view.pickerview.adapter.NumericWheelAdapter;
import com.lanriren.common.view.pickerview.lib.WheelView;
import com.lanriren.common.view.pickerview.listener.OnItemSelectedListener;
import com.lanriren.common.view.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker: year and month wheels, and a day wheel for YEAR_MONTH_DAY. The chosen date is
 * handed on at 00:00 of its first (or chosen) day.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final Type type;
    /**
     * Default year span. setRange only takes effect at the next setTime, because the constructor
     * has already built the year wheel from these values.
     */
    private int startYear = 1900;
    private int endYear = 2100;
    private boolean notCanSelectFuture;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        wvYear = addWheel();
        wvMonth = addWheel();
        wvDay = addWheel();
        wvDay.setVisibility(type == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateRanges();
            }
        };
        wvYear.setOnItemSelectedListener(listener);
        wvMonth.setOnItemSelectedListener(listener);
        setTime(new Date());
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * Stops the month and day wheels at today when the current year (and month) is chosen.
     */
    public void setNotCanSelectFuture(boolean notCanSelectFuture) {
        this.notCanSelectFuture = notCanSelectFuture;
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // A year after endYear selects endYear. A year before startYear gives a negative index,
        // which max turns into startYear.
        wvYear.setCurrentItem(Math.max(0, Math.min(endYear, calendar.get(Calendar.YEAR)) - startYear));
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        wvDay.setAdapter(new NumericWheelAdapter(1, 31));
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        updateRanges();
    }

    /**
     * Fits the month and day wheels to the chosen year and month, keeping the choice where it
     * still fits.
     */
    private void updateRanges() {
        Calendar now = Calendar.getInstance();
        int year = startYear + wvYear.getCurrentItem();
        // Any year at or after the current one counts, so future years are limited the same way as
        // this year.
        boolean thisYear = notCanSelectFuture && year >= now.get(Calendar.YEAR);
        int months = thisYear ? now.get(Calendar.MONTH) + 1 : 12;
        // Example: with future dates blocked and the current month index 3, months is 4, and a
        // chosen index of 9 drops to 3.
        int month = Math.min(wvMonth.getCurrentItem(), months - 1);
        wvMonth.setAdapter(new NumericWheelAdapter(1, months));
        wvMonth.setCurrentItem(month);

        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year, month, 1);
        // Day 1 keeps the month from rolling over, and getActualMaximum then gives its real
        // length. Example: February of a leap year gives 29, so a chosen 31st (index 30) becomes
        // min(30, 28), which is the 29th.
        int days = chosen.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (thisYear && month == now.get(Calendar.MONTH)) {
            days = now.get(Calendar.DAY_OF_MONTH);
        }
        int day = Math.min(wvDay.getCurrentItem(), days - 1);
        wvDay.setAdapter(new NumericWheelAdapter(1, days));
        wvDay.setCurrentItem(day);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Uses day 1 for YEAR_MONTH, whatever the hidden day wheel holds.
            calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(),
                    type == Type.YEAR_MONTH_DAY ? wvDay.getCurrentItem() + 1 : 1);
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
