package androidx.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Stand-in for Room's DelegatingOpenHelper, which the Room 2.2.3 that WorkManager 2.3.4 brings
 * does not have yet: an open helper that wraps another one and hands it out.
 */
public interface DelegatingOpenHelper {
    SupportSQLiteOpenHelper getDelegate();
}
