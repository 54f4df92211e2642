/*
 * Checks the cache rule of SharedSqliteStatement: one compiled statement is lent out at a time,
 * and while it is out, each acquire compiles a new one.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.obtevia.xilnex.printer.addon.sunmi.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SharedSqliteStatementTest {
    @Test
    public void handsOutOneCachedStatementAtATime() {
        TestDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TestDatabase.class)
                .allowMainThreadQueries().build();
        SharedSqliteStatement shared = new SharedSqliteStatement(db) {
            @Override public String createQuery() {
                return "SELECT 6 * 7";
            }
        };

        SupportSQLiteStatement cached = shared.acquire();
        // The cached statement is still out, so this acquire gets a separate one.
        SupportSQLiteStatement fresh = shared.acquire();
        assertNotSame(cached, fresh);
        assertEquals(42, fresh.simpleQueryForLong());
        shared.release(fresh);
        // Releasing a statement that is not the cached one does not free the cache.
        assertNotSame(cached, shared.acquire());
        shared.release(cached);
        // Once the cached statement is released, the next acquire lends it out again.
        assertSame(cached, shared.acquire());
    }
}
