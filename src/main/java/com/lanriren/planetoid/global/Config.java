/*
 * Keeps app, run and user settings as key-value pairs through SpfUtils. Static getters fall back
 * to a default when a key is unset, and setters write straight through. init passes the
 * application context to SpfUtils ahead of the accessors that read and write through it. Run
 * settings and the user profile live in nested classes. Many of their keys are built from the
 * nested class's name, so moving or renaming those classes changes the keys and values already
 * stored are no longer found. UserInfo.clear resets the profile by writing default values back
 * rather than removing keys.
 */
package com.lanriren.planetoid.global;

import android.app.Application;
import android.content.Context;

import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.SpfUtils;

public class Config {

    public static void init(Context context) {
        // Taking the application context and not the caller's context means a short-lived
        // component such as an Activity is not the one passed on; the cast holds because an app's
        // application context is its Application object.
        SpfUtils.setApplication((Application) context.getApplicationContext());
    }

    public static class LastSyncId {

        /**
         * These keys are built once, when the class is first loaded, from the user id at that
         * moment, so a later setId does not change them; before any id is stored the id part is
         * -1.
         */
        private static String EXTRA_RUN = "last-sync-id-run-" + UserInfo.getId();
        private static String EXTRA_ECG = "last-sync-id-ecg-" + UserInfo.getId();
    }

    public static String getJSFont() {
        return SpfUtils.getString("js_font_setting", "");
    }

    public static void setJSFont(String font) {
        SpfUtils.putString("js_font_setting", font);
    }

    public static String getJSBold() {
        return SpfUtils.getString("js_bold_setting", "");
    }

    public static void setJSBold(String bold) {
        SpfUtils.putString("js_bold_setting", bold);
    }

    /**
     * Unset reads give false, so a fresh install reports that the service may not run until
     * setCanRunService(true) is called.
     */
    public static boolean getCanRunService() {
        return SpfUtils.getBoolean("can_run_service", false);
    }

    public static void setCanRunService(boolean canRunService) {
        SpfUtils.putBoolean("can_run_service", canRunService);
    }

    public static boolean getIsPause() {
        return SpfUtils.getBoolean("get_isPause", false);
    }

    /**
     * Reads and writes share the key "get_isPause"; keep the two in step if the key is ever
     * changed.
     */
    public static void setPause(boolean isPause) {
        SpfUtils.putBoolean("get_isPause", isPause);
    }


    /**
     * 跑步设置
     */
    public static class RunSettingConfig {
        /**
         * Voice broadcast kinds stored as plain ints by setVoiceType; getVoiceType falls back to
         * type 1 when nothing is stored.
         */
        public static int VOICE_BROADCAST_TYPE_0 = 0;
        public static int VOICE_BROADCAST_TYPE_1 = 1;
        public static int VOICE_BROADCAST_TYPE_2 = 2;
        public static int VOICE_BROADCAST_TYPE_3 = 3;


        /**
         * Keys made from the class name plus a suffix; RunSettingConfig.class.getName() includes
         * the enclosing class, giving a key that ends in "Config$RunSettingConfig.extra.DISTANCE".
         */
        private static String EXTRA_DISTANCE = RunSettingConfig.class.getName() + ".extra.DISTANCE";
        private static String EXTRA_TIME = RunSettingConfig.class.getName() + ".extra.TIME";
        private static String EXTRA_COUNTDOWN = RunSettingConfig.class.getName() + ".extra.COUNTDOWN";

        private static String EXTRA_AUTO_PAUSE = RunSettingConfig.class.getName() + ".extra.AUTO_PAUSE";

        private static String EXTRA_INDOOR_RUNNING = RunSettingConfig.class.getName() + ".extra.EXTRA_INDOOR_RUNNING";

        public static int getVoiceType() {
            return SpfUtils.getInt("run_settings_voice_type", VOICE_BROADCAST_TYPE_1);
        }


        public static void setVoiceType(int voiceType) {
            SpfUtils.putInt("run_settings_voice_type", voiceType);
        }

