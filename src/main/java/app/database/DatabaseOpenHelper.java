package app.database;

/**
 * Implements both t0.c_2 and p0.c_2. Because close is synchronized, closing serializes on this
 * instance.
 */
public final class DatabaseOpenHelper implements t0.c_2, p0.c_2 {
    @Override
    public final t0.b_2 q0() {
        throw null;
    }

    @Override
    public final t0.c_2 d() {
        return null;
    }

    @Override
    public final synchronized void close() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    public DatabaseOpenHelper() {
        throw null;
    }
}
