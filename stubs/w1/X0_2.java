// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class X0_2 {
    public C0_2 a;

    public M0_2 l() {
        return null;
    }
}
