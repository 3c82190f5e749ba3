package prinetia;

/**
 * Register response
 */
public interface RegisterResponseListener {
    /**
     * OnSuccess
     * @param userInfo User's info
     */
    void onSuccess(UserInfoResponse userInfo);
    /**
     * OnFailure
     * @param error Register error
     */
    void onFailure(ResponseError error);

}
