/*
 * Wraps a Go-side complaint value with a headline ID, a title, a content string and attachment
 * URLs appended through addParamsAttachement. Every value sits in the Go object behind the single
 * ref and is reached through native calls. Equality, hashing and toString use the headline ID,
 * title and content only.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class ComplaintSubmitParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * The public constructor asks Go for a new value through the static native factory below.
     */
    public ComplaintSubmitParams() { this.ref = __NewComplaintSubmitParams(); }
    
    ComplaintSubmitParams(Seq.Ref ref) {
        this.ref = ref;
    }
    
    private static native Seq.Ref __NewComplaintSubmitParams();
    
    /**
     * Each call appends one URL on the Go side; no getter here returns the list.
     */
    public native void addParamsAttachement(String attachementUrl);
    
    public final native long getHeadlineId();
    public final native void setHeadlineId(long v);
    
    public final native String getTitle();
    public final native void setTitle(String v);
    
    public final native String getContent();
    public final native void setContent(String v);
    
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ComplaintSubmitParams)) {
            return false;
        }
        ComplaintSubmitParams that = (ComplaintSubmitParams)o;
        // The headline ID is compared with ==, and title and content null-safely, so two instances
        // with different attachments can still be equal.
        return (this.getHeadlineId() == that.getHeadlineId()) && ((this.getTitle() == null) ? (that.getTitle() == null) : this.getTitle().equals(that.getTitle())) && ((this.getContent() == null) ? (that.getContent() == null) : this.getContent().equals(that.getContent()));
    }
    
    @Override
    public int hashCode() {
        // Hashes the same three values as equals; for headline 1 with null title and content, the
        // hash is 31*(31*(31+1)+0)+0 = 30752.
        return Arrays.hashCode(new Object[] {getHeadlineId(), getTitle(), getContent()});
    }
    
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Attachments are not printed; output looks like
        // "ComplaintSubmitParams{HeadlineId:1,Title:null,Content:null,}".
        b.append("ComplaintSubmitParams").append("{");
        b.append("HeadlineId:").append(getHeadlineId()).append(",");
        b.append("Title:").append(getTitle()).append(",");
        b.append("Content:").append(getContent()).append(",");
        return b.append("}").toString();
    }
}
