/*
 * Robolectric tests that drive the mall's cart, order confirmation, payment, pay result, order
 * lists and detail, refunds and returns, delivery addresses and a few screens started directly.
 * Each test checks both what the screens show and the rows that BackendServer's store holds
 * afterwards. setUp launches the main screen and logs a user in, and the seeding helpers all write
 * for userid U1. Data is seeded through server.call with the requests the helpers wrap (cart
 * lines, addresses, orders), and order states are moved with setOrderStatus. The static helpers
 * find rows and views by their shown text, click them, follow the started screen with
 * AppHost.follow, and hand results from child screens back to their parents with result.
 */
package rxh.shol.activity.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import rxh.shol.activity.AppHost;
import rxh.shol.activity.MainTabActivity;
import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.activity1.login.LicenseActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.activity1.login.NewAddressActivity;
import rxh.shol.activity.mall.activity1.personalcenter.AfterSalesAcitvity;
import rxh.shol.activity.mall.activity1.personalcenter.AllOrderActivity;
import rxh.shol.activity.mall.activity1.personalcenter.HomePersonCenterActivity;
import rxh.shol.activity.mall.activity1.personalcenter.NewPurchaseOrderDetailsActivity;
import rxh.shol.activity.mall.activity1.personalcenter.ProcurementGoodsAddressEditActivity;
import rxh.shol.activity.mall.activity1.personalcenter.PurchaseOrderActivity;
import rxh.shol.activity.mall.activity1.personalcenter.PurchaseOrderDetailsActivity;
import rxh.shol.activity.mall.activity1.personalcenter.RefundsActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.Bak_HomeShoppingCarActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.HomeShoppingCarActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.OrderConfirmActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.PayResultActivity;
import rxh.shol.activity.mall.bean.BeanOrderConfirmResult;
import rxh.shol.activity.mall.bean.BeanOrderDetails;
import rxh.shol.activity.mall.bean.BeanOrderSearch;
import rxh.shol.activity.mall.bean.BeanRegisitered;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs H10-H18 (cart, order confirmation, payment, pay result, orders by state, all orders, order detail,
 * return/refund, delivery addresses) from the program's start, and the mall screens that nothing in the code starts.
 * The mall's tab host cannot embed its tabs under Robolectric, so the cart tab starts with the intent the host builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CartOrdersAddressesTest {
    /**
     * Shared backend: tests seed it with call, check its store, and order() reads shop data from
     * its seed tables.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        // the main screen loads the sites the mall screens send; then the demo user logs in
        AppHost.launch(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        AppHost.login();
    }

    @Test
    public void cartChangesQuantitiesDeletesSelectsByPayTypeAndSettles() throws Exception {
        put("G001", 2);
        put("G005", 1);
        Activity cart = launch(HomeShoppingCarActivity.class);
        // All texts are joined with commas, so each contains check also fixes the order in which
        // the group label, shop and goods appear.
        String shown = String.join(",", AppHost.texts(cart.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("在线支付商品,申城鲜果铺") && shown.contains("货到付款商品,弄堂小厨,红烧肉套餐"));
        // Settling with nothing selected must show the pick-goods message instead of starting a
        // screen.
        cart.findViewById(R.id.buttonOK).performClick();
        assertEquals("请选择要结算的商品", message());

        // The quantity buttons change the server's cart: 2 + 1 = 3, then back to 2. cartCount
        // reads the store, so each step idles first.
        row(cart, "海南芒果 2斤装").findViewById(R.id.buttonAdd).performClick();
        AppHost.idle(1200);
        assertEquals(3, cartCount("G001"));
        row(cart, "海南芒果 2斤装").findViewById(R.id.buttonReduction).performClick();
        AppHost.idle(1200);
        assertEquals(2, cartCount("G001"));
        // Deleting asks for confirmation; after 确定 the G005 line must be gone from both the store
        // and the screen.
        row(cart, "红烧肉套餐").findViewById(R.id.buttonDel).performClick();
        dialogClick("确定");
        assertEquals(0, cartCount("G005"));
        assertFalse(shows(cart, "红烧肉套餐"));

        // Clicking group row 0 selects the online-payment group, which now holds only G001 ×2: 2 ×
        // ¥17.20 = ¥34.40, the total shown in the button bar.
        clickItem(cart.findViewById(R.id.listView), 0);
        assertEquals(List.of("共", "2", "件  合计：", "¥34.40", "去结算"), AppHost.texts((View) cart.findViewById(R.id.layoutButtonOk).getParent()));
        cart.findViewById(R.id.buttonOK).performClick();
        // The confirmation intent carries the selected shops as a JSON array under Key_BeanShop,
        // each shop with its listdetail lines.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G001", JSONArray.parseArray(next.getStringExtra("Key_BeanShop")).getJSONObject(0).getJSONArray("listdetail").getJSONObject(0).getString("xspid"));

        // Removing the last line must hide the settle bar and show the empty-cart texts.
        row(cart, "海南芒果 2斤装").findViewById(R.id.buttonDel).performClick();
        dialogClick("确定");
        assertEquals(View.GONE, cart.findViewById(R.id.layoutButtonOk).getVisibility());
        assertTrue(shows(cart, "购物车中没有商品") && shows(cart, "点击上方图标去逛逛"));
    }

    @Test
    public void orderConfirmationTakesAddressNotesAndVoucherAndSubmits() throws Exception {
        put("G001", 2);
        put("G002", 1);
        // Gives U1 card K0011 through the server, so the voucher dialog later has a card to offer.
        server.call("101025", JSONObject.parseObject("{userId:'U1',cardId:'K0011'}"));
        Activity confirm = confirmFromCart();
        // With no saved address the screen asks for one, and submitting is refused until one is
        // chosen.
        assertTrue(shows(confirm, "请添加收货地址") && shows(confirm, "¥58.90"));
        // The mango row's price area shows the unit price, a times sign and the quantity, in that
        // order.
        assertEquals(List.of("¥17.20", "×", "2"), AppHost.texts((View) row(confirm, "海南芒果 2斤装").findViewById(R.id.textViewPrice).getParent()));
        confirm.findViewById(R.id.buttonOK).performClick();
        assertEquals("请先选择收货地址", message());

        // The address is seeded through the server and then picked in the address list, so the
        // confirmation receives it as a screen result.
        address("张三", "人民路1号");
        // Row 0 of the confirmation's list is the address row; clickItem only peeks at the started
        // intent, so it stays queued for AppHost.follow and is kept as toList for result.
        Intent toList = clickItem(confirm.findViewById(R.id.listView), 0);
        Activity list = AppHost.follow(confirm);
        clickItem(list.findViewById(R.id.listivew_procurement_goods_address), 0);
        result(confirm, toList, list);
        assertTrue(shows(confirm, "张三"));

        // The buyer-notes row opens a notes screen, and the text typed there comes back as a
        // result.
        Intent toNotes = clickRow(confirm, "买家留言");
        Activity notes = AppHost.follow(confirm);
        ((TextView) notes.findViewById(R.id.editTextNotes)).setText("放门口");
        notes.findViewById(R.id.buttonOK).performClick();
        result(confirm, toNotes, notes);
        assertTrue(shows(confirm, "放门口"));

        // The voucher 满50减5 applied to a ¥58.90 order gives 58.90 − 5.00 = ¥53.90.
        row(confirm, "使用优惠券").findViewById(R.id.layoutYHQ).performClick();
        AppHost.idle(300);
        Dialog vouchers = ShadowDialog.getLatestDialog();
        click(vouchers.getWindow().getDecorView(), "申城鲜果铺满50减5");
        click(vouchers.getWindow().getDecorView(), "确定");
        assertTrue(shows(confirm, "¥53.90"));

        // Submitting must open the pay screen and leave one order at status 1 with the note and a
        // 5.0 discount, an empty cart, and the voucher card at cardZt 2.
        confirm.findViewById(R.id.buttonOK).performClick();
        AppHost.idle(1000);
        Activity pay = AppHost.follow(confirm);
        JSONObject order = server.store().rows("orders").get(0);
        assertTrue(shows(pay, order.getString("groupId")) && shows(pay, "¥53.90"));
        assertEquals("1", order.getString("orderstatus"));
        assertEquals("放门口", order.getString("orderremark"));
        assertEquals(5.0, order.getDoubleValue("yhmoney"), 0);
        assertTrue(server.store().rows("cart").isEmpty());
        assertEquals(2, server.store().rows("vouchers").get(0).getIntValue("cardZt"));
    }

    @Test
    public void addressPickerLeftWithoutChoiceKeepsTheChosenAddress() throws Exception {
        // With two saved addresses the confirmation starts on 张三. Picking 李四 must replace it, and
        // leaving the list with finish and no choice must keep 李四.
        address("张三", "人民路1号");
        address("李四", "南京路2号");
        put("G001", 1);
        Activity confirm = confirmFromCart();
        assertTrue(shows(confirm, "张三"));
        Intent toList = clickItem(confirm.findViewById(R.id.listView), 0);
        Activity list = AppHost.follow(confirm);
        clickRow(list, "李四");
        result(confirm, toList, list);
        assertTrue(shows(confirm, "李四"));

        toList = clickItem(confirm.findViewById(R.id.listView), 0);
        list = AppHost.follow(confirm);
        list.finish();
        result(confirm, toList, list);
        assertTrue(shows(confirm, "李四"));
    }

    @Test
    public void payByWechatOrAlipayThroughStandInsLeavesTheOrderUnpaid() throws Exception {
        // A one-piece G001 order opened from the orders screen at state 0 shows ¥22.20 on the pay
        // screen.
        String id = order("G001");
        Activity orders = orders(0);
        click(row(orders, id), "立即付款");
        Activity pay = AppHost.follow(orders);
        assertTrue(shows(pay, id) && shows(pay, "¥22.20"));
        // With the default WeChat choice, paying must end at the not-installed toast and start no
        // screen. After switching to Alipay, the result screen shows failure and the order stays
        // at status 1.
        click(pay.findViewById(R.id.listView), "确认支付");
        assertEquals("抱歉,您未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).peekNextStartedActivity());

        row(pay, "支付宝支付").findViewById(R.id.buttonChecked).performClick();
        AppHost.idle(300);
        click(pay.findViewById(R.id.listView), "确认支付");
        Activity result = AppHost.follow(pay);
        assertTrue(shows(result, "支付失败，请重新支付"));
        assertEquals("1", status(id));
    }

    @Test
    public void cashOnDeliveryOrderShowsItsResultAndOpensTheOrders() throws Exception {
        // A G005-only order goes to the cash-on-delivery shop. Choosing 到店自提 lowers ¥51.40 to
        // ¥46.40, a 5.00 difference that must also show in the stored ordermoney.
        address("张三", "人民路1号");
        put("G005", 1);
        Activity confirm = confirmFromCart();
        assertTrue(shows(confirm, "张三") && shows(confirm, "¥51.40"));
        click(confirm.getWindow().getDecorView(), "到店自提");
        assertTrue(shows(confirm, "¥46.40"));
        confirm.findViewById(R.id.buttonOK).performClick();
        AppHost.idle(1000);
        Activity result = AppHost.follow(confirm);
        // The cash-on-delivery order is stored at status 3 at once, and the result screen's button
        // opens PurchaseOrderActivity showing one order waiting to ship.
        assertTrue(shows(result, "下单成功，请在收货时付款！"));
        JSONObject order = server.store().rows("orders").get(0);
        assertEquals("3", order.getString("orderstatus"));
        assertEquals(46.4, order.getDoubleValue("ordermoney"), 0);
        result.findViewById(R.id.buttonOK).performClick();
        Activity orders = AppHost.follow(result);
        assertEquals(PurchaseOrderActivity.class, orders.getClass());
        assertTrue(shows(orders, "待发货") && shows(orders, "(1)"));
    }

    @Test
    public void urgentDeliveryDialogLeftWithBackOpensAgain() throws Exception {
        address("张三", "人民路1号");
        put("G005", 1);
        Activity confirm = confirmFromCart();
        // Closing the urgent-delivery dialog with back must not stop it from opening again on the
        // next tap, with its money field shown.
        click(confirm.getWindow().getDecorView(), "加急配送");
        ShadowDialog.getLatestDialog().onBackPressed();
        AppHost.idle(300);
        click(confirm.getWindow().getDecorView(), "加急配送");
        Dialog urgent = ShadowDialog.getLatestDialog();
        assertTrue(urgent.isShowing() && urgent.findViewById(R.id.editTextMoney).isShown());
    }

    @Test
    public void urgentDeliveryMoneyOfABarePointShowsTheInputTip() throws Exception {
        address("张三", "人民路1号");
        put("G005", 1);
        Activity confirm = confirmFromCart();
        click(confirm.getWindow().getDecorView(), "加急配送");
        Dialog urgent = ShadowDialog.getLatestDialog();
        ((TextView) urgent.findViewById(R.id.editTextMoney)).setText(".");
        ((TextView) urgent.findViewById(R.id.editTextTime)).setText("2");
        // With money set to a bare point and time to 2, 确定 must show the illegal-money tip and
        // leave the dialog open.
        dialogClick("确定");
        assertEquals(View.VISIBLE, urgent.findViewById(R.id.mtv_tip_money_illegal).getVisibility());
        assertTrue(urgent.isShowing() && shows(confirm, "加急配送"));
    }

    @Test
    public void payResultConfirmsPaymentOnlyForAnOrderMarkedPaid() throws Exception {
        // The same stored order is shown three ways. Unpaid with waiting false gives failure, and
        // waiting true gives the network message. Once status 3 is set, waiting false gives
        // success and the button opens the orders at state 3.
        JSONObject order = stored(order("G001"));
        Activity result = payResult(order, false);
        assertTrue(shows(result, "支付失败，请重新支付"));
        result = payResult(order, true);
        assertTrue(shows(result, "网络异常，无法获取支付结果"));

        // only code inside the tests marks an order paid: the merchant's side then waits to ship it
        server.store().setOrderStatus(order.getString("orderid"), 3);
        result = payResult(order, false);
        assertTrue(shows(result, "支付成功！"));
        result.findViewById(R.id.buttonOK).performClick();
        assertEquals(3, shadowOf(result).getNextStartedActivity().getIntExtra("Key_OrderStatus", 0));
    }

    @Test
    public void addressesAreAddedWithRegionPickersEditedMadeDefaultDeletedAndPicked() throws Exception {
        put("G001", 1);
        Activity confirm = confirmFromCart();
        // Row 0 of the confirmation opens the address list, which is empty at first.
        Intent toList = clickItem(confirm.findViewById(R.id.listView), 0);
        Activity list = AppHost.follow(confirm);
        assertTrue(shows(list, "还没有收货地址"));

        list.findViewById(R.id.buttonNewAddress).performClick();
        Activity edit = AppHost.follow(list);
        assertTrue(shows(edit, "新增收货地址"));
        // pickRegion(edit, 1) takes the first province, the first city and the second county,
        // which the test expects as 上海市 上海市 徐汇区 with areaId 310102.
        fill(edit, "张三", "13912345678", "人民路1号");
        pickRegion(edit, 1);
        assertTrue(shows(edit, "上海市 上海市 徐汇区"));
        edit.findViewById(R.id.buttonSave).performClick();
        AppHost.idle(1200);
        // After saving, a dialog must be dismissed with 知道了 before the edit screen is found
        // finishing.
        dialogClick("知道了");
        assertTrue(edit.isFinishing());
        JSONObject saved = server.store().rows("addresses").get(0);
        assertEquals("310102", saved.getString("areaId"));
        assertEquals("上海市 上海市 徐汇区人民路1号", saved.getString("alladdress"));

        // A second address is added straight through the server, and resume makes the list load it
        // again.
        server.call("101051", JSONObject.parseObject("{userid:'U1',cusname:'李四',cusmobile:'13700000000',address:'南京路2号',provincename:'上海市',alladdress:'上海市南京路2号'}"));
        resume(list);
        assertTrue(shows(list, "张三") && shows(list, "李四") && shows(list, "默认地址"));

        // imageView_selected makes that address the default after a confirmation dialog, and the
        // store must then hold ifdefault 1 for it.
        row(list, "李四").findViewById(R.id.imageView_selected).performClick();
        dialogClick("确定");
        assertEquals("默认收货地址设置成功", message());
        assertEquals(1, server.store().rows("addresses", a -> a.getString("cusname").equals("李四")).get(0).getIntValue("ifdefault"));

        // collect_edit reopens the form with the saved region, and a changed detail must update
        // that address's row in the store.
        row(list, "张三").findViewById(R.id.collect_edit).performClick();
        edit = AppHost.follow(list);
        assertTrue(shows(edit, "编辑收货地址") && shows(edit, "上海市 上海市 徐汇区"));
        ((TextView) edit.findViewById(R.id.again_detail_address)).setText("人民路9号");
        edit.findViewById(R.id.buttonSave).performClick();
        AppHost.idle(1200);
        assertEquals("人民路9号", server.store().rows("addresses", a -> a.getString("cusname").equals("张三")).get(0).getString("address"));

        // collect_delete removes the address after confirmation, leaving one.
        row(list, "张三").findViewById(R.id.collect_delete).performClick();
        dialogClick("确定");
        assertEquals(1, server.store().rows("addresses").size());

        // After a resume, row 0 is picked, and the confirmation must then show 李四 with the full
        // address 上海市南京路2号.
        resume(list);
        clickItem(list.findViewById(R.id.listivew_procurement_goods_address), 0);
        result(confirm, toList, list);
        assertTrue(shows(confirm, "李四") && shows(confirm, "上海市南京路2号"));
    }

    @Test
    public void addressFormChecksEachFieldInTurnAndPostsOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcurementGoodsAddressEditActivity.class);
        intent.putExtra(ProcurementGoodsAddressEditActivity.Key_FormTitle, "新增收货地址");
        Activity edit = AppHost.launch(ProcurementGoodsAddressEditActivity.class, intent);
        // Each step must bring up the tip with the same index: empty name, empty phone, a 10-digit
        // phone refused as wrong, then an 11-digit phone with no region picked.
        String[][] steps = {{"", "", ""}, {"张三", "", ""}, {"张三", "1391234567", ""}, {"张三", "13912345678", ""}};
        String[] tips = {"请输入收货人姓名", "请输入收货人手机号码", "请输入正确的手机号码", "请选择所在地区"};
        for (int i = 0; i < steps.length; i++) {
            fill(edit, steps[i][0], steps[i][1], steps[i][2]);
            edit.findViewById(R.id.buttonSave).performClick();
            assertEquals(tips[i], message());
        }
        // With a region but no detail, the detail tip shows and still nothing is stored.
        pickRegion(edit, 0);
        edit.findViewById(R.id.buttonSave).performClick();
        assertEquals("请输入详细地址", message());
        assertTrue(server.store().rows("addresses").isEmpty());

        fill(edit, "张三", "13912345678", "人民路1号");
        // Two saves in a row must post only one address.
        edit.findViewById(R.id.buttonSave).performClick();
        edit.findViewById(R.id.buttonSave).performClick();
        AppHost.idle(1200);
        assertEquals(1, server.store().rows("addresses").size());
    }

    @Test
    public void addressRefusedByTheServerIsSavedOnceCorrected() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcurementGoodsAddressEditActivity.class);
        intent.putExtra(ProcurementGoodsAddressEditActivity.Key_FormTitle, "新增收货地址");
        Activity edit = AppHost.launch(ProcurementGoodsAddressEditActivity.class, intent);
        // The name is a lone space while the phone, detail and region are filled. After the post
        // the name tip must show, and once a real name is entered the address is stored under it.
        fill(edit, " ", "13912345678", "人民路1号");
        pickRegion(edit, 0);
        edit.findViewById(R.id.buttonSave).performClick();
        AppHost.idle(1200);
        assertEquals("请输入收货人姓名", message());
        dialogClick("知道了");

        fill(edit, "张三", "13912345678", "人民路1号");
        edit.findViewById(R.id.buttonSave).performClick();
        AppHost.idle(1200);
        assertEquals("张三", server.store().rows("addresses").get(0).getString("cusname"));
    }

    @Test
    public void ordersByStateAreCancelledReceivedAndRated() throws Exception {
        // The cash-on-delivery order starts at status 3 and the G001 order is moved to 2, so the
        // tab counts show (0) for unpaid orders and (1) for the others.
        String cod = order("G005");
        String shipped = order("G001");
        server.store().setOrderStatus(shipped, 2);
        Activity orders = orders(0);
        assertTrue(shows(orders, "待付款") && shows(orders, "(0)") && shows(orders, "(1)"));

        // Each state tab is reached by clicking its layout. Cancelling sets status 9, receiving
        // sets 4, and a four-star rating sets 6 with score 4.
        orders.findViewById(R.id.stay_send_goods_rl).performClick();
        AppHost.idle(1000);
        click(row(orders, cod), "取消订单");
        dialogClick("确定");
        assertEquals("订单已取消", message());
        dialogClick("知道了");
        assertFalse(shows(orders, cod));
        assertEquals("9", status(cod));

        orders.findViewById(R.id.stay_collect_goods_rl).performClick();
        AppHost.idle(1000);
        click(row(orders, shipped), "确认收货");
        dialogClick("确定");
        assertEquals("4", status(shipped));
        dialogClick("知道了");

        orders.findViewById(R.id.stay_star_rl).performClick();
        AppHost.idle(1000);
        click(row(orders, shipped), "评价");
        Dialog stars = ShadowDialog.getLatestDialog();
        // star_img4 is the fourth star, stored as score 4.
        stars.findViewById(R.id.star_img4).performClick();
        click(stars.getWindow().getDecorView(), "确定");
        assertEquals("评价成功", message());
        assertEquals("6", status(shipped));
        assertEquals(4, stored(shipped).getIntValue("score"));
    }

    @Test
    public void refusedOrderStepsShowTheServerAnswerAndChangeNothing() throws Exception {
        String id = order("G001");
        // At status 4, a rating sent with no star picked is refused with 请选择评分 and the status
        // stays 4.
        server.store().setOrderStatus(id, 4);
        Activity orders = orders(4);
        click(row(orders, id), "评价");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("请选择评分", message());
        assertEquals("4", status(id));

        String cod = order("G005");
        orders = orders(3);
        // the merchant ships while the list still offers to cancel
        server.store().setOrderStatus(cod, 2);
        // The list still offers cancel, but the answer refuses it and status 2 is kept.
        click(row(orders, cod), "取消订单");
        dialogClick("确定");
        assertEquals("该订单当前状态不能取消", message());
        assertEquals("2", status(cod));
    }

    @Test
    public void allOrdersListsEveryStateCancelsAndOpensTheDetail() throws Exception {
        // One unpaid G001 order and one G008 order at status 2, so the all-orders list holds both
        // a pay action and a receive action.
        String unpaid = order("G001");
        String shipped = order("G008");
        server.store().setOrderStatus(shipped, 2);
        Activity orders = orders(0);
        orders.findViewById(R.id.textViewAllOrder).performClick();
        Activity all = AppHost.follow(orders);
        assertEquals(AllOrderActivity.class, all.getClass());
        assertTrue(shows(all, unpaid) && shows(all, shipped) && shows(all, "确认收货"));

        // Cancelling the unpaid order sets status 9 and removes its pay button from the list.
        click(row(all, unpaid), "取消订单");
        dialogClick("确定");
        dialogClick("知道了");
        assertEquals("9", status(unpaid));
        assertFalse(shows(all, "立即付款"));

        // Clicking the shipped row starts NewPurchaseOrderDetailsActivity with the order's
        // BeanOrderSearch under Key_BeanOrder.
        clickRow(all, shipped);
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(NewPurchaseOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shipped, ((BeanOrderSearch) detail.getSerializableExtra("Key_BeanOrder")).getOrderid());
    }

    @Test
    public void orderDetailShowsItemsAndLogisticsAndUrgesACashOnDeliveryOrder() throws Exception {
        String shipped = order("G001");
        server.store().setOrderStatus(shipped, 2);
        // detail(2, id) opens the orders at state 2 and clicks the order's row. toggle then flips
        // to the status side, where the waybill (CS plus the order id) and the courier trace must
        // appear.
        Activity detail = detail(2, shipped);
        assertTrue(shows(detail, "申城鲜果铺") && shows(detail, "海南芒果 2斤装") && shows(detail, "¥22.20") && shows(detail, "订单状态：待收货"));
        toggle(detail);
        assertTrue(shows(detail, "运单号:CS" + shipped) && shows(detail, "承运来源:城市快递") && shows(detail, "【上海】商家已发货，快件已揽收"));

        // For a cash-on-delivery order the status side shows the submitted entry and cancel.
        // Urging adds a 买家催单 entry as the second item of hisList and disables the urge button.
        String cod = order("G005");
        detail = detail(3, cod);
        toggle(detail);
        assertTrue(shows(detail, "订单已提交") && shows(detail, "取消订单"));
        click(detail.getWindow().getDecorView(), "催单");
        dialogClick("确定");
        assertEquals("催单成功，商家会尽快为您发货", message());
        assertEquals("买家催单", stored(cod).getJSONArray("hisList").getJSONObject(1).getString("statusname"));
        assertFalse(byText(detail.getWindow().getDecorView(), "催单").isEnabled());
    }

    @Test
    public void orderDetailSwitchTappedBeforeTheDetailArrivesWaitsForIt() throws Exception {
        String shipped = order("G001");
        server.store().setOrderStatus(shipped, 2);
        Activity orders = orders(2);
        clickRow(orders, shipped);
        // the switch is tapped before the detail's answer is there: the screen asks for it once shown
        ActivityController<NewPurchaseOrderDetailsActivity> screen = Robolectric.buildActivity(NewPurchaseOrderDetailsActivity.class,
                shadowOf(orders).getNextStartedActivity()).create().start().postCreate(null).resume();
        Activity detail = screen.get();
        // The controller was stopped after resume, so this click lands before visible(); the idle
        // after visible() lets the detail's answer arrive.
        find(detail.getWindow().getDecorView(), CompoundButton.class, null).performClick();
        screen.visible();
        AppHost.idle(1500);
        assertTrue(shows(detail, "海南芒果 2斤装"));
        toggle(detail);
        assertTrue(shows(detail, "承运来源:城市快递"));
    }

    @Test
    public void refundIsRequestedWithPhotoAndReason() throws Exception {
        // A paid order at status 3 offers a refund, and submitting without a reason is refused.
        String paid = order("G001");
        // only code inside the tests marks an order paid
        server.store().setOrderStatus(paid, 3);
        Activity detail = detail(3, paid);
        click(detail.getWindow().getDecorView(), "申请退款");
        Activity refund = AppHost.follow(detail);
        assertEquals(RefundsActivity.class, refund.getClass());
        assertTrue(shows(refund, "退款") && shows(refund, "¥17.20"));
        refund.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("请选择申请原因", message());

        refund.findViewById(R.id.layoutShenqing).performClick();
        // The start is peeked at so AppHost.follow still finds it, and the reasons screen's result
        // is then handed back by hand.
        Intent toReasons = shadowOf(refund).peekNextStartedActivity();
        Activity reasons = AppHost.follow(refund);
        clickRow(reasons, "商品质量问题");
        shadowOf(refund).receiveResult(toReasons, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        AppHost.idle(300);
        assertTrue(shows(refund, "商品质量问题"));

        GridView grid = refund.findViewById(R.id.gridview);
        // Grid cell 0 opens a picker dialog, and choosing item 0 adds a photo, after which the
        // grid must hold 2 cells.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.idle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.idle(1500);
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) refund.findViewById(R.id.edit_rentunSM)).setText("不新鲜");
        refund.findViewById(R.id.buttonSubmit).performClick();
        AppHost.idle(1200);
        dialogClick("知道了");
        // After the dialog, the refund screen starts the orders at state 5.
        Intent next = shadowOf(refund).getNextStartedActivity();
        assertEquals(5, next.getIntExtra("Key_OrderStatus", 0));

        // The stored request must hold serviceFlag 1, the reason, the unit price 17.20 as
        // refundBill, and the note. Its picture address must start with the upload prefix, and the
        // rest of it must name a non-empty stored file.
        JSONObject request = server.store().rows("services").get(0);
        assertEquals("1", request.getString("serviceFlag"));
        assertEquals("商品质量问题", request.getString("reason"));
        assertEquals("17.20", request.getString("refundBill"));
        assertEquals("不新鲜", request.getString("refundSm"));
        assertTrue(request.getString("picUrls").startsWith("http://img.example/upload/"));
        assertTrue(server.store().file(request.getString("picUrls").substring("http://img.example/upload/".length())).length > 0);
    }

    @Test
    public void returnsTabTakesLogisticsWithBothFieldsAndComplaints() throws Exception {
        String id = order("G001");
        server.store().setOrderStatus(id, 4);
        Activity detail = detail(4, id);
        // Asking for a return opens the returns screen. The service row is then seeded through the
        // server with serviceFlag 3, and orders(5) opens the returns list that shows it.
        click(detail.getWindow().getDecorView(), "申请退货");
        assertTrue(shows(AppHost.follow(detail), "退货"));
        server.call("505016", JSONObject.parseObject("{userId:'U1',orderId:'" + id + "',serviceFlag:3,sqId:'发错货'}"));
        Activity returns = orders(5);
        String service = server.store().rows("services").get(0).getString("serviceId");
        assertTrue(shows(returns, service) && shows(returns, "申请时间:"));

        // The logistics dialog is opened three times. The first two entries lack the waybill
        // number and must be refused with matCode still empty; the third stores CS123.
        String[][] entries = {{"", ""}, {"城市快递", ""}, {"城市快递", "CS123"}};
        for (String[] entry : entries) {
            click(row(returns, service), "填写物流");
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editLogisticsName)).setText(entry[0]);
            ((EditText) dialog.findViewById(R.id.editOrderNumber)).setText(entry[1]);
            click(dialog.getWindow().getDecorView(), "确定");
            if (entry[1].isEmpty()) {
                assertEquals("请填写物流公司和运单号", message());
                assertNull(server.store().rows("services").get(0).getString("matCode"));
            }
        }
        assertEquals("CS123", server.store().rows("services").get(0).getString("matCode"));
        dialogClick("知道了");
        AppHost.idle(1200);
        // Once logistics is saved, the row no longer offers 填写物流.
        assertFalse(shows(returns, "填写物流"));

        // An empty complaint is refused. A filled one is stored as ssnr, and the row then shows
        // 投诉处理中.
        click(row(returns, service), "投诉");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("请输入申诉内容", message());
        click(row(returns, service), "投诉");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_complain)).setText("商家不收货");
        click(dialog.getWindow().getDecorView(), "确定");
        assertEquals("商家不收货", server.store().rows("complaints").get(0).getString("ssnr"));
        dialogClick("知道了");
        AppHost.idle(1200);
        assertTrue(shows(returns, "投诉处理中"));
    }

    @Test
    public void mallPersonalCentreAndTheScreensItOpensWorkWhenTheHostStartsIt() throws Exception {
        // The centre must show the user's phone, 120 points and the service number, with
        // textViewFlag1 visible.
        order("G001");
        server.call("101025", JSONObject.parseObject("{userId:'U1',cardId:'K0011'}"));
        Activity centre = launch(HomePersonCenterActivity.class);
        assertTrue(shows(centre, "13800138000") && shows(centre, "120分") && shows(centre, "400-820-1234"));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.textViewFlag1).getVisibility());
        // stay_money_rl opens the orders at state 1, while layoutPront and layoutYHJ open the
        // points and voucher screens.
        centre.findViewById(R.id.stay_money_rl).performClick();
        assertEquals(1, shadowOf(centre).getNextStartedActivity().getIntExtra("Key_OrderStatus", 0));
        centre.findViewById(R.id.layoutPront).performClick();
        assertTrue(shows(AppHost.follow(centre), "120"));
        centre.findViewById(R.id.layoutYHJ).performClick();
        assertTrue(shows(AppHost.follow(centre), "满50.00元可用"));

        centre.findViewById(R.id.header_LeftButton).performClick();
        Activity settings = AppHost.follow(centre);
        assertTrue(shows(settings, "13800138000"));
        // Logging out from settings clears the login and starts TabCloudMallActivity.
        clickRow(settings, "退出登录");
        dialogClick("确定");
        assertFalse(PersonalCenter.getInstance(settings).isLogin());
        assertEquals(TabCloudMallActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderOrderCartAndLicenceScreensWorkWhenTheHostStartsThem() throws Exception {
        String id = order("G001");
        server.store().setOrderStatus(id, 3);
        // A G002 cart line is seeded before the older cart screen is opened.
        server.call("404001", JSONObject.parseObject("{userid:'U1',ydid:'',xspid:'G002',xspnum:1}"));
        BeanOrderSearch search = new BeanOrderSearch();
        search.setOrderid(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderDetailsActivity.class);
        intent.putExtra("Key_BeanOrder", search);
        Activity old = AppHost.launch(PurchaseOrderDetailsActivity.class, intent);
        assertTrue(shows(old, "海南芒果 2斤装") && shows(old, "订单状态：待发货") && shows(old, "申请退款"));

        intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalesAcitvity.class);
        // The data of the answer for this order is parsed into BeanOrderDetails and passed under
        // Key_Order_One.
        intent.putExtra("Key_Order_One", JSONObject.parseObject(server.call("505032", JSONObject.parseObject("{orderid:'" + id + "'}")).getString("data"), BeanOrderDetails.class));
        Activity afterSales = AppHost.launch(AfterSalesAcitvity.class, intent);
        afterSales.findViewById(R.id.layoutReturnMoney).performClick();
        assertTrue(shows(AppHost.follow(afterSales), "¥17.20"));

        Activity cart = launch(Bak_HomeShoppingCarActivity.class);
        assertTrue(shows(cart, "阳山水蜜桃 6只"));

        Activity licence = launch(LicenseActivity.class);
        // Item 1 of the licence picker is chosen; submitting must then store one upload and close
        // the latest dialog.
        licence.findViewById(R.id.imageView_license).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.idle(300);
        licence.findViewById(R.id.buttonSubmitData).performClick();
        AppHost.idle(1000);
        assertEquals(1, server.store().rows("uploads").size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registrationAddressStepRegistersWhenTheHostStartsIt() throws Exception {
        // The key for the phone comes from the server and the SMS code from the store, so the
        // registration bean holds values the server accepts.
        String key = server.call("101005", JSONObject.parseObject("{mobile:'13900000001'}")).getJSONObject("data").getString("key");
        BeanRegisitered user = new BeanRegisitered();
        user.setUserName("13900000001");
        user.setPassword("654321");
        user.setConPassWord("654321");
        user.setCode(server.store().smsCode("13900000001"));
        user.setKey(key);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddressActivity.class);
        intent.putExtra(NewAddressActivity.Key_Regisitered, user);
        Activity step = AppHost.launch(NewAddressActivity.class, intent);
        // Without an address the step is refused. With one it registers, shows 注册成功, opens
        // LoginActivity and stores exactly one user with that phone.
        step.findViewById(R.id.buttonNextStep).performClick();
        assertEquals("请输入地址", message());
        ((EditText) step.findViewById(R.id.address_details_edit)).setText("人民路1号");
        step.findViewById(R.id.buttonNextStep).performClick();
        AppHost.idle(1200);
        assertEquals("注册成功", message());
        dialogClick("知道了");
        assertEquals(LoginActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.store().rows("users", u -> "13900000001".equals(u.getString("phoneNum"))).size());
    }

    // ---- helpers: the app's screens as a user drives them ----

    private void put(String goods, int count) {
        // Adds count pieces of the goods to U1's cart through the server; these are the cart rows
        // that cartCount reads.
        server.call("404001", JSONObject.parseObject("{userid:'U1',ydid:'',xspid:'" + goods + "',xspnum:" + count + "}"));
    }

    private int cartCount(String goods) {
        List<JSONObject> lines = server.store().rows("cart", l -> l.getString("xspid").equals(goods));
        // Returns 0 when no line exists for the goods, otherwise the xspnum of the first such
        // line.
        return lines.isEmpty() ? 0 : lines.get(0).getIntValue("xspnum");
    }

    private void address(String name, String detail) {
        // Saves an address for U1 with a fixed phone and province 上海市; alladdress is the province
        // followed by the detail.
        server.call("101051", JSONObject.parseObject("{userid:'U1',cusname:'" + name + "',cusmobile:'13912345678',address:'" + detail + "',provincename:'上海市',alladdress:'上海市" + detail + "'}"));
    }

    /** An order of one piece of the goods, placed through the server as the confirmation screen places it; its id. */
    private String order(String goods) {
        // Finds the goods' shop in the seed data and orders one piece from that shop with the
        // shop's paymenttype. The id returned is that of the first stored order in the answer's
        // groupId.
        JSONObject shop = server.seed().find("shops", "shopId", server.seed().find("goods", "xspId", goods).getString("shopId"));
        JSONObject answer = server.call("505001", JSONObject.parseObject("{orderuserid:'U1',cusname:'张三',custelnum:'13912345678',address:'人民路1号',orderdata:[{shopid:'"
                + shop.getString("shopId") + "',paymenttype:" + shop.getIntValue("paymenttype") + ",listdetail:[{xspid:'" + goods + "',xspnum:1}]}]}"));
        String group = answer.getJSONObject("data").getString("groupId");
        return server.store().rows("orders", o -> o.getString("groupId").equals(group)).get(0).getString("orderid");
    }

    private JSONObject stored(String id) {
        // First stored order with that id; with none, get(0) throws and the test fails.
        return server.store().rows("orders", o -> o.getString("orderid").equals(id)).get(0);
    }

    private String status(String id) {
        return stored(id).getString("orderstatus");
    }

    private static Activity launch(Class<? extends Activity> type) {
        return AppHost.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Cart: the first pay type with all its goods, settle; the order confirmation it opens. */
    private static Activity confirmFromCart() throws Exception {
        // Row 0 of the cart list selects the first pay-type group before settling.
        Activity cart = launch(HomeShoppingCarActivity.class);
        clickItem(cart.findViewById(R.id.listView), 0);
        cart.findViewById(R.id.buttonOK).performClick();
        return AppHost.follow(cart);
    }

    /** The orders screen as the pay result (0), the personal centre (1..5) or a refund (5) opens it. */
    private static Activity orders(int status) {
        // Key_OrderStatus picks the tab shown; the tests use 0, 2, 3, 4 and 5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class);
        intent.putExtra("Key_OrderStatus", status);
        return AppHost.launch(PurchaseOrderActivity.class, intent);
    }

    /** The detail of an order, opened from its row in the orders screen at that state. */
    private static Activity detail(int status, String id) throws Exception {
        Activity orders = orders(status);
        clickRow(orders, id);
        return AppHost.follow(orders);
    }

    /** Flips the detail's switch between order information and order status. */
    private static void toggle(Activity detail) {
        // The first CompoundButton in the detail's tree is its switch, and the idle lets the other
        // side load.
        find(detail.getWindow().getDecorView(), CompoundButton.class, null).performClick();
        AppHost.idle(1200);
    }

    /** The pay result as the pay screen opens it after an Alipay answer. */
    private static Activity payResult(JSONObject order, boolean waiting) {
        BeanOrderConfirmResult item = new BeanOrderConfirmResult();
        item.setGroupId(order.getString("groupId"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
        intent.putExtra(PayResultActivity.Key_OrderItem, item);
        // Only the group id is set on the item, so the result screen has only that to find the
        // order by.
        intent.putExtra(PayResultActivity.Key_PayStatus, waiting);
        return AppHost.launch(PayResultActivity.class, intent);
    }

    private static void fill(Activity edit, String name, String phone, String detail) {
        ((TextView) edit.findViewById(R.id.detail_address_person_name)).setText(name);
        ((TextView) edit.findViewById(R.id.detail_address_person_phone)).setText(phone);
        ((TextView) edit.findViewById(R.id.again_detail_address)).setText(detail);
    }

    /** Province, city and county pickers: each level's first row, the county's given row. */
    private static void pickRegion(Activity edit, int county) throws Exception {
        // Clicking the region field starts the province picker. Each picker's choice starts the
        // next, so three pickers are opened: province, city and county.
        edit.findViewById(R.id.ll_ssq_for_receivegoods).performClick();
        Intent[] started = new Intent[3];
        Activity[] screens = new Activity[4];
        screens[0] = edit;
        for (int i = 0; i < 3; i++) {
            // Each start is peeked at before AppHost.follow, so the same intent can later be
            // matched in receiveResult.
            started[i] = shadowOf(screens[i]).peekNextStartedActivity();
            screens[i + 1] = AppHost.follow(screens[i]);
            clickItem(screens[i + 1].findViewById(R.id.listView), i == 2 ? county : 0);
        }
        // Results go back innermost first: county to city, city to province, province to the form.
        // Each level thus has its child's choice before it passes its own up.
        for (int i = 2; i >= 0; i--) result(screens[i], started[i], screens[i + 1]);
    }

    /** Clicks a list row; gives the intent the click started, if any. */
    private static Intent clickItem(ListView list, int position) {
        // A fresh row view from the adapter is passed as the clicked child. peek, rather than get,
        // leaves the started intent queued for AppHost.follow, and null is returned when nothing
        // started.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        AppHost.idle(1200);
        return shadowOf((Activity) list.getContext()).peekNextStartedActivity();
    }

    /** Clicks the list row that shows the text; gives the intent the click started, if any. */
    private static Intent clickRow(Activity activity, String text) {
        View row = row(activity, text);
        // The row must be a direct child of the ListView; getPositionForView turns it into its
        // adapter position.
        ListView list = (ListView) row.getParent();
        return clickItem(list, list.getPositionForView(row));
    }

    /** Hands the finished child's result to the parent, as the host does. */
    private static void result(Activity parent, Intent started, Activity child) {
        // The result is matched to the intent that started the child. A child finished without
        // setting a result passes its unset code, as in the address picker left with finish.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle(1500);
    }

    private static void resume(Activity activity) {
        // Calls onResume directly through instrumentation without pausing first, so a screen that
        // loads on resume picks up changes made through the server.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppHost.idle(1500);
    }

    private static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        // find gives the first ListView, depth first, whose texts include the string. Of its
        // visible children, the first containing the text is returned, and a missing list or row
        // fails the test.
        ListView list = find(activity.getWindow().getDecorView(), ListView.class, text);
        for (int i = 0; list != null && i < list.getChildCount(); i++) if (AppHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A view is checked before its children, so the outermost match wins; a null text matches
        // any view of the type.
        if (type.isInstance(view) && (text == null || AppHost.texts(view).contains(text))) return type.cast(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reads the latest AlertDialog's message. The result is null when no alert has been shown,
        // while a null message becomes the string "null".
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Clicks the button with this text in the dialog shown last. */
    private static void dialogClick(String text) {
        // The dialog is taken before the idle, so a dialog that opens during the idle is not the
        // one clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.idle(100);
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks what shows the text (or the nearest view around it that takes clicks). */
    private static void click(View root, String text) {
        View view = byText(root, text);
        if (view == null) throw new AssertionError("nothing shows " + text + " in " + AppHost.texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // By here, view is the text itself or its nearest ancestor with a click listener, so a
        // label inside a clickable row triggers the row's listener.
        view.performClick();
        AppHost.idle(1200);
    }

    private static View byText(View view, String text) {
        // Only shown TextViews match, and their text is trimmed before an exact comparison, so
        // padded labels still match but partial text does not.
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
