/*
 * Builds a scrollable "more markets" page of titled sections, each a grid of buttons taken from
 * the six item tables, and sends a button press to the matching quote menu or list page. The
 * constructor assigns the click listener and only then calls onInit, which lays out the sections
 * and loads the shared menu table m_pMenuRect. On a press the listener matches the button's tag
 * against column 3 of the tables from OnGetMarketGroup. If that entry has child menus it opens a
 * menu page; otherwise it copies menu fields into named parameters and opens a list page.
 * newGridview offers the same routing from an adapter-backed GridView, matching by display text
 * instead.
 */
package cnhj.basehqtrade.hkstocktong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class htscStyleGjscMore extends htscStyleHKStockBase
{

	//占三列
	public String[][] item1 =
	{
		{"美股中概股", "中概股", "20192", "1601"},
		{"美股明星股", "明星股", "20192", "1602"},
		{"国际指数", "", "", "901"},
	};

	//占三列
	public String[][] item2 =
	{
		{"上证A股", "1101", "20191", "324"},
		{"上证B股",  "1102", "20191", "326"},
		{"深证A股", "1201", "20191", "325"},
		{"深证B股", "1202", "20191", "327"},
		{"中小板", "1206", "20191", "310"},
		{"创业板", "120B","20191" ,  "311"},
		{"风险警示",  "上证风险警示", "20192", "350"},
		{"退市整理", "深证退市整理板", "20192", "351"},
		{"沪股通标的", "", "", "355"},
		{"两融标的", "", "", "356"},
	};

	//占三列 
	public String[][] item3 =
	{
		{"国债逆回购",  "国债逆回购", "20192", "353"},
		{"上证债券",  "1103", "20191", "343"},
		{"深证债券",  "1203", "20191", "344"},
	};

	//占三列
	public String[][] item4 =
	{
		{"沪深封闭基金",  "1104,1204", "20191", "330"},
		{"上证封闭基金",  "1104", "20191", "1401"},
		{"深证封闭基金",  "1204", "20191", "1402"},
	};
	
	//占三列
	public String[][] item5 =
	{
		{"香港主板", "2104", "20191", "606"},
		{"香港创业板", "210A","20191" ,  "607"},
		{"港股通标的", "港股通", "20192", "630"},
		{"红筹股", "红筹股", "20192", "603"},
		{"蓝筹股", "蓝筹股", "20192", "604"},
		{"国企股", "国企股", "20192", "602"}
	};

	//占三列
	public String[][] item6 =
	{
		{"股指期货", "4501","20191", "70101"},
		{"郑州期货", "70201", "20191", "702"},
		{"上海期货", "70301", "20191", "703"},
		{"大连期货", "70401", "20191", "704"},
		{"国际期货", "", "", "9"},
	};

	// 点击事件响应
	public OnClickListener btnOnClickListener;

	/**
	 * Order matters: OnInitMarket runs before onInit builds the grids, so changes it makes to the
	 * item tables appear on the buttons, and btnOnClickListener must be assigned before onInit
	 * because AddGridLine attaches it to every button it creates.
	 */
	public htscStyleGjscMore(Activity activity, tztRelativeLayout.RootContainerCallBack m_pCallBack, int nRect, CRect rect)
	{
		super(activity, m_pCallBack, rect, nRect);
		setBackgroundColor(Pub.BgColor);
		OnInitMarket();
		btnOnClickListener = new OnClickListener()
		{
			public void onClick(View view)
			{
				try {
					// The button text becomes the default title; it is replaced by column 0 when
					// the entry has no child menu.
					TztDealPassParam.SetParam("PARAM_TITLE", ((Button)view).getText().toString());
					
					// The tag holds column 3 of the row the button was built from (set in
					// AddGridLine).
					String value = view.getTag().toString();
					
					// Matching scans every group, so a menu id that appears in two tables resolves
					// to the first match in group order.
					String[][][] m_szMarket = OnGetMarketGroup();
					
					for (int i = 0; i < m_szMarket.length; i++) {
						
						for (int j = 0; j < m_szMarket[i].length; j++) {
							if (value.equals(m_szMarket[i][j][3])) {
								//判断是否可以跳转到列表，否则跳转到市场菜单
								if(m_pMenuRect == null)
								{
									getCommonHqMenu("");
								}

								if(haveChild(""+m_szMarket[i][j][3], 0))//true(有下层菜单),false(无下层菜单)
								{
									TztDealPassParam.SetParam("PARAM_HQMENUParentID", ""+m_szMarket[i][j][3]);	
									TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "0");
									int nType= 0;
									
									String szAction = ""+m_szMarket[i][j][3];
									// The page type comes from the leading digits of the menu id:
									// an odd-length id keeps one digit and an even-length id keeps
									// two, so "901" gives 9, "70101" gives 7 and "1601" gives 16.
									if(szAction.length() % 2 == 1)
									{
										nType= Pub.parseInt(szAction.substring(0,1));
									}
									else
										nType= Pub.parseInt(szAction.substring(0,2));
									
									ChangePage(getPageType2HqMenu(nType,false),true);
								}
								else
								{
									// Without child menus the entry's row in m_pMenuRect supplies
									// the action (column 3), the info string (column 4) and, where
									// the row is long enough, the sort value (column 5).
									int index = getMenuIndexByName("", "",m_szMarket[i][j][3]);

									TztDealPassParam.SetParam("PARAM_TITLE", ""+m_szMarket[i][j][0]);
									TztDealPassParam.SetParam("PARAM_HQMENUACTION", ""+m_pMenuRect[index][3]);//mainType ==m_pMenuRect[i][3]
									if(index>=0 && m_pMenuRect[index].length>5){
										// An empty sort value is replaced by "1" inside
										// m_pMenuRect itself, so the default persists for later
										// presses.
										if(Pub.IsStringEmpty(m_pMenuRect[index][5]))
											m_pMenuRect[index][5]="1";
										TztDealPassParam.SetParam("PARAM_SORT", ""+m_pMenuRect[index][5]);
									}

									TztDealPassParam.SetParam("PARAM_INFOSTRING", ""+m_pMenuRect[index][4]);
									TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "0");
									int mainType = Pub.parseInt(m_pMenuRect[index][3]);
									
									// A main type of 20196, or one that Rc.IsHtscZjlxBlockZhishu
									// accepts, opens page 1208; any other opens 1505.
									ChangePage((((mainType == 20196) || Rc.IsHtscZjlxBlockZhishu(mainType)) ? 1208 : 1505), true);
								}
								// Stops at the first matching entry so only one page change
								// happens per press.
								return;
							}
						
					}					

				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		};
		
		onInit();
	}

	/**
	 * Empty hook, called from the constructor before the views are built.
	 */
	public void OnInitMarket()
	{

	}

	/**
	 * Order here sets the search order for the button click handler; it differs from the order in
	 * which initGlobalView displays the sections.
	 */
	public String[][][] OnGetMarketGroup()
	{
		return new String[][][]
			{ item1, item2, item3, item4, item5, item6 };
	}

	@Override
	public void createReq(boolean bReset)
	{
		createReqWithoutLink();
	}
	
	/**
	 * Lets the base class handle the back request first, then reissues the normal request through
	 * createReq.
	 */
	@Override
	public void createBackReq(boolean bReset) {
		super.createBackReq(bReset);
		createReq(bReset);
	}


	@Override
	public void onInit()
	{
		initGlobalView();
		//菜单处理
		getCommonHqMenu("");		
	}
	
	/**
	 * When the callback is not a MyScrollView, the page wraps its sections in its own ScrollView;
	 * otherwise the outer container already scrolls, so the column is added directly.
	 */
	public void initGlobalView()
	{
		if (!(m_pCallBack instanceof MyScrollView))
		{
			bHaveScoll = false;
			mScrollView = new ScrollView(getContext());
			mScrollView.setVerticalScrollBarEnabled(false); // 垂直滚动条
			mScrollView.setHorizontalScrollBarEnabled(false); // 水平滚动条
			int nGridviewHeight = 0;

			if (pageData.m_bHaveNotScollBar)
			{
				// Without the base scroll bar the height is the canvas less the title bar, toolbar
				// and one table title row; otherwise the body height from the base class is used.
				nGridviewHeight = Rc.GetCanvasHeight() - Rc.getTitleHeight() - Rc.getToolHeight() - record.Dip2Pix(record.m_nTableTitleHeight);
			}
			else
			{
				nGridviewHeight = GetBodyHeight();
			}
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nGridviewHeight));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mScrollLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			mScrollView.addView(mScrollLayout);
		}
		else
		{
			mScrollView = null;
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			bHaveScoll = true;
		}
		// 沪深
		LinearLayout titleLayout1 = getMoreTitleLayout("沪深", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_stock"));
		LinearLayout gridview1 = newGridviewButton(3, item2);

		// 港股
		LinearLayout titleLayout2 = getMoreTitleLayout("港股", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_hkstock"));
		LinearLayout gridview2 = newGridviewButton(3, item5);

		// 全球市场
		LinearLayout titleLayout3 = getMoreTitleLayout("全球市场", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_global"));
		LinearLayout gridview3 = newGridviewButton(3, item1);

		// 债券
		LinearLayout titleLayout4 = getMoreTitleLayout("债券", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_zq"));
		LinearLayout gridview4 = newGridviewButton(3, item3);

		// 基金
		LinearLayout titleLayout5 = getMoreTitleLayout("基金", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_fund"));
		LinearLayout gridview5 = newGridviewButton(3, item4);

		// 期 货
		LinearLayout titleLayout6 = getMoreTitleLayout("期货", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_future"));
		LinearLayout gridview6 = newGridviewButton(3, item6);

		mScrollLayout.addView(titleLayout1);
		mScrollLayout.addView(gridview1);
		mScrollLayout.addView(titleLayout2);
		mScrollLayout.addView(gridview2);
		mScrollLayout.addView(titleLayout3);
		mScrollLayout.addView(gridview3);
		mScrollLayout.addView(titleLayout4);
		mScrollLayout.addView(gridview4);
		mScrollLayout.addView(titleLayout5);
		mScrollLayout.addView(gridview5);
		mScrollLayout.addView(titleLayout6);
		mScrollLayout.addView(gridview6);
		// Only one of the two containers is attached, matching the branch taken above.
		addView(mScrollView != null ? mScrollView : mScrollLayout);
	}

	/**
	 * Builds one section header: icon, padded text and a one-pixel split line on a single row.
	 */
	protected LinearLayout getMoreTitleLayout(String text, int resid)
	{
		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nTableTitleHeight)));
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setBackgroundColor(Pub.BgColor);
		titleLayout.setPadding(record.Dip2Pix(5), 0, record.Dip2Pix(5), 0);

		LinearLayout horLayout = new LinearLayout(getContext());
		horLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		horLayout.setOrientation(LinearLayout.HORIZONTAL);
		horLayout.setPadding(record.Dip2Pix(8), record.Dip2Pix(5), record.Dip2Pix(8), record.Dip2Pix(5));
		horLayout.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1.0f;

		ImageView image = new ImageView(getContext());
		image.setBackgroundResource(resid);
		image.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(record.m_nMainFont), record.Dip2Pix(record.m_nMainFont)));

		String str = " " + text + " ";
		TextView textView = newTextView(str, -1, record.m_nMainFont, LayoutParams.WRAP_CONTENT, 0, Pub.fontColor);
		textView.setLayoutParams(layoutParams);

		// The text width is measured so that the split line can take the rest of the row.
		int nTextWidth = Graphics.stringWidth(str, record.Dip2Pix(record.m_nMainFont));

		ImageView splitLine = new ImageView(getContext());
		splitLine.setBackgroundColor(Pub.getColor(getContext(), "tzt_hqmore_splittitle_bgcolor"));
		// Line width is the body width less twice 13dp, the icon size, the measured text width and
		// twice the border padding, so icon, text and line together fill the header.
		splitLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - record.Dip2Pix(13) * 2 - record.Dip2Pix(record.m_nMainFont) - nTextWidth - m_nBorderPadding
				* 2, record.Dip2Pix(1)));
		horLayout.addView(image);
		horLayout.addView(textView);
		horLayout.addView(splitLine);

		titleLayout.addView(horLayout);
		return titleLayout;
	}

	/**
	 * Row count is the ceiling of items over columns: the ten entries of item2 in three columns
	 * give 10/3 = 3 plus 1 for the remainder, so 4 rows starting at indexes 0, 3, 6 and 9.
	 */
	public LinearLayout newGridviewButton(int num, String item[][])
	{
		int line = item.length / num;
		line += (item.length % num == 0 ? 0 : 1);
		LinearLayout mLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = m_nBorderPadding;
		mLayout.setLayoutParams(params);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < line; i++)
		{
			mLayout.addView(AddGridLine(num, num * i, item));
		}

		return mLayout;
	}

	/**
	 * Fills one horizontal row with buttons for items nIdx up to nIdx + nColumnCount, capped at
	 * the array length, so a last short row holds fewer buttons.
	 */
	public LinearLayout AddGridLine(int nColumnCount, int nIdx, String[][] item)
	{
		LinearLayout mLayout = new LinearLayout(getContext());
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mLayout.setOrientation(LinearLayout.HORIZONTAL);

		if (item == null || item.length <= 0)
			return mLayout;

		int nLineGap = record.Dip2Pix(3);
		// Every button gets an equal share of the body width less its 3dp margin on both sides, so
		// a short row leaves empty space instead of stretching.
		int btn_grid_fixed_w = (GetBodyWidth() / nColumnCount) - (nLineGap * 2);

		int i = nIdx;
		int max = Math.min(nIdx + nColumnCount, item.length);
		for (; i < max; i++)
		{
			String[] item1 = item[i];
			// Entries that are null or have fewer than two fields get no button and leave a gap in
			// the row.
			if (item1 == null || item1.length < 2)
				continue;

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(btn_grid_fixed_w, record.Dip2Pix(40));
			p.leftMargin = nLineGap;
			p.rightMargin = nLineGap;
			p.topMargin = nLineGap;
			p.bottomMargin = nLineGap;
			p.gravity = Gravity.CENTER;

			Button btn_grid;
			btn_grid = newButton(item1[0], LayoutParams.WRAP_CONTENT, 0);
			btn_grid.setLayoutParams(p);
			btn_grid.setTextSize(record.m_nHqFont);
			btn_grid.setTag(item1[3]);
			btn_grid.setSingleLine(true);
			btn_grid.setTextColor(Pub.fontColor);
			// Single-line text with marquee ellipsizing keeps long names on one line inside the
			// fixed-width button.
			btn_grid.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
			btn_grid.setOnClickListener(btnOnClickListener);
			btn_grid.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htscstyle_gridviewroot_textviewbg"));
			mLayout.addView(btn_grid);
		}
		return mLayout;

	}

	/**
	 * Adapter-backed alternative to newGridviewButton, showing column 0 of each row and routing
	 * presses by matching that text.
	 */
	public GridView newGridview(int num, String[][] item)
	{
		Context context = this.getContext();
		GridView gridView = new GridView(context);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setNumColumns(num);
		gridView.setBackgroundColor(Pub.BgColor);
		gridView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = null;

		int height = 0;
		int dp = 0;
		// Height is 50dp per row plus 3dp per row boundary: six items in three columns give 2
		// rows, so 100dp plus 3 times 3dp; five items give 1 + 1 = 2 rows, so 100dp plus 2 times
		// 3dp.
		if(item.length%num == 0){
			height = record.Dip2Pix(50) * (item.length / num);
			dp = record.Dip2Pix(3);
			
			height += ((item.length / num)+1)*dp;
		}else{
			height = record.Dip2Pix(50) * (item.length / num + 1);
			dp = record.Dip2Pix(3);
			height += ((item.length / num)+1)*dp;
		}
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		params.topMargin = record.Dip2Pix(2);
		params.bottomMargin = record.Dip2Pix(2);
		gridView.setLayoutParams(params);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < item.length; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("item", item[i][0]);
			list.add(map);
		}
		String[] from = { "item" };
		int[] to = { Pub.getViewID(getContext(), "item") };
		int layoutID = Pub.getLayoutID(getContext(), "tzt_htscstyle_gridviewroot_textview");
		gridView.setAdapter(new SimpleAdapter(getContext(), list, layoutID, from, to));

		// 按名称匹配市场并跳转
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The title is read back from the item view rather than from the adapter data.
				TextView textView = (TextView) view.findViewById(Pub.getViewID(getContext(), "item"));
				TztDealPassParam.SetParam("PARAM_TITLE", textView.getText().toString());
				String value = textView.getText().toString();

				// Searches the six tables directly instead of calling OnGetMarketGroup.
				String[][][] m_szMarket = { item1, item2, item3, item4, item5, item6 };

				for (int i = 0; i < m_szMarket.length; i++)
				{
					for (int j = 0; j < m_szMarket[i].length; j++)
					{
						// Matching is by display name (column 0), unlike the button listener,
						// which matches by menu id.
						if (!value.equals(m_szMarket[i][j][0]))
							continue;

						if (m_pMenuRect == null)
						{
							getCommonHqMenu("");
						}

						if (haveChild(m_szMarket[i][j][3], 0))
						{
							TztDealPassParam.SetParam("PARAM_HQMENUParentID", m_szMarket[i][j][3]);
							TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "0");
							String szAction = m_szMarket[i][j][3];
							// Same page type rule as the button listener: one leading digit for an
							// odd-length id, two for an even-length id.
							int nType = Pub.parseInt(szAction.length() % 2 == 1 ? szAction.substring(0, 1) : szAction.substring(0, 2));
							ChangePage(getPageType2HqMenu(nType, false), true);
						}
						else
						{
							int index = getMenuIndexByName("", "", m_szMarket[i][j][3]);

							TztDealPassParam.SetParam("PARAM_TITLE", m_szMarket[i][j][0]);
							TztDealPassParam.SetParam("PARAM_HQMENUACTION", "" + m_pMenuRect[index][3]);
							// Unlike the button listener, an empty sort value is passed through as
							// is and not defaulted to "1".
							if (index >= 0 && m_pMenuRect[index].length > 5)
							{
								TztDealPassParam.SetParam("PARAM_SORT", "" + m_pMenuRect[index][5]);
							}
							TztDealPassParam.SetParam("PARAM_INFOSTRING", "" + m_pMenuRect[index][4]);
							TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "0");
							int mainType = Pub.parseInt(m_pMenuRect[index][3]);

							ChangePage((((mainType == 20196) || Rc.IsHtscZjlxBlockZhishu(mainType)) ? 1208 : 1505), true);
						}
						// The break leaves only the inner loop, so the remaining groups are still
						// scanned after a match.
						break;
					}
				}
			}
		});
		return gridView;
	}

	/**
	 * Left empty, so this page sets no title of its own.
	 */
	@Override
	public void setTitle()
	{

	}

}
