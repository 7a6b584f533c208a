package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.FeeApi;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.FamilyBillActivity;
import com.rensatra.ics.ui.activity.OperateResultActivity;
import com.rensatra.ics.ui.activity.PayOrConfirmInfoActivity;
import com.rensatra.ics.ui.activity.SearchResultActivity;
import com.rensatra.ics.ui.activity.lifePayment.LifeOtherPayActivity;
import com.rensatra.ics.ui.activity.lifePayment.LifePaymentActivity;
import com.rensatra.ics.ui.activity.lifePayment.LifePaymentDetailActivity;
import com.rensatra.ics.ui.activity.lifePayment.LifePropertyPayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fees and payments: life payment of a home's fees (job 9) and the family bill (job 10).
 * The seeded resident's home 1幢1单元101室 owes property fees 物业费 60 + 水费 18.50 + 电费 42.30 =
 * 120.80 and ownership fee 维修基金 1500; the wallet holds 128.50, PIN 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeTest {
    /**
     * Home code of the seeded resident's home; the first test reads its fees back through feeApi()
     * by it.
     */
    static final String HOME = "ZH-01-0101";
    /** The main screen of the last openLifePayment (still open under the screens it started). */
    static Activity main;

    @Before
    public void setUp() throws Exception {
        // The store is shared by every test, so it is reset to the seed (wallet 128.50, all fees
        // unpaid) before each one; otherwise a payment from an earlier test would change the
        // totals asserted here.
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
    }

    /** Job 9: the home's fees are listed; the property fees are paid from the wallet with the PIN. */
    @Test
    public void propertyFeesArePaidFromTheWalletWithThePin() throws Exception {
        Activity fees = openLifePayment();
        Dialog dialog = payDialog(fees, R.id.mConstraintProperty);
        // The property fees add up to 60 + 18.50 + 42.30 = 120.80, and this line shows the sum as
        // 120.8 with no trailing zero.
        assertTrue(AppHost.visibleTexts(fees).toString(),
                AppHost.visibleTexts(fees).contains("已选：3项缴费 合计：￥120.8元"));
        payByWallet(dialog, Store.SEED_PAY_PASSWORD);

        Activity result = AppHost.follow(fees);
        assertEquals(OperateResultActivity.class, result.getClass());
        assertTrue(AppHost.visibleTexts(result).toString(),
                AppHost.visibleTexts(result).contains("支付金额: 120.80振华币"));
        // 128.50 in the wallet minus 120.80 paid leaves 7.70.
        assertEquals(7.70, AppHost.server().store().findUser(Store.SEED_PHONE).balance, 0.001);
        for (FeeApi.Fee f : feeApi().fees(HOME)) {
            // Only the property fees (charge_body 1) were paid, so they read charge_state 1; every
            // other fee, such as 维修基金, must still read 0.
            assertEquals(f.item_name, f.charge_body == 1 ? 1 : 0, f.charge_state);
        }
    }

    /** Job 10: the family bill lists the paid fee; its search finds it and opens its detail. */
    @Test
    public void familyBillListsThePaidFeeAndSearchFindsIt() throws Exception {
        Activity fees = openLifePayment();
        Dialog dialog = payDialog(fees, R.id.mConstraintProperty);
        payByWallet(dialog, Store.SEED_PAY_PASSWORD);
        // Following the result screen leaves main as the screen to go back to.
        AppHost.follow(fees); // the result screen

        // back on the main screen, the Me tab's family bill row
        FragmentTabHost tabs = main.findViewById(R.id.mTabHost);
        // Tab index 1 is the Me tab, which holds the family bill row.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        AppHost.idle();
        main.findViewById(R.id.mSivLifeBill).performClick();
        Activity bill = AppHost.follow(main);
        assertEquals(FamilyBillActivity.class, bill.getClass());
        ListView list = bill.findViewById(R.id.rlv_announce_view);
        // The wait is for four rows, but only three types are checked, so neither the row order
        // nor the fourth row is pinned.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4, AppHost.TIMEOUT);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            types.add(((PropertyPay) list.getAdapter().getItem(i)).getPaymentType());
        }
        assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList("水费", "电费", "物业费")));

        bill.findViewById(R.id.tv_family_bill_search).performClick();
        Activity search = AppHost.follow(bill);
        ((EditText) search.findViewById(R.id.search_key)).setText("水费");
        search.findViewById(R.id.search_button).performClick();
        Activity found = AppHost.follow(search);
        assertEquals(SearchResultActivity.class, found.getClass());
        ListView results = found.findViewById(R.id.lv_search_result);
        AppHost.waitFor(() -> results.getAdapter() != null, AppHost.TIMEOUT);
        assertEquals(1, results.getAdapter().getCount());
        // The row text has two spaces between the name and the amount.
        assertTrue(String.valueOf(results.getAdapter().getItem(0)).contains("水费  18.50"));

        // getView with no recycled view builds a fresh row for position 0 just so the click can be
        // performed.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Activity detail = AppHost.follow(found);
        // The detail loads after it opens, so the test waits for 已缴费 before it reads the amount.
        AppHost.waitFor(() -> AppHost.visibleTexts(detail).contains("已缴费"), AppHost.TIMEOUT);
        assertTrue(AppHost.visibleTexts(detail).contains("18.50元"));
    }

    /**
     * Job 9: the fee items open their bills: 水费 the water list (LifePropertyPayActivity), 物业费
     * the other-fee list (LifeOtherPayActivity), and 明细 the property fees' detail.
     */
    @Test
    public void feeItemsOpenTheirBills() throws Exception {
        Activity fees = openLifePayment();
        RecyclerView items = feeItems(fees);

        Activity water = openItem(fees, items, "水费");
        assertEquals(LifePropertyPayActivity.class, water.getClass());
        // This list shows 18.50 as 18.5.
        assertBill(water, 1, "需缴：18.5元");

        Activity other = openItem(fees, items, "物业费");
        assertEquals(LifeOtherPayActivity.class, other.getClass());
        // Matching on "需缴：60" lets both 60 and 60.00 pass.
        assertBill(other, 1, "需缴：60");

        fees.findViewById(R.id.mBtnPropertyDetail).performClick();
        Activity detail = AppHost.follow(fees);
        assertEquals(LifePaymentDetailActivity.class, detail.getClass());
        // The detail sums all three property fees: 120.80.
        assertTrue(((TextView) detail.findViewById(R.id.mTvMoneySum)).getText().toString().contains("120.80"));
        assertBill(detail, 3, "水费");
    }

    /**
     * The water list's 选择 picks its bill and shows the pay bar (hidden before); paid from the
     * wallet, the bill and the bar are gone from the list.
     */
    @Test
    public void waterBillPickedWithChooseLeavesTheListOncePaid() throws Exception {
        Activity fees = openLifePayment();
        RecyclerView items = feeItems(fees);
        Activity water = openItem(fees, items, "水费");
        ListView list = water.findViewById(R.id.lv_pay);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, AppHost.TIMEOUT);
        View pay = water.findViewById(R.id.btn_shop_cart_operate);
        // The pay bar stays hidden until a bill has been picked with 选择.
        assertFalse(pay.isShown());
        ((View) AppHost.withText(water.findViewById(R.id.title_bar), "选择").getParent()).performClick();
        assertTrue(pay.isShown());
        payFirstBill(water, list);
        // Once the only bill is paid the list is empty and rl_no_data shows.
        AppHost.waitFor(() -> water.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE, AppHost.TIMEOUT);
        assertFalse(pay.isShown());
    }

    /** Of two water bills one is picked and paid: the bar stays for the other, quoting nothing of the paid one. */
    @Test
    public void afterAPartialPaymentThePayBarQuotesNoStaleTotal() throws Exception {
        FeeApi.Asset home = feeApi().homes(AppHost.server().store().findUser(Store.SEED_PHONE).id).get(0);
        // A second 水费 bill of 12.00 on the same home, so that one bill is still left after the
        // first is paid.
        feeApi().fee(home, "水费", null, 1, "2026-11", 12.00);
        Activity fees = openLifePayment();
        Activity water = openItem(fees, feeItems(fees), "水费");
        ListView list = water.findViewById(R.id.lv_pay);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, AppHost.TIMEOUT);
        ((View) AppHost.withText(water.findViewById(R.id.title_bar), "选择").getParent()).performClick();
        payFirstBill(water, list);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1, AppHost.TIMEOUT);
        TextView pay = water.findViewById(R.id.btn_shop_cart_operate);
        assertTrue(pay.isShown());
        assertEquals("去支付", pay.getText().toString());
        // The total of the bill just paid must not stay on the bar.
        assertFalse(water.findViewById(R.id.tv_total_price).isShown());
    }

    /** Picks the list's first bill, pays it from the wallet on 确认支付 and sees the result. */
    private static void payFirstBill(Activity water, ListView list) throws Exception {
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        water.findViewById(R.id.btn_shop_cart_operate).performClick();
        Activity confirm = AppHost.follow(water);
        // 确认支付 reads the wallet the page loads (it shows nothing of it before)
        AppHost.waitFor(() -> ReflectionHelpers.getField(confirm, "myPurse") != null, AppHost.TIMEOUT);
        confirm.findViewById(R.id.btn_submit_order).performClick();
        AppHost.idle();
        // The latest dialog is the pay dialog that 确认支付 opened.
        payByWallet(ShadowDialog.getLatestDialog(), Store.SEED_PAY_PASSWORD);
        assertEquals(OperateResultActivity.class, AppHost.follow(confirm).getClass());
    }

    private static Activity openItem(Activity fees, RecyclerView items, String name) throws Exception {
        View cell = AppHost.withText(items, name);
        // The climb goes from the matched text up to the row the RecyclerView holds directly, and
        // that row is the view that is clicked.
        while (cell.getParent() != items) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        return AppHost.follow(fees);
    }

    /** The bill's list (lv_pay) shows that many rows, one of them showing the amount. */
    private static void assertBill(Activity bill, int rows, String amount) throws Exception {
        ListView list = bill.findViewById(R.id.lv_pay);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows, AppHost.TIMEOUT);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            // Each row is built fresh and its texts are gathered from the whole subtree.
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        // The check runs on the joined texts, so the amount may be just part of any one row's
        // text.
        assertTrue(texts.toString(), texts.toString().contains(amount));
    }

    /**
     * Depth first; this gathers every TextView, and so buttons and edit fields too.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    // ---- helpers shared with PaymentTest ---------------------------------------------------------

    /** The life payment's fee items, laid out so that each can be tapped. */
    private static RecyclerView feeItems(Activity fees) {
        RecyclerView items = fees.findViewById(R.id.rv_pay_cost_select);
        // Robolectric does no layout by itself, and without a measure and layout the RecyclerView
        // has no item views, so withText would find no fee to tap.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1000);
        return items;
    }

    /** Signs in and opens life payment from the home grid's 生活缴费, once its fees are in. */
    static Activity openLifePayment() throws Exception {
        Activity home = AppHost.signIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // Kept for later tests, which return to the main screen after the screens it starts.
        main = home;
        AccessTest.tapHomeItem(home, "生活缴费");
        Activity fees = AppHost.follow(home);
        Activity screen = fees;
        assertEquals(LifePaymentActivity.class, fees.getClass());
        // Rows are tapped only once the property total is filled, since before that the fees are
        // not loaded.
        AppHost.waitFor(() -> {
            TextView total = screen.findViewById(R.id.mTvPropertyDetail);
            return total != null && total.getText().length() > 0;
        }, AppHost.TIMEOUT);
        return fees;
    }

    /** Picks the property (or ownership) fees and opens the pay dialog on its confirm page. */
    static Dialog payDialog(Activity fees, int chargeRow) {
        fees.findViewById(chargeRow).performClick();
        fees.findViewById(R.id.mBtnPay).performClick();
        // The pay dialog shows only after the main looper runs, so getLatestDialog is read after
        // idle.
        AppHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the pay-way page and, once it shows the wallet's balance, picks a way (it returns to the confirm page). */
    static void choose(Dialog dialog, int wayRow) throws InterruptedException {
        dialog.findViewById(R.id.mSivOrderPayWay).performClick();
        // The wallet text is longer than the bare unit 振华币 only once an amount such as 128.50
        // stands in front of it, and that means the balance has loaded.
        AppHost.waitFor(() -> ((TextView) dialog.findViewById(R.id.mTVWalletCount)).length() > "振华币".length(), AppHost.TIMEOUT);
        dialog.findViewById(wayRow).performClick();
        AppHost.idle();
    }

    /** Picks the wallet, confirms and types the PIN. */
    static void payByWallet(Dialog dialog, String pin) throws InterruptedException {
        choose(dialog, R.id.mConstraintWallet);
        confirm(dialog);
        typePin(dialog, pin);
    }

    static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.mBtnPay).performClick();
        AppHost.idle();
    }

    /** Types the PIN on the (shuffled) number keyboard of the password page. */
    static void typePin(Dialog dialog, String pin) {
        View keyboard = dialog.findViewById(R.id.number_keyboard);
        // The keys are shuffled, so each digit of the PIN is found by its text, one at a time and
        // in order.
        for (char c : pin.toCharArray()) {
            AppHost.withText(keyboard, String.valueOf(c)).performClick();
        }
    }

    /** The texts of the toasts shown so far (the app's toasts carry their own view). */
    static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The app's own toasts carry toast_text; a toast without a view falls back to the text
            // of the latest toast.
            TextView text = t.getView() == null ? null : t.getView().findViewById(R.id.toast_text);
            out.add(text == null ? String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) : text.getText().toString());
        }
        return out;
    }

    static FeeApi feeApi() {
        return AppHost.server().store().area(FeeApi.class);
    }

}
