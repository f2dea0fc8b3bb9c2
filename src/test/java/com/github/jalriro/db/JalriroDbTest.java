package com.github.jalriro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JalriroDbTest {

    /** A record shaped like the OLD address book entries: String key "_id". */
    static class Address {
        String _id;
        String name;
        int mailCode;
        boolean choose;

        Address() {
        }

        Address(String id, String name, int mailCode, boolean choose) {
            this._id = id;
            this.name = name;
            this.mailCode = mailCode;
            this.choose = choose;
        }
    }

    @Test
    public void savesListsAndDeletesRecords() {
        JalriroDb db = JalriroDb.create(RuntimeEnvironment.getApplication(), "test.db");
        assertTrue(db.findAllByWhereStr(Address.class, "").isEmpty());
        db.save(new Address("1", "张三", 221000, true));
        db.save(new Address("2", "李四", 221100, false));

        List<Address> all = db.findAllByWhereStr(Address.class, "");
        assertEquals(2, all.size());
        Address first = all.get(0);
        assertEquals("张三", first.name);
        assertEquals(221000, first.mailCode);
        assertTrue(first.choose);
        assertEquals(1, db.findAllByWhereStr(Address.class, "mailCode > 221050").size());

        db.delete(first);
        all = db.findAllByWhereStr(Address.class, null);
        assertEquals(1, all.size());
        assertEquals("2", all.get(0)._id);
        // the store outlives its object: a new one on the same file sees the same rows
        assertEquals(1, JalriroDb.create(RuntimeEnvironment.getApplication(), "test.db")
                .findAllByWhereStr(Address.class, "").size());
    }
}
