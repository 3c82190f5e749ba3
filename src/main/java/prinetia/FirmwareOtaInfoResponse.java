/*
 * Holds a native result describing a firmware package: limit, download URL, version, hardware
 * version, description and date as strings, plus an error. The Java class keeps only the
 * reference, so each getter and setter crosses into native code. equals, hashCode and toString
 * call all seven getters each time they run. Values stay plain strings, and nothing here parses
 * the version or the date.
 */
package prinetia;

import go.Seq;

public final class FirmwareOtaInfoResponse implements Seq.Proxy {
    static {
        Prinetia.touch();
    }
    
    private final Seq.Ref ref;
    
    /**
     * Raises the native reference count before returning the number, so the native value is not
     * released while it is passed along.
     */
    @Override public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }
    
    /**
     * Used for a reference that already exists; no new native value is made.
     */
    FirmwareOtaInfoResponse(Seq.Ref ref) { this.ref = ref; }
    
    public FirmwareOtaInfoResponse() {
        this.ref = __New();
    }
    
    private static native Seq.Ref __New();
    
    
    public final native String getLimit();
    
    public final native void setLimit(String limit);
    
    public final native String getDownloadURL();
    
    public final native void setDownloadURL(String downloadURL);
    
    public final native String getVersion();
    
    public final native void setVersion(String version);
    
    public final native String getHardwareVersion();
    
    public final native void setHardwareVersion(String hardwareVersion);
    
    public final native String getDescription();
    
    public final native void setDescription(String description);
    
    public final native String getDate();
    
    public final native void setDate(String date);
    
    public final native ResponseError getError();
    
    public final native void setError(ResponseError error);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof FirmwareOtaInfoResponse)) {
            return false;
        }
        FirmwareOtaInfoResponse that = (FirmwareOtaInfoResponse)o;
        // Seven null-safe comparisons are chained with &&, so evaluation stops at the first field
        // that differs and the later getters are not called.
        return true && (this.getLimit()==null?that.getLimit()==null:this.getLimit().equals(that.getLimit())) && (this.getDownloadURL()==null?that.getDownloadURL()==null:this.getDownloadURL().equals(that.getDownloadURL())) && (this.getVersion()==null?that.getVersion()==null:this.getVersion().equals(that.getVersion())) && (this.getHardwareVersion()==null?that.getHardwareVersion()==null:this.getHardwareVersion().equals(that.getHardwareVersion())) && (this.getDescription()==null?that.getDescription()==null:this.getDescription().equals(that.getDescription())) && (this.getDate()==null?that.getDate()==null:this.getDate().equals(that.getDate())) && (this.getError()==null?that.getError()==null:this.getError().equals(that.getError()));
    }
    
    @Override public int hashCode() {
        // With all seven fields null, each step adds 0, so the result is 31^7 = 27512614111, which
        // int overflow wraps to 1742810335.
        return java.util.Arrays.hashCode(new Object[] {getLimit(), getDownloadURL(), getVersion(), getHardwareVersion(), getDescription(), getDate(), getError()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FirmwareOtaInfoResponse").append("{");
        b.append("Limit:").append(getLimit()).append(",");
        b.append("DownloadURL:").append(getDownloadURL()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        b.append("HardwareVersion:").append(getHardwareVersion()).append(",");
        b.append("Description:").append(getDescription()).append(",");
        b.append("Date:").append(getDate()).append(",");
        b.append("Error:").append(getError()).append(",");
        return b.append("}").toString();
    }
}
