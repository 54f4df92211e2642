/*
 * Declares a final Room open helper that answers both the SupportSQLiteOpenHelper calls for
 * databases, name and write-ahead logging and the DelegatingOpenHelper call for a wrapped helper.
 */
package app.database;

import androidx.room.DelegatingOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Implements both SupportSQLiteOpenHelper and DelegatingOpenHelper. Because close is synchronized, closing serializes on this
 * instance.
 */
public final class DatabaseOpenHelper implements SupportSQLiteOpenHelper, DelegatingOpenHelper {
    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        throw null;
    }

    /**
     * Reports no wrapped helper: the result is always null, so callers that unwrap delegates must
     * handle null here.
     */
    @Override
    public final SupportSQLiteOpenHelper getDelegate() {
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
