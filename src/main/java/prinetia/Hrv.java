/*
 * Proxies a native-side record of fourteen numeric measures: thirteen longs and one double, Pnn50.
 * Every value lives in native code and is read or written through native accessor pairs, so there
 * is no Java-side state besides the reference. equals, hashCode and toString each walk all
 * fourteen getters in the same fixed order, which means one call to any of them can make up to
 * fourteen native round trips.
 */
package prinetia;

import go.Seq;

public final class Hrv implements Seq.Proxy {
    static { Prinetia.touch(); }
    
    /**
     * Handle to the native record; final, so a proxy never switches to another record after
     * construction.
     */
    private final Seq.Ref ref;
    
    /**
     * Registers one more native-side reference for this refnum and returns it, for use when the
     * object is passed across the bridge.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(ref.refnum);
        return ref.refnum;
    }
    
    /**
     * Allocates a new native record through __NewHrv; the package-private constructor below wraps
     * one that already exists.
     */
    public Hrv() { this.ref = __NewHrv(); }
    
    Hrv(Seq.Ref ref) { this.ref = ref; }
    
    private static native Seq.Ref __NewHrv();
    
    public final native long getApprEntropy();
    public final native void setApprEntropy(long v);
    
    public final native long getCoorDimension();
    public final native void setCoorDimension(long v);
    
    public final native long getEmbedDimension();
    public final native void setEmbedDimension(long v);
    
    public final native long getHf();
    public final native void setHf(long v);
    
    public final native long getJoinEtropy();
    public final native void setJoinEtropy(long v);
    
    public final native long getLF();
    public final native void setLF(long v);
    
    public final native long getLfhf();
    public final native void setLfhf(long v);
    
    public final native long getLyapunoExp();
    public final native void setLyapunoExp(long v);
    
    /**
     * The only floating-point measure; all others are long.
     */
    public final native double getPnn50();
    public final native void setPnn50(double v);
    
    public final native long getRmssd();
    public final native void setRmssd(long v);
    
    public final native long getSddn();
    public final native void setSddn(long v);
    
    public final native long getTp();
    public final native void setTp(long v);
    
    public final native long getUlf();
    public final native void setUlf(long v);
    
    public final native long getVlf();
    public final native void setVlf(long v);
    
    /**
     * Once a comparison fails, && short-circuits, so the remaining getters are not called.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Hrv)) {
            return false;
        }
        Hrv that = (Hrv)o;
        boolean eq = true;
        eq = eq && this.getLF() == that.getLF();
        eq = eq && this.getEmbedDimension() == that.getEmbedDimension();
        eq = eq && this.getVlf() == that.getVlf();
        eq = eq && this.getCoorDimension() == that.getCoorDimension();
        eq = eq && this.getLfhf() == that.getLfhf();
        eq = eq && this.getLyapunoExp() == that.getLyapunoExp();
        eq = eq && this.getApprEntropy() == that.getApprEntropy();
        eq = eq && this.getHf() == that.getHf();
        eq = eq && this.getTp() == that.getTp();
        eq = eq && this.getSddn() == that.getSddn();
        eq = eq && this.getUlf() == that.getUlf();
        eq = eq && this.getRmssd() == that.getRmssd();
        eq = eq && this.getJoinEtropy() == that.getJoinEtropy();
        eq = eq && this.getPnn50() == that.getPnn50();
        return eq;
    }
    
    @Override public int hashCode() {
        // Each long is boxed to Long and Pnn50 to Double, and the array order fixes how each value
        // is weighted, so swapping two entries changes the hash.
        return java.util.Arrays.hashCode(new Object[] {getLF(), getEmbedDimension(), getVlf(), getCoorDimension(), getLfhf(), getLyapunoExp(), getApprEntropy(), getHf(), getTp(), getSddn(), getUlf(), getRmssd(), getJoinEtropy(), getPnn50()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Hrv").append("{");
        // With every measure 0 the output starts Hrv{LF:0,EmbedDimension:0, and ends
        // JoinEtropy:0,Pnn50:0.0,} because a double always prints with a decimal point.
        b.append("LF:").append(getLF()).append(",");
        b.append("EmbedDimension:").append(getEmbedDimension()).append(",");
        b.append("Vlf:").append(getVlf()).append(",");
        b.append("CoorDimension:").append(getCoorDimension()).append(",");
        b.append("Lfhf:").append(getLfhf()).append(",");
        b.append("LyapunoExp:").append(getLyapunoExp()).append(",");
        b.append("ApprEntropy:").append(getApprEntropy()).append(",");
        b.append("Hf:").append(getHf()).append(",");
        b.append("Tp:").append(getTp()).append(",");
        b.append("Sddn:").append(getSddn()).append(",");
        b.append("Ulf:").append(getUlf()).append(",");
        b.append("Rmssd:").append(getRmssd()).append(",");
        b.append("JoinEtropy:").append(getJoinEtropy()).append(",");
        b.append("Pnn50:").append(getPnn50()).append(",");
        return b.append("}").toString();
    }
}
