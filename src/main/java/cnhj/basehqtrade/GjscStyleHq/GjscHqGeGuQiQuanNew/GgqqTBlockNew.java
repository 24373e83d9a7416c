/*
 * Shows an option chain for an underlying stock that the user picks from a list returned by the
 * server, with the latest quote in the title bar and one expiry selected at a time. createReq
 * first sends 20410 to fetch the underlyings. The 20410 handler picks m_pStockStruct and calls
 * createReq again, which now sends 60 for the quote and 20411 for the expiry titles. The 20411
 * handler calls createReq20412 for the expiry at m_nGroupPostion, and that parse builds rows into
 * StockCodeList[0] and pExHeadList for GgqqView. setData fills each request by its m_PrivateData
 * tag, getData parses by action, and doDealAfterGetData reacts per action; the two pickers reset
 * these indexes and re-enter the chain.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.htscStyleHKStockBase;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

//小标题报价显示区域与列表区域集合
@SuppressLint("NewApi")
public class GgqqTBlockNew extends htscStyleHKStockBase{

	public ImageView _vTitleChangeSkinTypekView;
	public TextView _vTitleLeftView;
	public ImageView _vTitleRightView;
	/**
	 * Filled by getGgqq20410 with one entry per data row of the 20410 grid, and replaced on every
	 * 20410 response; m_nTBlockStockIndex points into it.
	 */
	List<StockStruct> m_pTBlockStockList;
	/**
	 * Set by initData for action 60 only; the title text and the GgqqView price listener both read
	 * element 0, so they need a non-empty list.
	 */
	public List<StockListStruct> mList_60 = null;
	/**
	 * The selected underlying. setData reads its code and type for 60, 20411 and 20412, so it must
	 * be set by the 20410 handler or the picker before any of those is sent.
	 */
	StockStruct m_pStockStruct;

	LinearLayout m_pTopViewLayout;//头部区域 标题+日期
	LinearLayout m_ptmpViewLayout;//放置期权列表视图的区域

	GgqqView m_phtscStyleGgqqView;
	/**
	 * Header row for the option list. It is rebuilt by getGgqq20412 only while empty, and emptied
	 * by each 20411 parse and by a failed 20412.
	 */
	List<TBlockNewDataStruct> pExHeadList = new ArrayList<TBlockNewDataStruct>();//list的头结构

	TextView m_vTrendCenterTitle;//头部标题
	TextView m_vTextBotomTitle;//最新价和涨跌幅显示在这个标题上
	TextView m_pDateView;//显示所选期权的月份
	
	/**
	 * Switches createReq between fetching the underlying list and fetching quote plus expiries;
	 * cleared once a non-empty 20410 list arrives.
	 */
	boolean m_bIsNeedReq20410 = true;//是否需要请求标准股列表

	private final int nCenterColWidth = record.Dip2Pix( 100 );//中间行权价列的宽度
	private final int nHScrollViewWidth = record.Dip2Pix( 80 );//右侧滑动区域的总宽度
	/**
	 * Integer half of the pixel width, so an odd count drops the remainder: 241 pixels gives 120.
	 */
	private final int nEveryColWidth = nHScrollViewWidth / 2;//每列的宽度

	/**
	 * -1 means no choice yet; the response handlers clamp it to 0 before use.
	 */
	int m_nTBlockStockIndex = -1;//标准股下标
	int m_nGroupPostion = -1;//标题下标

	@Override
	public void createReq(boolean isBg) {
		// SetReqErrorMsg checks this flag before calling sendData on a failed request.
		m_bHaveSending = true;
		if (m_bIsNeedReq20410) {
			Req req = new Req( 20410 , Req.HQ , this );//20410拉取该股票名称,代码。
			req.m_PrivateData = "PrivateData_20410";
			req.IsBg = isBg;
			req.IsRetry = true;
			req.sendData();
		} else {
			Req req = new Req( 60 , Req.HQ , this );//60拉去该股票的最新价格及涨跌幅。
			req.m_PrivateData = "PrivateData_60";
			req.IsBg = isBg;
			req.IsRetry = true;
			req.sendData();

			// onInit rebuilds the views when ChangeSkinType has cleared m_pTopViewLayout, so the
			// 20411 answer has a date view to write to.
			if (m_pTopViewLayout == null)
				onInit();

			// Sent in the same call as 60; both read m_pStockStruct, which the 20410 handler has
			// already chosen.
			req = new Req( 20411 , Req.HQ , this );//拉取期权的日期标题
			req.m_PrivateData = "PrivateData_20411";
			req.IsBg = isBg;
			req.IsRetry = true;
			req.sendData();
		}
	}
	
	/**
	 * The group index travels as text in m_PrivateData; setData parses it back to choose the
	 * TitleString row whose first column becomes ContactID, and getGgqq20412 parses it again to
	 * gate the parse.
	 */
	public void createReq20412(boolean IsBg)
	{//20412代表期权列表
		Req req = new Req( 20412 , Req.HQ , this );
		//将所选标题下标带入请求
		req.m_PrivateData = "" + m_nGroupPostion;
		req.IsBg = IsBg;
		req.IsRetry = true;
		req.sendData();
	}

	public GgqqTBlockNew(Activity cb, tztRelativeLayout.RootContainerCallBack RootCallBack123, int nType, CRect Rect) {
		super(cb, RootCallBack123, Rect, nType);

		// The base title bar is dropped; OnInitTitleView adds this page's own bar as the first
		// child.
		m_pBodyRect = setHaveNotTitleBar( m_pBodyRect );
		setBackgroundColor( Pub.BgColor );

		m_nGroupTitleHegiht = record.Dip2Pix( 40 );
		m_nBodyLineHegiht = record.Dip2Pix( 40 );

		// Starts the periodic refresh only when none is running and the page type allows it;
		// createBackReq and getData repeat the same check.
		if (RefreshTimer == null)//刷新定时器未启动且当前页面允许定时刷新
			if (Rc.CanRefreshTimer(pageData.m_nPageType))
				StartRefreshTimer(this, record.m_nHQRefreshTime);

		onInit();
	}

	@Override
	public void createBackReq(boolean isBg) {
		super .createBackReq( isBg );
		createReq( isBg );
		//task定时任务为空并且PageType是指定页面
		if (RefreshTimer == null)
			if (Rc.CanRefreshTimer(pageData.m_nPageType))
				StartRefreshTimer(this, record.m_nHQRefreshTime);

	}

	@Override
	public void doDealAfterGetData(Req req) {
		try {
			if (req.action == 20410) {
				m_bIsNeedReq20410 = false;
				// Keeps an existing choice. A list of 3 with index 1 stays at 1; a stale index of
				// 5 is reset to 0 just below.
				if (m_nTBlockStockIndex < 0) {
					m_nTBlockStockIndex = 0;//下标先赋0
				}
				// An empty list sets the index back to -1 and leaves the flag set, so the next
				// createReq repeats 20410.
				if (m_pTBlockStockList == null || m_pTBlockStockList.size() < 1) {
					m_nTBlockStockIndex = -1;
					m_bIsNeedReq20410 = true;
					return;
				} else {
					if (m_nTBlockStockIndex < 0 || m_nTBlockStockIndex >= m_pTBlockStockList.size())
						m_nTBlockStockIndex = 0;
				}

				m_pStockStruct = m_pTBlockStockList.get( m_nTBlockStockIndex );//列表中获取页面上显示的信息

				if (m_vTrendCenterTitle != null) {
					m_vTrendCenterTitle.setText( m_pStockStruct.m_StockName );
				}

				if (m_vTextBotomTitle != null) {
					m_vTextBotomTitle.setText( "\r\n--  --%" );
				}

				// Re-enters createReq with the flag now cleared, which sends 60 and 20411 for the
				// chosen stock.
				createReq( false );

			} else if (req.action == 60) {//行情指标的请求
				if (mList_60 != null) {
					if (this.m_vTrendCenterTitle != null) {
						this.m_vTrendCenterTitle.setText( mList_60.get(0).getStockCodeName() );
					}

					if (this.m_vTextBotomTitle != null) {
						// The leading line break puts the price and change on the second line,
						// under the stock name.
						this.m_vTextBotomTitle.setText( "\r\n" + mList_60.get(0).getZuixinPrice() + "  " + mList_60.get(0).getZhangdieFu() );
					}
				}

			} else if (req.action == 20411) {

				if (this.m_nGroupPostion < 0) {
					this.m_nGroupPostion = 0;
				}

				// With no expiry rows, 20412 is not requested and the list stays unchanged.
				if (TitleString == null || TitleString.length < 1) {
					return;
				}

				if (this.m_nGroupPostion < 0 || this.m_nGroupPostion >= TitleString.length)
					this.m_nGroupPostion = 0;

				this.OnSetDataTitle();

				//每次都得重新请求20412 手动刷新也得请求
				createReq20412(req.IsBg);

			} else if (req.action == 20412) {
				// A foreground answer replaces GgqqView with a fresh instance; a background
				// refresh reuses the existing view and only feeds it data.
				if (!req.IsBg ) {

					m_ptmpViewLayout.removeAllViews();
					CRect rect = new CRect( 0 , 0 , GetBodyWidth() , GetBodyHeight() - Rc.getTitleHeight());

					m_phtscStyleGgqqView = new GgqqView(m_pCallBack.getActivity() , m_pCallBack , 0 , rect);
					m_phtscStyleGgqqView.setZuixinListener( new GgqqView.ZuiXinListener() {
						@Override
						public String getZuiXinPrice() {
							// Reads mList_60 when the view asks, not when the listener is made, so
							// later quote refreshes are picked up.
							return mList_60.get(0).getZuixinPrice();
						}
					} );

					m_ptmpViewLayout.addView(m_phtscStyleGgqqView);
				}
				TztLog.d("StockCodeList", ""+StockCodeList[0].size());
				// Only StockCodeList[0] is filled by getGgqq20412; TitleString and the header list
				// come from the last 20411 and 20412 parses.
				m_phtscStyleGgqqView.setReqedData( StockCodeList, TitleString, pExHeadList);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onInit() {
		removeAllViews();
		setGravity( Gravity.TOP);
		addView( OnInitTitleView());
		onInitBaseInfo();
	}

	/**
	 * Builds the body only while m_pTopViewLayout is null; a second call with the layout set adds
	 * nothing.
	 */
	public void onInitBaseInfo() {
		if (this .m_pTopViewLayout == null) {
			this.m_pTopViewLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate( Pub.getLayoutID(getContext(), "tzt_ggqqnew_view_layout" ), null );
			m_pTopViewLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - Rc.getTitleHeight()));
			LinearLayout vTitleLS = (LinearLayout) m_pTopViewLayout.findViewById( Pub.getViewID(getContext(), "tzt_ggqq_tblock_title_Layout") );
			if (null != vTitleLS) {
				// Tapping the expiry row opens the expiry picker built by OnChangeTitle.
				vTitleLS.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						OnChangeTitle();
					}
				});
			}
			m_pDateView = (TextView) m_pTopViewLayout.findViewById( Pub.getViewID(getContext(), "tzt_ggqq_tblock_title") );

			m_ptmpViewLayout = (LinearLayout) m_pTopViewLayout.findViewById( Pub.getViewID(getContext(), "tzt_ggqq_tblock_view") );
			int nWidth = GetBodyWidth();
			int nHeight = GetBodyHeight() - Rc.getTitleHeight();

			CRect Rect = new CRect(0, 0, nWidth, nHeight );
			// This first GgqqView sends its own request; the 20412 handler replaces it on a
			// foreground answer.
			m_phtscStyleGgqqView = new GgqqView(m_pCallBack.getActivity() , m_pCallBack , 0 , Rect );

			m_phtscStyleGgqqView.createReq( false );
			m_ptmpViewLayout.addView( m_phtscStyleGgqqView );

			//创建小标题区域
			setTitle();

			addView(m_pTopViewLayout);
		}
	}

	/**
	 * Builds the title bar: a left text link, a centre block with the name and quote, and a skin
	 * toggle, search icon and hidden message icon on the right.
	 */
	public View OnInitTitleView()//标题栏
	{
		LinearLayout vLSView = new LinearLayout(getContext());
		vLSView.setOrientation( LinearLayout.VERTICAL);;
		vLSView.setLayoutParams( new LinearLayout.LayoutParams( GetBodyWidth(), Rc.getTitleHeight() ) );

		RelativeLayout vTitleView = new RelativeLayout(vLSView.getContext());
		vTitleView.setLayoutParams( new LinearLayout.LayoutParams( GetBodyWidth(), Rc.getTitleHeight() ) );
		vTitleView.setBackgroundResource( Pub.getDrawabelID(getContext(), "tzt_titlebarbg" ) );

		_vTitleLeftView = new TextView( getContext() );
		_vTitleLeftView.setText("自选合约");
		_vTitleLeftView.setTextColor( Color.WHITE );

		RelativeLayout.LayoutParams pView11 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		pView11.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
		pView11.addRule( RelativeLayout.CENTER_VERTICAL );
		pView11.setMargins( record.Dip2Pix( 20 ), 0, 0, 0 );
		_vTitleLeftView.setLayoutParams( pView11 );

		_vTitleLeftView.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				// Switches to page 12102; true is passed through to ChangePage.
				ChangePage( 12102 , true );
			}
		} );
		vTitleView.addView( _vTitleLeftView );

		_vTitleRightView = new ImageView( getContext() );
		RelativeLayout.LayoutParams pView2 = new RelativeLayout.LayoutParams( TitleLayout.nSearchWidth2, ViewGroup.LayoutParams.WRAP_CONTENT );
		pView2.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		pView2.addRule( RelativeLayout.CENTER_VERTICAL );
		_vTitleRightView.setLayoutParams( pView2 );
		_vTitleRightView.setImageResource( Pub.getDrawabelID(getContext(), "tzt_titlesearch" ) );
		_vTitleRightView.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				// On option pages the market type parameter is set before switching to page 1107.
				if (TztGGQQRecentStock.isGGQQPage(pageData.m_nPageType)) {
					TztGGQQRecentStock.OnSetGGQQMarketTypeParam();
				}

				ChangePage( 1107 , true );
			}
		} );

		// Hidden with GONE. When shown, its popup lists rows split from the "tztggqqmsgtoastlist"
		// map value, and the tapped index is passed to ChangePage as a page id.
		ImageView vTop_msg_live = new ImageView( getContext() ); //消息按钮-自选合约消息
		RelativeLayout.LayoutParams pView = new RelativeLayout.LayoutParams( TitleLayout.nSearchWidth2, ViewGroup.LayoutParams.WRAP_CONTENT );
		pView.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		pView.addRule( RelativeLayout.CENTER_VERTICAL );
		vTop_msg_live.setLayoutParams( pView );
		vTop_msg_live.setImageResource( Pub.getDrawabelID(getContext(), "tzttitlemessage" ) );
		vTop_msg_live.setVisibility( View.GONE );
		vTop_msg_live.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sMsgSource = Rc.getMapValue().get( "tztggqqmsgtoastlist" , 8 );
				if (Pub.IsStringEmpty( sMsgSource ) ) {
					return;
				}
				String[][] value = Pub.SplitStr2Array( sMsgSource );
				if (null == value || value.length < 1 ) {
					return;
				}
				// The popup is 150dip wide at the right edge and one title height tall per row: 3
				// rows with a 120 pixel title height give 360 pixels.
				CRect rect = new CRect(GetBodyWidth() - record.Dip2Pix( 150 ) ,
						Rc.getTitleHeight() + record.getTopStatusHeight() - record.Dip2Pix( 10 ) ,
						GetBodyWidth() ,
						Rc.getTitleHeight() + record.getTopStatusHeight() - record.Dip2Pix( 10 ) + Rc.getTitleHeight() * (value.length) );

				TztSpinnerSelPopwindow popwindow = new TztSpinnerSelPopwindow(getContext());
				int StartPos = GetBodyWidth() - TitleLayout.nBackWidth1 / 2 + record.Dip2Pix( 5 );
				popwindow.startPopwindow(getContext() , rect, value , m_pCallBack , 1 , "", StartPos );
				popwindow.setCallback( new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
					@Override
					public void onItemClick(int index, String[][] allDate, int datapos) {
						try {
							// The item index is used directly as the target page id.
							ChangePage( index , true );
						} catch ( Exception e) {

						}
					}
				} );
			}
		} );


		onInitTitleCenterView(vTitleView);

		_vTitleChangeSkinTypekView = new ImageView( getContext() );
		// Sets the day or night icon to match the skin in force before the bar is shown.
		setTitleChangeSkinTypekView();
		RelativeLayout.LayoutParams pView31 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		pView31.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		pView31.addRule( RelativeLayout.CENTER_VERTICAL );
		// The right margin equal to the search icon width keeps this icon to the left of the
		// search icon, which is aligned to the same parent edge.
		pView31.setMargins( record.Dip2Pix( 20 ), 0, TitleLayout.nSearchWidth2, 0 );
		_vTitleChangeSkinTypekView.setLayoutParams( pView31 );
		_vTitleChangeSkinTypekView.setOnClickListener( new OnClickListener() {
			public void onClick(View v) {
				// Switches the skin first, then refreshes the icon so it matches the new skin
				// type.
				record.ChangeSkinType( m_pCallBack.getTztRelativeLayout() );
				setTitleChangeSkinTypekView();
			}
		} );
		vTitleView.addView( _vTitleChangeSkinTypekView);

		vTitleView.addView( _vTitleRightView );
		// Shares the search icon's slot on the right edge; it takes no space while GONE.
		vTitleView.addView( vTop_msg_live );

		vLSView.addView(vTitleView);
		return vLSView;
	}

	@Override
	public void ChangeSkinType() {
		m_pTopViewLayout = null;
		m_ptmpViewLayout.removeAllViews();
		onInit();
		createBackReq( false );
	}

	public void onInitTitleCenterView(RelativeLayout vTitleView) {//标题中间的标题小显示
		LinearLayout vCenterViewL = new LinearLayout(getContext());
		// The width leaves room for two back-sized and two search-sized buttons: 1080 - 2×150 -
		// 2×120 = 540 pixels.
		RelativeLayout.LayoutParams pView = new RelativeLayout.LayoutParams(GetBodyWidth() - TitleLayout.nBackWidth1 * 2 - TitleLayout.nSearchWidth2 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
		pView.addRule(RelativeLayout.CENTER_IN_PARENT);
		vCenterViewL.setLayoutParams(pView);
		vCenterViewL.setOrientation(LinearLayout.HORIZONTAL);
		vCenterViewL.setGravity(Gravity.CENTER );
		vCenterViewL.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{
					// The picker opens only when a valid underlying is already selected.
					if (m_pTBlockStockList == null || m_pTBlockStockList.size() < 1 || m_nTBlockStockIndex < 0 || m_nTBlockStockIndex >= m_pTBlockStockList.size())
						return;

					// One popup row per underlying; the second column is always "1".
					String[][] Title = new String[m_pTBlockStockList.size()][2];
					for (int i = 0; i < m_pTBlockStockList.size(); i++) {
						Title[i][0] = m_pTBlockStockList.get(i).m_StockName;//股票名称
						Title[i][1] = "1";
					}

					TztSpinnerSelPopwindow popwindow = new TztSpinnerSelPopwindow(getContext());
					// A 150dip popup centred under the title bar, one title height per underlying.
					CRect rect = new CRect(GetBodyWidth() / 2 - record.Dip2Pix( 75 ), Rc.getTitleHeight() + record.getTopStatusHeight(), GetBodyWidth() / 2 + record.Dip2Pix( 75 ), Rc.getTitleHeight() + record.getTopStatusHeight() + Rc.getTitleHeight()*( m_pTBlockStockList.size() ) );

					popwindow.startPopwindow(getContext() , rect, Title , m_pCallBack , 1 );
					popwindow.setCallback( new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
						@Override
						public void onItemClick(int index, String[][] allDate, int datapos) {
							try{
								if (m_pTBlockStockList == null || m_pTBlockStockList.size() < 1 || datapos < 0 || datapos >= m_pTBlockStockList.size())
									return;

								// The popup position matches the list position, so it becomes the
								// new stock index directly.
								m_nTBlockStockIndex = datapos;
								m_pStockStruct = m_pTBlockStockList.get( m_nTBlockStockIndex );

								if (m_vTrendCenterTitle != null) {
									m_vTrendCenterTitle.setText( m_pStockStruct.m_StockName );
								}

								if (m_vTextBotomTitle != null) {
									m_vTextBotomTitle.setText( "\r\n--  --%" );
								}

								// Setting the flag makes createReq fetch the underlying list
								// again; the 20410 handler keeps this index while it still fits
								// the new list, and m_nGroupPostion = -1 makes the 20411 handler
								// start at the first expiry.
								m_bIsNeedReq20410 = true;
								m_nGroupPostion = -1;
								createReq( false );
							} catch ( Exception e) {

							}
						}
					} );
				} catch ( Exception e) {

				}
			}
		});

		LinearLayout vCenterViewCol1 = new LinearLayout(vCenterViewL.getContext());
		vCenterViewCol1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		vCenterViewCol1.setOrientation(LinearLayout.VERTICAL);
		vCenterViewCol1.setGravity(Gravity.CENTER);

		m_vTrendCenterTitle = newTextView( "" , -1 , -1 , ViewGroup.LayoutParams.MATCH_PARENT , 3 );
		m_vTrendCenterTitle.setPadding( 0 , 0 , 0 , 0 );
		m_vTrendCenterTitle.setTextColor( TitleLayout.m_nTitleTextColor );
		m_vTrendCenterTitle.setSingleLine();
		m_vTrendCenterTitle.setText("--");
		m_vTrendCenterTitle.setGravity( Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL );
		m_vTrendCenterTitle.setEllipsize( TextUtils.TruncateAt.END );
		m_vTrendCenterTitle.getPaint().setFakeBoldText(true);

		LinearLayout vCenter11 = new LinearLayout(vCenterViewL.getContext());
		vCenter11.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );
		vCenter11.setOrientation( LinearLayout.HORIZONTAL );
		vCenter11.setGravity( Gravity.CENTER );

		// Later set to a line break followed by the price and change, so this line's text sits
		// below the stock name.
		m_vTextBotomTitle = newTextView( "" , -1 , -1 , ViewGroup.LayoutParams.MATCH_PARENT , 3 );
		m_vTextBotomTitle.setPadding( 0 , 0 , 0 , 0 );
		LinearLayout.LayoutParams pView24 = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		pView24.setMargins( m_nBorderPadding, 0, 0, 0 );
		m_vTextBotomTitle.setLayoutParams( pView24 );
		m_vTextBotomTitle.setGravity( Gravity.TOP | Gravity.CENTER_HORIZONTAL );
		m_vTextBotomTitle.setTextColor( Pub.getColor(getContext(), "tzt_titlelayout_title_botom_color" ) );
		m_vTextBotomTitle.setSingleLine();
		m_vTextBotomTitle.setText( "--  --%" );
		vCenter11.addView( m_vTextBotomTitle);

		vCenterViewCol1.addView(m_vTrendCenterTitle);
		vCenterViewCol1.addView(vCenter11);

		vCenterViewL.addView(vCenterViewCol1);

		//接箭头图片
		LinearLayout vCenterViewCol2 = new LinearLayout(vCenterViewL.getContext());
		vCenterViewCol2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT));
		vCenterViewCol2.setOrientation(LinearLayout.VERTICAL);
		vCenterViewCol2.setGravity(Gravity.CENTER);

		ImageView vCenterViewColImage1 = new ImageView(getContext());
		LinearLayout.LayoutParams pView21 = new LinearLayout.LayoutParams( record.Dip2Pix( 45 )  ,record.Dip2Pix( 45 ) );
		pView21.setMargins( 0 , record.Dip2Pix( 2 ) , 0 , record.Dip2Pix( 2 ) );
		vCenterViewColImage1.setLayoutParams( pView21 );
		vCenterViewColImage1.setScaleType( ImageView.ScaleType.CENTER );
		vCenterViewColImage1.setImageResource(  Pub.getDrawabelID(getContext(), "tzt_gjsc_closestocklist_ontitle" ) );
		vCenterViewCol2.addView( vCenterViewColImage1);
		vCenterViewL.addView( vCenterViewCol2);

		vTitleView.addView( vCenterViewL);
	}

	@Override
	public synchronized byte[] setData(Req req) throws Exception {//向服务器发送请求
		req.addFunction();
		if (req.m_PrivateData.equals("PrivateData_20410")) {
			// The 20410 request takes its start position, sort field and direction from pageData,
			// and asks for up to 1000 rows.
			req.SetString( "StartPos" , pageData.m_nSortStartPos+"" );
			req.SetString( "MaxCount" , "1000" );
			req.SetString( "AccountIndex" , pageData.m_nSortType + "" );
			req.SetString( "Direction" , pageData.m_nUpDown + "" );
			req.SetString( "StockCode" , "6100,6200" );
			req.SetString( "Lead" , "1" );
			req.SetString( "DeviceType" , AjaxEngine.getSkinType() + "" );
			req.SetString( "NewMarketNo", "0");
			TztLog.e( "m_nSortStartPos" , pageData.m_nSortStartPos + "" );
			TztLog.e( "发送的数据20410" , req.toString() );
		} else if (req.m_PrivateData.equals("PrivateData_60")) {
			req.SetString( "StartPos" , "0" );
			req.SetString( "MaxCount" , "1" );
			// Asks for one quote row for the selected stock, passing its code and its market type.
			req.SetString( "Grid" , m_pStockStruct.m_StockCode );
			req.SetString( "NewMarketNo" , m_pStockStruct.m_StockType + "" );
			req.SetString( "newindex" , "1" );
			req.SetString( "stockindex" , "1" );
			TztLog.e( "m_nSortStartPos" , pageData.m_nSortStartPos + "" );
			TztLog.e( "发送的数据" + 60 , req.toString() );
		} else if (req.m_PrivateData.equals("PrivateData_20411")) {
			req.SetString( "StockCode" , m_pStockStruct.m_StockCode );
			req.SetString( "NewMarketNo" , "6100,6200" );

			TztLog.e( "发送的数据" + 20411 , req.toString() );
		} else {
			//请求期权的列表信息
			req.SetString( "StartPos" , "0" );
			req.SetString( "MaxCount" , "100" );
			req.SetString( "AccountIndex" , "9" );
			req.SetString( "Direction" , "1" );
			req.SetString( "StockCode" , m_pStockStruct.m_StockCode );
			req.SetString( "NewMarketNo" , "6100,6200" );
			// Example: a tag of "2" sends the first column of TitleString[2].
			req.SetString( "ContactID" , TitleString[Pub.parseInt(req.m_PrivateData )][0] );
			req.SetString( "DeviceType" , AjaxEngine.getSkinType() + "" );
			TztLog.e( "发送的数据" + 20412 , req.toString() );
		}

		return null;
	}

	@Override
	public void SetReqErrorMsg(String Msg, int nRet, Req req) {
		if (m_bHaveSending)
			sendData(false, true,  100 );

		if (nRet == -1)
			return;

		if (nRet != 0) {
			CancelRefreshTimer();
		}

		if (Pub.IsStringEmpty( Msg ) || req.IsBg)
			return;
		if (req.errorNo < 0 ) {
			if (req.action == 20412) {
				// A failed option list is shown as a list with no header, not as a dialog.
				this.pExHeadList = new ArrayList<TBlockNewDataStruct>();
				if(this.m_phtscStyleGgqqView != null){
					m_phtscStyleGgqqView.setReqedData(StockCodeList , TitleString, pExHeadList);
				}
			} else {
				startDialog( pageData.m_nPageType , "" , Msg , 0x03 );
			}
		} else {
			showErrorMessage(Msg, nRet);
		}
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
			case 20410://返回标准股和期权，这里只需要标准股的code和name
				getGgqq20410( req );
				break;
			case 60:
				getSelf(req);
				break;
			case 20411:
				getGgqq20411( req );
				break;
			case 20412:
				getGgqq20412( req );
				break;
		}
		dealAfterGetData(req);

		if (RefreshTimer == null)
			if (Rc.CanRefreshTimer(pageData.m_nPageType))
				StartRefreshTimer(this, record.m_nHQRefreshTime);
	}

	/**
	 * Treats ErrorNo as the grid row count, with row 0 holding the column titles; this method
	 * returns true on every path. Example: ErrorNo 3 gives rows 0 to 2, so two stocks are added,
	 * and their types come from MarketTypeArray[0] and [1].
	 */
	private boolean getGgqq20410(Req req) {

		req.Ans.GetInt( "MaxCount" );//股票数量
		int nCol = req.Ans.GetInt( "ErrorNo" );
		if (nCol <= 0) {
			return true;
		}

		String strInfo = req.Ans.GetString( "Grid" );
		if (strInfo == null || strInfo.equals( "" )) {
			return true;
		}
		String[][] ZBStock = Req.parseDealInfo(strInfo, nCol);
		String MarketType = req.Ans.GetString( "DeviceType" );
		String[] MarketTypeArray = null;
		// Without type data every stock gets type "0", one entry per grid row.
		if (MarketType == null || MarketType.equals( "" )) {
			MarketTypeArray = new String[nCol];
			Arrays.fill(MarketTypeArray, "0");
		} else {
			MarketTypeArray = Pub.StringToArray(MarketType , '|');
		}
		String MarketNo = req.Ans.GetString( "NewMarketNo" );
		// A non-empty NewMarketNo replaces the types taken from DeviceType.
		if (MarketNo != null && !MarketNo.equals( "" )) {
			MarketTypeArray = Pub.StringToArray(MarketNo , '|');
		}

		if (ZBStock == null || ZBStock.length < 2) {
			return true;
		}
		// Column positions of code and name come from the answer, not from fixed indexes.
		int nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		int nXSZQIndex = req.Ans.GetInt("StockNameIndex", -1);
		m_pTBlockStockList = new ArrayList<StockStruct>();
		//第0行为标题行，从第1行开始取数据
		for (int i = 1; i < ZBStock.length; i++) {
			String m_StockName = ZBStock[i][nXSZQIndex];
			String m_StockCode = ZBStock[i][nStockCodeIndex];
			String m_stocktype = MarketTypeArray[i-1];
			StockStruct m_pStockStruct_tmp = new StockStruct(m_StockName ,
				m_StockCode , m_stocktype);
			m_pTBlockStockList.add(m_pStockStruct_tmp);
		}

		return true;
	}

	/**
	 * 解析20411返回的期权日期标题
	 */
	private boolean getGgqq20411(Req req) {

		int nRet = req.Ans.GetInt( "ErrorNo" );
		if (nRet <= 0) {
			return true;
		}

		String ret_DETAIL = req.Ans.GetString( "Grid" );
		if (ret_DETAIL == null || ret_DETAIL.equals( "" )) {
			return true;
		}
		String[][] pRetData = Req.parseDealInfo(ret_DETAIL, nRet);

		this.TitleString = pRetData;//填充TitleString, 根据期权行数
		this.StockCodeList = new List[TitleString.length];
		this.pExHeadList = new ArrayList<TBlockNewDataStruct>();
		for (int i = 0; i < pRetData.length; i++) {
			StockCodeList[i] = new ArrayList<TBlockNewDataStruct>();
		}
		return true;
	}

	/**
	 * 解析20412返回的期权列表数据
	 */
	private boolean getGgqq20412(Req req) {
		int nGpIndex = Pub.parseInt(req.m_PrivateData );
		if (req.Ans.GetInt( "ErrorNo" ) > 0 && nGpIndex >= 0) {
			String strbuysell = req.Ans.GetString( "BuySell" );
			if (strbuysell == null || strbuysell.equals( "" ))
			{
				return true;
			}

			// The row count is the number of carriage returns: 4 returns give 4 strike rows, and
			// after the increment Grid is parsed with 5 rows, counting its header.
			int nBuySellRowCount = Req.CharCount(strbuysell, (char) 13);//根据回车符的数量取得行数
			//转为最基础的二维数组模式，可以根据xy轴取值
			String[][] pRetData_buysell = Req.parseDealInfo(strbuysell, nBuySellRowCount);
			String[] strMidCode = new String[pRetData_buysell.length];
			for (int i = 0; i < strMidCode.length; i++) {
				strMidCode[i] = pRetData_buysell[i][0];//行权价
			}
			nBuySellRowCount++;
			String strInfo = req.Ans.GetString( "Grid" );
			if (strInfo == null || strInfo.equals( "" )) {
				return true;
			}
			String[][] pRetData = Req.parseDealInfo(strInfo, nBuySellRowCount);

			int[] nGridWidth = new int[pRetData[0].length];
			for (int i = 0; i < nGridWidth.length; i++) {
				nGridWidth[i] = nEveryColWidth;//每列宽度为滑动区域宽度的一半
			}
			//不同的值索引，转为不同颜色的存储内容
			byte[] byRGB = req.Ans.GetBytes("BinData");
			if (byRGB != null) {
				byRGB = Base64.decode(byRGB, 0, byRGB.length, Base64.DEFAULT);
			}
			int nRGBLen = (byRGB == null) ? -1 : byRGB.length;
			int[] bGridRGB = null;
			// A missing colour block, or one over 20000 bytes, ends the parse here, so no rows are
			// built and StockCodeList[0] keeps its earlier contents.
			if (nRGBLen < 0 || nRGBLen > 20000) {
				bGridRGB = new int[pRetData.length * pRetData[0].length];
				Arrays.fill( bGridRGB , Pub.fontColor);
				return true;
			} else {
				try {
					// A block shorter than two bytes gives a negative size; the exception falls
					// back to one entry per cell of the grid.
					bGridRGB = new int[nRGBLen - 2];
				} catch (Exception e) {
					bGridRGB = new int[pRetData.length * pRetData[0].length];
				}
				int nPos = 2, nInt;
				try {
					for (int i = 0; i < bGridRGB.length; i++) {
						nInt = req.getInt( byRGB , nPos , 1 );
						bGridRGB[i] = nInt;
						nPos++;
					}
				} catch (Exception e) {
					Arrays.fill( bGridRGB , Pub.fontColor);
				}
			}
			rgb( bGridRGB );

			// Cloned because the second rgb call below fills pageData.m_pRGB again for the
			// right-hand block.
			int[] bDateColor = pageData.m_pRGB.clone();

			//同上
			String strInfo2 = req.Ans.GetString( "Grid2" );
			// Without Grid2 the method stops before building any row.
			if (strInfo2 == null || strInfo2.equals( "" )) {
				return true;
			}
			String[][] pRetData2 = Req.parseDealInfo(strInfo2, nBuySellRowCount);

			int[] nGridWidth2 = new int[pRetData[0].length];
			for (int i = 0; i < nGridWidth2.length; i++) {
				nGridWidth2[i] = nEveryColWidth;
			}

			byte[] byRGB2 = req.Ans.GetBytes("BinData2");
			if (byRGB2 != null) {
				byRGB2 = Base64.decode(byRGB2, 0, byRGB2.length, Base64.DEFAULT);
			}
			int nRGBLen2 = (byRGB2 == null) ? -1 : byRGB2.length;
			int[] bGridRGB2 = null;
			// Unlike the first block, a missing BinData2 does not stop here: its length of -1
			// gives a size of -3, which falls back to the cell count, and reading from a null
			// array drops into the fill with Pub.fontColor.
			if (nRGBLen2 < 0 || nRGBLen2 > 20000) {
				bGridRGB2 = new int[pRetData2.length * pRetData2[0].length];
				Arrays.fill( bGridRGB2 , Pub.fontColor);
			}
			try {
				bGridRGB2 = new int[nRGBLen2 - 2];
			} catch (Exception e) {
				bGridRGB2 = new int[pRetData2.length * pRetData2[0].length];
			}
			int nPos2 = 2, nInt2;
			try {
				for (int i = 0; i < bGridRGB2.length; i++) {
					nInt2 = req.getInt( byRGB2 , nPos2 , 1 );
					bGridRGB2[i] = nInt2;
					nPos2++;
				}
			} catch (Exception e) {
				Arrays.fill( bGridRGB2 , Pub.fontColor);
			}
			rgb( bGridRGB2 );
			int[] bDateColor2 = pageData.m_pRGB.clone();

			String[] m_strFilename = req.Ans.GetString("Filename").split( "\\|" );
			String[] m_strFilename2 = req.Ans.GetString("Filename2").split( "\\|" );
			String[] m_strNewMarketNo = req.Ans.GetString("NewMarketNo").split( "\\|" );
			String strtmpCommMode = req.Ans.GetString("CommMode" );
			String[] pStrCommModeType = null;
			// The type list is split only when the answer has a value other than the literal
			// "CommMode".
			if (strtmpCommMode != null && !strtmpCommMode.equals( "CommMode" )) {
				pStrCommModeType = Pub.StringToArray(strtmpCommMode , '|');//按照|分割
			}

			List pList = new ArrayList<TBlockNewDataStruct>();
			for (int i = 0; i < pRetData2.length; i++) {

				// Keeps only what follows the first dot in the first cell: "ab.cd" becomes "cd".
				if (pRetData[i][0].indexOf( "." ) >= 0) {
					pRetData[i][0] = pRetData[i][0].substring( pRetData[i][0].indexOf( "." ) + 1 , pRetData[i][0].length() );
				}

				if (pRetData2[i][0].indexOf( "." ) >= 0) {
					pRetData2[i][0] = pRetData2[i][0].substring( pRetData2[i][0].indexOf( "." ) + 1 , pRetData2[i][0].length() );
				}

				// Row 0 becomes the header only while pExHeadList is empty, so later expiries
				// reuse the header from the first load after a 20411.
				if (i == 0) {//第一行是头部
					if (pExHeadList.size() <= 0) {
						TBlockNewDataStruct pStruct = new TBlockNewDataStruct();
						pStruct.m_pCenterData.m_pDwRectList = new String[]{"行权价格"};
						pStruct.m_pCenterData.m_pColMaxRow = new int[]{nCenterColWidth};
						pStruct.m_pCenterData.m_pColors = new int[]{Pub.fontColor};
						pStruct.m_pLeftData.m_pDwRectList = pRetData[i];
						pStruct.m_pLeftData.m_pColMaxRow = nGridWidth;
						pStruct.m_pLeftData.m_sStockName = "";
						pStruct.m_pLeftData.m_sStockType = "";
						pStruct.m_pRightData.m_pDwRectList = pRetData2[i];
						pStruct.m_pRightData.m_pColMaxRow = nGridWidth2;
						pStruct.m_pRightData.m_sStockName = "";
						pStruct.m_pRightData.m_sStockType = "";

						pExHeadList.add(pStruct);
					}
				} else {
					TBlockNewDataStruct pDataStruct = new TBlockNewDataStruct();

					// Without a StockCodeIndex in the answer, the last column of the right row is
					// used.
					pDataStruct.StockCodeIndex = req.Ans.GetInt("StockCodeIndex", pRetData2[i].length-1);
					// Every row shares the full strike array; which strike a row shows is left to
					// GgqqView.
					pDataStruct.m_pCenterData.m_pDwRectList = strMidCode;
					pDataStruct.m_pCenterData.m_pColMaxRow = new int[]{nCenterColWidth};
					int[] tempColor = new int[pRetData2[i].length];
					// Colours for row i start at i times the row width: with 6 columns, row 2
					// takes entries 12 to 17.
					System.arraycopy( bDateColor , i * pRetData[i].length , tempColor , 0 , pRetData[i].length );
					pDataStruct.m_pLeftData.m_pColors = tempColor;
					pDataStruct.m_pLeftData.m_pDwRectList = pRetData[i];
					pDataStruct.m_pLeftData.m_pColMaxRow = nGridWidth;
					// Data row i matches entry i-1 of the name, market and mode lists, because row
					// 0 is the header.
					if (m_strFilename != null && i - 1 < m_strFilename.length)
						pDataStruct.m_pLeftData.m_sStockName = m_strFilename[i - 1];
					if (m_strNewMarketNo != null && i - 1 < m_strNewMarketNo.length)
						pDataStruct.m_pLeftData.m_sStockType = m_strNewMarketNo[i - 1];
					if (pStrCommModeType != null && i - 1 < pStrCommModeType.length) {
						pDataStruct.m_pLeftData.m_sStockCommMode = pStrCommModeType[i - 1];
					}
					tempColor = new int[pRetData2[i].length];
					System.arraycopy( bDateColor2 , i * pRetData2[i].length , tempColor , 0 , pRetData2[i].length );
					pDataStruct.m_pRightData.m_pColors = tempColor;
					pDataStruct.m_pRightData.m_pDwRectList = pRetData2[i];
					pDataStruct.m_pRightData.m_pColMaxRow = nGridWidth2;
					if (m_strFilename2 != null && i - 1 < m_strFilename2.length)
						pDataStruct.m_pRightData.m_sStockName = m_strFilename2[i - 1];
					if (m_strNewMarketNo != null && i - 1 < m_strNewMarketNo.length)
						pDataStruct.m_pRightData.m_sStockType = m_strNewMarketNo[i - 1];
					if (pStrCommModeType != null && i - 1 < pStrCommModeType.length) {
						pDataStruct.m_pRightData.m_sStockCommMode = pStrCommModeType[i - 1];
					}

					pList.add( pDataStruct );
				}
			}
			// The rows always go into slot 0, whatever group index the request carried.
			StockCodeList[0] = pList;
		}

		return true;

	}

	//保存60请求返回的行情列表
	@Override
	public void initData(Req req, List<StockListStruct> mList_60) {
		if(req.action==60){
			this.mList_60 = mList_60;
		}
	}

	/**
	 * An eight-digit yyyyMMdd value becomes the two-digit month followed by 月; text that fails to
	 * parse is shown as it is.
	 */
	private void OnSetDataTitle() {//小标题只显示所属月份
		try {
			String strTitle = TitleString[m_nGroupPostion][1];
			String ymd = null; //装载年月日的文本


			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date d = sdf.parse(strTitle);
				sdf = new SimpleDateFormat("MM月");
				ymd = sdf.format(d);
			} catch (ParseException e) {
				ymd = TitleString[m_nGroupPostion][1];
			}

			if (this.m_pDateView != null)
				this.m_pDateView.setText( ymd );
		} catch (Exception e) {

		}
	}

	/**
	 * Each label is the full date followed by a suffix: column 0 from index 4 onward, so "ABCDX"
	 * adds "X". A suffix of "m" or "M" is dropped, and a value shorter than four characters adds
	 * nothing. The popup opens two title heights down, below the title bar and the expiry row.
	 */
	private void OnChangeTitle()// 点击切换标题
	{
		if (TitleString == null || TitleString.length < 1)
			return;

		String[][] Title = new String[TitleString.length][2];
		for (int i = 0; i < TitleString.length; i++) {
			String strTitle = TitleString[i][1];
			String ymd = null; //装载年月日的文本

			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date d = sdf.parse(strTitle);
				sdf = new SimpleDateFormat("yyyy年MM月dd日");
				ymd = sdf.format(d);
			} catch (ParseException e) {
				ymd = TitleString[i][1];
			}
			String strMonth = "";
			try {
				strMonth = TitleString[i][0].substring( 4 );
				if (strMonth.toLowerCase().equals( "m" )) {
					strMonth = "";
				}
			} catch (Exception e) {
				strMonth = "";
			}
			Title[i][0] = ymd + strMonth;//组装日期与合约标识
			Title[i][1] = "1";
		}

		CRect rect = new CRect(GetBodyWidth() / 2 - record.Dip2Pix( 75 ), Rc.getTitleHeight() * 2 + record.getTopStatusHeight(), GetBodyWidth() / 2 + record.Dip2Pix( 75 ), Rc.getTitleHeight() * 2 + record.getTopStatusHeight() + Rc.getTitleHeight()*( TitleString.length ) );

		TztSpinnerSelPopwindow popwindow = new TztSpinnerSelPopwindow(getContext());
		popwindow.startPopwindow(getContext() , rect, Title , m_pCallBack , 1 );
		popwindow.setCallback( new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
			@Override
			public void onItemClick(int index, String[][] allDate, int datapos) {
				try{
					if (TitleString == null || TitleString.length < 1 || datapos >= TitleString.length || datapos < 0) {
						return;
					}

					// Changing expiry sends only 20412; the underlying and the expiry titles are
					// not fetched again.
					m_nGroupPostion = datapos;
					OnSetDataTitle();
					createReq20412( false );

				} catch ( Exception e) {

				}
			}
		} );
	}

	/**
	 * Skin type 1 shows the night icon; any other value shows the day icon.
	 */
	private void setTitleChangeSkinTypekView() {
		if (AjaxEngine.getSkinType() == 1) {
			_vTitleChangeSkinTypekView.setImageResource( Pub.getDrawabelID( getContext(), "tzt_skin_night" ) );
		} else {
			_vTitleChangeSkinTypekView.setImageResource( Pub.getDrawabelID( getContext(), "tzt_skin_day" ) );
		}
	}

	@Override
	public void BackPage() {
		super.BackPage();
		//清除参数设置
		TztDealPassParam.GetParam("PARAM_STOCKCODE", true );
		TztDealPassParam.GetParam("PARAM_STOCKNAME", true );
		TztDealPassParam.GetParam("PARAM_STOCKTYPE", true );
	}
}
