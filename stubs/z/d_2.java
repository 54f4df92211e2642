// Stand-in for androidx.core's package-private ActivityRecreator (obfuscated name kept); only the members TaskRunnable uses.
package z;

import java.lang.reflect.Method;

public class d_2 {
    /**
     * Both fields stay null here unless a caller sets them, unlike androidx.core's
     * ActivityRecreator, which fills them by reflection on ActivityThread when the class loads.
     */
    public static Method performStopActivity3ParamsMethod;
    public static Method performStopActivity2ParamsMethod;
}
