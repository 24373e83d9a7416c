/*
 * Keeps a static stack of permission activities so that a new request can be checked against the
 * ones already showing. Activities are pushed and popped as they come and go. popAllActivity
 * finishes and clears every one, from the top down. checkStartActivity removes from a request any
 * item that an open activity already holds, and registers the caller's callback for that item
 * instead.
 */
package me.weyye.hipermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 的管理类，保存Permission相关的Activity
 * <p/>
 */
public class HiPermissionActivityManager {

    private static HiPermissionActivityManager instance;
    /**
     * All callers share this stack, and it can hold the same activity more than once because
     * pushActivity does not check for duplicates.
     */
    private static volatile Stack<PermissionActivity> mActivityStack = new Stack<>();

    public static HiPermissionActivityManager getIns() {
        return instance == null ? instance = new HiPermissionActivityManager() : instance;
    }

    public static boolean isStackEmpty() {
        return mActivityStack == null || mActivityStack.size() <= 0;
    }

    /**
     * 入栈
     */
    public static void pushActivity(PermissionActivity permissionActivity) {
        if (permissionActivity == null) {
            return;
        }
        mActivityStack.add(permissionActivity);
    }

    /**
     * 出栈
     */
    public static void popActivity(PermissionActivity permissionActivity) {
        if (permissionActivity == null) {
            return;
        }
        if (mActivityStack.contains(permissionActivity)) {
            // Stack.remove(Object) drops only the first matching entry.
            mActivityStack.remove(permissionActivity);
        }
    }

    /**
     * 出栈所有的Activity
     */
    public static void popAllActivity() {
        // Walks from the top down, so removing index i leaves the lower indices unchanged.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            PermissionActivity permissionActivity = mActivityStack.get(i);
            permissionActivity.finish();
            mActivityStack.remove(permissionActivity);
        }
    }

    /**
     * 检测已在栈中的 Activity 是否已申请过这些权限，申请过的更新回调并从列表中移除
     *
     * @return 列表为null或仍有未申请的权限时返回true，否则返回false
     */
    public static boolean checkStartActivity(PermissionCallback permissionCallback, List<PermissionItem> permissionItems) {
        if (permissionItems == null) {
            return true;
        }
        // This changes the caller's list. For example, with two items where the top activity holds
        // the second, that item gets the callback under its own permission string and is removed,
        // and the result is true because one item remains.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            PermissionActivity permissionActivity = mActivityStack.get(i);
            // Iterating j backwards keeps each removal from shifting items not yet visited.
            for (int j = permissionItems.size() - 1; j >= 0; j--) {
                if (permissionActivity.cotainPermissionItem(permissionItems.get(j))) {
                    List<PermissionItem> tmpPermissionItems = new ArrayList<>();
                    tmpPermissionItems.add(permissionItems.get(j));
                    PermissionActivity.setCallBack(PermissionActivity.getPermissionStr(tmpPermissionItems), permissionCallback);
                    permissionItems.remove(j);
                }
            }
        }
        return !permissionItems.isEmpty();
    }
}
