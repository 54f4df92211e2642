/*
 * Adapts a plain Runnable to BackgroundRunnable by running it from onRun.
 */
package app.install;

public final class WrappedRunnable extends BackgroundRunnable {

    public final Runnable runnable;

    public WrappedRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onRun() {
        runnable.run();
    }
}
