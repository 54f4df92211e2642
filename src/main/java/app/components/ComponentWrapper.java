/*
 * Rewraps each component of a Firebase ComponentRegistrar: processRegistrar copies the registrar's
 * list in order, swapping the factory of every named component, so the result always has one entry
 * per input.
 */
package app.components;

import b1.k_2;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public final class ComponentWrapper implements ComponentRegistrarProcessor {
    @Override
    public final List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList wrapped = new ArrayList<>();
        for (Component<?> component : componentRegistrar.getComponents()) {
            String key = component.getName();
            // Components whose name is null are passed through unchanged and unwrapped.
            if (key != null) {
                // The k_2 receives the name, the constant 4 and the original component before the
                // local reference is replaced.
                component = component.withFactory(new k_2(key, 4, component));
            }
            wrapped.add(component);
        }
        return wrapped;
    }
}
