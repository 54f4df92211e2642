/*
 * Shares one compiled SQL statement per instance among Room callers. When the cached statement is
 * busy, acquire compiles a fresh one instead. release clears the inUse flag only when handed the
 * cached statement, so each acquire needs a matching release of the same object, or later callers
 * keep compiling new statements.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class SharedSqliteStatement {
    public final RoomDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    /**
     * Compiled on the first acquire that wins the flag, then reused for the life of the instance.
     */
    public final Lazy<SupportSQLiteStatement> lazyStatement = LazyKt.lazy(this::createStatement);

    public SharedSqliteStatement(RoomDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.database = database;
    }

    public abstract String createQuery();

    // Hands out the cached statement unless it is already in use, else a fresh one.
    public final SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        return inUse.compareAndSet(false, true)
                ? lazyStatement.getValue()
                : createStatement();
    }

    /**
     * Calls createQuery on every compile, then checks thread and transaction state before
     * compiling on the writable database.
     */
    public final SupportSQLiteStatement createStatement() {
        String sql = createQuery();
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        return database.getOpenHelper().getWritableDatabase().compileStatement(sql);
    }

    public final void release(SupportSQLiteStatement statement) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        if (statement == lazyStatement.getValue()) {
            inUse.set(false);
        }
    }
}
