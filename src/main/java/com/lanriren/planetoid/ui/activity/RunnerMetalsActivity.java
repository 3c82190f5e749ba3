/*
 * Shows the summed distance of every run record whose usable flag is true. init opens the default
 * Realm, sets up the title bar, then starts an asynchronous query whose change listener adds up
 * each record's distance and hands the total, divided by 1000, to the metals view. The listener
 * runs again whenever matching records change, so the figure stays current while the screen is
 * open. onDestroy removes the listeners and closes the Realm opened in init.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.lanriren.common.view.RunnerMetalsView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.database.model.RunRecord;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class RunnerMetalsActivity extends BaseActivity{

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.runnermetalsview_run)
    RunnerMetalsView mRunnerMetalsView;

    private RealmResults<RunRecord> mResult;
    private Realm mRealm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_runner_metals;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mRealm = Realm.getDefaultInstance();
        initTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the Realm is closed so no further callback updates a
        // destroyed screen.
        mResult.removeChangeListeners();
        mRealm.close();
    }

    private void initView() {

        mResult = mRealm.where(RunRecord.class).
                equalTo("usable",true)
                .findAllAsync();

        mResult.addChangeListener(new RealmChangeListener<RealmResults<RunRecord>>() {
            @Override
            public void onChange(RealmResults<RunRecord> element) {
                // The total is only computed once the async query has finished loading.
                if(element.isLoaded())
                {
                    double distance = 0;
                    if(element.size()>0)
                    {
                        for(int i = 0; i < element.size(); i++)
                        {
                            distance += element.get(i).getDistance();
                        }
                    }

                    // For example, records of 2500 and 1300 sum to 3800, passed as 3.8; an empty
                    // result passes 0.
                    mRunnerMetalsView.setDistance(distance/1000);
                }
            }
        });
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(com.lanriren.planetoid.R.drawable.sl_back);
        mTitleBar.setTitle(R.string.run_runner_metals_title);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
