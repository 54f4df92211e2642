// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public class k0_2 {
    public void j(Bundle result) throws RemoteException {
    }
}
