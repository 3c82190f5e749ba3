/*
 * Wraps a response object that lives on the Go side of the go.Seq bridge, exposing its type,
 * download URL, limit, current, description and error as native getter and setter pairs. The Java
 * object holds only the reference; every field value is fetched through a native call each time it
 * is used, so equals, hashCode and toString always reflect the current native state. A proxy
 * either asks the native side for a new object or adopts an existing reference, and it keeps that
 * reference for its whole life.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class AppVersionInfoResponse implements Seq.Proxy {
    static {
        // Runs Prinetia's static setup before any native method of this class can be called.
        Prinetia.touch();
    }

    /**
     * Asks the native side for a new object through __New and binds this proxy to the returned
     * reference.
     */
    public AppVersionInfoResponse() { this.ref = __New(); }

    /**
     * Adopts a reference that already exists instead of creating a new object; being
     * package-private, only code inside prinetia can wrap a raw Seq.Ref this way.
     */
    AppVersionInfoResponse(Seq.Ref ref) { this.ref = ref; }

    /**
     * The only per-instance state; being final, it ties the proxy to one native object.
     */
    private final Seq.Ref ref;

    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    @Override
    public boolean equals(Object o) {
        // Because the class is final, only another AppVersionInfoResponse can pass this test,
        // which keeps equals symmetric.
        if (o == null || !(o instanceof AppVersionInfoResponse)) {
            return false;
        }
        AppVersionInfoResponse that = (AppVersionInfoResponse)o;
        // Each string field follows the same rule: two nulls match, a null against a value fails,
        // otherwise String.equals decides, and the first mismatch returns false.
        String thisType = this.getType();
        String thatType = that.getType();
        if (thisType == null) {
            if (thatType != null) {
                return false;
            }
        } else if (!thisType.equals(thatType)) {
            return false;
        }
        String thisDownloadURL = this.getDownloadURL();
        String thatDownloadURL = that.getDownloadURL();
        if (thisDownloadURL == null) {
            if (thatDownloadURL != null) {
                return false;
            }
        } else if (!thisDownloadURL.equals(thatDownloadURL)) {
            return false;
        }
        String thisLimit = this.getLimit();
        String thatLimit = that.getLimit();
        if (thisLimit == null) {
            if (thatLimit != null) {
                return false;
            }
        } else if (!thisLimit.equals(thatLimit)) {
            return false;
        }
        String thisCurrent = this.getCurrent();
        String thatCurrent = that.getCurrent();
        if (thisCurrent == null) {
            if (thatCurrent != null) {
                return false;
            }
        } else if (!thisCurrent.equals(thatCurrent)) {
            return false;
        }
        String thisDescription = this.getDescription();
        String thatDescription = that.getDescription();
        if (thisDescription == null) {
            if (thatDescription != null) {
                return false;
            }
        } else if (!thisDescription.equals(thatDescription)) {
            return false;
        }
        // The error is compared with ResponseError.equals, so the result here depends on how that
        // class defines equality.
        ResponseError thisError = this.getError();
        ResponseError thatError = that.getError();
        if (thisError == null) {
            if (thatError != null) {
                return false;
            }
        } else if (!thisError.equals(thatError)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same six values that equals compares, so equal proxies produce equal hash
        // codes; a null field contributes 0.
        return Arrays.hashCode(new Object[] {getType(), getDownloadURL(), getLimit(), getCurrent(), getDescription(), getError()});
    }

    @Override
    public String toString() {
        // With Type "a" and every other field null this yields
        // AppVersionInfoResponse{Type:a,DownloadURL:null,Limit:null,Current:null,Description:null,Error:null,},
        // including the comma after the last field.
        StringBuilder builder = new StringBuilder();
        builder.append("AppVersionInfoResponse").append("{");
        builder.append("Type:").append(getType()).append(",");
        builder.append("DownloadURL:").append(getDownloadURL()).append(",");
        builder.append("Limit:").append(getLimit()).append(",");
        builder.append("Current:").append(getCurrent()).append(",");
        builder.append("Description:").append(getDescription()).append(",");
        builder.append("Error:").append(getError()).append(",");
        return builder.append("}").toString();
    }

    /**
     * Each setter writes straight into the native object, so later getter calls, comparisons and
     * hashes see the new value.
     */
    public final native String getType();
    public final native void setType(String v);

    public final native String getDownloadURL();
    public final native void setDownloadURL(String v);

    public final native String getLimit();
    public final native void setLimit(String v);

    public final native String getCurrent();
    public final native void setCurrent(String v);

    public final native String getDescription();
    public final native void setDescription(String v);

    public final native ResponseError getError();
    public final native void setError(ResponseError v);

    private static native Seq.Ref __New();
}
