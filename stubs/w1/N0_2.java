// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class N0_2 {
    public void d() {
    }

    public w0_2 m() {
        return null;
    }
}
