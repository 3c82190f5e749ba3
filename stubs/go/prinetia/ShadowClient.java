// Stand-in for the Go side of prinetia.Client, the cloud API client: it keeps its configuration
// and a cookie session in the cookie jar file given to newClient (shared by every deep copy, one
// entry per server host:port), and
// sends each request as an HTTP POST of JSON to ClusterURL + the route constant in Prinetia. The
// answer fills the response; a refused request (HTTP status >= 400, body {"Key","Message"}) or a
// failed connection comes back with the response's Error set.
package go.prinetia;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import prinetia.*;

@Implements(value = Client.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowClient {
    /** Not in Prinetia's route list: the logout route of the same API. */
    public static final String LogoutRouter = "/v1/users/logout";

    private String clusterURL = "", jimAppID = "", jimAppSecret = "", language = "", cookieJar = "";
    private long appID, requestTimeout;

    void configure(String url, long appId, String key, String secret, String jar, String lang) {
        clusterURL = url; appID = appId; jimAppID = key; jimAppSecret = secret; cookieJar = jar; language = lang;
    }

    @Implementation protected String getClusterURL() { return clusterURL; }
    @Implementation protected void setClusterURL(String v) { clusterURL = v; }
    @Implementation protected long getAppID() { return appID; }
    @Implementation protected void setAppID(long v) { appID = v; }
    @Implementation protected String getJimAppID() { return jimAppID; }
    @Implementation protected void setJimAppID(String v) { jimAppID = v; }
    @Implementation protected String getJimAppSecret() { return jimAppSecret; }
    @Implementation protected void setJimAppSecret(String v) { jimAppSecret = v; }
    @Implementation protected String getLanguage() { return language; }
    @Implementation protected void setLanguage(String v) { language = v; }
    @Implementation protected long getRequestTimeout() { return requestTimeout; }
    @Implementation protected void setRequestTimeout(long v) { requestTimeout = v; }

    @Implementation
    protected Client deepCopy() {
        Client c = GoStruct.newProxy(Client.class, null);
        ShadowClient s = Shadow.extract(c);
        s.configure(clusterURL, appID, jimAppID, jimAppSecret, cookieJar, language);
        s.requestTimeout = requestTimeout;
        return c;
    }

    @Implementation protected boolean hasValidSession() { return !loadCookies().isEmpty(); }

    // account and profile
    @Implementation protected UserInfoResponse sendRegister(RegisterParams p) { return send(Prinetia.RegisterRouter, p, UserInfoResponse.class); }
    @Implementation protected UserInfoResponse sendLogin(LoginParams p) { return send(Prinetia.LoginRouter, p, UserInfoResponse.class); }
    @Implementation protected void sendLogout() { send(LogoutRouter, null, VerifySmsResponse.class); }
    @Implementation protected VerifySmsResponse sendVerifySms(String phone) { return send(Prinetia.VerifySmsRouter, json("Phone", phone), VerifySmsResponse.class); }
    @Implementation protected VerifyEmailResponse sendVerifyEmail(String email) { return send(Prinetia.VerifyEmailRouter, json("Email", email), VerifyEmailResponse.class); }
    @Implementation protected ResetPasswordSmsResponse sendResetPasswordSms(String phone) { return send(Prinetia.ResetPasswordSmsRouter, json("Phone", phone), ResetPasswordSmsResponse.class); }
    @Implementation protected ResetPasswordEmailResponse sendResetPasswordEmail(String email) { return send(Prinetia.ResetPasswordEmailRouter, json("Email", email), ResetPasswordEmailResponse.class); }
    @Implementation protected ResetPasswordResponse sendResetPassword(ResetPasswordParams p) { return send(Prinetia.ResetPasswordRouter, p, ResetPasswordResponse.class); }
    @Implementation protected UpdateUserResponse sendUpdateUser(UpdateUserParams p) { return send(Prinetia.UpdateUserRouter, p, UpdateUserResponse.class); }
    @Implementation protected UploadAvatarResponse sendUploadAvatarBase64(String s) { return send(Prinetia.UploadAvatarBase64Router, json("AvatarBase64", s), UploadAvatarResponse.class); }
    // news, feedback, complaints, firmware
    @Implementation protected NewsDigestResponse sendNewsDigest(NewsDigestParams p) { return send(Prinetia.NewsDigestRouter, p, NewsDigestResponse.class); }
    @Implementation protected FeedbackSubmitResponse sendFeedback(FeedbackSubmitParams p) { return send(Prinetia.FeedbackSubmitRouter, p, FeedbackSubmitResponse.class); }
    @Implementation protected ComplaintSubmitResponse sendCommitComplaint(ComplaintSubmitParams p) { return send(Prinetia.ComplaintCommitRouner, p, ComplaintSubmitResponse.class); }
    @Implementation protected UploadComplaintResponse sendComplaintPic(String pic) { return send(Prinetia.ComplaintPicRouter, json("ComplaintPic", fileBase64(pic)), UploadComplaintResponse.class); }
    @Implementation protected FaqListResponse sendFaqList(FaqListParams p) { return send(Prinetia.FaqListRouter, p, FaqListResponse.class); }
    @Implementation protected AppVersionInfoResponse sendAppVersionInfo(String version) { return send(Prinetia.AppVersionInfoRouter, json("AppVersion", version), AppVersionInfoResponse.class); }
    @Implementation protected DoctorHotlineCallResopnse doctorHotlineCall() { return send(Prinetia.DoctorHotlineCall, null, DoctorHotlineCallResopnse.class); }
    @Implementation protected FirmwareOtaInfoResponse sendFirmwareLastOta(String type) { return send(Prinetia.FirmwareLastOtaRouter, json("DeviceType", type), FirmwareOtaInfoResponse.class); }
    // ECG records, diagnoses and questions
    @Implementation protected EcgCommitRecordResponse sendEcgCommitRecord(EcgCommitRecordParams p) { return send(Prinetia.EcgCommitRecordRouter, p, EcgCommitRecordResponse.class); }
    @Implementation protected EcgFrameResponse sendEcgFrame(CommitEcgFrameParams p) { return send(Prinetia.EcgCommitFrameRouter, p, EcgFrameResponse.class); }
    @Implementation protected EcgSyncFromIdResponse sendEcgSync(EcgSyncParams p) { return send(Prinetia.EcgSyncRouter, p, EcgSyncFromIdResponse.class); }
    @Implementation protected EcgDetailResponse sendEcgDetail(EcgDetailParams p) { return send(Prinetia.EcgDetailRouter, p, EcgDetailResponse.class); }
    @Implementation protected GetFrameIndexResponse sendGetFrameIndexRequest(GetFrameIndexParams p) { return send(Prinetia.EcgFrameRouter, p, GetFrameIndexResponse.class); }
    @Implementation protected EcgSyncFromIdResponseSingle sendDeleteEcg(DeleteEcgParams p) { return send(Prinetia.EcgDeleteRouter, p, EcgSyncFromIdResponseSingle.class); }
    @Implementation protected SendDiagnoseResponse sendDiagnoseRequest(SendDiagnoseParams p) { return send(Prinetia.EcgSendDiagnoseRouter, p, SendDiagnoseResponse.class); }
    @Implementation protected SendEcgQaResponse sendEcgQa(SendEcgQaParams p) { return send(Prinetia.EcgDiagnoseSendQaRouter, p, SendEcgQaResponse.class); }
    @Implementation protected DiagnoseInfoListResponse getEcgDiagnoseInfoList(DiagnoseInfoParams p) { return send(Prinetia.EcgDiagnoseInfoRouter, p, DiagnoseInfoListResponse.class); }
    // products, orders and balance
    @Implementation protected BanlanceProducesResponse balanceProducts() { return send(Prinetia.PayBalanceProduces, null, BanlanceProducesResponse.class); }
    @Implementation protected PayDoctorHotlineProductsResponse doctorHotlineProducts() { return send(Prinetia.PayDoctorHotlineProducts, null, PayDoctorHotlineProductsResponse.class); }
    @Implementation protected PayEcgDiagnoseProductsResponse ecgDiagnoseProducts() { return send(Prinetia.PayEcgDiagnoseProducts, null, PayEcgDiagnoseProductsResponse.class); }
    @Implementation protected PaySubmitOrderResponse paySubmitOrder(PaySubmitOrderParam p) { return send(Prinetia.PaySubmitOrder, p, PaySubmitOrderResponse.class); }
    @Implementation protected PayZfbOrderResponse getPayZfbOrder(PayZfbOrderParam p) { return send(Prinetia.PayZfbOrderRouter, p, PayZfbOrderResponse.class); }
    @Implementation protected ExchangeServicePackageResponse exchangeServicePackage(ExchangeServicePackageParams p) { return send(Prinetia.PayExchangeServicePackage, p, ExchangeServicePackageResponse.class); }
    @Implementation protected PayListOrderInfoResponse payListOrderInfo(PayListOrderInfoParams p) { return send(Prinetia.PayListOrderInfo, p, PayListOrderInfoResponse.class); }
    @Implementation protected DeletePayOrderParamResponse deletePayOrder(DeletePayOrderParam p) { return send(Prinetia.PayDeleteOrder, p, DeletePayOrderParamResponse.class); }
    @Implementation protected PayUserBalanceResponse getUserBalance() { return send(Prinetia.PayGetUserBalanceRouter, null, PayUserBalanceResponse.class); }
    @Implementation protected PayAccountDetailResponse getPayAccountDetail(PayAccountDetailParam p) { return send(Prinetia.PayAccountDetailRouter, p, PayAccountDetailResponse.class); }
    // runs
    @Implementation protected RunCommitResponse sendRunCommit(RunCommitParams p) { return send(Prinetia.RunCommitRouter, p, RunCommitResponse.class); }
    @Implementation protected RunSyncFromIdResponse sendRunSync(RunSyncParams p) { return send(Prinetia.RunSyncRouter, p, RunSyncFromIdResponse.class); }
    @Implementation protected RunDetailResponse sendRunDetail(RunDetailParams p) { return send(Prinetia.RunDetailRouter, p, RunDetailResponse.class); }
    @Implementation protected RunSyncFromIdResponseSingle sendDeleteRun(DeleteRunParams p) { return send(Prinetia.RunDeleteRouter, p, RunSyncFromIdResponseSingle.class); }

    /** The picture file the app names, as its content (a missing file sends nothing). */
    private static String fileBase64(String path) {
        try {
            return java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(new File(path).toPath()));
        } catch (Exception e) {
            return "";
        }
    }

    private static JsonObject json(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    private <T> T send(String route, Object params, Class<T> type) {
        GoStruct r = new GoStruct();
        JsonObject body = params == null ? new JsonObject()
                : params instanceof JsonObject ? (JsonObject) params : GoStruct.toJson((GoStruct) GoStruct.of(params));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(clusterURL + route).openConnection();
            int timeout = requestTimeout > 0 ? (int) requestTimeout * 1000 : 30000;
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.setRequestProperty("Accept-Language", language);
            Map<String, String> cookies = loadCookies();
            if (!cookies.isEmpty()) {
                StringBuilder h = new StringBuilder();
                for (Map.Entry<String, String> e : cookies.entrySet()) h.append(h.length() > 0 ? "; " : "").append(e.getKey()).append('=').append(e.getValue());
                c.setRequestProperty("Cookie", h.toString());
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            List<HttpCookie> set = new ArrayList<>();
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if (!"Set-Cookie".equalsIgnoreCase(h.getKey())) continue;
                for (String header : h.getValue()) set.addAll(HttpCookie.parse(header));
            }
            if (!set.isEmpty()) saveCookies(set);
            JsonObject answer;
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                JsonElement e = in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                answer = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            if (status < 400) {
                GoStruct.fill(r, answer);
            } else {
                r.fields.put("Error", error(answer.has("Key") ? answer.get("Key").getAsString() : "",
                        answer.has("Message") ? answer.get("Message").getAsString() : "", status, c.getResponseMessage()));
            }
        } catch (Exception e) {
            r.fields.put("Error", error("network-error", String.valueOf(e.getMessage()), 0, ""));
        }
        return GoStruct.newProxy(type, r);
    }

    private static JsonObject error(String key, String message, long status, String statusText) {
        JsonObject o = new JsonObject();
        o.addProperty("Key", key);
        o.addProperty("Message", message);
        o.addProperty("Status", status);
        o.addProperty("StatusText", statusText == null ? "" : statusText);
        return o;
    }

    /**
     * The jar holds a JSON list of {Name, Value, Domain, Path}; only this server's cookies are sent.
     * Test runs side by side share the jar file (the app names a fixed path), each with its own
     * server on this host, so Domain holds host and port.
     */
    private Map<String, String> loadCookies() {
        Map<String, String> cookies = new LinkedHashMap<>();
        File f = new File(cookieJar);
        try {
            if (!f.isFile()) return cookies;
            String server = new URL(clusterURL).getAuthority();
            for (JsonElement e : readJar(f)) {
                JsonObject k = e.getAsJsonObject();
                if (server.equals(k.get("Domain").getAsString())) cookies.put(k.get("Name").getAsString(), k.get("Value").getAsString());
            }
        } catch (Exception e) {
            return cookies;
        }
        return cookies;
    }

    /**
     * Applies the answer's cookies to the jar as it stands now: one change at a time, in this
     * process (the interned path is one monitor for every class loader) and among processes (a
     * lock file), and the new jar replaces the old in one move, so a reader never sees half a file.
     */
    private void saveCookies(List<HttpCookie> set) throws Exception {
        String server = new URL(clusterURL).getAuthority();
        File f = new File(cookieJar);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        synchronized (cookieJar.intern()) {
            try (FileChannel lock = FileChannel.open(new File(cookieJar + ".lock").toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                 FileLock held = lock.lock()) {
                Map<String, String> cookies = loadCookies();
                for (HttpCookie k : set) {
                    if (k.getMaxAge() == 0) cookies.remove(k.getName()); else cookies.put(k.getName(), k.getValue());
                }
                JsonArray jar = new JsonArray();
                if (f.isFile()) {
                    for (JsonElement e : readJar(f)) {
                        if (!server.equals(e.getAsJsonObject().get("Domain").getAsString())) jar.add(e);
                    }
                }
                for (Map.Entry<String, String> e : cookies.entrySet()) {
                    JsonObject k = new JsonObject();
                    k.addProperty("Name", e.getKey());
                    k.addProperty("Value", e.getValue());
                    k.addProperty("Domain", server);
                    k.addProperty("Path", "/");
                    jar.add(k);
                }
                Path tmp = Files.createTempFile(f.getAbsoluteFile().getParentFile().toPath(), f.getName(), ".tmp");
                Files.write(tmp, jar.toString().getBytes(StandardCharsets.UTF_8));
                Files.move(tmp, f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            }
        }
    }

    private static JsonArray readJar(File f) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
