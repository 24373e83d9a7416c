/*
 * Base view for a grouped stock quote screen: it turns server answers into rows of quote text with
 * per-cell colors, shows them in an expandable list and fills three index tiles above it. getInfo
 * dispatches on the answer's direction, getSelf decodes the grid and the Base64 color block, rgb
 * turns each color byte into an RGB value, parseToList builds StockListStruct rows, and initData
 * receives them. Groups live in the parallel arrays StockCodeList and TitleString, whose row views
 * come from the overridable getGroupView and getChildView. Refresh runs through auto-push, which
 * addresses groups by index plus 4, or through a repeating timer. Tapping a row or tile stores the
 * stock in shared statics and opens the detail page.
 */
package cnhj.basehqtrade.hkstocktong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.Refresh;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.HqTableIndex;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The class keeps the screen state shared by its helpers: the grouped rows, the menu table, the
 * last clicked view and the refresh mode taken from the edition settings.
 */
@SuppressLint("WrongCall")
public class htscStyleHKStockBase extends LayoutBase
{
	/**
	 * When true, the next getSelf copies every returned stock into the shared user stock vector
	 * and then clears this flag, so the copy happens once.
	 */
	public boolean m_bUserStockEmpty = false;
	public boolean m_bCreateReqed = false;

	/**
	 * Last view the user tapped; each click listener in this class stores its view here before
	 * acting.
	 */
	public View vClickedView = null;
	/**
	 * Height of ten list lines in pixels, set in the constructor.
	 */
	public int nPaiHangHeight = 0;
	public int nHqMenuAction = -1;
	/**
	 * Menu table filled by getCommonHqMenu; lookups here match column 0 against a name, column 1
	 * against a parent argument and column 2 against a menu key.
	 */
	public String[][] m_pMenuRect;
	public int HY_stockCodeZhangdiefu = 1; // 行业涨幅
	public int HY_sotckCodeZhangdiezhi = 4;// 行业涨跌值
	public int HY_stockCodeZuixinPrice = 3;// 所行业最新价
	public int HY_stockCodeLzgIndex = 1;// 领涨股涨跌幅索引
	/**
	 * These initializers run after the superclass constructor returns, so getContext and record
	 * are already usable here.
	 */
	public int nStockIndexBgColor = Pub.getColor(getContext(), "tzt_HKStockBase_3dapan_bgcolor");
	public int nDapanTopLineColor = Pub.getColor(getContext(), "tzt_HKStockBase_3dapantopspace_bgcolor");
	/**
	 * Replaced by a fixed 37 dip in the constructor when the general edition is active.
	 */
	public int m_nGroupTitleHegiht = record.Dip2Pix(record.m_nLineHeight);
	public int m_nBodyLineHegiht = record.Dip2Pix(record.m_nLineHeight);
	public ExpandableListView expandableListView = null;
	public ExpandableListAdapter adapter = null;
	/**
	 * One list of StockListStruct per group; index i lines up with TitleString[i], and the adapter
	 * reads group and child counts from it.
	 */
	public List[] StockCodeList;// 存放列表数据
	/**
	 * Full set of groups, including empty ones, that OnGetNewListData compacts into StockCodeList.
	 */
	public List[] m_arryStockCodeListBackup;// 存放列表数据
	/**
	 * Per-group title rows; column 1 is the key used for auto-push matching, view tags and
	 * getExpIndexByTag.
	 */
	public String[][] TitleString;// 存放标题名称和idkey
	/**
	 * Titles matching m_arryStockCodeListBackup index by index.
	 */
	public String[][] m_arryTitleStringBackup;// 存放标题名称和idkey

	LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();
	public TztAction20190_CommonHqMenu m_pCommonHqMenu = new TztAction20190_CommonHqMenu(this);
	public int m_nQuanShangStyle = 1; // 是否启用全商风格
	/**
	 * Offset between a group's array index and its auto-push group id; setPushStockList and
	 * createHqAutoPushReq both use the same value 4.
	 */
	public final int nGroupIdStart; // 分组id的起始值
	/**
	 * False until the first full request; while false, isViewShowByTag asks for every group to be
	 * refreshed.
	 */
	public boolean isReqed;
	/**
	 * Shared listener for group title buttons; it needs a non-null view tag, which becomes the
	 * string passed to DoOnTitleOnclick.
	 */
	View.OnClickListener OnTitleMoreClick;

	/**
	 * Caches the views of a group title row for reuse.
	 */
	public class ViewTitleHolder
	{
		public TextView tztTitle;
		public ImageView tztMoreImage;
		public ImageView tztCloseImage;
	}

	/**
	 * Caches the views of one stock row for reuse.
	 */
	public class ViewItemHolder
	{
		public LinearLayout tztStockCodeNameLayout;
		public TextView tztStocklableShiCang;
		public TextView tztStocklableRong; // 融资融券标的
		public TextView tztStockCodeName;
		public TextView tztStockCode;
		public TextView tztZuixinPrice;
		public TextView tztTextWillchange;
		public TextView tztUpPrice;
	}

	/**
	 * Caches the views of an info row for reuse.
	 */
	public class ViewInfoHolder
	{
		public TextView tztInfoItem;
		public ImageView tztInfoItem_more;
	}

