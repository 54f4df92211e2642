package b1;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stand-in for b1.k_2, a closed class of the Firebase runtime (no served package has it) that
 * holds several small callbacks picked by a kind number. Only the kind the files use is here: a
 * component factory that creates the wrapped component through its own factory inside a trace
 * section named by the key.
 */
public final class k_2 implements ComponentFactory {
    private final String key;
    private final Component<?> component;

    public k_2(String key, int kind, Component<?> component) {
        this.key = key;
        this.component = component;
    }

    @Override
    public Object create(ComponentContainer container) {
        Trace.beginSection(key);
        try {
            return component.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }
}
