/*
 * Holds a query made of an app id, a language string and a from/size pair in a native object. The
 * Java wrapper stores no field values itself. Setters write through native methods and getters
 * read back, so the value methods see the native state at the time of the call.
 */
package prinetia;

import go.Seq;

public final class FaqListParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Creates a new native instance; the package-private constructor wraps one that already
     * exists.
     */
    public FaqListParams() {
        this.ref = __NewFaqListParams();
    }
    
    FaqListParams(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewFaqListParams();
    
    
    public final native long getAppID();
    
    public final native void setAppID(long appID);
    
    public final native String getLanguage();
    
    public final native void setLanguage(String language);
    
    public final native long getFrom();
    
    public final native void setFrom(long from);
    
    public final native long getSize();
    
    public final native void setSize(long size);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof FaqListParams)) {
            return false;
        }
        FaqListParams that = (FaqListParams)o;
        // Only the language can be null, so it alone gets a null-safe comparison, and the three
        // longs use ==.
        return true && this.getAppID()==that.getAppID() && (this.getLanguage()==null?that.getLanguage()==null:this.getLanguage().equals(that.getLanguage())) && this.getFrom()==that.getFrom() && this.getSize()==that.getSize();
    }
    
    @Override public int hashCode() {
        // Hashes app id, language, from and size in that order. Swapping them changes the result,
        // since each step multiplies by 31.
        return java.util.Arrays.hashCode(new Object[] {getAppID(), getLanguage(), getFrom(), getSize()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FaqListParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("Language:").append(getLanguage()).append(",");
        b.append("From:").append(getFrom()).append(",");
        b.append("Size:").append(getSize()).append(",");
        return b.append("}").toString();
    }
}
