package prinetia;

/**
 * Callback that receives either a fetched user info response or its error.
 */
public interface UserInfoResponseListener {
	
	public void onSuccess(UserInfoResponse response);	
	public void onFailure(ResponseError err);
}
