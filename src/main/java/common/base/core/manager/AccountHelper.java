package common.base.core.manager;

import android.content.Context;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ic.R;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UserPreferences;
import com.rensatra.ics.utils.session.UserSession;

/**
 * Account checks shared by the screens: the hints for a user whose identity at the current site
 * is not recognised (owner not verified) or who has no car, and the end of a session that the
 * server reports as invalid (code 406): the session is cleared and the login screen opens.
 */
public class AccountHelper {

    /** Set when a session ended, until the static account fields are wiped (see clear()). */
    private static boolean pendingClear;

    private AccountHelper() {
    }

    // ---- recognition ----

    /** Tells the user that the identity is not recognised at this site, so the function is closed. */
    public static void showRecognitionPrompt(Context context) {
        ToastUtils.getInstance().showWithIcon(context,
                context.getString(R.string.toast_no_recognised), 1);
    }

    /**
     * This shows the same toast as showRecognitionPrompt.
     */
    public static void promptRecognition(Context context) {
        showRecognitionPrompt(context);
    }

    public static void showUnrecognizedHint(Context context) {
        showRecognitionPrompt(context);
    }

    /**
     * Only the toast is shown; nothing is started here.
     */
    public static void startRecognition(Context context) {
        showRecognitionPrompt(context);
    }

    // ---- car ----

    /** Tells the user that no car is bound yet. */
    public static void promptNoCar(Context context) {
        ToastUtils.getInstance().showWithIcon(context, context.getString(R.string.car_null), 1);
    }

    public static void showNoCarHint(Context context) {
        promptNoCar(context);
    }

    // ---- session ----

    /**
     * The server said the session is invalid: the session is cleared, the user is told, and
     * every screen closes for the login screen.
     */
    public static void onSessionInvalid(Context context) {
        // The application context is used because exitToLogin finishes the calling activity while
        // the toast is still showing.
        Context appContext = AppHolder.getInstance().getContext();
        // The session is cleared before the login screen opens, so that screen finds no session.
        UserSession.clearSession(appContext);
        // The static UserInfo fields stay set until clear(). needsClear() tells a later screen to
        // call it.
        pendingClear = true;
        ToastUtils.getInstance().showWithIcon(appContext,
                appContext.getString(R.string.toast_session_invalid), 1);
        AppHolder.getInstance().exitToLogin();
    }

    /** Same as onSessionInvalid. */
    public static void reLogin(Context context) {
        onSessionInvalid(context);
    }

    /**
     * The owner data of the account (real name, identity card) no longer applies, e.g. after
     * switching to a site where the user is not recognised.
     */
    public static void clearAccount(Context context) {
        // Only the owner fields are wiped. userId and token stay, so the session goes on.
        UserInfo.realName = null;
        UserInfo.identityCard = null;
        UserPreferences.clearRealName(context);
        UserPreferences.clearIdentityCard(context);
    }

    /** True after a session ended and before clear() wiped the in-memory account. */
    public static boolean needsClear() {
        return pendingClear;
    }

    /** Wipes the in-memory account fields of an ended session. */
    public static void clear() {
        UserInfo.userId = null;
        UserInfo.token = null;
        UserInfo.nickName = null;
        UserInfo.realName = null;
        UserInfo.identityCard = null;
        UserInfo.hasPayPassword = false;
        // Reset last, so needsClear() stays false until the next invalid session.
        pendingClear = false;
    }
}