	public htscStyleHKStockBase(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack, CRect rcArg, int nStyle)
	{
		super(activity, pCallBack, rcArg, nStyle, false);

		// Group ids start at 4, so group 0 is pushed as id 4, group 1 as id 5 and so on.
		nGroupIdStart = 4;
		isReqed = false;
		OnTitleMoreClick = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				// toString on the tag means a title view without a tag would throw here.
				DoOnTitleOnclick(v, v.getTag().toString());
			}
		};

		// Ten line heights: with a 40 dip line at density 2 this is 80 * 10 = 800 pixels.
		nPaiHangHeight = record.Dip2Pix(record.m_nLineHeight) * 10;

		if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
		{
			m_nGroupTitleHegiht = record.Dip2Pix(37);
		}

		// 1 in the general edition, 0 otherwise.
		m_nQuanShangStyle = Rc.cfg.pPageAttrSet.bIsGeneralEdition() ? 1 : 0;
	}

	// 切换皮肤
	@Override
	public void ChangeSkinType()
	{
		// Rebuilds the list and adapter so new skin colors reach every row, then sends an empty
		// Req to the data hook.
		setBackgroundColor(Pub.BgColor);
		onInit();
		doDealAfterGetData(new Req());
		
		//重绘替换行情数据
		Runnable r = new Runnable()
        {
            @Override
            public void run() {
            	// onInit is retried once; if the list still cannot be built, the reload is
            	// skipped.
            	if(expandableListView==null){
                	onInit(); 
                }
            	if(expandableListView==null){
            		return;
            	}
            	int nOldScrollY = expandableListView.getScrollY();
            	createBackReq(true); // 强制请求数据
            	expandableListView.scrollTo(0, nOldScrollY);
            }
        };
		post(r);
		
	}

	/**
	 * Maps Direction 1 to show type 1, 2 to show type 3 and any other value to 2; only show type 3
	 * parses the grid in this call, and the result is always true.
	 */
	public boolean getInfo(Req req) throws Exception
	{
		int nRzrqDirection = req.Ans.GetInt("Direction");
		if (nRzrqDirection == 1)
			pageData.m_nShowType = 1;
		else if (nRzrqDirection == 2)
			pageData.m_nShowType = 3;
		else
			pageData.m_nShowType = 2;

		if (pageData.m_nShowType == 3)
		{
			getSelf(req);
		}

		return true;
	}

	@Override
	public void doDealAfterGetData(Req req)
	{

	}

	/**
	 * Parses a grid answer: the row count comes from ErrorNo, each row's first cell is cleaned by
	 * substringNumdot, market types and stock properties arrive as pipe-separated lists, and
	 * BinData holds one color byte per grid cell starting at byte 2. A missing grid or a zero row
	 * count returns true with no change.
	 */
	public boolean getSelf(Req req) throws Exception
	{
		int nCount = req.Ans.GetInt("MaxCount");
		int nStockSize = req.Ans.GetInt("ErrorNo");
		if (nStockSize <= 0)
			return true;

		String strGrid = req.Ans.GetString("Grid");
		if (strGrid == null || strGrid.equals(""))
			return true;

		// Row 0 of this table is read by HqTableIndex to locate columns; the data loops below
		// start at row 1.
		String[][] strHq = Req.parseDealInfo(strGrid, nStockSize);
		for (int j = 0; j < strHq.length; j++)
			strHq[j][0] = Pub.substringNumdot(strHq[j][0]);

		String[] newStockType = null;
		String sNewStockType = req.Ans.GetString("NewMarketNo");
		if (sNewStockType != null && !sNewStockType.equals(""))
			newStockType = Pub.StringToArray(sNewStockType, '|');

		String[] arryStockProp = null;
		String sStockProp = req.Ans.GetString("StockProp");
		if (sStockProp != null && !sStockProp.equals(""))
			arryStockProp = Pub.StringToArray(sStockProp, '|');

		// The color block is sent Base64 encoded and is decoded before its length is checked.
		byte[] bin = req.Ans.GetBytes("BinData");
		int nLen = -1;
		if (bin != null)
		{
			bin = Base64.decode(bin, 0, bin.length, Base64.DEFAULT);
		}

		if (bin == null)
			nLen = -1;
		else
			nLen = bin.length;

		// With no color block or one longer than 20000 bytes, a new request is sent and the
		// current answer is dropped while still reporting success.
		if (nLen < 0 || nLen > 20000)
		{
			int nck[] = new int[strHq.length * strHq[0].length];
			Arrays.fill(nck, 0);
			createReq(true); // 容错机制
			return true;
		}

		// The first two bytes of the block are skipped, so cell k reads byte k + 2.
		int j = 2;
		int[] arg = null;
		try
		{
			// A block shorter than 2 bytes makes this size negative; the catch then sizes the
			// array by grid cells instead, rows times columns of row 0.
			arg = new int[nLen - 2];
		}
		catch (Exception e)
		{
			arg = new int[strHq.length * strHq[0].length];
		}

		try
		{
			for (int i = 0; i < arg.length; i++)
			{
				// Reading past the end of the decoded bytes lands in the catch, which fills every
				// slot with -1, requests again and returns false.
				arg[i] = req.getInt(bin, j, 1);
				j++;
			}
		}
		catch (Exception e)
		{
			Arrays.fill(arg, -1);
			createReq(true); // 容错机制
			return false;
		}

		// Converts the byte codes into pageData.m_pRGB, which parseToList indexes by cell
		// position.
		rgb(arg);

		List<StockListStruct> stockList = null;
		if (strHq != null && strHq.length > 0)
		{
			HqTableIndex pHqIndex = new HqTableIndex(strHq, req); // 分析服务器指定的行情各个字段所在的列号
			stockList = parseToList(strHq, newStockType, arryStockProp, pHqIndex, pageData.m_pRGB);
		}

		// 自选股为空时，把返回的股票加入自选股
		if (m_bUserStockEmpty)
		{
			m_bUserStockEmpty = false;

			if (strHq != null && strHq.length > 0)
			{
				// Starts at row 1 like parseToList; column 0 is the code and the last column is
				// passed as the second StockStruct value, and stocks already present in the vector
				// are skipped to avoid duplicates.
				for (int k = 1; k < strHq.length; k++)
				{
					StockStruct pStockTemp = new StockStruct(strHq[k][0], strHq[k][strHq[k].length - 1], 0);
					if (!pStockTemp.exist(Rc.m_vUserStock))
					{
						Rc.m_vUserStock.addElement(pStockTemp);
					}
				}
			}
		}
		// Hook that receives the parsed rows; it is empty in this class and stockList is null when
		// the grid had no rows.
		initData(req, stockList);

		return true;
	}

	public void initData(Req req, List<StockListStruct> stockList)
	{
	}

	@Override
	public void onInit()
	{// 这是为了创建出列表 adapter 同坐标公用的一个 listView
		// Each call creates a new list view and adapter, replacing the previous pair.
		expandableListView = new ExpandableListView(getContext());
		adapter = new ExpandableListAdapter();
		expandableListView.setAdapter(adapter);
		expandableListView.setDividerHeight(0);
		expandableListView.setGroupIndicator(null);
		expandableListView.setVerticalFadingEdgeEnabled(false);
		expandableListView.setHorizontalFadingEdgeEnabled(false);
		expandableListView.setVerticalScrollBarEnabled(true);
		expandableListView.setHorizontalScrollBarEnabled(true);
	}
	
	@Override
	public void StartRefreshTimer(CanvasInterface pCallBack,int nTime)
	{
		// In auto-push mode the base timer handles refresh; otherwise this class schedules its own
		// repeating task.
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush())
        {
			super.StartRefreshTimer(pCallBack, nTime);
        }
		else
		{
			// With page refresh switched off the method returns before touching any timer, so an
			// existing one keeps running.
			if( !record.m_bHQRefresh ) //关闭单页行情刷新
			{
				return;
			}
			
			// Cancelling first keeps a single refresh task scheduled even when this is called
			// repeatedly.
			if(RefreshTimer!=null)
			{
				CancelRefreshTimer(); //停止上次定时器 
			}

			// 启动画布定时器
			if (m_pCallBack == null)
				return;

			// 取主画布定时器
			if( m_pCallBack.getTimer() == null )
				m_pCallBack.initTimer();
			else
				m_pCallBack.getTimer().purge();

			// The delay and the period are both nTime seconds: nTime 5 gives a first run after
			// 5000 ms, then one every 5000 ms.
			RefreshTimer = new Refresh(pCallBack, 0, 0);
			long dtTime = nTime * 1000;
			m_pCallBack.getTimer().schedule(RefreshTimer, dtTime, dtTime);
		}		
	}
	
	@Override
	public void CancelRefreshTimer()
	{
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush())
        {
			super.CancelRefreshTimer();
        }
		else
		{
			// Outside auto-push mode the local task is cancelled and cleared so StartRefreshTimer
			// can schedule a new one.
			if (RefreshTimer != null)
			{
				RefreshTimer.cancel();
				RefreshTimer = null;
			}

			// 停止画布定时器
			if( m_pCallBack.getTimer() != null )
				m_pCallBack.getTimer().purge();		
		}

	}
	
	/**
	 * Registers stockList for auto-push under the group whose title key equals key; the id passed
	 * is the title index plus 4, and null title rows still advance the counter so ids stay aligned
	 * with indexes.
	 */
	public void setPushStockList(CanvasInterface pCallBack, String key,List<StockListStruct> stockList)
    {
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush()){
			int i = 4;
			if (TitleString != null)
            {
                for (String[] str : TitleString)
                {
                    if (str != null && str[1].equals(key))
                        Rc.GetIns().m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(pCallBack, i, stockList);

                    i++;
                }
            }
		}
		
        
    }
	
	/**
	 * sIdenKey holds group ids separated by ";"; each id minus 4 picks a title, so "4;6"
	 * subscribes the keys of groups 0 and 2, and ids out of range are ignored.
	 */
	@Override
	public void createHqAutoPushReq(boolean bSend, String sIdenKey)
    {
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush()){
            String group[] = Pub.split(sIdenKey,";");
            for (String element : group)
            {
                int nGroup = Pub.parseInt(element) - 4;
                if (TitleString != null && nGroup >= 0 && nGroup < TitleString.length)
                {
                    createSubHqAutoPushReq(bSend, TitleString[nGroup][1]);
                }
                else if (TitleString == null)// 为了兼容处理
                {
                    createReq(bSend);
                    return;
                }
            }
            // After the per-group calls a final request is always sent in auto-push mode.
            createReq(bSend); 
		}
		
    }
	
	/**
	 * In this class every group key leads to the same plain request; the key is not used here.
	 */
	public void createSubHqAutoPushReq(boolean bSend, String sKey){
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush())
        {
            createReq(bSend); 
        }
    }

	@Override
	public void SetReqErrorMsg(String strPage, int nTimerID, Req req)
	{
		// Only resends when a send is in progress; otherwise the error is ignored.
		if (m_bHaveSending)
			sendData(false, true, 100);
	}

	// 获得股票颜色
	public int getColorByRange(String sRange)
	{
		// Uses the flat color as the fallback.
		return getColorByRange(sRange, Pub.PingPanColor);
	}

	/**
	 * Picks a color from the sign of a change string: one trailing "%" is removed, then empty
	 * text, "--", "-.-", "-" and "0.00" keep originalColor, a leading "-" gives the down color and
	 * anything else the up color. Example: "-1.25%" becomes "-1.25" and returns DownPriceColor,
	 * "3.10%" returns UpPriceColor and "0.00%" returns originalColor.
	 */
	public int getColorByRange(String sRange, int originalColor)
	{
		if (Pub.IsStringEmpty(sRange))
			return originalColor;

		if (sRange.endsWith("%"))
			sRange = sRange.substring(0, sRange.length() - 1);

		if (sRange.startsWith("--") || sRange.startsWith("-.-") || sRange.equals("-") || sRange.equals("0.00"))
			return originalColor;

		if (sRange.startsWith("-"))
		{
			return Pub.DownPriceColor;
		}
		else
		{
			return Pub.UpPriceColor;
		}
	}

	// 获得股票流入颜色
	public int getColorByLiuRu(String sRange)
	{
		// Delegates to getColorByRange with the flat color as fallback.
		return getColorByRange(sRange, Pub.PingPanColor);
	}

	/**
	 * Same rules as getColorByRange: flat markers keep originalColor, a leading "-" is down,
	 * anything else is up.
	 */
	public int getColorByLiuRu(String sRange, int originalColor)
	{
		if (Pub.IsStringEmpty(sRange))
			return originalColor;

		if (sRange.endsWith("%"))
			sRange = sRange.substring(0, sRange.length() - 1);

		if (sRange.startsWith("--") || sRange.startsWith("-.-") || sRange.equals("-") || sRange.equals("0.00"))
			return originalColor;

		if (sRange.startsWith("-"))
		{
			return Pub.DownPriceColor;
		}
		else
		{
			return Pub.UpPriceColor;
		}
	}

	// 获得股票标识符
	public String getShanJiaoByRange(String sRange)
	{
		// Same flat markers as getColorByRange give an empty string, so no arrow is shown; "-0.5%"
		// gives "▼" and "0.5%" gives "▲".
		if (Pub.IsStringEmpty(sRange))
			return "";
		if (sRange.endsWith("%"))
			sRange = sRange.substring(0, sRange.length() - 1);

		if (sRange.startsWith("--") || sRange.startsWith("-.-") || sRange.equals("-") || sRange.equals("0.00"))
			return "";
		if (sRange.startsWith("-"))
		{
			return "▼";
		}
		else
		{
			return "▲";
		}
	}

	/**
	 * Each code packs 3 bits of red in bits 5 to 7, 3 bits of green in bits 2 to 4 and 2 bits of
	 * blue in bits 0 to 1; red and green are scaled by 36 and blue by 84, so each channel tops out
	 * at 252. Example: code 224 gives r 7, g 0, b 0 and the color rgb(252, 0, 0).
	 */
	public void rgb(int[] arg)
	{
		if (arg == null)
			return;

		// One color per input code, replacing the previous array.
		pageData.m_pRGB = new int[arg.length];
		for (int i = 0; i < arg.length; i++)
		{
			int nTemp = arg[i];
			int r = (nTemp >> 5) % 8;
			int g = (nTemp >> 2) % 8;
			int b = (nTemp) % 4;
			pageData.m_pRGB[i] = getRGBColor(((r << 3) + r) * 4, ((g << 3) + g) * 4, ((b << 4) + (b << 2) + b) * 4);
		}
	}

	public int getRGBColor(int r, int g, int b)
	{
		return Color.rgb(r, g, b);
	}

	/**
	 * One row of quote text plus a color per displayed field; text fields start as "" and colors
	 * as the flat color until parseToList or a setter changes them.
	 */
	public class StockListStruct
	{
		private String StockCodeName = "";// 代码+名称
		private String StockCode = "";// 代码
		private String ZuixinPrice = "";// 最新价
		private String textWillchange = "";// 需要改变文本（涨幅、涨跌、涨跌额、涨速、成交额、换手、振幅、流入、净值）
		private String zhangDieZhi = "";// 涨跌值
		private String zhangdieFu = "";// 涨幅
		private String hangyeStockCodeName = "";// 行业领涨股代码、名称
		private String hangyeZhangdieFu = "";// 涨跌幅
		private String ChenJiaoE = "";// 成交额
		private String huanshoulv = "";// 换手率
		private String zhenfu = "";// 振幅
		private String zhiJinLiuRu = "";// 资金流
		private String ChengJiaoLiang = "";// 成交量
		private String ZhengCang = "";// 仓持仓
		private int stockType;// 市场类型
		/**
		 * Per-row flag, separate from the outer isReqed.
		 */
		private boolean isReqed;// 是否已经加载了数据

		private String LingZhangStockName = "";// 领涨股名称
		private String LingZhangStockCode = "";// 领涨股代码
		private String LingZhangStockNewPrice = "";// 领涨股最新价
		private String LingZhangStockUpRange = "";// 领涨股涨跌幅

		private String StockProp = "";

		/**
		 * False marks a row whose quote cells are all empty or "-"; parseToList only sets it for
		 * page type 12102.
		 */
		public boolean effectiveStockCode = true; // 判断股票代码是否有效

		private int ColorStockName = Pub.PingPanColor;// 代码+名称颜色
		private int ColorStockCode = Pub.PingPanColor;// 代码颜色
		private int ColorZuixinPrice = Pub.PingPanColor;// 最新价颜色
		private int ColorWillchange = Pub.PingPanColor;// 需要改变文本颜色
		private int ColorZhangDieZhi = Pub.PingPanColor;// 涨跌值颜色
		private int ColorZhangdieFu = Pub.PingPanColor;// 涨幅颜色
		private int ColorHangyeStockCodeName = Pub.PingPanColor;// 行业领涨股代码、名称颜色
		private int ColorHangyeZhangdieFu = Pub.PingPanColor;// 涨跌幅颜色
		private int ColorChenJiaoE = Pub.PingPanColor;// 成交额颜色
		private int ColorHuanshoulv = Pub.PingPanColor;// 换手率颜色
		private int ColorZhenfu = Pub.PingPanColor;// 振幅颜色
		private int ColorZhiJinLiuRu = Pub.PingPanColor;// 资金流颜色
		private int ColorZhengCang = Pub.PingPanColor;// 仓持仓颜色

		private int ColorLingZhangStockName = Pub.PingPanColor;// 领涨股名称颜色
		private int ColorLingZhangStockCode = Pub.PingPanColor;// 领涨股代码颜色
		private int ColorLingZhangStockNewPrice = Pub.PingPanColor;// 领涨股最新价颜色
		private int ColorLingZhangStockUpRange = Pub.PingPanColor;// 领涨股涨跌幅颜色

		public boolean isStockReqed()
		{
			return isReqed;
		}

		public void setStockReqed(boolean isReqed)
		{
			this.isReqed = isReqed;
		}

		public String getzhiJinLiuRu()
		{
			return zhiJinLiuRu;
		}

		public void setzhiJinLiuRu(String zhiJin)
		{
			this.zhiJinLiuRu = zhiJin;
		}

		public String getZhengCang()
		{
			return ZhengCang;
		}

		public void setZhengCang(String sZhengCang)
		{
			ZhengCang = sZhengCang;
		}

		public String getZhenfu()
		{
			return zhenfu;
		}

		public void setZhenfu(String zhenfu)
		{
			this.zhenfu = zhenfu;
		}

		public int getStockType()
		{
			return stockType;
		}

		public void setStockType(int bType)
		{
			stockType = bType;
		}

		public String getHuanshoulv()
		{
			return huanshoulv;
		}

		public void setHuanshoulv(String huanshoulv)
		{
			this.huanshoulv = huanshoulv;
		}

		public String getChenJiaoE()
		{
			return ChenJiaoE;
		}

		public void setChenJiaoE(String sChenJiaoE)
		{
			ChenJiaoE = sChenJiaoE;
		}

		public String getChengJiaoLiang()
		{
			return ChengJiaoLiang;
		}

		public void setChengJiaoLiang(String sChengJiaoLiang)
		{
			ChengJiaoLiang = sChengJiaoLiang;
		}

		public String getStockProp()
		{
			return StockProp;
		}

		public void setStockProp(String Stock_Prop)
		{
			StockProp = Stock_Prop;
		}

		// 领涨股名称
		public String getLingZhangGuName()
		{
			return LingZhangStockName;
		}

		public void setLingZhangGuName(String LingZhangGuName)
		{
			this.LingZhangStockName = LingZhangGuName;
		}

		// 领涨股代码
		public String getLingZhangStockCode()
		{
			return LingZhangStockCode;
		}

		public void setLingZhangStockCode(String LingZhangGPDM)
		{
			this.LingZhangStockCode = LingZhangGPDM;
		}

		// 领涨股最新价
		public String getLingZhangStockNewPrice()
		{
			return LingZhangStockNewPrice;
		}

		public void setLingZhangStockNewPrice(String LingZhangGZXJ)
		{
			this.LingZhangStockNewPrice = LingZhangGZXJ;
		}

		// 领涨股涨跌幅
		public String getLingZhangStockUpRange()
		{
			return LingZhangStockUpRange;
		}

		public void setLingZhangStockUpRange(String LingZhangGZDF)
		{
			this.LingZhangStockUpRange = LingZhangGZDF;
		}

		// 行业领涨股
		public String getHangyeStockCodeName()
		{
			return hangyeStockCodeName;
		}

		public void setHangyeStockCodeName(String hangyeStockCodeName)
		{
			this.hangyeStockCodeName = hangyeStockCodeName;
		}

		// 行业领涨股涨跌幅
		public String getHangyeZhangdieFu()
		{
			return hangyeZhangdieFu;
		}

		public void setHangyeZhangdieFu(String hangyeZhangdieFu)
		{
			this.hangyeZhangdieFu = hangyeZhangdieFu;
		}

		// 涨跌值
		public String getZhangDieZhi()
		{
			return zhangDieZhi;
		}

		public void setZhangDieZhi(String zhangDieZhi)
		{
			this.zhangDieZhi = zhangDieZhi;
		}

		// 涨跌幅
		public String getZhangdieFu()
		{
			return zhangdieFu;
		}

		public void setZhangdieFu(String zhangdieFu)
		{
			this.zhangdieFu = zhangdieFu;
		}

		// 股票名称
		public String getStockCodeName()
		{
			return StockCodeName;
		}

		public void setStockCodeName(String stockCodeName)
		{
			this.StockCodeName = stockCodeName;
		}

		// 股票代码
		public String getStockCode()
		{
			return StockCode;
		}

		public void setStockCode(String stockCode)
		{
			this.StockCode = stockCode;
		}

		// 最新价
		public String getZuixinPrice()
		{
			return ZuixinPrice;
		}

		public void setZuixinPrice(String zuixinPrice)
		{
			this.ZuixinPrice = zuixinPrice;
		}

		// 需要改变的字段
		public String getTextWillchange()
		{
			return textWillchange;
		}

		public void setTextWillchange(String textWillchange)
		{
			this.textWillchange = textWillchange;
		}

		// 股票代码是否有效, FALSE:定义无效 ,
		public boolean getEffectiveStockCode()
		{
			return effectiveStockCode;
		}

		public void setEffectiveStockCode(boolean IsEffective)
		{
			this.effectiveStockCode = IsEffective;
		}

		/**
		 * Color setters are private, yet the outer class still calls them because Java allows an
		 * enclosing class to reach private members of its inner classes.
		 */
		private void setColorZhiJinLiuRu(int mColorZhiJinLiuRu)
		{
			ColorZhiJinLiuRu = mColorZhiJinLiuRu;
		}

		public int getColorZhiJinLiuRu()
		{
			return ColorZhiJinLiuRu;
		}

		private void setColorLingZhangStockName(int mColorLingZhangStock)
		{
			ColorLingZhangStockName = mColorLingZhangStock;
		}

		public int getColorLingZhangStockName()
		{
			return ColorLingZhangStockName;
		}

		private void setColorLingZhangStockCode(int mColorLingZhangStock)
		{
			ColorLingZhangStockCode = mColorLingZhangStock;
		}

		public int getColorLingZhangStockCode()
		{
			return ColorLingZhangStockCode;
		}

		private void setColorLingZhangStockNewPrice(int mColorLingZhangStock)
		{
			ColorLingZhangStockNewPrice = mColorLingZhangStock;
		}

		public int getColorLingZhangStockNewPrice()
		{
			return ColorLingZhangStockNewPrice;
		}

		private void setColorLingZhangStockUpRange(int mColorLingZhangStock)
		{
			ColorLingZhangStockUpRange = mColorLingZhangStock;
		}

		public int getColorLingZhangStockUpRange()
		{
			return ColorLingZhangStockUpRange;
		}

		private void setColorZhenfu(int mColorZhenfu)
		{
			ColorZhenfu = mColorZhenfu;
		}

		public int getColorZhenfu()
		{
			return ColorZhenfu;
		}

		private void setColorHuanshoulv(int mColorHuanshoulv)
		{
			ColorHuanshoulv = mColorHuanshoulv;
		}

		public int getColorHuanshoulv()
		{
			return ColorHuanshoulv;
		}

		private void setColorChenJiaoE(int mColorChenJiaoE)
		{
			ColorChenJiaoE = mColorChenJiaoE;
		}

		public int getColorChenJiaoE()
		{
			return ColorChenJiaoE;
		}

		private void setColorZhengCang(int mColorZhengCang)
		{
			ColorZhengCang = mColorZhengCang;
		}

		public int getColorZhengCang()
		{
			return ColorZhengCang;
		}

		private void setColorHangyeZhangdieFu(int mColorHangyeZhangdieFu)
		{
			ColorHangyeZhangdieFu = mColorHangyeZhangdieFu;
		}

		public int getColorHangyeZhangdieFu()
		{
			return ColorHangyeZhangdieFu;
		}

		private void setColorHangyeStockCodeName(int mColorHangyeStockCodeName)
		{
			ColorHangyeStockCodeName = mColorHangyeStockCodeName;
		}

		public int getColorHangyeStockCodeName()
		{
			return ColorHangyeStockCodeName;
		}

		private void setColorZhangdieFu(int mColorZhangdieFu)
		{
			ColorZhangdieFu = mColorZhangdieFu;
		}

		public int getColorZhangdieFu()
		{
			return ColorZhangdieFu;
		}

		private void setColorZhangDieZhi(int mColorZhangDieZhi)
		{
			ColorZhangDieZhi = mColorZhangDieZhi;
		}

		public int getColorZhangDieZhi()
		{
			return ColorZhangDieZhi;
		}

		private void setColorWillchange(int mColorWillchange)
		{
			ColorWillchange = mColorWillchange;
		}

		public int getColorWillchange()
		{
			return ColorWillchange;
		}

		private void setColorZuixinPrice(int mColorZuixinPrice)
		{
			ColorZuixinPrice = mColorZuixinPrice;
		}

		public int getColorZuixinPrice()
		{
			return ColorZuixinPrice;
		}

		private void setColorStockCode(int mColorStockCode)
		{
			ColorStockCode = mColorStockCode;
		}

		public int getColorStockCode()
		{
			return ColorStockCode;
		}

		private void setColorStockName(int mColorStockName)
		{
			ColorStockName = mColorStockName;
		}

		public int getColorStockName()
		{
			return ColorStockName;
		}
	}

	/**
	 * Builds one StockListStruct per grid row, skipping row 0. A field is filled only when
	 * HqTableIndex found its column (index 0 or more). The color of cell (i, c) is
	 * arryRGB[row0Length * i + c], so the color array is laid out row by row with row 0's width:
	 * with 5 columns, row 2 column 3 uses color 13.
	 */
	public List<StockListStruct> parseToList(String[][] strHq, String[] newStockType, String[] arryStockProp, HqTableIndex pHqIndex, int[] arryRGB)// 解析成list
	{
		List<StockListStruct> list = new ArrayList<StockListStruct>();
		int i_Count;

		for (int i = 1; i < strHq.length; i++)
		{
			StockListStruct stockStruct = new StockListStruct();
			// 该行颜色数据的起始位置
			int index = strHq[0].length * i;

			if (pageData.m_nPageType == 12102)
			{
				// A row counts as valid when any cell other than name and code is neither empty
				// nor "-"; a row holding only name and code has no other cells and counts as
				// valid. Example: cells name, code, "-", "" give 2 other cells, none usable, so
				// the row is marked invalid.
				int nDataCount = 0;
				boolean bStockCodeEffective = false;

				for (i_Count = 0; i_Count < strHq[i].length; i_Count++)
				{
					if (i_Count != pHqIndex.stockCodeNameIndex && i_Count != pHqIndex.stockCodeIndex)
					{
						nDataCount++;

						if (!(Pub.IsStringEmpty(strHq[i][i_Count]) || strHq[i][i_Count].equals("-")))
						{
							bStockCodeEffective = true;
						}
					}
				}
				if (nDataCount < 1)
				{
					bStockCodeEffective = true;
				}

				stockStruct.setEffectiveStockCode(bStockCodeEffective);
			}

			if (pHqIndex.stockCodeNameIndex >= 0)
			{
				stockStruct.setStockCodeName(strHq[i][pHqIndex.stockCodeNameIndex]);
				stockStruct.setColorStockName(arryRGB[pHqIndex.stockCodeNameIndex + index]);
			}
			if (pHqIndex.stockCodeIndex >= 0)
			{
				stockStruct.setStockCode(strHq[i][pHqIndex.stockCodeIndex]);
				stockStruct.setColorStockCode(arryRGB[pHqIndex.stockCodeIndex + index]);
			}
			if (pHqIndex.stockCodeZuixinPriceIndex >= 0)
			{
				stockStruct.setZuixinPrice(strHq[i][pHqIndex.stockCodeZuixinPriceIndex]);
				stockStruct.setColorZuixinPrice(arryRGB[pHqIndex.stockCodeZuixinPriceIndex + index]);
			}
			if (pHqIndex.stockCodeZhangdiefuIndex >= 0)
			{
				stockStruct.setZhangdieFu(strHq[i][pHqIndex.stockCodeZhangdiefuIndex]);
				stockStruct.setColorZhangdieFu(arryRGB[pHqIndex.stockCodeZhangdiefuIndex + index]);
			}
			if (pHqIndex.stockCodeZhangdieZhiIndex >= 0)
			{
				stockStruct.setZhangDieZhi(strHq[i][pHqIndex.stockCodeZhangdieZhiIndex]);
				stockStruct.setColorZhangDieZhi(arryRGB[pHqIndex.stockCodeZhangdieZhiIndex + index]);
			}
			if (pHqIndex.stockCodeHuanshouLvIndex >= 0)
			{
				stockStruct.setHuanshoulv(strHq[i][pHqIndex.stockCodeHuanshouLvIndex]);
				stockStruct.setColorHuanshoulv(arryRGB[pHqIndex.stockCodeHuanshouLvIndex + index]);
			}
			if (pHqIndex.stockCodeZhiJinLiuRuIndex >= 0)
			{
				stockStruct.setzhiJinLiuRu(strHq[i][pHqIndex.stockCodeZhiJinLiuRuIndex]);
				stockStruct.setColorZhiJinLiuRu(arryRGB[pHqIndex.stockCodeZhiJinLiuRuIndex + index]);
			}

			if (pHqIndex.stockCodeChenJiaoE >= 0)
			{
				stockStruct.setChenJiaoE(strHq[i][pHqIndex.stockCodeChenJiaoE]);
				stockStruct.setColorChenJiaoE(arryRGB[pHqIndex.stockCodeChenJiaoE + index]);
			}
			// Volume gets no color.
			if (pHqIndex.stockCodeChenJiaoLiang >= 0)
			{
				stockStruct.setChengJiaoLiang(strHq[i][pHqIndex.stockCodeChenJiaoLiang]);
			}

			// 领涨股
			if (pHqIndex.stockCodeLingZhangGuName >= 0)
			{
				stockStruct.setLingZhangGuName(strHq[i][pHqIndex.stockCodeLingZhangGuName]);
				stockStruct.setColorLingZhangStockName(arryRGB[pHqIndex.stockCodeLingZhangGuName + index]);
			}
			if (pHqIndex.stockCodeLingZhangGuCode >= 0)
			{
				stockStruct.setLingZhangStockCode(strHq[i][pHqIndex.stockCodeLingZhangGuCode]);
				stockStruct.setColorLingZhangStockCode(arryRGB[pHqIndex.stockCodeLingZhangGuCode + index]);
			}
			if (pHqIndex.stockCodeLingZhangGuNewPrice >= 0)
			{
				stockStruct.setLingZhangStockNewPrice(strHq[i][pHqIndex.stockCodeLingZhangGuNewPrice]);
				stockStruct.setColorLingZhangStockNewPrice(arryRGB[pHqIndex.stockCodeLingZhangGuNewPrice + index]);
			}
			if (pHqIndex.stockCodeLingZhangGuPIndex >= 0)
			{
				stockStruct.setLingZhangStockUpRange(strHq[i][pHqIndex.stockCodeLingZhangGuPIndex]);
				stockStruct.setColorLingZhangStockUpRange(arryRGB[pHqIndex.stockCodeLingZhangGuPIndex + index]);

			}

			// 振幅
			if (pHqIndex.stockCodeZhenFuIndex >= 0)
			{
				stockStruct.setZhenfu(strHq[i][pHqIndex.stockCodeZhenFuIndex]);
				stockStruct.setColorZhenfu(arryRGB[pHqIndex.stockCodeZhenFuIndex + index]);
			}

			// Market type and property lists have no entry for row 0, hence index i - 1.
			if (newStockType != null)
			{
				try
				{
					// A failed parse or a short list leaves the type at its default 0.
					stockStruct.setStockType(Pub.parseInt(newStockType[i - 1])); // 这个值为不存在，则也是进入catch里面，走默认逻辑
				}
				catch (Exception e)
				{
				}
			}

			// Unlike the type list, a property list shorter than the grid is not caught and would
			// throw here.
			if (arryStockProp != null)
			{
				stockStruct.setStockProp(arryStockProp[i - 1]);
			}

			list.add(stockStruct);

		}
		return list;
	}

	// 获取信息解析列表
	public List<StockListStruct> parseInitList(String[][] strInfo)
	{
		// Each row is read as name, code, market type; a missing or unparsable type leaves the
		// default 0.
		List<StockListStruct> list = new ArrayList<StockListStruct>();
		for (int i = 0; i < strInfo.length; i++)
		{
			StockListStruct stockStruct = new StockListStruct();
			stockStruct.setStockCodeName(strInfo[i][0]);
			stockStruct.setStockCode(strInfo[i][1]);

			try
			{
				stockStruct.setStockType(Pub.parseInt(strInfo[i][2])); // 这个值为不存在，则也是进入catch里面，走默认逻辑
			}
			catch (Exception e)
			{
			}

			list.add(stockStruct);
		}
		return list;
	}


	/**
	 * Returns an empty vertical container that fills the width, wraps its height and centers
	 * children horizontally; nNum is not read.
	 */
	public LinearLayout getPaiHangBangLayout(int nNum)
	{
		// 总体布局
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		return linearLayout;
	}

	/**
	 * Looks up the flag text for the row's property and market type; the view is shown with that
	 * text, or hidden when there is none. nPosition must be a valid index in stockList.
	 */
	public void StocklableRong(List<StockListStruct> stockList, int nPosition, TextView textView)
	{
		String[][] sstockTableFlag = m_pTztLonNow2013Data.getStockTableFlagString(stockList.get(nPosition).getStockProp(), stockList.get(nPosition).getStockType());
		SpannableString StockFlagSpannableString = m_pTztLonNow2013Data.getStockFlagSpannableString(getContext(), sstockTableFlag, "", "");
		if (textView != null)
		{
			if (StockFlagSpannableString != null)
			{
				textView.setVisibility(View.VISIBLE);
				textView.setText(StockFlagSpannableString);
			}
			else
				textView.setVisibility(View.GONE);
		}
	}

	/**
	 * Refreshes the menu table first, then returns the first row whose column 2 equals sHqMenu, or
	 * failing that the first whose column 0 equals sHqName. Any exception from short rows or null
	 * cells is swallowed, giving -1 as when nothing matches.
	 */
	public int getMenuIndexByName(String sToDoAction, String sHqMenu, String sHqName)
	{
		getCommonHqMenu(sToDoAction);
		if (m_pMenuRect == null || m_pMenuRect.length <= 0)
			return -1;

		try
		{
			if (!Pub.IsStringEmpty(sHqMenu))
			{
				for (int j = 0; j < m_pMenuRect.length; j++)
				{
					if (m_pMenuRect[j][2].equals(sHqMenu))
						return j;
				}
			}

			if (!Pub.IsStringEmpty(sHqName))
			{
				for (int j = 0; j < m_pMenuRect.length; j++)
				{
					if (m_pMenuRect[j][0].equals(sHqName))
						return j;
				}
			}
		}
		catch (Exception e)
		{

		}

		return -1;
	}

	/**
	 * An empty input falls back to the stored menu; if checkMenuStr rejects the string, the stored
	 * menu is cleared and read again.
	 */
	public void getCommonHqMenu(String sMenuString)
	{
		if (Pub.IsStringEmpty(sMenuString))
			sMenuString = m_pCommonHqMenu.ReadHqMenu();

		Req pReq = new Req();
		sMenuString = pReq.checkMenuStr(sMenuString);
		if (sMenuString == null)
		{
			m_pCommonHqMenu.WriteHqMenu("");
			sMenuString = m_pCommonHqMenu.ReadHqMenu();
		}

		// Rows are counted by carriage returns (char 13); with none, m_pMenuRect keeps its
		// previous value.
		int nMenuNum = Req.CharCount(sMenuString, 13);
		if (nMenuNum <= 0)
			return;

		try
		{
			m_pMenuRect = Req.parseDealInfo(sMenuString, nMenuNum);
		}
		catch (Exception e)
		{
			// A failed parse is retried with one more row, which covers a last row without a
			// trailing carriage return.
			m_pMenuRect = Req.parseDealInfo(sMenuString, nMenuNum + 1);
		}
	}

	/**
	 * True when any menu row other than nListIndex has column 1 equal to sArgs, so a row is never
	 * counted as its own child.
	 */
	public boolean haveChild(String sArgs, int nListIndex)
	{
		if (m_pMenuRect == null)
			return false;

		boolean bReturn = false;
		for (int i = 0; i < m_pMenuRect.length; i++)
		{
			if (i == nListIndex)
				continue;

			if (m_pMenuRect[i][1] != null && m_pMenuRect[i][1].equals(sArgs + ""))
			{
				bReturn = true;
				break;
			}
		}

		return bReturn;
	}

	public void setListViewItemBg(View convertView, int nListIndex)
	{
		// Rows alternate only when the two row colors differ: even indexes take color 0 and odd
		// ones color 1; with equal colors the view's background is left as it was.
		if (Pub.TableRowBgColor0 != Pub.TableRowBgColor1)
		{
			if (nListIndex % 2 == 0)
				convertView.setBackgroundColor(Pub.TableRowBgColor0);
			else
				convertView.setBackgroundColor(Pub.TableRowBgColor1);
		}
	}

	@Override
	public TextView newTextView(String strText, int nResid, int nTextSize, int nWidth, int nPadding, int nFontColor)
    {

        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);

        // With a background resource the text gets horizontal border padding; without one only the
        // vertical padding of nPadding dip is applied.
        if (nResid > 0)
        {            
            textView.setBackgroundResource(nResid);
            textView.setPadding(m_nBorderPadding, record.Dip2Pix(nPadding), m_nBorderPadding, record.Dip2Pix(nPadding));
        }
        else textView.setPadding(0, record.Dip2Pix(nPadding), 0, record.Dip2Pix(nPadding));

        textView.setSingleLine();
        // A size of 0 or less keeps the default text size.
        if (nTextSize > 0) textView.setTextSize(nTextSize);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(strText);
        textView.setTextColor(nFontColor);
        return textView;
    }
	
	@Override
	public ImageButton newImageButton(int nResid, int nWidth, int nHeight)
    {
        ImageButton imageButton = new ImageButton(getContext());
        if (nResid > 0) imageButton.setImageResource(nResid);
        // An empty drawable as background hides the default button frame, so only the image shows.
        imageButton.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nWidth, nHeight);
        imageButton.setLayoutParams(layoutParams);
        imageButton.setScaleType(ImageView.ScaleType.CENTER);
        return imageButton;
    }
	
	@Override
	public ImageView newImage(int nResid, int nWidth, int nHeight)
    {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nWidth, nHeight);
        imageView.setLayoutParams(layoutParams);
        // The resource is set as the background, so it stretches to the given size.
        if (nResid > 0) imageView.setBackgroundResource(nResid);
        return imageView;
    }
	
	/**
	 * Solid color strip of the given size, usable as a divider line.
	 */
	public LinearLayout newLine(int nBackColor, int nWidth, int nHeight)
    {
        LinearLayout newLine = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nWidth, nHeight);
        newLine.setLayoutParams(layoutParams);
        newLine.setBackgroundColor(nBackColor);
        return newLine;
    }

	/**
	 * Exposes StockCodeList as groups and each group's list as children; ids are plain positions,
	 * and the row views are delegated to the outer getGroupView and getChildView, which return
	 * null in this class.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter
	{
		@Override
        public int getGroupCount()
        {
            return (StockCodeList == null ? 0 : StockCodeList.length);
        }

        @Override
        public Object getGroup(int groupPosition)
        {
            return (StockCodeList == null ? null : StockCodeList[groupPosition]);
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            return htscStyleHKStockBase.this.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // A missing array, an index past its end or a null group all count as zero children.
            if ((StockCodeList != null) && (StockCodeList.length > groupPosition))
            {
                if (StockCodeList[groupPosition] != null) return StockCodeList[groupPosition].size();
            }
            return 0;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            if ((StockCodeList != null) && (StockCodeList.length > groupPosition)) 
                return StockCodeList[groupPosition].get(childPosition);
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            return htscStyleHKStockBase.this.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }
	}

	public void setCleckedView(View vc)
	{
		vClickedView = vc;
	}

	/**
	 * Picks the row icon by priority: Hong Kong stock or index first, then US stock, then a
	 * margin-trading target by property, else the default icon.
	 */
	public int getStockTypeResid(StockListStruct stockList)
	{
		// 香港股市
		if (TztStockType.IsHKStockType(stockList.getStockType()) || TztStockType.IsHKIndexStockType(stockList.getStockType()))
		{
			return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_hk");
		}
		// 美国股市
		else if (TztStockType.IsUSStockType(stockList.getStockType()))
		{
			return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_us");
		}
		else if (m_pTztLonNow2013Data.isRzRqBiaoDi(stockList.getStockProp()))
		{
			return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_rzrq");
		}

		return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
	}

	/**
	 * Display style 0 fills tiles through doDealSetDP3 and style 1 through doDealSetDP0; any other
	 * value leaves the tiles untouched.
	 */
	public void doDealSetDP(LinearLayout linearLayout, List<StockListStruct> dpList)
	{
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isDaPanShowStyle() == 0)
		{
			doDealSetDP3(linearLayout, dpList);
		}
		else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isDaPanShowStyle() == 1)
		{
			doDealSetDP0(linearLayout, dpList);
		}

	}
	
	public void doDealSetDP0(){}
	
	/**
	 * Fills three index tiles from dpList entries 0 to 2, so the list needs at least three entries
	 * and the layout all the tile ids. Color follows the change percent, the price is prefixed
	 * with the direction arrow, and the name uses the flat color when flat and the normal font
	 * color otherwise.
	 */
	public void doDealSetDP0(LinearLayout linearLayout, List<StockListStruct> dpList)
	{
		if (dpList == null || linearLayout == null)
			return;

		int nColor = getColorByRange(dpList.get(0).getZhangdieFu());
		LinearLayout dapan0 = (LinearLayout) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0"));
		TextView stockCodeName = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_name"));
		TextView textZhangDieZhi = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_zhangdie"));
		TextView textZuixinprice = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_newprice"));
		TextView textZhangdieFu = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_upranger"));

		stockCodeName.setText(dpList.get(0).getStockCodeName());
		textZhangDieZhi.setText(dpList.get(0).getZhangDieZhi());
		textZuixinprice.setText(getShanJiaoByRange(dpList.get(0).getZhangdieFu()) + dpList.get(0).getZuixinPrice());
		textZhangdieFu.setText(dpList.get(0).getZhangdieFu());

		stockCodeName.setTextColor(nColor == Pub.PingPanColor ? Pub.PingPanColor : Pub.fontColor);
		textZhangDieZhi.setTextColor(nColor);
		textZuixinprice.setTextColor(nColor);
		textZhangdieFu.setTextColor(nColor);

		// dpList is captured by the listener, so a tap opens the list that was current when the
		// tile was filled.
		dapan0.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				onChildClick(dpList, 0);
			}
		});

		nColor = getColorByRange(dpList.get(1).getZhangdieFu());
		LinearLayout dapan1 = (LinearLayout) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1"));
		TextView stockCodeName1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_name"));
		TextView textZhangDieZhi1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_zhangdie"));
		TextView textZuixinprice1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_newprice"));
		TextView textZhangdieFu1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_upranger"));

		stockCodeName1.setText(dpList.get(1).getStockCodeName());
		textZhangDieZhi1.setText(dpList.get(1).getZhangDieZhi());
		textZuixinprice1.setText(getShanJiaoByRange(dpList.get(1).getZhangdieFu()) + dpList.get(1).getZuixinPrice());
		textZhangdieFu1.setText(dpList.get(1).getZhangdieFu());

		stockCodeName1.setTextColor(nColor == Pub.PingPanColor ? Pub.PingPanColor : Pub.fontColor);
		textZhangDieZhi1.setTextColor(nColor);
		textZuixinprice1.setTextColor(nColor);
		textZhangdieFu1.setTextColor(nColor);

		dapan1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				onChildClick(dpList, 1);
			}
		});

		nColor = getColorByRange(dpList.get(2).getZhangdieFu());
		LinearLayout dapan2 = (LinearLayout) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2"));
		TextView stockCodeName2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_name"));
		TextView textZhangDieZhi2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_zhangdie"));
		TextView textZuixinprice2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_newprice"));
		TextView textZhangdieFu2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_upranger"));

		stockCodeName2.setText(dpList.get(2).getStockCodeName());
		textZhangDieZhi2.setText(dpList.get(2).getZhangDieZhi());
		textZuixinprice2.setText(getShanJiaoByRange(dpList.get(2).getZhangdieFu()) + dpList.get(2).getZuixinPrice());
		textZhangdieFu2.setText(dpList.get(2).getZhangdieFu());

		stockCodeName2.setTextColor(nColor == Pub.PingPanColor ? Pub.PingPanColor : Pub.fontColor);
		textZhangDieZhi2.setTextColor(nColor);
		textZuixinprice2.setTextColor(nColor);
		textZhangdieFu2.setTextColor(nColor);

		dapan2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				onChildClick(dpList, 2);
			}
		});

	}
	
	/**
	 * Fills three tiles from dpList entries 0 to 2, coloring by the change value rather than the
	 * percent. Since getColorByRange only returns the flat, up or down color, one of the three
	 * background sets below is always applied to the tile and its name label.
	 */
	public void doDealSetDP3(LinearLayout linearLayout, List<StockListStruct> dpList)
	{
		if (dpList == null || linearLayout == null)
			return;

		int nColor = getColorByRange(dpList.get(0).getZhangDieZhi());
		LinearLayout dapan0 = (LinearLayout) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0"));
		TextView stockCodeName = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_name"));
		TextView textZhangDieZhi = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_zhangdie"));
		TextView textZuixinprice = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_newprice"));
		TextView textZhangdieFu = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_upranger"));

		stockCodeName.setText(dpList.get(0).getStockCodeName());
		textZhangDieZhi.setText(dpList.get(0).getZhangDieZhi());
		textZuixinprice.setText(dpList.get(0).getZuixinPrice());
		textZhangdieFu.setText(dpList.get(0).getZhangdieFu());

		textZhangDieZhi.setTextColor(nColor);
		textZuixinprice.setTextColor(nColor);
		textZhangdieFu.setTextColor(nColor);

		dapan0.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				onChildClick(dpList, 0);
			}
		});

		// Tile border and name backgrounds follow the same flat, up or down choice as the text
		// color.
		if(nColor==Pub.PingPanColor){
			
			if(dapan0!=null){
				dapan0.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanping_boder"));
			}
			if(stockCodeName!=null){
				stockCodeName.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanping_stcokname"));
			}
		}
		else if(nColor==Pub.UpPriceColor){
			
			if(dapan0!=null){
				dapan0.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanup_boder"));
			}
			if(stockCodeName!=null){
				stockCodeName.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanup_stcokname"));
			}
		}
		else if(nColor==Pub.DownPriceColor){
			
			if(dapan0!=null){
				dapan0.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapandown_boder"));
			}
			if(stockCodeName!=null){
				stockCodeName.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapandown_stcokname"));
			}
		}

		nColor = getColorByRange(dpList.get(1).getZhangDieZhi());
		LinearLayout dapan1 = (LinearLayout) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1"));
		TextView stockCodeName1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_name"));
		TextView textZhangDieZhi1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_zhangdie"));
		TextView textZuixinprice1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_newprice"));
		TextView textZhangdieFu1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_upranger"));

		stockCodeName1.setText(dpList.get(1).getStockCodeName());
		textZhangDieZhi1.setText(dpList.get(1).getZhangDieZhi());
		textZuixinprice1.setText(dpList.get(1).getZuixinPrice());
		textZhangdieFu1.setText(dpList.get(1).getZhangdieFu());

		textZhangDieZhi1.setTextColor(nColor);
		textZuixinprice1.setTextColor(nColor);
		textZhangdieFu1.setTextColor(nColor);

		dapan1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				onChildClick(dpList, 1);
			}
		});
		
		
		if(nColor==Pub.PingPanColor){
			if(dapan1!=null){
				dapan1.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanping_boder"));
			}
			if(stockCodeName1!=null){
				stockCodeName1.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanping_stcokname"));
			}
		}
		else if(nColor==Pub.UpPriceColor){
			
			if(dapan1!=null){
				dapan1.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanup_boder"));
			}
			if(stockCodeName1!=null){
				stockCodeName1.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanup_stcokname"));
			}
		}
		else if(nColor==Pub.DownPriceColor){
			
			if(dapan1!=null) {
				dapan1.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapandown_boder"));
			}
			if(stockCodeName1!=null){
				stockCodeName1.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapandown_stcokname"));
			}
		}

		nColor = getColorByRange(dpList.get(2).getZhangDieZhi());
		LinearLayout dapan2 = (LinearLayout) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2"));
		TextView stockCodeName2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_name"));
		TextView textZhangDieZhi2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_zhangdie"));
		TextView textZuixinprice2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_newprice"));
		TextView textZhangdieFu2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_upranger"));

		stockCodeName2.setText(dpList.get(2).getStockCodeName());
		textZhangDieZhi2.setText(dpList.get(2).getZhangDieZhi());
		textZuixinprice2.setText(dpList.get(2).getZuixinPrice());
		textZhangdieFu2.setText(dpList.get(2).getZhangdieFu());

		textZhangDieZhi2.setTextColor(nColor);
		textZuixinprice2.setTextColor(nColor);
		textZhangdieFu2.setTextColor(nColor);

		dapan2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				onChildClick(dpList, 2);
			}
		});

		
		if(nColor==Pub.PingPanColor){
			if(dapan2!=null){
				dapan2.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanping_boder"));
			}
			if(stockCodeName2!=null){
				stockCodeName2.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanping_stcokname"));
			}
		}
		else if(nColor==Pub.UpPriceColor){
			
			if(dapan2!=null){
				dapan2.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanup_boder"));
			}
			if(stockCodeName2!=null){
				stockCodeName2.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapanup_stcokname"));
			}
		}
		else if(nColor==Pub.DownPriceColor){
			
			if(dapan2!=null){
				dapan2.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapandown_boder"));
			}
			if(stockCodeName2!=null){
				stockCodeName2.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_dapandown_stcokname"));
			}
		}

	}
	
	/**
	 * Fills three tiles whose background is the change color; a tile with an empty price, or a
	 * flat change, keeps nStockIndexBgColor. All text is drawn in the page background color to
	 * contrast with the colored tile.
	 */
	public void doDealSetDP1(LinearLayout linearLayout, List<StockListStruct> dpList)
	{
		if (linearLayout == null)
			return;

		int nBgColor = nStockIndexBgColor;
		// 按涨跌幅设置背景色
		if (dpList != null && !Pub.IsStringEmpty(dpList.get(0).getZuixinPrice()))
			nBgColor = getColorByRange(dpList.get(0).getZhangdieFu(), nStockIndexBgColor);

		int nDapanItemBorderWidth = GetBodyWidth() - 4 * m_nBorderPadding;
		int nDapanItemWidth = nDapanItemBorderWidth / 3;

		// Final copy so the click listeners can capture the list.
		final List<StockListStruct> stockList = dpList;

		LinearLayout dapan0 = (LinearLayout) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0"));
		dapan0.setBackgroundColor(nBgColor);

		TextView stockCodeName = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_name"));
		TextView textZhangDieZhi = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_zhangdie"));
		TextView textZuixinprice = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_newprice"));
		TextView textZhangdieFu = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_upranger"));

		stockCodeName.setText(dpList.get(0).getStockCodeName());
		textZhangDieZhi.setText(dpList.get(0).getZhangDieZhi());
		textZuixinprice.setText(dpList.get(0).getZuixinPrice());
		textZhangdieFu.setText(dpList.get(0).getZhangdieFu());

		stockCodeName.setTextColor(Pub.BgColor);
		textZhangDieZhi.setTextColor(Pub.BgColor);
		textZuixinprice.setTextColor(Pub.BgColor);
		textZhangdieFu.setTextColor(Pub.BgColor);

		dapan0.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				onChildClick(stockList, 0);
			}
		});

		if (dpList != null && !Pub.IsStringEmpty(dpList.get(1).getZuixinPrice()))
			nBgColor = getColorByRange(dpList.get(1).getZhangdieFu(), nStockIndexBgColor);
		else
			nBgColor = nStockIndexBgColor;

		LinearLayout dapan1 = (LinearLayout) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1"));
		dapan1.setBackgroundColor(nBgColor);

		TextView stockCodeName1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_name"));
		TextView textZhangDieZhi1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_zhangdie"));
		TextView textZuixinprice1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_newprice"));
		TextView textZhangdieFu1 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_upranger"));

		stockCodeName1.setText(dpList.get(1).getStockCodeName());
		textZhangDieZhi1.setText(dpList.get(1).getZhangDieZhi());
		textZuixinprice1.setText(dpList.get(1).getZuixinPrice());
		textZhangdieFu1.setText(dpList.get(1).getZhangdieFu());

		stockCodeName1.setTextColor(Pub.BgColor);
		textZhangDieZhi1.setTextColor(Pub.BgColor);
		textZuixinprice1.setTextColor(Pub.BgColor);
		textZhangdieFu1.setTextColor(Pub.BgColor);

		dapan1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				onChildClick(stockList, 1);
			}
		});

		if (dpList != null && !Pub.IsStringEmpty(dpList.get(2).getZuixinPrice()))
			nBgColor = getColorByRange(dpList.get(2).getZhangdieFu(), nStockIndexBgColor);
		else
			nBgColor = nStockIndexBgColor;

		LinearLayout dapan2 = (LinearLayout) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2"));
		dapan2.setBackgroundColor(nBgColor);

		TextView stockCodeName2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_name"));
		TextView textZhangDieZhi2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_zhangdie"));
		TextView textZuixinprice2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_newprice"));
		TextView textZhangdieFu2 = (TextView) linearLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_upranger"));

		stockCodeName2.setText(dpList.get(2).getStockCodeName());
		textZhangDieZhi2.setText(dpList.get(2).getZhangDieZhi());
		textZuixinprice2.setText(dpList.get(2).getZuixinPrice());
		textZhangdieFu2.setText(dpList.get(2).getZhangdieFu());

		stockCodeName2.setTextColor(Pub.BgColor);
		textZhangDieZhi2.setTextColor(Pub.BgColor);
		textZuixinprice2.setTextColor(Pub.BgColor);
		textZhangdieFu2.setTextColor(Pub.BgColor);

		dapan2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vClickedView = v;
				onChildClick(stockList, 2);
			}
		});

	}
	
	/**
	 * Hands the whole list to record as rows of code, name and market type text; a null or empty
	 * list leaves the previous list in place.
	 */
	public void setStockList(List<StockListStruct> StocklList)
	{
		if(StocklList!=null&&StocklList.size()>0){
			String[][] strcode = new String[StocklList.size()][3];
			for(int i=0;i<StocklList.size();i++){
				strcode[i][0]=StocklList.get(i).getStockCode();
				strcode[i][1]=StocklList.get(i).getStockCodeName();
				strcode[i][2]=StocklList.get(i).getStockType()+"";
			}
			if(strcode!=null&&strcode.length>0)
			{
				record.setStockList(strcode);
			}
		}
	}
	// 点击传stockList 和位置
	public void onChildClick(List<StockListStruct> stockList, int nPosition)
	{
		// 点击 '--'返回
		if(stockList.get(nPosition).getStockCode().equals("--"))
		{
			return;
		}
        // In auto-push mode the current subscriptions are cleared before leaving the page.
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqTableAutoPush())
        {
        	record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
        }	
        setStockList(stockList);
		// The chosen stock is stored in shared statics and passed parameters before switching
		// pages, so the next page can read it.
		FormBase.m_StockCode = stockList.get(nPosition).getStockCode();
		FormBase.m_StockName = stockList.get(nPosition).getStockCodeName();
		FormBase.m_byteStockType = stockList.get(nPosition).getStockType();
		TztDealPassParam.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
		TztDealPassParam.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
		TztDealPassParam.SetParam("PARAM_STOCKTYPE", FormBase.m_byteStockType + "");
		ChangePage(1600, true);
	}
	
	/*
	 * 生成占位数据列表
	 */
	public List<StockListStruct> initList(int size)
	{
		// Each entry shows "--" in its text fields and keeps the default colors, type 0 and an
		// empty property.
		List<StockListStruct> list = new ArrayList<StockListStruct>();
		for (int i = 0; i < size; i++)
		{
			StockListStruct stockStruct = new StockListStruct();
			stockStruct.setChenJiaoE("--");
			stockStruct.setHangyeStockCodeName("--");
			stockStruct.setHangyeZhangdieFu("--");
			stockStruct.setHuanshoulv("--");
			stockStruct.setStockCode("--");
			stockStruct.setStockCodeName("--");
			stockStruct.setTextWillchange("--");
			stockStruct.setZhangdieFu("--");
			stockStruct.setZhangDieZhi("--");
			stockStruct.setZhenfu("--");
			stockStruct.setzhiJinLiuRu("--");
			stockStruct.setZuixinPrice("--");
			list.add(stockStruct);
		}
		return list;
	}

	// 获取大盘指数列表
	public List<StockListStruct> initDPList(String IndexName)
	{
		// Reads a stored index list, reshapes it into the grid format and parses it with
		// parseInitList; an empty value returns null.
		String DapanDataString = Rc.getMapValue().get(IndexName, 0);
		if (!Pub.IsStringEmpty(DapanDataString))
		{
			// Each "|" ends a record, so it gains a line break, and the commas then become field
			// separators. Example: "A,1,2|B,3,4|" turns into "A|1|2|\r\nB|3|4|\r\n", which counts
			// 2 rows.
			DapanDataString = DapanDataString.replace("|", "|\r\n");
			DapanDataString = DapanDataString.replace(",", "|");
			int nDealNum = Req.CharCount(DapanDataString, 13);
			// 解析请求结果字符串
			String[][] strDapanInfo = Req.parseDealInfo(DapanDataString, nDealNum);
			return parseInitList(strDapanInfo);
		}
		return null;
	}

	// 获取写入行情的颜色
	public int getUseColor(int nHqColor, int nOrgColor)
	{
		// The setting chooses between the color sent with the quote and the caller's color.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.isNewPriceWriteColor())
			return nHqColor;

		return nOrgColor;
	}

	/**
	 * Rebuilds StockCodeList and TitleString from the backups, dropping each group whose list is
	 * null or empty together with its title so both arrays stay aligned. Example: backup sizes 3,
	 * 0, 5 give two groups, the first and the third. Dropping a group shifts the later ones down,
	 * which changes their push ids.
	 */
	public void OnGetNewListData()
	{
		List<List> arryCodeTemp = new ArrayList<List>();
		List<String[]> arryTitleTemp = new ArrayList<String[]>();

		if (m_arryStockCodeListBackup != null || m_arryTitleStringBackup != null)
		{
			// Both backup arrays are read by the same index, so they must have the same length.
			for (int i = 0; i < m_arryStockCodeListBackup.length; i++)
			{
				List arry = m_arryStockCodeListBackup[i];
				String[] arryTitle = m_arryTitleStringBackup[i];

				if (arry == null || arry.size() < 1)// 如果该分组的数据已经为空 则清除改分组的标题
					continue;

				arryCodeTemp.add(arry);
				arryTitleTemp.add(arryTitle);
			}
		}

		// 初始化List
		StockCodeList = new List[arryCodeTemp.size()];
		TitleString = new String[arryTitleTemp.size()][];
		for (int i = 0; i < arryCodeTemp.size(); i++)
		{
			StockCodeList[i] = arryCodeTemp.get(i);
			TitleString[i] = arryTitleTemp.get(i);
		}
	}

	public void OnInitExpandableListData()
	{

	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		return null;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		return null;
	}

	public void DoOnTitleOnclick(View view, String strTag)
	{

	}

	// 检测该tag 对应的界面是否展示，区分是否需要刷新
	public boolean isViewShowByTag(String strTag)
	{
		boolean bRefresh = false;

		// 首次刷新整个列表
		if (!isReqed)
		{
			bRefresh = true;
		}
		else
		{
			int nIndex = getExpIndexByTag(strTag);
			if (expandableListView.isGroupExpanded(nIndex))// 该组展开
			{
				if (isViewInRect(findViewWithTag(strTag)))// 该title 处于屏幕内
				{
					bRefresh = true;
				}
				else if (isChildViewByTag(strTag)) // 该组下的cell处于屏幕内
				{
					bRefresh = true;

				}
			}
		}

		if (bRefresh)
		{
			TztLog.e("RefreshGroup", "tag=" + strTag);
		}

		return bRefresh;
	}

	/**
	 * Child views are tagged with the group tag plus 0 to 9, so only the first ten children are
	 * checked.
	 */
	private boolean isChildViewByTag(String strTag)
	{
		for (int i = 0; i < 10; i++)
		{
			if (isViewInRect(findViewWithTag(strTag + i)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A view counts as on screen when its bottom is below twice the title height and its top is
	 * above the canvas height minus the toolbar height. Example: title 50, canvas 1000, toolbar
	 * 100: a view at y 80 with height 30 ends at 110, past 100, and starts before 900, so it
	 * counts.
	 */
	private boolean isViewInRect(View child)
	{
		if (child != null)
		{
			int[] location = new int[2];
			child.getLocationOnScreen(location);
			int height = child.getHeight();
			if ((location[1] + height > Rc.getTitleHeight() * 2)
					&& (location[1] < Rc.GetCanvasHeight() - Rc.getToolHeight()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first group whose title key equals strTag, or -1 when there is none or either
	 * input is null.
	 */
	private int getExpIndexByTag(String strTag)
	{
		if (TitleString != null && strTag != null)
		{
			for (int i = 0; i < TitleString.length; i++)
			{
				if (strTag.equals(TitleString[i][1]))
				{
					return i;
				}
			}
		}
		return -1;
	}

}
