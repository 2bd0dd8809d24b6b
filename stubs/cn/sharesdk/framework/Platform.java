// Stand-in for ShareSDK's Platform (cn.sharesdk, a sign-in service not served by any registry
// here). Each platform keeps the account that its own app on this phone is signed in with (none
// until signInOnPhone puts one in); showUser authorizes with it and answers the listener.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static final Map<Class<?>, PlatformDb> phoneAccounts = new HashMap<>();
    private static final Map<Class<?>, PlatformDb> authorized = new HashMap<>();
    private final String idKey;
    private PlatformActionListener listener;

    /**
     * idKey names the user id in what showUser answers; the token is under access_token.
     */
    protected Platform(String idKey) {
        this.idKey = idKey;
    }

    /**
     * Signs the platform's app on this phone in with account, or out with null.
     */
    public static void signInOnPhone(Class<? extends Platform> platform, PlatformDb account) {
        phoneAccounts.put(platform, account);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * There is no client app to choose between here: either way the phone's account is used.
     */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isAuthValid() {
        return authorized.containsKey(getClass());
    }

    public PlatformDb getDb() {
        PlatformDb db = authorized.get(getClass());
        return db != null ? db : new PlatformDb(null, null, null, null);
    }

    public void removeAccount(boolean removeCookie) {
        authorized.remove(getClass());
    }

    public void showUser(String account) {
        PlatformDb db = phoneAccounts.get(getClass());
        if (db == null) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no account signed in"));
            }
            return;
        }
        authorized.put(getClass(), db);
        if (listener != null) {
            HashMap<String, Object> info = new HashMap<>();
            info.put(idKey, db.getUserId());
            info.put("access_token", db.getToken());
            listener.onComplete(this, ACTION_USER_INFOR, info);
        }
    }
}
