/*
 * Request parameters for fetching news digests: application id, starting page, page size,
 * thumbnail width and height, a tag string and a language, all stored natively. The public
 * constructor allocates through __NewNewsDigestParams, and the package-private one adopts a native
 * handle. Equality checks the five numbers before the two strings. Hashing boxes the same seven
 * values in the same order, and toString prints them as Name:value pairs.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class NewsDigestParams implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    /**
     * Handle to the native object holding the seven parameters.
     */
    private final Seq.Ref ref;
    
    /**
     * Increments the native reference count before returning the refnum, so the parameters stay
     * alive while passed along.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Allocates fresh native parameters; since no setter runs, the caller sets each value it needs
     * afterwards.
     */
    public NewsDigestParams() {
        this.ref = __NewNewsDigestParams();
    }
    
    private static native Seq.Ref __NewNewsDigestParams();
    
    NewsDigestParams(Seq.Ref ref) {
        this.ref = ref;
    }
    
    public final native long getAppID();
    
    public final native void setAppID(long v);
    
    public final native long getFromPage();
    
    public final native void setFromPage(long v);
    
    public final native long getPageSize();
    
    public final native void setPageSize(long v);
    
    public final native long getThumbWidth();
    
    public final native void setThumbWidth(long v);
    
    public final native long getThumbHeight();
    
    public final native void setThumbHeight(long v);
    
    public final native String getTags();
    
    public final native void setTags(String v);
    
    public final native String getLanguage();
    
    public final native void setLanguage(String v);
    
    /**
     * The numeric fields are compared first, then Tags and Language, where both null counts as a
     * match; the first difference returns false.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NewsDigestParams)) { return false; }
        NewsDigestParams that = (NewsDigestParams)o;
        if (getAppID() != that.getAppID())
            return false;
        if (getFromPage() != that.getFromPage())
            return false;
        if (getPageSize() != that.getPageSize())
            return false;
        if (getThumbWidth() != that.getThumbWidth())
            return false;
        if (getThumbHeight() != that.getThumbHeight())
            return false;
        String thisTags = getTags();
        String thatTags = that.getTags();
        if (thisTags == null) {
            if (thatTags != null) return false;
        } else if (!thisTags.equals(that.getTags())) {
            return false;
        }
        String thisLanguage = getLanguage();
        String thatLanguage = that.getLanguage();
        if (thisLanguage == null) {
            if (thatLanguage != null) return false;
        } else if (!thisLanguage.equals(that.getLanguage())) {
            return false;
        }
        return true;
    }
    
    /**
     * Each long is boxed to a Long whose hash folds its high and low 32 bits together; for
     * example, all numbers 0 and both strings null give 31 to the seventh power.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getAppID(), getFromPage(), getPageSize(), getThumbWidth(), getThumbHeight(), getTags(), getLanguage()});
    }
    
    /**
     * Each pair is followed by a comma including the last one, and null strings print as null.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NewsDigestParams").append("{");
        b.append("AppID:").append(getAppID()).append(",");
        b.append("FromPage:").append(getFromPage()).append(",");
        b.append("PageSize:").append(getPageSize()).append(",");
        b.append("ThumbWidth:").append(getThumbWidth()).append(",");
        b.append("ThumbHeight:").append(getThumbHeight()).append(",");
        b.append("Tags:").append(getTags()).append(",");
        b.append("Language:").append(getLanguage()).append(",");
        return b.append("}").toString();
    }
    
}
