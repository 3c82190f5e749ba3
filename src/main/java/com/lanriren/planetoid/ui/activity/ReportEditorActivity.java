/*
 * Collects a report for one headline and sends it in two chained background steps. doSubmit checks
 * that no task is still running and that the text is not blank. It then either uploads the
 * attached pictures with upLoadImage, which hands off to upLoadReport on success, or goes straight
 * to upLoadReport. Picked photos reach onActivityResult from the picker, pass through
 * SaveBitmapTask, and are appended to mAttachImages, from which the thumbnail row is rebuilt.
 * mAttachImages and mPhotoUrlList are shared between the main thread and the background tasks.
 * onDestroy cancels both tasks, so neither delivers a result to a finished screen.
 */
package com.lanriren.planetoid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.jscontrol.JSShareEntity;
import com.lanriren.planetoid.ui.model.SaveBitmapTask;
import com.lanriren.planetoid.util.AppUtils;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import prinetia.Client;
import prinetia.ComplaintSubmitParams;
import prinetia.ComplaintSubmitResponse;
import prinetia.UploadComplaintResponse;

import me.iwf.photopicker.PhotoPicker;

/**
 * Screen for writing a report about one headline: free text plus up to four picked photos,
 * submitted through the prinetia client. The calling activity receives RESULT_OK only after a
 * successful submit.
 */
public class ReportEditorActivity extends BaseActivity {

    private static final int REQUEST_IMAGE = 18;
    private static final String HEADLINE_ENTITY = "headline_entity";
    private TitleBar mTitleBar;
    private TextView mTitle;
    private ImageView mAddView;
    private EditText mContent;

    private JSShareEntity mEntity;
    private LinearLayout mImageViewContainer;

    private Point mImageViewSize;

