/*
 * Callbacks for a login outcome: user info on success, error otherwise.
 */
package prinetia;

public interface LoginResponseListener {
    public void onSuccess(UserInfoResponse response);
    public void onFailure(ResponseError error);
}
