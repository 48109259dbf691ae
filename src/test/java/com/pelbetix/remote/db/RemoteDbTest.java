/*
 * Robolectric tests of RemoteDb against a fresh database for each test. They fix the rules that
 * callers depend on: insert skips a title already stored and keeps the first row, updata and
 * delete find the row by title alone, and a title that is not stored changes nothing.
 */
package com.pelbetix.remote.db;

import static org.junit.Assert.assertEquals;

import com.pelbetix.remote.entity.Remote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteDbTest {
    private RemoteDb mRemoteDb;

    @Before
    public void setUp() {
        // Each test has its own application and database; the singleton would keep the last one.
        ReflectionHelpers.setStaticField(RemoteDb.class, "mRemoteDb", null);
        // Robolectric gives each test a new application, so getInstance opens a new database.
        mRemoteDb = RemoteDb.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void insertSkipsATitleThatExists() {
        mRemoteDb.insert(new Remote(null, 0, "志高KFR-35GW", "1011"));
        // Same title with a different type and id: the stored row keeps type 0 and id 1011.
        mRemoteDb.insert(new Remote(null, 1, "志高KFR-35GW", "2011"));
        mRemoteDb.insert(new Remote(null, 1, "海信HZ55E3D", "2021"));

        List<Remote> remotes = mRemoteDb.searAll();
        // The two rows come back in insertion order, which the index checks below rely on.
        assertEquals(2, remotes.size());
        assertEquals(0, remotes.get(0).getType());
        assertEquals("1011", remotes.get(0).getBrandId());
        assertEquals("海信HZ55E3D", remotes.get(1).getTitle());
    }

    @Test
    public void updataSavesThePassedFieldsOnTheRowFoundByTitle() {
        mRemoteDb.insert(new Remote(null, 0, "志高KFR-35GW", "1011"));

        // The passed type and id replace the stored ones on the row with the same title.
        mRemoteDb.updata(new Remote(null, 4, "志高KFR-35GW", "5011"));
        // An unknown title adds no row, so the count stays 1.
        mRemoteDb.updata(new Remote(null, 1, "not saved", "1"));

        List<Remote> remotes = mRemoteDb.searAll();
        assertEquals(1, remotes.size());
        assertEquals(4, remotes.get(0).getType());
        assertEquals("5011", remotes.get(0).getBrandId());
    }

    @Test
    public void deleteRemovesTheRowFoundByTitle() {
        mRemoteDb.insert(new Remote(null, 0, "志高KFR-35GW", "1011"));
        mRemoteDb.insert(new Remote(null, 1, "海信HZ55E3D", "2021"));

        // A remote built anew has no RemoteId: the title alone finds the row.
        mRemoteDb.delete(new Remote(null, 0, "志高KFR-35GW", "1011"));
        // Deleting a title that is not stored leaves the other row as it is.
        mRemoteDb.delete(new Remote(null, 0, "not saved", "1"));

        List<Remote> remotes = mRemoteDb.searAll();
        assertEquals(1, remotes.size());
        assertEquals("海信HZ55E3D", remotes.get(0).getTitle());
    }
}
