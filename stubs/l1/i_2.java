// Stand-in for a closed Google Play services basement internal (obfuscated name kept); only the members TaskRunnable calls.
package l1;

public class i_2 {
    public static void g(Object value) {
    }
}
