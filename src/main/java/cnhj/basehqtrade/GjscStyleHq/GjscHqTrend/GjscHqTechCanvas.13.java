package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztHqTrendLandScapeActivity;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import java.util.HashMap;

/**
 * Technical-chart canvas; the inner listener maps taps and long presses onto indicator popups,
 * page changes, the crosshair and the landscape view.
 */
public class GjscHqTechCanvas extends GjscHqTechBase {

    public int m_nDispStartPos;// 显示起始位置

    public TechData m_TechData = null;


    public boolean m_bShowLine = false; //判断是否显示十字光标线

    /*************
     * 触控事件
     ***************/
    class HqGestureListener implements HqGestureDetector.OnGestureListener {
        @Override
        public void handlePressDown(int lX, int lY) {
        }

        @Override
        public void handleSingleTap(int lX, int lY) {
            m_pNewHqBitmap.playSoundEffect(0);

            // Hit tests run in this order and the first match wins. A tap outside every area falls
            // through to the crosshair or landscape branches below.
            if (m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(lX, lY)) {
                int[] location = {0, 0};
                m_pNewHqBitmap.getLocationInWindow(location);
                final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(GjscHqTechCanvas.this.pLayoutCallBack.getContext());
                String m_TechTztIndicate = Rc.getMapValue().get("techindicate", 8);
                String[][] techIndicate = Rc.GetIns().m_nTechindicate;
                // The configured indicator table is used when present; otherwise the
                // "techindicate" map value is split into rows.
                String[][] items = Rc.GetIns().m_nTechindicate == null ? Pub.SplitStr2Array(m_TechTztIndicate) : techIndicate;
                // 弹窗高度
                int height = record.Dip2Pix(40) * 7 + record.Dip2Pix(20);
                // 弹窗位置
                int left = m_rIndicatebtn[1].left + m_rIndicatebtn[1].Width() + record.Dip2Pix(3);
                // The popup is centred on the button, 4dp higher, then clamped between 50dp from
                // the top and the 27dp bottom bar. temp4 follows the button centre's offset inside
                // the popup. With 1dp = 1px, height 300 and the centre at 120: top1 = -34,
                // top_excess = 84, top = 50, temp4 = 66.
                int temp3 = location[1] + m_rIndicatebtn[1].top + m_rIndicatebtn[1].Height() / 2;
                int temp4 = height / 2;
                int top1 = temp3 - temp4 - record.Dip2Pix(4);
                int right = m_rIndicatebtn[1].left + m_rIndicatebtn[1].Width() + record.Dip2Pix(123);
                int bottom1 = location[1] + m_rIndicatebtn[1].top + m_rIndicatebtn[1].Height() / 2 + temp4 - record.Dip2Pix(4);
                int top = top1;
                int bottom = bottom1;
                if (top1 < record.Dip2Pix(50)) {
                    int top_excess = record.Dip2Pix(50) - top1;
                    temp4 = temp4 - top_excess;
                    top = record.Dip2Pix(50);
                    bottom = bottom1 + top_excess;
                }
                int bottomBarHeight = record.Dip2Pix(27);
                if (bottom > Rc.GetCanvasHeight() - bottomBarHeight) {
                    int bottom_redundant = bottom - (Rc.GetCanvasHeight() - bottomBarHeight);
                    temp4 = temp4 + bottom_redundant;
                    top = Rc.GetCanvasHeight() - bottomBarHeight - height;
                    bottom = Rc.GetCanvasHeight() - bottomBarHeight;
                }
                CRect rect = new CRect(left, top, right, bottom);
                int Type = 3;//指标类型
                // Popup ids carry a +100 offset, which the click handler strips with % 100. For
                // example, indicator 3 is sent as "103", and an item id of 103 maps back to 3.
                String Caption = "" + (Rc.GetIns().m_nKlineIndicate + 100);
                pPopupWindow.startPopwindow(GjscHqTechCanvas.this.pLayoutCallBack.getContext(), rect, items, GjscHqTechCanvas.this.m_pCallBack, Type,
                        Caption, temp4);
                pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
                    @Override
                    public void onItemClick(int posID, String[][] dataArr, int clickIndex) {
                        try {
                            if (dataArr == null || dataArr.length < 1 || clickIndex < 0 || clickIndex >= dataArr.length) {
                                pPopupWindow.dismiss();
                                return;
                            }
                            int temptype = Pub.parseInt(dataArr[clickIndex][1]);
                            // A negative id returns without dismissing, so the popup stays open.
                            if (temptype < 0)
                                return;
                            Rc.GetIns().m_nKlineIndicate = temptype % 100;
                            CalculatIndicate();
                            m_pNewHqBitmap.onDoDraw();
                            pPopupWindow.dismiss();
                        } catch (Exception e) {
                        }

                    }
                });
            } else if (m_rIndicatebtn[5] != null && m_rIndicatebtn[5].PtInRect(lX, lY)) {
                int[] location = {0, 0};
                m_pNewHqBitmap.getLocationInWindow(location);
                final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(GjscHqTechCanvas.this.pLayoutCallBack.getContext());
                String m_FuquanTztIndicate = Rc.getMapValue().get("techfuquan", 8);
                String[][] items = Pub.SplitStr2Array(m_FuquanTztIndicate);
                // 弹窗高度
                int height = record.Dip2Pix(40) * 3 + record.Dip2Pix(10);
                // This popup opens to the left of the button. Its right edge sits 15dp left of the
                // button and it is 123dp wide.
                int temp1 = m_rIndicatebtn[5].left - record.Dip2Pix(15);
                int temp2 = temp1 - record.Dip2Pix(123);
                // 弹窗位置
                int left = temp2;
                int temp3 = location[1] + m_rIndicatebtn[5].top + m_rIndicatebtn[5].Height() / 2;
                int temp4 = height / 2;
                int top1 = temp3 - temp4 - record.Dip2Pix(4);
                int bottom1 = location[1] + m_rIndicatebtn[5].top + m_rIndicatebtn[5].Height() / 2 + temp4 - record.Dip2Pix(4);
                int top = top1;
                int bottom = bottom1;
                if (top1 < record.Dip2Pix(50)) {
                    int top_excess = record.Dip2Pix(50) - top1;
                    temp4 = temp4 - top_excess;
                    top = record.Dip2Pix(50);
                    bottom = bottom1 + top_excess;
                }
                int right = temp1;
                int bottomBarHeight = record.Dip2Pix(27);
                if (bottom > Rc.GetCanvasHeight() - bottomBarHeight) {
                    int bottom_redundant = bottom - (Rc.GetCanvasHeight() - bottomBarHeight);
                    temp4 = temp4 + bottom_redundant;
                    top = Rc.GetCanvasHeight() - bottomBarHeight - height;
                    bottom = Rc.GetCanvasHeight() - bottomBarHeight;
                }
                CRect rect = new CRect(left, top, right, bottom);
                int Type = 4;//复权类型
                // Same scheme as the indicator popup, with a 10000 offset stripped by % 10000.
                String Caption = Integer.toString(Rc.GetIns().m_nKlineFuquan + 10000);
                pPopupWindow.startPopwindow(GjscHqTechCanvas.this.pLayoutCallBack.getContext(), rect, items, GjscHqTechCanvas.this.m_pCallBack, Type,
                        Caption, temp4);
                pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
                    @Override
                    public void onItemClick(int posID, String[][] dataArr, int clickIndex) {
                        try {
                            if (dataArr == null || dataArr.length < 1 || clickIndex < 0 || clickIndex >= dataArr.length) {
                                pPopupWindow.dismiss();
                                return;
                            }
                            int temptype = Pub.parseInt(dataArr[clickIndex][1]);
                            if (temptype < 0)
                                return;
                            Rc.GetIns().m_nKlineFuquan = temptype % 10000;
                            // A new fuquan type goes through RefreshTradeStockInfo, while an
                            // indicator change only recalculates and redraws.
                            RefreshTradeStockInfo();
                            pPopupWindow.dismiss();
                        } catch (Exception e) {
                        }

                    }
                });
            } else if (m_rVolume != null && m_rVolume.PtInRect(lX, lY)) {
                Rc.GetIns().m_nKlineIndicate++;
                // This cycles to the next indicator and wraps below 100, the same range the popup
                // ids use after % 100.
                Rc.GetIns().m_nKlineIndicate = Rc.GetIns().m_nKlineIndicate % 100;
                CalculatIndicate();
                m_pNewHqBitmap.onDoDraw();
            } else if (!m_bInLandScape && m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(lX, lY)) {
                ChangePage(1283, true);
            } else if (m_rIndicatebtn[4] != null && m_rIndicatebtn[4].PtInRect(lX, lY)
                    && pageData.m_nPageType == 1004
                    && Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
                // Every date is followed by "|", so dates a and b give "a|b|". m_TechData must
                // already be set at this point.
                String param = "";
                for (int i = 0; i < m_TechData.m_lDate.length; i++) {
                    param += m_TechData.m_lDate[i] + "|";
                }

                TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                TztDealPassParam.SetParam("PARAM_STOCKTYPE", m_bLocalStockType + "");
                TztDealPassParam.SetParam("PARAM_HISTORYTREND_DATES", param);
                TztDealPassParam.SetParam("PARAM_INFO_SELEETED", m_nSelIndex + "");

                ChangePage(1603, true);

            } else if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()
                    && m_bShowLine) {
                ShowLineFalse();
                m_pNewHqBitmap.getParent().
                        requestDisallowInterceptTouchEvent(false);
                // 清空十字光标，选中当前显示的最后一项
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                // 根据选中位置计算并填充行情上和技术指标上面的信息
                CalculatRealTimeHQ();
                m_pNewHqBitmap.onDoDraw();
            } else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()) {
                // In clear-on-touch-up mode, two taps within 500 ms open landscape. The time is
                // saved on every tap in this branch, so a single tap only arms the next one.
                if (System.currentTimeMillis() - m_lPressDownTime < 500) {
                    if (pLayoutCallBack != null
                            && pLayoutCallBack.getStockData() != null) {
                        // The push stock list is cleared before leaving for the landscape
                        // activity.
                        Rc.GetIns()
                                .m_pTztLinkEventsBase.getTztHqAutoPush()
                                .clearPushStockList();
                        TztDealPassParam.SetParam("PARAM_STOCKCODE",
                                m_CurrStockCode);
                        int CurrenPage = pageData.m_nPageType;
                        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()) {
                            pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data
                                    .setStockData(pLayoutCallBack.getStockData());
                        } else {
                            pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data
                                    .setStockData(pLayoutCallBack.getStockData());
                        }
                        TztDealPassParam.SetParam("PARAM_PUSH_PageType",
                                CurrenPage + "");
                        TztDealPassParam.SetParam("PARAM_STOCKNAME",
                                pLayoutCallBack.getStockData()
                                        .getStock_Name());
                        TztDealPassParam.SetParam("PARAM_STOCKCODE",
                                m_CurrStockCode);
                        TztDealPassParam.SetParam("PARAM_STOCKTYPE",
                                m_bLocalStockType + "");
                        TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE",
                                m_bLocalStockCommMode + "");
                        HashMap<String, String> b = new HashMap<String, String>();
                        b.put("landscapestocklist", pLayoutCallBack.getGjscHqViewFlow().getStockStructString());
                        tztActivityManager.startNextActivity(m_pCallBack.getActivity(), tztHqTrendLandScapeActivity.class, b, true);
                        TztLog.e("testErrStock",
                                "GjscHqTechCanvas>>" + m_CurrStockCode + ";k线");
                        // The refresh timer is stopped once the landscape activity has been
                        // started.
                        m_pCallBack.getCanvasInterface().CancelRefreshTimer();
                    }
                }
                m_lPressDownTime = System.currentTimeMillis();
            } else {
                if (pLayoutCallBack != null
                        && pLayoutCallBack.getStockData() != null) {
                    Rc.GetIns()
                            .m_pTztLinkEventsBase.getTztHqAutoPush()
                            .clearPushStockList();
                    TztDealPassParam.SetParam("PARAM_STOCKCODE",
                            m_CurrStockCode);
                    int CurrenPage = pageData.m_nPageType;
                    if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()) {
                        pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data
                                .setStockData(pLayoutCallBack.getStockData());
                    } else {
                        pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data
                                .setStockData(pLayoutCallBack.getStockData());
                    }
                    TztDealPassParam.SetParam("PARAM_PUSH_PageType",
                            CurrenPage + "");
                    TztDealPassParam.SetParam("PARAM_STOCKNAME",
                            pLayoutCallBack.getStockData()
                                    .getStock_Name());
                    TztDealPassParam.SetParam("PARAM_STOCKCODE",
                            m_CurrStockCode);
                    TztDealPassParam.SetParam("PARAM_STOCKTYPE",
                            m_bLocalStockType + "");
                    TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE",
                            m_bLocalStockCommMode + "");
                    HashMap<String, String> b = new HashMap<String, String>();
                    b.put("pagetype", "1589");
                    b.put("landscapestocklist", pLayoutCallBack.getGjscHqViewFlow().getStockStructString());
                    tztActivityManager.startNextActivity(m_pCallBack.getActivity(), tztHqTrendLandScapeActivity.class, b, true);
                    TztLog.e("testErrStock",
                            "GjscHqTechCanvas>>" + m_CurrStockCode + ";k线");
                    m_pCallBack.getCanvasInterface().CancelRefreshTimer();
                }
                m_lPressDownTime = System.currentTimeMillis();
            }
        }


        @Override
        public boolean handleLongPressMove(int lX, int lY) {
            // The crosshair follows the finger only while it is shown and isLock(0) is false.
            // Returning false leaves the move to other handlers.
            if (m_bShowLine && !isLock(0)) {
                dealTouchDown(lX, lY);
                setPopWindowValue();
                return true;
            } else {
                return false;
            }
        }


        @Override
        public void handleLongPressCancel() {
            // In clear-on-touch-up mode, a cancelled long press hides the crosshair just as
            // lifting the finger does.
            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()) {
                ShowLineFalse();
                m_pNewHqBitmap.onDoDraw();
            }
        }


        @Override
        public void handleLongPressDown(int lX, int lY) {
            if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear() && m_bShowLine) {
                ShowLineFalse();
                // Dropping this rect stops taps from hitting button 4 until it is set again.
                if (m_rIndicatebtn != null && m_rIndicatebtn.length >= 5 && m_rIndicatebtn[4] != null) {
                    m_rIndicatebtn[4] = null;
                }
                m_pNewHqBitmap.getParent().
                        requestDisallowInterceptTouchEvent(false);
                // 清空十字光标，选中当前显示的最后一项
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                // 根据选中位置计算并填充行情上和技术指标上面的信息
                CalculatRealTimeHQ();
                m_pNewHqBitmap.onDoDraw();
            }
            // The first long press shows the crosshair. The parent is told not to intercept so
            // that later moves reach this view rather than a scrolling container.
            if (!m_bShowLine) {
                m_bShowLine = true;
                repaint();
                // 通知父控件不拦截touch事件
                m_pNewHqBitmap.getParent().requestDisallowInterceptTouchEvent(true);
                // 根据指针位置计算并填充行情上和技术指标上面的信息
                dealTouchDown(lX, lY);
                toPopWindow();
            }
        }


        @Override
        public void handleLongPressUp(int lX, int lY) {
            // In sticky mode the crosshair survives touch-up and is cleared by a tap or by the
            // next long press.
            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()) {
                ShowLineFalse();
                m_pNewHqBitmap.getParent().
                        requestDisallowInterceptTouchEvent(false);
                // 清空十字光标，选中当前显示的最后一项
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                // 根据选中位置计算并填充行情上和技术指标上面的信息
                CalculatRealTimeHQ();
                m_pNewHqBitmap.onDoDraw();
            }
        }

        @Override
        public void handleMultiPress() {
        }


    }

    // 记录日期和对应的点击区域
    private class DateRect {
        protected CRect m_rect = null;
        protected String m_date = null;

        /**
         * The date is stored as the decimal text of lDate.
         */
        public DateRect(long lDate, CRect rect) {
            m_rect = rect;
            m_date = lDate + "";
        }
    }

}
