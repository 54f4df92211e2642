package app.components;

import b1.k_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import q2.a_2;
import q2.e_2;
import q2.i_2;

public final class ComponentWrapper implements e_2 {
    @Override
    public final List<a_2<?>> a(ComponentRegistrar componentRegistrar) {
        // Output keeps the registrar's order, one entry per input component, so nothing is dropped
        // or added.
        ArrayList wrapped = new ArrayList<>();
        for (a_2<?> component : componentRegistrar.getComponents()) {
            String key = component.a;
            // Components whose a is null are passed through unchanged and unwrapped.
            if (key != null) {
                k_2 factory = new k_2(key, 4, component);
                int type = component.e;
                Set firebase = component.g;
                Set dependencies = component.b;
                Set<i_2> provides = component.c;
                int instantiation = component.d;
                // Rebuilds the component with every field copied except the factory, which becomes
                // the k_2 wrapper built from key.
                component = new a_2<>(key, dependencies, provides, instantiation, type, factory, firebase);
            }
            wrapped.add(component);
        }
        return wrapped;
    }
}
