// Stand-in for the Go side of prinetia.Prinetia (package init and the factories the app calls).
package go.prinetia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import prinetia.Client;
import prinetia.LoginParams;
import prinetia.Prinetia;
import prinetia.RegisterParams;
import prinetia.ResetPasswordParams;
import prinetia.UpdateUserParams;

@Implements(value = Prinetia.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowPrinetia {
    /**
     * Empty here, so none of the Go package's own initialisation, which the real native method
     * performs, takes place under these tests.
     */
    @Implementation protected static void _init() {}

    /** The app passes (host, app id, app key, app secret, cookie jar file, language). */
    @Implementation
    protected static Client newClient(String netAddr, long appId, String appKey, String appSecret, String serial, String baseUrl) {
        Client c = GoStruct.newProxy(Client.class, null);
        ShadowClient s = Shadow.extract(c);
        s.configure(netAddr, appId, appKey, appSecret, serial, baseUrl);
        return c;
    }

    @Implementation protected static LoginParams newLoginParams() { return GoStruct.newProxy(LoginParams.class, new GoStruct()); }
    @Implementation protected static RegisterParams newRegisterParams() { return GoStruct.newProxy(RegisterParams.class, new GoStruct()); }
    @Implementation protected static UpdateUserParams newUpdateUserParams() { return GoStruct.newProxy(UpdateUserParams.class, new GoStruct()); }
    @Implementation protected static ResetPasswordParams newResetPasswordParams() { return GoStruct.newProxy(ResetPasswordParams.class, new GoStruct()); }
}
