// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class w0_2 {
    public void h() {
    }

    public void s(Runnable task) {
    }
}
