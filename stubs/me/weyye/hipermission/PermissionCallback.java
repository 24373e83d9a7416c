// Stand-in for HiPermission's me.weyye.hipermission.PermissionCallback (library not served by Maven
// Central). The tree's files only hand it on (HiPermissionActivityManager.checkStartActivity), so it
// declares no member.
package me.weyye.hipermission;

public interface PermissionCallback {
}
