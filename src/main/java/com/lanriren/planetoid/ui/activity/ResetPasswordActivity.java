/*
 * Both buttons share one click handler, which first checks the network and that the account is a
 * mobile number or an e-mail address. The code button then asks the server to send a code by SMS
 * or e-mail, while the reset button validates the code and password and sends the reset. Network
 * calls go through request, which runs the blocking client call on a new thread and hands the
 * ResponseError back on the main thread; every subscription joins one CompositeSubscription that
 * onDestroy cancels.
 */
package com.lanriren.planetoid.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.NetworkUtils;
import com.lanriren.planetoid.util.StringUtils;
import com.lanriren.planetoid.util.ToastUtils;

import prinetia.Client;
import prinetia.Prinetia;
import prinetia.ResetPasswordParams;
import prinetia.ResponseError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @description: 找回密码界面: a code sent to the phone or e-mail, then a new password
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView mTvGetVerificationCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitleBar.setLeftImageResource(R.drawable.login_btn_back);
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setTitle(R.string.reset_password);
        mTitleBar.setLeftClickListener(v -> onBackPressed());
    }

    @OnClick({R.id.tv_get_verification_code, R.id.btn_reset})
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            ToastUtils.show(R.string.unavailable_network);
            return;
        }
        String account = mEtAccount.getText().toString().trim();
        // An account that is neither form is rejected before any request, and which form it is
        // decides between SMS and e-mail below.
        if (!StringUtils.isMobileNum(account) && !StringUtils.isEmail(account)) {
            mEtAccount.setError(getString(R.string.phont_hint));
            return;
        }
        if (view.getId() == R.id.tv_get_verification_code) {
            request(() -> {
                Client client = HttpUtils.newJimClient();
                // A mobile number is checked first and gets an SMS; anything else that passed the
                // check above gets an e-mail. With no onSuccess, a sent code shows nothing, and
                // only an error is shown.
                return StringUtils.isMobileNum(account) ? client.sendResetPasswordSms(account).getError()
                        : client.sendResetPasswordEmail(account).getError();
            }, null);
            return;
        }
        String code = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // Checks run in order and only the first failure is marked: the code must be non-empty
        // digits, then the password must pass StringUtils.isPass.
        if (TextUtils.isEmpty(code) || !StringUtils.isNumeric(code)) {
            mEtVerificationCode.setError(getString(R.string.input_verification_code));
        } else if (!StringUtils.isPass(password)) {
            mEtPassword.setError(getString(R.string.password_hint));
        } else {
            ResetPasswordParams params = Prinetia.newResetPasswordParams();
            // Uses the same mobile-first rule as sending the code, so the account goes in the
            // field matching the channel used.
            if (StringUtils.isMobileNum(account)) {
                params.setPhone(account);
            } else {
                params.setEmail(account);
            }
            params.setVerificationCode(code);
            params.setPassword(password);
            request(() -> HttpUtils.newJimClient().sendResetPassword(params).getError(), () -> {
                ToastUtils.show(R.string.reset_password_done);
                finish();
            });
        }
    }

    /** Runs a call off the main thread; shows the server's error, or runs onSuccess. */
    private void request(java.util.concurrent.Callable<ResponseError> call, Runnable onSuccess) {
        mCompositeSubscription.add(Observable.fromCallable(call)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    // A null ResponseError means success.
                    if (error != null) {
                        ToastUtils.show(error.getMessage());
                    } else if (onSuccess != null) {
                        onSuccess.run();
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so no result reaches a destroyed activity.
        mCompositeSubscription.unsubscribe();
    }
}
