/*
 * Opens SelectActivity from the home screen's select button and checks the search. A typed title
 * must list the matching goods, and an empty field must only toast.
 */
package com.bellavan.store.ui.mall;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import org.junit.Test;

public class SelectActivityTest extends MallTest {

    private SelectActivity search() throws Exception {
        loggedIn(PHONE);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.select);
        return (SelectActivity) next(main);
    }

    @Test
    public void findsTheGoodsOfATypedTitle() throws Exception {
        SelectActivity search = search();
        type(search, R.id._poiName, "刹车片");
        click(search, R.id._confrim);
        // "刹车片" must match exactly these two goods, in this order.
        assertEquals(asList("陶瓷前刹车片", "后刹车片 经济型"), titles(search.findViewById(R.id.datalist)));
    }

    @Test
    public void anEmptyFieldOnlyToasts() throws Exception {
        SelectActivity search = search();
        click(search, R.id._confrim);
        assertToast("请输入搜索内容");
        // The result list keeps a null adapter, so an empty search never fills it.
        assertNull(((RecyclerView) search.findViewById(R.id.datalist)).getAdapter());
    }
}
