/*
 * Base for fragments that inflate one layout and bind its views with ButterKnife: onCreateView
 * inflates getLayoutId() and binds, onViewCreated then calls init with the saved state, and
 * onDestroyView unbinds and drops the root view. Subclasses may therefore use bound views inside
 * init, and must not touch them after onDestroyView. openActivity starts another screen using the
 * shared extras packing and the start transition animation.
 */
package com.lanriren.planetoid.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanriren.planetoid.R;
import butterknife.Unbinder;

/**
 * 基类Fragment：onCreateView 加载 getLayoutId() 并绑定视图，视图创建后调用 init
 * （子类在 onCreateView 中自行绑定时，init 也在其后）
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept so the bindings can be released in onDestroyView, when the view is
        // gone but the fragment itself may live on.
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mRootView = null;
    }

    public void openActivity(Class<?> targetActivityClass) {
        openActivity(targetActivityClass, null, -1);
    }

    public void openActivity(Class<?> targetActivityClass, Object bundle) {
        openActivity(targetActivityClass, bundle, -1);
    }

    /**
     * 跳转一个页面，同 BaseActivity.openActivity（bundle 可以是 Bundle 或参数 map）
     */
    public void openActivity(Class<?> targetActivityClass, Object bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), targetActivityClass);
        if (bundle != null) {
            BaseActivity.putExtras(intent, bundle);
        }
        // -1 is the no-result value that the shorter overloads pass; any other value starts the
        // activity for a result, which is delivered back to this fragment.
        if (requestCode == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
        // Needs the fragment to be attached, since getActivity() is used for the animation.
        getActivity().overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void init(Bundle savedInstanceState);
}
