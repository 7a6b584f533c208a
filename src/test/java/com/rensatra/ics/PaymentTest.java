package com.rensatra.ics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.rensatra.ics.ic.R;
import com.rensatra.ics.server.FeeApi;
import com.rensatra.ics.server.PaymentApi;
import com.rensatra.ics.server.Store;
import com.rensatra.ics.ui.activity.myPurse.SettingOrderPSActivity;
import com.rensatra.ics.ui.view.PSBoxView;

import java.util.List;

/**
 * The pay dialog (ui.view.payment) and the stand-in's payment rules, on the property fees of the
 * seeded home (120.80 property, 1500 ownership; wallet 128.50, PIN 123456).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from the seeded fees and wallet in the class comment.
        AppHost.server().store().reset();
        AppHost.grantManifestPermissions();
    }

    /** A wrong PIN is refused: the box is cleared, nothing is paid. */
    @Test
    public void wrongPinIsRefused() throws Exception {
        Activity fees = FeeTest.openLifePayment();
        Dialog dialog = FeeTest.payDialog(fees, R.id.mConstraintProperty);
        FeeTest.payByWallet(dialog, "654321");

        AppHost.waitFor(() -> FeeTest.toasts().contains("支付密码错误"), AppHost.TIMEOUT);
        // The PIN box is cleared back to its first digit.
        assertEquals(0, ((PSBoxView) dialog.findViewById(R.id.mPSBoxView)).getInputIndex());
        assertNull(shadowOf(fees).peekNextStartedActivity());
        assertNothingPaid();
    }

    /** The ownership fee (1500) is more than the wallet holds: the stand-in refuses it. */
    @Test
    public void balanceTooLowIsRefused() throws Exception {
        Activity fees = FeeTest.openLifePayment();
        // The ownership fee of 1500 exceeds the wallet's 128.50.
        Dialog dialog = FeeTest.payDialog(fees, R.id.mConstraintOwnerShip);
        FeeTest.payByWallet(dialog, Store.SEED_PAY_PASSWORD);

        AppHost.waitFor(() -> FeeTest.toasts().contains("余额不足"), AppHost.TIMEOUT);
        assertNull(shadowOf(fees).peekNextStartedActivity());
        assertNothingPaid();
    }

    /**
     * Alipay, WeChat (not installed here) and CCB's 龙支付 don't pay: each
     * is answered unpaid, no result screen opens and the bill and the balance stay as they were.
     */
    @Test
    public void outsideChannelsLeaveTheBillUnpaid() throws Exception {
        Activity fees = FeeTest.openLifePayment();
        Dialog dialog = FeeTest.payDialog(fees, R.id.mConstraintProperty);
        FeeTest.choose(dialog, R.id.mConstrainAli);
        FeeTest.confirm(dialog);
        AppHost.waitFor(() -> FeeTest.toasts().contains("支付失败"), AppHost.TIMEOUT);
        FeeTest.choose(dialog, R.id.mConstrainWechat);
        FeeTest.confirm(dialog);
        AppHost.waitFor(() -> FeeTest.toasts().contains("微信未安装"), AppHost.TIMEOUT);
        FeeTest.choose(dialog, R.id.mConstraintDragon);
        FeeTest.confirm(dialog);
        // The Alipay 支付失败 already shows, so this waits for a second 支付失败 after 微信未安装: the answer
        // to the third channel.
        AppHost.waitFor(() -> FeeTest.toasts().lastIndexOf("支付失败") > FeeTest.toasts().indexOf("微信未安装"), AppHost.TIMEOUT);

        assertNull(shadowOf(fees).peekNextStartedActivity());
        assertNothingPaid();
        List<String> channels = new java.util.ArrayList<>();
        for (PaymentApi.Trade t : AppHost.server().store().area(PaymentApi.class)
                .trades(AppHost.server().store().findUser(Store.SEED_PHONE).id)) {
            // Each attempt leaves a trade, and none of them is paid.
            assertTrue(t.channel, !t.paid);
            channels.add(t.channel);
        }
        // One trade per attempt, with their channel codes in the order they were recorded.
        assertEquals(java.util.Arrays.asList("39", "40", "45"), channels);
    }

    private static void assertNothingPaid() {
        // The wallet still holds its seeded 128.50.
        assertEquals(128.50, AppHost.server().store().findUser(Store.SEED_PHONE).balance, 0.001);
        for (FeeApi.Fee f : FeeTest.feeApi().fees(FeeTest.HOME)) {
            // Every bill keeps its seeded state: 1 for month "11", 0 for every other month.
            assertEquals(f.item_name + " " + f.month, "11".equals(f.month) ? 1 : 0, f.charge_state);
        }
    }
}
