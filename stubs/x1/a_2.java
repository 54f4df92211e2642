// Stand-in for a closed Google Play services Tasks internal (obfuscated name kept); only the members TaskRunnable calls.
package x1;

public class a_2 {
    public Object e(h_2 task) {
        return null;
    }
}
