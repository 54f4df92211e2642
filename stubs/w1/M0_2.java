// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class M0_2 {
    public g0_2 f() {
        return null;
    }

    public W k() {
        return null;
    }
}
