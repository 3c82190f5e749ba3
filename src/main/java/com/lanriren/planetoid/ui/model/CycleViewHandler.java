/*
 * Advances a carousel ViewPager by one page for each MSG_UPDATE_VIEW and then schedules the next
 * step MSG_DELAY (3000 ms) later, so one message keeps the cycle going. Before it queues a
 * message, it removes any pending message with the same what, so starting the cycle again never
 * stacks extra timers.
 */
package com.lanriren.planetoid.ui.model;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

/***
 * 轮播图的自动轮播的handler
 */
public class CycleViewHandler extends Handler {

	private ViewPager mCycleViewPager;
	public static final int MSG_UPDATE_VIEW = 1;
	public static final long MSG_DELAY = 3000;

	public CycleViewHandler(ViewPager horizontalInfiniteCycleViewPager) {
		this.mCycleViewPager = horizontalInfiniteCycleViewPager;
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		// Every send and sendDelayed call ends up here, so this dedupe covers the reschedule in
		// handleMessage too.
		removeMessages(msg.what);
		return super.sendMessageAtTime(msg, uptimeMillis);
	}

	@Override
	public void handleMessage(Message msg) {
		if (mCycleViewPager == null) {
			return;
		}
		switch (msg.what) {
		case MSG_UPDATE_VIEW:
			try {
				// Errors are swallowed so a failed page change does not stop the loop; the
				// reschedule below still runs.
				mCycleViewPager.setCurrentItem(mCycleViewPager.getCurrentItem() + 1);

			} catch (Exception e) {
				// do nothing
			}
			sendEmptyMessageDelayed(MSG_UPDATE_VIEW, MSG_DELAY);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
