/*
 * Callbacks for a news digest outcome: the response on success, an error otherwise.
 */
package prinetia;

public interface NewsDigestResponseListener {
    public void onSuccess(NewsDigestResponse response);
    public void onFailure(ResponseError error);
}
