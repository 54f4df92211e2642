/*
 * Supplies a table-less Room database whose open helper builds a version-1 SQLite file that does
 * nothing on create or upgrade. It pairs that helper with a plain invalidation tracker and an
 * empty clear step, so Room's builder can open it in tests without any schema.
 */
package app.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** A table-less Room database in the shape Room's code generator would give, so Room's builder can open it. */
abstract class TestDatabase extends RoomDatabase {
}

public class TestDatabase_Impl extends TestDatabase {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override public void onCreate(SupportSQLiteDatabase db) { }

                    @Override public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) { }
                }).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this);
    }

    @Override
    public void clearAllTables() { }
}
