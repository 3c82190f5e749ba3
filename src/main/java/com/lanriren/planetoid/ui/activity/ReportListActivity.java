/*
 * Shows the report categories for one headline and opens ReportEditorActivity when any of them is
 * tapped. Each category view shares the same click handler, which passes on only the headline
 * entity and EDITOR_CODE, so the choice of category is not sent on. When the editor returns
 * RESULT_OK, this screen finishes as well, so a successful report closes both screens.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.jscontrol.JSShareEntity;

import java.io.Serializable;

public class ReportListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same key that ReportEditorActivity reads, so the entity received here can be handed on
     * unchanged.
     */
    private static final String HEADLINE_ENTITY = "headline_entity";
    private TitleBar mTitleBar;
    private JSShareEntity mEntity;
    public static int EDITOR_CODE = 12;

    public static void showReportListActivity(Context context, JSShareEntity entity) {
        final Intent intent = new Intent(context, ReportListActivity.class);
        intent.putExtra(HEADLINE_ENTITY, entity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_list;
    }

    /**
     * If the extra is missing or of another type, mEntity stays null and is passed on to the
     * editor as null.
     */
    public void initData() {
        final Intent intent = getIntent();
        final Serializable s = intent.getSerializableExtra(HEADLINE_ENTITY);

        if (s != null && (s instanceof JSShareEntity)) {
            mEntity = (JSShareEntity) s;
        }
    }

    public void initListener() {
        findViewById(R.id.authorized_type).setOnClickListener(this);
        findViewById(R.id.fraud_type).setOnClickListener(this);
        findViewById(R.id.pornography_type).setOnClickListener(this);
        findViewById(R.id.untrue_type).setOnClickListener(this);
        findViewById(R.id.illegal_type).setOnClickListener(this);
        findViewById(R.id.harassment_type).setOnClickListener(this);
        findViewById(R.id.violations_type).setOnClickListener(this);
        findViewById(R.id.tort_type).setOnClickListener(this);
        findViewById(R.id.other_type).setOnClickListener(this);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle(R.string.share_report);
        mTitleBar.setLeftImageResource(R.drawable.ic_common_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful submit closes this list; a back press in the editor returns
        // RESULT_CANCELED, which leaves the list open for another choice.
        if (resultCode == RESULT_OK && requestCode == EDITOR_CODE) {
            finish();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        ReportEditorActivity.showReportEditorActivity(this, mEntity, EDITOR_CODE);
    }
}