    /**
     * The caller must be an Activity because the result comes back through its onActivityResult
     * with requesCode; the entity travels as a Serializable extra under HEADLINE_ENTITY.
     */
    public static void showReportEditorActivity(final Activity context, JSShareEntity entity, final int requesCode) {
        final Intent intent = new Intent(context, ReportEditorActivity.class);
        intent.putExtra(HEADLINE_ENTITY, entity);
        context.startActivityForResult(intent, requesCode);
    }

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private AsyncTask mUpLoadReportTask;
    private AsyncTask mUpImagesTask;
    /**
     * Local file paths returned by SaveBitmapTask, kept in pick order and appended on every pick;
     * the thumbnail row and the upload loop both walk this list.
     */
    private List<String> mAttachImages = new ArrayList<>();
    /**
     * Filled only by upLoadImage, one address per entry of mAttachImages and in the same order,
     * then read by upLoadReport.
     */
    private List<String> mPhotoUrlList = new ArrayList<>();
    private AtomicInteger mInteger = new AtomicInteger(0);
    /**
     * Horizontal margin in pixels applied to both sides of each thumbnail, read once from
     * resources in initData.
     */
    private int mMarginSize;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_editor;
    }

    public void initUI() {
        mTitle = (TextView) findViewById(R.id.report_title);
        mAddView = (ImageView) findViewById(R.id.add_photo);
        mContent = (EditText) findViewById(R.id.report_content);
        mImageViewContainer = (LinearLayout) findViewById(R.id.photo_container);
    }

    /**
     * Runs after initUI because it writes into mTitle; if the extra is missing or of another type,
     * mEntity stays null and the title is left as laid out.
     */
    public void initData() {

        final Intent intent = getIntent();
        final Serializable s = intent.getSerializableExtra(HEADLINE_ENTITY);

        if (s != null && (s instanceof JSShareEntity)) {
            mEntity = (JSShareEntity) s;
            mTitle.setText(mEntity.title);
        }

        mMarginSize = getResources().getDimensionPixelSize(R.dimen.select_image_margin);

        // The select_image_size dimension is used for both width and height, so every thumbnail is
        // a square of that many pixels.
        final int mCornerRadius = getResources().getDimensionPixelSize(R.dimen.select_image_size);
        mImageViewSize = new Point(mCornerRadius, mCornerRadius);
    }

    /**
     * Runs after initUI, since it attaches listeners to mAddView and mContent found there.
     */
    public void initListener() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle(R.string.share_report);
        mTitleBar.setLeftImageResource(R.drawable.ic_common_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.submit)) {
            @Override
            public void performAction(View view) {
                doSubmit();
            }
        });

        mAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMul();
            }
        });

        mContent.addTextChangedListener(mWatcher);
    }

    /**
     * Taps are ignored while either task is pending or running; during the chain the image task
     * only finishes after starting the report task, so one of them is always unfinished until the
     * whole submit ends.
     */
    private void doSubmit() {
        if ((mUpImagesTask != null && mUpImagesTask.getStatus() != AsyncTask.Status.FINISHED)
                || (mUpLoadReportTask != null && mUpLoadReportTask.getStatus() != AsyncTask.Status.FINISHED)) {
            return;
        }
        L.getLogger().tag("Zero").i("");
        mInteger.getAndSet(0);
        final String content = mContent.getText().toString().trim();
        L.getLogger().tag("Zero").i("content: " + content);
        // Content is trimmed, so text made only of spaces counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.report_content_toast);
        } else {
            // The pictures are uploaded first; the report follows with their addresses.
            if (mAttachImages.size() > 0) {
                upLoadImage();
            } else {
                upLoadReport(false);
            }
        }
    }

    /**
     * The content is read here on the main thread, before the task starts, so the background code
     * never touches the EditText.
     */
    private void upLoadReport(final boolean attach) {
        final String content = mContent.getText().toString().trim();
        mUpLoadReportTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {

                Object response = null;
                Client client = HttpUtils.newJimClient();
                if (client != null) {
                    ComplaintSubmitParams params = new ComplaintSubmitParams();
                    params.setContent(content);
                    params.setTitle(mEntity.title);
                    // mEntity.id must hold a decimal long; otherwise Long.parseLong throws
                    // NumberFormatException on the background thread.
                    params.setHeadlineId(Long.parseLong(mEntity.id));
                    L.getLogger().tag("Zero").i("params: " + params);
                    // mPhotoUrlList holds the addresses of the uploaded pictures.
                    for (int i = 0; i < mPhotoUrlList.size(); i++) {
                        params.addParamsAttachement(mPhotoUrlList.get(i));
                    }
                    final ComplaintSubmitResponse submitResponse = client.sendCommitComplaint(params);
                    // Success needs both a response and no error on it; a null client or a failed
                    // send leaves response null, and onPostExecute then shows the failure toast.
                    if (submitResponse != null && submitResponse.getError() == null) {
                        response = new Object();
                    }

                }
                return response;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (o != null) {
                    ToastUtils.show(R.string.report_success);
                    // Runs on the main thread; RESULT_OK tells the caller, such as
                    // ReportListActivity, that the report went through.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(R.string.report_failure);
                }
            }
        }.execute();

    }

    private void upLoadImage() {
        mUpImagesTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                Object response = null;
                Client client = HttpUtils.newJimClient();
                if (client != null) {
                    // Stops at the first failed picture; pictures already sent stay sent.
                    mPhotoUrlList.clear();
                    for (int i = 0; i < mAttachImages.size(); i++) {
                        UploadComplaintResponse uploadComplaintResponse = client.sendComplaintPic(mAttachImages.get(i));
                        if (uploadComplaintResponse == null || uploadComplaintResponse.getError() != null) {
                            return null;
                        }
                        mPhotoUrlList.add(uploadComplaintResponse.getURL());
                    }
                    L.getLogger().tag("Zero").i("mAttachImages: " + mAttachImages);
                    response = new Object();
                }
                return response;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (o != null) {
                    // The report is sent only after every picture has an address, so mPhotoUrlList
                    // is complete when upLoadReport reads it.
                    upLoadReport(true);
                } else {
                    ToastUtils.show(R.string.report_failure);
                }
            }
        }.execute();
    }

    private void selectMul() {
        // Allows at most four photos per pick, with camera and GIFs and no preview; the picker
        // answers with PhotoPicker.REQUEST_CODE, which onActivityResult checks for.
        PhotoPicker.builder()
                .setPhotoCount(4)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_IMAGE is not used here.
        if (resultCode != RESULT_OK || requestCode != PhotoPicker.REQUEST_CODE)
            return;

        List<String> mResults = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        new SaveBitmapTask(mResults, new SaveBitmapTask.SaveCallback() {
            @Override
            public void onComplete(final List<String> tempFiles) {

                // Picks accumulate: picking two photos and then three leaves five entries, and all
                // five are uploaded on submit.
                mAttachImages.addAll(tempFiles);

                // The row is rebuilt from the full list each time, so the thumbnails always match
                // mAttachImages in count and order.
                mImageViewContainer.removeAllViews();

                for (final String path : mAttachImages) {
                    ImageView view = new ImageView(ReportEditorActivity.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    lp.setMargins(mMarginSize, 0, mMarginSize, 0);

                    lp.width = mImageViewSize.x;
                    lp.height = mImageViewSize.y;

                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setLayoutParams(lp);

                    // With both disk and memory caching turned off, Glide reads each file from
                    // storage every time the row is rebuilt.
                    Glide.with(ReportEditorActivity.this)
                            .load(AppUtils.getFileUri(ReportEditorActivity.this, new File(path)))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .into(view);
                    mImageViewContainer.addView(view);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initUI();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUpImagesTask != null) {
            mUpImagesTask.cancel(true);
        }
        if (mUpLoadReportTask != null) {
            mUpLoadReportTask.cancel(true);
        }
    }
}
