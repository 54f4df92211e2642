package app.database;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSqliteStatement {
    public final p0.j_2 database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    /**
     * The cached statement comes from createStatement, so it is built with the same query and
     * checks as any fresh one.
     */
    public final z4.f lazyStatement = new z4.f<>(this::createStatement);

    public SharedSqliteStatement(p0.j_2 database) {
        L4.i_2.e(database, "database");
        this.database = database;
    }

    public abstract String createQuery();

    // Hands out the cached statement unless it is already in use, else a fresh one.
    public final t0.f acquire() {
        database.a();
        // Compare-and-set lets exactly one caller hold the cached statement at a time. Concurrent
        // callers each get their own statement.
        return inUse.compareAndSet(false, true)
                ? (t0.f) lazyStatement.a()
                : createStatement();
    }

    public final t0.f createStatement() {
        String sql = createQuery();
        p0.j_2 db = database;
        db.a();
        db.b();
        return db.g().q0().t(sql);
    }

    public final void release(t0.f statement) {
        L4.i_2.e(statement, "statement");
        // Only releasing the cached statement frees the slot. Releasing a fresh statement changes
        // nothing here and does not close it.
        if (statement == lazyStatement.a()) {
            inUse.set(false);
        }
    }
}
