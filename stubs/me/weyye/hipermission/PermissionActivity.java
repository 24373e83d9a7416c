// Stand-in for HiPermission's me.weyye.hipermission.PermissionActivity (library not served by Maven
// Central; written from its caller HiPermissionActivityManager). It keeps the items it was started
// with and stays on the manager's stack while alive; it does not run the request dialog itself.
package me.weyye.hipermission;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionActivity extends Activity {

    /** Intent extra: ArrayList<PermissionItem> of the permissions this activity asks for. */
    public static final String EXTRA_PERMISSION_ITEMS = "permission_items";

    private static final Map<String, PermissionCallback> m_mapCallBack = new HashMap<String, PermissionCallback>();
    private List<PermissionItem> m_listItems = new ArrayList<PermissionItem>();

    /** Registers the callback for a permission string made by getPermissionStr. */
    public static void setCallBack(String permissionStr, PermissionCallback callback) {
        m_mapCallBack.put(permissionStr, callback);
    }

    /** The items' permissions joined with ",", in list order. */
    public static String getPermissionStr(List<PermissionItem> items) {
        StringBuilder builder = new StringBuilder();
        for (PermissionItem item : items) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item.Permission);
        }
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object items = getIntent().getSerializableExtra(EXTRA_PERMISSION_ITEMS);
        if (items instanceof List) {
            m_listItems = (List<PermissionItem>) items;
        }
        HiPermissionActivityManager.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        HiPermissionActivityManager.popActivity(this);
        super.onDestroy();
    }

    /** True when this activity asks for the item's permission. */
    public boolean cotainPermissionItem(PermissionItem item) {
        for (PermissionItem own : m_listItems) {
            if (own.Permission != null && own.Permission.equals(item.Permission)) {
                return true;
            }
        }
        return false;
    }
}
