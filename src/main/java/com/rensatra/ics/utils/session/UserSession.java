package com.rensatra.ics.utils.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensatra.ics.database.AppSkin;
import com.rensatra.ics.domain.ShopCartInfo;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in session: the user the server returned at login, the user's sites, the site's
 * app skin and the shopping cart. The user also fills the static UserInfo fields and UserPreferences, which the
 * rest of the app reads (the token goes out in every request header). Stored as JSON in private
 * SharedPreferences.
 */
public class UserSession {

    private static final String PREFS = "user_session";
    private static final String KEY_USER = "user";
    private static final String KEY_SITES = "sites";
    private static final String KEY_CART = "cartInfos";
    private static final String KEY_SKIN = "appSkin";

    private static final Gson GSON = new Gson();

    private UserSession() {
    }

    private static SharedPreferences prefs(Context context) {
        // A null context falls back to the application context, which is how the static getters
        // work without one.
        Context c = context != null ? context : ICSApplication.getAppContext();
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- user ----

    /**
     * Stores the user of a login (or of an updated profile) as the session.
     *
     * @param user       the user object of the server's reply
     * @param context    a context
     * @param loginState the login state to keep (true after a login)
     * @param username   the account name (phone number) the user logged in with
     */
    public static void saveSession(User user, Context context, boolean loginState, String username) {
        // A null user leaves the stored session and the static fields as they were.
        if (user == null) {
            return;
        }
        // apply() writes to disk asynchronously, but later reads through prefs see the new value
        // at once.
        prefs(context).edit().putString(KEY_USER, GSON.toJson(user)).apply();

        UserInfo.userId = user.getId();
        // The account name comes from the caller, not from the user object.
        UserInfo.userName = username;
        UserInfo.nickName = user.getNickname();
        UserInfo.realName = user.getRealName();
        UserInfo.identityCard = user.getIdentityCard();
        UserInfo.hasPayPassword = user.getHasPayPassword();
        UserInfo.firstLoginState = user.getFirstLoginState();
        UserInfo.firstPresent = user.getFirstPresent();
        UserPreferences.setUserId(context, user.getId());
        UserPreferences.setUsername(context, username);
        // The preferences store no null (PreferenceUtils), so an unset name or card is kept as "".
        UserPreferences.setNickName(context, user.getNickname() == null ? "" : user.getNickname());
        UserPreferences.setRealName(context, user.getRealName() == null ? "" : user.getRealName());
        UserPreferences.setIdentityCard(context, user.getIdentityCard() == null ? "" : user.getIdentityCard());
        UserPreferences.setHasPayPs(context, user.getHasPayPassword());
        UserPreferences.setFirstLoginState(context, user.getFirstLoginState());
        UserPreferences.setLoginState(context, loginState);

        // A profile update may come without token or site: the ones of the login stay.
        if (!TextUtils.isEmpty(user.getToken())) {
            UserInfo.token = user.getToken();
            UserPreferences.setToken(context, user.getToken());
        }
        if (user.getSiteId() != null) {
            UserInfo.siteId = user.getSiteId();
            UserInfo.siteName = user.getSiteName();
            UserInfo.domain = user.getDomain();
            UserInfo.recognised = user.isRecognised();
            UserPreferences.setSite(context, user.getSiteId(), user.getSiteName(),
                    user.getDomain() == null ? "" : user.getDomain());
            UserPreferences.setRecognised(context, user.isRecognised());
        }
        // Sites are replaced only when the reply carries a list. A missing list keeps the stored
        // sites, and an empty list clears them.
        if (user.getSites() != null) {
            saveSites(context, user.getSites());
        }
    }

    /** Same as saveSession. */
    public static void saveUser(User user, Context context, boolean loginState, String username) {
        saveSession(user, context, loginState, username);
    }

    /** Same as saveSession. */
    public static void save(User user, Context context, boolean loginState, String username) {
        saveSession(user, context, loginState, username);
    }

    /** The session's user, or null when nobody is logged in. */
    public static User getUser() {
        // Every call parses the stored JSON into a new object, so changes to the returned user are
        // not stored unless it is saved again.
        String json = prefs(null).getString(KEY_USER, null);
        return json == null ? null : GSON.fromJson(json, User.class);
    }

    /** Same as getUser. */
    public static User getCurrentUser() {
        return getUser();
    }

    /**
     * Ends the session (log out, invalid session): forgets the user, the token and the login
     * state; the account name stays so that the login screen can show it again.
     */
    public static void clearSession(Context context) {
        // Only the user and the sites are removed; the cart and the app skin stay. UserInfo fields
        // other than token and userId (nickName, siteId, ...) keep their values.
        prefs(context).edit().remove(KEY_USER).remove(KEY_SITES).apply();
        UserPreferences.clearLoginState(context);
        UserPreferences.clearToken(context);
        UserPreferences.clearUserId(context);
        UserInfo.token = null;
        UserInfo.userId = null;
    }

    // ---- sites ----

    /** The user's sites (communities), or an empty list. */
    public static List<Site> getSites() {
        String json = prefs(null).getString(KEY_SITES, null);
        List<Site> sites = json == null ? null
                : GSON.<List<Site>>fromJson(json, new TypeToken<List<Site>>() {
        }.getType());
        // The result is never null, so callers can add to it and save it back.
        return sites == null ? new ArrayList<Site>() : sites;
    }

    private static void saveSites(Context context, List<Site> sites) {
        prefs(context).edit().putString(KEY_SITES, GSON.toJson(sites)).apply();
    }

    /** Adds the site to the user's sites, or replaces the stored one with the same id. */
    public static void saveSite(Site site) {
        if (site == null) {
            return;
        }
        List<Site> sites = getSites();
        boolean replaced = false;
        // Every stored site with that id is replaced, because the loop does not stop at the first
        // match. A stored site with a null id never matches, and a site whose own id is null is
        // always appended.
        for (int i = 0; i < sites.size(); i++) {
            Site s = sites.get(i);
            if (s.getId() != null && s.getId().equals(site.getId())) {
                sites.set(i, site);
                replaced = true;
            }
        }
        if (!replaced) {
            sites.add(site);
        }
        // A null context goes through the application context.
        saveSites(null, sites);
    }

    // ---- shopping cart ----

    /** The stored cart entries, or an empty list. */
    public static List<ShopCartInfo> getCartInfos() {
        String json = prefs(null).getString(KEY_CART, null);
        List<ShopCartInfo> infos = json == null ? null
                : GSON.<List<ShopCartInfo>>fromJson(json, new TypeToken<List<ShopCartInfo>>() {
        }.getType());
        return infos == null ? new ArrayList<ShopCartInfo>() : infos;
    }

    /** Replaces the stored cart entries with these. */
    public static void saveCartInfos(List<ShopCartInfo> infos) {
        // A null list stores an empty array instead of removing the key. getCartInfos returns an
        // empty list either way.
        prefs(null).edit().putString(KEY_CART,
                GSON.toJson(infos == null ? new ArrayList<ShopCartInfo>() : infos)).apply();
    }

    /** Stores the entry, replacing a stored entry for the same product (id). */
    public static void saveCartInfo(ShopCartInfo info) {
        if (info == null) {
            return;
        }
        List<ShopCartInfo> infos = getCartInfos();
        boolean replaced = false;
        for (int i = 0; i < infos.size(); i++) {
            ShopCartInfo stored = infos.get(i);
            // Matching works as in saveSite: all entries with the id are replaced, and an info
            // whose id is null is always appended.
            if (stored.getId() != null && stored.getId().equals(info.getId())) {
                infos.set(i, info);
                replaced = true;
            }
        }
        if (!replaced) {
            infos.add(info);
        }
        saveCartInfos(infos);
    }

    /** Removes the stored entry for the same product (id). */
    public static void deleteCartInfo(ShopCartInfo info) {
        if (info == null) {
            return;
        }
        List<ShopCartInfo> infos = getCartInfos();
        List<ShopCartInfo> kept = new ArrayList<>();
        for (ShopCartInfo stored : infos) {
            // Entries with a null id are always kept, and an info whose id is null removes
            // nothing.
            if (stored.getId() == null || !stored.getId().equals(info.getId())) {
                kept.add(stored);
            }
        }
        saveCartInfos(kept);
    }

    /** Empties the cart. */
    public static void clearCartInfos() {
        prefs(null).edit().remove(KEY_CART).apply();
    }

    // ---- app skin ----

    /** The stored app skin (tab and card images of the site), or null. */
    public static AppSkin loadAppSkin() {
        String json = prefs(null).getString(KEY_SKIN, null);
        return json == null ? null : GSON.fromJson(json, AppSkin.class);
    }

    /** Same as loadAppSkin. */
    public static AppSkin getAppSkin() {
        return loadAppSkin();
    }

    public static void saveAppSkin(AppSkin appSkin) {
        // A null skin leaves the stored one in place. This class never removes the skin, not even
        // in clearSession.
        if (appSkin == null) {
            return;
        }
        prefs(null).edit().putString(KEY_SKIN, GSON.toJson(appSkin)).apply();
    }
}
