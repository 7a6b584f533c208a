package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.ShopApi;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.NewCommonDetailActivity;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.activity.OrderDetailActivity;
import com.rensatra.ics.ui.activity.ReturnGoodsActivity;
import com.rensatra.ics.ui.activity.SearchResultActivity;
import com.rensatra.ics.ui.activity.me.MyMultiOrderActivity;
import com.rensatra.ics.ui.activity.shop.ShopCartManager;
import com.rensatra.ics.ui.activity.shop.SupermarketActivity;
import com.rensatra.ics.ui.activity.shop.order.PlaceOrderActivity;
import com.rensatra.ics.ui.activity.shop.review.ReviewPublishActivity;
import com.rensatra.ics.ui.activity.shop.shopCart.ShopCartActivity;

import java.util.List;
import java.util.Locale;

/**
 * Shop and orders (jobs 14 and 15). The stand-in's shop: 鲜牛奶 1L 12.50 (stock 20) and
 * 东北大米 5kg 30.00 (stock 8); delivery 5, free from 50. The wallet holds 128.50, PIN 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    static Activity main;

    @Before
    public void setUp() throws Exception {
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
        AppHost.resetClicks();
        // The cart manager is a process-wide singleton; each test starts with an empty cart, the one
        // this fresh app has stored (setCartInfos ignores an empty list).
        ShopCartManager.getInstance().loadCarts();
    }

    /**
     * Job 14: milk from the list's stepper, rice from its detail screen, the milk raised to 2 in
     * the cart; ordered to the default address and paid 55.00 (free delivery) from the wallet. The
     * order is listed as paid (待发货), the stock is lower and the cart is empty.
     */
    @Test
    public void cartIsOrderedAndPaidFromTheWallet() throws Exception {
        Activity cart = fillCart();
        RecyclerView rows = cart.findViewById(R.id.rv_products_list);
        stepper(row(rows, "鲜牛奶 1L")).getChildAt(2).performClick(); // + : 2
        Activity order = placeOrder(cart);
        assertEquals(PlaceOrderActivity.class, order.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        FeeTest.payByWallet(dialog, Store.SEED_PAY_PASSWORD);
        Activity result = AppHost.follow(order);
        assertEquals(OperateResultActivity.class, result.getClass());

        Store.User u = AppHost.server().store().findUser(Store.SEED_PHONE);
        assertEquals(73.50, u.balance, 0.001);
        List<ShopApi.Order> orders = shop().orders(u.id);
        assertEquals(2, orders.size()); // with the seeded, received one
        assertEquals("PAID", orders.get(1).paymentStatus);
        assertEquals(55.00, orders.get(1).amount, 0.001);
        assertEquals(18, shop().product(401).availableStock);
        assertEquals(7, shop().product(411).availableStock);
        assertTrue(shop().cart(u.id).isEmpty());
        assertEquals(0, ShopCartManager.getInstance().getTotalCount());

        RecyclerView list = myOrders().findViewById(R.id.rv_order_list);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, AppHost.TIMEOUT);
        assertTrue(String.valueOf(AppHost.withText(list, "待发货")), AppHost.withText(list, "待发货") != null);
    }

    /** On a device whose decimal separator is a comma, the cart is still ordered and paid from the wallet. */
    @Test
    public void cartIsOrderedWhereTheDecimalSeparatorIsAComma() throws Exception {
        Activity cart = fillCart();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity order = placeOrder(cart);
            FeeTest.payByWallet(ShadowDialog.getLatestDialog(), Store.SEED_PAY_PASSWORD);
            assertEquals(OperateResultActivity.class, AppHost.follow(order).getClass());
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("PAID", shop().orders(AppHost.server().store().findUser(Store.SEED_PHONE).id).get(1).paymentStatus);
    }

    /** An empty cart can't be ordered: the cart asks for the goods to order and opens nothing. */
    @Test
    public void emptyCartIsRefused() throws Exception {
        Activity shop = openShop();
        shop.findViewById(R.id.fl_shopping_cart).performClick();
        Activity cart = AppHost.follow(shop);
        assertEquals(ShopCartActivity.class, cart.getClass());
        cart.findViewById(R.id.btn_shop_cart_operate).performClick();
        AppHost.idle();
        assertTrue(FeeTest.toasts().toString(), FeeTest.toasts().contains("请选中需要操作的商品"));
        assertEquals(null, org.robolectric.Shadows.shadowOf(cart).peekNextStartedActivity());
        assertEquals(1, shop().orders(AppHost.server().store().findUser(Store.SEED_PHONE).id).size());
    }

    /**
     * Three milks are put in the cart from the list, then the estate lowers milk's buy limit to 2:
     * adding one more from its detail page is refused as out of stock and the cart keeps three.
     */
    @Test
    public void addFromTheDetailPagePastTheBuyLimitIsRefused() throws Exception {
        Activity shop = openShop();
        ListView products = milks(shop);
        ViewGroup milk = stepper(products.getAdapter().getView(0, null, products));
        for (int i = 0; i < 3; i++) {
            milk.getChildAt(2).performClick(); // +
        }
        assertEquals(3, ShopCartManager.getInstance().getTotalCount());
        shop().product(401).buyNum = 2;

        addFirstFromItsDetail(shop, products);
        assertTrue(FeeTest.toasts().toString(), FeeTest.toasts().contains("商品库存不足"));
        assertEquals(3, ShopCartManager.getInstance().getTotalCount());
    }

    /**
     * Job 15: the seeded order of 花生油, received, is reviewed from my orders (the review is then
     * the product's comment, the order reviewed); the order search finds it by the product name.
     */
    @Test
    public void receivedOrderIsReviewedAndFoundBySearch() throws Exception {
        main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.rv_order_list);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && AppHost.withText(list, "交易完成") != null, AppHost.TIMEOUT);
        list.getChildAt(0).findViewById(R.id.btn_item_order_evaluate).performClick();
        Activity review = AppHost.follow(orders);
        assertEquals(ReviewPublishActivity.class, review.getClass());
        review.findViewById(R.id.btn_activity_review_publish_evaluation).performClick();
        Activity result = AppHost.follow(review);
        assertEquals(OperateResultActivity.class, result.getClass());
        ShopApi.Order order = shop().orders(AppHost.server().store().findUser(Store.SEED_PHONE).id).get(0);
        assertEquals(1, order.isReview);
        assertEquals(1, shop().comments(412).size());

        View titleBar = orders.findViewById(R.id.title_bar);
        java.lang.reflect.Field right = titleBar.getClass().getDeclaredField("rightView");
        right.setAccessible(true);
        ((View) right.get(titleBar)).performClick();
        Activity search = AppHost.follow(orders);
        ((EditText) search.findViewById(R.id.search_key)).setText("花生油");
        search.findViewById(R.id.search_button).performClick();
        Activity found = AppHost.follow(search);
        assertEquals(SearchResultActivity.class, found.getClass());
        AppHost.waitFor(() -> {
            RecyclerView hits = found.findViewById(R.id.rv_order_list);
            return hits != null && hits.getAdapter() != null && hits.getAdapter().getItemCount() == 1;
        }, AppHost.TIMEOUT);
    }

    /** Job 15: a return is asked for the received order from its detail's after-sale choice. */
    @Test
    public void returnIsAskedForAReceivedOrder() throws Exception {
        main = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.rv_order_list);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, AppHost.TIMEOUT);
        list.getChildAt(0).findViewById(R.id.mRoot).performClick();
        Activity detail = AppHost.follow(orders);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.btn_activity_order_detail_goods_state).performClick();
        Activity choice = AppHost.follow(detail);
        choice.findViewById(R.id.ll_return_goods).performClick();
        Activity ret = AppHost.follow(choice);
        assertEquals(ReturnGoodsActivity.class, ret.getClass());
        ret.findViewById(R.id.siv_reasons_for_return).performClick();
        AppHost.idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 8, 8); // 质量问题
        AppHost.idle();
        ret.findViewById(R.id.btn_submit_application).performClick();
        AppHost.waitFor(ret::isFinishing, AppHost.TIMEOUT);
        ShopApi.Order order = shop().orders(AppHost.server().store().findUser(Store.SEED_PHONE).id).get(0);
        assertEquals("APPLYRETURNED", order.shippingStatus);
        assertEquals("质量问题", order.returnsInfo.get("reason").getAsString());
    }

    /** Each tab of my orders lists its own orders: the unpaid one under 待付款, the received one under 已完成 and 待评价. */
    @Test
    public void eachOrderTabListsItsOrders() throws Exception {
        orderedWithAlipay();
        Activity orders = myOrders();
        String[] tabs = {"全部", "待付款", "进行中", "已完成", "待评价"};
        int[] counts = {2, 1, 0, 1, 1};
        for (int i = 0; i < tabs.length; i++) {
            ((View) AppHost.withText(orders.findViewById(R.id.tl_activity_my_order_title), tabs[i]).getParent()).performClick();
            AppHost.idle();
            RecyclerView list = tabList(orders, i);
            int count = counts[i];
            AppHost.waitFor(() -> list.getAdapter().getItemCount() == count, AppHost.TIMEOUT);
        }
    }

    /** From my orders, an unpaid order is cancelled and a shipped one, confirmed received, is completed. */
    @Test
    public void unpaidOrderIsCancelledAndShippedOneReceived() throws Exception {
        orderedWithAlipay();
        List<ShopApi.Order> stored = shop().orders(AppHost.server().store().findUser(Store.SEED_PHONE).id);
        stored.get(0).orderStatus = "CONFIRMED"; // the seeded order, paid and shipped, not yet received
        RecyclerView list = tabList(myOrders(), 0);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, AppHost.TIMEOUT); // newest first
        list.getChildAt(0).findViewById(R.id.btn_item_order_cancel).performClick();
        AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        AppHost.waitFor(() -> "CANCELLED".equals(stored.get(1).orderStatus), AppHost.TIMEOUT);
        list.getChildAt(1).findViewById(R.id.btn_item_order_confirm).performClick();
        AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        AppHost.waitFor(() -> "COMPLETED".equals(stored.get(0).orderStatus), AppHost.TIMEOUT);
    }

    /** An order left unpaid by an Alipay attempt is paid from my orders by wallet. */
    @Test
    public void orderIsPaidFromTheListAfterAnAlipayAttempt() throws Exception {
        orderedWithAlipay();
        Activity orders = myOrders();
        RecyclerView list = tabList(orders, 0);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0, AppHost.TIMEOUT); // newest first
        list.getChildAt(0).findViewById(R.id.btn_item_order_pay_immediate).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FeeTest.payByWallet(dialog, Store.SEED_PAY_PASSWORD);

        assertEquals(OperateResultActivity.class, AppHost.follow(orders).getClass());
        assertEquals("PAID", shop().orders(AppHost.server().store().findUser(Store.SEED_PHONE).id).get(1).paymentStatus);
    }

    /** 再次购买 on the seeded 花生油 order adds it to the cart, beside the milk and rice already there. */
    @Test
    public void buyingAnOrderAgainKeepsWhatIsInTheCart() throws Exception {
        fillCart();
        Activity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.rv_order_list);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, AppHost.TIMEOUT);
        list.getChildAt(0).findViewById(R.id.btn_item_again_order).performClick();
        Activity cart = AppHost.follow(orders);
        assertEquals(ShopCartActivity.class, cart.getClass());
        RecyclerView rows = cart.findViewById(R.id.rv_products_list);
        AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3 && row(rows, "鲜牛奶 1L") != null, AppHost.TIMEOUT);
        rows.scrollBy(0, 10000); // down to the cart's last row, the one added
        AppHost.waitFor(() -> row(rows, "花生油 1.8L") != null, AppHost.TIMEOUT);
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** The order list of my orders' tab at that position. */
    static RecyclerView tabList(Activity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.vp_activity_my_order_content);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_order_list);
    }

    /** Orders the whole cart to the default address: the order page, its pay dialog open. */
    private static Activity placeOrder(Activity cart) throws Exception {
        cart.findViewById(R.id.cb_products_check_all).performClick();
        cart.findViewById(R.id.btn_shop_cart_operate).performClick();
        Activity order = AppHost.follow(cart);
        AppHost.waitFor(() -> ((EditText) order.findViewById(R.id.edit_phone)).getText().length() > 0, AppHost.TIMEOUT);
        AppHost.resetClicks();
        order.findViewById(R.id.btn_submit_order).performClick();
        AppHost.idle();
        return order;
    }

    /** Orders the filled cart and tries to pay it by Alipay, which leaves it unpaid and opens its detail. */
    static void orderedWithAlipay() throws Exception {
        Activity order = placeOrder(fillCart());
        Dialog dialog = ShadowDialog.getLatestDialog();
        FeeTest.choose(dialog, R.id.mConstrainAli);
        FeeTest.confirm(dialog);
        AppHost.waitFor(() -> FeeTest.toasts().contains("支付失败"), AppHost.TIMEOUT);
        assertEquals(OrderDetailActivity.class, AppHost.follow(order).getClass()); // the unpaid order
    }

    /** Signs in and opens the shop from the home grid's 社区超市. */
    static Activity openShop() throws Exception {
        Activity home = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        main = home;
        AccessTest.tapHomeItem(home, "社区超市");
        Activity shop = AppHost.follow(home);
        assertEquals(SupermarketActivity.class, shop.getClass());
        return shop;
    }

    /** The shop's 牛奶乳品 list, once its two products show. */
    static ListView milks(Activity shop) throws Exception {
        ListView types = shop.findViewById(R.id.lv_classify_main_list);
        ListView products = shop.findViewById(R.id.lv_classify_more_list);
        AppHost.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 5, AppHost.TIMEOUT);
        pick(types, 3); // 牛奶乳品
        AppHost.waitFor(() -> products.getAdapter().getCount() == 2, AppHost.TIMEOUT);
        return products;
    }

    /** Opens the list's first product on its detail page and taps 加入购物车 there; returns the page. */
    static Activity addFirstFromItsDetail(Activity shop, ListView products) throws Exception {
        AppHost.resetClicks();
        pick(products, 0);
        Activity detail = AppHost.follow(shop);
        assertEquals(NewCommonDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.btn_add_to_shop_cart).performClick();
        AppHost.idle();
        return detail;
    }

    /** Signs in, opens the shop from the home grid and puts a milk (list) and a rice (detail) into the cart; returns the cart. */
    static Activity fillCart() throws Exception {
        Activity shop = openShop();
        ListView products = milks(shop);
        View milk = products.getAdapter().getView(0, null, products);
        stepper(milk).getChildAt(2).performClick(); // + : 1
        pick(shop.findViewById(R.id.lv_classify_main_list), 4); // 粮油调味
        AppHost.waitFor(() -> products.getAdapter().getCount() == 2
                && "东北大米 5kg".equals(((com.rensatra.ics.domain.ShopProduct) products.getAdapter().getItem(0)).getName()), AppHost.TIMEOUT);
        Activity detail = addFirstFromItsDetail(shop, products);
        assertEquals(2, ShopCartManager.getInstance().getTotalCount());

        detail.findViewById(R.id.fl_shopping_cart).performClick();
        Activity cart = AppHost.follow(detail);
        assertEquals(ShopCartActivity.class, cart.getClass());
        RecyclerView rows = cart.findViewById(R.id.rv_products_list);
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 2 && row(rows, "鲜牛奶 1L") != null, AppHost.TIMEOUT);
        return cart;
    }

    /** Opens my orders from the Me tab's order icon. */
    static Activity myOrders() throws Exception {
        FragmentTabHost tabs = main.findViewById(R.id.mTabHost);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        AppHost.idle();
        main.findViewById(R.id.mIVAll).performClick(); // 全部订单
        Activity orders = AppHost.follow(main);
        assertEquals(MyMultiOrderActivity.class, orders.getClass());
        return orders;
    }

    static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle();
    }

    /** The row (a child of the RecyclerView) that shows the text, or null. */
    static View row(RecyclerView rows, String text) {
        View v = AppHost.withText(rows, text);
        while (v != null && v.getParent() != rows) {
            v = (View) v.getParent();
        }
        return v;
    }

    static ViewGroup stepper(View row) {
        return row.findViewById(R.id.asp_operate_product);
    }

    static ShopApi shop() {
        return AppHost.server().store().area(ShopApi.class);
    }
}
