// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class T_2 {
    public Bundle j(Bundle request) {
        return null;
    }
}
