/*
 * Checks that SessionDetails compares and hashes by id, with null ids equal to each other, so five
 * entries collapse to three in a HashSet: a, null and b.
 */
package app.session;

import static org.junit.Assert.assertEquals;

import app.session.SessionManager.SessionDetails;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class SessionManagerTest {
    @Test
    public void sessionDetailsCompareAndHashByIdNullIncluded() {
        HashSet<SessionDetails> set = new HashSet<>(Arrays.asList(new SessionDetails("a"), new SessionDetails("a"),
                new SessionDetails(null), new SessionDetails(null), new SessionDetails("b")));

        assertEquals(3, set.size());
    }
}
