/*
 * Builds a menu page whose items come from a configuration string chosen by page type, and shows
 * them either as a draggable single-column list or as a nine-cell grid. The constructor fixes the
 * page type, title and body area, then initData parses the items into mGridListItemInfo, and only
 * then does onInit build the views from them. Clicks from the list, the grid or the Enter key all
 * end in onKeyChangePage, which updates shared parameters and login flags in Rc and
 * TztDealPassParam before it navigates, opens a dialog or sends a request. setData and getData
 * build and parse five request actions by number. Each response handler, and the error path in
 * SetReqErrorMsg, then navigates to m_iPageIndex.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztGridViewRoot;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.DragListAdapter;
import com.zalravel.android.simple.base.DragListView;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.MultBankSecuritLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction2_DealJunHeng;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.tztAccount;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 菜单页面：以列表或9宫格形式展示功能项
 */
public class TztGridListLayout extends LayoutBase {


	/**
	 * Set only in the grid branch of onInit, as body height divided by grid rows, so it stays 0 in
	 * list mode. For example, a 900-pixel body with 3 rows gives 300.
	 */
	int  m_nIcoEveryLineHeight;

	/**
	 * Vertical container that holds exactly one of the list view or the grid root, chosen in
	 * onInit, and is itself the only child added to this layout.
	 */
	private LinearLayout mGridListLayout;
	/**
	 * Created on every onInit even when the list is shown, so createBackReq can call OnShow on it
	 * in either mode.
	 */
	private TztGridViewRoot mGridViewRoot;
	private DragListView mGridListView;

	/**
	 * Starting save flag for ChangePage in onKeyChangePage and in every deferred navigation to
	 * m_iPageIndex. setNotSaveChangePage turns it off for the life of this instance.
	 */
	private boolean bSaveChangePage = true;//是否保存界面
    /**
     * Stays -1 until dealListViewClick copies the drag position. setListViewAdapter restores it as
     * the selection, and the Enter key activates it. A value of -1 is rejected by the index
     * overload of onKeyChangePage.
     */
    private int m_nSelRowPos = -1;// 当前选中的行，用于列表的显示
    /**
     * Target page for navigation that happens after a request or a shortcut. It is set here only
     * for 2608 and 2609. createMultBackSecurit reads it to choose the request, and each response
     * or error handler navigates to it.
     */
    public int m_iPageIndex = 0;
    /**
     * Top-level menu items filled by Load9Image. They are the adapter source in list mode and the
     * lookup table for grid and key clicks.
     */
    private LinkedList<ListViewItem> mGridListItemInfo = new LinkedList<ListViewItem>();//列表数据
    
	/**
	 * 构造函数，初始化
	 * 
	 * @param context
	 *            上下文
	 * @param iRoot
	 *            根容器回调
	 * @param nPageNo
	 *            页面类型
	 * @param pRect
	 *            区域
	 */
	public TztGridListLayout(Activity context, tztRelativeLayout.RootContainerCallBack iRoot,
	                         int nPageNo, CRect pRect) {
		super(context, iRoot, pRect, nPageNo, false);
		
		// The page type is set before setTitle, initData and onInit, because all three switch on
		// pageData.m_nPageType.
		pageData.m_nPageType = nPageNo;
		pageData.m_bShowIco   = false;
		setTitle();

		// 考虑是否有底部
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);