        public static String getDistance() {
            // Called without a default, so the result for an unset key is whatever SpfUtils
            // returns in that case.
            return SpfUtils.getString(EXTRA_DISTANCE);
        }

        public static void setDistance(String distance) {
            SpfUtils.putString(EXTRA_DISTANCE, distance);
        }

        public static String getTime() {
            return SpfUtils.getString(EXTRA_TIME);
        }

        public static void setTime(String time) {
            SpfUtils.putString(EXTRA_TIME, time);
        }

        public static int getCountdown() {
            return SpfUtils.getInt(EXTRA_COUNTDOWN);
        }

        public static void setCountdown(int countdown) {
            SpfUtils.putInt(EXTRA_COUNTDOWN, countdown);
        }

        public static boolean getAutoPause() {
            return SpfUtils.getBoolean(EXTRA_AUTO_PAUSE);
        }

        public static void setAutoPause(boolean isAutoPause) {
            SpfUtils.putBoolean(EXTRA_AUTO_PAUSE, isAutoPause);
        }

        public static boolean getIndoorRunning() {
            boolean indoor = SpfUtils.getBoolean(EXTRA_INDOOR_RUNNING, false);
            // Each read logs the value, so a caller that polls this often writes a log line every
            // time.
            L.getLogger().tag("Zero").i("indoor: " + indoor);
            return indoor;
        }

        public static void setIndoorRunning(boolean indoorRunning) {
            SpfUtils.putBoolean(EXTRA_INDOOR_RUNNING, indoorRunning);
        }

        public static boolean getVoiceBroadCast() {
            return SpfUtils.getBoolean("run_settings_voice_broadcast", false);
        }

        public static void setVoiceBroadCast(boolean isVoiceBroadCast) {
            SpfUtils.putBoolean("run_settings_voice_broadcast", isVoiceBroadCast);
        }

        public static boolean getAfterRunTensile() {
            return SpfUtils.getBoolean("after_running_the_tensile", false);
        }

        public static void setAfterRunTensile(boolean isAfterRunTensile) {
            SpfUtils.putBoolean("after_running_the_tensile", isAfterRunTensile);
        }

        public static boolean getRunEcgRisk() {
            return SpfUtils.getBoolean("run_settings_ecg_risk", false);
        }

        public static void setRunEcgRisk(boolean isRunEcgRisk) {
            SpfUtils.putBoolean("run_settings_ecg_risk", isRunEcgRisk);
        }

        public static boolean getHRSecurity() {
            return SpfUtils.getBoolean("heart_rate_security", false);
        }

        public static void setHRSecurity(boolean isHRSecurity) {
            SpfUtils.putBoolean("heart_rate_security", isHRSecurity);
        }

        public static boolean getHRZone() {
            return SpfUtils.getBoolean("heart_rate_zone", false);
        }

        public static void setHRZone(boolean isHRZone) {
            SpfUtils.putBoolean("heart_rate_zone", isHRZone);
        }

        public static boolean getRunMileageBroadCast() {
            return SpfUtils.getBoolean("run_settings_mileage", false);
        }

        public static void setRunMileageBroadCast(boolean isRunMileage) {
            SpfUtils.putBoolean("run_settings_mileage", isRunMileage);
        }

        public static float getRunMileageFrequency() {
            // Unset reads give 1f.
            return SpfUtils.getFloat("run_settings_mileage_frequency", 1f);
        }

        public static void setRunMileageFrequency(float runMileageFrequency) {
            SpfUtils.putFloat("run_settings_mileage_frequency", runMileageFrequency);
        }

        public static boolean getRunTimeBroadCast() {
            return SpfUtils.getBoolean("run_settings_times", false);
        }

        public static void setRunTimeBroadCast(boolean isRunTime) {
            SpfUtils.putBoolean("run_settings_times", isRunTime);
        }

        /**
         * 默认10分钟提醒
         */
        public static int getRunTimeFrequency() {

            // The stored value is in seconds: the default 10 * 60 = 600 is ten minutes.
            return SpfUtils.getInt("run_settings_times_frequency", 10 * 60);
        }

