package app.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Implements both SupportSQLiteOpenHelper and p0.c_2. Because close is synchronized, closing serializes on this
 * instance.
 */
public final class DatabaseOpenHelper implements SupportSQLiteOpenHelper, p0.c_2 {
    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final SupportSQLiteOpenHelper d() {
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

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase() {
        throw null;
    }

    public DatabaseOpenHelper() {
        throw null;
    }
}
