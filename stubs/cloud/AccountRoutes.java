// Part of the cloud API server stand-in (see CloudServer): accounts by phone or e-mail with hashed
// passwords, the verification codes it sends (kept in an outbox a test can read, never fixed),
// register, log in and out, reset password, user info and avatar.
package cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import go.prinetia.ShadowClient;
import prinetia.Prinetia;

public class AccountRoutes implements CloudServer.Routes {
    public static final class User {
        public long id, registerTime, gender, height, weight;
        public String phone = "", email = "", nickname = "", birthday = "", caseHistory = "", avatarUrl = "";
        byte[] salt, hash;
    }

    public final List<User> users = new ArrayList<>();
    /** The last code sent to each phone number or e-mail address. */
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private CloudServer server;

    /** The verification code last sent to a phone number or e-mail address, or null. */
    public String codeSentTo(String address) {
        return outbox.get(address);
    }

    @Override
    public void register(CloudServer s) {
        server = s;
        s.route(Prinetia.VerifySmsRouter, c -> sendCode(account(c.str("Phone"), ""), false));
        s.route(Prinetia.VerifyEmailRouter, c -> sendCode(account("", c.str("Email")), false));
        s.route(Prinetia.ResetPasswordSmsRouter, c -> sendCode(account(c.str("Phone"), ""), true));
        s.route(Prinetia.ResetPasswordEmailRouter, c -> sendCode(account("", c.str("Email")), true));
        s.route(Prinetia.RegisterRouter, c -> {
            String account = account(c.str("Phone"), c.str("Email"));
            if (find(account) != null) throw new CloudServer.Refused(409, "user-exists", "This account is already registered");
            checkCode(account, c.str("VerificationCode"));
            User u = new User();
            synchronized (users) {
                u.id = users.size() + 1;
                users.add(u);
            }
            u.phone = c.str("Phone");
            u.email = c.str("Email");
            u.registerTime = System.currentTimeMillis() / 1000;
            setPassword(u, c.str("Password"));
            c.login(u.id);
            return info(u);
        });
        s.route(Prinetia.LoginRouter, c -> {
            User u = find(account(c.str("Phone"), c.str("Email")));
            if (u == null || !java.util.Arrays.equals(u.hash, hash(c.str("Password"), u.salt))) {
                throw new CloudServer.Refused(403, "wrong-account-or-password", "Wrong account or password");
            }
            c.login(u.id);
            return info(u);
        });
        s.route(ShadowClient.LogoutRouter, c -> {
            c.logout();
            return new JsonObject();
        });
        s.route(Prinetia.ResetPasswordRouter, c -> {
            String account = account(c.str("Phone"), c.str("Email"));
            User u = find(account);
            if (u == null) throw new CloudServer.Refused(404, "user-not-found", "No such account");
            checkCode(account, c.str("VerificationCode"));
            setPassword(u, c.str("Password"));
            return result();
        });
        s.route(Prinetia.UpdateUserRouter, c -> {
            User u = user(c.userId());
            u.nickname = c.str("Nickname");
            u.gender = c.num("Gender");
            u.birthday = c.str("Birthday");
            u.height = c.num("Height");
            u.weight = c.num("Weight");
            if (c.body.has("CaseHistory")) u.caseHistory = c.str("CaseHistory");
            JsonObject o = info(u);
            o.remove("AvatarURL");
            return o;
        });
        s.route(Prinetia.UploadAvatarBase64Router, c -> {
            User u = user(c.userId());
            String data = c.str("AvatarBase64");
            byte[] image;
            try {
                image = Base64.getDecoder().decode(data.substring(data.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) throw new CloudServer.Refused(400, "invalid-image", "The image could not be read");
            u.avatarUrl = server.putFile("avatar-" + u.id + "-" + System.nanoTime() + ".jpg", image, "image/jpeg");
            JsonObject o = new JsonObject();
            o.addProperty("URL", u.avatarUrl);
            o.addProperty("Message", "Avatar uploaded");
            return o;
        });
    }

    private static String account(String phone, String email) throws CloudServer.Refused {
        if (!phone.isEmpty()) {
            if (!phone.matches("\\+?[0-9]{5,15}")) throw new CloudServer.Refused(400, "invalid-phone", "Invalid phone number");
            return phone;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new CloudServer.Refused(400, "invalid-email", "Invalid e-mail address");
        return email;
    }

    private User find(String account) {
        synchronized (users) {
            for (User u : users) if (account.equals(u.phone) || account.equals(u.email)) return u;
        }
        return null;
    }

    private User user(long id) throws CloudServer.Refused {
        synchronized (users) {
            for (User u : users) if (u.id == id) return u;
        }
        throw new CloudServer.Refused(401, "unauthorized", "Please log in again");
    }

    /** For registration the account must be new; for a reset it must exist. */
    private JsonObject sendCode(String account, boolean existing) throws CloudServer.Refused {
        if (existing && find(account) == null) throw new CloudServer.Refused(404, "user-not-found", "No such account");
        if (!existing && find(account) != null) throw new CloudServer.Refused(409, "user-exists", "This account is already registered");
        outbox.put(account, String.format("%06d", server.random.nextInt(1000000)));
        return result();
    }

    private void checkCode(String account, String code) throws CloudServer.Refused {
        if (code.isEmpty() || !code.equals(outbox.get(account))) {
            throw new CloudServer.Refused(400, "wrong-verification-code", "Wrong verification code");
        }
        outbox.remove(account);
    }

    private void setPassword(User u, String password) throws CloudServer.Refused {
        if (password.length() < 6) throw new CloudServer.Refused(400, "password-too-short", "The password is too short");
        u.salt = new byte[16];
        server.random.nextBytes(u.salt);
        u.hash = hash(password, u.salt);
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject result() {
        JsonObject o = new JsonObject();
        o.addProperty("Result", true);
        return o;
    }

    private static JsonObject info(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", u.id);
        o.addProperty("Username", u.phone.isEmpty() ? u.email : u.phone);
        o.addProperty("RegisterTime", u.registerTime);
        o.addProperty("AvatarURL", u.avatarUrl);
        o.addProperty("Email", u.email);
        o.addProperty("Phone", u.phone);
        o.addProperty("InfoBirthday", u.birthday);
        o.addProperty("InfoCaseHistory", u.caseHistory);
        o.addProperty("InfoNickname", u.nickname);
        o.addProperty("InfoHeight", u.height);
        o.addProperty("InfoWeight", u.weight);
        o.addProperty("InfoGender", u.gender);
        return o;
    }
}