        public static void setRunTimeFrequency(int runTimeFrequency) {
            // Takes minutes and stores seconds: setRunTimeFrequency(5) stores 300, and
            // getRunTimeFrequency then returns 300, not 5.
            SpfUtils.putInt("run_settings_times_frequency", runTimeFrequency * 60);
        }

    }

    /**
     * 用户设置
     */
    public static class UserInfo {

        /**
         * Class.getName() of a nested class includes the outer class, so every UserInfo key starts
         * with the full name of Config$UserInfo.
         */
        private static final String TAG = UserInfo.class.getName();

        private static String EXTRA_NICKNAME = TAG + ".extra.NICKNAME";
        private static String EXTRA_ID = TAG + ".extra.ID";
        private static String EXTRA_AGE = TAG + ".extra.AGE";
        private static String EXTRA_GENDER = TAG + ".extra.GENDER";
        private static String EXTRA_UNIT = TAG + ".extra.UNIT";
        private static String EXTRA_HEIGHT = TAG + ".extra.HEIGHT";
        private static String EXTRA_WEIGHT = TAG + ".extra.WEIGHT";
        private static String EXTRA_ICON = TAG + ".extra.ICON";
        private static String EXTRA_FIRST_LAUNCH = TAG + ".extra.FIRST_LAUNCH";
        private static String EXTRA_BIRTHDAY = TAG + ".extra.BIRTHDAY";
        private static String EXTRA_IS_LOGIN = TAG + ".extra.IS_LOGIN";
        private static String EXTRA_PHONE = TAG + ".extra.PHONE";
        private static String EXTRA_EMAIL = TAG + ".EXTRA_EMAIL";
        private static String EXTRA_PASSWORD = TAG + ".extra.PASSWORD";
        private static String EXTRA_REGISTER_TIME = TAG + ".EXTRA_REGISTER_TIME";


        public static long getId() {
            // -1 stands for no stored id; clear writes -1 back.
            return SpfUtils.getLong(EXTRA_ID, -1L);
        }

        public static void setId(long id) {
            SpfUtils.putLong(EXTRA_ID, id);
        }

        public static long getRegisterTime() {
            return SpfUtils.getLong(EXTRA_REGISTER_TIME, -1L);
        }

        public static void setRegisterTime(long time) {
            SpfUtils.putLong(EXTRA_REGISTER_TIME, time);
        }

        public static String getNickName() {
            return SpfUtils.getString(EXTRA_NICKNAME, "小强");
        }

        public static void setNickName(String name) {
            SpfUtils.putString(EXTRA_NICKNAME, name);
        }

        public static int getAge() {
            return SpfUtils.getInt(EXTRA_AGE, 20);
        }

        public static void setAge(int age) {
            SpfUtils.putInt(EXTRA_AGE, age);
        }

        /**
         * 性别
         */
        public static UserSetting.Gender getGender() {
            // Stored codes: 1 female, 2 male, 0 unknown; unset reads give 2, so a fresh install
            // reports MALE, and any other stored number maps to UNKNOWN.
            int genderInt = SpfUtils.getInt(EXTRA_GENDER, 2);
            UserSetting.Gender gender;
            switch (genderInt) {
                case 1:
                    gender = UserSetting.Gender.FEMALE;
                    break;
                case 2:
                    gender = UserSetting.Gender.MALE;
                    break;
                case 0:
                default:
                    gender = UserSetting.Gender.UNKNOWN;
                    break;
            }
            return gender;
        }

        public static void setGender(UserSetting.Gender gender) {
            int genderInt;
            // A switch on a null enum throws NullPointerException, so gender must not be null.
            switch (gender) {
                case FEMALE:
                    genderInt = 1;
                    break;
                case MALE:
                    genderInt = 2;
                    break;
                case UNKNOWN:
                default:
                    genderInt = 0;
                    break;
            }
            SpfUtils.putInt(EXTRA_GENDER, genderInt);
        }

