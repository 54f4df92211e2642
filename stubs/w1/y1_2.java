// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class y1_2 {
    public M_2 d;

    public boolean x() {
        return false;
    }

    public W k() {
        return null;
    }

    public void h() {
    }

    public void B() {
    }

    public void A() {
    }
}
