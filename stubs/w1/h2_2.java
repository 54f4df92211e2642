// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

import com.google.android.gms.internal.measurement.k0_2;

public class h2_2 {
    public void F(k0_2 callback, long value) {
    }
}
