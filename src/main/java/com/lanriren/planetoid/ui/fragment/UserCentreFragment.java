/*
 * Shows the signed-in user's avatar, nickname and a sex-and-age line, and sends taps on seven rows
 * to other screens. The base fragment inflates the layout from getLayoutId in onCreateView;
 * ButterKnife then binds the three views and the click handler, and onDestroyView releases that
 * binding. User data is read from Config.UserInfo on every onResume, so changes made on screens
 * opened from here show up when the user comes back.
 */
package com.lanriren.planetoid.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.ui.activity.JumpActivity;
import com.lanriren.planetoid.ui.activity.MyOrderListActivity;
import com.lanriren.planetoid.ui.activity.MyShopActivity;
import com.lanriren.planetoid.ui.activity.MyZeetionMoneyActivity;
import com.lanriren.planetoid.ui.activity.UserInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCentreFragment extends BaseFragment {

	/**
	 * Holds the binding created in onCreateView; onDestroyView unbinds it so the fields stop
	 * pointing at destroyed views.
	 */
	Unbinder unbinder;
	@BindView(R.id.iv_avatar)
	CircleImageView ivAvatar;
	@BindView(R.id.tv_nickname)
	TextView tvNickname;
	@BindView(R.id.tv_sex_age)
	TextView tvSexAge;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_user_centre;
	}

	/**
	 * Left empty: view binding happens in onCreateView and the data refresh in onResume.
	 */
	@Override
	protected void init(Bundle savedInstanceState) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on each resume, not once in init, picks up edits made while another activity
		// was on top.
		initUserInfo();
	}

	private void initUserInfo() {
		// Disk and memory caching are both turned off, so a new avatar stored at the same URL is
		// fetched again instead of being served from cache; dontAnimate skips Glide's crossfade.
		Glide.with(getActivity()).load(Config.UserInfo.getAvatarUrl())
				.placeholder(R.drawable.sidebar_default_avatar)
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.skipMemoryCache(true)
				.into(ivAvatar);
		tvNickname.setText(Config.UserInfo.getNickName());
		String sex;
		// Any gender other than FEMALE, including an unset one, is shown as male.
		if (Config.UserInfo.getGender() == UserSetting.Gender.FEMALE) {
			sex = getString(R.string.women);// 女
		} else {
			sex = getString(R.string.men);// 男
		}
		// Passes the sex label and then the age as format arguments, in that order.
		tvSexAge.setText(getString(R.string.user_info_sex_age, sex, Config.UserInfo.getAge()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The base class does the inflation, so ButterKnife can only bind after this call returns.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Four rows open an activity directly; the other three go through JumpActivity, with a
	 * constant that picks the page it shows.
	 */
	@OnClick({R.id.ll_info, R.id.rl_order, R.id.rl_money, R.id.rl_shop, R.id.rl_devices_management, R.id.rl_help, R.id.rl_about})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_info:
				openActivity(UserInfoActivity.class);
				break;
			case R.id.rl_order:
				openActivity(MyOrderListActivity.class);
				break;
			case R.id.rl_money:
				openActivity(MyZeetionMoneyActivity.class);
				break;
			case R.id.rl_shop:
				openActivity(MyShopActivity.class);
				break;
			case R.id.rl_devices_management:
				JumpActivity.jump2JumpActivity(getActivity(), JumpActivity.DEVCIE_MANAGER);
				break;
			case R.id.rl_help:
				JumpActivity.jump2JumpActivity(getActivity(), JumpActivity.HELP);
				break;
			case R.id.rl_about:
				JumpActivity.jump2JumpActivity(getActivity(), JumpActivity.ABOUT);
				break;
		}
	}
}
