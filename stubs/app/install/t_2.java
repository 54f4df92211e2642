// Stand-in for an unknown closed third-party internal (obfuscated name kept); only the members TaskRunnable calls.
package app.install;

import D2.i_2;

public class t_2 {
    public static void a(t_2 owner, i_2 value) {
    }
}
