/*
 * Login screen that checks the saved login flag, live-validates the account and password fields,
 * and signs the user in over the network. On init it requests permissions and adds a register
 * action to the title bar. If a login is already stored, it starts the BLE service, hands off to
 * MainActivity's cookie login and finishes. Otherwise, tapping the login button runs login() on a
 * worker thread; it validates again and subscribes to createLoginObservable. On success, saveInfo
 * writes the profile into Config.UserInfo before MainActivity replaces every open activity.
 * onDestroy releases mHandler and mSubscription.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.ActivityCollector;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.ble.BleHelper;
import com.lanriren.planetoid.database.RealmHelper;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.NetworkUtils;
import com.lanriren.planetoid.util.StringUtils;
import com.lanriren.planetoid.util.ToastUtils;

import prinetia.Prinetia;
import prinetia.LoginParams;
import prinetia.ResponseError;
import prinetia.UserInfoResponse;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    private Observable<CharSequence> mPwObservable;
    /**
     * Both observables skip their initial emission, so neither fires until the user edits that
     * field.
     */
    private Observable<CharSequence> mNumberObservable;
    /**
     * Holds the network login subscription so onDestroy can stop a late result from reaching a
     * destroyed activity; it is replaced on each login attempt.
     */
    private Subscription mSubscription;
    /**
     * Created with the activity, so the delayed error-clearing runnables run on the UI thread that
     * owns the EditText.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUtils.requestAllManifestPermissionsIfNecessary(this);
        initTitleBar();
        // There is no return after finish(), so monitorLoginState still runs in the
        // already-logged-in case.
        if (isLogin()) {
            BleHelper.startBleService(this);
            MainActivity.cookieLogin(LoginActivity.this);
            finish();
        }
        monitorLoginState();
    }

    /**
     * Creates the app directories as a side step before reading the stored login flag.
     */
    private boolean isLogin() {
        FileUtils.mkDirs();
        return Config.UserInfo.isLogin();
    }

    private void initTitleBar() {
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setActionTextColor(Color.WHITE);
        // Opens RegisterActivity on top of this screen without finishing it, so Back returns here.
        mTitleBar.addAction(new TitleBar.TextAction(getResources().getString(R.string.login_register)) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    private void monitorLoginState() {
        // RxTextView emits the current text on subscribe; skip(1) drops that first value so empty
        // fields are not flagged before the user types.
        mNumberObservable = RxTextView.textChanges(mEtAccount).skip(1);
        mPwObservable = RxTextView.textChanges(mEtPassword).skip(1);
        // The button stays enabled whatever the validity; the combined stream below only restyles
        // it, and login() repeats the checks on click.
        mBtnLogin.setEnabled(true);
        // combineLatest emits only after both fields have changed at least once, then again on
        // every later change to either field, pairing it with the other's latest text.
        Observable.combineLatest(mNumberObservable, mPwObservable, (CharSequence number, CharSequence password) -> {
            boolean isAccountValid = StringUtils.isMobileNum(number.toString()) || StringUtils.isEmail(number.toString());
            if (!isAccountValid) {
                mEtAccount.setError(getString(R.string.phont_hint));
            }
            boolean isPwValid = StringUtils.isPass(password.toString());
            if (!isPwValid) {
                mEtPassword.setError(getString(R.string.password_hint));
                // Each invalid password emission posts its own clear after 3000 ms, so a fast
                // typist queues several; onDestroy removes any still pending.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtPassword.setError(null);
                    }
                }, 3000);
            }

            // Button is styled as active only when the account is a phone number or email and the
            // password passes StringUtils.isPass.
            return isAccountValid && isPwValid;
        })
                .subscribe((Boolean isEnabled) -> {
                    if (isEnabled) {
                        mBtnLogin.setBackground(getResources().getDrawable(R.drawable.bg_enabled));
                        mBtnLogin.setTextColor(Color.WHITE);
                    } else {
                        mBtnLogin.setBackground(getResources().getDrawable(R.drawable.bg_disabled));
                        mBtnLogin.setTextColor(getResources().getColor(R.color.common_font_999999));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued runnables first keeps a pending setError(null) from touching the view
        // after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.iv_login_wechat, R.id.iv_login_weibo, R.id.iv_login_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                try {
                    // Runs login() off the main thread; exceptions inside it are caught and logged
                    // there, while the outer catch only sees failures to create or start the
                    // thread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                login();
                            } catch (Exception e) {
                                e.printStackTrace();
                                L.getLogger().tag("Zero").e(e.getMessage());
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    ToastUtils.show(R.string.login_fail);
                    e.printStackTrace();
                }
                break;
            case R.id.tv_forget_password:
                forgetPassword();
                break;
            case R.id.iv_login_wechat:
                loginWithWechat();
                break;
            case R.id.iv_login_weibo:
                loginWithWeibo();
                break;
            case R.id.iv_login_qq:
                loginWithQq();
                break;
        }
    }

    private void forgetPassword() {
        openActivity(ResetPasswordActivity.class);
    }

    private void loginWithWechat() {
    }

    private void loginWithWeibo() {
    }

    private void loginWithQq() {
    }

    private void login() {
        L.getLogger().tag("Zero").e("");
        L.getLogger().tag("Zero").e("isNetworkConnected: " + NetworkUtils.isNetworkConnected(getApplicationContext()));
        if (!(NetworkUtils.isNetworkConnected(getApplicationContext()))) {//如果没用网络
            runOnUiThread(new Runnable() {//显示没有可用网络
                @Override
                public void run() {
                    ToastUtils.show(R.string.unavailable_network);
                }
            });
        } else {
            // Trimming makes a whitespace-only entry count as empty. The checks run in order
            // (empty account, empty password, account format, password format), and only the first
            // failure is shown.
            String account = mEtAccount.getText().toString().trim();
            String password = mEtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show(R.string.login_input_account);
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.show(R.string.login_input_password);
            } else if (!StringUtils.isMobileNum(account) && !StringUtils.isEmail(account)) {
                ToastUtils.show(R.string.phont_hint);
            } else if (!StringUtils.isPass(password)) {
                ToastUtils.show(R.string.password_hint);
            } else {
                L.getLogger().tag("Zero").i("account: " + account);
                LoginParams params = Prinetia.newLoginParams();
                L.getLogger().tag("Zero").i("params: " + params);
                // A value matching the mobile pattern is sent as a phone; anything else reaching
                // here already passed isEmail and is sent as an email.
                if (StringUtils.isMobileNum(account)) {
                    params.setPhone(account);
                } else {
                    params.setEmail(account);
                }
                params.setPassword(password);
                // subscribeOn(newThread) puts the blocking sendLogin call on a fresh thread;
                // observeOn(mainThread) lets onNext and onError show toasts and start activities.
                mSubscription = createLoginObservable(params)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserInfoResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                L.getLogger().tag("Zero").e(e.getMessage());
                                ToastUtils.show(R.string.login_fail);
                            }

                            @Override
                            public void onNext(UserInfoResponse userInfoResponse) {
                                ResponseError error = userInfoResponse.getError();
                                // Server-side rejections arrive inside the response as a
                                // ResponseError rather than through onError, which only sees
                                // exceptions thrown by sendLogin.
                                if (error != null) {
                                    ToastUtils.show(error.getMessage());
                                } else {
                                    saveInfo(userInfoResponse);
                                    // Finishing all collected activities before opening
                                    // MainActivity and finishing this one leaves MainActivity
                                    // alone on the back stack.
                                    ActivityCollector.finishAll();
                                    openActivity(MainActivity.class);
                                    finish();
                                }
                            }
                        });
            }
        }
    }

    private void saveInfo(UserInfoResponse userInfoResponse) {
        Config.UserInfo.setId(userInfoResponse.getID());
        Config.UserInfo.setRegisterTime(userInfoResponse.getRegisterTime());
        Config.UserInfo.setNickName(userInfoResponse.getInfoNickname());
        // MALE is the default: 0 maps to MALE, 1 to FEMALE, and any other value, for example 2,
        // also stays MALE.
        UserSetting.Gender gender = UserSetting.Gender.MALE;
        int genderInt = (int) userInfoResponse.getInfoGender();
        switch (genderInt) {
            case 0:
                gender = UserSetting.Gender.MALE;
                break;
            case 1:
                gender = UserSetting.Gender.FEMALE;
                break;
        }
        Config.UserInfo.setPhone(userInfoResponse.getPhone());
        Config.UserInfo.setEmail(userInfoResponse.getEmail());
        Config.UserInfo.setGender(gender);
        String birthday = userInfoResponse.getInfoBirthday();
        Config.UserInfo.setBirthday(birthday);
        // Age is derived from the server's birthday string through DateUtils and stored next to
        // it.
        Config.UserInfo.setAge(DateUtils.getAgeByBirthday(birthday));
        Config.UserInfo.setAvatarUrl(userInfoResponse.getAvatarURL());
        Config.UserInfo.setHeight(userInfoResponse.getInfoHeight());
        Config.UserInfo.setWeight(userInfoResponse.getInfoWeight());
        // Setting the login flag last means the next launch takes the isLogin() branch in init and
        // skips this screen.
        Config.UserInfo.setLogin(true);
        // The Realm instance returned here is discarded.
        RealmHelper.getRealm();
        BleHelper.startBleService(this);
    }

    /**
     * The observable is cold: the synchronous HTTP login happens anew on each subscription,
     * emitting one response and completing, or calling onError with the caught exception.
     */
    private Observable<UserInfoResponse> createLoginObservable(LoginParams params) {
        return Observable.create(new Observable.OnSubscribe<UserInfoResponse>() {
            @Override
            public void call(Subscriber<? super UserInfoResponse> subscriber) {
                try {
                    UserInfoResponse userInfoResponse = HttpUtils.newJimClient().sendLogin(params);
                    subscriber.onNext(userInfoResponse);
                    subscriber.onCompleted();
                    L.getLogger().tag("Zero").i("");
                } catch (Exception e) {
                    L.getLogger().tag("Zero").e(e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }
}
