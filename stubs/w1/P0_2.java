// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class P0_2 {
    public boolean i(a_2 type) {
        return false;
    }

    public enum a_2 {
        ANALYTICS_STORAGE
    }
}