        /**
         * 单位
         */
        public static UserSetting.Unit getUnit() {
            UserSetting.Unit unit = UserSetting.Unit.METRIC_SYSTEM;
            // Only a stored 1 gives the British system; 0, unset or any other number leaves the
            // metric default set above.
            int unitInt = SpfUtils.getInt(EXTRA_UNIT, 0);
            switch (unitInt) {
                case 0:
                    unit = UserSetting.Unit.METRIC_SYSTEM;//公制
                    break;
                case 1:
                    unit = UserSetting.Unit.BRITISH_SYSTEM;//英制
                    break;
            }
            return unit;
        }

        public static void setUnit(UserSetting.Unit unit) {
            int unitInt = 0;
            // As with setGender, a null unit throws NullPointerException in the switch before
            // anything is written.
            switch (unit) {
                case METRIC_SYSTEM:
                    unitInt = 0;
                    break;
                case BRITISH_SYSTEM:
                    unitInt = 1;
                    break;
            }
            SpfUtils.putInt(EXTRA_UNIT, unitInt);
        }

        /**
         * 是否英制
         *
         * @return true
         * 英制
         */
        public static boolean isBritish() {
            // Reads the raw code directly, matching getUnit: true only for a stored 1.
            return SpfUtils.getInt(EXTRA_UNIT, 0) == 1;
        }

        public static float getHeight() {
            return SpfUtils.getFloat(EXTRA_HEIGHT, 178.5f);
        }

        public static void setHeight(float height) {
            SpfUtils.putFloat(EXTRA_HEIGHT, height);
        }

        public static float getWeight() {
            return SpfUtils.getFloat(EXTRA_WEIGHT, 60.5f);
        }

        public static void setWeight(float weight) {
            SpfUtils.putFloat(EXTRA_WEIGHT, weight);
        }

        public static boolean isFirstLaunch() {
            // Unset reads give true, so the first run of the app sees true until
            // setFirstLaunch(false) is written; clear does not touch this key.
            return SpfUtils.getBoolean(EXTRA_FIRST_LAUNCH, true);
        }

        public static void setFirstLaunch(boolean isFirst) {
            SpfUtils.putBoolean(EXTRA_FIRST_LAUNCH, isFirst);
        }

        public static String getBirthday() {
            return SpfUtils.getString(EXTRA_BIRTHDAY, "1990-01-01");
        }

        public static void setBirthday(String birthday) {
            SpfUtils.putString(EXTRA_BIRTHDAY, birthday);
        }

        public static boolean isLogin() {
            return SpfUtils.getBoolean(EXTRA_IS_LOGIN, false);
        }

        public static void setLogin(boolean isLogin) {
            SpfUtils.putBoolean(EXTRA_IS_LOGIN, isLogin);
        }

        public static String getAvatarUrl() {
            return SpfUtils.getString(EXTRA_ICON, "1990-01-01");
        }

        public static void setAvatarUrl(String url) {
            SpfUtils.putString(EXTRA_ICON, url);
        }

        public static String getPhone() {
            return SpfUtils.getString(EXTRA_PHONE, "");
        }

        public static void setPhone(String phone) {
            SpfUtils.putString(EXTRA_PHONE, phone);
        }

        public static String getPassword() {
            return SpfUtils.getString(EXTRA_PASSWORD, "");
        }

        public static void setPassword(String password) {
            SpfUtils.putString(EXTRA_PASSWORD, password);
        }

        public static String getEmail() {
            return SpfUtils.getString(EXTRA_EMAIL, "");
        }

        public static void setEmail(String email) {
            SpfUtils.putString(EXTRA_EMAIL, email);
        }

        public static void clear() {
            // Each value written here matches the default its getter returns, so after clear the
            // getters give the same results as on a fresh install; gender is written as MALE, the
            // same as getGender's unset default.
            setId(-1L);
            setRegisterTime(-1L);
            setNickName("小强");
            setAge(20);
            setGender(UserSetting.Gender.MALE);
            setUnit(UserSetting.Unit.METRIC_SYSTEM);
            setHeight(178.5f);
            setWeight(60.5f);
            setBirthday("1990-01-01");
            setLogin(false);
            setAvatarUrl("1990-01-01");
            setPhone("");
            setPassword("");
            setEmail("");
        }

    }
}
