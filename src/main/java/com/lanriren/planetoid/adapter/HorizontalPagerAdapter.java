/*
 * Gives a ViewPager an endless carousel of news digests. getCount reports Integer.MAX_VALUE, and
 * each position is mapped onto the list by modulo, so paging never reaches an end. Pages that the
 * pager destroys go into a recycle queue, and instantiateItem takes from that queue before
 * inflating a new page, so only a few page views exist at a time. setupItem fills a page with the
 * digest's thumbnail, title and article link, and falls back to one of three bundled pictures.
 */
package com.lanriren.planetoid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.util.L;

import java.util.LinkedList;
import java.util.List;

import prinetia.NewsDigest;

public class HorizontalPagerAdapter extends PagerAdapter {
    /**
     * Returned as the page count; it is large enough that page positions behave as unbounded.
     */
    private int MAX = Integer.MAX_VALUE;
    /**
     * Pages removed in destroyItem wait here and are reused first in, first out.
     */
    private LinkedList<View> mRecycledViews = new LinkedList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<NewsDigest> mList;
    /**
     * setupItem reads this again from mList each time, so a change in the list's length shows on
     * the next page that is built.
     */
    private int SIZE;
    /**
     * These are the loading and error images, picked by position % 3 whatever the list size.
     */
    private int[] mDefIcon = new int[]{R.drawable.pic01, R.drawable.pic02, R.drawable.pic03};

    public HorizontalPagerAdapter(Context context, List<NewsDigest> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList = list;
        SIZE = mList.size();
    }

    @Override
    public int getCount() {
        return MAX;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view;
        // A recycled view is reused when there is one; either way it is set up for this position.
        if (mRecycledViews.isEmpty()) {
            view = mLayoutInflater.inflate(R.layout.item_carousel_view, container, false);
        } else {
            view = mRecycledViews.removeFirst();
        }
        setupItem(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(final ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        if (object != null) {
            mRecycledViews.addLast((View) object);
        }
    }

    public void setupItem(View view, int position) {

        TextView tv = ButterKnife.findById(view, R.id.tv_item_title);
        ImageView iv = ButterKnife.findById(view, R.id.iv_item_thumb);

        NewsDigest digest = null;
        // With an empty list, digest stays null, and the page shows a bundled picture with no
        // title and no click action. For example, with 4 digests, position 10 shows digest 10 % 4
        // = 2 and bundled picture 10 % 3 = 1.
        SIZE = mList.size();
        if (SIZE > 0) {
            int i = position % SIZE;
            if (i >= SIZE) {
                i = SIZE - 1;
            }
            digest = mList.get(i);
        }

        int static_i = position % 3;

        String thumbUrl = "";
        if (digest != null) {
            thumbUrl = digest.getThumbURL();
        }
        // mContext is cast to Activity here, so the adapter has to be built with an Activity
        // context. The bundled picture shows while the image loads and stays if the load fails.
        Glide.with((Activity) mContext)
                .load(thumbUrl)
                .placeholder(mDefIcon[static_i])
                .error(mDefIcon[static_i])
                .centerCrop()
                .crossFade()
                .into(iv);

        String title = "";
        if (digest != null) {
            title = digest.getTitle();
        }
        // An empty title hides the text view, so the page shows only the image.
        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        String articleUrl = "";
        if (digest != null) {
            articleUrl = digest.getArticleURL();
        }
        final String aticleURL = articleUrl;
        // Without a link the listener is set to null, so a recycled page does not keep the
        // previous page's link.
        if (!TextUtils.isEmpty(aticleURL)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    L.getLogger().tag("Zero").i("aticleURL: " + aticleURL);
                    // Opens the link with ACTION_VIEW in whichever app handles the URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aticleURL));
                    mContext.startActivity(intent);

                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }
}
