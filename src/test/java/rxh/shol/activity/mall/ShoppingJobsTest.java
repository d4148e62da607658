package rxh.shol.activity.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import rxh.shol.activity.AppHost;
import rxh.shol.activity.MainTabActivity;
import rxh.shol.activity.R;
import rxh.shol.activity.mall.activity1.personalcenter.ProcurementGoodsAddressEditActivity;
import rxh.shol.activity.mall.activity1.personalcenter.PurchaseOrderActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.HomeShoppingCarActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.OrderConfirmActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.PayResultActivity;
import rxh.shol.activity.mall.bean.BeanOrderConfirmResult;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H10-H13 and H18: cart, order confirmation, payment, pay result and delivery addresses, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShoppingJobsTest {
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
        HomeShoppingCarActivity cart = cart();
        String shown = String.join(",", AppHost.texts(cart.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("在线支付商品,申城鲜果铺") && shown.contains("货到付款商品,弄堂小厨,红烧肉套餐"));
        cart.findViewById(R.id.buttonOK).performClick();
        assertEquals("请选择要结算的商品", message());

        row(cart, "海南芒果 2斤装").findViewById(R.id.buttonAdd).performClick();
        AppHost.idle(800);
        assertEquals(3, cartCount("G001"));
        row(cart, "海南芒果 2斤装").findViewById(R.id.buttonReduction).performClick();
        AppHost.idle(800);
        assertEquals(2, cartCount("G001"));
        row(cart, "红烧肉套餐").findViewById(R.id.buttonDel).performClick();
        dialogClick("确定");
        assertEquals(0, cartCount("G005"));
        assertFalse(shows(cart, "红烧肉套餐"));

        clickItem(cart.findViewById(R.id.listView), 0);
        assertTrue(shows(cart, "共2件商品") && shows(cart, "¥34.40"));
        cart.findViewById(R.id.buttonOK).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G001", JSONArray.parseArray(next.getStringExtra("Key_BeanShop")).getJSONObject(0).getJSONArray("listdetail").getJSONObject(0).getString("xspid"));

        row(cart, "海南芒果 2斤装").findViewById(R.id.buttonDel).performClick();
        dialogClick("确定");
        assertEquals(View.GONE, cart.findViewById(R.id.layoutButtonOk).getVisibility());
    }

    @Test
    public void orderConfirmationTakesAddressNotesAndVoucherAndSubmits() throws Exception {
        put("G001", 2);
        put("G002", 1);
        server.call("101025", JSONObject.parseObject("{userId:'U1',cardId:'K0011'}"));
        Activity confirm = confirmFromCart();
        assertTrue(shows(confirm, "请添加收货地址") && shows(confirm, "¥58.90"));
        confirm.findViewById(R.id.buttonOK).performClick();
        assertEquals("请先选择收货地址", message());

        address("张三", "人民路1号");
        Intent toList = clickItem(confirm.findViewById(R.id.listView), 0);
        Activity list = AppHost.follow(confirm);
        clickItem(list.findViewById(R.id.listivew_procurement_goods_address), 0);
        result(confirm, toList, list);
        assertTrue(shows(confirm, "张三"));

        Intent toNotes = clickRow(confirm, "买家留言");
        Activity notes = AppHost.follow(confirm);
        ((TextView) notes.findViewById(R.id.editTextNotes)).setText("放门口");
        notes.findViewById(R.id.buttonOK).performClick();
        result(confirm, toNotes, notes);
        assertTrue(shows(confirm, "放门口"));

        row(confirm, "使用优惠券").findViewById(R.id.layoutYHQ).performClick();
        AppHost.idle(300);
        Dialog vouchers = ShadowDialog.getLatestDialog();
        click(vouchers.getWindow().getDecorView(), "申城鲜果铺满50减5");
        click(vouchers.getWindow().getDecorView(), "确定");
        assertTrue(shows(confirm, "¥53.90"));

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
        String id = order("G001");
        Activity orders = orders(0);
        click(row(orders, id), "立即付款");
        Activity pay = AppHost.follow(orders);
        assertTrue(shows(pay, id) && shows(pay, "¥22.20"));
        click(pay.findViewById(R.id.listView), "确认支付");
        assertEquals("抱歉,您未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).peekNextStartedActivity());

        row(pay, "支付宝支付").findViewById(R.id.buttonChecked).performClick();
        AppHost.idle(300);
        click(pay.findViewById(R.id.listView), "确认支付");
        Activity result = AppHost.follow(pay);
        assertTrue(shows(result, "支付失败，请重新支付"));
        assertEquals("1", server.store().rows("orders").get(0).getString("orderstatus"));
    }

    @Test
    public void cashOnDeliveryOrderShowsItsResultAndOpensTheOrders() throws Exception {
        address("张三", "人民路1号");
        put("G005", 1);
        Activity confirm = confirmFromCart();
        assertTrue(shows(confirm, "张三"));
        confirm.findViewById(R.id.buttonOK).performClick();
        AppHost.idle(1000);
        Activity result = AppHost.follow(confirm);
        assertTrue(shows(result, "下单成功，请在收货时付款！"));
        assertEquals("3", server.store().rows("orders").get(0).getString("orderstatus"));
        result.findViewById(R.id.buttonOK).performClick();
        Activity orders = AppHost.follow(result);
        assertEquals(PurchaseOrderActivity.class, orders.getClass());
        assertTrue(shows(orders, "待发货") && shows(orders, "(1)"));
    }

    @Test
    public void payResultConfirmsPaymentOnlyForAnOrderMarkedPaid() throws Exception {
        order("G001");
        JSONObject order = server.store().rows("orders").get(0);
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
        Intent toList = clickItem(confirm.findViewById(R.id.listView), 0);
        Activity list = AppHost.follow(confirm);
        assertTrue(shows(list, "还没有收货地址"));

        list.findViewById(R.id.buttonNewAddress).performClick();
        Activity edit = AppHost.follow(list);
        assertTrue(shows(edit, "新增收货地址"));
        fill(edit, "张三", "13912345678", "人民路1号");
        pickRegion(edit, 1);
        assertTrue(shows(edit, "上海市 上海市 徐汇区"));
        edit.findViewById(R.id.buttonSave).performClick();
        AppHost.idle(800);
        dialogClick("知道了");
        assertTrue(edit.isFinishing());
        JSONObject saved = server.store().rows("addresses").get(0);
        assertEquals("310102", saved.getString("areaId"));
        assertEquals("上海市 上海市 徐汇区人民路1号", saved.getString("alladdress"));

        server.call("101051", JSONObject.parseObject("{userid:'U1',cusname:'李四',cusmobile:'13700000000',address:'南京路2号',provincename:'上海市',alladdress:'上海市南京路2号'}"));
        resume(list);
        assertTrue(shows(list, "张三") && shows(list, "李四") && shows(list, "默认地址"));

        row(list, "李四").findViewById(R.id.imageView_selected).performClick();
        dialogClick("确定");
        assertEquals("默认收货地址设置成功", message());
        assertEquals(1, server.store().rows("addresses", a -> a.getString("cusname").equals("李四")).get(0).getIntValue("ifdefault"));

        row(list, "张三").findViewById(R.id.collect_edit).performClick();
        edit = AppHost.follow(list);
        assertTrue(shows(edit, "编辑收货地址") && shows(edit, "上海市 上海市 徐汇区"));
        ((TextView) edit.findViewById(R.id.again_detail_address)).setText("人民路9号");
        edit.findViewById(R.id.buttonSave).performClick();
        AppHost.idle(800);
        assertEquals("人民路9号", server.store().rows("addresses", a -> a.getString("cusname").equals("张三")).get(0).getString("address"));

        row(list, "张三").findViewById(R.id.collect_delete).performClick();
        dialogClick("确定");
        assertEquals(1, server.store().rows("addresses").size());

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
        String[][] steps = {{"", "", ""}, {"张三", "", ""}, {"张三", "1391234567", ""}, {"张三", "13912345678", ""}};
        String[] tips = {"请输入收货人姓名", "请输入收货人手机号码", "请输入正确的手机号码", "请选择所在地区"};
        for (int i = 0; i < steps.length; i++) {
            fill(edit, steps[i][0], steps[i][1], steps[i][2]);
            edit.findViewById(R.id.buttonSave).performClick();
            assertEquals(tips[i], message());
        }
        pickRegion(edit, 0);
        edit.findViewById(R.id.buttonSave).performClick();
        assertEquals("请输入详细地址", message());
        assertTrue(server.store().rows("addresses").isEmpty());

        fill(edit, "张三", "13912345678", "人民路1号");
        edit.findViewById(R.id.buttonSave).performClick();
        edit.findViewById(R.id.buttonSave).performClick();
        AppHost.idle(800);
        assertEquals(1, server.store().rows("addresses").size());
    }

    // ---- helpers: the app's screens as a user drives them ----

    private void put(String goods, int count) {
        server.call("404001", JSONObject.parseObject("{userid:'U1',ydid:'',xspid:'" + goods + "',xspnum:" + count + "}"));
    }

    private int cartCount(String goods) {
        List<JSONObject> lines = server.store().rows("cart", l -> l.getString("xspid").equals(goods));
        return lines.isEmpty() ? 0 : lines.get(0).getIntValue("xspnum");
    }

    private void address(String name, String detail) {
        server.call("101051", JSONObject.parseObject("{userid:'U1',cusname:'" + name + "',cusmobile:'13912345678',address:'" + detail + "',provincename:'上海市',alladdress:'上海市" + detail + "'}"));
    }

    /** An order of one piece of the goods, placed through the server as the confirmation screen places it; its id. */
    private String order(String goods) {
        JSONObject g = server.seed().find("goods", "xspId", goods);
        JSONObject shop = server.seed().find("shops", "shopId", g.getString("shopId"));
        server.call("505001", JSONObject.parseObject("{orderuserid:'U1',cusname:'张三',custelnum:'13912345678',address:'人民路1号',orderdata:[{shopid:'"
                + shop.getString("shopId") + "',paymenttype:" + shop.getIntValue("paymenttype") + ",listdetail:[{xspid:'" + goods + "',xspnum:1}]}]}"));
        return server.store().rows("orders").get(0).getString("orderid");
    }

    /** The orders screen as the pay result's button opens it. */
    private static Activity orders(int status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class);
        intent.putExtra("Key_OrderStatus", status);
        return AppHost.launch(PurchaseOrderActivity.class, intent);
    }

    /** The pay result as the pay screen opens it after an Alipay answer. */
    private static Activity payResult(JSONObject order, boolean waiting) {
        BeanOrderConfirmResult item = new BeanOrderConfirmResult();
        item.setGroupId(order.getString("groupId"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
        intent.putExtra(PayResultActivity.Key_OrderItem, item);
        intent.putExtra(PayResultActivity.Key_PayStatus, waiting);
        return AppHost.launch(PayResultActivity.class, intent);
    }

    /** The cart tab as the mall's tab host builds it. */
    private static HomeShoppingCarActivity cart() {
        return AppHost.launch(HomeShoppingCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeShoppingCarActivity.class));
    }

    /** Cart: the first pay type with all its goods, settle; the order confirmation it opens. */
    private static Activity confirmFromCart() throws Exception {
        HomeShoppingCarActivity cart = cart();
        clickItem(cart.findViewById(R.id.listView), 0);
        cart.findViewById(R.id.buttonOK).performClick();
        return AppHost.follow(cart);
    }

    private static void fill(Activity edit, String name, String phone, String detail) {
        ((TextView) edit.findViewById(R.id.detail_address_person_name)).setText(name);
        ((TextView) edit.findViewById(R.id.detail_address_person_phone)).setText(phone);
        ((TextView) edit.findViewById(R.id.again_detail_address)).setText(detail);
    }

    /** Province, city and county pickers, each level's first row but the county's row given. */
    private static void pickRegion(Activity edit, int county) throws Exception {
        edit.findViewById(R.id.ll_ssq_for_receivegoods).performClick();
        Intent[] started = new Intent[3];
        Activity[] screens = new Activity[4];
        screens[0] = edit;
        for (int i = 0; i < 3; i++) {
            started[i] = shadowOf(screens[i]).peekNextStartedActivity();
            screens[i + 1] = AppHost.follow(screens[i]);
            clickItem(screens[i + 1].findViewById(R.id.listView), i == 2 ? county : 0);
        }
        for (int i = 2; i >= 0; i--) result(screens[i], started[i], screens[i + 1]);
    }

    /** Clicks a list row; gives the intent the click started, if any. */
    private static Intent clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        AppHost.idle(800);
        return shadowOf((Activity) list.getContext()).peekNextStartedActivity();
    }

    /** Hands the finished child's result to the parent, as the host does. */
    private static void result(Activity parent, Intent started, Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle(1500);
    }

    /** Clicks the list row that shows the text; gives the intent the click started, if any. */
    private static Intent clickRow(Activity activity, String text) {
        View row = row(activity, text);
        ListView list = (ListView) row.getParent();
        return clickItem(list, list.getPositionForView(row));
    }

    private static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppHost.idle(1500);
    }

    private static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        ListView list = find(activity.getWindow().getDecorView(), ListView.class, text);
        for (int i = 0; i < list.getChildCount(); i++) if (AppHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }

    private static ListView find(View view, Class<ListView> type, String text) {
        if (type.isInstance(view) && AppHost.texts(view).contains(text)) return type.cast(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Clicks the button with this text in the dialog shown last. */
    private static void dialogClick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.idle(100);
        click(dialog.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View view = byText(root, text);
        if (view == null) throw new AssertionError("nothing shows " + text + " in " + AppHost.texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppHost.idle(800);
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
