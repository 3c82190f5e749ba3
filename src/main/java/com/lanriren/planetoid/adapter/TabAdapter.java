/*
 * Picks one of two title arrays by language at construction and keeps a selected index. Binding
 * colours the selected tab red and the rest grey, and getSelectTitleId maps an index back to its
 * title.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.LanguageUtil;

/**
 * 首页底部的标签栏，标签顺序与 MainActivity 的页面顺序一致：
 * 中文为 家庭医生、健康资讯、跑步、心电、我的；其他语言为 我的、跑步、心电。默认选中跑步。
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {

    private static final int[] TITLES_ZH = {R.string.tabbar_health_title, R.string.tabbar_news_title,
            R.string.tabbar_run_title, R.string.tabbar_ecg_title, R.string.tabbar_userinfo_title};
    private static final int[] TITLES = {R.string.tabbar_userinfo_title, R.string.tabbar_run_title,
            R.string.tabbar_ecg_title};

    private final Context mContext;
    private final int[] mTitles;
    private int mSelectIndex;

    public TabAdapter(Context context) {
        mContext = context;
        boolean zh = LanguageUtil.isZh();
        mTitles = zh ? TITLES_ZH : TITLES;
        // The run tab sits at index 2 of TITLES_ZH and at index 1 of TITLES, so in either language
        // it starts selected.
        mSelectIndex = zh ? 2 : 1;
    }

    /**
     * There is no bounds check, so an index outside the array leaves every tab grey.
     */
    public void setSelect(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    @StringRes
    public int getSelectTitleId(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside the current array, for
        // example 3 or 4 when only three titles are shown.
        return mTitles[index];
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        return new TabHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        holder.title.setText(mTitles[position]);
        holder.title.setTextColor(ContextCompat.getColor(mContext,
                position == mSelectIndex ? R.color.red : R.color.common_font_999999));
    }

    @Override
    public int getItemCount() {
        return mTitles.length;
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TabHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_tab_title);
        }
    }
}
