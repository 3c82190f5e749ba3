/*
 * A help page that fetches the first few FAQ entries from the server on a background thread and
 * lists them as expandable rows. init only starts the thread. loadFaq builds the request from the
 * app id, the UI language and a range of FAQ_SIZE entries, parses the returned JSON into Faq
 * objects and posts the UI update to the main thread. The remaining methods open the introduction,
 * directions, full FAQ and feedback screens, or the phone dialer.
 */
package com.lanriren.planetoid.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lanriren.common.view.ExpandableLayout;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseFragment;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.ui.activity.DirectionActivity;
import com.lanriren.planetoid.ui.activity.FAQActivity;
import com.lanriren.planetoid.ui.activity.FeedbackActivity;
import com.lanriren.planetoid.ui.activity.IntroActivity;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.LanguageUtil;

import prinetia.Client;
import prinetia.FaqListParams;
import prinetia.FaqListResponse;

/**
 * 帮助：功能介绍、使用说明、常见问题（前几条从服务器取，更多见 FAQActivity）、意见反馈、联系客服
 */
public class HelpFragment extends BaseFragment {

    /** 帮助页上显示的常见问题条数 */
    private static final int FAQ_SIZE = 5;

    RelativeLayout mRlFuctionIntroduce;
    RelativeLayout mRlDirection;
    RelativeLayout mRlMoreFAQ;
    LinearLayout mLlFAQContainer;
    LinearLayout mLlFeedback;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFaq();
            }
        }).start();
    }

    /** 服务器返回的 Text 是常见问题的 JSON 数组：[{"question": ..., "answer": ...}] */
    private void loadFaq() {
        Client client = HttpUtils.newJimClient();
        if (client == null) {
            return;
        }
        FaqListParams params = new FaqListParams();
        params.setAppID(Constants.AppInfo.APP_ID);
        // Only Chinese or English is requested, so any language other than Chinese gets English.
        params.setLanguage(LanguageUtil.isZh() ? "zh" : "en");
        // Entries start at index 0, with at most FAQ_SIZE (5) of them.
        params.setFrom(0);
        params.setSize(FAQ_SIZE);
        FaqListResponse response = client.sendFaqList(params);
        // A missing response, a server error or an empty text is logged, and the list is left as
        // the layout has it.
        if (response == null || response.getError() != null || TextUtils.isEmpty(response.getText())) {
            L.getLogger().tag("Zero").i("faq: " + (response == null ? null : response.getError()));
            return;
        }
        // Gson maps each object's question and answer keys onto Faq's fields by name; malformed
        // JSON throws JsonSyntaxException on this background thread.
        final Faq[] faqs = new Gson().fromJson(response.getText(), Faq[].class);
        if (getActivity() == null || faqs == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null container ends the update without showing anything.
                if (mLlFAQContainer == null) {
                    return;
                }
                // Old rows are removed first, so a repeated load replaces the list instead of
                // adding to it.
                mLlFAQContainer.removeAllViews();
                for (Faq faq : faqs) {
                    ExpandableLayout item = new ExpandableLayout(getActivity());
                    item.setHeaderText(faq.question);
                    item.setContentText(faq.answer);
                    mLlFAQContainer.addView(item);
                }
            }
        });
    }

    void openFunctionIntroduceActivity() {
        Intent intent = new Intent(getActivity(), IntroActivity.class);
        // Tells IntroActivity that it was opened from the help page.
        intent.putExtra(IntroActivity.EXTRA_START_FROM_HELP, true);
        startActivity(intent);
    }

    void openDirectionActivity() {
        openActivity(DirectionActivity.class);
    }

    void openMoreFAQActivity() {
        openActivity(FAQActivity.class);
    }

    void doFeedback() {
        openActivity(FeedbackActivity.class);
    }

    void doConnectCs() {
        // ACTION_DIAL only fills in the number in the dialer, so the user still places the call
        // and no call permission is involved.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.help_cs_phone))));
    }

    /**
     * The field names must match the JSON keys, because Gson binds by name.
     */
    private static class Faq {
        String question;
        String answer;
    }
}
