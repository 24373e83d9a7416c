/*
 * Keeps a static stack of the app's activities and the rules for adding, removing and launching
 * them. tztActivityBase.onCreate pushes each page here, and pushing a page whose type matches an
 * older non-web page finishes the older one. The pop methods all go through popActivity, which
 * finishes the activity and removes it from the stack, while getCurrentActivity reads the top.
 * getActivityByPageType maps a page type to an activity class, asking Rc.cfg first and otherwise
 * using a built-in table; startNextActivity uses it when no class is given.
 */
package com.zalravel.android.simple.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 类描述：activity控制类
 */
public class tztActivityManager {
    /**
     * The last element is the current page; entries are added only in pushActivity and removed
     * only in popActivity.
     */
    private static volatile Stack<Activity> activityStack = new Stack<Activity>();

    public static boolean isStackEmpty() {
        if (activityStack == null || activityStack.size() <= 0) {
            return true;
        } else
            return false;
    }

    //弹出当前Activity
    public static void popActivity(Activity activity, boolean bAnim) {
        // For tztActivityBase pages, the body timer is cancelled and the skin receiver
        // unregistered only when a body layout exists, then the page finishes with or without
        // animation. Any non-null activity is then removed from the stack.
        if (activity != null) {
            if (activity instanceof tztActivityBase) {
                tztActivityBase actv = (tztActivityBase) activity;
                if (actv != null) {
                    if (actv.m_vBodyLayout != null) {
                        actv.m_vBodyLayout.cancelTimer();
                        actv.onUnRegisteChangeSkinTypeReceiver();
                    }
                    actv.finishWithAnim(bAnim);
                }
            }
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    public static void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The page type comes from tztActivityBase, so onInitCreate must already have parsed it.
        // Other activity classes, and pages whose type is 0 or less, are added without a duplicate
        // check.
        int nCurrPageType = -1;
        if (activity instanceof tztActivityBase) {
            tztActivityBase actv = (tztActivityBase) activity;
            if (actv != null) {
                nCurrPageType = actv.getPageType();
            }
        }
        if (nCurrPageType > 0) {
            Activity currActivity = null;
            for (int i = 0; i < activityStack.size(); i++) {
                int nPageType = -1;
                currActivity = activityStack.get(i);
                if (currActivity == null || !(currActivity instanceof tztActivityBase)) {
                    continue;
                }

                tztActivityBase actv = (tztActivityBase) currActivity;
                nPageType = actv.getPageType();

                if (nPageType > 0) {
                    //是否存在同样的页面,存在的话就删除
                    if (nCurrPageType == nPageType && actv.m_vBodyLayout != null && actv.m_vBodyLayout.getCanvasInterface(null) != null && !(actv.m_vBodyLayout.getCanvasInterface(null) instanceof WebLayoutBase)) {
                        popActivity(currActivity, false);
                        // popActivity removed the entry at i, so i steps back to visit the element
                        // that moved into that slot.
                        i--;
                    }
                }
            }
        }
        activityStack.add(activity);
    }

    //获得当前Activity
    public static Activity getCurrentActivity() {
        Activity activity = null;
        if (!activityStack.empty()) {
            activity = activityStack.lastElement();
        }

        return activity;
    }


    public static void popOtherActivity(Class CurrPage) {
        if (CurrPage == null)
            return;

        // 遍历副本，弹出时会从页面栈中删除
        for (Activity mActivity : new ArrayList<Activity>(activityStack)) {
            if (mActivity != null) {
                // The class must match exactly, so instances of subclasses of CurrPage are popped
                // too.
                if (!mActivity.getClass().equals(CurrPage)) {
                    popActivity(mActivity, false);
                }
            }
        }
    }

    public static void popBackToActivity(int nPageType, boolean bRefresh) {
        Activity currActivity = null;
        boolean isFind = false;
        // Pops from the top until a tztActivityBase whose body layout reports nPageType is on top,
        // and calls its onResume when bRefresh is set. Pages without a body layout are popped, and
        // if no page matches, the loop ends once the stack is empty.
        do {
            currActivity = getCurrentActivity();

            if (currActivity != null) {
                if (currActivity instanceof tztActivityBase) {
                    if (((tztActivityBase) currActivity).m_vBodyLayout != null && ((tztActivityBase) currActivity).m_vBodyLayout.getPageType() == nPageType) {
                        isFind = true;
                        if (bRefresh) {
                            ((tztActivityBase) currActivity).onResume();
                        }
                        break;
                    }
                }
                popActivity(currActivity, false);
            } else
                break;
        } while (!isFind);
    }

    //关闭所有activity
    public static void popAllActivity() {
        if (activityStack == null)
            return;

        Activity currAcitvity = null;
        if (!activityStack.empty()) {
            // Each pass pops the top page; popActivity removes it from the stack, so
            // getCurrentActivity returns null once the stack is empty and the loop stops.
            do {
                currAcitvity = getCurrentActivity();
                if (currAcitvity == null) {
                    break;
                } else {
                    popActivity(currAcitvity, false);
                }
            } while (true);
        }
    }

    //启动新的activity,并关闭当前activity
    public static void startNextActivity(Activity currAct, Class<?> clazz, HashMap<String, String> param, boolean keep) {
        if (currAct == null)
            return;

        // When keep is false, the current page is popped without animation before the new one
        // starts, and finish is called on it again afterwards.
        if (!keep)
            popActivity(currAct, false);

        // Without a class, the target is resolved from the pagetype param. With no params, -1 is
        // resolved, which falls to tztCommMainActivity unless CheckToLoginPage or Rc.cfg maps it.
        if (clazz == null) {
            int nPageType = -1;
            if (param != null)
                nPageType = Pub.parseInt(param.get("pagetype"));
            clazz = getActivityByPageType(nPageType);
        }
        Intent intent = new Intent(currAct, clazz);
        // Every param travels as a string extra, which is why pages read pagetype with getString
        // and Pub.parseInt.
        if (param != null && param.size() > 0) {
            Bundle b = new Bundle();
            for (Map.Entry<String, String> kv : param.entrySet()) {
                b.putString(kv.getKey(), kv.getValue());
            }
            intent.putExtras(b);
        }
        currAct.startActivity(intent);
        if (!keep)
            currAct.finish();
    }

    //启动新的activity并通知其反馈，并关闭当前activity
    public static void startNextActivityForResult(Activity currAct, Class<?> clazz, HashMap<String, String> param, boolean keep, int resultCode){
        if (currAct == null)
            return;

        if (!keep)
            popActivity(currAct, false);
        // Unlike startNextActivity, a null clazz is not resolved from the params here, and the
        // resultCode argument is passed as the request code.
        Intent intent = new Intent(currAct, clazz);
        if (param != null && param.size() > 0) {
            Bundle b = new Bundle();
            for (Map.Entry<String, String> kv : param.entrySet()) {
                b.putString(kv.getKey(), kv.getValue());
            }
            intent.putExtras(b);
        }
        currAct.startActivityForResult(intent, resultCode);
        if (!keep)
            currAct.finish();
    }


    //根据pageType创建对应类
    public static Class<?> getActivityByPageType(int nPageType) {
        Class<?> clazz = null;
        // The type may first be redirected by CheckToLoginPage, and a class from Rc.cfg takes
        // precedence over the table below.
        nPageType = TztPageTypeCheck.CheckToLoginPage(nPageType, false, false);
        //各产品不同的功能要兼容
        if (Rc.cfg.getActivityByPageType(nPageType) != null) {
            clazz = Rc.cfg.getActivityByPageType(nPageType);
        } else {
            switch (nPageType) {
                case 10061:
                    // 10061 uses TztNewWebActivity only on API 24 (Android N) and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        clazz = TztNewWebActivity.class;
                    } else {
                        clazz = tztCommRootActivity.class;
                    }
                    break;
                case 1010:
                case 1636:
                case 10120:
                case 12032:
                    clazz = tztCommRootActivity.class;
                    break;
                // These types clear the whole page stack during the lookup itself, before the new
                // activity is started.
                case 1035:
                case 1131:
                case 1132:
                case 1287:
                case 1516:
                case 1908:
                case 10332:
                case 50501:
                case 50521:
                    //先清空之前的页面栈
                    popAllActivity();
                    clazz = tztCommRootActivity.class;
                    break;
                case 1107:
                case 10063:
                    clazz = tztSearchStockActivity.class;
                    break;
                case 1283:
                    clazz = tztKLineSettingsActivity.class;
                    break;
                case 1515:
                case 2001:
                    clazz = tztPhoneLoginActivity.class;
                    break;
                case 1599:
                case 1600:
                    clazz = tztHqTrendActivity.class;
                    break;
                case 1603:
                    clazz = tztHqHistoryTrendActivity.class;
                    break;
                case 1641:
                    clazz = tztHqHistoryTrendLandScapeActivity.class;
                    break;
                case 1703:
                    clazz = tztKLineSettingDetailActivity.class;
                    break;
                case 2004:
                    clazz = tztCommHeadPageActivity.class;
                    break;
                case 2050:
                case 2147:
                case 4020:
                case 4791:
                case 10090:
                case 17997:
                    //交易登录
                    clazz = tztJYLoginActivity.class;
                    break;
                // Any type not listed opens tztCommMainActivity.
                default:
                    clazz = tztCommMainActivity.class;
                    break;
            }
        }
        return clazz;
    }

    //弹出所有走势图Activity
    public static void popTrendActivity() {
        if (activityStack == null)
            return;

        Activity activity;
        // Walks from top to bottom, so removing an entry never shifts the indices still to be
        // visited.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            activity = activityStack.get(i);
            if (activity == null)
                continue;
            if (activity instanceof tztHqTrendActivity ||
                    activity instanceof tztHqHistoryTrendActivity ||
                    activity instanceof tztHqTrendLandScapeActivity ||
                    activity instanceof tztHqHistoryTrendLandScapeActivity) {
                popActivity(activity, false);
            }
        }
    }
}
