/*
 * Robolectric tests that drive the app's mall screens as a user would: they start the main screen,
 * tap banner pages, grid items, buttons and list rows, then check texts, alert messages, toasts
 * and the rows that the BackendServer from AppHost.server() has stored. Each test builds its path
 * from the private helpers at the end. fromHomeBanner and mall reach the goods page and the tabbed
 * mall, tab starts a tab's page from its Intent, and open follows the screen that was started
 * last. settle waits for background requests after each step that sends one, so it must run before
 * any assertion on server.store() rows. message() and answer() act on the latest alert dialog, so
 * each must come right after the tap that shows it.
 */
package rxh.shol.activity.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jpeng.jptabbar.JPTabBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.AppHost;
import rxh.shol.activity.MainTabActivity;
import rxh.shol.activity.R;
import rxh.shol.activity.homepage.HomeHeaderView;
import rxh.shol.activity.mall.activity1.ScanningCollectActivity;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.activity1.goods.GoodsWebBuyView;
import rxh.shol.activity.mall.activity1.home.HomePageActivity2;
import rxh.shol.activity.mall.activity1.home.NewMallHomePageActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.activity1.personalcenter.CollectGoodsActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.activity1.finder.HomeFinderActivity;
import rxh.shol.activity.mall.activity1.goods.HomeGoodsActivity;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.activity1.home.HomePageActivity;
import rxh.shol.activity.mall.activity1.home.HomeSearchCloudActivity;
import rxh.shol.activity.mall.activity1.home.HomeSearchGoodsActivity;
import rxh.shol.activity.mall.activity1.home.WebViewActionActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.HomeShoppingCarActivity;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.qrcode.QRCodeActivity;
import rxh.shol.activity.mall.activity1.shoppingcar.OrderConfirmActivity;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H1–H9: the mall, entered from the home feed's ads and from the goods page, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MallBrowsingTest {
    /**
     * Set again before every test; tests read its store rows ("cart", "favs", "follows",
     * "vouchers") to confirm that a tap reached the backend.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    /** H1: the home banner's goods ad opens the goods page; quantity, cart, favourite, service and buy now. */
    @Test
    public void goodsPageFromHomeBannerAddsToCartAndFavourites() throws Exception {
        // Logs in first, because for a guest the cart, buy-now and favourite buttons only show a
        // login prompt (see guestIsAskedToLogIn).
        login();
        // Banner page 1 holds the goods ad; page 0 holds the shop ad, which the next test uses.
        Activity goods = fromHomeBanner(1);
        assertEquals(WebViewGoodsActivity.class, goods.getClass());
        assertTrue(AppHost.texts(goods.getWindow().getDecorView()).containsAll(List.of("客服", "收藏", "加入购物车", "立即购买")));

        // buttonImage3 opens the quantity picker, which shows the stock (38) in textViewDetail and
        // the price in textViewTitle.
        goods.findViewById(R.id.buttonImage3).performClick();
        assertEquals("库存 :38", text(goods, R.id.textViewDetail));
        assertEquals("¥53.70", text(goods, R.id.textViewTitle));
        // Two taps on a starting quantity of 1 give 3, which the cart badge and the stored xspnum
        // both show.
        goods.findViewById(R.id.buttonAdd).performClick();
        goods.findViewById(R.id.buttonAdd).performClick();
        goods.findViewById(R.id.buttonOK).performClick();
        // Waits for the add-to-cart request, so the toast and the cart row exist before they are
        // read.
        settle();
        assertEquals("已成功加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(goods, R.id.textViewCartNum));
        // get(0) counts on this test's add being the first cart row.
        JSONObject line = server.store().rows("cart").get(0);
        assertEquals("G006", line.getString("xspid"));
        assertEquals(3, line.getIntValue("xspnum"));

        // Favouriting asks for confirmation first; answer presses the positive button and waits
        // for the request.
        goods.findViewById(R.id.buttonImage2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("G006", server.store().rows("favs").get(0).getString("favItemId"));
        assertTrue(AppHost.texts(goods.getWindow().getDecorView()).contains("已收藏"));

        // The service button asks whether to call the shop's number; a positive answer starts an
        // Intent with a tel: URI.
        goods.findViewById(R.id.buttonImage1).performClick();
        assertEquals("是否呼叫电话:021-61234568", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:021-61234568", shadowOf(goods).getNextStartedActivity().getDataString());

        // Buy now reopens the picker, but here OK starts order confirmation instead of adding to
        // the cart, passing the shop data as a JSON string extra under Key_BeanShop.
        goods.findViewById(R.id.buttonImage4).performClick();
        goods.findViewById(R.id.buttonOK).performClick();
        Intent order = shadowOf(goods).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("Key_BeanShop"), order.getStringExtra("Key_BeanShop").contains("\"xspid\":\"G006\""));

        WebView page = (WebView) goods.findViewById(R.id.webView);
        assertEquals("http://web.example/goods/G006.html?app=true", shadowOf(page).getLastLoadedUrl());
        // Calls the page's WebViewClient directly, as if the loaded page followed its enter-shop
        // link; the app answers by starting the shop screen, which open then follows.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://entershop.html/");
        assertTrue(AppHost.texts(open(goods).getWindow().getDecorView()).contains("弄堂小厨"));
    }

    /** H3: the home banner's shop ad opens the shop with its actions, coupon and specials; follow and favourite are stored. */
    @Test
    public void shopPageFromHomeBannerShowsSectionsAndFollows() throws Exception {
        login();
        // Banner page 0 is the shop ad.
        Activity shop = fromHomeBanner(0);
        assertEquals(CloudShoppingActivity.class, shop.getClass());
        // rows() reads every row the adapter holds, including those scrolled out of view, so
        // sections further down the shop page count too.
        List<String> rows = rows((ListView) shop.findViewById(R.id.listView));
        assertTrue(rows.toString(), rows.containsAll(List.of("申城鲜果铺", "新鲜水果每日直送", "优惠券", "会员日 满100减20", "本周推荐", "新品上架", "商家商品", "海南芒果 2斤装")));

        // Following asks for confirmation, then a second alert reports success, which message()
        // reads.
        shop.findViewById(R.id.buttonImageGZ).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("关注成功", message());
        assertEquals("S001", server.store().rows("follows").get(0).getString("shopId"));
        shop.findViewById(R.id.buttonImageSC).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The shop favourite is stored with favType 2.
        assertEquals(2, server.store().rows("favs").get(0).getIntValue("favType"));
        assertTrue(AppHost.texts(shop.getWindow().getDecorView()).containsAll(List.of("已关注", "已收藏")));

        ListView list = (ListView) shop.findViewById(R.id.listView);
        // Position 1 is the row that leads to the shop's coupons, as the thresholds in the opened
        // list show.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(rows((ListView) open(shop).findViewById(R.id.listView)).containsAll(List.of("满50.00元可用", "满100.00元可用")));
    }

    /** H8 entry: an action ad (sourceType 3) on the video tab's banner opens the action's page. */
    @Test
    public void actionAdOnVideoBannerOpensActionPage() throws Exception {
        // The main screen is started directly here; the video tab is index 2 of the JPTabBar.
        Activity main = AppHost.launch(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        ((JPTabBar) main.findViewById(R.id.tabbar)).setSelectTab(2);
        settle();
        // The video tab's header holds its own banner; page 1 carries the action ad (sourceType
        // 3).
        clickPage(AppHost.find(main.findViewById(R.id.v_headview_title_img), ViewPager.class), 1);
        settle();
        Activity page = open(main);
        assertEquals(WebViewActionActivity.class, page.getClass());
        assertEquals("http://web.example/action/AC02.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** H2: the goods page's cart icon opens the four-tab mall on its cart tab; the other tabs hold home, goods and shops. */
    @Test
    public void goodsPageCartButtonOpensMallOnCartTab() throws Exception {
        login();
        Activity goods = fromHomeBanner(1);
        goods.findViewById(R.id.buttonImage3).performClick();
        // The cart icon starts the four-tab mall, which opens on tab 3.
        goods.findViewById(R.id.imageViewCart).performClick();
        TabCloudMallActivity mall = (TabCloudMallActivity) open(goods);
        // Index 3 is TABShoppingCar, the last of the four tags.
        assertEquals(3, mall.getTabHost().getCurrentTab());
        assertEquals(HomeShoppingCarActivity.class, tab(mall, 3).getClass());
        List<String> titles = new ArrayList<>();
        // Reads each tab's indicator view by tag, in tab order, so the titles collected follow the
        // tab order too.
        for (String tag : new String[]{"TABHome", "TABGoods", "TABFinder", "TABShoppingCar"}) {
            collect(Shadow.<ShadowTabHost.ShadowTabSpec>extract(shadowOf(mall.getTabHost()).getSpecByTag(tag)).getIndicatorAsView(), titles);
        }
        assertEquals(List.of("商城", "商品", "云店", "购物车"), titles);
        assertEquals(HomePageActivity.class, tab(mall, 0).getClass());
        assertEquals(HomeGoodsActivity.class, tab(mall, 1).getClass());
        assertEquals(HomeFinderActivity.class, tab(mall, 2).getClass());
    }

    /** H4: the mall home shows its ads, grid, flagship shops and goods; the grid switches tabs and the scan opens a cloud shop. */
    @Test
    public void mallHomeShowsAdsShopsGoodsAndScanOpensShop() throws Exception {
        login();
        // mall() enters the mall from the goods page of banner page 1, so every mall test starts
        // the same way.
        TabCloudMallActivity mall = mall();
        Activity home = tab(mall, 0);
        List<String> rows = rows((ListView) home.findViewById(R.id.listView));
        assertTrue(rows.toString(), rows.containsAll(List.of("推荐", "活动", "收藏", "商户", "旗舰店推荐", "推荐商品", "可颂 2个")));
        List<String> shown = AppHost.texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("商家推荐", "海上书房")));
        ListView list = home.findViewById(R.id.listView);
        // Scrolls each position into view and collects texts from the attached children, which can
        // reach texts that the fresh views built by rows() do not show, such as 城市优选超市.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            AppHost.idle(100);
            shown.addAll(AppHost.texts(list));
        }
        assertTrue(shown.toString(), shown.contains("城市优选超市"));
        // Scrolls back to the top, because the banner and grid taps below read children that are
        // attached to the list.
        list.setSelection(0);
        AppHost.idle(100);

        // Banner page 1 on the mall home is a goods ad; the started Intent carries a BeanHomeGoods
        // for G005.
        clickPage(AppHost.find(home.findViewById(R.id.sib_simple_usage), ViewPager.class), 1);
        BeanHomeGoods ad = (BeanHomeGoods) shadowOf(home).getNextStartedActivity().getSerializableExtra("Key_BeanGoods");
        assertEquals("G005", ad.getXspId());

        // 商户 switches the mall to tab 2 instead of starting a new screen.
        grid(home, "商户");
        assertEquals(2, mall.getTabHost().getCurrentTab());

        // A URL whose barCode parameter is TJ003 leads to the same shop as the plain code used in
        // the next test.
        scan(home, "http://web.example/shop?barCode=TJ003");
        Activity shop = open(home);
        assertEquals(CloudShoppingActivity.class, shop.getClass());
        assertTrue(AppHost.texts(shop.getWindow().getDecorView()).contains("海上书房"));
    }

    /** Scanning a cloud shop's code opens the shop and takes the waiting spinner off the mall home. */
    @Test
    public void scannedCloudShopLeavesNoSpinnerOnHome() throws Exception {
        login();
        Activity home = tab(mall(), 0);
        scan(home, "TJ003");
        assertEquals(CloudShoppingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is the waiting spinner shown during the lookup; it has to be dismissed
        // once the shop is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** H5: the goods tab lists the recommended goods; the category menu and the price sort narrow and order them. */
    @Test
    public void goodsTabFiltersByCategoryAndSortsByPrice() throws Exception {
        // No login: the goods tab works for a guest.
        Activity goods = tab(mall(), 1);
        ListView list = (ListView) goods.findViewById(R.id.listview_home_goods);
        assertEquals(7, list.getAdapter().getCount());

        // buttonImage1 opens the category menu inside layoutAttach; the left column picks a
        // category and the right column a subcategory of it.
        goods.findViewById(R.id.buttonImage1).performClick();
        pickFilter(goods, 0, "生鲜水果");
        pickFilter(goods, 1, "水果");
        // Each row gives a name and then a price, so four texts mean two goods.
        assertEquals(List.of("进口蓝莓 125g", "¥39.10", "海南芒果 2斤装", "¥17.20"), rows(list));

        // buttonImage2 opens the sort menu and layoutJG is the price sort; the first tap orders
        // dearest first, the second tap flips to cheapest first.
        goods.findViewById(R.id.buttonImage2).performClick();
        goods.findViewById(R.id.layoutJG).performClick();
        settle();
        assertEquals("price, dearest first", List.of("进口蓝莓 125g", "¥39.10", "海南芒果 2斤装", "¥17.20"), rows(list));
        goods.findViewById(R.id.buttonImage2).performClick();
        goods.findViewById(R.id.layoutJG).performClick();
        settle();
        assertEquals("price, cheapest first", List.of("海南芒果 2斤装", "¥17.20", "进口蓝莓 125g", "¥39.10"), rows(list));
        // After the cheapest-first sort, row 0 is 海南芒果, whose id is G001.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("G001", ((BeanHomeGoods) shadowOf(goods).getNextStartedActivity().getSerializableExtra("Key_BeanGoods")).getXspId());
    }

    /** H6: the shop tab lists every shop; its search box narrows them and a row opens the shop. */
    @Test
    public void shopTabListsSearchesAndOpensShops() throws Exception {
        Activity finder = tab(mall(), 2);
        ListView list = (ListView) finder.findViewById(R.id.listView);
        assertEquals(6, list.getAdapter().getCount());
        // A width above zero shows that the attached row has been laid out, not merely built.
        assertTrue(list.getChildAt(0).findViewById(R.id.home_finder_title).getWidth() > 0);
        // A score of 4.0 lights four of the five stars.
        assertEquals("申城鲜果铺 4.0", 4, stars(list.getChildAt(0)));
        // search() confirms with the keyboard's search action instead of a button.
        search(finder, "咖啡");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity shop = open(finder);
        assertTrue(AppHost.texts(shop.getWindow().getDecorView()).contains("梧桐咖啡"));
    }

    /** H7: the mall home's search bar searches goods (an empty keyword lists them all) and, switched over, shops. */
    @Test
    public void searchBarFindsGoodsAndShops() throws Exception {
        Activity home = tab(mall(), 0);
        home.findViewById(R.id.layoutSearchBar).performClick();
        Activity search = open(home);
        // Submitting with an empty keyword lists all 7 goods.
        search.findViewById(R.id.header_RightButton).performClick();
        Activity all = open(search);
        assertEquals(7, ((ListView) all.findViewById(R.id.listview_home_goods)).getAdapter().getCount());

        ((TextView) search.findViewById(R.id.editTextTip)).setText("芒果");
        // Each submit starts a new result screen, and open follows the latest one, so the search
        // screen can be reused.
        search.findViewById(R.id.header_RightButton).performClick();
        Activity goods = open(search);
        assertEquals(HomeSearchGoodsActivity.class, goods.getClass());
        ListView found = (ListView) goods.findViewById(R.id.listview_home_goods);
        assertEquals(List.of("海南芒果 2斤装", "¥17.20"), rows(found));
        // Reads the stars from a fresh view of row 0; a score of 3.0 lights three stars.
        assertEquals("score 3.0", 3, stars(found.getAdapter().getView(0, null, found)));
        // Each pair is a keyword and a text its results must show; 火锅 matches nothing, so the
        // results show the not-found text.
        for (String[] word : new String[][]{{"咖啡", "拿铁咖啡"}, {"上海", "上海城市地图册"}, {"火锅", "未找到相关商品"}}) {
            ((TextView) search.findViewById(R.id.editTextTip)).setText(word[0]);
            search.findViewById(R.id.header_RightButton).performClick();
            assertTrue(word[0], AppHost.texts(open(search).getWindow().getDecorView()).contains(word[1]));
        }

        // layoutSearchType1 opens a dialog for choosing the search type; clickButton taps its 云店
        // entry so the next search looks for shops.
        search.findViewById(R.id.layoutSearchType1).performClick();
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "云店");
        ((TextView) search.findViewById(R.id.editTextTip)).setText("咖啡");
        search.findViewById(R.id.header_RightButton).performClick();
        Activity shops = open(search);
        assertEquals(HomeSearchCloudActivity.class, shops.getClass());
        assertTrue(rows((ListView) shops.findViewById(R.id.listView)).contains("梧桐咖啡"));
    }

    /** H8: the grid's 活动 lists actions; an action opens its page, a coupon entry opens the shop's coupons, claiming is stored. */
    @Test
    public void actionListOpensActionPageAndClaimsCoupon() throws Exception {
        login();
        Activity home = tab(mall(), 0);
        // 活动 starts the action list screen.
        grid(home, "活动");
        Activity actions = open(home);
        ListView list = (ListView) actions.findViewById(R.id.listView);
        assertTrue(rows(list).containsAll(List.of("会员日 满100减20", "春茶节", "申城鲜果铺优惠券")));

        // Row 0 is a running action, so its web page AC01 opens.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity page = open(actions);
        assertEquals(WebViewActionActivity.class, page.getClass());
        assertEquals("http://web.example/action/AC01.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Rows 2 and 3 are actions that have not started and that have ended; each shows an alert
        // and opens no screen.
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals("活动尚未开始，敬请期待！", message());
        list.performItemClick(list.getChildAt(3), 3, 0);
        assertEquals("活动已经结束！", message());

        // Row 4 is a coupon entry; it opens that shop's coupon list.
        list.performItemClick(list.getChildAt(4), 4, 0);
        Activity coupons = open(actions);
        ListView cards = (ListView) coupons.findViewById(R.id.listView);
        assertTrue(rows(cards).contains("剩余100张，已领0张"));
        // Row 1 of the card list is coupon K0011; claiming it turns "剩余100张，已领0张" into
        // "剩余99张，已领1张".
        cards.performItemClick(cards.getChildAt(1), 1, 0);
        settle();
        assertEquals("领取成功", message());
        assertEquals("K0011", server.store().rows("vouchers").get(0).getString("cardId"));
        assertTrue(rows(cards).contains("剩余99张，已领1张"));
        // A second claim is refused with an alert, and the store still holds a single voucher row.
        cards.performItemClick(cards.getChildAt(1), 1, 0);
        settle();
        assertEquals("您已领取过该优惠券", message());
        assertEquals(1, server.store().rows("vouchers").size());
    }

    /** H9: a goods page's favourite is listed under the grid's 收藏; the row's cart button adds it, its delete button cancels it. */
    @Test
    public void favouritesAddToCartAndCancel() throws Exception {
        login();
        Activity goods = fromHomeBanner(1);
        // Favourites the goods first, then enters the mall from the same goods page, so its home
        // lists that favourite.
        goods.findViewById(R.id.buttonImage2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Activity home = tab(mall(goods), 0);
        grid(home, "收藏");
        Activity favs = open(home);
        ListView list = (ListView) favs.findViewById(R.id.listview_my_collection);
        // A favourite row gives its name, description and price.
        assertEquals(List.of("葱油拌面", "葱油拌面，品质保证，当日发货。", "¥53.70"), rows(list));

        list.getChildAt(0).findViewById(R.id.imageview_my_collection_shoppingcar).performClick();
        settle();
        assertEquals("已加入购物车", message());
        assertEquals("G006", server.store().rows("cart").get(0).getString("xspid"));

        // Deleting shows a confirmation answered with the positive button, then a second dialog
        // answered with the negative one; after both, the favourite is gone from the store and
        // from the list.
        list.getChildAt(0).findViewById(R.id.imageview_my_collection_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(server.store().rows("favs").isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Unreferenced mall screens open when the host starts them; GoodsWebBuyView builds in a mall screen. */
    @Test
    public void unreferencedMallScreensOpen() throws Exception {
        // Launches the main screen first, then starts each screen directly by class, without any
        // banner or tab path.
        AppHost.launch(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        assertTrue(AppHost.texts(start(HomePageActivity2.class).getWindow().getDecorView()).containsAll(List.of("商家推荐", "申城鲜果铺")));
        assertTrue(AppHost.texts(start(NewMallHomePageActivity.class).getWindow().getDecorView()).containsAll(List.of("推荐", "活动", "收藏", "商户")));
        // Builds GoodsWebBuyView on a CollectGoodsActivity cast to BaseFormActivity; the test
        // passes if the constructor throws nothing.
        new GoodsWebBuyView((BaseFormActivity) start(CollectGoodsActivity.class));
    }

    /** Stock bounds: the quantity stays within 0..stock, the server refuses 0 and more than is left, sold-out goods cannot be bought. */
    @Test
    public void goodsQuantityStaysWithinStock() throws Exception {
        login();
        // Baseline toast count, so later checks can tell which attempts showed a toast.
        int toasts = ShadowToast.shownToastCount();
        Activity goods = fromHomeBanner(1);
        goods.findViewById(R.id.buttonImage3).performClick();
        // 40 taps go past the stock of 38; the count stops at 38.
        for (int i = 0; i < 40; i++) {
            goods.findViewById(R.id.buttonAdd).performClick();
        }
        assertEquals("38", text(goods, R.id.textViewNum));
        // 40 taps stop at 0 and never go below it.
        for (int i = 0; i < 40; i++) {
            goods.findViewById(R.id.buttonReduction).performClick();
        }
        assertEquals("0", text(goods, R.id.textViewNum));
        // OK with a quantity of 0 shows an alert and no toast.
        goods.findViewById(R.id.buttonOK).performClick();
        settle();
        assertEquals("请选择购买数量", message());
        assertEquals(toasts, ShadowToast.shownToastCount());

        goods.findViewById(R.id.buttonImage3).performClick();
        // 38 taps reach the cap of 38 whether counting starts at 0 or at 1, so the whole stock
        // goes into the cart.
        for (int i = 0; i < 38; i++) {
            goods.findViewById(R.id.buttonAdd).performClick();
        }
        goods.findViewById(R.id.buttonOK).performClick();
        settle();
        // Reopens the picker and confirms again; with the whole stock already in the cart, the
        // server refuses with 库存不足. Only the earlier successful add showed a toast, hence toasts +
        // 1.
        goods.findViewById(R.id.buttonImage3).performClick();
        goods.findViewById(R.id.buttonOK).performClick();
        settle();
        assertEquals("库存不足", message());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The refused add leaves the cart line at 38.
        assertEquals(38, server.store().rows("cart").get(0).getIntValue("xspnum"));

        Activity list = tab(mall(goods), 1);
        ListView rows = (ListView) list.findViewById(R.id.listview_home_goods);
        // Finds the 可颂 row by its text instead of by a fixed position.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rowText(rows, i).startsWith("可颂")) {
                rows.performItemClick(rows.getChildAt(i), i, 0);
            }
        }
        Activity soldOut = open(list);
        assertEquals("库存 :0", text(soldOut, R.id.textViewDetail));
        soldOut.findViewById(R.id.buttonImage3).performClick();
        soldOut.findViewById(R.id.buttonImage4).performClick();
        // For sold-out goods, neither the cart nor the buy-now button opens the picker, so
        // layoutBuyRoot stays hidden.
        assertEquals(View.INVISIBLE, soldOut.findViewById(R.id.layoutBuyRoot).getVisibility());
    }

    /** Login needed: cart, buy now, favourites, the favourites grid, the scan and coupon claiming all ask a guest to log in. */
    @Test
    public void guestIsAskedToLogIn() throws Exception {
        Activity goods = fromHomeBanner(1);
        // The cart, buy-now and favourite buttons each show the login prompt; the loop reads the
        // latest alert after every tap.
        for (int id : new int[]{R.id.buttonImage3, R.id.buttonImage4, R.id.buttonImage2}) {
            goods.findViewById(id).performClick();
            assertEquals("您还没有登录，请先登录", message());
        }
        // Answering the last prompt with the positive button starts LoginActivity.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.INVISIBLE, goods.findViewById(R.id.layoutBuyRoot).getVisibility());

        Activity home = tab(mall(goods), 0);
        // For a guest, the scan icon and the 收藏 grid item also only prompt; assertNull confirms
        // that neither started a screen.
        home.findViewById(R.id.imageViewSM).performClick();
        assertEquals("您还没有登录，请先登录", message());
        grid(home, "收藏");
        assertEquals("您还没有登录，请先登录", message());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The action list is open to guests; only claiming a coupon asks for a login.
        grid(home, "活动");
        Activity actions = open(home);
        ListView list = (ListView) actions.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(4), 4, 0);
        ListView cards = (ListView) open(actions).findViewById(R.id.listView);
        cards.performItemClick(cards.getChildAt(1), 1, 0);
        assertEquals("您还没有登录，请先登录", message());
        assertTrue(server.store().rows("vouchers").isEmpty());
    }

    /** Scan branches: a shop that can be followed asks first and then the home shows the bound user's goods; an unknown code opens the counter scan. */
    @Test
    public void scanFollowsShopOrOpensCounterScan() throws Exception {
        login();
        Activity home = tab(mall(), 0);
        // TJ001 is the code of shop S001, which can be followed, so the app asks before following
        // it.
        scan(home, "TJ001");
        assertEquals("是否关注扫描到的店铺？", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("关注成功", message());
        assertEquals("S001", server.store().rows("follows").get(0).getString("shopId"));
        // After the follow, the home shows the bound user's goods under 品牌代销, and the flagship and
        // recommended sections are gone.
        List<String> rows = rows((ListView) home.findViewById(R.id.listView));
        assertTrue(rows.toString(), rows.containsAll(List.of("品牌代销", "上海城市地图册")));
        assertFalse(rows.contains("旗舰店推荐"));
        assertFalse(rows.contains("可颂 2个"));

        // An unknown code starts ScanningCollectActivity instead of a shop.
        scan(home, "TJ999");
        assertEquals(ScanningCollectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Shop page filters: the tabs switch between newest goods and actions; the search box narrows all goods and can be cleared. */
    @Test
    public void shopPageTabsAndSearchFilterGoods() throws Exception {
        Activity finder = tab(mall(), 2);
        // Searching 书房 leaves 海上书房 at row 0 of the shop list.
        search(finder, "书房");
        ListView found = (ListView) finder.findViewById(R.id.listView);
        found.performItemClick(found.getChildAt(0), 0, 0);
        Activity shop = open(finder);
        ListView list = (ListView) shop.findViewById(R.id.listView);
        assertTrue(rows(list).containsAll(List.of("商铺商品", "品牌代销", "城市散文集")));

        // buttonImageNews shows the newest goods; after() cuts the rows from the last 新品上架 header,
        // and the first item has two prices (¥68.30 and ¥88.80).
        shop.findViewById(R.id.buttonImageNews).performClick();
        settle();
        assertEquals(List.of("新品上架", "上海城市地图册", "¥68.30", "¥88.80", "老上海明信片套装"), after(rows(list), "新品上架").subList(0, 5));
        // A search inside the shop lists its matches under the 全部商品 header.
        search(shop, "地图");
        assertEquals(List.of("全部商品", "上海城市地图册", "¥68.30", "¥88.80"), after(rows(list), "全部商品"));
        // No match shows layoutEmpty; buttonOK clears the search and shows the list again.
        search(shop, "不存在");
        assertEquals(View.VISIBLE, shop.findViewById(R.id.layoutEmpty).getVisibility());
        shop.findViewById(R.id.buttonOK).performClick();
        settle();
        assertEquals(View.VISIBLE, list.getVisibility());

        // buttonImageActions lists the shop's actions; row 2 is one that has not started, so
        // tapping it only shows an alert.
        shop.findViewById(R.id.buttonImageActions).performClick();
        settle();
        assertTrue(rows(list).contains("开学季图书特惠"));
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertEquals("活动尚未开始，敬请期待！", message());
    }

    // ---- helpers ----

    private static void login() {
        // Waits for the login request, so later taps already see a logged-in user.
        AppHost.login();
        settle();
    }

    /** Starts the screen the given one started last and lets it load. */
    private static Activity open(Activity from) throws Exception {
        Activity next = AppHost.follow(from);
        // Lets the new screen's first requests finish before the caller asserts on it.
        settle();
        return next;
    }

    /** Lets the main looper run until no request of the app is on its way (at most 10 s). */
    private static void settle() {
        long end = System.currentTimeMillis() + 10000;
        // Counts consecutive 100 ms rounds with no request thread running; two in a row are needed
        // because a reply handled on the looper can send another request. For example: busy,
        // quiet, quiet ends after the third round.
        int quiet = 0;
        while (quiet < 2 && System.currentTimeMillis() < end) {
            AppHost.idle(100);
            quiet = busy() ? 0 : quiet + 1;
        }
    }

    private static boolean busy() {
        // Only a thread named HttpXmlRequest in the RUNNABLE state counts as busy; one that is
        // waiting or blocked counts as quiet.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("HttpXmlRequest") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** The part of a list from the last occurrence of a text on. */
    private static List<String> after(List<String> rows, String text) {
        // The text must be in the list, because lastIndexOf gives -1 for a missing text and
        // subList then throws IndexOutOfBoundsException.
        return rows.subList(rows.lastIndexOf(text), rows.size());
    }

    private static Activity start(Class<? extends Activity> type) {
        // Starts a screen by class alone, with no extras, and fails the test if the screen
        // finishes itself while loading.
        Activity activity = AppHost.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
        settle();
        assertFalse(activity.isFinishing());
        return activity;
    }

    /** Taps the mall home's scan icon, types the code into the scan screen and hands its result back. */
    private static void scan(Activity home, String code) {
        // The scan icon starts QRCodeActivity for a result; the test launches that screen itself
        // with the same Intent.
        home.findViewById(R.id.imageViewSM).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity qr = AppHost.launch(QRCodeActivity.class, intent);
        ((TextView) qr.findViewById(R.id.editCode)).setText(code);
        qr.findViewById(R.id.buttonOK).performClick();
        // Passes the scan screen's result code and data back to the home screen, as if the scan
        // screen had returned.
        shadowOf(home).receiveResult(intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        settle();
    }

    /** From the start, as a user enters the mall: the home banner's goods ad, then the goods page's cart button. */
    private static TabCloudMallActivity mall() throws Exception {
        return mall(fromHomeBanner(1));
    }

    private static TabCloudMallActivity mall(Activity goods) throws Exception {
        // layoutShopingCar is the goods page's cart entry, which starts the tabbed mall.
        goods.findViewById(R.id.layoutShopingCar).performClick();
        TabCloudMallActivity mall = (TabCloudMallActivity) open(goods);
        // Robolectric's TabActivity hands out a TabHost outside the window; attached, the tab switches it is posted run.
        ((ViewGroup) mall.getWindow().getDecorView()).addView(mall.getTabHost(), 0, 0);
        return mall;
    }

    /** Selects a tab of the mall and starts its page with the tab's Intent, as the tab host does. */
    private static Activity tab(TabCloudMallActivity mall, int index) throws Exception {
        mall.getTabHost().setCurrentTab(index);
        // The tab's content Intent names the page's class; the page is launched on its own,
        // outside the TabHost, so taps on it still change the mall's current tab, as the 商户 grid
        // item does.
        Intent intent = Shadow.<ShadowTabHost.ShadowTabSpec>extract(shadowOf(mall.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        Activity page = AppHost.launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        settle();
        return page;
    }

    /** Taps an item of the mall home's header grid. */
    private static void grid(Activity home, String title) {
        // Only attached children are searched, so the item must be laid out; otherwise an
        // AssertionError names the missing title.
        GridView grid = (GridView) home.findViewById(R.id.gridview_shangcheng);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.mtv_name)).getText().toString().equals(title)) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
                settle();
                return;
            }
        }
        throw new AssertionError("no grid item " + title);
    }

    /** Picks an entry of the open filter menu's left (0) or right (1) column. */
    private static void pickFilter(Activity activity, int column, String title) {
        ViewGroup attach = (ViewGroup) activity.findViewById(R.id.layoutAttach);
        // The menu opened last is the final child of layoutAttach; the parent of its first
        // ListView holds both columns, at index 0 and 1.
        ListView list = (ListView) ((ViewGroup) AppHost.find(attach.getChildAt(attach.getChildCount() - 1), ListView.class).getParent()).getChildAt(column);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list, i).equals(title)) {
                // The click gets a fresh view from the adapter; what it selects is the position i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
                settle();
                return;
            }
        }
        throw new AssertionError("no filter " + title);
    }

    /**
     * Joins the visible texts of a fresh row view with spaces, for exact or prefix matches on a
     * whole row.
     */
    private static String rowText(ListView list, int i) {
        List<String> out = new ArrayList<>();
        collect(list.getAdapter().getView(i, null, list), out);
        return String.join(" ", out);
    }

    /** Types a keyword into a screen's search box and confirms it from the keyboard. */
    private static void search(Activity activity, String keyword) {
        TextView box = (TextView) activity.findViewById(R.id.editTextTip);
        box.setText(keyword);
        // Sends the keyboard's search action, the same way the on-screen keyboard's search key
        // confirms the box.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static void clickButton(View root, String text) {
        // Searches depth-first and clicks every TextView whose text matches, because return only
        // ends the current branch and not the whole search.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickButton(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Starts the main screen and taps the home feed's banner at a position; returns the screen it opens. */
    private static Activity fromHomeBanner(int position) throws Exception {
        Activity main = AppHost.launch(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        // Lets the home feed load, so its banner has pages before one is tapped.
        settle();
        // The banner is the ViewPager inside HomeHeaderView's custombanner.
        clickPage(AppHost.find(AppHost.find(main.getWindow().getDecorView(), HomeHeaderView.class).custombanner, ViewPager.class), position);
        return open(main);
    }

    private static void clickPage(ViewPager pager, int position) {
        // Jumps without animation and waits 200 ms for layout; the page shown is the child whose
        // left edge equals the pager's scroll, because child order need not follow page order.
        pager.setCurrentItem(position, false);
        AppHost.idle(200);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The texts of every row the list's adapter holds (header and footer included), shown or scrolled away. */
    /** How many of a goods or shop row's five stars are lit. */
    private static int stars(View row) {
        // A star counts as lit only if its drawable was created from star_01; any other resource
        // counts as unlit.
        int lit = 0;
        for (int id : new int[]{R.id.star_img1, R.id.star_img2, R.id.star_img3, R.id.star_img4, R.id.star_img5}) {
            if (shadowOf(((android.widget.ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.star_01) lit++;
        }
        return lit;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes each row a new view, so rows out of view are read as well;
            // null rows are skipped.
            View row = list.getAdapter().getView(i, null, list);
            if (row != null) {
                collect(row, out);
            }
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Skips hidden and gone views together with their whole subtree, and skips empty texts, so
        // the lists hold only what a user could see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void answer(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Waits after the tap, because a button can send a request whose result the caller asserts
        // on.
        dialog.getButton(which).performClick();
        settle();
    }
}
