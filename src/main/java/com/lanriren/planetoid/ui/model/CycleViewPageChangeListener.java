/*
 * Pauses and resumes a carousel's automatic page turning by adding and removing one delayed
 * message on the Handler passed in.
 */
package com.lanriren.planetoid.ui.model;

import android.os.Handler;
import android.support.v4.view.ViewPager;

/***
 * 轮播图的翻页监听: stops the automatic turning (CycleViewHandler) while the user drags the pager
 * and starts it again once the pager is idle.
 */
public class CycleViewPageChangeListener implements ViewPager.OnPageChangeListener {

	private Handler mHandler;

	public CycleViewPageChangeListener(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			// Dropping the pending turn keeps the automatic change from fighting the user's
			// finger.
			mHandler.removeMessages(CycleViewHandler.MSG_UPDATE_VIEW);
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Queues one turn after MSG_DELAY once the pager has settled.
			mHandler.sendEmptyMessageDelayed(CycleViewHandler.MSG_UPDATE_VIEW, CycleViewHandler.MSG_DELAY);
		}
	}
}
