/*
 * Shows a list of quotes. The list is either the locally stored watch list or a server ranking,
 * and it can have a strip of three index labels and an intraday chart above it. The constructor
 * reads pageData.m_nPageType to pick its defaults. onInit then builds either onInitComm (chart
 * strip plus list) or onInitUserStock (list only), and MyDragListAdapter draws rows from
 * mUserStockList. createReq sends up to two requests, each tagged through m_PrivateData; setData
 * fills in their fields, getData routes each answer to getDP or getSelf, and doDealAfterGetData
 * repaints the labels and the list. Scrolling, header taps and createBackReq change
 * pageData.m_nSortStartPos, m_nSortType and m_nUpDown, and the next setData sends those values.
 */
package cnhj.basehqtrade.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.activity.tztCommMainActivity;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Market page that shows either a local watch list or a ranking list, optionally topped by a trend
 * chart for three indices. The page type in pageData.m_nPageType (1516, 12102, 1953, 1954, 1956) decides
 * the layout, the request and how answers are merged.
 */
@SuppressLint("WrongCall")
public class htscStyleUserStocBang extends htscStyleHKStockBase {

    /**
     * TopView Common View Variable
     */
    protected final int m_nSplitScreenViewHeight = record
            .Dip2Pix(200);

    /**
     * Height of the row of three index labels. The chart below gets m_nSplitScreenViewHeight minus
     * this value, so with 200 dp and 50 dp the chart area is 150 dp tall.
     */
    protected int m_nTopLayoutHeight = record.Dip2Pix(50);
    public TextView _vStockPriceViewLeft;// 个股现价
    public TextView _vStockInfoViewLeft;// 股票信息
    public TextView _vStockPriceViewCenter;// 个股现价
    public TextView _vStockInfoViewCenter;// 股票信息
    public TextView _vStockPriceViewRight;// 个股现价
    public TextView _vStockInfoViewRight;// 股票信息
    /**
     * Holds the chart canvas. onInitComm empties it and keeps it across rebuilds instead of making
     * a new one, and onInitTrendCanvas replaces the canvas inside it whenever the selected index
     * changes.
     */
    public LinearLayout m_vLayoutTrend;

    /**
     * Three thin markers in the line under the chart, one per label column. Only the marker for
     * the selected slot is VISIBLE; the other two are INVISIBLE rather than GONE, so every marker
     * keeps its width and stays aligned with its label.
     */
    public View _vStockSelViewLeft;// 选中标志
    public View _vStockSelViewCenter;// 选中标志
    public View _vStockSelViewRight;// 选中标志
    protected Button _BtnOpenCloseTrend;// 展开收起分时窗口

    public LinearLayout vLayoutLine;
    public TrendCanvas vTrendCanvas;

    /**
     * Holds the three-index set parsed from the "defaulthushenstock" config entry. It keeps the
     * row structs used for push registration, the codes in display order, and the same codes
     * joined into one string for the index request's Grid field.
     */
    public class SplitScreenData {
        String mStockList = "";
        List<StockListStruct> mDaPanList = null;
        LinkedList<String> m_AyCodeList = null;

        public SplitScreenData() {
            String[][] pList = null;
            // Each parsed row is read as name in column 0, code in column 1 and type in column 2,
            // so every configured row needs at least three columns.
            pList = Pub.SplitStr2Array(Rc.getMapValue().get(
                    "defaulthushenstock", 0));
            mDaPanList = new ArrayList<StockListStruct>();
            m_AyCodeList = new LinkedList<String>();
            for (String[] p : pList) {
                StockListStruct pTztStockInfoData = new StockListStruct();
                pTztStockInfoData.setStockCode(p[1]);
                pTztStockInfoData.setStockCodeName(p[0]);
                // A type that fails to parse or comes back negative is clamped to 0, so a stored
                // type is never negative.
                pTztStockInfoData.setStockType(Math.max(0,
                        Pub.parseInt(p[2])));
                mDaPanList.add(pTztStockInfoData);
                // The codes are joined with a trailing comma: codes A, B and C give "A,B,C,".
                // setData sends this string unchanged as Grid in the index request.
                mStockList += p[1] + ",";
                m_AyCodeList.add(p[1]);
            }
        }

        public String getStockListString() {
            return mStockList;
        }

        public List<StockListStruct> getDaPanList() {
            return mDaPanList;
        }

        public LinkedList<String> getStockCodeList() {
            return m_AyCodeList;
        }

        /**
         * Returns "" for a position outside the list instead of throwing. This lets onInitComm
         * fill slots 0 to 2 even when the config lists fewer codes; an empty slot then matches no
         * answer row in doDealAfterGetData.
         */
        public String getStockCode(int pos) {
            if (pos < 0 || pos >= m_AyCodeList.size()) {
                return "";
            }
            return m_AyCodeList.get(pos);
        }
    }

    /**
     * One parsed row of the index answer. It holds the texts for name, code, price and change,
     * plus the two colours that getDP takes from the binary colour block for the price cell and
     * the change cell.
     */
    public class TempDataStruct {
        public String _sStockCode;
        public String _sStockName;
        public String _sStockType;
        public String _sStockPrice;
        public String _sStockUpDown;
        public int _nStockPriceColor;
        public int _nStockUpDownColor;
    }

    /**
     * Built together with the page object, so the config entry is parsed once for each page
     * instance.
     */
    public SplitScreenData pSplitScreenData = new SplitScreenData();
    /**
     * getDP fills this list and doDealAfterGetData reads it to set the three labels. It is cleared
     * just before each fill, so rows from an older answer never mix with a new one.
     */
    public LinkedList<TempDataStruct> m_AyDataStructList = new LinkedList<TempDataStruct>();
    /**
     * Codes of the three chart slots, copied from pSplitScreenData in onInitComm.
     * m_nCurrentSelCode indexes into this list, and its size sets where onInitTrendCanvas wraps
     * the selection around.
     */
    protected LinkedList<String> m_AyCodeList = new LinkedList<String>();
    /**
     * The selected chart slot, 0, 1 or 2. Swipes can push it past either end; onInitTrendCanvas
     * folds it back into range before it is used.
     */
    public int m_nCurrentSelCode = 0;

    /**
     * 区分请求数据队列用
     */
    public final String PrivateData_USERSTOCK = "USERSTOCK";// 自选股票
    /**
     * These tags go into Req.m_PrivateData so that setData and getData can tell which of this
     * page's requests an answer belongs to. The index request and the watch-list request both use
     * action 60, so the action number alone cannot tell them apart.
     */
    public final String PrivateData_PaiHangBang = "PaiHangBang";// 排行榜

    public final String PrivateData_DP = "DP";// 大盘

    /**
     * intBgColor fills these from the Pub colours; the two edition branches differ only in the
     * flat colour.
     */
    public int m_DownBgPriceColor;
    public int m_UpBgPriceColor;
    public int m_PingBgPriceColor;

    /**
     * The same list as pSplitScreenData.getDaPanList, assigned in onInitComm. It stays null on
     * pages built without the chart strip, and push registration is skipped while it is null.
     */
    public List<StockListStruct> mDaPanList = null;
    /**
     * The rows the adapter shows. The list may end with an empty StockListStruct that serves as
     * the footer marker; code that needs only real stocks recognises the marker by its empty stock
     * code.
     */
    public List<StockListStruct> mUserStockList = null;
    public LinearLayout m_ListViewTitle;
    public LinearLayout pStockEmptyLayout;

    /**
     * The last scroll direction that onScroll saw: 2 when the first visible row moved up, 1 when
     * it moved down, and 0 before the first scroll.
     */
    private int scrolldirection;
    /**
     * The list's touch listener sets this and scroll idle clears it, so paging requests fire only
     * for scrolling the user started.
     */
    private boolean scrolldmove;

    /**
     * View holder stored as each row's tag, so a recycled row skips the findViewById lookups.
     */
    public class UserStockHolder {
        public TextView tztStockCode;
        public TextView tztStockCodeName;
        public TextView tztZuixinPrice;
        public TextView tztTextWillchange;
        public TextView m_txtChiCangYingKui;
        public TextView m_txtChiCangCount;
        public TextView m_txtChiCangPrice;
        public LinearLayout m_ChiCangLayout;
        public LinearLayout tztStockCodeNameLayout;
        public TextView tztStocklableRong;
        public TextView tztStocklableShiCang;
        public TextView tztUpPrice;
    }

    /**
     * Adapter over the current row list. Besides drawing the rows, it builds the add-stock footer,
     * handles the clickable change column and passes row taps on to the page.
     */
    public class MyDragListAdapter extends BaseAdapter {
        private List<StockListStruct> mList = null;
        private Rc record = Rc.GetIns();

        public MyDragListAdapter(Context context, DragListView dragList,
                                 List<StockListStruct> mList, int pageType) {
            this.mList = mList;
        }

        public void setList(List<StockListStruct> mList) {
            this.mList = mList;
        }

        /**
         * Returns 0 for a position outside the list instead of throwing.
         */
        public int getTypeByIndex(int pos) {
            if (pos < mList.size() && pos >= 0) {
                return mList.get(pos).getStockType();
            }
            return 0;
        }

        /**
         * A null list counts as empty, so the list view shows no rows before the first setList.
         */
        public int getCount() {
            if (mList != null) {
                return mList.size();
            } else {
                return 0;
            }
        }

        public Object getItem(int pos) {
            if (mList != null) {
                return mList.get(pos);
            } else {
                return 0;
            }
        }

        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Picks the row layout by resource name. When the four-column table option is on, every
         * page type uses the self-stock layout. Otherwise pages 1516 and 12102 each have their own
         * layout and all other page types share the plain one.
         */
        public String getInflateLayout() {
            if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isShowTable4Cols()) {
                if (pageData.m_nPageType == 1516) {
                    return "tzt_htscstyle_listitem_selfstock";
                } else if (pageData.m_nPageType == 12102) {
                    return "tzt_ggqq_listitem_selfstock";
                } else {
                    return "tzt_htscstyle_listitem";
                }
            } else {
                return "tzt_htscstyle_listitem_selfstock";
            }
        }

