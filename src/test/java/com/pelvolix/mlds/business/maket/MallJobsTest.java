/*
 * Walks the points mall from the signed-in main screen through the goods grid, goods detail, order
 * confirmation, address creation and order detail. Me helpers start the activities from the
 * intents they read, and results are handed back with receiveResult. Refusals made on the device
 * come first: no address, a count beyond int range, and too few points. A real exchange follows,
 * with the stock drop read from a fresh goods detail, then a second exchange that only the server
 * refuses because the points shown on the device are out of date.
 */
package com.pelvolix.mlds.business.maket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.view.AddressActivity;
import com.pelvolix.mlds.business.maket.view.NewAddressActivity;
import com.pelvolix.mlds.business.maket.view.SureOrderActivity;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.business.maket.view.goodsDetails.GoodsDetailsActivity;
import com.pelvolix.mlds.business.maket.view.oderdetails.OrderDetailsActivity;
import com.pelvolix.mlds.business.person.Me;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 积分商城：“我的”→商城首页→商品详情→确认订单（收货地址、积分校验）→兑换→订单详情；兑换扣库存与积分。 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /**
     * Builds a goods detail from the intent and waits for the notebook's name, so fields read
     * afterwards come from the server's answer.
     */
    static GoodsDetailsActivity goods(Intent intent) throws Exception {
        GoodsDetailsActivity g = Me.start(GoodsDetailsActivity.class, intent);
        Stub.waitFor("the goods", () -> "定制笔记本".equals(Me.text(g, R.id.goods_details_name_tv)));
        return g;
    }

    static int stock(Activity goods) {
        // Keeps only the digits of the stock text, dropping any label; a text with no digits would
        // throw NumberFormatException.
        return Integer.parseInt(Me.text(goods, R.id.goods_details_stock_tv).replaceAll("\\D", ""));
    }

    @Test
    public void exchangeGoodsForPoints() throws Exception {
        // 赵六：别的测试不读他的积分
        MainActivity shell = Me.open(Stub.ORG, "zhaoliu", "zl2025");
        Intent mall = Me.click(shell, R.id.scoreMarket);
        assertEquals(MaketActivity.class.getName(), mall.getComponent().getClassName());
        MaketActivity m = Me.start(MaketActivity.class, mall);
        assertEquals("我的积分：320", Me.text(m, R.id.maket_firstpage_point_tv));
        GridView grid = (GridView) m.findViewById(R.id.maket_firstpage_gv);
        Me.drain();
        Me.itemClick(grid, Me.position(grid, "定制笔记本"));
        Intent detail = Me.next(m);
        GoodsDetailsActivity g = goods(detail);
        assertEquals("100积分", Me.text(g, R.id.goods_details_point_tv));
        int stock = stock(g);

        // One item with no address chosen is refused before any order is sent.
        SureOrderActivity sure = Me.start(SureOrderActivity.class, Me.click(g, R.id.goods_details_exchange_btn));
        ((EditText) sure.findViewById(R.id.sureorder_num_tv)).setText("1");
        sure.commitOrderBtn(null);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // 没有地址时先新建一个，再从地址列表选它
        Me.drain();
        sure.chooseAddress(null);
        // The address list is started for a result; the same pick intent is reused later to hand
        // the chosen address back, also to a second order screen.
        Intent pick = shadowOf(sure).getNextStartedActivityForResult().intent;
        AddressActivity a = Me.start(AddressActivity.class, pick);
        NewAddressActivity n = Me.start(NewAddressActivity.class, Me.click(a, R.id.address_add_btn));
        ((EditText) n.findViewById(R.id.new_address_name_et)).setText("赵六");
        ((EditText) n.findViewById(R.id.new_address_phone_et)).setText("13800000001");
        ((EditText) n.findViewById(R.id.new_address_address_et)).setText("示例市示例路 1 号");
        ((EditText) n.findViewById(R.id.new_address_post_code_et)).setText("100000");
        n.findViewById(R.id.new_address_save_btn).performClick();
        // Saving finishes the new-address screen; the list is then built again from the pick
        // intent, so it loads the new row.
        Stub.waitFor("the new address", n::isFinishing);
        a = Me.start(AddressActivity.class, pick);
        ListView list = Me.list(a);
        Me.waitRow(list, "示例市示例路 1 号");
        Me.itemClick(list, Me.position(list, "示例市示例路 1 号"));
        // Choosing a row finishes the list, with the address in its result intent.
        assertTrue(a.isFinishing());
        Intent chosen = shadowOf(a).getResultIntent();
        shadowOf(sure).receiveResult(pick, Activity.RESULT_OK, chosen);
        // 再开地址列表却不选，原地址仍在
        sure.chooseAddress(null);
        // A cancelled result with null data must leave the chosen address in place, as the later
        // orders rely on it.
        shadowOf(sure).receiveResult(shadowOf(sure).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // 超出整数的件数：库存不足
        ((EditText) sure.findViewById(R.id.sureorder_num_tv)).setText("99999999999");
        // The count overflows int, and it is refused as out of stock rather than failing to parse.
        sure.commitOrderBtn(null);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        // 4 件要 400 积分，只有 320
        ((EditText) sure.findViewById(R.id.sureorder_num_tv)).setText("4");
        // 4 × 100 = 400 points is more than the 320 shown.
        sure.commitOrderBtn(null);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

        ((EditText) sure.findViewById(R.id.sureorder_num_tv)).setText("2");
        Me.drain();
        // 2 × 100 = 200 of 320, so the order goes through and its detail screen starts.
        sure.commitOrderBtn(null);
        Intent order = Me.next(sure);
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        Activity o = Me.start(OrderDetailsActivity.class, order);
        Stub.waitFor("the order", () -> Me.text(o, R.id.orderdetails_info_tv).contains("商品：定制笔记本"));
        assertTrue(Me.text(o, R.id.orderdetails_info_tv).contains("地址：示例市示例路 1 号"));
        GoodsDetailsActivity g2 = goods(detail);
        // A fresh goods detail shows the stock lowered by exactly 2.
        assertEquals(stock - 2, stock(g2));

        // 本机记的积分还是 320，再换 2 件（200）时由服务器按余下的 120 拒绝
        SureOrderActivity again = Me.start(SureOrderActivity.class, Me.click(g2, R.id.goods_details_exchange_btn));
        // The earlier result is handed to the new order screen, reusing the chosen address.
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, chosen);
        ((EditText) again.findViewById(R.id.sureorder_num_tv)).setText("2");
        // Waits until the screen holds its confirmOrder answer in the private sureOrderBean field,
        // so the commit below has it.
        Stub.waitFor("mall/confirmOrder", () -> ReflectionHelpers.getField(again, "sureOrderBean") != null);
        ShadowToast.reset();
        again.commitOrderBtn(null);
        // No toast right after the commit: the check against 320 on the device passes, and the
        // refusal comes later from the server, which holds 120.
        assertNull(ShadowToast.getTextOfLatestToast());
        Stub.waitFor("the refusal", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(stock - 2, stock(goods(detail)));
        // The reopened mall shows 120, which is 320 minus the 200 spent.
        MaketActivity m2 = Me.start(MaketActivity.class, Me.click(shell, R.id.scoreMarket));
        assertEquals("我的积分：120", Me.text(m2, R.id.maket_firstpage_point_tv));
    }
}
