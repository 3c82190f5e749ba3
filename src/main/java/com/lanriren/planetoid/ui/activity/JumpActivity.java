/*
 * Hosts one of three sidebar fragments (devices management, help or about) in a single container,
 * under a title bar with a back button. Callers start it through jump2JumpActivity with one of the
 * public type constants. init then reads that type from the intent and replaces fl_main_content
 * with the matching fragment and title.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ui.fragment.AboutFragment;
import com.lanriren.planetoid.ui.fragment.DevicesManagementFragment;
import com.lanriren.planetoid.ui.fragment.HelpFragment;

public class JumpActivity extends BaseActivity {


    /**
     * The intent key is private, so outside callers pass a type through jump2JumpActivity.
     */
    private static final String JUMP_TYPE="jump_type";
    public static final int DEVCIE_MANAGER=1;
    public static final int HELP=2;
    public static final int ABOUT=3;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fl_main_content)
    FrameLayout flMainContent;


    /**
     * Puts the jump type into the intent and starts this activity from the given context.
     */
    public static void jump2JumpActivity(Context context, int jumpType){
        Intent intent=new Intent(context,JumpActivity.class);
        intent.putExtra(JUMP_TYPE,jumpType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jump;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // -1 marks a missing extra; it, and any value other than 1, 2 or 3, matches no case, which
        // leaves the container empty and the title unset.
        int jumptype = getIntent().getIntExtra(JUMP_TYPE, -1);
        FragmentManager mFragmentManager=getSupportFragmentManager();


            // Each case commits a replace, so the chosen fragment takes the place of whatever is
            // already in fl_main_content.
            switch (jumptype){
                case DEVCIE_MANAGER:
                    mFragmentManager.beginTransaction()
                            .replace(R.id.fl_main_content, DevicesManagementFragment.newInstance())
                            .commit();
                    titleBar.setTitle(R.string.sidebar_devices_management);
                    break;
                case HELP:
                    mFragmentManager.beginTransaction()
                            .replace(R.id.fl_main_content, HelpFragment.newInstance())
                            .commit();
                    titleBar.setTitle(R.string.sidebar_help);
                    break;
                case ABOUT:
                    mFragmentManager.beginTransaction()
                            .replace(R.id.fl_main_content, new AboutFragment())
                            .commit();
                    titleBar.setTitle(R.string.sidebar_about);
                    break;
            }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, titleBar and flMainContent, to views of this activity.
        ButterKnife.bind(this);
    }
}
