/*
 * Lets the user view and edit a profile: avatar, nickname, sex, unit system, birthday, height and
 * weight. Each picker writes its selection into Config.UserInfo right away and updates its label,
 * keeping height in centimetres and weight in kilograms whatever unit is displayed. When the user
 * presses back or the next/exit button, uploadToCloud builds update parameters from
 * Config.UserInfo and from the birthday and nickname labels, then sends them on an RxJava io
 * thread; outside registration a logout request follows. A cropped avatar is decoded to a bitmap,
 * sent as base64 JPEG on a worker thread, and on success its URL is stored and a local broadcast
 * is sent.
 */
package com.lanriren.planetoid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.common.view.pickerview.OptionsPickerView;
import com.lanriren.common.view.pickerview.TimePickerView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.ActivityCollector;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.FileUtils;
import com.lanriren.planetoid.util.HttpUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.NetworkUtils;
import com.lanriren.planetoid.util.ToastUtils;
import com.lanriren.planetoid.util.UnitUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import prinetia.Client;
import prinetia.Prinetia;
import prinetia.ResponseError;
import prinetia.UpdateUserParams;
import prinetia.UpdateUserResponse;
import prinetia.UploadAvatarResponse;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoActivity extends BaseActivity {
    /**
     * Request code passed to openActivity for NicknameActivity; onActivityResult matches it to
     * read the returned nickname.
     */
    public static final int REQUEST_CODE_NICKNAME = 0x0001;
    /**
     * Request code for the storage permission asked in init; the result is forwarded to
     * imagePicker in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_REQUEST_PERMISSION = 0x000A;

    /**
     * Intent extra key; when true, the screen starts with unfilled labels and the next button goes
     * on to ConnectDeviceActivity instead of logging out.
     */
    public static final String EXTRA_FROM_REGISTER = UserInfoActivity.class.getName() + ".EXTRA_FROM_REGISTER";
    public static final String IMAGE_FILE_LOCATION = FileUtils.EXTERNAL_ROOT_PATH + File.separator + "head.jpeg";
    /**
     * Local broadcast action without extras, sent only after an avatar upload succeeds and its URL
     * has been stored in Config.UserInfo.
     */
    public static final String ACTION_IMAGE_UPLOAD_OK = UserInfoActivity.class.getName() + ".ACTION_IMAGE_UPLOAD_OK";

    /**
     * Integer column of the weight picker; cleared and refilled on each initWeightPicker call.
     */
    private List<String> mWeightData = new ArrayList<>();
    /**
     * Second picker column, parallel to mWeightData: one entry per row, all rows sharing the same
     * list of ".0" to ".9".
     */
    private List<List<String>> mWeightDecimalPointList;

    /**
     * Integer column of the height picker: whole feet in imperial, whole centimetres in metric.
     */
    private List<String> mHeightData = new ArrayList<>();
    /**
     * Parallel to mHeightData; every row shares one list of inches ("1" to "12") or of
     * half-centimetre suffixes (".0", ".5").
     */
    private List<List<String>> mHeightDecimalPointList;

    private List<String> mSexData;
    private List<String> mUnitData;

    private boolean isFromRegister = false;
    /**
     * Becomes true after the first unit selection; during registration populateUI fills the height
     * and weight labels only once it is set.
     */
    private boolean isOnceRegister = false;

    @BindView(R.id.title_bar)
    TitleBar        mTitleBar;
    @BindView(R.id.tv_next)
    TextView        mTvNext;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.rl_nickname)
    RelativeLayout  mRlNickname;
    @BindView(R.id.tv_nickname)
    TextView        mTvNickname;
    @BindView(R.id.rl_sex)
    RelativeLayout  mRlSex;
    @BindView(R.id.tv_sex)
    TextView        mTvSex;
    @BindView(R.id.rl_unit)
    RelativeLayout  mRlUnit;
    @BindView(R.id.tv_unit)
    TextView        mTvUnit;
    @BindView(R.id.rl_birthday)
    RelativeLayout  mRlBirthday;
    @BindView(R.id.tv_birthday)
    TextView        mTvBirthday;
    @BindView(R.id.rl_height)
    RelativeLayout  mRlHeight;
    @BindView(R.id.tv_height)
    TextView        mTvHeight;
    @BindView(R.id.rl_weight)
    RelativeLayout  mRlWeight;
    @BindView(R.id.tv_weight)
    TextView        mTvWeight;

    private TimePickerView        mTimePickerView;
    private OptionsPickerView<String> mSexOption;
    private OptionsPickerView<String> mWeightOption;
    private OptionsPickerView<String> mHeightOption;

    private OptionsPickerView<String> mUnitOption;

    private LocalBroadcastManager      mLocalBroadcastManager;

    private ImagePicker imagePicker = new ImagePicker();

    /**
     * Only cancelled and cleared in onDestroy.
     */
    private AsyncTask mLoginTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initSexPicker();
        initUnitPicker();
        initTimePicker();
        initHeightPicker();
        initWeightPicker();

        // With cropping on, the picked image arrives through onCropImage rather than onPickImage.
        imagePicker.setCropImage(true);

        isFromRegister = getIntent().getBooleanExtra(EXTRA_FROM_REGISTER, false);

        // During registration the labels keep their layout defaults until the user picks values.
        if (!isFromRegister) {
            populateUI();
        }

        // Disk caching is off, so the avatar is not loaded from Glide's disk cache; the
        // placeholder shows until the load finishes.
        Glide.with(this.getApplicationContext())
                .load(Config.UserInfo.getAvatarUrl())
                .placeholder(R.drawable.sidebar_default_avatar)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvAvatar);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Runtime permissions exist only from API 23, and the request is made only when write
        // storage is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_REQUEST_PERMISSION);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancel(true) may interrupt a running task; the reference is then dropped.
        if (mLoginTask != null) {
            mLoginTask.cancel(true);
            mLoginTask = null;
        }
    }

    /**
     * 显示用户选择的信息
     */
    private void populateUI() {
        // Outside registration the next button becomes a red exit button.
        if (!isFromRegister) {
            mTvNext.setText(R.string.exit);
            mTvNext.setTextColor(getResources().getColor(R.color.white));
            mTvNext.setBackgroundColor(getResources().getColor(R.color.red));
        }
        mTvNickname.setText(Config.UserInfo.getNickName());
        // Any gender other than FEMALE is shown as men.
        int sex = R.string.men;
        switch (Config.UserInfo.getGender()) {
            case MALE:
                sex = R.string.men;
                break;
            case FEMALE:
                sex = R.string.women;
                break;
            default:
                break;
        }
        int unit = R.string.men;
        switch (Config.UserInfo.getUnit()) {
            case METRIC_SYSTEM:
                unit = R.string.metric;
                break;
            case BRITISH_SYSTEM:
                unit = R.string.britain;
                break;
        }
        mTvSex.setText(sex);
        mTvUnit.setText(unit);

        // 非注册流程,或注册时已选择过单位,才显示身高体重
        if (!isFromRegister || (isFromRegister && isOnceRegister)) {
            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                // Stored centimetres are converted to feet; floor gives whole feet and the
                // remainder goes through ft2In, with the int cast dropping the fraction, so 5.74
                // ft shows 5 ft and the truncated inch value of 0.74 ft.
                float height = (float) UnitUtils.cm2Ft(Config.UserInfo.getHeight());
                int ft = (int) Math.floor(height);
                int in = (int) UnitUtils.ft2In(height - ft);

                mTvHeight.setText(getString(R.string.ft_in, Integer.toString(ft), Integer.toString(in)));

                // Stored kilograms are shown as pounds with one decimal.
                mTvWeight.setText(getString(R.string.lb, String.format(Locale.getDefault(),
                        "%.1f", UnitUtils.kg2Lb(Config.UserInfo.getWeight()))));
            } else {
                mTvHeight.setText(getString(R.string.cm, String.format(Locale.getDefault(),
                        "%.1f", Config.UserInfo.getHeight())));

                mTvWeight.setText(getString(R.string.kg, String.format(Locale.getDefault(),
                        "%.1f", Config.UserInfo.getWeight())));
            }
        }
        mTvBirthday.setText(Config.UserInfo.getBirthday());
        // Rebuilt here because a unit change alters the rows and the value each row means.
        initHeightPicker();
        initWeightPicker();
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.global_btn_left);
        mTitleBar.setTitle(R.string.input_info);
        mTitleBar.setTitleColor(R.color.color_000000);
        // Back arrow goes through onBackPressed, which also starts a profile upload.
        mTitleBar.setLeftClickListener(v -> onBackPressed());
        L.getLogger().tag("Zero").i("");
    }

    private void initSexPicker() {
        // Row order of the gender array sets the mapping: index 0 stores MALE, 1 stores FEMALE,
        // and any other index stores null.
        mSexData = Arrays.asList(getResources().getStringArray(R.array.gender));
        mSexOption = new OptionsPickerView<>(this);

        mSexOption.setPicker(mSexData);
        mSexOption.setTitle(getString(R.string.sex));
        mSexOption.setCyclic(false);
        mSexOption.setOnOptionsSelectListener((options1, option2, options3) -> {
            mTvSex.setText(mSexData.get(options1));

            UserSetting.Gender gender = null;
            switch (options1) {
                case 0:
                    gender = UserSetting.Gender.MALE;
                    break;
                case 1:
                    gender = UserSetting.Gender.FEMALE;
                    break;
            }
            Config.UserInfo.setGender(gender);
        });
    }

    private void initUnitPicker() {
        mUnitData = Arrays.asList(getResources().getStringArray(R.array.unit));
        mUnitOption = new OptionsPickerView<>(this);

        mUnitOption.setPicker(mUnitData);
        mUnitOption.setTitle(getString(R.string.unit));
        mUnitOption.setCyclic(false);
        mUnitOption.setCancelable(true);
        // The unit is stored before populateUI runs, because populateUI reads it to pick labels
        // and picker ranges; stored height and weight stay in centimetres and kilograms, so only
        // the display changes.
        mUnitOption.setOnOptionsSelectListener((options1, option2, options3) -> {
            mTvUnit.setText(mUnitData.get(options1));

            UserSetting.Unit unit = null;
            switch (options1) {
                case 0:
                    unit = UserSetting.Unit.METRIC_SYSTEM;
                    break;
                case 1:
                    unit = UserSetting.Unit.BRITISH_SYSTEM;
                    break;
            }
            Config.UserInfo.setUnit(unit);
            populateUI();

            // The flag is set after populateUI, so during registration the first unit choice
            // leaves the height and weight labels untouched and later choices refresh them.
            if (!isOnceRegister) {
                isOnceRegister = true;
            }
        });
    }

    private void initTimePicker() {
        // Day-precision picker opened on today's date.
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        mTimePickerView.setRange(1900, calendar.get(Calendar.YEAR)); // 设置起始年:1900  结束年份:当前年份
        mTimePickerView.setTime(calendar.getTime());
        mTimePickerView.setCyclic(false); //设置是否循环
        mTimePickerView.setCancelable(true); //设置是否能点击外部取消
        mTimePickerView.setOnTimeSelectListener(date -> {
            // The yyyy-MM-dd string is shown, stored as the birthday and used with DateUtils for
            // the age; uploadToCloud reads the birthday from the label, not from Config.
            String dateStr = DateUtils.getDateString(date, "yyyy-MM-dd");
            mTvBirthday.setText(dateStr);
            Config.UserInfo.setBirthday(dateStr);
            Config.UserInfo.setAge(DateUtils.getAgeByBirthday(date));
        });
    }

    private void initWeightPicker() {
        // The data list is a reused field and must be emptied; the picker itself is created anew
        // each time.
        mWeightData.clear();
        mWeightOption = new OptionsPickerView<>(this);
        mWeightOption.setTitle(getString(R.string.weight));

        // Ten suffixes ".0" to ".9", so weight is picked to a tenth.
        List<String> decimalPointList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            decimalPointList.add(String.format(Locale.getDefault(), ".%d", i));
        }
        mWeightDecimalPointList = new ArrayList<>();

        // Imperial gives 201 rows (0 to 200 lb), metric 61 rows (40 to 100 kg), each row paired
        // with the same suffix list.
        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
            for (int i = 0; i <= 200; i++) {
                mWeightData.add(String.valueOf(i));
                mWeightDecimalPointList.add(decimalPointList);
            }
        } else {
            for (int i = 40; i <= 100; i++) {
                mWeightData.add(String.valueOf(i));
                mWeightDecimalPointList.add(decimalPointList);
            }
        }

        mWeightOption.setPicker(mWeightData, mWeightDecimalPointList, false);

        mWeightOption.setCyclic(false);
        mWeightOption.setOnOptionsSelectListener((options1, option2, options3) -> {
            // Row and suffix strings are joined, so row "72" with ".5" gives "72.5" and parses to
            // 72.5f.
            String weight = mWeightData.get(options1) + mWeightDecimalPointList.get(options1).get(option2);

            float weightFloat = Float.parseFloat(weight);
            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                // Pounds are stored as kilograms via lb2Kg, while the label shows the picked pound
                // value with one decimal.
                Config.UserInfo.setWeight((float) UnitUtils.lb2Kg(weightFloat));

                mTvWeight.setText(getString(R.string.lb, String.format(Locale.getDefault(), "%.1f", weightFloat)));
            } else {
                Config.UserInfo.setWeight(weightFloat);

                // Metric stores the parsed kilograms as is and shows the joined string
                // unformatted.
                mTvWeight.setText(getString(R.string.kg, weight));
            }
        });
    }

    private void initHeightPicker() {
        // Rebuilt like the weight picker; the suffix list is created fresh for the current unit.
        mHeightData.clear();
        mHeightOption = new OptionsPickerView<>(this);
        mHeightOption.setTitle(getString(R.string.height));

        List<String> decimalPointList = new ArrayList<>();

        if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
            // Inch column holds "1" to "12", twelve entries, and shares one list across all 11
            // feet rows (0 to 10).
            for (int i = 1; i <= 12; ) {
                decimalPointList.add(String.format(Locale.getDefault(), "%d", i++));
            }
            mHeightDecimalPointList = new ArrayList<>();

            // 0 ~ 10 ft
            for (int i = 0; i <= 10; ) {
                mHeightData.add(String.valueOf(i++));
                mHeightDecimalPointList.add(decimalPointList);
            }
        } else {
            // The loop steps by 5 from 0, adding only ".0" and ".5".
            for (int i = 0; i < 10; ) {
                decimalPointList.add(String.format(Locale.getDefault(), ".%d", i));
                i += 5;
            }
            mHeightDecimalPointList = new ArrayList<>();

            // Metric rows run from 130 to 230 cm, 101 rows.
            for (int i = 130; i <= 230; ) {
                mHeightData.add(String.valueOf(i++));
                mHeightDecimalPointList.add(decimalPointList);
            }
        }

        mHeightOption.setPicker(mHeightData, mHeightDecimalPointList, false);

        mHeightOption.setCyclic(false);
        mHeightOption.setOnOptionsSelectListener((options1, option2, options3) -> {
            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                String height = mHeightData.get(options1);
                String inch = mHeightDecimalPointList.get(options1).get(option2);

                // Feet plus in2Ft of the inch value gives fractional feet, so 5 and "6" become 5 +
                // in2Ft(6), which ft2Cm turns into the stored centimetres; the label shows the raw
                // feet and inch strings.
                float heightFloat = (float) Integer.parseInt(height) + (float) UnitUtils.in2Ft(Integer.parseInt(inch));
                Config.UserInfo.setHeight((float) UnitUtils.ft2Cm(heightFloat));

                mTvHeight.setText(getString(R.string.ft_in, height, inch));
            } else {
                // Row "170" with ".5" gives "170.5", stored directly as 170.5 cm.
                String height = mHeightData.get(options1) + mHeightDecimalPointList.get(options1).get(option2);

                float heightFloat = Float.parseFloat(height);
                Config.UserInfo.setHeight(heightFloat);

                mTvHeight.setText(getString(R.string.cm, height));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to imagePicker first, so its pick and crop steps advance whatever the
        // request code; the nickname is read only on RESULT_OK.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NICKNAME:
                    // The nickname goes both to the label, which uploadToCloud reads, and to
                    // Config.UserInfo.
                    String nickname = data.getStringExtra(NicknameActivity.EXTRA_NICKNAME);
                    mTvNickname.setText(nickname);
                    Config.UserInfo.setNickName(nickname);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The upload starts on a plain thread with thenLogout false, after super.onBackPressed has
        // started closing the screen.
        super.onBackPressed();

        new Thread() {
            public void run() {
                uploadToCloud(false);
            }
        }.start();
    }

    @OnClick({R.id.iv_avatar, R.id.rl_nickname, R.id.rl_sex, R.id.rl_birthday,
            R.id.rl_unit, R.id.rl_height, R.id.rl_weight, R.id.tv_next})
    public void onClick(View view) {
        // Each row opens its picker; the avatar opens the image chooser and tv_next saves and
        // moves on.
        switch (view.getId()) {
            case R.id.iv_avatar:
                L.getLogger().tag("Zero").i("R.id.iv_avatar");
                pickPhoto();
                break;

            case R.id.rl_nickname:
                setNickName();
                break;

            case R.id.rl_sex:
                setSex();
                break;

            case R.id.rl_birthday:
                setBirthday();
                break;

            case R.id.rl_unit:
                setUnit();
                break;

            case R.id.rl_height:
                setHeight();
                break;

            case R.id.rl_weight:
                setWeight();
                break;

            case R.id.tv_next:
                goNext();
                break;
        }
    }

    private void pickPhoto() {
        startChooser();
    }

    /**
     * Start pick image activity with chooser.
     */
    private void startChooser() {
        // onPickImage is left empty because, with cropping on, the result comes through
        // onCropImage.
        imagePicker.startChooser(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {

            }

            @Override
            public void onCropImage(Uri imageUri) {
                // The bitmap is shown at once and then uploaded.
                Bitmap bitmap = decodeUriAsBitmap(imageUri);
                mIvAvatar.setImageBitmap(bitmap);
                uploadImage(bitmap);
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Oval, single-touch crop without guidelines, fixed 1:1 and requested at 100 by
                // 100 pixels.
                builder.setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.OVAL)
                        .setRequestedSize(100, 100)
                        .setAspectRatio(1, 1);
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
            }
        });
    }

    private Bitmap decodeUriAsBitmap(@NonNull Uri uri) {
        Bitmap bitmap = null;
        try {
            // Returns null when the stream cannot be opened (the exception is only logged) or when
            // decodeStream cannot decode it.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void uploadImage(@NonNull Bitmap bm) {
        // The network call runs on a new thread; the response is handled on the UI thread through
        // runOnUiThread.
        new Thread(() -> {
            Client client      = HttpUtils.newJimClient();
            // Sent as a data URI: the JPEG MIME prefix followed by the base64 body.
            String base64Image = "data:image/jpeg;base64," + bitmap2StrByBase64(bm);
            UploadAvatarResponse response = client.sendUploadAvatarBase64(base64Image);
            if (response != null) {
                runOnUiThread(() -> {
                    if (mLocalBroadcastManager != null && response != null) {
                        ResponseError error = response.getError();
                        if (error != null) {
                            String msg = error.getMessage();
                            ToastUtils.show(msg);
                            // A 401 status clears the stored user, finishes every activity through
                            // ActivityCollector and opens LoginActivity.
                            if (error.getStatus() == 401) {
                                Config.UserInfo.clear();
                                ActivityCollector.finishAll();
                                openActivity(LoginActivity.class);
                                finish();
                            }
                        } else {
                            ToastUtils.show(response.getMessage());
                            // On success the new URL is stored and ACTION_IMAGE_UPLOAD_OK is
                            // broadcast locally.
                            Config.UserInfo.setAvatarUrl(response.getURL());
                            mLocalBroadcastManager.sendBroadcast(new Intent(ACTION_IMAGE_UPLOAD_OK));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage permission asked in init is also answered here, so imagePicker sees that
        // result too.
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private String bitmap2StrByBase64(Bitmap bm) {
        // A null bitmap gives an empty string, so only the data URI prefix is sent.
        if (null == bm) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG quality 40; flag 2 is Base64.NO_WRAP, so the encoded string has no line breaks.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, 2);
    }

    /**
     * 点击下一步/退出登录,需要保存个人信息
     */
    private void goNext() {
        // In both branches the profile is read and its upload started first, before navigating
        // away or logging out. Outside registration the logout request follows the upload.
        uploadToCloud(!isFromRegister);
        if (isFromRegister) {
            // In registration the flow continues to device connection after the upload has
            // started.
            openActivity(ConnectDeviceActivity.class);
        } else {
            logout();
        }
    }

    private void logout() {
        // The logout request runs in the background after the profile upload, while local state
        // is cleared and the login screen opened right away without waiting for the server.
        Config.UserInfo.clear();
        ActivityCollector.finishAll();
        openActivity(LoginActivity.class);
        L.getLogger().tag("Zero").e("openActivity LoginActivity");
    }

    private void sendLogout() {
        // Blocking network call; it runs on a worker thread, either the io thread in doOnTerminate
        // or a new Thread when offline.
        Client client = HttpUtils.newJimClient();
        client.sendLogout();
        L.getLogger().tag("Zero").e("sendLogout");
    }

    private void uploadToCloud(final boolean thenLogout) {
        // Without a network the method only shows a toast and sends no profile.
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            ToastUtils.show(R.string.unavailable_network);
            // Even without a network, a requested logout is still sent on a new thread.
            if (thenLogout) {
                new Thread(this::sendLogout).start();
            }
            return;
        }
        // Parameters are built on the calling thread before subscribing, so logout can clear
        // Config.UserInfo right afterwards without changing what is sent.
        if (mTvBirthday != null && mTvNickname != null) {
            UpdateUserParams params = Prinetia.newUpdateUserParams();
            // Gender is encoded as 0 for MALE, 1 for FEMALE and -1 for anything else.
            long gender = -1;
            switch (Config.UserInfo.getGender()) {
                case MALE:
                    gender = 0;
                    break;
                case FEMALE:
                    gender = 1;
                    break;
                default:
                    break;
            }
            L.getLogger().tag("Zero").i("getHeight: " + Config.UserInfo.getHeight());
            L.getLogger().tag("Zero").i("getWeight: " + Config.UserInfo.getWeight());
            params.setGender(gender);
            // Birthday and nickname come from the labels, and the nickname is trimmed.
            params.setBirthday(mTvBirthday.getText().toString());
            // Casting to long truncates, so 170.5 cm is sent as 170 and 72.9 kg as 72.
            params.setHeight((long) Config.UserInfo.getHeight());
            params.setWeight((long) Config.UserInfo.getWeight());
            params.setNickname(mTvNickname.getText().toString().trim());
            L.getLogger().tag("Zero").i("params: " + params);

            createUpdateInfoObservable(params)
                    .doOnTerminate(() -> {
                        if (thenLogout) {
                            sendLogout();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UpdateUserResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(UpdateUserResponse updateUserResponse) {
                            // Runs on the main thread because of observeOn; a server error is
                            // shown as a toast.
                            if (updateUserResponse != null) {
                                ResponseError error = updateUserResponse.getError();
                                if (error != null) {
                                    ToastUtils.show(error.getMessage());
                                }
                                L.getLogger().tag("Zero").i(updateUserResponse.toString());
                            }
                        }
                    });
        }
    }

    private Observable<UpdateUserResponse> createUpdateInfoObservable(UpdateUserParams params) {
        // Each subscription creates a new client and sends one update request; any exception is
        // passed to onError.
        return Observable.create(new Observable.OnSubscribe<UpdateUserResponse>() {
            @Override
            public void call(Subscriber<? super UpdateUserResponse> subscriber) {
                try {
                    Client client = HttpUtils.newJimClient();
                    UpdateUserResponse response = client.sendUpdateUser(params);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private void setWeight() {
        mWeightOption.show();
    }

    private void setHeight() {
        mHeightOption.show();
    }

    private void setUnit() {
        mUnitOption.show();
    }

    private void setBirthday() {
        mTimePickerView.show();
    }

    private void setSex() {
        mSexOption.show();
    }

    private void setNickName() {
        // Opened for a result so onActivityResult can pick up the chosen nickname.
        openActivity(NicknameActivity.class, null, REQUEST_CODE_NICKNAME);
    }
}
