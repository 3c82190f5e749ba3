/*
 * Carries a request with a long id and a String Qa value, kept on the Go side through the Seq.Ref
 * handle. Setters write straight to the Go object and no Java copy is kept, so a later getter
 * returns what the native side holds. equals compares the id with == and Qa with Objects.equals.
 */
package prinetia;

import go.Seq;

import java.util.Arrays;

public final class SendEcgQaParams implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    private final Seq.Ref ref;
    
    /**
     * Increments the Go reference count on each call, so each returned refnum stands for one extra
     * reference on the Go side.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    public final native long getId();
    public final native void setId(long v);
        
    public final native String getQa();
    public final native void setQa(String v);
        
    SendEcgQaParams(Seq.Ref ref) { this.ref = ref; }
    private static native Seq.Ref __NewSendEcgQaParams();
    public SendEcgQaParams() {
        this.ref = __NewSendEcgQaParams();
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SendEcgQaParams)) {
            return false;
        }
        SendEcgQaParams that = (SendEcgQaParams)o;
        return this.getId() == that.getId()
           && java.util.Objects.equals(this.getQa(), that.getQa());
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            getId(),
            getQa()
        });
    }

    /**
     * A null Qa prints as the word null, and a comma stays before the closing brace.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SendEcgQaParams").append("{");
        b.append("Id:").append(getId()).append(",");
        b.append("Qa:").append(getQa()).append(",");
        return b.append("}").toString();
    }
}
