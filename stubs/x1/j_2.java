// Stand-in for a closed Google Play services Tasks internal (obfuscated name kept); only the members TaskRunnable calls.
package x1;

import java.util.concurrent.Executor;

public class j_2 {
    public static Executor b;
}
