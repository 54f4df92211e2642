package app.install;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final String prefix;

    public final AtomicLong counter;

    public NamedThreadFactory(final String prefix, final AtomicLong counter) {
        this.prefix = prefix;
        this.counter = counter;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        // Wrap the Runnable using WrappedRunnable
        // The default factory sets group, daemon status and priority. Only the name is replaced.
        Thread thread = Executors.defaultThreadFactory().newThread(new WrappedRunnable(runnable));
        // Factories sharing one AtomicLong draw from one sequence. For example, prefix "io-" from
        // zero gives io-0, then io-1.
        thread.setName(prefix + counter.getAndIncrement());
        return thread;
    }
}
