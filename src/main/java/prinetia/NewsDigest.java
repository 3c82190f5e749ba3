/*
 * Native-backed headline for one news item, holding a title, an article URL and a thumbnail URL
 * that are read and written through native accessors. NewsDigestCollection returns these by index,
 * and the public constructor creates a standalone one natively. Equality, hashing and the string
 * form all use the three strings in the order title, article URL, thumbnail URL.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class NewsDigest implements Seq.Proxy {
    static {
        // Loads the native library through Prinetia before any native method runs.
        Prinetia.touch();
    }
    
    /**
     * Handle naming the native object that stores the three strings.
     */
    private final Seq.Ref ref;
    
    /**
     * Raises the native reference count before returning the refnum, so the object outlives the
     * call that passes the number on.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Wraps a handle supplied by native code, as when a collection hands out an entry.
     */
    NewsDigest(Seq.Ref ref) {
        this.ref = ref;
    }
    
    public NewsDigest() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    public final native String getArticleURL();
    
    public final native void setArticleURL(String v);
    
    public final native String getThumbURL();
    
    public final native void setThumbURL(String v);
    
    public final native String getTitle();
    
    public final native void setTitle(String v);
    
    /**
     * Each string pair matches when both are null or String.equals holds, and the first mismatch
     * returns false.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NewsDigest)) { return false; }
        NewsDigest that = (NewsDigest)o;
        String thisTitle = getTitle();
        String thatTitle = that.getTitle();
        if (thisTitle == null) {
            if (thatTitle != null) return false;
        } else if (!thisTitle.equals(that.getTitle())) {
            return false;
        }
        String thisArticleURL = getArticleURL();
        String thatArticleURL = that.getArticleURL();
        if (thisArticleURL == null) {
            if (thatArticleURL != null) return false;
        } else if (!thisArticleURL.equals(that.getArticleURL())) {
            return false;
        }
        String thisThumbURL = getThumbURL();
        String thatThumbURL = that.getThumbURL();
        if (thisThumbURL == null) {
            if (thatThumbURL != null) return false;
        } else if (!thisThumbURL.equals(that.getThumbURL())) {
            return false;
        }
        return true;
    }
    
    /**
     * Null strings contribute 0, so a digest with all three null hashes to 31 * 31 * 31 = 29791.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getTitle(), getArticleURL(), getThumbURL()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NewsDigest").append("{");
        b.append("Title:").append(getTitle()).append(",");
        b.append("ArticleURL:").append(getArticleURL()).append(",");
        b.append("ThumbURL:").append(getThumbURL()).append(",");
        return b.append("}").toString();
    }
    
}
