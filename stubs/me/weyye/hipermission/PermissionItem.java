// Stand-in for HiPermission's me.weyye.hipermission.PermissionItem (library not served by Maven Central;
// written from its callers HiPermissionActivityManager and PermissionActivity).
package me.weyye.hipermission;

import java.io.Serializable;

/** One Android permission asked for, e.g. "android.permission.READ_PHONE_STATE". */
public class PermissionItem implements Serializable {

    public String Permission;

    public PermissionItem(String permission) {
        Permission = permission;
    }
}
