/*
 * Wraps a Go-side client built from a cluster URL, an app ID, a jim app ID and secret, a language
 * and a region. Every request is exposed as a native method that takes params proxies or plain
 * values and returns a response proxy. The Java object holds only the reference to the Go client,
 * so the setters and all request calls act on that one shared Go value. Async variants return void
 * and take a listener instead of returning a response.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class Client implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * The only Java-side state; every setting and session detail lives in the Go value this refers
     * to.
     */
    private final Seq.Ref ref;
    
    /**
     * Raises the Go reference count, so the Go client outlives any Go code it is handed to, and
     * returns the number.
     */
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Creates the Go client from the six constructor values; region is passed here but has no
     * getter or setter in this class.
     */
    private static native Seq.Ref __NewClient(String clusterURL, long appID, String jimAppID, String jimAppSecret, String language, String region);
    
    public Client(String clusterURL, long appID, String jimAppID, String jimAppSecret, String language, String region) {
        this.ref = __NewClient(clusterURL, appID, jimAppID, jimAppSecret, language, region);
    }
    
    /**
     * Adopts an existing Go client reference, for example one returned by deepCopy, without
     * creating a new one.
     */
    Client(Seq.Ref ref) {
        this.ref = ref;
    }
    
    /**
     * These accessors change configuration on the shared Go client, so later requests from this
     * object see the new values.
     */
    public final native String getClusterURL();
    public final native void setClusterURL(String v);
    
    public final native long getAppID();
    public final native void setAppID(long v);
    
    public final native String getJimAppID();
    public final native void setJimAppID(String v);
    
    public final native String getJimAppSecret();
    public final native void setJimAppSecret(String v);
    
    public final native String getLanguage();
    public final native void setLanguage(String v);
    
    /**
     * The request timeout is not a constructor argument, so among these members it can be set only
     * through this setter.
     */
    public final native long getRequestTimeout();
    public final native void setRequestTimeout(long v);
    
    /**
     * Returns a separate Client proxy rather than this one, so comparing the two needs equals, not
     * ==.
     */
    public native Client deepCopy();
    
    public native void enableDebug(String debugPath);
    
    /**
     * Takes no arguments, so its answer rests only on state held inside the Go client.
     */
    public native boolean hasValidSession();
    
    /**
     * Blocking register and login both return UserInfoResponse. Their async forms return void, and
     * the listener is the only channel these signatures give for the outcome.
     */
    public native UserInfoResponse sendRegister(RegisterParams params);
    
    public native void sendRegisterAsync(RegisterParams params, RegisterResponseListener listener);
    
    public native UserInfoResponse sendLogin(LoginParams param);
    
    public native void sendLoginAsync(LoginParams params, LoginResponseListener listener);
    
    public native void sendLogout();
    
    /**
     * Registration info returns the same UserInfoResponse type as register and login, so one
     * handler can read all three results.
     */
    public native UserInfoResponse sendRegisterInfo(RegisterInfoParams params);
    
    public native VerifySmsResponse sendVerifySms(String phone);
    
    public native HasPhoneResponse sendHasPhone(String phone);
    
    /**
     * The bind calls take an appID argument of their own alongside the client's configured app ID.
     * The update variants take a long named access plus the new phone or email.
     */
    public native BindPhoneResponse sendBindPhone(long appID, String phone, String smscode);
    
    public native UpdateBindPhoneResponse sendUpdateBindPhone(long access, String newPhone);
    
    public native BindEmailResponse sendBindEmail(long appID, String email, String emailpassword);
    
    public native UpdateBindEmailResponse sendUpdateBindEmail(long access, String newEmail);
    
    public native VerifyEmailResponse sendVerifyEmail(String email);
    
    /**
     * The only async call among the email methods; it returns void and reports through
     * VerifyEmailResponseListener.
     */
    public native void sendVerifyEmailAsync(String email, VerifyEmailResponseListener listener);
    
    /**
     * Each social lookup takes a single token string, except Twitter, which also takes a token
     * secret, and each returns its own response type.
     */
    public native FacebookUserResponse sendFacebookUser(String token);
    
    public native QqUserResponse sendQqUser(String token);
    
    public native WeixinUserResponse sendWeixinUser(String token);
    
    public native WeiboUserResponse sendWeiboUser(String token);
    
    public native LinkedInUserResponse sendLinkedInUser(String token);
    
    public native TwitterUserResponse sendTwitterUser(String token, String tokenSecret);
    
    /**
     * Takes app and user IDs explicitly instead of using the client's app ID; the async form
     * reports through UserInfoResponseListener.
     */
    public native UserInfoResponse sendUserInfo(long app, long user);
    
    public native void sendUserInfoAsync(long app, long user, UserInfoResponseListener listener);
    
    public native UpdateUserResponse sendUpdateUser(UpdateUserParams params);
    
    /**
     * Both avatar uploads take one string and return UploadAvatarResponse; their signatures are
     * identical, so types alone cannot tell a caller which to use.
     */
    public native UploadAvatarResponse sendUploadAvatar(String avatarBase64);
    
    public native UploadAvatarResponse sendUploadAvatarBase64(String avatarBase64);
    
    public native NewsDigestResponse sendNewsDigest(NewsDigestParams params);
    
    public native void sendNewsDigestAsync(NewsDigestParams params, NewsDigestResponseListener listener);
    
    public native FaqListResponse sendFaqList(FaqListParams params);
    
    public native FeedbackSubmitResponse sendFeedback(FeedbackSubmitParams feedbackParams);
    
    public native ComplaintSubmitResponse sendCommitComplaint(ComplaintSubmitParams params);
    
    public native UploadComplaintResponse sendComplaintPic(String complaintPic);
    
    /**
     * Takes four version strings and sends them together in one call.
     */
    public native SystemInfoResponse sendSystemInfo(String serverVersion, String jimVersion, String apiVersion, String osVersion);
    
    public native SendDiagnoseResponse sendDiagnoseRequest(SendDiagnoseParams parseParams);
    
    /**
     * The diagnose calls mix styles: getDiagnoseQARequest takes params, while the two "last" calls
     * take none and so rely on state in the Go client.
     */
    public native GetDiagnoseQAResponse getDiagnoseQARequest(GetDiagnoseQAParams params);
    
    public native LastDiagoseResponse lastDiagnoseRequest();
    
    public native LastDiagoseQAResponse lastDiagnoseQARequest();
    
    public native ExchangeServicePackageResponse exchangeServicePackage(ExchangeServicePackageParams params);
    
    /**
     * The ECG diagnosis calls each pair a params proxy with its own response type;
     * listMyEcgRecordDiagnose takes no input at all.
     */
    public native SendEcgQaResponse sendEcgQa(SendEcgQaParams parseParams);
    
    public native DiagnoseInfoListResponse getEcgDiagnoseInfoList(DiagnoseInfoParams params);
    
    public native EcgCommitRecordResponse sendEcgCommitRecord(EcgCommitRecordParams parseParams);
    
    public native ListMyEcgRecordDiagnoseResponse listMyEcgRecordDiagnose();
    
    /**
     * sendBloodPressureCommitList, List, Sync and Delete all return
     * BloodPressureCommitListResponse, so one handler can read any of their results. List and Sync
     * take app and user IDs directly, while Delete takes the IDs collected in
     * BloodPressureDeleteParams.
     */
    public native BloodPressureCommitResponse sendBloodPressureCommit(BloodPressureCommitParams params);
    
    public native BloodPressureCommitListResponse sendBloodPressureCommitList(BloodPressureCommitListParams params);
    
    /**
     * Takes no arguments and returns a count together with an error, as held in
     * BloodPressureTotalCountResponse.
     */
    public native BloodPressureTotalCountResponse sendBloodPressureTotalCount();
    
    public native BloodPressureCommitListResponse sendBloodPressureList(long appID, long userID);
    
    public native BloodPressureCommitListResponse sendBloodPressureSync(long appID, long userID);
    
    public native BloodPressureCommitListResponse sendBloodPressureDelete(BloodPressureDeleteParams params);
    
    /**
     * Its four arguments match the DeviceType, DeviceID, TroubleType and Time fields of the
     * response class it returns.
     */
    public native BloodPressureDeviceTroubleResponse sendBloodPressureDeviceTrouble(String deviceType, String deviceID, String troubleType, long time);
    
    public native RunCommitResponse sendRunCommit(RunCommitParams parseParams);
    
    public native RunUpdateBestResponse sendRunUpdateBest(RunUpdateBestParams parseParams);
    
    public native RunBestsResponse sendRunBests();
    
    public native RunDetailResponse sendRunDetail(RunDetailParams params);
    
    /**
     * Both sync calls return RunSyncFromIdResponse, while deleting a run returns the Single
     * variant; the ECG calls below follow the same pattern.
     */
    public native RunSyncFromIdResponse sendRunSync(RunSyncParams params);
    
    public native RunSyncFromIdResponse sendRunSyncFromId(RunSyncFromIdParams params);
    
    public native RunSyncFromIdResponseSingle sendDeleteRun(DeleteRunParams params);
    
    /**
     * Takes the record file as a single string instead of a params proxy.
     */
    public native EcgCommitRecordFileResponse ecgCommitRecordFile(String recordFile);
    
    public native EcgFrameResponse sendEcgFrame(CommitEcgFrameParams params);
    
    public native EcgDetailResponse sendEcgDetail(EcgDetailParams params);
    
    public native EcgSyncFromIdResponse sendEcgSync(EcgSyncParams params);
    
    public native EcgSyncFromIdResponse sendEcgSyncFromId(EcgSyncFromIdParams params);
    
    public native EcgSyncFromIdResponseSingle sendDeleteEcg(DeleteEcgParams params);
    
    /**
     * Payment calls with no argument take their input only from the Go client's state; the others
     * each take one params proxy.
     */
    public native PayProductResponse getPayProduct();
    
    public native PaySubmitOrderResponse paySubmitOrder(PaySubmitOrderParam params);
    
    public native PayListOrderInfoResponse payListOrderInfo(PayListOrderInfoParams params);
    
    public native OrderInfoDetailResponse payOrderInfoDetail(OrderInfoDetailParams params);
    
    public native PayUserBalanceResponse getUserBalance();
    
    public native PayAccountDetailResponse getPayAccountDetail(PayAccountDetailParam params);
    
    public native PaySpendBalanceResponse paySpendBalance(PaySpendBalanceParam params);
    
    public native PayZfbOrderResponse getPayZfbOrder(PayZfbOrderParam params);
    
    public native PayDoctorHotlineProductsResponse doctorHotlineProducts();
    
    public native DoctorHotlineCallResopnse doctorHotlineCall();
    
    public native PayEcgDiagnoseProductsResponse ecgDiagnoseProducts();
    
    public native BanlanceProducesResponse balanceProducts();
    
    public native DeletePayOrderParamResponse deletePayOrder(DeletePayOrderParam params);
    
    /**
     * Takes both passwords as plain strings instead of a ChangePasswordParams proxy.
     */
    public native ChangePasswordResponse sendChangePassword(String oldPassword, String newPassword);
    
    public native ResetPasswordResponse sendResetPassword(ResetPasswordParams params);
    
    public native ResetPasswordEmailResponse sendResetPasswordEmail(String account);
    
    public native ResetPasswordSmsResponse sendResetPasswordSms(String phone);
    
    public native AppVersionInfoResponse sendAppVersionInfo(String appVersion);
    
    /**
     * Both firmware calls return FirmwareOtaInfoResponse; one narrows the request by firmware
     * version, the other asks by device type alone.
     */
    public native FirmwareOtaInfoResponse sendFirmwareOtaInfoByVersion(String deviceType, String fwVersion);
    
    public native FirmwareOtaInfoResponse sendFirmwareLastOta(String deviceType);
    
    public native GetFrameIndexResponse sendGetFrameIndexRequest(GetFrameIndexParams params);
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Client)) {
            return false;
        }
        Client that = (Client)o;
        // Compares cluster URL, app ID, jim app ID, secret, language and timeout. The strings are
        // compared null-safely, and each getter is a native call made again on every comparison.
        return ((this.getClusterURL() == null) ? (that.getClusterURL() == null) : this.getClusterURL().equals(that.getClusterURL())) && (this.getAppID() == that.getAppID()) && ((this.getJimAppID() == null) ? (that.getJimAppID() == null) : this.getJimAppID().equals(that.getJimAppID())) && ((this.getJimAppSecret() == null) ? (that.getJimAppSecret() == null) : this.getJimAppSecret().equals(that.getJimAppSecret())) && ((this.getLanguage() == null) ? (that.getLanguage() == null) : this.getLanguage().equals(that.getLanguage())) && (this.getRequestTimeout() == that.getRequestTimeout());
    }
    
    @Override
    public int hashCode() {
        // Hashes the same six values in the same order as equals, so equal clients always hash
        // alike.
        return Arrays.hashCode(new Object[] {getClusterURL(), getAppID(), getJimAppID(), getJimAppSecret(), getLanguage(), getRequestTimeout()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Every field, secret included, is printed as "Name:value," with a comma before the
        // closing brace, for example "...RequestTimeout:0,}".
        b.append("Client").append("{");
        b.append("ClusterURL:").append(getClusterURL()).append(",");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("JimAppID:").append(getJimAppID()).append(",");
        b.append("JimAppSecret:").append(getJimAppSecret()).append(",");
        b.append("Language:").append(getLanguage()).append(",");
        b.append("RequestTimeout:").append(getRequestTimeout()).append(",");
        return b.append("}").toString();
    }
}
