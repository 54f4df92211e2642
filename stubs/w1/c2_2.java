// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

import java.util.List;

public class c2_2 {
    public List<Runnable> p;

    public void Y() {
    }

    public w0_2 m() {
        return null;
    }

    public void a0() {
    }
}
