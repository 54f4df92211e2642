// Stand-in for a closed Google Play services Tasks internal (obfuscated name kept); only the members TaskRunnable calls.
package x1;

public class r_2 {
}
