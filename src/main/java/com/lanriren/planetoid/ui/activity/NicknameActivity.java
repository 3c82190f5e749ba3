/*
 * Lets the user enter a nickname of at most MAX_LENGTH characters, shows how many characters are
 * left as they type, and returns the trimmed name to the caller under EXTRA_NICKNAME with
 * RESULT_OK. The title bar's left button cancels through onBackPressed, and its confirm action
 * calls confirm.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.util.ToastUtils;

public class NicknameActivity extends BaseActivity {
    /**
     * Result key built from the class name; the caller reads the nickname from the result intent
     * under this key.
     */
    public static final String EXTRA_NICKNAME = NicknameActivity.class.getName() + ".EXTRA_NICKNAME";
    private static final int MAX_LENGTH = 8;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.tv_remaining)
    TextView mTvRemaining;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvRemaining.setText(getString(R.string.nickname_remaining, MAX_LENGTH));
        // The length filter keeps the text at or under MAX_LENGTH, so the remaining count shown
        // below never drops below zero.
        mEtNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 3 characters typed shows 5 remaining out of 8.
                mTvRemaining.setText(getString(R.string.nickname_remaining, MAX_LENGTH - editable.length()));
            }
        });
        mTitleBar.setLeftText(R.string.dialog_cancel);
        mTitleBar.setTitle(getString(R.string.nickname));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return getString(R.string.dialog_confirm);
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void setView(View view) {

            }

            @Override
            public void setDrawable(int drawable) {

            }

            @Override
            public void performAction(View view) {
                confirm();
            }
        });
    }

    /**
     * The empty check uses the untrimmed text, and trimming applies only to the returned value;
     * empty input shows a toast and keeps the screen open.
     */
    private void confirm() {
        if (mEtNickname.getText().toString().length() <= 0) {
            ToastUtils.show(R.string.input_your_nickname);
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_NICKNAME, mEtNickname.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
