/*
 * Connects EcgRecordListActivity's views and handlers. The constructor finds each required view in
 * source, stores it in the target's fields, and attaches listeners that call the matching activity
 * methods. The fields from view2131755306 to view2131755311 keep each view that received a
 * listener, so unbind can detach them. unbind clears the target's view fields and those listeners,
 * and it may run only once; a second call throws IllegalStateException.
 */
package com.lanriren.planetoid.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.swipemenulistview.SwipeMenuListView;
import com.lanriren.planetoid.R;

public class EcgRecordListActivity_ViewBinding<T extends EcgRecordListActivity> implements Unbinder {
  protected T target;

  private View view2131755307;

  private View view2131755306;

  private View view2131755308;

  private View view2131755309;

  private View view2131755310;

  private View view2131755311;

  @UiThread
  public EcgRecordListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title bar gets no listener here, so no view field keeps it.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_ecgrecordlist_calendar_selector, "field 'mIvCalendarSelector' and method 'doCalendarSelector'");
    target.mIvCalendarSelector = Utils.castView(view, R.id.iv_ecgrecordlist_calendar_selector, "field 'mIvCalendarSelector'", ImageView.class);
    view2131755307 = view;
    // After one click is handled, DebouncingOnClickListener ignores further clicks on any such
    // listener until the main thread's next loop pass. Two fast taps on header controls therefore
    // run one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCalendarSelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ecgrecordlist_cur_month_display, "field 'mTvCurMonthDisplay' and method 'doCurMonthDisplay'");
    target.mTvCurMonthDisplay = Utils.castView(view, R.id.tv_ecgrecordlist_cur_month_display, "field 'mTvCurMonthDisplay'", TextView.class);
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCurMonthDisplay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ecgrecordlist_pre_month, "field 'mIvPreMonth' and method 'doPreMonth'");
    target.mIvPreMonth = Utils.castView(view, R.id.iv_ecgrecordlist_pre_month, "field 'mIvPreMonth'", ImageView.class);
    view2131755308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPreMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ecgrecordlist_next_month, "field 'mIvNextMonth' and method 'doNextMonth'");
    target.mIvNextMonth = Utils.castView(view, R.id.iv_ecgrecordlist_next_month, "field 'mIvNextMonth'", ImageView.class);
    view2131755309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNextMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ecgrecordlist_back_to_cur_month, "field 'mTvBackToCurMonth' and method 'doBackToCurMonth'");
    target.mTvBackToCurMonth = Utils.castView(view, R.id.tv_ecgrecordlist_back_to_cur_month, "field 'mTvBackToCurMonth'", TextView.class);
    view2131755310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBackToCurMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.swipmenulistview_ecg_record, "field 'mSwipeMenuListView', method 'onItemClick', and method 'onItemLongClick'");
    target.mSwipeMenuListView = Utils.castView(view, R.id.swipmenulistview_ecg_record, "field 'mSwipeMenuListView'", SwipeMenuListView.class);
    view2131755311 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The id p3 is dropped because the activity method takes three parameters; its boolean is
        // returned, so the activity decides whether the press is consumed.
        return target.onItemLongClick(p0, p1, p2);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the activity release the views after unbinding.
    target.mTitleBar = null;
    target.mIvCalendarSelector = null;
    target.mTvCurMonthDisplay = null;
    target.mIvPreMonth = null;
    target.mIvNextMonth = null;
    target.mTvBackToCurMonth = null;
    target.mSwipeMenuListView = null;

    // Removing the listeners stops the views from holding references to the target through their
    // handlers.
    view2131755307.setOnClickListener(null);
    view2131755307 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;
    view2131755308.setOnClickListener(null);
    view2131755308 = null;
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    ((AdapterView<?>) view2131755311).setOnItemClickListener(null);
    ((AdapterView<?>) view2131755311).setOnItemLongClickListener(null);
    view2131755311 = null;

    this.target = null;
  }
}
