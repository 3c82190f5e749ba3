/*
 * Collects a contact number and a problem description, checks them, and sends them to the server
 * as feedback. Pressing submit runs submit(), which checks the network and the inputs. It then
 * subscribes to the observable from createSendFeedbackObservable on a new thread and handles the
 * FeedbackSubmitResponse on the main thread. The Subscription is kept so onDestroy can cancel a
 * request still in flight. On success a toast is shown and the screen closes. A server error is
 * shown as a toast, and a 401 status also logs the user out and sends them to login.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.ActivityCollector;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.NetworkUtils;
import com.lanriren.planetoid.util.StringUtils;
import com.lanriren.planetoid.util.ToastUtils;

import prinetia.Client;
import prinetia.FeedbackSubmitParams;
import prinetia.FeedbackSubmitResponse;
import prinetia.ResponseError;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity {
    /**
     * Minimum trimmed description length; for example "too short" has 9 characters and is rejected
     * with feedback_desc_hint.
     */
    public static final int MIN_DESC_LENGTH = 10;
    @BindView(R.id.et_phone_qq) EditText mEtPhoneQq;
    @BindView(R.id.et_desc) EditText mEtDesc;
    @BindView(R.id.tv_submit) TextView mTvSubmit;
    /**
     * Holds the latest send subscription so onDestroy can unsubscribe it.
     */
    private Subscription mSubscription;
    @BindView(R.id.title_bar) TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(getString(R.string.help_feedback));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        submit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the main-thread callbacks from toasting or finishing after the
        // activity is gone; it stays null if submit never reached the send.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    private void submit() {
        // Without a connection nothing is checked, and only the unavailable_network toast is
        // shown.
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            String contactInfo = mEtPhoneQq.getText().toString().trim();
            String desc = mEtDesc.getText().toString().trim();
            L.getLogger().tag("Zero").i("desc: " + desc);
            // Contact info passes if StringUtils accepts it as either a QQ number or a mobile
            // number; the description is checked only after this.
            if (!StringUtils.isQQ(contactInfo) && !StringUtils.isMobileNum(contactInfo)) {
                ToastUtils.show(R.string.contact_info_hint);
                return;
            }
            if (desc.length() < MIN_DESC_LENGTH) {
                ToastUtils.show(R.string.feedback_desc_hint);
                return;
            }

            Client client = HttpUtils.newJimClient();
            // If no client is returned or its session is not valid, the method ends with no
            // request and no message.
            if (client != null && client.hasValidSession()) {
                // The network call runs on a new thread, and its result is delivered on the main
                // thread, where the toasts and activity calls in onNext must run.
                mSubscription = createSendFeedbackObservable(contactInfo, desc)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FeedbackSubmitResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures, including exceptions thrown while sending, are only
                                // logged; the user sees no message.
                                L.getLogger().tag("Zero").e(e);
                            }

                            @Override
                            public void onNext(FeedbackSubmitResponse submitResponse) {
                                ResponseError error = submitResponse.getError();
                                if (error != null) {
                                    String msg = error.getMessage();
                                    ToastUtils.show(msg);
                                    // A 401 status clears the stored user info, finishes every
                                    // activity tracked by ActivityCollector, opens LoginActivity
                                    // and finishes this screen.
                                    if (error.getStatus() == 401) {
                                        Config.UserInfo.clear();
                                        ActivityCollector.finishAll();
                                        openActivity(LoginActivity.class);
                                        finish();
                                    }
                                } else {
                                    ToastUtils.show(R.string.submit_ok);
                                    finish();
                                }
                            }
                        });
            }
        } else {
            ToastUtils.show(R.string.unavailable_network);
        }
    }

    /**
     * The observable is cold: nothing is sent until subscribe is called, and each subscription
     * builds and sends the request once.
     */
    private Observable<FeedbackSubmitResponse> createSendFeedbackObservable(final String contact, final String desc) {
        return Observable.create(new Observable.OnSubscribe<FeedbackSubmitResponse>() {
            @Override
            public void call(Subscriber<? super FeedbackSubmitResponse> subscriber) {
                try {
                    FeedbackSubmitParams feedbackSubmitParams = new FeedbackSubmitParams();
                    feedbackSubmitParams.setContent(desc);
                    feedbackSubmitParams.setContactInfo(contact);

                    L.getLogger().tag("Zero").i("feedbackSubmitParams: " + feedbackSubmitParams);
                    // A client is requested again from HttpUtils here instead of reusing the one
                    // checked in submit; sendFeedback returns its response on the subscribing
                    // thread.
                    FeedbackSubmitResponse response = HttpUtils.newJimClient().sendFeedback(feedbackSubmitParams);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception, including one from building the params, goes to onError
                    // instead of escaping the subscribe call.
                    subscriber.onError(e);
                }
            }
        });
    }
}
