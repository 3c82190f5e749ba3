/*
 * Shows one intro page whose title, two descriptions, picture and background all come from
 * resource ids. newInstance stores the five ids in the fragment's argument bundle. init reads them
 * back into fields and then calls populateUI, which applies them to the views bound with
 * @BindView. populateUI uses those views directly, so they must already be bound when init runs.
 */
package com.lanriren.planetoid.ui.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseFragment;

public class IntroFragment extends BaseFragment {

  /**
   * Bundle keys shared by newInstance, which writes them, and init, which reads them back.
   */
  private static final String ARG_TITLE = "title";
  private static final String ARG_DESC = "description";
  private static final String ARG_DESC_SECOND = "description_second";
  private static final String ARG_IMAGE_ID = "imageId";
  private static final String ARG_BACKGROUND_ID = "backgroundId";

  /**
   * These fields hold resource ids, not resolved text or drawables.
   */
  private int mTitleId;
  private int mDescId;
  private int mDescSecondId;
  private int mImageId;
  private int mBackgroundId;

  @BindView(R.id.fragment_intro)
  RelativeLayout mFragmentIntro;

  @BindView(R.id.tv_title)
  TextView mTvTitle;

  @BindView(R.id.tv_desc)
  TextView mTvDesc;

  @BindView(R.id.tv_desc_sec)
  TextView mTvDescSec;

  @BindView(R.id.iv_pic)
  ImageView mIvPic;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_intro;
  }

  /**
   * Passing the ids through setArguments rather than a constructor lets the fragment recover them
   * when the system re-creates it.
   */
  public static IntroFragment newInstance(int title, int desc, int descSec, @DrawableRes int imageId, @DrawableRes int background) {
    IntroFragment frag = new IntroFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_TITLE, title);
    args.putInt(ARG_DESC, desc);
    args.putInt(ARG_DESC_SECOND, descSec);
    args.putInt(ARG_IMAGE_ID, imageId);
    args.putInt(ARG_BACKGROUND_ID, background);
    frag.setArguments(args);
    return frag;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // Without arguments, every id keeps its default of 0, and populateUI still runs with those
    // values.
    if (getArguments() != null) {
      mTitleId = getArguments().getInt(ARG_TITLE);
      mDescId = getArguments().getInt(ARG_DESC);
      mDescSecondId = getArguments().getInt(ARG_DESC_SECOND);
      mImageId = getArguments().getInt(ARG_IMAGE_ID);
      mBackgroundId = getArguments().getInt(ARG_BACKGROUND_ID);
    }

    populateUI();
  }

  private void populateUI() {
    // setText(int) looks up a string resource, so the title and both description ids must be
    // string resource ids.
    mTvTitle.setText(mTitleId);
    mTvDesc.setText(mDescId);
    mTvDescSec.setText(mDescSecondId);
    mIvPic.setImageResource(mImageId);
    mFragmentIntro.setBackgroundResource(mBackgroundId);
  }
}
