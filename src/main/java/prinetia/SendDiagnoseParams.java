/*
 * Carries a request with a long id and a String description, stored on the Go side and reached
 * through the Seq.Ref handle and native accessors. equals compares the id with == and the
 * description with Objects.equals. String content, not identity, decides, and two null
 * descriptions match.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class SendDiagnoseParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native long getId();
    public final native void setId(long v);
        
    public final native String getDesc();
    public final native void setDesc(String v);
        
    SendDiagnoseParams(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __NewSendDiagnoseParams();
    public SendDiagnoseParams() {
        this.ref = __NewSendDiagnoseParams();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SendDiagnoseParams)) {
            return false;
        }
        SendDiagnoseParams that = (SendDiagnoseParams)o;
        // Objects.equals lets getDesc return null on one or both sides without a
        // NullPointerException.
        return this.getId() == that.getId()
           && java.util.Objects.equals(this.getDesc(), that.getDesc());
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getId(),
            getDesc()
        });
    }

    /**
     * When getDesc returns null, the word null is printed; for example, id 7 gives
     * SendDiagnoseParams{Id:7,Desc:null,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SendDiagnoseParams").append("{");
        b.append("Id:").append(getId()).append(",");
        b.append("Desc:").append(getDesc()).append(",");
        return b.append("}").toString();
    }
}
