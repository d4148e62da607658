package rxh.shol.activity.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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
import rxh.shol.activity.mall.activity1.personalcenter.PurchaseOrderDetailsActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.Bak_HomeShoppingCarActivity;
import rxh.shol.activity.mall.bean.BeanOrderDetails;
import rxh.shol.activity.mall.bean.BeanOrderSearch;
import rxh.shol.activity.mall.bean.BeanRegisitered;
import rxh.shol.activity.mall.activity1.personalcenter.NewPurchaseOrderDetailsActivity;
import rxh.shol.activity.mall.activity1.personalcenter.PurchaseOrderActivity;
import rxh.shol.activity.mall.activity1.personalcenter.RefundsActivity;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H14-H17: orders by state, all orders, order detail and return/refund, from the orders screen the pay result opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderJobsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        AppHost.launch(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        AppHost.login();
    }

    @Test
    public void ordersByStateAreCancelledReceivedAndRated() throws Exception {
        String cod = order("G005");
        String shipped = order("G001");
        server.store().setOrderStatus(shipped, 2);
        Activity orders = orders(0);
        assertTrue(shows(orders, "待付款") && shows(orders, "(0)") && shows(orders, "(1)"));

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
        stars.findViewById(R.id.star_img4).performClick();
        click(stars.getWindow().getDecorView(), "确定");
        assertEquals("评价成功", message());
        assertEquals("6", status(shipped));
        assertEquals(4, find(shipped).getIntValue("score"));
    }

    @Test
    public void ratingWithoutStarsIsRefusedAndTheOrderKeepsWaiting() throws Exception {
        String id = order("G001");
        server.store().setOrderStatus(id, 4);
        Activity orders = orders(4);
        click(row(orders, id), "评价");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("请选择评分", message());
        assertEquals("4", status(id));
    }

    @Test
    public void allOrdersListsEveryStateCancelsAndOpensTheDetail() throws Exception {
        String unpaid = order("G001");
        String shipped = order("G008");
        server.store().setOrderStatus(shipped, 2);
        Activity orders = orders(0);
        orders.findViewById(R.id.textViewAllOrder).performClick();
        Activity all = AppHost.follow(orders);
        assertEquals(AllOrderActivity.class, all.getClass());
        assertTrue(shows(all, unpaid) && shows(all, shipped) && shows(all, "确认收货"));

        click(row(all, unpaid), "取消订单");
        dialogClick("确定");
        dialogClick("知道了");
        assertEquals("9", status(unpaid));
        assertFalse(shows(all, "立即付款"));

        clickRow(all, shipped);
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(NewPurchaseOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shipped, ((BeanOrderSearch) detail.getSerializableExtra("Key_BeanOrder")).getOrderid());
    }

    @Test
    public void orderDetailShowsItemsAndLogisticsAndUrgesACashOnDeliveryOrder() throws Exception {
        String shipped = order("G001");
        server.store().setOrderStatus(shipped, 2);
        Activity detail = detail(2, shipped);
        assertTrue(shows(detail, "申城鲜果铺") && shows(detail, "海南芒果 2斤装") && shows(detail, "¥22.20") && shows(detail, "订单状态：待收货"));
        toggle(detail);
        assertTrue(shows(detail, "运单号:CS" + shipped) && shows(detail, "承运来源:城市快递") && shows(detail, "【上海】商家已发货，快件已揽收"));

        String cod = order("G005");
        detail = detail(3, cod);
        toggle(detail);
        assertTrue(shows(detail, "订单已提交") && shows(detail, "取消订单"));
        click(detail.getWindow().getDecorView(), "催单");
        dialogClick("确定");
        assertEquals("催单成功，商家会尽快为您发货", message());
        assertEquals("买家催单", find(cod).getJSONArray("hisList").getJSONObject(1).getString("statusname"));
        assertFalse(byText(detail.getWindow().getDecorView(), "催单").isEnabled());
    }

    @Test
    public void refundIsRequestedWithPhotoAndReason() throws Exception {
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
        Intent toReasons = shadowOf(refund).peekNextStartedActivity();
        Activity reasons = AppHost.follow(refund);
        clickRow(reasons, "商品质量问题");
        shadowOf(refund).receiveResult(toReasons, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        AppHost.idle(300);
        assertTrue(shows(refund, "商品质量问题"));

        android.widget.GridView grid = refund.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.idle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.idle(1500);
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) refund.findViewById(R.id.edit_rentunSM)).setText("不新鲜");
        refund.findViewById(R.id.buttonSubmit).performClick();
        AppHost.idle(800);
        dialogClick("知道了");
        Intent next = shadowOf(refund).getNextStartedActivity();
        assertEquals(5, next.getIntExtra("Key_OrderStatus", 0));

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
        click(detail.getWindow().getDecorView(), "申请退货");
        assertTrue(shows(AppHost.follow(detail), "退货"));
        server.call("505016", JSONObject.parseObject("{userId:'U1',orderId:'" + id + "',serviceFlag:3,sqId:'发错货'}"));
        Activity returns = orders(5);
        String service = server.store().rows("services").get(0).getString("serviceId");
        assertTrue(shows(returns, service) && shows(returns, "申请时间:"));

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
        AppHost.idle(800);
        assertFalse(shows(returns, "填写物流"));

        click(row(returns, service), "投诉");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("请输入申诉内容", message());
        click(row(returns, service), "投诉");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_complain)).setText("商家不收货");
        click(dialog.getWindow().getDecorView(), "确定");
        assertEquals("商家不收货", server.store().rows("complaints").get(0).getString("ssnr"));
        dialogClick("知道了");
        AppHost.idle(800);
        assertTrue(shows(returns, "投诉处理中"));
    }

    @Test
    public void mallPersonalCentreAndTheScreensItOpensWorkWhenTheHostStartsIt() throws Exception {
        order("G001");
        server.call("101025", JSONObject.parseObject("{userId:'U1',cardId:'K0011'}"));
        Activity centre = launch(HomePersonCenterActivity.class);
        assertTrue(shows(centre, "13800138000") && shows(centre, "120分") && shows(centre, "400-820-1234"));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.textViewFlag1).getVisibility());
        centre.findViewById(R.id.stay_money_rl).performClick();
        assertEquals(1, shadowOf(centre).getNextStartedActivity().getIntExtra("Key_OrderStatus", 0));
        centre.findViewById(R.id.layoutPront).performClick();
        assertTrue(shows(AppHost.follow(centre), "120"));
        centre.findViewById(R.id.layoutYHJ).performClick();
        assertTrue(shows(AppHost.follow(centre), "满50.00元可用"));

        centre.findViewById(R.id.header_LeftButton).performClick();
        Activity settings = AppHost.follow(centre);
        assertTrue(shows(settings, "13800138000"));
        clickRow(settings, "退出登录");
        dialogClick("确定");
        assertFalse(PersonalCenter.getInstance(settings).isLogin());
        assertEquals(TabCloudMallActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderOrderCartAndLicenceScreensWorkWhenTheHostStartsThem() throws Exception {
        String id = order("G001");
        server.store().setOrderStatus(id, 3);
        server.call("404001", JSONObject.parseObject("{userid:'U1',ydid:'',xspid:'G002',xspnum:1}"));
        BeanOrderSearch search = new BeanOrderSearch();
        search.setOrderid(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderDetailsActivity.class);
        intent.putExtra("Key_BeanOrder", search);
        Activity old = AppHost.launch(PurchaseOrderDetailsActivity.class, intent);
        assertTrue(shows(old, "海南芒果 2斤装") && shows(old, "订单状态：待发货") && shows(old, "申请退款"));

        intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalesAcitvity.class);
        intent.putExtra("Key_Order_One", JSONObject.parseObject(server.call("505032", JSONObject.parseObject("{orderid:'" + id + "'}")).getString("data"), BeanOrderDetails.class));
        Activity afterSales = AppHost.launch(AfterSalesAcitvity.class, intent);
        afterSales.findViewById(R.id.layoutReturnMoney).performClick();
        assertTrue(shows(AppHost.follow(afterSales), "¥17.20"));

        Activity cart = launch(Bak_HomeShoppingCarActivity.class);
        assertTrue(shows(cart, "阳山水蜜桃 6只"));

        Activity licence = launch(LicenseActivity.class);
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
        step.findViewById(R.id.buttonNextStep).performClick();
        assertEquals("请输入地址", message());
        ((EditText) step.findViewById(R.id.address_details_edit)).setText("人民路1号");
        step.findViewById(R.id.buttonNextStep).performClick();
        AppHost.idle(800);
        assertEquals("注册成功", message());
        dialogClick("知道了");
        assertEquals(LoginActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.store().rows("users", u -> "13900000001".equals(u.getString("phoneNum"))).size());
    }

    private static Activity launch(Class<? extends Activity> type) {
        return AppHost.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    // ---- helpers ----

    /** An order of one piece of the goods, placed through the server as the confirmation screen places it; its id. */
    private String order(String goods) {
        JSONObject shop = server.seed().find("shops", "shopId", server.seed().find("goods", "xspId", goods).getString("shopId"));
        JSONObject answer = server.call("505001", JSONObject.parseObject("{orderuserid:'U1',cusname:'张三',custelnum:'13912345678',address:'人民路1号',orderdata:[{shopid:'"
                + shop.getString("shopId") + "',paymenttype:" + shop.getIntValue("paymenttype") + ",listdetail:[{xspid:'" + goods + "',xspnum:1}]}]}"));
        String group = answer.getJSONObject("data").getString("groupId");
        return server.store().rows("orders", o -> o.getString("groupId").equals(group)).get(0).getString("orderid");
    }

    private JSONObject find(String id) {
        return server.store().rows("orders", o -> o.getString("orderid").equals(id)).get(0);
    }

    private String status(String id) {
        return find(id).getString("orderstatus");
    }

    /** The orders screen as the pay result (0) or a refund (5) opens it. */
    private static Activity orders(int status) {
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
        find(detail.getWindow().getDecorView(), CompoundButton.class, null).performClick();
        AppHost.idle(800);
    }

    private static void clickRow(Activity activity, String text) {
        View row = row(activity, text);
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        AppHost.idle(800);
    }

    private static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static View row(Activity activity, String text) {
        ListView list = find(activity.getWindow().getDecorView(), ListView.class, text);
        for (int i = 0; list != null && i < list.getChildCount(); i++) if (AppHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || AppHost.texts(view).contains(text))) return type.cast(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void dialogClick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.idle(100);
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks what shows the text (or the nearest clickable view around it). */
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
