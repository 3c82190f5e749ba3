/*
 * Seek bar that reports progress to registered ProgressListeners and can be moved by the waveform
 * through onWaveChange. Each progress change sends the fraction progress/max to every listener,
 * and a change not caused by onWaveChange first sends the raw progress as well. onWaveChange sets
 * a flag before setProgress, so the next callback skips the raw report and clears the flag.
 */
package com.lanriren.common.view.ecgview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lanriren.common.view.ecgview.interfaces.ProgressListener;
import com.lanriren.common.view.ecgview.interfaces.WaveChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ECGSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener,
        WaveChangeListener {


    private boolean isChangedSinceScrollWave;
    // 进度改变监听
    private List<ProgressListener> mListeners = new ArrayList<>();

    public ECGSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The bar is its own change listener; setting another OnSeekBarChangeListener would
        // replace it and stop all reports.
        setOnSeekBarChangeListener(this);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!isChangedSinceScrollWave) {
            for (ProgressListener listener : mListeners) {
                listener.onPositionChanged(progress);
            }
        } else {
            isChangedSinceScrollWave = false;
        }

        for (ProgressListener listener : mListeners) {
            // Progress 30 with max 100 sends 0.3.
            listener.onPositionChanged((progress * 1.0f) / getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void addSeekbarListener(ProgressListener seekbarListener) {
        // A duplicate, judged by equals, is ignored.
        if (!mListeners.contains(seekbarListener)) {
            mListeners.add(seekbarListener);
        }
    }

    public void removeSeekbarListener(ProgressListener seekbarListener) {

        if (mListeners.contains(seekbarListener)) {
            mListeners.remove(seekbarListener);
        }
    }

    @Override
    public void onWaveChange(int pos) {
        isChangedSinceScrollWave = true;
        setProgress(pos);
    }

}
