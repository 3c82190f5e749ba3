package prinetia;

/**
 * Callback that receives either an email verification response or its error.
 */
public interface VerifyEmailResponseListener {
	
	public void onSuccess(VerifyEmailResponse response);	
	public void onFailure(ResponseError err);
}
