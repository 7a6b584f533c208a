package app.core.base.constants;

/**
 * Constants of the shop, the repair lists and the WeChat payment.
 */
public class SalesConstants {

    /** Id of the pseudo product category "限时抢购" (limited-time sales), listed first in the shop. */
    public static final Long LIMITED_ID = -1L;

    /** Repair list mode: the task-manager column is hidden. */
    public static final int MODE_HIDE_MANAGER = 1;

    /** Repair list mode: the task row is shown. */
    public static final int MODE_SHOW_TASK = 2;

    /** The owner's own repairs ("my repairs"): each row shows its action (去编辑 / 详情 / 去评价). */
    public static final int REPAIR_MODE = MODE_SHOW_TASK;

    /**
     * WeChat app id of the current payment, stored before the WeChat request so that the result
     * screen (wxapi.WXPayEntryActivity) registers the same id.
     */
    public static String appId;

    /**
     * Holds only static members; the private constructor keeps the class from being instantiated.
     */
    private SalesConstants() {
    }
}
