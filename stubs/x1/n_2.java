// Stand-in for a closed Google Play services Tasks internal (obfuscated name kept); only the members TaskRunnable calls.
package x1;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class n_2 implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    public Object j;
    public Object k;

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onCanceled() {
    }
}
