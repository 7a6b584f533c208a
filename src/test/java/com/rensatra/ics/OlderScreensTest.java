package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.ImsApi;
import com.rensatra.ics.server.ParkingApi;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.MaintenancePublicActivity;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.KeyValueView;

/**
 * The older screens: the program reaches them only by name, from a home banner of type 0
 * (or a push of openType 1), so each test puts such a banner in the stand-in's store, taps it on the
 * home page and does the screen's job from there.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
    }

    /**
     * A banner of type 0 whose url starts with an older screen's name (here one in a sub-package of
     * ui.activity) opens that screen.
     */
    @Test
    public void bannerOfType0NamingAnOlderScreenOpensIt() throws Exception {
        Activity screen = openByBanner("Error.AreaActivity,");
        assertEquals(com.rensatra.ics.ui.activity.Error.AreaActivity.class, screen.getClass());
    }

    /**
     * The older public repair: it is refused before a device is scanned; the scanned label shows its
     * equipment, a chosen picture is uploaded, and the repair with its remark is submitted.
     */
    @Test
    public void publicRepairScansTheEquipmentUploadsAPictureAndSubmits() throws Exception {
        Activity repair = openByBanner("MaintenancePublicActivity,");
        assertEquals(MaintenancePublicActivity.class, repair.getClass());
        repair.findViewById(R.id.btn_activity_maintenance_submit).performClick();
        assertTrue(FeeTest.toasts().contains(repair.getString(R.string.device_is_null)));

        repair.findViewById(R.id.ll_activity_maintenance_scan).performClick();
        Intent scan = shadowOf(repair).getNextStartedActivityForResult().intent;
        assertEquals(com.journeyapps.barcodescanner.CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // the camera's part: the scanner hands back the code it read from the label
        shadowOf(repair).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "EQ-0001"));
        KeyValueView name = repair.findViewById(R.id.activity_maintenance_public_name);
        AppHost.waitFor(() -> "3号楼门厅照明".equals(name.getValueText()), AppHost.TIMEOUT);
        // the equipment's name replaces the shorter placeholder and is shown at its full width
        AppHost.idle();
        assertTrue(name.getValueView().getWidth() >= name.getValueView().getPaint().measureText("3号楼门厅照明"));

        repair.findViewById(R.id.btn_activity_maintenance_picture).performClick();
        Intent pick = shadowOf(repair).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("lamp", ".gif");
        Files.write(picture.toPath(), new byte[]{'G', 'I', 'F', '8', '9', 'a'});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // the picker's part: the chosen picture's path
        shadowOf(repair).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(me.iwf.photopicker.PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
        ImsApi ims = AppHost.server().store().area(ImsApi.class);
        AppHost.waitFor(() -> ims.media().size() == 1, AppHost.TIMEOUT);
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), AppHost.TIMEOUT);

        ((EditText) repair.findViewById(R.id.et_activity_maintenance_remark)).setText("门厅灯不亮");
        repair.findViewById(R.id.btn_activity_maintenance_submit).performClick();
        AppHost.waitFor(repair::isFinishing, AppHost.TIMEOUT);
        assertEquals("门厅灯不亮", ims.submitted().get(0).description);
    }

    /** The older car list: a car added on its add screen (plate typed, car park chosen) is stored. */
    @Test
    public void carAddedFromTheOlderCarListIsStored() throws Exception {
        Activity cars = openByBanner("MyCarsActivity,");
        cars.findViewById(R.id.btn_activity_my_cars_add_car).performClick();
        Activity add = AppHost.follow(cars);
        assertEquals(com.rensatra.ics.ui.activity.addCar.AddCarActivity.class, add.getClass());
        ((EtKeyValueView) add.findViewById(R.id.kv_license_plate_number)).getEditText().setText("粤B1A888");
        add.findViewById(R.id.btn_activity_my_cars_save_car).performClick();
        assertTrue(FeeTest.toasts().contains("停车场不能为空!"));

        add.findViewById(R.id.siv_parking_lot).performClick();
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, AppHost.TIMEOUT);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        add.findViewById(R.id.btn_activity_my_cars_save_car).performClick();
        AppHost.waitFor(add::isFinishing, AppHost.TIMEOUT);
        Store.User me = AppHost.server().store().findUser(Store.SEED_PHONE);
        List<ParkingApi.Car> stored = AppHost.server().store().area(ParkingApi.class).cars(me.id, me.siteId);
        assertEquals("粤B1A888", stored.get(stored.size() - 1).no);
    }

    /** The oldest add-car screen: a car type is required; the car is stored with its plate. */
    @Test
    public void carAddedOnTheOldestAddScreenIsStored() throws Exception {
        Activity add = openByBanner("AddCarActivity,");
        assertEquals(com.rensatra.ics.ui.activity.AddCarActivity.class, add.getClass());
        ((EtKeyValueView) add.findViewById(R.id.kv_license_plate_number)).getEditText().setText("粤B2C999");
        add.findViewById(R.id.btn_activity_my_cars_save_car).performClick();
        assertTrue(FeeTest.toasts().contains(add.getString(R.string.type_of_car_is_null)));

        ((EtKeyValueView) add.findViewById(R.id.kv_brand_car)).getEditText().setText("轿车");
        add.findViewById(R.id.btn_activity_my_cars_save_car).performClick();
        AppHost.waitFor(add::isFinishing, AppHost.TIMEOUT);
        Store.User me = AppHost.server().store().findUser(Store.SEED_PHONE);
        List<ParkingApi.Car> stored = AppHost.server().store().area(ParkingApi.class).cars(me.id, me.siteId);
        assertEquals("粤B2C999", stored.get(stored.size() - 1).no);
    }

    /** Choosing the server address: the chosen one is shown, and login goes on against it. */
    @Test
    public void addressChosenOnUrlSelectIsUsedToSignIn() throws Exception {
        Activity select = openByBanner("UrlSelectActivity,");
        ListView list = select.findViewById(R.id.lv_list_url);
        shadowOf(list).performItemClick(0);
        String address = select.getString(R.string.server_base_url);
        assertEquals(address, ((TextView) select.findViewById(R.id.tv_url)).getText().toString());
        assertEquals(address, com.rensatra.ics.urlSelect.UrlConfig.baseUrl);

        select.findViewById(R.id.btn_url_select_submit).performClick();
        Activity login = AppHost.follow(select);
        assertTrue(select.isFinishing());
        ((EditText) login.findViewById(R.id.activity_login_username)).setText(Store.SEED_PHONE);
        ((EditText) login.findViewById(R.id.et_activity_login_password)).setText("123456");
        login.findViewById(R.id.activity_login_submit_button).performClick();
        assertEquals(com.rensatra.ics.ui.activity.main.MainActivity.class, AppHost.follow(login).getClass());
    }

    /**
     * The older post screen: a text under 5 characters is refused; a post goes to the channel
     * whose path is "square", with the first content type, and is listed there.
     */
    @Test
    public void messagePublishedOnTheOlderPostScreenIsListedInTheSquare() throws Exception {
        Activity publish = openByBanner("PublishMessageActivity,");
        assertEquals(com.rensatra.ics.ui.activity.PublishMessageActivity.class, publish.getClass());
        com.rensatra.ics.ui.view.SettingItemView type = publish.findViewById(R.id.kv_activity_publish_message_type);
        AppHost.waitFor(() -> "邻里互助".equals(type.getHint()), AppHost.TIMEOUT);
        EditText text = publish.findViewById(R.id.et_activity_publish_exercise_detail);
        java.lang.reflect.Field right = com.rensatra.ics.ui.view.TitleBar.class.getDeclaredField("rightView");
        right.setAccessible(true);
        View send = (View) right.get(publish.findViewById(R.id.title_bar));
        text.setText("求助");
        send.performClick();
        assertTrue(FeeTest.toasts().contains(publish.getString(R.string.community_content_size_limit)));

        text.setText("谁有多余的纸箱？搬家要用");
        send.performClick();
        AppHost.waitFor(publish::isFinishing, AppHost.TIMEOUT);
        Store store = AppHost.server().store();
        long site = store.findUser(Store.SEED_PHONE).siteId;
        Store.Channel square = null;
        for (Store.Channel c : store.channels(site, null)) {
            square = "square".equals(c.path) ? c : square;
        }
        Store.Content post = store.contents(site, square.id).get(0);
        assertEquals("谁有多余的纸箱？搬家要用", post.txt);
        assertEquals(Long.valueOf(3L), post.contentType.id);
    }

    /**
     * The older add-family screen (opened by the "+" of the older fee screen): it is refused until
     * the address and the family are chosen; the flat picked through SelectAddressActivity becomes
     * one of the resident's homes.
     */
    @Test
    public void familyAddedOnTheOlderScreenIsStored() throws Exception {
        Activity fees = openByBanner("PropertyPayActivity,");
        fees.findViewById(R.id.add).performClick();
        Activity add = AppHost.follow(fees);
        assertEquals(com.rensatra.ics.ui.activity.AddOrDeleteFamilyActivity.class, add.getClass());
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(FeeTest.toasts().contains("请完善信息！"));

        List<com.rensatra.ics.server.FeeApi.Asset> homes = addFamilyAt(add, 0);
        assertEquals(2, homes.size());
        assertEquals("2幢1单元201室", homes.get(1).assetsName);
    }

    /** A family added at the other estate (青禾小区) on the older add-family screen is one of that estate's flats. */
    @Test
    public void familyAddedAtAnotherEstateIsAFlatOfThatEstate() throws Exception {
        Activity fees = openByBanner("PropertyPayActivity,");
        fees.findViewById(R.id.add).performClick();
        Activity add = AppHost.follow(fees);
        List<com.rensatra.ics.server.FeeApi.Asset> homes = addFamilyAt(add, 1); // 青禾小区
        assertEquals(2, homes.size());
        // 2幢 of 青禾小区 (site 2) is building 202, whose 1单元201室 is flat A20202
        assertEquals("A20202", homes.get(1).assetsId);
    }

    /**
     * On the older add-family screen, picks 2幢 1单元201室 of the estate in site row siteRow as a family
     * home and saves it; returns the resident's homes.
     */
    private static List<com.rensatra.ics.server.FeeApi.Asset> addFamilyAt(Activity add, int siteRow) throws Exception {
        add.findViewById(R.id.siv_cell_name).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity picker = AppHost.start(pick);
        // the site rows show no name (ItemAddressAdapter names regions and flats only): the first is
        // the resident's estate, the second 青禾小区
        ListView rows = picker.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> rows.getAdapter().getCount() > siteRow, AppHost.TIMEOUT);
        rows.performItemClick(rows.getAdapter().getView(siteRow, null, rows), siteRow, siteRow);
        SettingsTest.clickRow(picker, R.id.lv_list, "2幢");
        SettingsTest.clickRow(picker, R.id.lv_list, "1单元201室");
        SettingsTest.returnResult(add, pick, picker);
        add.findViewById(R.id.siv_family).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.idle();
        add.findViewById(R.id.btn_save).performClick();
        AppHost.waitFor(add::isFinishing, AppHost.TIMEOUT);
        Store store = AppHost.server().store();
        return store.area(com.rensatra.ics.server.FeeApi.class).homes(store.findUser(Store.SEED_PHONE).id);
    }

    /** On the older fee screen (water), 选择 hides the "+" that adds a family, and 取消 brings it back. */
    @Test
    public void cancellingSelectionOnTheOlderFeeScreenShowsTheAddButtonAgain() throws Exception {
        Activity fees = openWaterFees();
        View add = fees.findViewById(R.id.add);
        assertEquals(View.VISIBLE, add.getVisibility());
        ((View) AppHost.withText(fees.findViewById(R.id.title_bar), "选择").getParent()).performClick();
        assertEquals(View.GONE, add.getVisibility());
        ((View) AppHost.withText(fees.findViewById(R.id.title_bar), "取消").getParent()).performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    /** Opens the older fee screen of the banner's first fee tile (water). */
    private static Activity openWaterFees() throws Exception {
        Activity select = openByBanner("PayCostSelectActivity,");
        androidx.recyclerview.widget.RecyclerView tiles = select.findViewById(R.id.rv_pay_cost_select);
        AppHost.waitFor(() -> tiles.getChildCount() > 0, AppHost.TIMEOUT);
        tiles.getChildAt(0).performClick();
        return AppHost.follow(select);
    }

    /** The older fee screen's address row opens the family management, whose 删除 removes that home. */
    @Test
    public void familyDeletedFromTheOlderFeeScreenIsRemoved() throws Exception {
        Activity fees = openWaterFees();
        AppHost.waitFor(() -> fees.findViewById(R.id.ll_location) != null && fees.findViewById(R.id.ll_location).isShown(), AppHost.TIMEOUT);
        fees.findViewById(R.id.ll_location).performClick();
        Activity manage = AppHost.follow(fees);
        manage.findViewById(R.id.btn_save).performClick();
        AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), manage.getString(R.string.delete)).performClick();
        AppHost.waitFor(manage::isFinishing, AppHost.TIMEOUT);
        Store store = AppHost.server().store();
        assertTrue(store.area(com.rensatra.ics.server.FeeApi.class).homes(store.findUser(Store.SEED_PHONE).id).isEmpty());
    }

    /** The older main screen: its home shows the estate's name and its 便民服务 tiles, its 我的 tab the resident's. */
    @Test
    public void olderMainScreenShowsItsHomeAndMeTabs() throws Exception {
        Activity main = openByBanner("MainActivity,");
        assertEquals(com.rensatra.ics.ui.activity.MainActivity.class, main.getClass());
        assertEquals("振华园区", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        View home = main.getWindow().getDecorView();
        AppHost.waitFor(() -> AppHost.withText(home, "送水上门") != null && AppHost.withText(home, "快递代收") != null, AppHost.TIMEOUT);
        ((androidx.fragment.app.FragmentTabHost) main.findViewById(R.id.tab_host)).getTabWidget().getChildAt(2).performClick();
        AppHost.waitFor(() -> main.findViewById(R.id.fragment_me_username) != null
                && "张三".equals(((TextView) main.findViewById(R.id.fragment_me_username)).getText().toString()), AppHost.TIMEOUT);
    }

    /**
     * The older renewal screen (from the older home's parking card): the stand-in prices a month
     * at the car's parking area, 下一步 goes on to confirm that fee, and it is paid from the wallet.
     */
    @Test
    public void olderRenewalIsPricedConfirmedAndPaid() throws Exception {
        Activity main = openByBanner("MainActivity,");
        ViewPager cards = main.findViewById(R.id.vp_fragment_home_user_friendly);
        AppHost.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 4, AppHost.TIMEOUT);
        cards.setCurrentItem(3, false);
        AppHost.idle();
        main.findViewById(R.id.btn_fragment_parking_immediate_payment).performClick();
        Activity renew = AppHost.follow(main);
        assertEquals(com.rensatra.ics.ui.activity.PrePaymentActivity.class, renew.getClass());
        com.rensatra.ics.ui.view.SettingItemView price = renew.findViewById(R.id.siv_total_price);
        AppHost.waitFor(() -> "￥ 100.0".equals(price.getHint()), AppHost.TIMEOUT);
        renew.findViewById(R.id.btn_next).performClick();
        Activity confirm = AppHost.follow(renew);
        assertTrue(AppHost.visibleTexts(confirm).contains("100.00元"));
        confirm.findViewById(R.id.btn_pay_immediately).performClick();
        AppHost.idle();
        FeeTest.payByWallet(ShadowDialog.getLatestDialog(), Store.SEED_PAY_PASSWORD);
        Store.User me = AppHost.server().store().findUser(Store.SEED_PHONE);
        AppHost.waitFor(() -> Math.abs(me.balance - 28.50) < 0.001, AppHost.TIMEOUT);
    }

    /** The older housekeeping list: channel 1's services; a service's 立即预约 dials its number. */
    @Test
    public void olderHousekeepingListsServicesAndDialsOne() throws Exception {
        Activity detail = olderHousekeepingDetail();
        detail.findViewById(R.id.btn_housekeeping_detail_order).performClick();
        AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0571-88881111").performClick();
        assertEquals("tel:0571-88881111", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** The older housekeeping detail's 收藏 box collects the service for the resident. */
    @Test
    public void olderHousekeepingServiceIsCollected() throws Exception {
        olderHousekeepingDetail().findViewById(R.id.cb_title_bar_checked2).performClick();
        Store store = AppHost.server().store();
        AppHost.waitFor(() -> store.area(com.rensatra.ics.server.SettingsApi.class).isCollected(store.findUser(Store.SEED_PHONE).id, 11), AppHost.TIMEOUT);
    }

    /** Opens the older housekeeping list by banner and its 日常保洁 detail. */
    static Activity olderHousekeepingDetail() throws Exception {
        Activity list = openByBanner("HousekeepingActivity,");
        ListView rows = list.findViewById(R.id.rlv_activity_housekeeping_item);
        AppHost.waitFor(() -> AppHost.withText(rows, "日常保洁") != null, AppHost.TIMEOUT);
        // the list's first row is its pull-to-refresh header
        shadowOf(rows).performItemClick(1);
        Activity detail = AppHost.follow(list);
        TextView title = detail.findViewById(R.id.tv_housekeeping_detail_title);
        AppHost.waitFor(() -> "日常保洁".equals(title.getText().toString()), AppHost.TIMEOUT);
        return detail;
    }

    /** The older my-orders screen lists the resident's orders; the finished one under 待评价 too. */
    @Test
    public void olderOrderListShowsTheResidentsOrders() throws Exception {
        Activity orders = openByBanner("MyOrderActivity,");
        AppHost.waitFor(() -> AppHost.withText(orders.getWindow().getDecorView(), "花生油 1.8L") != null, AppHost.TIMEOUT);
        android.view.ViewGroup tabs = orders.findViewById(R.id.tl_activity_my_order_title);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        ViewPager pages = orders.findViewById(R.id.vp_activity_my_order_content);
        AppHost.waitFor(() -> page(pages, 3) != null && AppHost.withText(page(pages, 3), "花生油 1.8L") != null, AppHost.TIMEOUT);
    }

    /** Signs in, puts a type-0 banner naming the screen on the resident's home page, taps it. */
    static Activity openByBanner(String url) throws Exception {
        Store store = AppHost.server().store();
        store.addAdvertisement(store.findUser(Store.SEED_PHONE).siteId, "旧页面", url, 0);
        Activity main = AppHost.signIn(Store.SEED_PHONE, "123456");
        Banner banner = main.findViewById(R.id.mBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, AppHost.TIMEOUT);
        // Home loads its banner again on resume, which rebuilds the pages: its page is tapped once it shows.
        AppHost.waitFor(() -> {
            pager.setCurrentItem(2, false);
            AppHost.idle();
            if (page(pager, 2) != null) {
                page(pager, 2).performClick();
            }
            return shadowOf(main).peekNextStartedActivity() != null;
        }, AppHost.TIMEOUT);
        return AppHost.follow(main);
    }

    /** The pager's page of that item, or null (its pages are its children; their layout params say which item). */
    static View page(ViewPager pager, int item) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ((int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position") == item) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
