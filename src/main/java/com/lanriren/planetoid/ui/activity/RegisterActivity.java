/*
 * Registration screen that checks the account (phone number or email), password and verification
 * code as they are typed, and enables the send-code control and the register button to match.
 * Tapping send-code starts a 60-second countdown on that control and asks the server for an SMS or
 * email code, depending on the account's format. A server error cancels the countdown. Register
 * sends the fields off the main thread; on success it stores the user id and phone in Config,
 * starts the BLE service, opens UserInfoActivity and closes this screen. The countdown, code
 * request and register calls share one CompositeSubscription that onDestroy releases, and canClick
 * blocks a second code request while a countdown runs.
 */
package com.lanriren.planetoid.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ble.BleHelper;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.NetworkUtils;
import com.lanriren.planetoid.util.StringUtils;
import com.lanriren.planetoid.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import prinetia.Prinetia;
import prinetia.RegisterParams;
import prinetia.ResponseError;
import prinetia.UserInfoResponse;
import prinetia.VerifyEmailResponse;
import prinetia.VerifySmsResponse;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @description: 注册界面
 */

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_get_verification_code)
    TextView mTvGetVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.btn_register)
    TextView mBtnRegister;
    @BindView(R.id.include)
    TitleBar mTitleBar;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    /**
     * Text-change streams for the three inputs. RxTextView.textChanges emits the current text as
     * soon as it is subscribed, and skip(1) drops that first value so an empty form shows no
     * errors before the user types.
     */
    private Observable<CharSequence> mNumberObservable;
    private Observable<CharSequence> mPwObservable;
    private Observable<CharSequence> mVerificationCodeObservable;
    /**
     * Holds the countdown, code-request and register subscriptions so onDestroy can cancel them
     * together; it is created at the end of init and used only from click handlers.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * True while no countdown is running. It is cleared once a code request starts, and set again
     * when the countdown completes or fails, or when the server returns an error for the request.
     */
    private boolean canClick=true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUtils.requestAllManifestPermissionsIfNecessary(RegisterActivity.this);
        FileUtils.mkDirs();
        initTitleBar();
        // Both controls start disabled. The TextWatcher and the combineLatest stream enable them
        // only after the input passes validation.
        mTvGetVerificationCode.setEnabled(false);
        mBtnRegister.setEnabled(false);
        mNumberObservable = RxTextView.textChanges(mEtAccount).skip(1);
        mPwObservable = RxTextView.textChanges(mEtPassword).skip(1);
        mVerificationCodeObservable = RxTextView.textChanges(mEtVerificationCode).skip(1);
        monitorVerificationState();
        monitorRegisterState();
        mCompositeSubscription=new CompositeSubscription();
    }

    /**
     * The TextWatcher runs on every edit of the account field, separately from the Rx streams.
     * This lets send-code become usable before the password and code fields have been touched.
     */
    private void monitorVerificationState(){
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "abc" fails both checks, so send-code is disabled, greyed and an error
                // hint appears. A valid phone number or email address turns it on with white text.
                boolean isMobile= StringUtils.isMobileNum(s.toString()) || StringUtils.isEmail(s.toString());
                if(!isMobile) {
                    mTvGetVerificationCode.setEnabled(false);
                    mEtAccount.setError(getString(R.string.phont_hint));
                    mTvGetVerificationCode.setTextColor(getResources().getColor(R.color.common_font_999999));
                }else {
                    mTvGetVerificationCode.setEnabled(true);
                    mTvGetVerificationCode.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * When the intent extra "isfromIntro" is true, back opens LoginActivity and closes this screen
     * instead of popping the stack. The local variable name differs from the extra key.
     */
    @Override
    public void onBackPressed() {
        boolean isfromLogin = getIntent().getBooleanExtra("isfromIntro", false);
        if(isfromLogin){
            openActivity(LoginActivity.class);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * combineLatest emits nothing until each of the three streams has emitted once. Because of
     * skip(1), that means every field must be edited at least once. After that it re-evaluates on
     * any change, marks each invalid field with an error, and returns true only if all three pass.
     * Example: valid account, valid password, code "12a4" gives false, so the button stays
     * disabled with bg_disabled.
     */
    private void monitorRegisterState() {
        Observable.combineLatest(mNumberObservable, mPwObservable, mVerificationCodeObservable,
                (number, pw, verificationCode) -> {
                    boolean isMobile = StringUtils.isMobileNum(number.toString()) || StringUtils.isEmail(number.toString());
                    if (!isMobile) mEtAccount.setError(getString(R.string.phont_hint));
                    boolean isLength = StringUtils.isPass(pw.toString());
                    if (!isLength) mEtPassword.setError(getString(R.string.password_hint));
                    boolean isNumeric = StringUtils.isNumeric(verificationCode.toString());
                    if (!isNumeric) mEtVerificationCode.setError(getString(R.string.input_verification_code));
                    return isMobile && isLength && isNumeric;
                }
        ).subscribe(aBoolean -> {
            mBtnRegister.setEnabled(aBoolean);
            if(aBoolean){
                mBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_enabled));
            }else {
                mBtnRegister.setBackground(getResources().getDrawable(R.drawable.bg_disabled));
            }
        });
    }

    private void initTitleBar() {
        // The title bar's left click goes through onBackPressed, so the "isfromIntro" routing
        // applies to it as well.
        mTitleBar.setLeftImageResource(R.drawable.login_btn_back);
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setLeftClickListener(v -> onBackPressed());
    }

    /**
     * ButterKnife routes clicks on these three view ids here.
     */
    @OnClick({R.id.tv_get_verification_code, R.id.btn_register,R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                getVerificationCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_protocol:
                checkProtocol();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a running countdown and discards pending network results, so no
        // callback touches views after destroy.
        if (mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
    }

    private void getVerificationCode() {
        // When offline, the method returns before the countdown starts, so the control stays
        // usable.
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            ToastUtils.show(R.string.unavailable_network);
            return;
        }
        if(canClick){
            // interval emits 0, 1, 2… once a second on the main thread, with the first tick after
            // one second. take(61) shows 60s down to 0s (60 - 0 through 60 - 60). onCompleted then
            // restores the label and allows another request.
            Subscription timeSubscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .take(61)
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            mTvGetVerificationCode.setText(R.string.login_obtain_verification);
                            canClick=true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            canClick=true;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            mTvGetVerificationCode.setText(60 - aLong + "s");
                        }
                    });
            mCompositeSubscription.add(timeSubscription);
            // The request type follows the trimmed account's format. An account matching neither
            // check sends no request and leaves codeSubscription null, so only the countdown is
            // added.
            Subscription codeSubscription = null;
            String account = mEtAccount.getText().toString().trim();
            if (StringUtils.isMobileNum(account)) {
                //手机获取验证码
                codeSubscription = createSendVerifySmsObservable(account).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<VerifySmsResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            // A thrown exception is ignored here, so the countdown keeps running.
                            // Only an error carried inside the response resets it.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(VerifySmsResponse verifySmsResponse) {
                                ResponseError error = verifySmsResponse.getError();
                                if (error != null){
                                    ToastUtils.show(error.getMessage());
                                    // Unsubscribing the timer does not call its onCompleted, so
                                    // the label and canClick must be reset here by hand.
                                    timeSubscription.unsubscribe();
                                    mTvGetVerificationCode.setText(R.string.login_obtain_verification);
                                    canClick=true;
                                }
                            }
                        });
            }
            if (StringUtils.isEmail(account)) {
                //邮箱获取验证码
                codeSubscription = createSendVerifyEmailObservable(account).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<VerifyEmailResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(VerifyEmailResponse verifyEmailResponse) {
                                ResponseError error = verifyEmailResponse.getError();
                                if (error != null){
                                    ToastUtils.show(error.getMessage());
                                    timeSubscription.unsubscribe();
                                    mTvGetVerificationCode.setText(R.string.login_obtain_verification);
                                    canClick=true;
                                }
                            }
                        });
            }
            if (codeSubscription != null) mCompositeSubscription.add(codeSubscription);
            // This runs on the main thread before any timer tick or observed response can be
            // delivered there, so those callbacks' resets always come after this assignment.
            canClick=false;
        }

    }

    /**
     * The HTTP call is deferred until subscription and runs on the thread chosen by subscribeOn (a
     * new thread at the call site). It emits one response and completes, or passes any exception
     * to onError.
     */
    private Observable<VerifyEmailResponse> createSendVerifyEmailObservable(String email) {
        return Observable.create(new Observable.OnSubscribe<VerifyEmailResponse>() {
            @Override
            public void call(Subscriber<? super VerifyEmailResponse> subscriber) {
                try {
                    VerifyEmailResponse verifyEmailResponse = HttpUtils.newJimClient().sendVerifyEmail(email);
                    subscriber.onNext(verifyEmailResponse);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same pattern as the email request, but it calls the SMS endpoint with the phone number.
     */
    private Observable<VerifySmsResponse> createSendVerifySmsObservable(String phone) {
        return Observable.create(new Observable.OnSubscribe<VerifySmsResponse>() {
            @Override
            public void call(Subscriber<? super VerifySmsResponse> subscriber) {
                try {
                    VerifySmsResponse verifySmsResponse = HttpUtils.newJimClient().sendVerifySms(phone);
                    subscriber.onNext(verifySmsResponse);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
    private void checkProtocol(){
        // The protocol screen opens on top without finishing this one, so going back returns to
        // the filled-in form.
        openActivity(ProtocolActivity.class);
    }
    private void register() {
        // Registration is not attempted offline. A toast is shown and no subscription is created.
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            ToastUtils.show(R.string.unavailable_network);
            return;
        }
        RegisterParams registerParams = Prinetia.newRegisterParams();
        String account = mEtAccount.getText().toString().trim();
        // Only one of phone or email is set, chosen by the account's format. The password and
        // verification code are sent trimmed.
        if (StringUtils.isMobileNum(account)) {
            registerParams.setPhone(account);
        }
        if (StringUtils.isEmail(account)) {
            registerParams.setEmail(account);
        }
        String password = mEtPassword.getText().toString().trim();
        registerParams.setPassword(password);
        registerParams.setVerificationCode(mEtVerificationCode.getText().toString().trim());

        Subscription registerSubscription = createRegisterObservable(registerParams).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown by the register call is reported with a generic
                        // network-failure message.
                        ToastUtils.show(R.string.network_fail);
                    }

                    @Override
                    public void onNext(UserInfoResponse userInfoResponse) {
                        ResponseError error = userInfoResponse.getError();
                        // A server-side error such as a wrong code shows the server's message and
                        // keeps the user on this screen.
                        if (error != null) {
                            ToastUtils.show(error.getMessage());
                        } else {
                            // 注册成功
                            Config.UserInfo.setId(userInfoResponse.getID());
                            RealmHelper.getRealm();
                            BleHelper.startBleService(getBaseContext());
                            Config.UserInfo.setPhone(userInfoResponse.getPhone());
                            Map<String, Boolean> map = new HashMap<>();
                            map.put(UserInfoActivity.EXTRA_FROM_REGISTER, true);
                            openActivity(UserInfoActivity.class, map);
                            Config.UserInfo.setLogin(true);
                            finish();
                        }
                    }
                });

        // Tracked so that a response arriving after onDestroy is dropped instead of opening
        // activities.
        mCompositeSubscription.add(registerSubscription);
    }

    /**
     * Like the verification requests, the call is deferred until subscription and emits a single
     * response or an error.
     */
    private Observable<UserInfoResponse> createRegisterObservable(final RegisterParams params) {
        return Observable.create(new Observable.OnSubscribe<UserInfoResponse>() {
            @Override
            public void call(Subscriber<? super UserInfoResponse> subscriber) {
                try {
                    UserInfoResponse userInfoResponse = HttpUtils.newJimClient().sendRegister(params);
                    subscriber.onNext(userInfoResponse);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


}
