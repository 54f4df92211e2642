// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class g0_2 {
    public Value r;

    public P0_2 v() {
        return null;
    }

    public boolean p(long now) {
        return false;
    }

    public static class Value {
        public long a() {
            return 0L;
        }
    }
}