        /**
         * On pages 1516 and 12102, with the footer option on, the last position returns an
         * add-stock footer. Every other position reuses or inflates a holder-backed row, fills in
         * name, code, price and the changing column, and attaches the click handlers.
         */
        public View getView(final int pos, View vSrc, ViewGroup p) {
            // 最后一行自选股提示
            if (((pageData.m_nPageType == 1516 || pageData.m_nPageType == 12102) && pos == mList
                    .size() - 1) && HaveBellowLocalUserStock()) {
                // The footer is twice the title height and is built fresh each call. It carries no
                // holder tag, so if it is later recycled for a normal row, the null tag forces a
                // new inflate.
                int nHeight = Rc.getTitleHeight() * 2;
                AbsListView.LayoutParams pRrameter = new AbsListView.LayoutParams(
                        GetBodyWidth(), nHeight);

                LinearLayout pTableLayout = new LinearLayout(getContext());
                pTableLayout.setBackgroundColor(Pub.getColor(
                        getContext(), "tzt_windowbackground_color"));
                pTableLayout.setLayoutParams(pRrameter);
                pTableLayout.setOrientation(LinearLayout.HORIZONTAL);
                pTableLayout.setGravity(Gravity.CENTER);

                ImageView mAddStock = new ImageView(getContext());
                if (pageData.m_nPageType == 12102) {
                    mAddStock.setBackgroundResource(Pub
                            .getDrawabelID(getContext(),
                                    "tzt_bellowggqqlocaluserstock"));
                } else {
                    mAddStock.setBackgroundResource(Pub
                            .getDrawabelID(getContext(),
                                    "tzt_bellowlocaluserstock"));
                }

                // Tapping the footer opens page 1107. On page 12102,
                // TztGGQQRecentStock.OnSetGGQQMarketTypeParam runs first, before the page change.
                mAddStock.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (pageData.m_nPageType == 12102) {
                            TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                        }
                        ChangePage(1107, true);
                    }
                });
                pTableLayout.addView(mAddStock);

                return pTableLayout;
            }
            // A recycled view is reused only if its tag holds a holder.
            UserStockHolder tempholder;
            if (vSrc != null) {
                tempholder = (UserStockHolder) vSrc.getTag();
            } else {
                tempholder = null;
            }

            int ItemHeight = record.getLineHeight();
            if (vSrc == null || tempholder == null) {
                tempholder = new UserStockHolder();
                vSrc = LayoutInflater.from(htscStyleUserStocBang.this.getContext()).inflate(Pub.getLayoutID(htscStyleUserStocBang.this.getContext(), getInflateLayout()), null);
                vSrc.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ItemHeight));

                tempholder.tztStockCodeNameLayout = (LinearLayout) vSrc .findViewById(Pub.getViewID(htscStyleUserStocBang.this.getContext(), "tztStockCodeNameLayout"));
                tempholder.tztStockCodeName = (TextView) vSrc.findViewById(Pub.getViewID(htscStyleUserStocBang.this.getContext(), "tztStockCodeName"));
                tempholder.tztStockCode = (TextView) vSrc.findViewById(Pub.getViewID(htscStyleUserStocBang.this.getContext(), "tztSotckCode"));
                tempholder.tztStocklableRong = (TextView) vSrc.findViewById(Pub.getViewID(htscStyleUserStocBang.this.getContext(), "tztStockLable_rong"));
                tempholder.tztStocklableShiCang = (TextView) vSrc.findViewById(Pub.getViewID(htscStyleUserStocBang.this.getContext(), "tztStockLable_shicang"));
                tempholder.tztZuixinPrice = (TextView) vSrc.findViewById(Pub.getViewID(htscStyleUserStocBang.this.getContext(), "tztCodePrice"));
                tempholder.tztTextWillchange = (TextView) vSrc.findViewById(Pub.getViewID(htscStyleUserStocBang.this.getContext(), "tztTextWillchange"));
                tempholder.tztStocklableRong = (TextView) vSrc.findViewById(Pub.getViewID(htscStyleUserStocBang.this.getContext(), "tztStockLable_rong"));

                vSrc.setTag(tempholder);
            }
            // 基本属性设定
            if (pos >= mList.size()) {
                // A position past the end of the list returns the view without filling it.
                return vSrc;
            }

            StocklableRong(mList, pos, tempholder.tztStocklableRong);
            tempholder.tztStockCodeName.setText(mList.get(pos)
                    .getStockCodeName());
            tempholder.tztStockCode.setText(mList.get(pos).getStockCode());
            tempholder.tztZuixinPrice.setText(mList.get(pos).getZuixinPrice());

            // 设置最新价颜色
            int nPriceColor = getColorByRange(mList.get(pos).getZhangdieFu());

            // The price colour depends on QuanShangID. 1100 uses a fixed colour resource, and 1300
            // and 1202 keep the colour set by the row layout. Every other value colours the price
            // by the row's change, using getColorByRange.
            switch (Rc.cfg.QuanShangID) {
                case 1100:
                    tempholder.tztZuixinPrice.setTextColor(Pub
                            .getColor(getContext(),
                                    "tzt_gjstylehq_selfstock_stockprice_color"));
                    break;
                default:
                    if (Rc.cfg.QuanShangID != 1300
                            && Rc.cfg.QuanShangID != 1202) {
                        tempholder.tztZuixinPrice.setTextColor(nPriceColor);
                    }
                    break;
            }
            // This is integer division. At 240 dpi, 240 / 160 = 1, so both paddings are cleared;
            // from 320 dpi up the quotient is 2 or more and the layout's paddings stay.
            if (record.m_nDensityDpi / 160 < 2) {
                tempholder.tztZuixinPrice.setPadding(0, 0, 0, 0);
                tempholder.tztTextWillchange.setPadding(0, 0, 0, 0);
            }

            // On the two self-stock page types, the column follows currentWillChangIndex: 2 shows
            // the traded amount, 1 the change value, and any other value the change percent.
            if (pageData.m_nPageType == 1516 || pageData.m_nPageType == 12102) {
                if (currentWillChangIndex == 2) { // 显示成交额
                    tempholder.tztTextWillchange.setText(mList.get(pos)
                            .getChenJiaoE());
                } else {
                    if (currentWillChangIndex == 1) { // 显示涨跌值
                        // A "+" is added unless the text already starts with "-". "1.20" becomes
                        // "+1.20" and "-0.30" stays as it is. The placeholder "--" starts with
                        // "-", so it is also shown unchanged.
                        tempholder.tztTextWillchange.setText((mList.get(pos)
                                .getZhangDieZhi().startsWith("-") ? ""
                                : "+")
                                + mList.get(pos).getZhangDieZhi());
                    } else { // 显示涨跌
                        tempholder.tztTextWillchange.setText((mList.get(pos)
                                .getZhangdieFu().startsWith("-") ? ""
                                : "+")
                                + mList.get(pos).getZhangdieFu());
                    }
                }
                // getWillchangeBgByRange picks the up, down or flat background from the change
                // text. If a NumberFormatException is thrown, the cell falls back to a plain grey
                // background.
                try {

                    tempholder.tztTextWillchange
                            .setBackgroundResource(getWillchangeBgByRange(mList
                                    .get(pos).getZhangdieFu()));
                } catch (java.lang.NumberFormatException ex) {
                    tempholder.tztTextWillchange
                            .setBackgroundColor(Pub.GrayColor);
                }

                // Tapping the change cell in any row calls changeLocalstockTitle, which changes
                // what that column shows in every row.
                tempholder.tztTextWillchange
                        .setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                changeLocalstockTitle();
                            }
                        });
            } else {
                // Page 1954 shows getHuanshoulv when m_nnPaiHangType is 0 and getChengJiaoLiang
                // otherwise, in the plain font colour. Other ranking pages show the change percent
                // in the change colour.
                if (pageData.m_nPageType == 1954) {
                    tempholder.tztTextWillchange.setText(m_nnPaiHangType == 0
                            ? mList.get(pos).getHuanshoulv()
                            : mList.get(pos).getChengJiaoLiang());
                    tempholder.tztTextWillchange
                            .setTextColor(Pub.fontColor);
                } else {
                    tempholder.tztTextWillchange.setText(mList.get(pos)
                            .getZhangdieFu());
                    tempholder.tztTextWillchange.setTextColor(nPriceColor);
                }
            }

            // The listener captures pos. Before delegating, it stores both the tapped view and its
            // index on the page, so later code can refer to the last selection.
            vSrc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    vClickedView = v;
                    pageData.m_nSelIndex = pos;
                    onChildClick(pageData.m_nSelIndex);
                }
            });

            // Called after the content is set, so the background is chosen from this row's
            // position.
            setListViewItemBg(vSrc, pos);

            return vSrc;
        }

        /**
         * Steps the column mode forward, modulo the number of titles; with two titles the index
         * alternates 0, 1, 0. The header text is updated, and notifyDataSetChanged redraws every
         * row with the new column.
         */
        public void changeLocalstockTitle() {
            currentWillChangIndex++;
            currentWillChangIndex %= sortTitleWillChang.length;
            tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex]);
            mDragAdapter.notifyDataSetChanged();
        }

        /**
         * Positions outside the current list are ignored, so an index left over from an earlier
         * list never reaches the page handler.
         */
        public void onChildClick(int nSelIndex) {
            if (nSelIndex >= 0 && nSelIndex < mList.size()) {
                htscStyleUserStocBang.this.onChildClick(mList, nSelIndex);
            }
        }
    }

    /**
     * Created in onInitUserStock. doDealAfterGetData, changeLocalstockTitle and createBackReq all
     * use it, so onInit must have run before any of them.
     */
    public MyDragListAdapter mDragAdapter;

    /**
     * 大盘关注表头的显示
     */
    public String sStockCodeName = "名称代码";// 股票名称代码
    public String sZuixinPrice = "最新价";// 最新价
    public String sTextWillchange = "涨幅";
    /**
     * Titles for the change column. Their count sets the cycle length in changeLocalstockTitle,
     * and onTitleClick appends the sort arrow to the current title.
     */
    public String[] sortTitleWillChang = {"涨幅", "涨跌额"};// 本地自选股的变化列的title。点击变化循环显示。

    /**
     * Row 0 is the sort flag, row 1 the arrow text and row 2 the arrow drawable. All are indexed
     * by pageData.m_nUpDown (0..2). Flag "2" means no sort, and onTitleClick then falls back to the
     * default order.
     */
    public String[][] tztUpDownFlag = {{"2", "0", "1"},
            {"", "↓", "↑"}, {"tzt_blank", "tztthirdpointdown", "tztthirdpointup"}};

    /**
     * Sort-indicator images next to each header text. onTitleClick puts the arrow image on the
     * tapped column and resets the other two to the neutral "tztthirdpoint" image.
     */
    public ImageView tztStockCodeNameImage;// 名称代码Image,用于设置排序显示的背景视图
    public ImageView tztStockCodePriceImage;// 价格Image
    public ImageView tztStockWillchangeImage;// 涨幅Image
    public TextView tztStockCodeName;// 名称代码
    public TextView tztZuixinPrice;// 最新价
    public TextView tztTextWillchange;// 涨幅
    /**
     * Shared by the three header texts; onTitleClick tells them apart by their string tags.
     */
    public View.OnClickListener doOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onTitleClick(view);
        }
    };

    public boolean bHaveStringUpDownFlag = true;// 表头是否需要默认显示排序箭头描述

    public int currentWillChangIndex = 0;// 标题排序位置，0按涨跌幅，1按涨跌额，2按成交额

    /**
     * Action number for ranking requests. The constructor reads it from a passed parameter, and
     * createReq builds the ranking Req with it.
     */
    public int m_nPaiHangAction = 0;// 排行请求功能号
    /**
     * Only the second constructor sets this. On page 1954 it changes the default sort and which
     * column getView shows.
     */
    public int m_nnPaiHangType = 0;// 排行类型

    /**
     * Stays true until the first createReq. That first call therefore skips the chart's own
     * request, and every later call asks the chart to refresh too.
     */
    public boolean bFirstCreatReq = true;

    // 每次请求的最大条数，按可见行数的三倍计算
    private final int MaxReqCount;

    /**
     * Applies broker and page-type defaults, loads the stored watch list when it is empty, starts
     * the refresh timer, builds the views and sets the title. On page 1516 it also shows
     * placeholder rows straight away.
     */
    public htscStyleUserStocBang(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack,
                                 int nPageId, CRect pRc) {
        super(context, pCallBack, pRc, nPageId);
        // Each request covers three screens of rows plus one. With a 1200-pixel body and 100-pixel
        // lines, 1200 * 3 / 100 + 1 = 37 rows; a body shorter than one line still gives 1.
        MaxReqCount = pRc.Height() * 3 / record.getLineHeight() + 1;
        // When the host activity is not a tztCommMainActivity and Rc.IsSDK holds, the body
        // rectangle is recalculated without this page's title bar.
        if (!(context instanceof tztCommMainActivity) && Rc.IsSDK()) {// 说明从外面打开的，不需要本码头的标题头
            m_pBodyRect = this.setHaveNotTitleBar(m_pBodyRect);
        }

        // Every listed QuanShangID keeps the sort arrow text turned on. 3600 also renames the
        // price header; this happens before onInit reads sZuixinPrice.
        switch (Rc.cfg.QuanShangID) {
            case 1006:
            case 1202:
            case 1300:
            case 1400:
            case 2500:
            case 3300:
                bHaveStringUpDownFlag = true;
                break;
            case 3600:
                sZuixinPrice = "当前价";
                bHaveStringUpDownFlag = true;
                break;
            case 3700:
                bHaveStringUpDownFlag = true;
                break;
            default:
                break;
        }

        // Ranking pages take their info string, row count and action number from TztDealPassParam,
        // so the caller must set those parameters before building the page. Each page type then
        // gets its starting sort type and direction.
        switch (pageData.m_nPageType) {// 表头上的初始化

            case 1954: // 排行榜
                pageData.m_sInfoString = TztDealPassParam.GetParam("PARAM_INFOSTRING", true);
                pageData.m_nMaxCount = Pub.parseInt(TztDealPassParam.GetParam("PARAM_LISTACCOUTN", true));
                m_nPaiHangAction = Pub.parseInt(TztDealPassParam.GetParam("PARAM_HQMENUACTION", true));
                pageData.m_nSortType = 6;
                pageData.m_nUpDown = 1;
                break;
            case 1956: // 排行榜
                pageData.m_sInfoString = TztDealPassParam.GetParam("PARAM_INFOSTRING", true);
                pageData.m_nMaxCount = Pub.parseInt(TztDealPassParam.GetParam("PARAM_LISTACCOUTN", true));
                m_nPaiHangAction = Pub.parseInt(TztDealPassParam.GetParam("PARAM_HQMENUACTION", true));
                pageData.m_nSortType = 0;
                pageData.m_nUpDown = 0;
                break;
            case 1953: // 排行榜
                pageData.m_sInfoString = TztDealPassParam.GetParam("PARAM_INFOSTRING", true);
                pageData.m_nMaxCount = Pub.parseInt(TztDealPassParam.GetParam("PARAM_LISTACCOUTN", true));
                m_nPaiHangAction = Pub.parseInt(TztDealPassParam.GetParam("PARAM_HQMENUACTION", true));
                pageData.m_nSortType = 0;
                pageData.m_nUpDown = 1;

                break;
            // Sort type 9 with direction 0 is the unsorted order. onTitleClick returns to this
            // same pair when its cycle reaches the no-sort step.
            case 1516: // 本地自选股
                pageData.m_nSortType = 9;// 本地自选股
                pageData.m_nUpDown = 0;

                break;

            default:
                break;
        }
        TztLog.e("m_nSortType", "htscStyleUserStocBang.m_nSortType="
                + pageData.m_nSortType);
        // The stored watch list is loaded only when it is still empty, so a list already in memory
        // is not replaced.
        if (Pub.IsVectorEmpty(Rc.m_vUserStock)
                && pageData.m_nPageType == 1516) {// 本地自选股强制取本地
            record.ReadUserStock();
        }

        // The refresh timer starts only if it is not already running and only if
        // Rc.CanRefreshTimer allows it for this page type.
        if (this.pageData.m_nPageType == 1516) {
            if (this.RefreshTimer == null
                    && Rc.CanRefreshTimer(pageData.m_nPageType)) {
                this.StartRefreshTimer(this, this.record.m_nHQRefreshTime);
            }
        }
        // onInit must run before the first refresh below, which uses the adapter and list views
        // that onInit creates.
        onInit();
        setTitle();

        // 默认刷新一次
        if (this.pageData.m_nPageType == 1516) {
            // initStockList fills mUserStockList with "--" rows, one per stored stock.
            // dealAfterGetData is then called with a fresh Req so the list can show before any
            // quote answer arrives; an exception from it is only printed.
            if (Rc.m_vUserStock != null) {
                initStockList();
                try {
                    this.dealAfterGetData(new Req());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the whole first constructor, then on page 1954 with type 1 switches to sort type 2 with
     * direction 1. The views are already built by then, so only pageData changes here, and the new
     * sort goes out with the next request.
     */
    public htscStyleUserStocBang(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack,
                                 int nPageId, CRect pRc, int nType) {
        this(context, pCallBack, nPageId, pRc);
        m_nnPaiHangType = nType;
        switch (pageData.m_nPageType) {// 表头上的初始化

            case 1954: // 排行榜
                if (m_nnPaiHangType == 1) {
                    pageData.m_nSortType = 2;
                    pageData.m_nUpDown = 1;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds mUserStockList from Rc.m_vUserStock in stored order, using "--" placeholders. When
     * the footer option is on it adds the footer marker, so three stored stocks give three rows
     * plus one empty row.
     */
    public void initStockList() {
        int nSize = Rc.m_vUserStock.size();
        mUserStockList = new ArrayList<StockListStruct>();
        for (int i = 0; i < nSize; i++) {
            mUserStockList.add(initStock(i));
        }
        if (HaveBellowLocalUserStock()) {
            mUserStockList.add(new StockListStruct()); // 显示当前自选股成功尾部
        }
    }

    /**
     * Every quote field starts as "--", so a row shows dashes until an answer replaces it. The
     * name gets its 1-based position as a prefix: the stock at index 2 shows as "3、" followed by
     * its stored name.
     */
    public StockListStruct initStock(int pos) {
        StockListStruct item = new StockListStruct();
        item.setChenJiaoE("--");
        item.setHangyeStockCodeName("--");
        item.setHangyeZhangdieFu("--");
        item.setHuanshoulv("--");
        item.setStockCode(Rc.m_vUserStock.get(pos).m_StockCode);
        item.setStockCodeName((pos + 1)
                + "、"
                + Rc.m_vUserStock.get(pos).m_StockName);
        item.setTextWillchange("--");
        item.setZhangdieFu("--");
        item.setZhangDieZhi("--");
        item.setZhenfu("--");
        item.setzhiJinLiuRu("--");
        item.setZuixinPrice("--");
        return item;
    }

    /**
     * Reapplies the skin: background, price colours, a full view rebuild, then a foreground
     * request. The request is needed because onInit leaves an empty row list.
     */
    public void ChangeSkinType() {
        this.setBackgroundColor(Pub.BgColor);
        intBgColor();

        onInit();

        // 刷新
        boolean isBackground;
        isBackground = false;
        this.createReq(isBackground);
    }

    /**
     * The two branches differ only in the flat colour: the general edition uses Pub.PingPanColor
     * and the other uses Color.GRAY.
     */
    public void intBgColor() {

        if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {// 普通版
            m_DownBgPriceColor = Pub.DownPriceColor;
            m_UpBgPriceColor = Pub.UpPriceColor;
            m_PingBgPriceColor = Pub.PingPanColor;
        } else {
            m_DownBgPriceColor = Pub.DownPriceColor;
            m_UpBgPriceColor = Pub.UpPriceColor;
            m_PingBgPriceColor = Color.GRAY;
        }

    }

    /**
     * Chooses a row badge in priority order. On QuanShangID 3600, every page except 1516 gets the
     * default badge. Otherwise Hong Kong stock or index types come first, then US types, then
     * isRzRqBiaoDi on the stock's prop value (skipped on 3600), and finally the default.
     */
    public int getStockTypeResid(StockListStruct mInfoData) {
        boolean bStockRzrqFlag;
        switch (Rc.cfg.QuanShangID) {
            case 3600:
                if (pageData.m_nPageType != 1516)
                    return Pub.getDrawabelID(getContext(),
                            "tzt_gjsc_stocklist_default");
                bStockRzrqFlag = false;
                break;
            default:
                bStockRzrqFlag = true;
                break;
        }

        if (TztStockType.IsHKStockType(mInfoData.getStockType())
                || TztStockType.IsHKIndexStockType(mInfoData.getStockType())) {
            return Pub.getDrawabelID(getContext(),
                    "tzt_gjsc_stocklist_hk");
        }

        if (TztStockType.IsUSStockType(mInfoData.getStockType())) {
            return Pub.getDrawabelID(getContext(),
                    "tzt_gjsc_stocklist_us");
        }

        if (m_pTztLonNow2013Data.isRzRqBiaoDi(mInfoData.getStockProp())
                && bStockRzrqFlag) {
            return Pub.getDrawabelID(getContext(),
                    "tzt_gjsc_stocklist_rzrq");
        }
        return Pub.getDrawabelID(getContext(),
                "tzt_gjsc_stocklist_default");
    }

    /**
     * Stops the chart's timer before the page's own timer, so no chart refresh keeps running once
     * the page stops.
     */
    public void CancelRefreshTimer() {
        if (vTrendCanvas != null)
            vTrendCanvas.CancelRefreshTimer();
        super.CancelRefreshTimer();

    }

    /**
     * Only page 1516 restarts timers: the chart's timer if a chart exists, and the page's own
     * timer if it is not already running.
     */
    public void StartRefreshTime() {
        if (this.pageData.m_nPageType == 1516) {
            if (vTrendCanvas != null) {
                vTrendCanvas.StartRefreshTimer(vTrendCanvas,
                        this.record.m_nHQRefreshTime);
            }

            if (this.RefreshTimer == null) {
                this.StartRefreshTimer(this, this.record.m_nHQRefreshTime);
            }
        }
    }

    /**
     * Ignores taps on the footer row. Otherwise it passes the whole list, minus a trailing footer,
     * to record.setStockList as code, name and type rows. It then makes the tapped row the current
     * stock in FormBase and in the pass parameters, and opens page 1600.
     */
    public void onChildClick(List<StockListStruct> mInfoData, int pos) {
        if (Pub.IsStringEmpty(mInfoData.get(pos).getStockCode())) {// 点击尾部自选股提示
            return;
        }

        int nSize;
        // Only the last row is checked for an empty code, so the footer must stay at the end. Five
        // stocks plus a footer give a five-row array.
        if (Pub.IsStringEmpty(mInfoData.get(mInfoData.size() - 1)
                .getStockCode()))
            nSize = mInfoData.size() - 1;
        else
            nSize = mInfoData.size();
        String[][] sStockList = new String[nSize][3];
        int mPos = 0;
        for (int i = 0; i < nSize; i++) {
            sStockList[mPos][0] = mInfoData.get(i).getStockCode();
            sStockList[mPos][1] = mInfoData.get(i).getStockCodeName();
            sStockList[mPos][2] = "" + mInfoData.get(i).getStockType();
            mPos++;
        }
        this.record.setStockList(sStockList);
        FormBase.m_StockCode = mInfoData.get(pos).getStockCode();
        FormBase.m_StockName = mInfoData.get(pos).getStockCodeName();
        FormBase.m_byteStockType = mInfoData.get(pos).getStockType();

        // The same stock goes into both the FormBase statics and TztDealPassParam, with the type
        // written as a decimal string.
        TztDealPassParam.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
        TztDealPassParam.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
        TztDealPassParam.SetParam("PARAM_STOCKTYPE", "" + FormBase.m_byteStockType);

        ChangePage(1600, true);
    }

    // 主要负责页面的窗口布局，包括Title等等
    public void onInit() {
        // Rebuilds the whole page. It removes all child views, then builds either the chart strip
        // with the list (when bHaveTrend is set) or the list alone. The list alone gets the body
        // height minus one table title.
        removeAllViews();// 清空所有子窗口

        if (bHaveTrend) {
            onInitComm();
        } else {
            this.onInitUserStock(GetBodyHeight() - record.getTableTitleHeight());

        }

    }

    /**
     * Builds the header, a drag list whose fresh adapter wraps a new empty mUserStockList, and the
     * empty-state panel, all at m_nListViewHeight. onStockEmpty then decides whether the list or
     * the panel is visible.
     */
    public void onInitUserStock(int m_nListViewHeight) {
        m_ListViewTitle = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_tabletitle"),
                        null);
        m_ListViewTitle.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, record
                .getTableTitleHeight()));
        m_ListViewTitle.setOnClickListener(null);

        tztStockCodeName = (TextView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
        tztZuixinPrice = (TextView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
        tztTextWillchange = (TextView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));

        tztStockCodeNameImage = (ImageView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
        tztStockCodePriceImage = (ImageView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztStockCodePriceImage"));
        tztStockWillchangeImage = (ImageView) m_ListViewTitle
                .findViewById(Pub.getViewID(getContext(), "tztTextWillchangeImage"));

        // The header texts start without an arrow; onTitleClick adds one to the tapped column.
        tztStockCodeName.setText("  " + sStockCodeName);
        tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
        tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));

        // onTitleClick compares these tags to decide which column to sort by.
        tztStockCodeName.setTag("tagname");
        tztZuixinPrice.setTag("tagnewprice");
        tztTextWillchange.setTag("tagzhangdie");

        tztStockCodeName.setOnClickListener(doOnClickListener);
        tztZuixinPrice.setOnClickListener(doOnClickListener);
        tztTextWillchange.setOnClickListener(doOnClickListener);

        addView(m_ListViewTitle);

        mUserStockList = new ArrayList<StockListStruct>();

        m_ListView = new DragListView(getContext(), this);
        m_ListView.setDividerHeight(0);

        m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                m_nListViewHeight));
        m_ListView.setVerticalFadingEdgeEnabled(false);
        m_ListView.setVerticalScrollBarEnabled(false);
        mDragAdapter = new MyDragListAdapter(getContext(), m_ListView,
                mUserStockList, pageData.m_nPageType);
        m_ListView.setAdapter(mDragAdapter);
        // Only page 1516 keeps the header and the scroll paging. Other pages hide the header and
        // rely on a single ranking request of pageData.m_nMaxCount rows.
        if (pageData.m_nPageType != 1516) {
            m_ListViewTitle.setVisibility(View.GONE);
        } else {
            m_ListView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Returns false so the list still gets the touch; this listener only records
                    // that the user touched the list.
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_MOVE) {
                        scrolldmove = true;
                    }
                    return false;
                }
            });

            // Paging for long local lists: the server sends only MaxReqCount rows starting at
            // pageData.m_nSortStartPos (1-based).
            m_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {
                    // Paging happens only when the stored list holds more stocks than one request
                    // returns and the user has touched the list.
                    if (Rc.m_vUserStock.size() > MaxReqCount
                            && scrolldmove) {
                        // A fling in the unsorted order moves the window by one full request
                        // length. With 100 stored stocks, MaxReqCount 37 and start 1, a downward
                        // fling asks from 38, and an upward fling from 38 clamps back to 1. This
                        // request runs in the foreground.
                        if (pageData.m_nSortType == 9
                                && scrollState == SCROLL_STATE_FLING) {
                            if (scrolldirection == 2) {
                                pageData.m_nSortStartPos = setSortStartPos(pageData.m_nSortStartPos -= MaxReqCount);
                            } else if (scrolldirection == 1) {
                                pageData.m_nSortStartPos = setSortStartPos(pageData.m_nSortStartPos += MaxReqCount);
                            }

                            createReq(false);
                            TztLog.e(
                                    "m_nSortStartPos",
                                    "1,pageData.m_nSortStartPos="
                                            + pageData.m_nSortStartPos);
                        } else if (scrollState == SCROLL_STATE_IDLE) {
                            // When scrolling stops, the window is re-centred on the visible rows,
                            // starting one third of a request length above the first visible row.
                            // First visible row 40 with MaxReqCount 37 gives 40 - 12 = 28, clamped
                            // by setSortStartPos. This request runs in the background.
                            scrolldmove = false;
                            pageData.m_nSortStartPos = setSortStartPos(firstVisibleItem
                                    - MaxReqCount / 3);
                            createReq(true);
                            TztLog.e(
                                    "m_nSortStartPos",
                                    "2,pageData.m_nSortStartPos="
                                            + pageData.m_nSortStartPos);
                        }
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // The direction comes from comparing against the previous first visible row
                    // stored on the page; if the position is unchanged, the direction stays as it
                    // was.
                    if (firstVisibleItem < htscStyleUserStocBang.this.firstVisibleItem) {
                        // 向上滚动
                        scrolldirection = 2;
                    } else if (firstVisibleItem > htscStyleUserStocBang.this.firstVisibleItem) {
                        // 向下滚动
                        scrolldirection = 1;
                    }
                    // The idle handler reads these page fields to place the next window.
                    htscStyleUserStocBang.this.firstVisibleItem = firstVisibleItem;
                    htscStyleUserStocBang.this.visibleItemCount = visibleItemCount;
                    htscStyleUserStocBang.this.totalItemCount = totalItemCount;

                }
            });
        }

        addView(m_ListView);

        // Shown instead of the list when the stored list is empty. Its image opens page 1107, the
        // same as the footer row.
        pStockEmptyLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(Pub.getLayoutID(getContext(), "tzt_userstockemptylayout"), null);
        pStockEmptyLayout.setOrientation(LinearLayout.VERTICAL);
        pStockEmptyLayout
                .setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                        m_nListViewHeight));
        pStockEmptyLayout.setGravity(Gravity.CENTER);
        pStockEmptyLayout.setPadding(0, record.Dip2Pix(30), 0, 0);

        ImageView v = (ImageView) pStockEmptyLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_adduserstock_image"));
        if (pageData.m_nPageType == 12102) {
            v.setImageResource(Pub.getDrawabelID(getContext(), "tzt_bellowggqqlocaluserstock"));
        } else {
            v.setImageResource(Pub.getDrawabelID(getContext(), "tzt_bellowlocaluserstock"));
        }
        if (v != null) {
            v.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (pageData.m_nPageType == 12102) {
                        TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
                    }
                    ChangePage(1107, true);
                }
            });
        }

        addView(pStockEmptyLayout);

        // Runs after both the list and the panel have been added, because it switches their
        // visibility. On pages other than 1516 it changes nothing.
        this.onStockEmpty();
    }

    /**
     * Clamps a 1-based start so the window stays inside the stored list. With 100 stocks and
     * MaxReqCount 37, a start of 70 becomes 64 and -5 becomes 1. With 20 stocks every start ends
     * as 1, because 20 - 37 + 1 is negative.
     */
    public int setSortStartPos(int offsetPos) {
        if (offsetPos > Rc.m_vUserStock.size() - MaxReqCount) {
            offsetPos = Rc.m_vUserStock.size() - MaxReqCount + 1;
        }
        if (offsetPos <= 0) {
            offsetPos = 1;
        }

        return offsetPos;
    }

    /**
     * Only page 1516 reacts here. A non-empty stored list shows the list; an empty or null one
     * shows the add-stock panel.
     */
    public void onStockEmpty() {
        if (pageData.m_nPageType == 1516) {
            if (Rc.m_vUserStock != null
                    && Rc.m_vUserStock.size() > 0) {
                m_ListView.setVisibility(View.VISIBLE);
                pStockEmptyLayout.setVisibility(View.GONE);
            } else {
                pStockEmptyLayout.setVisibility(View.VISIBLE);
                m_ListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the page from top to bottom: chart container, marker line, label row with its
     * open/close button, and finally the list. It then creates the chart for m_nCurrentSelCode.
     */
    public void onInitComm() {// 主要负责页面的窗口布局，包括Title等等
        removeAllViews();// 清空所有子窗口
        LinearLayout.LayoutParams pRrameter = null;
        // The slot list always gets three entries; a code missing from the config becomes ""
        // through getStockCode.
        m_AyCodeList.clear();
        m_AyCodeList.add(pSplitScreenData.getStockCode(0));
        m_AyCodeList.add(pSplitScreenData.getStockCode(1));
        m_AyCodeList.add(pSplitScreenData.getStockCode(2));
        mDaPanList = pSplitScreenData.getDaPanList();
        this.setOrientation(LinearLayout.VERTICAL);

        LinearLayout pLayout = new LinearLayout(getContext());
        pRrameter = new LinearLayout.LayoutParams(GetBodyWidth(),
                m_nTopLayoutHeight);
        pLayout.setLayoutParams(pRrameter);
        pLayout.setOrientation(LinearLayout.HORIZONTAL);// 列
        pLayout.setBackgroundColor(Pub.getColor(getContext(),
                "tzt_userstockbang_toptrend_bgcolor"));

        pRrameter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pRrameter.gravity = Gravity.CENTER;
        pRrameter.weight = 1.0f;

        LinearLayout.LayoutParams pLabParameter = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);// 用于最新价和股票名称拟合
        pLabParameter.gravity = Gravity.CENTER;
        pLabParameter.weight = 1.0f;

        // The chart height is the strip height minus the label row.
        int m_nTopTrendHeight = m_nSplitScreenViewHeight - m_nTopLayoutHeight;
        // An existing chart container is emptied and kept. It is added to the page again on
        // every build.
        if (m_vLayoutTrend != null) {
            m_vLayoutTrend.removeAllViews();
        } else {// 限定分时最大高度
            m_vLayoutTrend = new LinearLayout(getContext());
            m_vLayoutTrend.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                    m_nTopTrendHeight));
            m_vLayoutTrend.setGravity(Gravity.CENTER);
        }
        // Added before the marker line and the labels, so the chart sits at the top of the page.
        addView(m_vLayoutTrend);
        vLayoutLine = new LinearLayout(getContext());
        vLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                record.Dip2Pix(2)));
        vLayoutLine.setOrientation(LinearLayout.HORIZONTAL);
        vLayoutLine.setBackgroundColor(Pub.getColor(getContext(),
                "tzt_userstockbang_toptrend_bgcolor"));

        // The markers use the same weighted parameters as the labels below, so each marker lines
        // up with its label. The fixed-width spacer at the end matches the width of the open/close
        // column.
        vLayoutLine.addView(onInitSelViewLeft(pRrameter));
        vLayoutLine.addView(onInitSelViewCenter(pRrameter));
        vLayoutLine.addView(onInitSelViewRight(pRrameter));
        vLayoutLine.addView(onInitlineRight());
        this.addView(vLayoutLine);

        pLayout.addView(onInitLayoutLeftView(pRrameter, pLabParameter));
        pLayout.addView(onInitVerLine());
        pLayout.addView(onInitLayoutCenterView(pRrameter, pLabParameter));
        pLayout.addView(onInitVerLine());
        pLayout.addView(onInitLayoutRightView(pRrameter, pLabParameter));
        LinearLayout pLayoutOpenClose = (LinearLayout) onInitOpenCloseTrend();
        pLayout.addView(pLayoutOpenClose);

        this.addView(pLayout);

        // Restores the stored collapsed state: the chart and the marker line are hidden, and the
        // button shows the down arrow.
        if (!record.m_nTopSplitTrendVisable) {
            m_vLayoutTrend.setVisibility(View.GONE);
            vLayoutLine.setVisibility(View.GONE);
            _BtnOpenCloseTrend.setBackgroundResource(Pub
                    .getDrawabelID(getContext(), "tzt_downarrow"));
        }
        // The chart is created only after the marker views exist, because onInitTrendCanvas
        // changes their visibility.
        onInitTrendCanvas(m_nCurrentSelCode);

        // With the chart hidden, the list gets the body height minus one table title and minus one
        // line height plus 5 dp. With the chart shown, the full strip height replaces the table
        // title in that sum.
        int m_nListViewHeigth = 0;
        if (m_vLayoutTrend == null || m_vLayoutTrend.getVisibility() == View.GONE) {// m_vLayoutTrend有可能释放
            m_nListViewHeigth = GetBodyHeight() - record.getTableTitleHeight()
                    - record.Dip2Pix(record.m_nLineHeight + 5);
        } else {
            m_nListViewHeigth = GetBodyHeight() - m_nSplitScreenViewHeight
                    - record.Dip2Pix(record.m_nLineHeight + 5);
        }

        this.onInitUserStock(m_nListViewHeigth);
    }

    /**
     * Builds one clickable label column, with the price above the name and change. Its "left" tag
     * is how pChildLayoutCLkListener selects slot 0; the center and right builders repeat this
     * with the tags "center" and "right".
     */
    protected View onInitLayoutLeftView(LinearLayout.LayoutParams pRrameter,
                                        LinearLayout.LayoutParams pLabParameter) {
        LinearLayout pLayout = new LinearLayout(getContext());
        pLayout.setGravity(Gravity.CENTER);
        pLayout.setLayoutParams(pRrameter);
        pLayout.setOrientation(LinearLayout.VERTICAL);
        _vStockPriceViewLeft = new TextView(pLayout.getContext());
        _vStockPriceViewLeft.setLayoutParams(pLabParameter);
        _vStockPriceViewLeft.setGravity(Gravity.CENTER);
        _vStockPriceViewLeft.setText("");
        _vStockPriceViewLeft.setTextSize(this.record.m_nMainFont + 2);
        _vStockInfoViewLeft = new TextView(pLayout.getContext());
        _vStockInfoViewLeft.setLayoutParams(pLabParameter);
        _vStockInfoViewLeft.setGravity(Gravity.CENTER);
        _vStockInfoViewLeft.setText("");
        _vStockInfoViewLeft.setSingleLine(true);

        pLayout.setOnClickListener(pChildLayoutCLkListener);
        pLayout.setTag("left");

        pLayout.addView(_vStockPriceViewLeft);
        pLayout.addView(_vStockInfoViewLeft);

        return pLayout;
    }

    protected View onInitLayoutCenterView(LinearLayout.LayoutParams pRrameter,
                                          LinearLayout.LayoutParams pLabParameter) {
        LinearLayout pLayout = new LinearLayout(getContext());
        pLayout.setGravity(Gravity.CENTER);
        pLayout.setLayoutParams(pRrameter);
        pLayout.setOrientation(LinearLayout.VERTICAL);

        _vStockPriceViewCenter = new TextView(pLayout.getContext());
        _vStockPriceViewCenter.setLayoutParams(pLabParameter);
        _vStockPriceViewCenter.setGravity(Gravity.CENTER);
        _vStockPriceViewCenter.setText("");
        _vStockPriceViewCenter.setTextSize(this.record.m_nMainFont + 2);
        _vStockInfoViewCenter = new TextView(pLayout.getContext());
        _vStockInfoViewCenter.setLayoutParams(pLabParameter);
        _vStockInfoViewCenter.setGravity(Gravity.CENTER);
        _vStockInfoViewCenter.setText("");
        _vStockInfoViewCenter.setSingleLine(true);

        pLayout.setOnClickListener(pChildLayoutCLkListener);
        pLayout.setTag("center");

        pLayout.addView(_vStockPriceViewCenter);
        pLayout.addView(_vStockInfoViewCenter);

        return pLayout;
    }

    protected View onInitLayoutRightView(LinearLayout.LayoutParams pRrameter,
                                         LinearLayout.LayoutParams pLabParameter) {
        LinearLayout pLayout = new LinearLayout(getContext());
        pLayout.setGravity(Gravity.CENTER);
        pLayout.setLayoutParams(pRrameter);
        pLayout.setOrientation(LinearLayout.VERTICAL);

        _vStockPriceViewRight = new TextView(pLayout.getContext());
        _vStockPriceViewRight.setLayoutParams(pLabParameter);
        _vStockPriceViewRight.setGravity(Gravity.CENTER);
        _vStockPriceViewRight.setText("");
        _vStockPriceViewRight.setTextSize(this.record.m_nMainFont + 2);
        _vStockInfoViewRight = new TextView(pLayout.getContext());
        _vStockInfoViewRight.setLayoutParams(pLabParameter);
        _vStockInfoViewRight.setGravity(Gravity.CENTER);
        _vStockInfoViewRight.setText("");
        _vStockInfoViewRight.setSingleLine(true);

        pLayout.setOnClickListener(pChildLayoutCLkListener);
        pLayout.setTag("right");

        pLayout.addView(_vStockPriceViewRight);
        pLayout.addView(_vStockInfoViewRight);

        return pLayout;
    }

    /**
     * Starts VISIBLE, so slot 0 looks selected until onInitTrendCanvas sets the real state.
     */
    protected View onInitSelViewLeft(LinearLayout.LayoutParams pRrameter) {

        _vStockSelViewLeft = new TextView(getContext());
        _vStockSelViewLeft.setLayoutParams(pRrameter);
        _vStockSelViewLeft.setBackgroundResource(Pub.getDrawabelID(
                getContext(), "tzthqreportsplitsreenkuohu"));
        _vStockSelViewLeft.setVisibility(View.VISIBLE);

        return _vStockSelViewLeft;
    }

    protected View onInitSelViewCenter(LinearLayout.LayoutParams pRrameter) {

        _vStockSelViewCenter = new TextView(getContext());
        _vStockSelViewCenter.setLayoutParams(pRrameter);
        _vStockSelViewCenter.setBackgroundResource(Pub
                .getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
        // The center marker starts hidden, and so does the right one.
        _vStockSelViewCenter.setVisibility(View.INVISIBLE);

        return _vStockSelViewCenter;
    }

    protected View onInitSelViewRight(LinearLayout.LayoutParams pRrameter) {
        _vStockSelViewRight = new TextView(getContext());
        _vStockSelViewRight.setLayoutParams(pRrameter);
        _vStockSelViewRight.setBackgroundResource(Pub
                .getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
        _vStockSelViewRight.setVisibility(View.INVISIBLE);
        return _vStockSelViewRight;
    }

    /**
     * Empty spacer as wide as the open/close column, so the three markers have the same widths as
     * the label columns above them.
     */
    protected View onInitlineRight() {
        LinearLayout pLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams pRrameter = null;
        pRrameter = new LinearLayout.LayoutParams(record.Dip2Pix(20),
                LinearLayout.LayoutParams.MATCH_PARENT);
        pLayout.setGravity(Gravity.CENTER);
        pLayout.setLayoutParams(pRrameter);
        pLayout.setOrientation(LinearLayout.VERTICAL);
        return pLayout;
    }

    /**
     * The button and its surrounding column both carry the "openclosebtn" tag, so a tap on either
     * one toggles the chart.
     */
    protected View onInitOpenCloseTrend() {
        LinearLayout pLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams pRrameter = null;
        pRrameter = new LinearLayout.LayoutParams(record.Dip2Pix(20),
                LinearLayout.LayoutParams.MATCH_PARENT);
        pLayout.setGravity(Gravity.CENTER);
        pLayout.setLayoutParams(pRrameter);
        pLayout.setOrientation(LinearLayout.VERTICAL);

        _BtnOpenCloseTrend = new Button(pLayout.getContext());
        pRrameter = new LinearLayout.LayoutParams(record.Dip2Pix(12),
                record.Dip2Pix(12));
        _BtnOpenCloseTrend.setLayoutParams(pRrameter);
        _BtnOpenCloseTrend.setPadding(0, 0, m_nBorderPadding, 0);
        _BtnOpenCloseTrend.setGravity(Gravity.CENTER);
        _BtnOpenCloseTrend.setText("");
        _BtnOpenCloseTrend.setBackgroundResource(Pub
                .getDrawabelID(getContext(), "tzt_uparrow"));

        _BtnOpenCloseTrend.setOnClickListener(pChildLayoutCLkListener);
        _BtnOpenCloseTrend.setTag("openclosebtn");

        pLayout.setOnClickListener(pChildLayoutCLkListener);
        pLayout.setTag("openclosebtn");

        pLayout.addView(_BtnOpenCloseTrend);

        return pLayout;
    }

    /**
     * Narrow divider between label columns, as tall as the label row.
     */
    protected View onInitVerLine() {
        LinearLayout.LayoutParams pRrameter = new LinearLayout.LayoutParams(
                record.Dip2Pix(2), m_nTopLayoutHeight);

        TextView v = new TextView(getContext());
        v.setLayoutParams(pRrameter);
        v.setTextColor(Pub.getColor(getContext(),
                "tzt_userstockbang_split_color"));

        return v;
    }

    /**
     * Brings the slot back into range and shows its marker, then sets the shared FormBase code
     * with type 0. It stops and drops any old chart, then creates page 1627 sized to the chart
     * area inside m_vLayoutTrend.
     */
    protected void onInitTrendCanvas(int nCurrentSelCode) {

        int m_nTopTrendHeight = m_nSplitScreenViewHeight - m_nTopLayoutHeight;

        // Wraps around: with three slots, 3 becomes 0 and -1 becomes 2. The field is updated as
        // well, so later swipes continue from the wrapped value.
        if (nCurrentSelCode >= m_AyCodeList.size()) {
            nCurrentSelCode = 0;
            m_nCurrentSelCode = nCurrentSelCode;
        }
        if (nCurrentSelCode < 0) {
            nCurrentSelCode = m_AyCodeList.size() - 1;
            m_nCurrentSelCode = nCurrentSelCode;
        }

        if (nCurrentSelCode == 0) {
            _vStockSelViewLeft.setVisibility(View.VISIBLE);
            _vStockSelViewCenter.setVisibility(View.INVISIBLE);
            _vStockSelViewRight.setVisibility(View.INVISIBLE);

        } else if (nCurrentSelCode == 1) {
            _vStockSelViewLeft.setVisibility(View.INVISIBLE);
            _vStockSelViewCenter.setVisibility(View.VISIBLE);
            _vStockSelViewRight.setVisibility(View.INVISIBLE);

        } else if (nCurrentSelCode == 2) {
            _vStockSelViewLeft.setVisibility(View.INVISIBLE);
            _vStockSelViewCenter.setVisibility(View.INVISIBLE);
            _vStockSelViewRight.setVisibility(View.VISIBLE);
        }

        // The selected index code becomes the current stock in FormBase before the chart page is
        // created.
        FormBase.m_StockCode = m_AyCodeList.get(nCurrentSelCode);
        FormBase.m_byteStockType = 0;

        // The old chart's timer is stopped before the chart is dropped, so only one chart keeps
        // refreshing.
        if (vTrendCanvas != null) {
            vTrendCanvas.CancelRefreshTimer();
            vTrendCanvas = null;
        }
        CRect pRc = new CRect(0, 0, GetBodyWidth() - this.m_nBorderPadding,
                m_nTopTrendHeight);
        // The chart is created through the page manager with pRc, which is the body width minus
        // the border padding by the chart height.
        vTrendCanvas = (TrendCanvas) m_pCallBack.getPageManager().createPage(
                m_pCallBack.getActivity(), m_pCallBack, 1627, pRc, false, false);
        vTrendCanvas.setOnTouchListener(pTrendViewOnTouchListener);

        m_vLayoutTrend.removeAllViews();
        m_vLayoutTrend.addView(vTrendCanvas);
    }

    /**
     * Position of the last touch-down on the chart. Both are reset to 0 once a swipe is taken, so
     * one gesture changes the slot at most once.
     */
    private int _nTrendTouchDownX = 0;
    private int _nTrendTouchDownY = 0;

    // 在分时图上滑动切换显示的指数
    private OnTouchListener pTrendViewOnTouchListener = new OnTouchListener() {
        // On a move, if the horizontal offset from the touch-down is between 1 and 50 pixels, a
        // vertical offset below 50 selects the next slot and one above 50 selects the previous
        // slot. An offset of exactly 50 does nothing.
        public boolean onTouch(View v, MotionEvent event) {
            int nOffX;
            int nOffY;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                _nTrendTouchDownX = (int) event.getX();
                _nTrendTouchDownY = (int) event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                nOffX = (int) event.getX();
                nOffY = (int) event.getY();

                // A touch-down at x or y equal to 0 never starts a swipe, because both stored
                // values must be positive.
                if (_nTrendTouchDownX > 0 && _nTrendTouchDownY > 0 && Math.abs(nOffX-_nTrendTouchDownX)<=50 && Math.abs(nOffX-_nTrendTouchDownX)>0) {
                    if (nOffY - _nTrendTouchDownY < 50) {
                        m_nCurrentSelCode++;
                        _nTrendTouchDownX = 0;
                        _nTrendTouchDownY = 0;
                        onInitTrendCanvas(m_nCurrentSelCode);
                        TztLog.i("", "m_nCurrentSelCode ++");
                    } else if (nOffY - _nTrendTouchDownY > 50) {
                        m_nCurrentSelCode--;
                        _nTrendTouchDownX = 0;
                        _nTrendTouchDownY = 0;
                        onInitTrendCanvas(m_nCurrentSelCode);
                        TztLog.i("", "m_nCurrentSelCode --");
                    }
                }

            }


            // Returns true, so the chart consumes every touch on it.
            return true;
        }
    };

    /**
     * Chooses the onInitComm layout and the extra index request. onInit and createReq read it, so
     * a change takes effect from the next rebuild and request.
     */
    public boolean bHaveTrend = false;// 分时部分
    /**
     * Handles taps on the three label columns and on the open/close button, telling them apart by
     * view tag.
     */
    private OnClickListener pChildLayoutCLkListener = new OnClickListener() {
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            String sTag = (String) v.getTag();

            if (sTag != null) {
                // Tapping a label shows its marker and rebuilds the chart for that slot.
                if (sTag.equals("left")) {
                    _vStockSelViewLeft.setVisibility(View.VISIBLE);
                    _vStockSelViewCenter.setVisibility(View.INVISIBLE);
                    _vStockSelViewRight.setVisibility(View.INVISIBLE);
                    m_nCurrentSelCode = 0;
                    onInitTrendCanvas(m_nCurrentSelCode);
                } else if (sTag.equals("center")) {
                    _vStockSelViewLeft.setVisibility(View.INVISIBLE);
                    _vStockSelViewCenter.setVisibility(View.VISIBLE);
                    _vStockSelViewRight.setVisibility(View.INVISIBLE);
                    m_nCurrentSelCode = 1;
                    onInitTrendCanvas(m_nCurrentSelCode);
                } else if (sTag.equals("right")) {
                    _vStockSelViewLeft.setVisibility(View.INVISIBLE);
                    _vStockSelViewCenter.setVisibility(View.INVISIBLE);
                    _vStockSelViewRight.setVisibility(View.VISIBLE);
                    m_nCurrentSelCode = 2;
                    onInitTrendCanvas(m_nCurrentSelCode);
                } else if (sTag.equals("openclosebtn")) {
                    // 收起与展开

                    if (m_vLayoutTrend.getVisibility() == View.GONE) {
                        // The state is saved in record.m_nTopSplitTrendVisable so that onInitComm
                        // restores it on the next rebuild.
                        record.m_nTopSplitTrendVisable = true;
                        m_vLayoutTrend.setVisibility(View.VISIBLE);
                        vLayoutLine.setVisibility(View.VISIBLE);
                        _BtnOpenCloseTrend.setBackgroundResource(Pub
                                        .getDrawabelID(getContext(),
                                                "tzt_uparrow"));
                    } else {
                        record.m_nTopSplitTrendVisable = false;
                        m_vLayoutTrend.setVisibility(View.GONE);
                        vLayoutLine.setVisibility(View.GONE);
                        _BtnOpenCloseTrend.setBackgroundResource(Pub
                                        .getDrawabelID(getContext(),
                                                "tzt_downarrow"));
                    }

                    // Collapsed height is the body minus the label row, plus the 2 dp marker line,
                    // minus one line height plus 5 dp. Expanded height is the body minus the whole
                    // strip, with the same line allowance.
                    int m_nListViewHeigth = 0;
                    if (m_vLayoutTrend.getVisibility() == View.GONE) {
                        m_nListViewHeigth = GetBodyHeight()
                                - m_nTopLayoutHeight
                                + record.Dip2Pix(2)
                                - record.Dip2Pix(record.m_nLineHeight + 5);
                    } else {
                        m_nListViewHeigth = GetBodyHeight()
                                - m_nSplitScreenViewHeight
                                - record.Dip2Pix(record.m_nLineHeight + 5);
                    }

                    LinearLayout.LayoutParams pRrameter = new LinearLayout.LayoutParams(
                            GetBodyWidth(), m_nListViewHeigth);
                    m_ListView.setLayoutParams(pRrameter);
                    // The list's new height takes effect through RefreshLayout.
                    RefreshLayout();
                }
            }
        }
    };// end pChildLayoutCLkListener

    /**
     * Sends up to two requests. With the chart strip it sends an index request tagged DP, and
     * after the first call also a chart refresh. It then sends a ranking or watch-list request
     * chosen by page type. Other page types send only the index request, if there is one.
     */
    public void createReq(boolean bIsBackground) {
        Req pReq = null;
        if (bHaveTrend) {
            if (!bFirstCreatReq) {
                FormBase.m_StockCode = m_AyCodeList.get(m_nCurrentSelCode);
                FormBase.m_byteStockType = 0;
                vTrendCanvas.createReq(bIsBackground);
            }

            // The index request always runs in the background, whatever the caller asked, and uses
            // action 60 for the three configured codes.
            pReq = new Req(60, Req.HQ, this);
            pReq.m_PrivateData = PrivateData_DP;
            pReq.IsBg = true;// 单独刷新
            pReq.sendData();
        }
        // Cleared only after the chart check above, so only the very first call skips the chart
        // refresh.
        bFirstCreatReq = false;
        // Ranking pages use the action read in the constructor. Page 1516 uses action 60, the same
        // as the index request, which is why the private tag is needed.
        switch (pageData.m_nPageType) {
            case 1954: // 排行榜
            case 1953: // 排行榜
            case 1956: // 排行榜
                pReq = new Req(m_nPaiHangAction, Req.HQ, this);
                pReq.m_PrivateData = PrivateData_PaiHangBang;
                break;
            case 1516:// 本地自选股
                pReq = new Req(60, Req.HQ, this);
                pReq.m_PrivateData = PrivateData_USERSTOCK;
                break;
            default:

                return;
        }
        // Ranking and local pages set pReq above. For other page types only the DP request, if
        // any, was sent above.
        pReq.IsBg = bIsBackground;
        // Only this request follows the caller's background flag.
        pReq.sendData();
    }

    /**
     * Merges an answer into mUserStockList. For the watch list, a zero price resets a stored type
     * and triggers a new request; a full answer replaces the list and a partial answer is spliced
     * in at its window. A ranking answer replaces the list and always gets a footer row.
     */
    public void initData(Req req, List<StockListStruct> data) {
        if (req.m_PrivateData.equals(PrivateData_USERSTOCK)) {//
            boolean bChanged = false;
            for (int i = 0; i < data.size(); i++) {
                float price = Pub.parseFloat(data
                        .get(i).getZuixinPrice());
                // A price under 0.001, which includes any text that parses to 0, resets the
                // matching stored stock's type to 0. Only a type that was not already 0 counts as
                // a change, so the same stock cannot trigger a second re-request.
                if (price < 0.001f) {
                    for (int j = 0; j < Rc.m_vUserStock.size(); j++) {
                        if (data
                                .get(i).getStockCode()
                                .equals(Rc.m_vUserStock
                                        .get(j).m_StockCode)) {
                            if (Rc.m_vUserStock
                                    .get(j).m_StockType != 0) {
                                Rc.m_vUserStock
                                        .get(j).m_StockType = 0;
                                bChanged = true;
                            }
                            break;
                        }
                    }
                }
            }
            // 自选股有变化
            if (bChanged) {
                // The answer is dropped and the list is requested again in the background with the
                // updated types.
                createReq(true);
            } else {
                // When the answer has at least as many rows as there are stored stocks, it becomes
                // the list as it is.
                if (Rc.m_vUserStock.size() <= data
                        .size()) {
                    mUserStockList = data;

                    if (HaveBellowLocalUserStock()) {
                        mUserStockList.add(new StockListStruct()); // 显示当前自选股成功尾部
                    }
                } else {
                    // Any sort other than 9 first rebuilds the list as placeholders, so no rows
                    // from the previous order are left outside the window.
                    if (pageData.m_nSortType != 9) {
                        initStockList();
                    }

                    // The window start is 1-based in the request and 0-based here: req.startPos 11
                    // with 5 rows replaces indices 10 to 14. An old row is removed only when it is
                    // not the last row, so the trailing footer stays in place.
                    int startPos = req.startPos - 1;
                    for (int k = 0; k < data.size(); k++) {
                        if (mUserStockList.size() - 1 > startPos)
                            mUserStockList.remove(startPos);
                        data.get(k).setStockCodeName(
                                data.get(k).getStockCodeName());
                        mUserStockList.add(startPos, data.get(k));

                        startPos++;
                    }
                }
            }
        } else if (req.m_PrivateData.equals(PrivateData_PaiHangBang)) {

            // Answers to action 20199 lose their first row before use.
            if (req.action == 20199 && data != null && data.size() > 0) {// 20199需要去掉首条
                data.remove(0);
            }

            mUserStockList = (data == null) ? new ArrayList<StockListStruct>()
                    : data;
            // Added on ranking pages whatever the footer option says.
            mUserStockList.add(new StockListStruct()); // 显示当前自选股成功尾部
        }
    }

    // 合成请求协议包
    public byte[] setData(Req req) throws Exception {
        // Builds the request fields according to the private tag. Exceptions are logged and
        // swallowed, and every path except action 117 returns null.
        try {
            // The index request asks for three rows from position 0, with sort 9 and direction 0,
            // using the joined config codes as Grid.
            if (req.m_PrivateData.equals(PrivateData_DP)) {
                req.addFunction();
                req.SetString("StartPos", "0");
                req.SetString("MaxCount", "" + 3);
                req.SetString("Grid", pSplitScreenData.getStockListString());
                req.SetString("StockIndex", "1");
                req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
                req.SetString("AccountIndex", "9");// 排序类型
                req.SetString("Direction", "0");// 排序方向
                req.SetString("NewMarketNo", "1");
            } else if (req.m_PrivateData.equals(PrivateData_USERSTOCK)) {
                // An empty stored list is loaded first; if it is still empty, the default stocks
                // are added before the Grid string is built.
                if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
                    record.ReadUserStock();
                }
                if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
                    // 强制添加默认自选股
                    record.InitLocalSelfStock();
                }

                String pList = "";
                if (mUserStockList != null && mDragAdapter != null && mDragAdapter.getCount() > 0 && req.IsBg) {
                    pList = record.GetRecentStockString(Rc.m_vUserStock);
                } else {
                    pList = record.GetRecentStockString(Rc.m_vUserStock);
                }

                // req.startPos records where the window starts, so initData knows where to splice
                // the answer rows.
                req.addFunction();
                req.startPos = pageData.m_nSortStartPos;
                req.SetString("StartPos", "" + pageData.m_nSortStartPos);
                req.SetString("MaxCount", "" + MaxReqCount);
                req.SetString("Grid", pList);
                req.SetString("StockIndex", "1");
                req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
                TztLog.e("m_nSortType", "htscStyleUserStocBang.setData.m_nSortType=" + pageData.m_nSortType);
                req.SetString("AccountIndex", "" + pageData.m_nSortType);// 排序类型
                // The direction sent is m_nUpDown modulo 2: states 0 and 2 send 0, and state 1
                // sends 1.
                req.SetString("Direction", pageData.m_nUpDown % 2 + "");// 排序方向
                req.SetString("Lead", "1");
                req.SetString("NewMarketNo", "1");
                req.SetString("iPhoneKey", record.getImeiImsi());
                TztLog.e("stockList", pList + "UserStockCanvas");
            } else if (req.m_PrivateData.equals(PrivateData_PaiHangBang)) {
                req.addFunction();
                req.SetString("StartPos", "" + pageData.m_nSortStartPos);
                req.SetString("MaxCount", "" + pageData.m_nMaxCount);
                req.SetString("AccountIndex", "" + pageData.m_nSortType);// 排序类型
                req.SetString("Direction", pageData.m_nUpDown % 2 + "");// 排序方向
                req.SetString("StockCode", pageData.m_sInfoString);
                req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
                // Action 20197 leaves out Lead, and action 20199 sends NewMarketNo 0 instead of 1.
                if (req.action != 20197) {// 不给服务器一个值
                    req.SetString("Lead", "1");
                }
                if (req.action == 20199) {
                    req.SetString("NewMarketNo", "0");
                } else {
                    req.SetString("NewMarketNo", "1");
                }

                TztLog.e("m_nSortStartPos", pageData.m_nSortStartPos + "");

            }else if (req.action == 117 && record.m_ChiCangStock != null) {
              // For action 117, when record.m_ChiCangStock is present, that object builds the
              // request bytes.
              return  record.m_ChiCangStock.setQueryChiCangStock(req);
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    // 错误处理
    public void SetReqErrorMsg(String strMsg, int nErrorNo, Req req) {
        if (m_bHaveSending) {
            sendData(false, true, 100);
        }
        // Error number -1 stops here without any message. Other errors are shown only for
        // foreground requests that carry text: as a dialog when req.errorNo is negative, and as an
        // error message otherwise.
        if (nErrorNo == -1) {
            return;
        }
        if (!Pub.IsStringEmpty(strMsg) && !req.IsBg) {
            if (req.errorNo < 0) {
                this.startDialog(pageData.m_nPageType, "", strMsg, 3);
            } else {
                showErrorMessage(strMsg, nErrorNo);
            }
        }
    }

    /**
     * Synchronized, so answers that arrive together are handled one at a time. Every answer,
     * whatever its tag, ends in dealAfterGetData.
     */
    public synchronized void getData(Req req) throws Exception {
        if (req.m_PrivateData.equals(PrivateData_DP)) {
            getDP(req);
            // m_bCreateReqed is set only after an index answer.
            m_bCreateReqed = true;
        } else if (req.m_PrivateData.equals(PrivateData_USERSTOCK)) {
            getSelf(req);
        } else if (req.m_PrivateData.equals(PrivateData_PaiHangBang)) {
            getSelf(req);
        }else if (req.action == 117  && record.m_ChiCangStock != null) {
            record.m_ChiCangStock.getQueryChiCangStock(req);
        }
        dealAfterGetData(req);
    }

    /**
     * Parses the index answer into m_AyDataStructList. Every exit returns true, so callers never
     * see a failure. A non-positive ErrorNo, an empty Grid, no rows, or a missing or oversize
     * BinData each leave the previous rows in place.
     */
    public boolean getDP(Req req) throws Exception {
        int nRetCode = req.Ans.GetInt("ErrorNo");
        if (nRetCode <= 0) {
            return true;
        }
        String strGrid = req.Ans.GetString("Grid");
        if ((strGrid == null || strGrid.equals(""))) {
            return true;
        }
        String[][] pList = Req.parseDealInfo(strGrid, nRetCode);
        if (pList == null || pList.length <= 0) {
            return true;

        } else {
            // BinData arrives Base64-encoded and is read as a two-byte prefix followed by one byte
            // per grid cell. A decoded length above 20000 bytes is rejected.
            byte[] strBinData = req.Ans.GetBytes("BinData");
            if (strBinData != null) {
                strBinData = Base64.decode(strBinData, 0,
                        strBinData.length, Base64.DEFAULT);
            }
            int strBinDataLen = strBinData == null ? -1 : strBinData.length;
            if (strBinDataLen < 0 || strBinDataLen > 20000) {
                return true;
            }
            int nPointer = 0;
            int i;
            // The first two bytes are read and discarded to step past the prefix.
            req.getInt(strBinData, nPointer, 1);
            nPointer += 1;
            req.getInt(strBinData, nPointer, 1);
            nPointer += 1;
            // One entry for each byte after the prefix.
            int[] AnalyData = new int[strBinDataLen - 2];
            for (i = 0; i < AnalyData.length; i++) {
                AnalyData[i] = req.getInt(strBinData, nPointer, 1);
                nPointer += 1;
            }
            // Each byte is turned into an RGB colour.
            int[] nCallRgb = rgbself(AnalyData);
            this.m_AyDataStructList.clear();
            // Row 0 of the grid is skipped. Each later row gives the name in column 0, the price
            // in column 1, the change in column 2 and the code in the last column.
            for (i = 1; i < pList.length; i++) {
                String[] sData = pList[i];
                TempDataStruct pTempDataStruct = new TempDataStruct();
                pTempDataStruct._sStockName = sData[0];
                pTempDataStruct._sStockCode = sData[sData.length - 1];
                pTempDataStruct._sStockPrice = sData[1];
                pTempDataStruct._sStockUpDown = sData[2];
                // Colours are indexed row by row across the whole grid. With 4 columns, row 1
                // reads its price colour at 4 * 1 + 1 = 5 and its change colour at 6. Because the
                // prefix has been removed, index 0 is the first cell's byte.
                pTempDataStruct._nStockPriceColor = nCallRgb[sData.length * i
                        + 1];
                pTempDataStruct._nStockUpDownColor = nCallRgb[sData.length * i
                        + 2];
                pTempDataStruct._sStockName = Pub
                        .substringNumdot(pTempDataStruct._sStockName);//
                this.m_AyDataStructList.add(pTempDataStruct);
            }
        }
        return true;
    }

    @SuppressLint("WrongCall")
    @Override
    public void doDealAfterGetData(Req req) {
        // The index answer and the watch-list answer both use action 60, so either one refreshes
        // the labels. The labels are set only when at least three index rows are held.
        if (req.action == 60) {
            if (m_AyDataStructList != null && m_AyDataStructList.size() >= 3) {
                for (int i = 0; i < m_AyDataStructList.size(); i++) {
                    TempDataStruct pTempDataStruct = m_AyDataStructList.get(i);
                    if (pTempDataStruct == null) {
                        return;
                    }
                    String sInfo = pTempDataStruct._sStockName + "  "
                            + pTempDataStruct._sStockUpDown;
                    // The info text is the name, two spaces, then the change. The name span gets
                    // the font colour and the change span gets the change colour; the change
                    // span's start is found with indexOf on the combined text.
                    SpannableString ss = new SpannableString(sInfo);
                    ss.setSpan(new ForegroundColorSpan(Pub.fontColor),
                            0, pTempDataStruct._sStockName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(
                                    pTempDataStruct._nStockUpDownColor),
                            sInfo.indexOf(pTempDataStruct._sStockUpDown),
                            sInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Each row goes into the slot whose configured code matches it; rows that
                    // match no slot are ignored.
                    if (pTempDataStruct._sStockCode.equals(pSplitScreenData
                            .getStockCode(0)) == true) {
                        _vStockPriceViewLeft.setText(pTempDataStruct._sStockPrice);
                        _vStockPriceViewLeft
                                .setTextColor(pTempDataStruct._nStockPriceColor);
                        _vStockInfoViewLeft.setText(ss);
                        _vStockInfoViewLeft.setTextSize(this.record.m_nMainFont - 4);
                    } else if (pTempDataStruct._sStockCode.equals(pSplitScreenData
                            .getStockCode(1)) == true) {
                        _vStockPriceViewCenter
                                .setText(pTempDataStruct._sStockPrice);
                        _vStockPriceViewCenter
                                .setTextColor(pTempDataStruct._nStockPriceColor);
                        _vStockInfoViewCenter.setText(ss);
                        _vStockInfoViewCenter
                                .setTextSize(this.record.m_nMainFont - 4);
                    } else if (pTempDataStruct._sStockCode.equals(pSplitScreenData
                            .getStockCode(2)) == true) {
                        _vStockPriceViewRight.setText(pTempDataStruct._sStockPrice);
                        _vStockPriceViewRight
                                .setTextColor(pTempDataStruct._nStockPriceColor);
                        _vStockInfoViewRight.setText(ss);
                        _vStockInfoViewRight
                                .setTextSize(this.record.m_nMainFont - 4);
                    }
                }// for
            }
        }

        // The adapter is pointed at the current list every time, because initData and
        // createBackReq replace mUserStockList with new list objects.
        mDragAdapter.setList(mUserStockList);
        mDragAdapter.notifyDataSetChanged();

        // When push is enabled, page 1516 registers the index rows with the push service on every
        // answer.
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush()) {//支持沪深数据推送

            if (pageData.m_nPageType == 1516) {// 自选股
                if (mDaPanList != null) {
                    record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(
                            this, new List[]{mDaPanList});
                }
            }
        }
    }// end doDealAfterGetData

    /**
     * Unpacks each byte as 3 bits red, 3 bits green and 2 bits blue, then scales each to the range
     * 0 to 252. For 200 this gives r = 6, g = 2, b = 0, which becomes rgb(216, 72, 0). A null
     * input returns null.
     */
    public int[] rgbself(int[] self) {
        if (self == null) {
            return null;
        }
        int rgb[] = new int[self.length];

        for (int i = 0; i < self.length; i++) {
            int r = (self[i] >> 5) % 8;
            int g = (self[i] >> 2) % 8;
            int b = (self[i] % 4);

            rgb[i] = Color.rgb(((r << 3) + r) * 4, ((g << 3) + g) * 4,
                    ((b << 4) + (b << 2) + b) * 4);

        }
        return rgb;
    }

    /**
     * On page 1516 it matches the row list against the stored stocks, then requests. On every
     * other page it only sends a background request.
     */
    public void createBackReq(boolean bIsBackground) {
        super.createBackReq(bIsBackground);
        if (pageData.m_nPageType == 1516) {// 自选股

            m_ListView.createBackReq(bIsBackground);

            if (bHaveTrend) {
                if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
                    record.ReadUserStock();
                }
            }

            if (Rc.m_vUserStock != null
                    && Rc.m_vUserStock.size() > 0) {
                // In the unsorted order the list is rebuilt in stored order. Each stored code
                // reuses the existing row with the same code, ignoring case; codes with no row get
                // placeholders. Added or removed stocks therefore show up without waiting for an
                // answer.
                if (pageData.m_nSortType == 9 && mUserStockList != null
                        && Rc.m_vUserStock != null) {//
                    int userSize = Rc.m_vUserStock.size();
                    // The footer is left out of the search: ten rows with the footer option on
                    // means only the first nine are searched.
                    int stockSize = mUserStockList.size()
                            - (HaveBellowLocalUserStock() ? 1 : 0);
                    boolean findStock;
                    List<StockListStruct> temp = new ArrayList<StockListStruct>();
                    // Each stored code scans the rows until it finds a match. If the stored list
                    // contains a code twice, both entries reuse the first matching row.
                    for (int i = 0; i < userSize; i++) {
                        findStock = false;
                        for (int j = 0; j < stockSize; j++) {
                            if (Rc.m_vUserStock.get(i).m_StockCode
                                    .equalsIgnoreCase(mUserStockList.get(j)
                                            .getStockCode())) {
                                temp.add(mUserStockList.get(j));
                                findStock = true;
                                break;
                            }
                        }
                        if (!findStock) {
                            temp.add(initStock(i));
                        }
                    }
                    mUserStockList = temp;

                    if (HaveBellowLocalUserStock()) {
                        mUserStockList.add(new StockListStruct()); // 显示当前自选股成功尾部
                    }
                    mDragAdapter.setList(mUserStockList);
                    mDragAdapter.notifyDataSetChanged();
                    // The window start is clamped again, because the stored list may now be
                    // shorter than before.
                    pageData.m_nSortStartPos = setSortStartPos(pageData.m_nSortStartPos);// 数据合并同步重置排序开始剩余量
                }
                m_ListView.setVisibility(VISIBLE);
                m_ListViewTitle.setVisibility(VISIBLE);

                pStockEmptyLayout.setVisibility(View.GONE);
                // This branch only runs on page 1516, so the flag is false and the request runs in
                // the foreground.
                createReq((pageData.m_nPageType != 1516));// 本地自选股立即请求
            } else {
                // With no stored stocks, the list is emptied and the add-stock panel replaces both
                // the list and the header.
                mUserStockList = new ArrayList<StockListStruct>();
                mDragAdapter.setList(mUserStockList);
                mDragAdapter.notifyDataSetChanged();

                pStockEmptyLayout.setVisibility(View.VISIBLE);
                m_ListView.setVisibility(View.GONE);
                m_ListViewTitle.setVisibility(GONE);

            }

            if (this.RefreshTimer == null
                    && Rc.CanRefreshTimer(this.pageData.m_nPageType)) {
                this.StartRefreshTimer(this, this.record.m_nHQRefreshTime);
            }

            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush()) {//支持沪深数据推送

                if (pageData.m_nPageType == 1516) {// 自选股
                    if (mDaPanList != null) {
                        record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(this, new List[]{mDaPanList});
                    }
                }
            }
        } else {
            createReq(true);
        }
    }

    // 判断根据点击的position初始化标题的itemlayout
    public void onTitleClick(View view) {
        // Steps m_nUpDown through 0, 1, 2, updates the arrows for the tapped column, sets the sort
        // type and requests again. A view with no tag does nothing. An unknown tag returns after
        // the step and scroll, without sending a request.
        if (view.getTag() == null) {
            return;
        }
        m_ListView.scrollTo(0, 0);
        pageData.m_nUpDown = (pageData.m_nUpDown + 1) % 3;
        String sTag = view.getTag().toString();
        if (sTag.equals("tagname")) {// 点击股票名称

            tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
            tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));

            tztStockCodeNameImage.setImageResource(Pub
                    .getDrawabelID(getContext(),
                            tztUpDownFlag[2][pageData.m_nUpDown]));
            tztStockCodePriceImage.setImageResource(Pub
                    .getDrawabelID(getContext(), "tztthirdpoint"));
            tztStockWillchangeImage.setImageResource(Pub
                    .getDrawabelID(getContext(), "tztthirdpoint"));
            // Name sorts use type 7 and price sorts use type 8. The change column uses 0, 10 or 4
            // on page 1516, depending on the column mode, and 0 on other pages.
            pageData.m_nSortType = 7;

            tztStockCodeName.setText(sStockCodeName
                    + (bHaveStringUpDownFlag ? tztUpDownFlag[1][pageData.m_nUpDown] : ""));

        } else if (sTag.equals("tagnewprice")) {// 点击最新价

            tztZuixinPrice.setText(sZuixinPrice
                    + (bHaveStringUpDownFlag ? tztUpDownFlag[1][pageData.m_nUpDown] : ""));
            tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
            tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));

            tztStockCodePriceImage.setImageResource(Pub
                    .getDrawabelID(getContext(),
                            tztUpDownFlag[2][pageData.m_nUpDown]));
            tztStockCodeNameImage.setImageResource(Pub
                    .getDrawabelID(getContext(), "tztthirdpoint"));
            tztStockWillchangeImage.setImageResource(Pub
                    .getDrawabelID(getContext(), "tztthirdpoint"));
            pageData.m_nSortType = 8;

        } else if (sTag.equals("tagzhangdie")) {// 点击涨幅

            tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex]
                    + (bHaveStringUpDownFlag ? tztUpDownFlag[1][pageData.m_nUpDown] : ""));
            tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
            tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));

            tztStockWillchangeImage.setImageResource(Pub
                    .getDrawabelID(getContext(),
                            tztUpDownFlag[2][pageData.m_nUpDown]));
            tztStockCodeNameImage.setImageResource(Pub
                    .getDrawabelID(getContext(), "tztthirdpoint"));
            tztStockCodePriceImage.setImageResource(Pub
                    .getDrawabelID(getContext(), "tztthirdpoint"));

            if (pageData.m_nPageType == 1516) { // 本地自选股
                switch (currentWillChangIndex) {
                    case 0:// 涨跌幅
                        pageData.m_nSortType = 0;
                        break;
                    case 1://  涨跌额
                        pageData.m_nSortType = 10;
                        break;
                    case 2: // 成交金额
                        pageData.m_nSortType = 4;
                        break;
                    default:
                        break;
                }
            } else {
                pageData.m_nSortType = 0;
            }
        } else {
            return;
        }
        // When the cycle comes back to 0, row 0 holds "2", so the column choice is replaced by
        // sort 9 with direction 0. From a fresh 1516 page, successive taps give ↓ with direction
        // 1, then ↑ with direction 0, then the unsorted order.
        if (Pub
                .parseInt(tztUpDownFlag[0][pageData.m_nUpDown]) == 2) {
            pageData.m_nSortType = 9;
            pageData.m_nUpDown = 0;
        }

        TztLog.e("m_nSortType", "htscStyleUserStocBang.onTitleClick.m_nSortType="
                + pageData.m_nSortType);
        // The request runs in the foreground, so errors from it are shown.
        this.createReq(false);
    }

    /**
     * Reads the config switch for the trailing add-stock row. initStockList, initData and
     * createBackReq check it before adding the footer, and getView checks it before drawing it.
     */
    public boolean HaveBellowLocalUserStock() {
        return Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isHaveBellowLocalUserStock();
    }

    @Override
    public void setTitle() {
        // Only pages that have a title bar set the title text.
        if (!pageData.m_bHaveNotTtitleBar) {
            pageData.m_sTitle = "自选股";
            setSelfTitle();
        }
    }

    public void setSelfTitle() {
        if (!pageData.m_bHaveNotTtitleBar) {
            setTitle(pageData.m_sTitle,
                    "",//
                    "");
        }
    }

    /**
     * Returns its argument unchanged, so header texts are shown exactly as given.
     */
    public String TiHuanTuPian(String sContent) {

        return sContent;

    }

    /**
     * Maps change text to a background image. "+1.23%" loses its "%" and gets the up image, and
     * "-0.50%" gets the down image. "0.00%", "--", "-.-", "-" and empty text all get the flat
     * image.
     */
    public int getWillchangeBgByRange(String pricer) {// 获取变化栏背景根据涨跌

        int nImageId = Pub.getDrawabelID(getContext(),
                "tzt_userstock_exchangeline_pingbg");// 取平盘颜色

        if (Pub.IsStringEmpty(pricer)) {
            return nImageId;
        }

        if (pricer.endsWith("%")) {
            pricer = pricer.substring(0, pricer.length() - 1);
        }

        if (pricer.startsWith("--") || pricer.startsWith("-.-")
                || pricer.equals("-") || pricer.equals("0.00")) {// 平盘
            nImageId = Pub.getDrawabelID(getContext(),
                    "tzt_userstock_exchangeline_pingbg");// 取平盘颜色
        } else {
            if (pricer.startsWith("-")) {// 跌
                nImageId = Pub.getDrawabelID(getContext(),
                        "tzt_userstock_exchangeline_downbg");// 取跌颜色
            } else {// 涨
                nImageId = Pub.getDrawabelID(getContext(),
                        "tzt_userstock_exchangeline_upbg");// 取涨颜色
            }
        }

        return nImageId;
    }
}