		// 初始化数据
		initData();
		// Must follow initData, because the list branch attaches an adapter only when items
		// already exist; reversing the two would leave the list empty.
		onInit();
	}



	/**
	 * 初始化
	 */
	@Override
	public void onInit() {
		// onInit can run more than once, so the old children are dropped and fresh list and grid
		// views are made, which also discards any earlier adapter.
		this.removeAllViews();
		clearParams();

		mGridListLayout = new LinearLayout(getContext());
		// The width and height come from the body rectangle after the constructor has adjusted it
		// for the missing toolbar.
		mGridListLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
		mGridListLayout.setOrientation(LinearLayout.VERTICAL);

		mGridListView = new DragListView(getContext(), this);
		mGridListView.setDividerHeight(0);
		mGridListView.setDivider(null);

		/*
		 * 9宫格展示
		 */
		mGridViewRoot = new TztGridViewRoot(getContext());
		LinearLayout.LayoutParams pLayoutParams = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
		pLayoutParams .gravity = Gravity.CENTER;
		mGridViewRoot.setLayoutParams(pLayoutParams);
		mGridViewRoot.setNumColumns(-1);
		mGridViewRoot.setHorizontalScrollBarEnabled(false);
		mGridViewRoot.setVerticalScrollBarEnabled(false);

		// The configuration may force list mode per page type. Otherwise the grid is used when the
		// trade grid show type is 1, or the root show type is 0 on page 1000 or 1287, or the root
		// show type is 1 on 1000, 1287, 1290 or 1291. For example, root type 1, trade type 0 and
		// page 1290 gives the grid, while page 2101 gives the list.
		if (Rc.cfg.IsRootShowGridList(pageData.m_nPageType))// 列表的形式
		{
            // With no parsed items, the list view is added without an adapter; createBackReq
            // checks for a null adapter for this case.
            if (mGridListItemInfo != null && mGridListItemInfo.size() > 0)
            {
                setListViewAdapter();
            }
            mGridListLayout.addView(mGridListView);
        } else if (Rc.cfg.pPageAttrSet.getTradeGridShowType() != 1
                && (Rc.cfg.pPageAttrSet.getRootShowType() != 0
                        || pageData.m_nPageType != 1000 && pageData.m_nPageType != 1287)
                && (Rc.cfg.pPageAttrSet.getRootShowType() != 1
                        || pageData.m_nPageType != 1000 && pageData.m_nPageType != 1287
                                && pageData.m_nPageType != 1290 && pageData.m_nPageType != 1291)) {// 列表的形式
            if (mGridListItemInfo != null && mGridListItemInfo.size() > 0)
            {
                setListViewAdapter();
            }
            mGridListLayout.addView(mGridListView);
        } else { // 9宫格的形式
			// Grid mode: the grid root is added and laid out for the body size, and the nine-grid
			// background replaces the list look.
			mGridListLayout.addView(mGridViewRoot);
			mGridViewRoot.OnShow(getContext(), GetBodyWidth(), GetBodyHeight(), this);
			// The row count is read only after OnShow, and the integer division below needs it to
			// be at least one.
			int nRows = mGridViewRoot.getRows();// 行数
            m_nIcoEveryLineHeight = GetBodyHeight() / nRows;
            this.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_ninegridbgimg"));
        }

		this.addView(mGridListLayout);
	}
	
	/**
	 * Each GetParam call passes the flag true, the same form used to take PARAM_TITLE in setTitle,
	 * and discards the result, so the call is made only for its effect on the shared parameter
	 * store.
	 */
	private void clearParams() {
		
		//清一些公共参数，这些动态值不做保存
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);//代码
        TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT1", true);//名称
        
        // For QuanShangID 2100 or 2101 on page 4000, PARAM_INFOSTRING1 is also taken, which
        // onKeyChangePage writes as a prefix marker for ID 2100.
        if (Rc.cfg.QuanShangID == 2100
                || Rc.cfg.QuanShangID == 2101) {
        	if(pageData.m_nPageType == 4000) {
        		
        		TztDealPassParam.GetParam("PARAM_INFOSTRING1",  true);

        	}
        }
		
	}

	/**
     * Item被点击的操作
     */
    public void onKeyChangePage(ListViewItem itemInfo)
    {
    	// A null item is ignored, since the index overload and the grid lookup can both hand in
    	// nothing useful.
    	if(itemInfo == null)
    	{
    		return;    		
    	}
    	
        // An action of "0" or empty does nothing. Load9Image and onGridViewRootClick both store
        // "0" when the id field is blank.
        String sActionType = itemInfo.nActionType;
        if (!sActionType.equals("0") && !Pub.IsStringEmpty(sActionType))
        {
        	// Under ID 2100, a leading "b" or "a" is stripped and recorded in PARAM_INFOSTRING1.
        	// For example, "b2101" becomes 2101 with "fromM", and an unprefixed id clears the
        	// marker.
        	if (Rc.cfg.QuanShangID == 2100)// 动态的前缀
        	{

    			if (sActionType.startsWith("b")) {
    				sActionType = sActionType
    						.substring(1, sActionType.length());//去掉前缀b

    				TztDealPassParam.SetParam("PARAM_INFOSTRING1", "fromM");

    			} else if (sActionType.startsWith("a")) {
    				sActionType = sActionType.substring(1,
    						sActionType.length());

    				TztDealPassParam.SetParam("PARAM_INFOSTRING1", "fromH");
    			} else {
    				TztDealPassParam.SetParam("PARAM_INFOSTRING1", "");
    			}

    		}

            // From here the numeric page type drives every branch. Branches that return skip the
            // shared title and account steps and the final ChangePage.
            int nPageType = Pub.parseInt(sActionType);

            // Date-selecting targets get empty begin and end dates, so they do not inherit a range
            // from an earlier visit; createBackReq repeats this for this page.
            if (TztPageTypeCheck.getActionWithSelectDate(nPageType)) { //起始日期
                TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
                TztDealPassParam.SetParam("PARAM_DATE_END", "");
            }

            // Starts from the instance flag; pages 1018 and 1019 below force saving regardless.
            boolean bSave = bSaveChangePage;//是否保存当前界面
            // These trade pages start with an empty shared stock name, except under QuanShangID
            // 1100.
            if (nPageType == 2101 || nPageType == 2102 || nPageType == 3011)// 买入卖出清代码
            {
                if (Rc.cfg.QuanShangID != 1100)
                {
                	FormBase.m_StockName = "";
                }
            } else if (nPageType == 2500 || nPageType == 2600) {
                FormBase.m_StockName = "";
            } else if (nPageType == 2128) {//退出交易
                // Page 2128 never navigates from here. Under IDs 1600 and 1602 with a trade login
                // it asks first through dialog 917, which DealDialogAction completes; every other
                // case calls QuitTrade directly.
                if (Rc.cfg.QuanShangID == 2700) {
                    Pub.m_nStartHomePage = Rc.isTradeLogined ? 1609 : 1000;
                    record.QuitTrade(nPageType, this, nPageType, true);
                } else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                    record.QuitTrade(nPageType, this, nPageType, true);
                } else if (Rc.isTradeLogined) {
                    //询问是否注销当前登录的账号
                    startDialog(917, "", "确定要注销当前登录账号?", 5);
                } else {
                    record.QuitTrade(nPageType, this, nPageType, true);
                }
                return;
            } else if (nPageType == 4043) {
                // Page 4043 also quits through QuitTrade and returns, without ChangePage.
                record.QuitTrade(nPageType, this, nPageType, true);
                return;
            } else if (nPageType == 1515) {//注销登录
				//重置此次登录状态
				record.ResetLogin(getContext());
				// After the login state is reset, the click is redirected to page 2001 and falls
				// through to normal navigation.
				nPageType = 2001;
            } else if (nPageType == 1987) {//账户切换
            	// With no stored accounts, the requested function 1987 is recorded through
            	// TztGotoFunction and the user is sent to page 2050 instead. With accounts, page
            	// 1987 opens normally.
            	if (Rc.m_vMoreAccountList == null
						|| Rc.m_vMoreAccountList.size() <= 0) {
	            	TztGotoFunction.Set(1987);//添加功能ID
	            	nPageType = 2050;
				}
            } else if (nPageType == 1034) //发送短信
            {
                // Only ID 2800 opens the system SMS composer with a preset body and stops here;
                // for other IDs, 1034 navigates like an ordinary page.
                if (Rc.cfg.QuanShangID == 2800) {
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_SENDTO);
                    it.setData(Uri.parse("smsto:"));
                    it.putExtra("sms_body", "我正在使用示例通理财版，觉得很不错，推荐您也来使用。请发送8至12345或登录http://download.example/down.jsp 免费下载");
                    getContext().startActivity(it);
                    return;
                }
            } else if (nPageType == 1105)
            {
                // Page 1105 only redraws this page and does not navigate.
                repaint();
                return;
            } else if (nPageType == 1018)
            {
                bSave = true;
            } else if (nPageType == 1019)
            {
            	// Under ID 2800, page 1019 sends request action 2 instead. SetBalanced fills it
            	// and GetBalanced answers with an update dialog. Other IDs navigate with saving
            	// forced.
            	if (Rc.cfg.QuanShangID == 2800) {
                    m_bHaveSending = true;
                    Req pReq = new Req(2, Req.HQ, this);
                    pReq.IsBg = false;
                    pReq.sendData();
                    return;
                }
                bSave = true;
            } else if (nPageType == 1549) {//拨打电话
                // The number comes from a string resource; an empty value makes the click do
                // nothing, and this branch always returns.
                String sPhone = getResources()
                        .getString(Pub.getStringID(getContext(), "tzt_CompanyInfo_Phone"));
                if (!sPhone.equals("")) {
                    m_pCallBack.getAjaxWebClientUrlLis().ActionCall(sPhone);
                }
                return;
            } else if (nPageType == 2608 || nPageType == 2609)
            {
                // The target is kept in m_iPageIndex so that createReqYiJian can navigate to it
                // with the item text as the title.
                m_iPageIndex = nPageType;
                TztDealPassParam.SetParam("PARAM_TITLE", itemInfo.text1);
                createReqYiJian();
                return;
            }

            // Every path that reaches here clears PARAM_INFOSTRING before the target page opens.
            TztDealPassParam.SetParam("PARAM_INFOSTRING", "");

            // The item text becomes the next page's title parameter, read by setTitle's default
            // branch when the target page is of this type, except when the target is page 1000.
            if (nPageType != 1000 && nPageType != 1105)
            {
            	TztDealPassParam.SetParam("PARAM_TITLE", itemInfo.text1);
            }

			// Under ID 2700, the home page used by later cancel dialogs depends on whether a trade
			// login exists.
			if (Rc.cfg.QuanShangID == 2700) {
				Pub.m_nStartHomePage = Rc.isTradeLogined ? 1609 : 1000;
			} else if (Rc.cfg.QuanShangID == 2800) {

				// Under ID 2800, the account-opening agreement is shown in dialog 2527, and
				// accepting it in DealDialogAction opens page 2527. An empty resource string gives
				// error dialog 901 instead.
				if (nPageType == 2527)// 开户协议
				{
					String sWarning = getResources().getString(Pub.getStringID(getContext(), "tzttradefundkaihuwarning"));
					if (Pub.IsStringEmpty(sWarning)) {
						startDialog(901, record.m_sDialogTitle, "请检查配置信息是否正确!!!", 2);
					} else {
						startDialog(2527, "请阅读以下开户协议", sWarning, 4);
					}
					return;
				}

				// Page 4000 needs a margin account, meaning type "1". The current account is
				// accepted if it has that type, otherwise the first type "1" entry in the account
				// list becomes current. If none is found, the margin flag stays false.
				if (nPageType == 4000) {

					if (!Rc.isTradeRZRQLogined) {// 切换账号
						if (Rc.curAccount != null
								&& Rc.curAccount.m_sZhangHaoType
										.equals("1")) {
							Rc.isTradeRZRQLogined = true;

						} else {

							for (int i = 0; i < Rc.m_vMoreAccountList.size(); i++) {

								if (Rc.m_vMoreAccountList.get(i).m_sZhangHaoType
										.equals("1")) {
									Rc.curAccount = Rc.m_vMoreAccountList.get(i);//将第一个融资融券账号置为默认账号
									Rc.isTradeRZRQLogined = true;
									break;
								}
							}

						}
					}

				} else if (nPageType != 2101 && nPageType != 2500 && nPageType != 3515) {

					// When the target needs a normal login but the current account is type "1" and
					// a type "0" account exists, dialog 2050 offers a switch and navigation stops.
					// The margin branch mirrors this with dialog 4020. For example, current type
					// "1" plus a normal trade target plus one type "0" account in the list gives
					// dialog 2050. Button 23 on either dialog leads to page 1987.
					if(TztPageTypeCheck.getActionWithJYLogin(nPageType,0)) {//普通交易功能

						if (Rc.curAccount != null
								&& !Rc.curAccount.account.equals("")
								&& !Rc.curAccount.m_sZhangHaoType.equals("")) {

							if (Rc.curAccount.m_sZhangHaoType
									.equals("1")) {// 如果当前是融资融券账号，提示切换

								for (int i = 0; i < Rc.m_vMoreAccountList.size(); i++)
								{
									if (Rc.m_vMoreAccountList.get(i).m_sZhangHaoType
											.equals("0")) {
										startDialog(2050, "", "您当前的操作账号是融资融券账号，是否更换到普通账号？", 0);
										return;
									}
								}
							} else {
								Rc.isTradeLogined = true;//当前账户为普通账户
							}
						}

					}else if(TztPageTypeCheck.getActionWithRZRQLogin(nPageType)
							&& Rc.curAccount != null
							&& !Rc.curAccount.account.equals("")
							&& !Rc.curAccount.m_sZhangHaoType.equals("")) {//融资融券功能

						if (Rc.curAccount.m_sZhangHaoType
								.equals("0")) {// 如果当前是普通账号，提示切换

							for (int i = 0; i < Rc.m_vMoreAccountList.size(); i++) {

								if (Rc.m_vMoreAccountList.get(i).m_sZhangHaoType
										.equals("1")) {
									startDialog(4020, "", "您当前的操作账号是普通账号，是否更换到融资融券账号？", 0);
									return;
								}
							}
						} else {
							Rc.isTradeRZRQLogined = true;//当前账户为融资融券
						}
					}

				} else if (!Rc.isTradeLogined) {// 切换账号
					// Pages 2101, 2500 and 3515 without a trade login accept a current type "0"
					// account, or make the first type "0" account in the list current.
					if (Rc.curAccount != null
							&& Rc.curAccount.m_sZhangHaoType
									.equals("0")) {
						Rc.isTradeLogined = true;

					} else {

						for (int i = 0; i < Rc.m_vMoreAccountList.size(); i++) {

							if (Rc.m_vMoreAccountList
									.get(i).m_sZhangHaoType.equals("0")) {
								Rc.curAccount = Rc.m_vMoreAccountList.get(i);//将第一个普通账号置为当前账号
								Rc.isTradeLogined = true;
								break;
							}
						}
					}
				}
			}

			if( (TztPageTypeCheck.getActionWithJYLogin(nPageType,1) ) && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
				TztDealPassParam.SetParam("PARAM_TITLE", itemInfo.text1);
			}

			// Only page types of 1000 and above navigate. Smaller ids do nothing, or show a
			// not-yet-available message under ID 2700; for example, action "5" parses to 5 and is
			// dropped.
			if (nPageType >= 1000)
            {
                ChangePage(nPageType, bSave);
            } else
            {
                if (Rc.cfg.QuanShangID == 2700)
                {
                    showErrorMessage("该功能尚未开放，敬请期待", 0);
                }
            }
        }
    }

    /**
     * 点击处理
     */
    public void onKeyChangePage(int nItem,LinkedList<ListViewItem> mItemInfo)
    {
        // A null or empty list falls back to this page's own items, and an index outside the list,
        // including the initial -1, is ignored.
        if (mItemInfo == null || mItemInfo.size() <= 0)
        {
            mItemInfo = mGridListItemInfo;
        }

        if (nItem >= 0 && nItem < mItemInfo.size())
        {
            onKeyChangePage(mItemInfo.get(nItem));
        }
    }
    
    public void onGridViewRootClick(String item)
    {
        // The grid reports a click as comma-separated text: title, action id, child flag "1" or
        // other, and child key. Input with fewer than four fields is ignored.
        if (Pub.IsStringEmpty (item))
        {
            return ;
        }
        // For example, "Buy,2101,0,0" builds an item titled Buy with action "2101", no children
        // and child key "0".
        String[] sArray = Pub.split(item, ",");

        if (sArray == null || sArray.length < 4)
        {
            return ;
        }
        String scc0 = sArray[0];
        scc0 = Pub.IsStringEmpty (scc0) ? "" : scc0;//标题
        ListViewItem pListItem = new ListViewItem();
        pListItem.text1 = scc0;

        scc0 = sArray[1];
        scc0 = Pub.IsStringEmpty (scc0) ? "0" : scc0;//ID
        pListItem.nActionType = scc0;

        scc0 = sArray[2];
        scc0 = Pub.IsStringEmpty (scc0) ? "" : scc0;
        pListItem.bIsHaveChild = (scc0.equals("1")) ? true : false;//是否有子项

        scc0 = sArray[3];
        scc0 = Pub.IsStringEmpty (scc0) ? "0" : scc0;
        pListItem.sChildKey = scc0;//子项ID

        if (mGridListItemInfo != null && mGridListItemInfo.size() > 0)
        {
            // indexOf compares with equals, so a match depends on how ListViewItem defines
            // equality; when nothing matches, the click has no effect.
            int nItem = mGridListItemInfo.indexOf(pListItem);

            if (nItem >= 0)
            {
                onKeyChangePage(nItem,mGridListItemInfo);
            }
        }
    }
    
    /**
	 * 按键响应
	 */
	@Override
	public boolean onKeyUp(int keyCode) {

		// Back on page 1000 opens the system quit dialog, and on other pages returns to the
		// previous page. Both return false and skip the title refresh and repaint below.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:// 返回退出
				if (pageData.m_nPageType == 1000) {
					if (m_pCallBack != null) {
						m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();// 系统退出对话框
					}
				} else {
					BackPage();
				}
				return false;

			case KeyEvent.KEYCODE_DPAD_CENTER:// 回车
				// Enter activates the row last chosen by a list click; before any click the index
				// is -1 and nothing happens.
				onKeyChangePage(m_nSelRowPos, mGridListItemInfo);
				break;

			default:
				break;
		}

		// Every key except Back refreshes the title and redraws, and reports the key as handled.
		setTitle();

		// 重绘界面
		this.repaint();
		return true;
	}

    @Override
    public void createBackReq(boolean bNeedShowLoader) {
        // Runs when this page is shown again: it resets date parameters for date pages, re-lays
        // out the grid, makes the list adapter redraw its rows, and takes the shared stock
        // parameters once more.
        if(TztPageTypeCheck.getActionWithSelectDate(pageData.m_nPageType)){
            TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
            TztDealPassParam.SetParam("PARAM_DATE_END", "");

        }
        // The same focus settings are applied after a list click in dealListViewClick.
        mGridListView.setFocusable(false);
        mGridListView.setFocusableInTouchMode(true);
        if(mGridViewRoot != null)
        {
        	mGridViewRoot.OnShow(getContext(), GetBodyWidth(), GetBodyHeight(), this);
        }
        if(mGridListView != null)
        {
        	DragListAdapter adapter = ((DragListAdapter) mGridListView.getAdapter());
            if( adapter != null)
            	adapter.notifyDataSetInvalidated();
        }
        /*
         * 清除一些公共参数，这些动态值不做保存
         */
        clearParams();
    }


    /**
     * 设置界面是否保存
     */
    public  void setNotSaveChangePage() {
    	// One-way switch: after it is called, onKeyChangePage and the deferred navigations no
    	// longer ask ChangePage to save this page.
    	bSaveChangePage = false;
    }
    
	@Override
	public void initData() {
		String scc = "";

		if (Pub.IsStringEmpty(scc)) {
			String s = "";
			// Page 1115 takes its menu content from the shared parameter PARAM_MatchingMultiple,
			// read with the flag false. Every other page looks up its grid key in the
			// configuration map; an unmapped page yields an empty key, and Load9Image then leaves
			// the items untouched.
			if (pageData.m_nPageType == 1115)
			{
				s = TztDealPassParam.GetParam("PARAM_MatchingMultiple", false);
			} else
			{
                s = Rc.getMapValue().get(getGridString(pageData.m_nPageType, false), 2);
			}

            //加载九宫图相关数据
            Load9Image(s);
		}
	}

	public static String getGridString(int nPage, boolean bReport)
    {
        String sHead = "";

        // Each grid page type has a fixed configuration key, and 4220 and 4233 share one key.
        switch (nPage)
        {
            case 1062:
                sHead = "gridtradelcy";
                break;
            case 1200:
                sHead = "gridsetting";
                break;
            case 1287:
                sHead = "gridtradetype";
                break;
            case 1290:
                sHead = "gridtradeteseyewu";
                break;
            case 1291:
                sHead = "gridyewubanli";
                break;
            case 1292:
                sHead = "gridtradeotheryewu";
                break;
            case 1293:
                sHead = "gridtradeyewubanli";
                break;
            case 1900:
                sHead = "gridchaifuzhongyuan";
                break;
            case 1905:
                sHead = "gridzhaixianjiaoliu";
                break;
            case 1906:
                sHead = "gridkehujinli";
                break;
            case 1907:
                sHead = "gridzhaixiankefu";
                break;
            case 2101:
                sHead = "gridtrade";//股票交易
                break;
            case 2102:
                sHead = "gridtrademore";//委托交易
                break;
            case 2129:
                sHead = "gridtransfer";//银证转账
                break;
            case 2134:
                sHead = "gridtradeyzzzdfcg";
                break;
            case 2500:
                sHead = "gridtradefund"; //基金交易
                break;
            case 2536:
                sHead = "gridtradefundquery";
                break;
            case 2600:
                sHead = "gridtradefundin";
                break;
            case 2601:
                sHead = "gridtradefunddingtou";
                break;
            case 2620:
                sHead = "gridtradeloffund";
                break;
            case 2650:
                sHead = "gridtradehuobifund"; //货币基金
                break;
            case 2672:
                sHead = "gridtradefundother";
                break;
            case 3011:
                sHead = "gridtradesanban";
                break;
            case 3515:
                sHead = "gridtradebjhg";
                break;
            case 4000:
                sHead = "gridninerzrq";
                break;
            case 4019:
                sHead = "gridrzrqyzzz";
                break;
            case 4045:
                sHead = "gridninerzrqwt";
                break;
            case 4046:
                sHead = "gridninerzrqquery";
                break;
            case 4047:
                sHead = "gridninerzrqquerymore";
                break;
            case 4048:
                sHead = "gridninerzrqother";
                break;
            case 4072:
                sHead = "gridtradezrt";
                break;
            case 4073:
                sHead = "gridtradezrtzxrzrq";
                break;
            case 4089:
                sHead = "gridtraderzrqtc";
                break;
            case 4201:
                sHead = "gridtradexjlc";
                break;
            case 4220:
            case 4233:
                sHead = "gridtradelicaifund";
                break;
            case 4240:
                sHead = "gridtradeyuliuxiaoxi";
                break;
            case 4251:
                sHead = "gridtradezjlc";
                break;
            case 4351:
                sHead = "gridtradeetf";
                break;
            case 4363:
                sHead = "gridtradeetfkuashi";
                break;
            case 4454:
                sHead = "gridtradejhjh";
                break;
            case 4479:
                sHead = "gridtradetty";
                break;
            case 4551:
                sHead = "gridtradezqhg";
                break;
            case 4711:
                sHead = "gridtradefunddkry";
                break;
            case 4731:
                sHead = "gridtradedzjy";
                break;
            case 4751:
                sHead = "gridtradefundpanhou";
                break;
            case 4771:
                sHead = "gridtradefundzyhg";
                break;
            case 4792:
                sHead = "gridtradefutures";
                break;
            case 4800:
                sHead = "gridtradefuturesbank";
                break;
            case 4891:
                sHead = "gridtradezqcj";
                break;
            case 4911:
                sHead = "gridtradexgsg";
                break;
            case 4912:
                sHead = "gridtraderzrqxgsg";
                break;
            case 20001:
                sHead = "gridtradefundotc";
                break;

            default:
                // Unlisted page types fall back to getHqPageString, unless bReport is set. For
                // example, 1000 gives "gridindex" with bReport false and "" with bReport true.
                sHead = bReport ? "" : getHqPageString(nPage);
                break;
        }

        return sHead;
    }
    
    /**
     * 加载九宫图相关数据
     * 
     * @param pContent
     */
    public void Load9Image(String pContent)
    {
        // Empty content returns before the clear, so existing items survive. Non-empty content
        // must be at least four characters long, because those leading characters are skipped
        // before the rows are split.
        if (Pub.IsStringEmpty(pContent))
        {
            return;
        }

        if (mGridListItemInfo == null)
        {
            mGridListItemInfo = new LinkedList<ListViewItem>();
        }
        mGridListItemInfo.clear();//清空原有数据

        pContent = pContent.substring(4, pContent.length());

        String[][] pArr = Pub.SplitStr2Array(pContent);
        int nLen = pArr.length;

        if (nLen <= 0)
        {
            return;
        }
        ListViewItem pMenuItem;
        String sName;
        String sActionType;
        String sImgID;

        for (int i = 0; i < nLen; i++)
        {
            int nFieldCount = pArr[i].length;

            // A row needs a name and at least four fields: name, icon id, child flag and child
            // key. An optional fifth field is a drawable resource name.
            if (nFieldCount < 4)// 少于4个则跳过
            {
                continue;
            }

            sName = pArr[i][0];
            sName = Pub.IsStringEmpty(sName) ? "" : sName;// 名称

            if (Pub.IsStringEmpty(sName))
            {
                continue;
            }

            pMenuItem = new ListViewItem();
            pMenuItem.text1 = sName;

            // 图标ID
            sImgID = pArr[i][1];

            // A blank icon id becomes "0". The same value is used as the action type, which
            // onKeyChangePage ignores, so such an item is shown but inert.
            if (Pub.IsStringEmpty(sImgID))
            {
                sImgID = "0";
                pMenuItem.imagersid = 0;
            }

            pMenuItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_" + sImgID);

            // The icon id doubles as the action id, so the drawable "tzt_" plus the id and the
            // target page type always share one number. For example, id "2101" gives drawable
            // tzt_2101 and action "2101".
            sActionType = sImgID;//功能ID直接取值图片ID

            pMenuItem.nActionType = sActionType;

            // A fifth field replaces the icon with the drawable named by that field as given,
            // without the tzt_ prefix.
            if (pArr[i].length > 4)
            {
                String scc = pArr[i][4];// 列表资源图标
                pMenuItem.imagersid = Pub.getDrawabelID(getContext(), scc);
            }

            if (nFieldCount >= 3)
            {
                String sHaveChild = pArr[i][2];// 是否有子项 1:有  0:无
                sHaveChild = Pub.IsStringEmpty(sHaveChild) ? "" : sHaveChild;
                pMenuItem.bIsHaveChild = (sHaveChild.equals("1")) ? true : false;
            }

            if (nFieldCount >= 4)
            {
                String sChildKey = pArr[i][3];// 子项map key值
                sChildKey = Pub.IsStringEmpty(sChildKey) ? "0" : sChildKey;
                pMenuItem.sChildKey = sChildKey;

                if (pMenuItem.bIsHaveChild)
                {
                    // The child list is built from the configuration entry named by the child key,
                    // and this row's index is passed as the children's tag.
                    setChildListItemInfo(pMenuItem, i);
                }
            }

            // Top-level rows take their height from record; child rows built in
            // setChildListItemInfo get no height here.
            pMenuItem.nHeight = record.getLineHeight();
            mGridListItemInfo.add(pMenuItem);
        }
    }

    /**
     * 设置子列表的数据
     */
    private void setChildListItemInfo(ListViewItem pListItem, int nTag)
    {
        // Reads the same row format as Load9Image from the configuration entry named by the child
        // key, replacing any earlier children, and recurses for rows that have their own children.
        if (Pub.IsStringEmpty(pListItem.sChildKey) || !pListItem.bIsHaveChild)
        {
            return;
        }

        String pContent = "";
        if (pListItem.bIsHaveChild)
        {
            pContent = Rc.getMapValue().get(pListItem.sChildKey, 2);
        }

        if (Pub.IsStringEmpty(pContent))
        {
            return;
        }

        if (pListItem.pChildListItem == null)
        {
            pListItem.pChildListItem = new LinkedList<ListViewItem>();
        }
        pListItem.pChildListItem.clear();

        // As with top-level content, the first four characters are skipped, so the entry must be
        // at least that long.
        pContent = pContent.substring(4, pContent.length());
        String[][] pArr = Pub.SplitStr2Array(pContent);
        int nLen = pArr.length;

        if (nLen <= 0)
        {
            return;
        }

        ListViewItem pMenuItem;
        String sName;
        String sActionType;
        String sImgID;

        for (int i = 0; i < nLen; i++)
        {
            int nFieldCount = pArr[i].length;

            if (nFieldCount < 4)// 少于4个则跳过
            {
                continue;
            }

            sName = pArr[i][0];
            sName = Pub.IsStringEmpty(sName) ? "" : sName;// 名称

            if (Pub.IsStringEmpty(sName))
            {
                continue;
            }

            pMenuItem = new ListViewItem();
            pMenuItem.text1 = sName;

            // 图标ID
            sImgID = pArr[i][1];

            if (Pub.IsStringEmpty(sImgID))
            {
                sImgID = "0";
                pMenuItem.imagersid = 0;
            }

            pMenuItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_" + sImgID);

            sActionType = sImgID;//图片ID直接用作功能ID
            pMenuItem.nActionType = sActionType;

            // Both values are raw row indexes, counting rows that were skipped. If row 0 is
            // skipped, the first kept child has position 1, and the tag is the parent's row index,
            // not its place in any list.
            pMenuItem.nChildSelPosition = i;
            pMenuItem.nTag = nTag;

            if (nFieldCount >= 3)
            {
                // 是否有子项
                String sHaveChild = pArr[i][2];
                sHaveChild = Pub.IsStringEmpty(sHaveChild) ? "" : sHaveChild;
                pMenuItem.bIsHaveChild = (sHaveChild.equals("1")) ? true : false;
            }

            if (nFieldCount >= 4)
            {
                // 子项map key值
                String sChildKey = pArr[i][3];
                sChildKey = Pub.IsStringEmpty(sChildKey) ? "0" : sChildKey;
                pMenuItem.sChildKey = sChildKey;

                if (pMenuItem.bIsHaveChild)
                {
                    setChildListItemInfo(pMenuItem, i);
                }
            }

            pListItem.pChildListItem.add(pMenuItem);
        }
    }
    
    
	@Override
	public void createReq(boolean bNeedShowLoader) {
		int nActionType = pageData.m_nPageType;
		// The page's own request goes out first, without a link. Auto login then runs only when it
		// is enabled, the TztAction2_DealJunHeng check has passed or is not required, the password
		// has not been checked, and a mobile code exists.
		createReqWithoutLink();
		
		//添加自动登录
		if (record.m_bAutoLogin
				&& (Rc.cfg.m_bNeedJunHeng && TztAction2_DealJunHeng.m_bIsJunhengOK
                || !Rc.cfg.m_bNeedJunHeng)
                && !Rc.isPWChecked
                && !Pub.IsStringEmpty(Rc.MOBILECODE)) {
			AutoLogin();
		}		
	}

	/**
     * 处理提示框事件
     */
    @Override
    public void DealDialogAction(int nDialogID, int nButton, String szResult)
    {
        // Under ID 2800, the exit dialogs 2128 and 4043 reset both login flags and the current
        // account. Button 0 empties the account list and any other button drops its first entry;
        // both then go to page 1287 and skip the generic handling.
        if (Rc.cfg.QuanShangID == 2800)
        {
            if (nDialogID == 2128 || nDialogID == 4043)// 交易退出或者融资融券退出
            {
                if(nButton == 0)
                {
                    Rc.curAccount = new tztAccount();
                    Rc.m_vMoreAccountList.clear();
                
                    Rc.isTradeLogined = false;
                    Rc.isTradeRZRQLogined = false;
                }
                else
                {
                	Rc.isTradeLogined = false;
                    Rc.isTradeRZRQLogined = false;
                    Rc.curAccount = new tztAccount();
                    Rc.m_vMoreAccountList.remove(0);
                }
                ChangePage(1287, false);
                return;
            }
            if (nButton == 23 && (nDialogID == 2050 || nDialogID == 4020))// 切换账号
            {
                ChangePage(1987, false);
            }
        }
        
        // Button 4 is cancel: exit dialogs return to the home page chosen in onKeyChangePage,
        // while cancel on 917 still quits with the final flag false and sends the user to 2050
        // with the current page recorded. Dialog 916 ignores cancel.
        if (nButton == 4)//点击的取消
        {
            if (nDialogID != 916)
            {
                if (nDialogID == 2128 || nDialogID == 4043)
                {
                    ChangePage(Pub.m_nStartHomePage, false);
                } else if (nDialogID == 917)
                {
                    record.QuitTrade(2128, this, 2128, false);
                    TztGotoFunction.Set(pageData.m_nPageType);
                    ChangePage(2050, true);
                }
            }
        } else if (nButton == 23)
        {
            if (nDialogID == 916)
            {
                if (m_pCallBack != null)
                {
                    m_pCallBack.getTztRelativeLayout().DealDialogAction(nDialogID, nButton, "");
                }
            } else if (nDialogID == 2128 || nDialogID == 4043)
			{
				ChangePage(1000, false);
			} else if (nDialogID == 2527)
			{
				ChangePage(nDialogID, true);
			} else if (nDialogID == 917)//注销交易账号
			{
				record.QuitTrade(2128, this, 2128, true);
			} else if (nDialogID == 918)
			{
				record.QuitTrade(918, this, 918, true);
			} else if (nDialogID == 905 || nDialogID == 906) //升级下载
            {
            	// Both update dialogs, 905 and 906, open the stored address; when GetBalanced
            	// received none, the configured tztupdateurl is used.
            	if(Pub.IsStringEmpty(record.m_sUpDateURL))
            	{
					record.m_sUpDateURL = Rc.getMapValue().get("tztupdateurl", 1);
            	}
            	
            	record.startWeb(m_pCallBack.getActivity(), record.m_sUpDateURL, true, m_pCallBack.getTztRelativeLayout());
            } else if (nDialogID == 947)
            {
                ChangePage(4480, true);
            }
        }
    }
    
    /**
     * 页面跳转统一调用
     * 
     * @param tag
     * @param bSave
     */
    @Override
    public void ChangePage(int tag, boolean bSave) {

    	// Only delegates to the base class, with the same page and save flag.
    	super.ChangePage(tag, bSave);
     }
	
	@Override
	public byte[] setData(Req pReq) throws Exception {
		
        // Request builders keyed by action number, matching the parsers in getData; each builder
        // fills fields on pReq and returns null, and any other action also returns null.
        switch (pReq.action)
        {
	        case 2:
	        	return SetBalanced(pReq);

	        case 194:
	    		return setSearchAvailableMoney(pReq);

	        case 340:
				return setMultBackTransferSecuritSearch(pReq);

	        case 10116:
                return setHelp(pReq, "1003");

	        case 25024:
	        	return setCombinationInformation(pReq);
		}
        
        return null;
    }

    /**
     * 版本检查请求
     * 
     * @param pReq
     * @return
     * @throws Exception
     */
    public byte[] SetBalanced(Req pReq) throws Exception {
		try {
			// Sends the current version so that the answer's UpdateSign can say whether an update
			// is offered; errors are logged and not rethrown.
			pReq.addFunction();
			pReq.SetString("Version", record.m_sUpVersion);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

    /**
     * 综合信息请求
     * 
     * @param pReq
     * @return
     * @throws Exception
     */
    private byte[] setCombinationInformation(Req pReq) throws Exception
    {
        try
        {
            pReq.addFunction();

            // The protocol flag decides whether p_type=2 goes out as its own field or embedded in
            // the HsString text.
            if (Rc.m_bProtocol2013)
            {
                pReq.SetString("p_type", "2");
            } else
            {
                pReq.SetString("HsString", "\r\np_type=2\r\n");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 银证转入转出查询
     * 
     * @param pReq
     * @return
     * @throws Exception
     */
    private byte[] setMultBackTransferSecuritSearch(Req pReq) throws Exception{
        try
        {
        	pReq.addFunction();
            // The query is scoped to the current account's number; any exception while filling it
            // is logged, not rethrown.
            pReq.SetString("account", Rc.curAccount.account);
        } catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }
    
    /**
     * 可用资金查询
     * 
     * @param pReq
     * @return
     * @throws Exception
     */
    private byte[] setSearchAvailableMoney(Req pReq) throws Exception
    {
    	// Asks for the first page of up to 100 rows, leaving the fund account, currency and
    	// direction filters empty.
    	String BackTransferMaxCount = "100";
        try
        {
        	pReq.addFunction();
        	pReq.SetString("StartPos", "0");
        	pReq.SetString("MaxCount", BackTransferMaxCount);
        	pReq.SetString("FUNDACCOUNT", "");
        	pReq.SetString("MONEYTYPE", "");
        	pReq.SetString("Direction", "");
        } catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 辅助说明请求
     * @param pReq
     * @param ActionData
     * @return
     * @throws Exception
     */
    public byte[] setHelp(Req pReq, String ActionData) throws Exception
    {
    	// Unlike the other builders, there is no try block, so failures reach the caller. setData
    	// always passes "1003" as the contact id.
    	pReq.addFunction();
    	pReq.SetString("ContactID", ActionData);
        
        return null;
    }

    /**
     * 获取通信数据，通信数据过来后的数据解析
     */
    @Override
    public synchronized void getData(Req pReq) throws Exception
    {
        // Routes each answer to the parser for the same action number that setData built; unknown
        // actions are ignored.
        switch (pReq.action)
        {
            case 2:
            	GetBalanced(pReq);
                break;

        	case 194:
        		getSearchAvailableMoney(pReq);
        		break;

        	case 340:
        		getBackTransferSecuritSearch(pReq);
        		break;

            case 10116:
            	getHelp(pReq);
            	break;

			case 25024:
				getCombinationInformation(pReq);
				break;
        }
    }
    
    /**
	 * 版本检查应答
	 * 
	 * @param pReq
	 * @throws Exception
	 */
	public boolean GetBalanced(Req pReq) throws Exception {
		// UpdateSign "1" opens dialog 906, and "2" also clears the password-checked flag, which
		// reopens auto login in createReq, before opening dialog 905. Both use the server message
		// and keep any UpdateAddr for DealDialogAction, and both return false.
		String sSign = pReq.Ans.GetString("UpdateSign");// 是否需要更新
		String sUpdateAddr = null;

		if (sSign != null && sSign.length() > 0) {
			if (!Rc.cfg.m_bUIInterface)
			{
				String sMsg = pReq.errorMsg;
				sUpdateAddr = pReq.Ans.GetString("UpdateAddr");// 升级地址
				if (sUpdateAddr != null && sUpdateAddr.length() > 0) {
					record.m_sUpDateURL = sUpdateAddr;
				}
				// Only signs "1" and "2" offer an update; any other sign falls through to the
				// up-to-date notice.
				if (sSign.equals("1"))
				{
					startDialog(906,
							getUpversionTitle(), sMsg, 0);
					return false;
				} else if (sSign.equals("2"))
				{
					Rc.isPWChecked = false;
					startDialog(905,
							getUpversionTitle(), sMsg, 0);
					return false;
				}
			}
		}
		// Reached when no sign came back, when m_bUIInterface is set, or when the sign is not an
		// update code; returns true.
		startDialog(905, "", "当前已经是最新版本!",
				3);
		return true;
	}
    
    /**
     * 综合信息返回数据解析
     * 
     * @param pReq
     * @return
     * @throws Exception
     */
    private boolean getCombinationInformation(Req pReq) throws Exception
    {
        // The row count and grid content are not used: a present grid simply triggers navigation
        // to the stored target page.
        pReq.Ans.GetInt("MaxCount");
        String GridData = pReq.Ans.GetString("Grid");
        if (GridData == null)
        {
            return true;
        }
        ChangePage(m_iPageIndex, bSaveChangePage);
        
        return true;
    }
    
    
    /**
     * 银证转入转出查询返回
     * 
     * @param pReq
     * @return
     * @throws Exception
     */
    public boolean getBackTransferSecuritSearch(Req pReq) throws Exception{
    	
        // A missing grid still navigates to the stored target, and returns false to mark no data.
        String GridData = pReq.Ans.GetString("Grid");
        if (GridData == null)
        {
        	ChangePage(m_iPageIndex, bSaveChangePage);
            return false;//无数据
        }
        
        // Rows are counted by line-feed characters minus the header. For example, "h\nr1\nr2\n"
        // has three line feeds, so nRows is 2, the parse asks for 3 lines, and the loop fills
        // indexes 0 and 1.
        int nRows = Req.CharCount(GridData, 10) - 1;//行分隔符个数去掉表头
        String[][] gridValue;
        gridValue = Req.parseDealInfo(GridData, nRows + 1);
        
        // 列所在的位置
        MultBankSecuritLayout.m_CurrencyIndex = pReq.Ans.GetInt("currencyindex",-1) ;//币种名称
        // The bank code column is read from bankcodeindex and falls back to bankindex when that is
        // missing; all column positions are stored in static fields of MultBankSecuritLayout for
        // the page that opens next.
        MultBankSecuritLayout.m_BankIndex = pReq.Ans.GetInt("bankcodeindex",-1) ;//银行代码
        
        if (MultBankSecuritLayout.m_BankIndex == -1)
        {
        	MultBankSecuritLayout.m_BankIndex = pReq.Ans.GetInt("bankindex",-1) ;//银行代码
        }
        
        MultBankSecuritLayout.m_BankNameIndex = pReq.Ans.GetInt("banknameindex",-1) ;//银行名称
        MultBankSecuritLayout.m_FundAccountIndex = pReq.Ans.GetInt("fundaccountindex",-1) ;//资金账号
        MultBankSecuritLayout.m_CurrencyCodeIndex = pReq.Ans.GetInt("currencycodeindex",-1) ;//币种代码
        MultBankSecuritLayout.m_UsableIndex  = pReq.Ans.GetInt("usableindex",-1) ;//可用
        MultBankSecuritLayout.m_PasswordIdentifyIndex = pReq.Ans.GetInt("passwordidentifyindex",-1) ;//是否密码核对
        // This query has no available-funds column, so the index is fixed at 0; the
        // available-funds handler reads it from the answer instead.
        MultBankSecuritLayout.m_AvailableIndex = 0;
        
        record.money_id = new String[nRows];
        record.money_name = new String[nRows];
        record.money_Bank = new String[nRows];
        record.money_Bank_id = new String[nRows];
        record.bankAccount = new String[nRows];//资金帐号
        record.showPassword = new String[nRows];
        
        int cou = 0;	
		// Starts at 1 to skip the header. Every column index except the password one must be valid
		// for every row, since a -1 index makes the array read throw.
		for(int i=1;i<gridValue.length;i++){
				String[] item = gridValue[i];
				
				record.money_name[cou] = item[MultBankSecuritLayout.m_CurrencyIndex];//币种
				record.money_id[cou] = item[MultBankSecuritLayout.m_CurrencyCodeIndex];//币种代码
				record.money_Bank[cou] = item[MultBankSecuritLayout.m_BankNameIndex];
				record.money_Bank_id[cou] = item[MultBankSecuritLayout.m_BankIndex];
				record.bankAccount[cou] = item[MultBankSecuritLayout.m_FundAccountIndex];//资金帐号
				// Without a password-check column, each row gets the fixed value "235".
				record.showPassword[cou] = (MultBankSecuritLayout.m_PasswordIdentifyIndex >-1)?item[MultBankSecuritLayout.m_PasswordIdentifyIndex]:"235";
				
				cou++;
		}

		// The parsed bank arrays live in record, so the page opened here reads them from there.
		ChangePage(m_iPageIndex, bSaveChangePage);

        return true;
    }
    
    /**
     * 可用资金查询返回
     * 
     * @param pReq
     * @return
     * @throws Exception
     */
    public boolean getSearchAvailableMoney(Req pReq) throws Exception{
    	
        // Only the column positions are kept, including availableindex; rows are not parsed, and
        // navigation follows as in the transfer query.
        pReq.Ans.GetInt("MaxCount");
        String GridData = pReq.Ans.GetString("Grid");
        if (GridData == null)
        {
        	ChangePage(m_iPageIndex, bSaveChangePage);
            return false;//无数据
        }
        
        // 列所在的位置
        MultBankSecuritLayout.m_UsableIndex  = pReq.Ans.GetInt("usableindex",-1) ;//可用
        MultBankSecuritLayout.m_FundAccountIndex = pReq.Ans.GetInt("fundaccountindex",-1) ;//资金账号
        MultBankSecuritLayout.m_BankNameIndex = pReq.Ans.GetInt("banknameindex",-1) ;//银行名称
        MultBankSecuritLayout.m_CurrencyIndex = pReq.Ans.GetInt("currencyindex",-1) ;//币种名称
        MultBankSecuritLayout.m_CurrencyCodeIndex = pReq.Ans.GetInt("currencycodeindex",-1) ;//币种代码
        
        MultBankSecuritLayout.m_BankIndex = pReq.Ans.GetInt("bankcodeindex",-1) ;//银行代码
        if (MultBankSecuritLayout.m_BankIndex == -1)
        {
        	MultBankSecuritLayout.m_BankIndex = pReq.Ans.GetInt("bankindex",-1) ;//银行代码
        }
        MultBankSecuritLayout.m_AvailableIndex  = pReq.Ans.GetInt("availableindex",-1) ;
        
        ChangePage(m_iPageIndex, bSaveChangePage);
        
        return true;
    }

    /**
     * 获取辅助说明，以'|'分隔的标题和内容
     * 
     * @param pReq
     * @return
     * @throws Exception
     */
    public boolean getHelp(Req pReq) throws Exception
    {
        String GridData = pReq.Ans.GetString("Grid");
        String Title = "";
        String Inf = "";

        // An empty or missing grid shows nothing and returns false.
        if (GridData == null || GridData.length() == 0)
        {
            return false;// 无数据
        } else
        {
            // The text before the first '|' is skipped, the next field is the title and the one
            // after is the body. For example, "x|T|B|" gives title "T" and body "B"; each field
            // needs a closing '|', or the substring call throws.
            int nCurPos = GridData.indexOf('|');
            GridData = GridData.substring(nCurPos + 1);
            nCurPos = GridData.indexOf('|');
            Title = GridData.substring(0, nCurPos);
            GridData = GridData.substring(nCurPos + 1);
            nCurPos = GridData.indexOf('|');
            Inf = GridData.substring(0, nCurPos);
        }
        // The dialog id is this page's type, so DealDialogAction handles it as an ordinary page
        // id.
        startDialog(pageData.m_nPageType, Title, Inf, 3);
        
        return true;
    }
    
    /**
     * 列表的数据
     */
    private List<ListViewItem> getListViewDataList()
    {
        // Builds a separate ArrayList holding the same item objects, so later changes to
        // mGridListItemInfo's membership reach the list only when setListViewAdapter runs again.
        List<ListViewItem> dataItem = new ArrayList<ListViewItem>();
        dataItem.clear();
        for (int i = 0; i < mGridListItemInfo.size(); i++)
        {
        	ListViewItem vItem = new ListViewItem();
        	ListViewItem vMengxData = mGridListItemInfo.get(i);
        	// A null entry is replaced by a fresh empty item, so the adapter never receives null.
        	if(vMengxData!=null)
        	{
        		vItem = vMengxData;
        	}
            dataItem.add(vItem);
        }
        return dataItem;
    }
    
    /**
     * 单列表的形式
     */
    private void setListViewAdapter()
    {
        // The adapter gets the list view, a snapshot of the items and the page type; onInit calls
        // this only when items exist.
        DragListAdapter mAdapter = new DragListAdapter(
        		getContext(), mGridListView, getListViewDataList(), pageData.m_nPageType);
        mGridListView.setAdapter(mAdapter);
        // Restores the row last clicked; before any click the position is -1.
        mGridListView.setSelection(m_nSelRowPos);
    }

    /**
     * Zero in list mode; in grid mode the per-row height computed in onInit.
     */
    public int getIcoEveryLineHeight() {
        return m_nIcoEveryLineHeight;
    }

	/**
	 * 设置标题
	 */
	@Override
	public void setTitle() {
		// Titles are managed here only on phone configurations; elsewhere the title and
		// PARAM_TITLE are left alone.
		if (!Rc.cfg.IsPhone) {// 仅对手机竖屏生效
			return;
		}

		// PARAM_TITLE is taken on every phone call, even when an existing title makes it unused;
		// it supplies the default branch below.
		String scc = TztDealPassParam.GetParam("PARAM_TITLE", true);

		// Only an empty title is filled, so the first call from the constructor decides it and
		// later calls from onKeyUp keep it. For example, page 2500 becomes 基金申赎 under IDs 1600 and
		// 1602 and 基金交易 otherwise, while unlisted types take the passed title text.
		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
			int pageType = pageData.m_nPageType;
			switch (pageType) {
			case 1061:
				pageData.m_sTitle = "财富通";
				break;
			case 1062:
				pageData.m_sTitle = "理财易";
				break;
			case 2101:
				pageData.m_sTitle = "股票交易";
				break;
			case 2102:
				pageData.m_sTitle = "委托交易";
				break;
			case 2600:
				pageData.m_sTitle = "场内基金";
				break;
			case 2601:
				pageData.m_sTitle = "基金定投";
				break;
			case 4072:
				pageData.m_sTitle = "转融通";
				break;
			case 4073:
				pageData.m_sTitle = "专项融资融券";
				break;
			case 4911:
				pageData.m_sTitle = "新股申购";
				break;
			case 4912:
				pageData.m_sTitle = "融资融券新股申购";
				break;
			case 1000:
			case 1220:
				pageData.m_sTitle = record.m_sAppName;
				break;
			case 1006:
				if (Rc.cfg.QuanShangID == 2501) {
					pageData.m_sTitle = "系统设置";
					break;
				}
				if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
					pageData.m_sTitle = "服务中心";
					break;
				}
				pageData.m_sTitle = "系统设置";
				break;
			case 1008:
				if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
					pageData.m_sTitle = "大盘指数";
					break;
				}
				pageData.m_sTitle = "系统功能";
				break;
			case 1115:
				pageData.m_sTitle = "选择股票";
				break;
			case 1200:
				pageData.m_sTitle = "系统设置";
				break;
			case 2117:
				pageData.m_sTitle = "修改密码";
				break;
			case 2129:
				if (Rc.cfg.QuanShangID == 1500) {
					pageData.m_sTitle = "银证业务";
					break;
				}
				pageData.m_sTitle = "银证转账";
				break;
			case 2134:
				if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602
						&& Rc.cfg.QuanShangID != 3500) {
					if (Rc.cfg.QuanShangID == 1200) {
						pageData.m_sTitle = "银证转账";
						break;
					}
					if (Rc.cfg.QuanShangID == 1500) {
						pageData.m_sTitle = "多银行存管";
						break;
					}
					if (Rc.cfg.QuanShangID == 1502) {
						pageData.m_sTitle = "财富平台";
						break;
					}
					pageData.m_sTitle = "多方存管";
					break;
				}
				pageData.m_sTitle = "财富平台";
				break;
			case 2145:
				pageData.m_sTitle = "资金归集";
				break;
			case 2500:
				if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
					pageData.m_sTitle = "基金交易";
					break;
				}
				pageData.m_sTitle = "基金申赎";
				break;
			case 2536:
				pageData.m_sTitle = "基金查询";
				break;
			case 2650:
				pageData.m_sTitle = "货币基金";
				break;
			case 2672:
				pageData.m_sTitle = "基金其他";
				break;
			case 3011:
				pageData.m_sTitle = "股转业务";
				break;
			case 3515:
				pageData.m_sTitle = "报价回购";
				if (Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201) {
					pageData.m_sTitle = "保利金";
				}
				break;
			case 4000:
				pageData.m_sTitle = "融资融券";
				break;
			case 4019:
				pageData.m_sTitle = "银证转账";
				break;
			case 4089:
				pageData.m_sTitle = "公司自有证券专项头寸申报";
				break;
			case 4201:
				if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
					if (Rc.cfg.QuanShangID == 2000) {
						pageData.m_sTitle = "现金理财";
						break;
					}
					if (Rc.cfg.QuanShangID == 1400) {
						pageData.m_sTitle = "示例天天理财";
						break;
					}
					pageData.m_sTitle = "现金宝";
					break;
				}
				pageData.m_sTitle = "天天发";
				break;
			case 4220:
				pageData.m_sTitle = "样例理财";
				break;
			case 4233:
				pageData.m_sTitle = "样例理财";
				break;
			case 4240:
				pageData.m_sTitle = "预留消息";
				break;
			case 4251:
				pageData.m_sTitle = "紫金理财";
				break;
			case 4351:
				pageData.m_sTitle = "ETF网下";
				break;
			case 4454:
				pageData.m_sTitle = "集合计划";
				break;
			case 4479:
				pageData.m_sTitle = "天天盈";
				break;
			case 4711:
				pageData.m_sTitle = "多空如弈";
				break;
			case 4731:
				pageData.m_sTitle = "大宗交易";
				break;
			case 4751:
				pageData.m_sTitle = "基金盘后";
				break;
			case 4771:
				pageData.m_sTitle = "质押回购";
				if (Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201) {
					pageData.m_sTitle = "债券回购";
				}
				if (Rc.cfg.QuanShangID == 3001 || Rc.cfg.QuanShangID == 3000) {
					pageData.m_sTitle = "债券交易";
				}
				break;
			case 4891:
				pageData.m_sTitle = "其他交易";
				break;
			case 20001:
				pageData.m_sTitle = "OTC业务";
				break;
			case 1287:
				pageData.m_sTitle = "委托交易";
				break;
			case 1288:
			case 1289:
				pageData.m_sTitle = "";
				break;
			case 1290:
				pageData.m_sTitle = "特色业务";
				break;
			case 1291:
				pageData.m_sTitle = "业务办理";
				break;
			case 1292:
				pageData.m_sTitle = "其他业务";
				break;
			case 1293:
				pageData.m_sTitle = "业务办理";
				break;
			case 4045:
				pageData.m_sTitle = "委托";
				break;
			case 4046:
			case 4047:
				pageData.m_sTitle = "查询";
				break;
			case 4048:
				pageData.m_sTitle = "其他";
				break;
			default:
				pageData.m_sTitle = scc;
				break;
			}
		}
		// Applied whether or not a title was just computed, so the title view always reflects
		// pageData.m_sTitle.
		setSelfTitle();//设置标题
	}
	
	/**
	 * 各个页面可继承实现特殊的标题样式
	 */
	public void setSelfTitle() {
		// Subclasses may override this; the default resets the title area, then shows the page
		// title with both extra texts empty.
		setIniTitle();
		setTitle(pageData.m_sTitle,"","");
	}
	
	/**
	 * 点击ListView的列表Item处理
	 */
	@Override
	public void dealListViewClick(ListViewItem item)
	{
		// The position is stored before handling, so a later adapter rebuild or Enter key uses the
		// row just clicked.
		m_nSelRowPos = mGridListView.dragPosition;//重新设置选中的位置
        onKeyChangePage(item);
        mGridListView.setFocusable(false);
        mGridListView.setFocusableInTouchMode(true);
	}
	
	/**
     * 问答分析请求
     */
    public void createReqYiJian()
    {
        // Takes the title parameter and navigates straight to m_iPageIndex with the instance save
        // flag; no request is built here.
        TztDealPassParam.GetParam("PARAM_TITLE", true);

        ChangePage(m_iPageIndex, bSaveChangePage);
    }
    
    /**
     * 银证转入转出查询或可用资金查询
     */
    public void createMultBackSecurit()
    {
        // Marks a send in progress so that SetReqErrorMsg can react to a failure of this request.
        m_bHaveSending = true;

        Req pReq = null;
	    // Target page 2140 queries available funds with action 194; any other target queries
	    // transfers with action 340. getData parses both, and both end by navigating to
	    // m_iPageIndex.
	    if(m_iPageIndex == 2140)
	    {
	        pReq = new Req(194, Req.TRADE, this);
	    }
	    else
	    {
	        pReq = new Req(340, Req.TRADE, this);
	    }
        pReq.IsBg = false;
        pReq.sendData();
    }
    
    @Override
    public void SetReqErrorMsg(String sMsg, int nExceptionType, Req pReq)
    {

        // For this page's own deferred requests (25024, 340 and 194), the base error handling is
        // replaced: a pending send calls sendData with these arguments, and the stored target page
        // still opens.
        if(pReq.action == 25024 || pReq.action == 340 || pReq.action == 194)
        {
            if (m_bHaveSending)
            {
                sendData(false, true, 100);
            }
            // An exception type of -1 stops here without navigating.
            if (nExceptionType == -1)
            {
                return;
            }    
            ChangePage(m_iPageIndex, bSaveChangePage);            
        }
        else
        {
            super.SetReqErrorMsg(sMsg, nExceptionType, pReq);
        }
	}

    public static String getHqPageString(int nPage)
    {
        // Keys for the home and settings style pages: 1006 and 1200 share "gridsetting", and any
        // other page gives "", which leaves initData with no content.
        switch (nPage)
        {
            case 1000:
                return "gridindex";
            case 1006:
                return "gridsetting";
            case 1061:
                return "gridtradecft";
            case 1200:
                return "gridsetting";
            case 1220:
                return "gridindex1";
            default:
                return "";
        }
    }
	
}
