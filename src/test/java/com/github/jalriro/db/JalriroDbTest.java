/*
 * Runs the two address presenters against the app's database under Robolectric. Both presenters
 * get proxy views that log into one shared list, so a single assertion checks the order of
 * callbacks across both. The test then reads the table through CustomApp's database to check the
 * stored fields, deletes one address through the manager presenter, and checks what remains.
 */
package com.github.jalriro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.bean.MyAddress;
import com.valvito.xzcitycard.mvppresenter.AddMyAddressPresenter;
import com.valvito.xzcitycard.mvppresenter.MyAddressManagerPresenter;
import com.valvito.xzcitycard.mvpview.AddMyAddressMvpView;
import com.valvito.xzcitycard.mvpview.MyAddressManagerMvpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The OLD address book (AddMyAddressPresenter, MyAddressManagerPresenter) on CustomApp's JalriroDb. */
@RunWith(RobolectricTestRunner.class)
public class JalriroDbTest {

    /** A view that records each callback as "name:argument". */
    @SuppressWarnings("unchecked")
    private static <V> V view(Class<V> type, final List<String> calls) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Logs the method name and first argument. A List argument is logged as its size, so a
            // list of two addresses records "onSuccess:2". A callback with no arguments records
            // "onSuccess:".
            calls.add(method.getName() + ":" + (args == null ? "" : args[0] instanceof List ? ((List<?>) args[0]).size() : args[0]));
            return null;
        });
    }

    private static MyAddress address(String id, String name) {
        // Every address shares the postcode, phone and address text, and only the id and name
        // differ. The checks after the delete therefore tell rows apart by name.
        MyAddress address = new MyAddress("221000", name, "13800000000", "徐州市云龙区");
        address.set_id(id);
        return address;
    }

    @Test
    public void savesListsAndDeletesAddresses() {
        List<String> calls = new ArrayList<>();
        AddMyAddressPresenter add = new AddMyAddressPresenter();
        add.attachView(view(AddMyAddressMvpView.class, calls));
        MyAddressManagerPresenter manager = new MyAddressManagerPresenter();
        manager.attachView(view(MyAddressManagerMvpView.class, calls));

        // This runs before any insert, so the empty table produces the failure callback first.
        manager.getMyAddress();
        add.addMyAddress(address("1", "张三"));
        add.addMyAddress(address("2", "李四"));
        manager.getMyAddress();
        // The expected order is: the first listing fails on the empty table, each add reports a
        // bare onSuccess, and the second listing reports two rows.
        assertEquals(List.of("onFailure:没有数据", "onSuccess:", "onSuccess:", "onSuccess:2"), calls);

        List<MyAddress> saved = CustomApp.getInstance().getJalriroDb().findAllByWhereStr(MyAddress.class, "");
        // Taking index 0 as 张三 relies on rows coming back in insertion order.
        MyAddress first = saved.get(0);
        assertEquals("张三", first.getName());
        assertEquals("221000", first.getMailCode());
        assertEquals("徐州市云龙区", first.getAddress());
        manager.deletMyAddress(first);
        saved = CustomApp.getInstance().getJalriroDb().findAllByWhereStr(MyAddress.class, "");
        assertEquals(1, saved.size());
        assertEquals("李四", saved.get(0).getName());
        assertFalse(saved.get(0).isChoose());
    }
}
