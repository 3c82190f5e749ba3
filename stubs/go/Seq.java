// Stand-in for the gomobile runtime class go.Seq (the Java half of the Go bridge): only the members
// the prinetia binding uses. There is no native library here; the Go side of prinetia is the set of
// Robolectric shadows in go.prinetia, and a Ref carries the Go value it stands for.
package go;

public class Seq {
    public interface Proxy {
        int incRefnum();
    }

    public static final class Ref {
        public final int refnum;
        /** The Go-side value this reference points at. */
        public final Object obj;

        public Ref(int refnum, Object obj) {
            this.refnum = refnum;
            this.obj = obj;
        }
    }

    public static void incGoRef(int refnum) {
    }

    /**
     * In gomobile this is empty too, but calling it runs Seq's static setup, which loads libgojni;
     * this class has no such setup.
     */
    public static void touch() {
    }
}
