/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the account data of one platform, filled
 * in by Platform.showUser. Written from LoginActivity's and LoginPresenter's calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    static final String KEY_USER_ID = "userID";
    static final String KEY_USER_NAME = "nickname";
    static final String KEY_USER_GENDER = "gender";
    static final String KEY_USER_ICON = "icon";

    private final String platformName;
    /**
     * Held only in memory, so it is empty after a restart until showUser fills it again, unlike
     * ShareSDK, which keeps the authorized account.
     */
    private final Map<String, String> values = new HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    /**
     * @return "m"、"f"，未知时为 null
     */
    public String getUserGender() {
        String gender = get(KEY_USER_GENDER);
        return gender == null || gender.length() == 0 ? null : gender;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
