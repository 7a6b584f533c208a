package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.ShopApi;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.MyCollectionsActivity;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.activity.OrderPayActivity;
import com.rensatra.ics.ui.activity.houseKeeping.HouseKeepingActivity;
import com.rensatra.ics.ui.activity.houseKeeping.HouseKeepingOrderActivity;
import com.rensatra.ics.ui.activity.houseKeeping.detail.HouseKeepingDetailActivity;
import com.rensatra.ics.ui.activity.houseKeeping.serviceTime.ServiceTimeActivity;
import com.rensatra.ics.ui.view.SettingItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Housekeeping services (job 16), reached from my collections: the seeded resident has
 * collected 日常保洁 (80 per hour) and 水管维修; 家电清洗 is not collected. Wallet 128.50, PIN 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseKeepingTest {
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
        AppHost.resetClicks();
        // ServiceTimeHelper offers a slot only while the wall clock's time of day is before it;
        // a zone where it is now about 09:00 keeps the afternoon slots open whenever this runs.
        zone = TimeZone.getDefault();
        int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
        int offset = 9 - utcHour;
        if (offset < -12) {
            offset += 24;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Job 16: a collected service is booked for 18:00 tomorrow and paid 80 from the wallet on
     * OrderPayActivity; the order is stored with its time, paid, and listed in my orders.
     */
    @Test
    public void serviceIsBookedForAChosenTimeAndPaidFromTheWallet() throws Exception {
        ListView services = myCollections();
        AppHost.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0, AppHost.TIMEOUT);
        ShopTest.pick(services, 0); // 日常保洁
        Activity detail = AppHost.follow(currentCollections);
        assertEquals(HouseKeepingDetailActivity.class, detail.getClass());
        AppHost.waitFor(() -> AppHost.withText(detail.getWindow().getDecorView(), "日常保洁") != null, AppHost.TIMEOUT);
        detail.findViewById(R.id.btn_housekeeping_detail_order).performClick();
        Activity order = AppHost.follow(detail);
        assertEquals(HouseKeepingOrderActivity.class, order.getClass());
        AppHost.waitFor(() -> "日常保洁".contentEquals(((TextView) order.findViewById(R.id.tv_product_name)).getText())
                && ((TextView) order.findViewById(R.id.edit_phone)).getText().length() > 0, AppHost.TIMEOUT);

        submitAndPayFromTheWallet(order);

        Store.User u = AppHost.server().store().findUser(Store.SEED_PHONE);
        assertEquals(48.50, u.balance, 0.001);
        List<ShopApi.Order> orders = ShopTest.shop().orders(u.id);
        assertEquals(2, orders.size()); // with the seeded, received one
        assertEquals("PAID", orders.get(1).paymentStatus);
        assertTrue(orders.get(1).serverTime, orders.get(1).serverTime.endsWith("18:00"));
        RecyclerView list = ShopTest.myOrders().findViewById(R.id.rv_order_list);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, AppHost.TIMEOUT);
    }


    /**
     * A good under 50 (东北大米 5kg, 30) booked from the housekeeping list carries the
     * 5.00 delivery fee that the list loaded, so the stand-in takes the order and the wallet pays 35.
     */
    @Test
    public void goodUnderFiftyFromTheHousekeepingListPaysTheDeliveryFee() throws Exception {
        Activity home = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity services = AppHost.start(new Intent(home, HouseKeepingActivity.class).putExtra("title", "家政服务"));
        ListView list = services.findViewById(R.id.lv_house_keeping_view);
        AppHost.waitFor(() -> position(list, "东北大米 5kg") >= 0
                && services.findViewById(R.id.tv_delivery_fee_hint).getVisibility() == View.VISIBLE, AppHost.TIMEOUT);
        ShopTest.pick(list, position(list, "东北大米 5kg"));
        Activity detail = AppHost.follow(services);
        AppHost.waitFor(() -> AppHost.withText(detail.getWindow().getDecorView(), "东北大米 5kg") != null, AppHost.TIMEOUT);
        detail.findViewById(R.id.btn_housekeeping_detail_order).performClick();
        Activity order = AppHost.follow(detail);
        AppHost.waitFor(() -> ((TextView) order.findViewById(R.id.edit_phone)).getText().length() > 0, AppHost.TIMEOUT);
        assertEquals("￥5.0", ((SettingItemView) order.findViewById(R.id.stv_order_trans_fee)).getHint());
        assertEquals("合计：￥35.00", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());
        submitAndPayFromTheWallet(order);
        Store.User u = AppHost.server().store().findUser(Store.SEED_PHONE);
        assertEquals(93.50, u.balance, 0.001);
        assertEquals("PAID", ShopTest.shop().orders(u.id).get(1).paymentStatus);
    }

    /** Job 30 with 16: a service not yet collected (家电清洗) is collected on its detail and then listed in my collections. */
    @Test
    public void collectedServiceShowsInMyCollections() throws Exception {
        Activity home = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // The home grid's domesticService item starts HouseKeepingActivity (HomeFragment); the
        // grid does not show its items yet (see FeeTest), so it is started as that item does.
        Activity services = AppHost.start(new Intent(home, HouseKeepingActivity.class).putExtra("title", "家政服务"));
        ListView list = services.findViewById(R.id.lv_house_keeping_view);
        AppHost.waitFor(() -> position(list, "家电清洗") >= 0, AppHost.TIMEOUT);
        ShopTest.pick(list, position(list, "家电清洗"));
        Activity detail = AppHost.follow(services);
        assertEquals(HouseKeepingDetailActivity.class, detail.getClass());
        CheckBox collect = detail.findViewById(R.id.cb_title_bar_checked2);
        AppHost.waitFor(() -> AppHost.withText(detail.getWindow().getDecorView(), "家电清洗") != null, AppHost.TIMEOUT);
        assertTrue(!collect.isChecked());
        collect.performClick();
        AppHost.waitFor(() -> FeeTest.toasts().contains("收藏成功"), AppHost.TIMEOUT);

        ShopTest.main = home;
        ListView collected = myCollections(home);
        AppHost.waitFor(() -> position(collected, "家电清洗") >= 0, AppHost.TIMEOUT);
    }

    /** A resident with no receipt address picks a time and submits: the form asks for an address. */
    @Test
    public void submittingWithoutAReceiptAddressAsksForOne() throws Exception {
        AppHost.server().store().findUser(Store.SEED_PHONE_NOT_AGREED).agree = true;
        Activity home = AppHost.signIn(Store.SEED_PHONE_NOT_AGREED, Store.SEED_PASSWORD);
        Activity order = AppHost.start(new Intent(home, HouseKeepingOrderActivity.class).putExtra("productId", 301L));
        AppHost.waitFor(() -> "日常保洁".contentEquals(((TextView) order.findViewById(R.id.tv_product_name)).getText())
                && "请添加收货地址".equals(((SettingItemView) order.findViewById(R.id.stv_order_order_address)).getHint()), AppHost.TIMEOUT);
        chooseTomorrowAtSix(order);
        order.findViewById(R.id.btn_submit_order).performClick();
        AppHost.idle();
        assertTrue(FeeTest.toasts().toString(), FeeTest.toasts().contains("请添加收货地址"));
    }

    /** After a wrong PIN, its alert left by back and the PIN page closed, paying again takes the right PIN. */
    @Test
    public void aNewPinPageTakesThePinAfterAWrongOne() throws Exception {
        ListView services = myCollections();
        AppHost.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0, AppHost.TIMEOUT);
        ShopTest.pick(services, 0); // 日常保洁
        Activity detail = AppHost.follow(currentCollections);
        AppHost.waitFor(() -> AppHost.withText(detail.getWindow().getDecorView(), "日常保洁") != null, AppHost.TIMEOUT);
        detail.findViewById(R.id.btn_housekeeping_detail_order).performClick();
        Activity order = AppHost.follow(detail);
        AppHost.waitFor(() -> ((TextView) order.findViewById(R.id.edit_phone)).getText().length() > 0, AppHost.TIMEOUT);
        chooseTomorrowAtSix(order);
        order.findViewById(R.id.btn_submit_order).performClick();
        Activity pay = AppHost.follow(order);
        AppHost.waitFor(() -> ((CheckBox) pay.findViewById(R.id.cb_my_purse_checkable)).isChecked(), AppHost.TIMEOUT);
        pay.findViewById(R.id.btn_pay).performClick();
        AppHost.idle();
        Dialog pin = ShadowDialog.getLatestDialog();
        FeeTest.typePin(pin, "654321");
        AppHost.waitFor(() -> AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付密码错误") != null, AppHost.TIMEOUT);
        ShadowDialog.getLatestDialog().cancel();
        ArrayList<View> back = new ArrayList<>();
        pin.findViewById(R.id.title_bar).findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();

        pay.findViewById(R.id.btn_pay).performClick();
        AppHost.idle();
        FeeTest.typePin(ShadowDialog.getLatestDialog(), Store.SEED_PAY_PASSWORD);
        assertEquals(OperateResultActivity.class, AppHost.follow(pay).getClass());
    }

    /** A product without a unit shows its price alone, and the same again when scrolled away and back. */
    @Test
    public void unitlessPriceReadsTheSameAfterScrollingBack() throws Exception {
        ShopTest.shop().product(401).modelAttr.remove("unit"); // 鲜牛奶 1L, the list's first row
        Activity home = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity services = AppHost.start(new Intent(home, HouseKeepingActivity.class).putExtra("title", "家政服务"));
        ListView list = services.findViewById(R.id.lv_house_keeping_view);
        // the price on the milk's row, or null while the row is off screen
        java.util.function.Supplier<String> price = () -> {
            View row = AppHost.withText(list, "鲜牛奶 1L");
            while (row != null && row.getParent() != list) {
                row = (View) row.getParent();
            }
            return row == null ? null : ((TextView) row.findViewById(R.id.tv_item_goods_price)).getText().toString();
        };
        AppHost.waitFor(() -> price.get() != null && list.getAdapter().getCount() == 7, AppHost.TIMEOUT);
        String first = price.get();
        // as a finger drags the list: down until the row has left the screen, then back up to it
        AppHost.waitFor(() -> {
            list.scrollListBy(100);
            return price.get() == null;
        }, AppHost.TIMEOUT);
        AppHost.waitFor(() -> {
            list.scrollListBy(-100);
            return price.get() != null;
        }, AppHost.TIMEOUT);
        assertEquals(first, price.get());
        assertEquals("￥12.5", first);
    }

    /** Chooses 18:00 tomorrow on ServiceTimeActivity for the order form and comes back to it. */
    private static void chooseTomorrowAtSix(Activity order) throws Exception {
        order.findViewById(R.id.stv_order_order_select_time).performClick();
        Activity time = AppHost.follow(order);
        assertEquals(ServiceTimeActivity.class, time.getClass());
        ViewPager days = time.findViewById(R.id.vp_exercise_community_center);
        days.setCurrentItem(1); // tomorrow
        AppHost.idle();
        // The page that was shown has its slot grid set up (ServiceTimeView.onShow).
        RecyclerView slots = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            RecyclerView rv = days.getChildAt(i).findViewById(R.id.recycler_view_service_time);
            if (rv.getAdapter() != null) {
                slots = rv;
            }
        }
        RecyclerView.Adapter adapter = slots.getAdapter();
        RecyclerView.ViewHolder slot = adapter.createViewHolder(slots, 0);
        adapter.bindViewHolder(slot, adapter.getItemCount() - 1); // 18:00
        ((CheckBox) slot.itemView.findViewById(R.id.cb_service_time)).performClick();
        time.findViewById(R.id.btn_select_time).performClick();
        assertTrue(time.isFinishing());
        // Back on the order screen (Robolectric does not resume the screen below by itself).
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(order);
        AppHost.idle();
    }

    /** Submits the order form at 18:00 tomorrow and pays it from the wallet with the PIN on OrderPayActivity. */
    private static void submitAndPayFromTheWallet(Activity order) throws Exception {
        chooseTomorrowAtSix(order);
        order.findViewById(R.id.btn_submit_order).performClick();
        Activity pay = AppHost.follow(order);
        assertEquals(OrderPayActivity.class, pay.getClass());
        AppHost.waitFor(() -> ((CheckBox) pay.findViewById(R.id.cb_my_purse_checkable)).isChecked(), AppHost.TIMEOUT);
        pay.findViewById(R.id.btn_pay).performClick();
        AppHost.idle();
        FeeTest.typePin(ShadowDialog.getLatestDialog(), Store.SEED_PAY_PASSWORD);
        assertEquals(OperateResultActivity.class, AppHost.follow(pay).getClass());
    }

    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.rensatra.ics.domain.ShopProduct) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private Activity currentCollections;

    /** Signs in and opens my collections from the Me tab; returns the first tab's (家政服务) list. */
    private ListView myCollections() throws Exception {
        Activity home = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        ShopTest.main = home;
        return myCollections(home);
    }

    private ListView myCollections(Activity home) throws Exception {
        FragmentTabHost tabs = home.findViewById(R.id.mTabHost);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        AppHost.idle();
        home.findViewById(R.id.mSivMyCollection).performClick();
        currentCollections = AppHost.follow(home);
        assertEquals(MyCollectionsActivity.class, currentCollections.getClass());
        AppHost.waitFor(() -> currentCollections.findViewById(R.id.lv_house_keeping_view) != null, AppHost.TIMEOUT);
        return currentCollections.findViewById(R.id.lv_house_keeping_view);
    }
}
