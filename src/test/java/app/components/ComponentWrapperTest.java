/*
 * Checks that ComponentWrapper, as a registrar processor, keeps every component in order. It must
 * replace only the factory of a named component and still let the runtime build the named value.
 */
package app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.obtevia.xilnex.printer.addon.sunmi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ComponentWrapperTest {
    @Test
    public void keepsEveryComponentInOrderWithNamedFactoriesWrapped() {
        Component<String> named = Component.builder(String.class).name("greeting").factory(c -> "hello").build();
        Component<Integer> unnamed = Component.builder(Integer.class).factory(c -> 42).build();
        ComponentRegistrar registrar = () -> Arrays.asList(named, unnamed);

        List<Component<?>> processed = new ComponentWrapper().processRegistrar(registrar);
        // The executor runs tasks directly on the calling thread.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponentRegistrar(registrar).setProcessor(new ComponentWrapper()).build();

        assertEquals(2, processed.size());
        assertEquals("greeting", processed.get(0).getName());
        assertNotSame(named.getFactory(), processed.get(0).getFactory());
        // The unnamed component must come back as the very same object, untouched.
        assertSame(unnamed, processed.get(1));
        // The wrapped factory must still produce the original factory's result.
        assertEquals("hello", runtime.get(String.class));
    }
}
