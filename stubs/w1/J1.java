// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class J1 {
    public boolean a;
    public y1_2 c;
}
