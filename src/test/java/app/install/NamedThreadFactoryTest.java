/*
 * Checks that NamedThreadFactory names each thread from its prefix plus a counter that starts at
 * the given value and rises once per thread made, and that the wrapped task runs.
 */
package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.obtevia.xilnex.printer.addon.sunmi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NamedThreadFactoryTest {
    @Test
    public void namesThreadsFromPrefixAndCounterAndRunsTheTask() throws Exception {
        // The counter starts at 1, so the first thread is io-1 and the second io-2; the second is
        // never started, which shows the name is fixed at creation.
        NamedThreadFactory factory = new NamedThreadFactory("io-", new AtomicLong(1));
        AtomicBoolean ran = new AtomicBoolean();

        Thread first = factory.newThread(() -> ran.set(true));
        Thread second = factory.newThread(() -> { });
        first.start();
        // Joining makes the task's write to ran visible before the assertion.
        first.join();

        assertEquals("io-1", first.getName());
        assertEquals("io-2", second.getName());
        assertTrue(ran.get());
    }
}
