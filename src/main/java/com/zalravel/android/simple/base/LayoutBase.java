/*
 * A base vertical LinearLayout for one screen (a "page"), identified by a page type number, that
 * other pages extend by overriding its empty hooks, such as initData, getData, setData, createReq,
 * doDealAfterGetData and the list, key and dialog callbacks. Work that touches views is posted as
 * numbered messages to one Handler, which runs it on the thread that built the page. That work
 * covers toasts, progress bars, dialogs, page changes, going back and delivery of request answers.
 * Factory methods build text views, buttons, edit boxes and toolbars from {caption, action} string
 * rows. Refresh tasks are scheduled on the callback's shared timer. The first onDraw triggers a
 * layout refresh, and setScrollRect runs before each repaint message so scroll bounds follow the
 * children's heights.
 */
package com.zalravel.android.simple.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.softupdatetip.TztSoftUpdateTipView;
import cn.zalravel.tool.widget.tztButton;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;
import cn.zalravel.tool.widget.tztTextView;

import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPageLayout2;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Subclasses override the empty hooks below; the base keeps shared state such as the body rect,
 * the sending flag and the pending dialog, and routes everything through handler.
 */
public class LayoutBase extends LinearLayout implements CanvasInterface {
	// 计时器
	public static Refresh RefreshJyStock; // 交易计时器
	public static Vector<View> mHideVKVector = null;
	public LinearLayout PopTitleSplitLayout; // 可弹开的window标题分隔线
	public LinearLayout ProgressLayout; // 进度框
	/**
	 * At most one per page: StartRefreshTimer cancels the old task first, and CancelRefreshTimer
	 * cancels it and sets this back to null.
	 */
	public Refresh RefreshTimer; // 普通计时器
	public int firstVisibleItem; // LIST带滚动条时第一行
	/**
	 * Time of the last click that isFastDoubleClick accepted; rejected clicks leave it unchanged.
	 */
	public long lastViewClickTime; // 快速点击
	public LinearLayout mVectorLayout; // 底部按键的布局
	public TextView m_PopWindowTitleTextView; // 可弹开的window标题
	/**
	 * Rows of {caption, action number as text}; setToolBar and addBotomBtnBar read column 0 as the
	 * caption and column 1 as the action.
	 */
	public String[][] m_arrButton; // 按钮
	public boolean m_bAddUserStock;
	/**
	 * Together with m_nHandlerPageType, this carries ChangePage's arguments to message 9, which
	 * calls ChangeInfoPage on the handler's thread.
	 */
	public boolean m_bHandlerSavePage;
	/**
	 * Set true by showProgressBar(true) and ChangeInfoPage, and set false by initData,
	 * sendData(..., 100) and createReqWithoutLink. SetReqErrorMsg and the back key use it to
	 * decide whether a progress bar must be cleared.
	 */
	public boolean m_bHaveSending; // 是否正在发送数据
	public boolean m_bSelected; // 选中状态
	public boolean m_bSelected2;
	public Button m_btnBack;
	public Button m_btnConfim; // 三个按钮的情况
	public LinearLayout m_btnConfimBackLayout;
	public int m_nHandlerPageType;
	public int m_nSelectIndex1; // 选中的
	public int m_nSelectIndex2;
	public int m_nSelectIndex3;
	public int m_nSelectIndex4;
	public int m_nSelectIndex5;
	public int m_nSelectIndex6;
	public int m_nSelectIndex7;
	public int m_nSelectIndex8;
	/**
	 * Holds the parameters of a dialog between startDialog and message 8; the handler builds the
	 * real MyDialog from it and then calls resetDialog to null it.
	 */
	public MyDialog m_pDialog; // 处理错误
	/**
	 * Set by dealAfterGetData, then replaced by the message's own object in message 10 and set to
	 * null once doDealAfterGetData returns.
	 */
	public Req m_pReq; // 用于单独处理请求
	/**
	 * One-shot text: messages 0 to 3 show it as a toast and then empty it, so a later repaint does
	 * not show it again.
	 */
	public String m_sToastErrMsg;
	public int noldPageType;
	public Vector<Button> pLayoutVector; // 选项的布局
	public int totalItemCount;
	public int visibleItemCount;
	public int m_nToolBarClkPageType = 0; // 工具栏按钮点击功能号
	public PageData pageData = new PageData();
	public Rc record = Rc.GetIns();
	/**
	 * Alias of this used inside the anonymous handler and listeners to pass the page itself.
	 */
	public LayoutBase m_pLayoutBase = this;
	public List<ListViewItem> mList = null;
	public DragListAdapter mDragAdapter = null;
	public DragListView m_ListView = null; // 表格
	/**
	 * Field initializers run before the constructor body, so this padding is ready for every
	 * factory method; it is used as the margin and padding unit throughout.
	 */
	public int m_nBorderPadding = record.Dip2Pix(5); // 边距
	/**
	 * When false and both mScrollView and mScrollLayout exist, setToolBar puts a newly built
	 * toolbar inside mScrollLayout instead of directly on this page.
	 */
	public boolean bHaveScoll = true; // 是否有滚动条
	public LinearLayout mScrollLayout = null; // 滚动条
	public ScrollView mScrollView = null;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the page, so every
	 * message below runs there, whatever thread sent it.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Messages 0 to 3 all show any pending toast text once and then redraw; repaint sends
			// 0, and showErrorMessage sends whichever number its caller gives.
			case 0:
			case 1:
			case 2:
			case 3:
				if (!Pub.IsStringEmpty(m_sToastErrMsg)) {
					record.showToast(m_sToastErrMsg);
					m_sToastErrMsg = "";
				}
				LayoutBase.this.invalidate();
				break;
			// Sent by DoingBackPage once timers are cancelled: it clears the progress bar and
			// system keyboard, then either pops this page's activity or falls back to the start
			// home page.
			case 4:
				m_pCallBack.stopProgressBar(); // 去除进度条
				record.CloseSysKeyBoard(); // 关闭键盘
				// 不是当前页面且不是主界面时，退回到主界面
				if (Rc.IsSDK()
						|| tztActivityManager.getCurrentActivity() == m_pCallBack.getActivity()
								|| pageData.m_nPageType == Pub.m_nStartHomePage) {
					tztActivityManager.popActivity(m_pCallBack.getActivity(), true);
				} else {
					LayoutBase.this.ChangePage(
							Pub.m_nStartHomePage, false);// 退回到主界面
				}
				break;
			// Only a MyScrollView callback is asked to refresh, using this page's current left,
			// top, width and height as the area.
			case 5:
				if (m_pCallBack != null && m_pCallBack instanceof MyScrollView) {
					((MyScrollView) m_pCallBack).refresh(true, m_pLayoutBase
							.getLeft(), m_pLayoutBase.getTop(), m_pLayoutBase
							.getWidth(), m_pLayoutBase.getHeight());
				}
				break;
			case 6: { // 点击发送时显示进度条
				// For these five page types a non-phone device shows the progress inside
				// ProgressLayout through startPopProgressBar; every other case uses the callback's
				// progress bar.
				if (pageData.m_nPageType == 1513
						|| pageData.m_nPageType == 2001
						|| pageData.m_nPageType == 4020
						|| pageData.m_nPageType == 2050
						|| pageData.m_nPageType == 2051) {
					if (Rc.cfg.IsPhone) {
						m_pCallBack.startProgressBar();
					} else {
						startPopProgressBar();
					}
				} else {
					m_pCallBack.startProgressBar();
				}
				LayoutBase.this.RefreshLayout();
			}
				break;
			case 7: { // 点击发送时去除进度条
				// Mirrors message 6 so that the same page types hide the same kind of progress bar
				// that was shown.
				if (pageData.m_nPageType == 1513
						|| pageData.m_nPageType == 2001
						|| pageData.m_nPageType == 4020
						|| pageData.m_nPageType == 2050
						|| pageData.m_nPageType == 2051) {
					if (Rc.cfg.IsPhone) {
						m_pCallBack.stopProgressBar();
					} else {
						stopPopProgressBar();
					}
				} else {
					m_pCallBack.stopProgressBar();
				}
				LayoutBase.this.RefreshLayout();
			}
				break;
			case 8: {
				if (m_pDialog != null) {
					// The error type selects which MyDialog constructor is used. 919 and 928 pass
					// button type and stock code. 922 to 924 pass a true flag with no button type.
					// 927 and 929 pass the stock code without button type. 930 and 931 repeat the
					// type number where the others pass the title. All other types pass title,
					// content and button type.
					switch (m_pDialog.m_sErrorType) {
					case 919:
					case 928:
						new MyDialog(m_pCallBack.getActivity(), m_pLayoutBase,
								m_pDialog.m_sErrorType,
								m_pDialog.m_sErrorTitle,
								m_pDialog.m_sErrorContent,
								m_pDialog.m_nBtnType, m_pDialog.m_sErrorStockCode);
						break;
					case 922:
					case 923:
					case 924:
						new MyDialog(m_pCallBack.getActivity(), m_pLayoutBase,
								true, m_pDialog.m_sErrorType,
								m_pDialog.m_sErrorTitle,
								m_pDialog.m_sErrorContent);
						break;
					case 927:
					case 929:
						new MyDialog(m_pCallBack.getActivity(), m_pLayoutBase,
								m_pDialog.m_sErrorType,
								m_pDialog.m_sErrorTitle,
								m_pDialog.m_sErrorContent,
								m_pDialog.m_sErrorStockCode);
						break;
					case 930:
						new MyDialog(m_pCallBack.getActivity(), m_pLayoutBase,
								m_pDialog.m_sErrorType, 930,
								m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					case 931:
						new MyDialog(m_pCallBack.getActivity(), m_pLayoutBase,
								m_pDialog.m_sErrorType, 931,
								m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					default:
						new MyDialog(m_pCallBack.getActivity(), m_pLayoutBase, m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					}
					// Clearing the pending dialog after it is built keeps a second message 8 from
					// showing the same dialog twice.
					resetDialog();
				}
			}
				break;
			case 9:
				// Uses the page type, info string and save flag stored by ChangePage, plus
				// pageData's current info string.
				ChangeInfoPage(m_nHandlerPageType, pageData.m_sInfoString, m_bHandlerSavePage);
				break;
			case 10:
				// Each answer comes in its own message, so answers that arrive together are all dealt with.
				m_pReq = (Req) msg.obj;
				// The request travels as msg.obj, so each queued message carries its own answer
				// even if m_pReq was overwritten in the meantime.
				if (m_pReq != null) {
					doDealAfterGetData(m_pReq);
				}
				m_pReq = null;
				break;
			case 11: {
				LayoutBase.this.ChangePage(1600, false);
			}
				break;
			case 12: {
				// Closes both the system keyboard and the callback's own keyboard, if it has one.
				record.CloseSysKeyBoard();
				if (m_pCallBack.getKeyBoard() != null) {
					m_pCallBack.getKeyBoard().hideKeyboard();
				}
			}
				break;
			case 14: {
				doHttpServerScrollToTop();
			}
			break;
			case 15: {
				record.AutoLogin(m_pLayoutBase);
			}
			break;
			default:
				break;
			}
		}
	};
	public tztRelativeLayout.RootContainerCallBack m_pCallBack; // 界面回调
	public CRect m_pBodyRect; // 界面大小
	public CRect m_pHoleScrollRect; // 里面可以滚动的区域大小
	public CRect m_pCanScrollRect; // 可以滚动区域大小
	public boolean m_bOnDrawRefreshLayout; // 记录是否为OnDraw刷新布局

	/**
	 * Sets only the view's context; m_pCallBack, m_pBodyRect and the scroll rects stay null, and
	 * pageData keeps its default page type.
	 */
	public LayoutBase(Context context) {
		super(context);
	}

	/**
	 * 界面构造函数
	 * 
	 * @param pCallBack 回调
	 * @param Rect 界面大小
	 * @param pageType 功能号
	 */
	public LayoutBase(Context context, tztRelativeLayout.RootContainerCallBack pCallBack,
			CRect Rect, int pageType, boolean NeedRequest) {
		// Field initializers (pageData, record, m_nBorderPadding) run before this body, so pageData
		// exists when the page type is stored.
		super(context);
		// Field initializers have already run, so pageData exists when the page type is stored.
		pageData.m_nPageType = pageType;
		m_pCallBack = pCallBack;

		// On phones the body rect is a new CRect built from Rect; on other devices it is the
		// caller's own object, so later edits to m_pBodyRect affect it too.
		if (Rc.cfg.IsPhone) {
			m_pBodyRect = new CRect(Rect);
			int m_nIniNotToolBar = 0;
			// For QuanShangID 1600 with m_bUIInterface set, pages that TztPageTypeCheck reports as
			// needing trade login, and the page types listed below, stretch the body bottom down
			// to the callback's body rect bottom.
			if (Rc.cfg.QuanShangID == 1600
					&& Rc.cfg.m_bUIInterface) {
				if (TztPageTypeCheck.getActionWithJYLogin(pageData.m_nPageType, 1)) {
					m_nIniNotToolBar = 1;
				} else {
					switch (pageData.m_nPageType) {
					case 1017:
					case 1018:
					case 1026:
					case 1030:
					case 1968:
					case 2061:
					case 2062:
					case 2063:
					case 2064:
					case 2065:
						m_nIniNotToolBar = 1;
						break;
					default:
						m_nIniNotToolBar = 0;
						break;
					}
				}
				if (m_nIniNotToolBar > 0) {
					m_pBodyRect.bottom = m_pCallBack.getBodyRect().bottom;
				}
			}
		} else {
			m_pBodyRect = Rect;
		}
		// All three rects start as the same object; setScrollRect later replaces m_pHoleScrollRect
		// with a taller rect built from the children.
		m_pCanScrollRect = m_pHoleScrollRect = m_pBodyRect;
		m_bOnDrawRefreshLayout = false;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		// The background is set only on phones, for page types outside this list, and when
		// record.IsDrawImageBg returns false. QuanShangID 2701, 2302 and 2102 get Pub.fontColor,
		// and every other branch gets Pub.BgColor.
		if (Rc.cfg.IsPhone
				&& pageData.m_nPageType != 1538
				&& pageData.m_nPageType != 1539
				&& pageData.m_nPageType != 1514
				&& pageData.m_nPageType != 1610
				&& pageData.m_nPageType != 1501
				&& pageData.m_nPageType != 1502
				&& pageData.m_nPageType != 1288
				&& pageData.m_nPageType != 1289
				&& !record.IsDrawImageBg(pageData.m_nPageType, this)) {
			if (Rc.cfg.QuanShangID == 1602) {
				this.setBackgroundColor(Pub.BgColor);
			} else if (Rc.cfg.QuanShangID == 2701
					|| Rc.cfg.QuanShangID == 2302
					|| Rc.cfg.QuanShangID == 2102) {
				this.setBackgroundColor(Pub.fontColor);
			} else if (TztQuanShangIDCheck.IsGjscStyleHq()) {
				this.setBackgroundColor(Pub.BgColor);
			} else {
				this.setBackgroundColor(Pub.BgColor);
			}
		}
		// ViewGroups skip onDraw by default; clearing that flag lets onDraw run, which is what
		// triggers the first RefreshLayout.
		this.setWillNotDraw(false);
		pageData.setTztTitleType(record.getTztTitleTypeByPageType(
				pageData.m_nPageType));
	}

	/**
	 * 刷新布局
	 */
	@Override
	public void repaint() {
		// The scroll rect is recomputed at once on the caller's thread, while the redraw waits for
		// message 0 on the handler's thread.
		setScrollRect();
		handler.sendMessage(Message.obtain(handler, 0));
	}

	/**
	 * 刷新布局
	 */
	public void repaint(long delayTime) {
		// Same as repaint, but message 0 is delivered after delayTime milliseconds.
		setScrollRect();
		handler.sendMessageDelayed(Message.obtain(handler, 0), delayTime);
	}

	@Override
	public void BackPage() {
		DoingBackPage(0);
	}

	/**
	 * 是否为前字体颜色
	 * 
	 * @param pageType
	 * @return 字体颜色或背景颜色
	 */
	public int useBgColorOrFontColor1(int pageType) {
		// The pageType argument is not read; only QuanShangID 3100 gets the background colour, and
		// every other value gets the font colour.
		return Rc.cfg.QuanShangID != 3100 ? Pub.fontColor
				: Pub.BgColor;
	}

	/**
	 * Back sequence: optionally close the system keyboard, then hide the custom keyboard if it is
	 * showing. If it was showing, stop there unless the page is 1107 or 10063. Otherwise cancel
	 * both refresh tasks, post message 4 to leave the page, and clear the push stock list.
	 */
	public void DoingBackPage(int exargs) {

		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			record.CloseSysKeyBoard();// 关闭系统键盘
		}

		if (TztQuanShangIDCheck.IsGjscStyleHq()) { // 点返回了，不存在基本面连动了
			if (pageData.m_nPageType == 1956
					|| pageData.m_nPageType == 1953
					|| pageData.m_nPageType == 1957
					|| pageData.m_nPageType == 1505) {
				TztDealPassParam.GetParam(
						"PARAM_TEMPPAGETYPEACTION", true);
			}
		}

		// A first back press with the custom keyboard open only hides it; pages 1107 and 10063
		// continue and leave in the same press.
		if (!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout())
				&& m_pCallBack.getKeyBoard().isShowing()) {
			m_pCallBack.getKeyBoard().hideKeyboard();
			if (pageData.m_nPageType != 1107
					&& pageData.m_nPageType != 10063) {
				return;
			}
		}
		CancelRefreshTimer();
		CancelRefreshStock();

		handler.sendMessage(Message.obtain(handler, 4));
		record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
	}

	@Override
	public void showErrorMessage(String str, int nHandlerType) {
		// The message number chosen by the caller picks the handler branch; 0 to 3 show this text
		// as a toast.
		m_sToastErrMsg = str;
		handler.sendMessage(Message.obtain(handler, nHandlerType));
	}

	public void notifyListViewDataSetChanged() {
		if(m_ListView == null){
			TztLog.e("notifyListViewDataSetChanged", "m_ListView is null");
			return;
		}
		// An existing DragListAdapter is reused and given the current mList; otherwise a new
		// adapter is built for this page type and attached.
		if (m_ListView.getAdapter() != null
				&& m_ListView.getAdapter() instanceof DragListAdapter) {
			mDragAdapter = (DragListAdapter) m_ListView.getAdapter();
			mDragAdapter.setList(mList);
			mDragAdapter.notifyDataSetChanged();
		} else {
			mDragAdapter = new DragListAdapter(m_pCallBack.getActivity(),
					m_ListView, mList, pageData.m_nPageType);
			mDragAdapter.setList(mList);
			m_ListView.setAdapter(mDragAdapter);
		}
	}

	public void RefreshLayout() {
		// Queues message 0 (toast and invalidate) before message 5 (callback refresh), so the
		// handler runs them in that order.
		repaint();
		/* 把主页面刷回来 */
		handler.sendMessage(Message.obtain(handler, 5));
	}

	/**
	 * 显示或去除进度条
	 */
	public void showProgressBar(boolean bHaveSend) {
		// true posts message 6 to show progress, and false posts message 7 to hide it; the sending
		// flag is updated before the post.
		int handlerType = 6;
		if (!bHaveSend) {
			handlerType = 7;
		}
		m_bHaveSending = bHaveSend;
		handler.sendMessage(Message.obtain(handler, handlerType));
	}

	/**
	 * 显示对话框 界面弹出对话框
	 * 
	 * @param ErrorType
	 *            界面弹出对话框类型
	 * @param Title
	 *            对话框显示的标题
	 * @param Content
	 *            对话框显示的内容
	 * @param BtnType
	 *            对话框按钮类型
	 */
	@Override
	public void startDialog(int ErrorType, String Title, String Content,
			int BtnType) {
		// Content that is blank after trimming produces no dialog, unless the type is 922. For
		// example, startDialog(901, "", "  ", 1) returns with m_pDialog unchanged.
		if (ErrorType != 922
				&& Pub.IsStringEmpty(Content.trim())) {
			return;
		}
		this.m_pDialog = new MyDialog();
		this.m_pDialog.m_sErrorType = ErrorType;
		this.m_pDialog.m_sErrorTitle = Title;
		this.m_pDialog.m_sErrorContent = Content;
		this.m_pDialog.m_nBtnType = BtnType;
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			record.CloseSysKeyBoard(); // 关闭系统键盘
		}

		// Only positive error types are URL-decoded. The one-argument URLDecoder.decode uses the
		// platform default charset, so "a%20b" becomes "a b" and a "+" becomes a space.
		if (this.m_pDialog.m_sErrorType > 0) {
			try {
				this.m_pDialog.m_sErrorContent = URLDecoder
						.decode(this.m_pDialog.m_sErrorContent);
			} catch (IllegalArgumentException e) {
				// Content that is not valid URL encoding is shown as received.
			}
		}
		// The dialog is built later, on the handler's thread, from the fields stored above.
		handler.sendMessage(Message.obtain(handler, 8));
	}

	public void startDialog(int ErrorType, String Title, String Content,
			String sCode, int BtnType) {
		startDialog(ErrorType, Title, Content, BtnType);
		// startDialog may have returned early with a null m_pDialog. The stock code is set after
		// message 8 is queued, so the dialog sees it when this runs on the handler's own thread,
		// because the message cannot be handled until this method returns.
		if (m_pDialog != null) {
			this.m_pDialog.m_sErrorStockCode = sCode;
		}
	}

	public void resetDialog() {
		m_pDialog = null;
	}

	/**
	 * 界面切换
	 * 
	 * @param nPageType
	 *            切换界面的功能号
	 * @param bSave
	 *            是否保存本页
	 */
	@Override
	public void ChangePage(int nPageType, boolean bSave) {
		// For QuanShangID 1600-series brand 1602 the timer is cancelled here at once;
		// ChangeInfoPage cancels it again when message 9 runs.
		if (Rc.cfg.QuanShangID == 1602) {
			CancelRefreshTimer();
		}

		// Arguments are parked in fields because message 9 carries no payload.
		m_nHandlerPageType = nPageType;
		m_bHandlerSavePage = bSave;
		handler.sendMessage(Message.obtain(handler, 9));
	}

	/*
	 * 界面切换 infoString 界面切换数据
	 */
	public void ChangeInfoPage(int nPageType, String infoString,
			boolean bSave) {
		// Marks the page as sending before handing control to record.ChangeInfoPage. The hand-off
		// then clears the push stock list, as leaving a page does.
		m_bHaveSending = true;

		CancelRefreshTimer();
		record.ChangeInfoPage(this, m_pCallBack, m_pBodyRect, nPageType,
				infoString, bSave);
		record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
	}

	/**
	 * 切换界面数据处理
	 * @param req
	 * @throws Exception
	 */
	public void dealAfterGetData(Req req) throws Exception {
		m_pReq = req;
		// The request is carried as msg.obj; message 10 passes it to doDealAfterGetData and then
		// sets m_pReq back to null.
		handler.sendMessage(Message.obtain(handler, 10, req));
	}

	/**
	 * 关闭系统键盘
	 */
	public void CloseSysKeyBoard() {
		handler.sendMessage(Message.obtain(handler, 12));
	}

	public void dealPadInterfaceData() {
		handler.sendMessage(Message.obtain(handler, 13));
	}

	public void HttpServerScrollToTop(){
		try {
			handler.sendMessage(Message.obtain(handler, 14));
		} catch (Exception e) {}
	}

	public void AutoLogin() {
		handler.sendMessage(Message.obtain(handler, 15));
	}

	@Override
	public void SetReqErrorMsg(String msg, int nHandlerType, Req req) {
		// Any running send is ended first through sendData(false, true, 100), which hides the
		// progress bar. Nothing more is shown for handler type -1, an empty message or a
		// background request. A negative errorNo opens a dialog whose error type is the page type
		// with button type 3; otherwise a toast is shown. For example, errorNo -2 on page 2001
		// gives startDialog(2001, "", msg, 3).
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (nHandlerType == -1)
			return;

		if (Pub.IsStringEmpty(msg))
			return;
		if (req.IsBg)
			return;

		if (req.errorNo < 0) {
			startDialog(pageData.m_nPageType, "", msg, 3);
		} else {
			showErrorMessage(msg, nHandlerType);
		}
	}

	public void createReqWithoutLink() {
		try {
			// initData failures are only logged, and the sending flag is cleared and the layout
			// refreshed in either case.
			initData();
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		m_bHaveSending = false;
		RefreshLayout();
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct btnData) {
		// Actions 4, 1104 and 1105 go back; every other action opens the page with that number and
		// saves this one.
		switch (btnData.m_nAcrion) {
		case 4:
			BackPage();
			break;
		case 1012:
			TztDealPassParam.SetParam(
					"PARAM_TITLE","");// 置一空 使重新取系统默认
			ChangePage(btnData.m_nAcrion, true);
			break;
		case 2103:
		case 2151:
			// Stores the current FormBase stock code so the opened page starts with it.
			Rc.SetTradeStock(FormBase.m_StockCode);// 保留当前显示在其他界面的StockCode
			ChangePage(btnData.m_nAcrion, true);
			break;
		case 1104:
		case 1105:
			BackPage();
			break;
		default:
			ChangePage(btnData.m_nAcrion, true);
			break;
		}
	}

	/**
	 * 按下back键时返回上一页，总是返回true
	 */
	@Override
	public boolean onKeyUp(int iPressKey) {
		// Only the back key does anything here; the result is true for every key.
		switch (iPressKey){
		    case KeyEvent.KEYCODE_BACK:
		    	BackPage();
		    	break;
		}
		return true;
	}

	/**
	 * 除menu键外交给onKeyDown(int)处理，总是返回true
	 */
	@Override
	public boolean onKeyDown(int iPressKey, KeyEvent event) {
		// Menu is swallowed. Every other key goes to the one-argument onKeyDown, whose result is
		// ignored, because this overload returns true in all cases.
		switch (iPressKey) {
		case KeyEvent.KEYCODE_MENU:
			break;

			default:
		     	onKeyDown(iPressKey);
			    break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int iPressKey) {
		return false;
	};

	/**
	 * 按下back键时先关闭键盘或弹出窗口，否则关闭当前层
	 * @param event 按键事件
	 * @return 处理成功
	 */
	@Override
	public boolean onKeyUp(int iPressKey, KeyEvent event) {
		// Back closes, in order, the open custom keyboard, then any popup window, and only then
		// the page itself, first hiding the progress bar if a request is still running. Each
		// earlier step returns without leaving the page.
		switch (iPressKey) {
		case KeyEvent.KEYCODE_BACK:
			if ((!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout()))
					&& m_pCallBack.getKeyBoard().isShowing()) {
				m_pCallBack.getKeyBoard().hideKeyboard();// 先关闭键盘
				return true;
			}
			if (record.isPopWndShow()) {
				record.ClosePopupWindow();
				return true;
			}

			if (m_bHaveSending) { // 当正在请求返回
				this.showProgressBar(false);// 先关闭进度条
			}
			onKeyUp(iPressKey);// 关闭当前层
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 第一次绘制时刷新布局
		if (!m_bOnDrawRefreshLayout) {
			m_bOnDrawRefreshLayout = true;
			RefreshLayout();
		}
	}

	/**
	 * 根据子控件高度计算可滚动区域
	 */
	@Override
	public void setScrollRect() {
		// Height estimate. Before layout, getHeight() <= 0 and it is twice the body height. If the
		// children report no height, it is body plus body on phones or plus half the body
		// elsewhere. Otherwise it is the padding plus the children's total. For example, with a
		// body of 800 and children summing 500, 500 plus padding is below 800 and is raised to
		// 800. Unlaid out, it is 1600.
		int nHeight;
		if (getHeight() <= 0) {
			nHeight = m_pBodyRect.Height() * 2;
		} else {
			int nChildCount = getChildCount();
			int nChildHeight = 0;
			for (int i = 0; i < nChildCount; i++) {
				nChildHeight += getChildAt(i).getHeight();
			}
			if (nChildHeight <= 0) {
				nHeight = m_pBodyRect.Height() + (Rc.cfg.IsPhone ? m_pBodyRect.Height() : m_pBodyRect.Height() / 2);
			} else {
				nHeight = m_nBorderPadding + nChildHeight;
			}
		}
		// The scrollable area is never shorter than the visible body.
		int nScrollHeight = nHeight < GetBodyHeight() ? GetBodyHeight() : nHeight;
		m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nScrollHeight);
		m_pCanScrollRect = m_pBodyRect;
	}

	/**
	 * 各系统界面设置接口，设置标题栏目名称、状态栏、按钮栏状态
	 */
	@Override
	public void setTitle() {
	};

	public void setTitle(String leftSubject, SpannableString midleSubject,
			String rightSubject) {
	}

	/**
	 * 初始化界面数据
	 */
	@Override
	public void initData() {
		// Base version only clears the sending flag; overrides should keep doing so.
		m_bHaveSending = false;
	}

	/**
	 * 获取数据，拆包服务器返回的数据
	 * 
	 * @throws Exception
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
	}

	/**
	 * 设置数据，封包给服务器的数据请求，由各界面自己实现
	 * 
	 * @return byte[] 包
	 * @throws Exception
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		return null;
	};

	@Override
	public void sendData(boolean isBg, boolean isGoon, int nHandlerType) {
		// Handler type 0 starts the progress bar and 100 ends sending and hides it; other values
		// do nothing in the base.
		if (nHandlerType == 0) {
			showProgressBar(true);
		} else if (nHandlerType == 100) {
			m_bHaveSending = false;
			showProgressBar(false);
		}
	}

	/**
	 * 各系统界面设置接口，设置标题栏目名称
	 */
	public void setTitle(String leftSubject, String midleSubject,
			String rightSubject) {
		// The title parameter is read with the flag true even when no callback is set. The title
		// is applied unless the callback's canvas is an htscStyleHqViewPageLayout2 whose view-page
		// setting says the title must not change when it scrolls.
		TztDealPassParam.GetParam("PARAM_TITLE", true);
		if (m_pCallBack == null) {
			return;
		}
		if (!(m_pCallBack.getCanvasInterface() instanceof htscStyleHqViewPageLayout2)
				|| (m_pCallBack.getCanvasInterface() instanceof htscStyleHqViewPageLayout2
						&& Rc.cfg.pHqAttrSet.pTztHqAttrSetRadioGroupViewPage.IsChangeTitleWhenFlow())) {
			record.setTitle(m_pCallBack, leftSubject, midleSubject,
					rightSubject, this);
		}
	}

	/**
	 * ini内的标题（手机）
	 */
	public void setIniTitle() {
		TztDealPassParam.GetParam("PARAM_TITLE", true);
		// The stored title is replaced only when the config gives a non-empty one.
		String sTitle = getIniTitle(pageData.m_nPageType, "");
		if (!Pub.IsStringEmpty(sTitle)) {
			pageData.m_sTitle = sTitle;
		}
	}

	public static int getFontHeight() {
		return Graphics.GetHeight();
	}

	/**
	 * 获得ini文件中pageType对应的title
	 * 
	 * @param pageType
	 * @return
	 */
	public String getIniTitle(int pageType, String defaultTitle) {
		// On phones, the config value for this page type's grid key has its first four characters
		// dropped and is split into rows. The caption in column 0 of the first row whose column 1
		// equals the page type as text is returned. For example, row {"Quotes", "1600"} with
		// pageType 1600 gives "Quotes". Anything else gives defaultTitle.
		if (Rc.cfg.IsPhone) {
			String sValue = Rc.getMapValue().get(Rc.getMapValue().getSysGridKeyName(pageType), 2);
			if (!Pub.IsStringEmpty(sValue)) {
				String[][] configVector = Pub
						.SplitStr2Array(sValue.substring(4));
				int nLength = configVector.length;
				if (nLength <= 0) {
					return defaultTitle;
				}
				for (int i = 0; i < nLength; i++) {
					if (configVector[i][1].equals(pageType + "")) {
						return configVector[i][0];
					}
				}
			}
		}
		return defaultTitle;
	}

	/**
	 * 底部工具栏
	 */
	@Override
	public void setToolBar() {
		// The default toolbar comes from the "commonyes" config rows and is stored in m_arrButton
		// for later use.
		m_arrButton = Pub.SplitStr2Array(Rc
				.getMapValue().get("commonyes", 3));
		setToolBar(null, m_arrButton);

	}

	@Override
	public void setToolBar(LinearLayout layout, final String[][] arrButton) {
		setToolBar(layout, arrButton, this.GetBodyWidth());
	}

	public void setToolBar(LinearLayout layout, final String[][] arrButton,
			int nWidth) {
		// A null or empty array builds nothing. With a null layout, a new footer-style layout is
		// created and added at the end. A given layout is restyled in place, and its earlier tag
		// is read first.
		if (arrButton != null && arrButton.length > 0) {
			int mBackDrawable = 0;
			boolean mbNewLayout = false;
			String sTag = "";
			if (layout == null) {
				mBackDrawable = Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellfooter");
				layout = newLinearLayout(mBackDrawable, 2);
				mbNewLayout = true;
			} else {
				if (layout.getTag() != null) {
					sTag = layout.getTag().toString();
				}
			}
			layout.setOrientation(LinearLayout.HORIZONTAL);
			// The caller's tag is read into sTag before this overwrite, so "firstbtnnomorcolor"
			// only counts on the first call for a given layout.
			layout.setTag("tzttradetoolbarlayout");
			for (int i = 0; i < arrButton.length; i++) {
				String[] arrayString = arrButton[i];
				// Rows with fewer than two columns are skipped, though they still count in
				// arrButton.length for margins and width.
				if (arrayString == null || arrayString.length < 2) {
					continue;
				}
				String sCaption = arrayString[0];
				int nAction = Pub.parseInt(arrayString[1]);
				if (Pub.IsStringEmpty(sCaption)) {
					sCaption = "";
				}
				int param = -1;
				// A lone button is 80 percent of nWidth, for example 400 becomes 320. Otherwise
				// -1, which is MATCH_PARENT, is shared out by weight.
				if (arrButton.length == 1) {
					param = nWidth * 8 / 10;
				}
				final tztButton btnButton = newButton(sCaption, param, 0);
				// getButtonlayoutParams sets a weight and a raw pixel left margin on every button
				// after the first. The lines below then override height, top and bottom margins
				// and weight, and add border margins to the first and last buttons only.
				LinearLayout.LayoutParams layoutParams = getButtonlayoutParams(btnButton, arrButton.length, i);
				layoutParams.height = record.Dip2Pix(45);
				layoutParams.topMargin = m_nBorderPadding;
				layoutParams.bottomMargin = m_nBorderPadding;
				layoutParams.weight = 1;

				if (arrButton.length > 1) {
					if (i == 0) {
						layoutParams.leftMargin = m_nBorderPadding;
					} else if (i == arrButton.length - 1) {
						layoutParams.rightMargin = m_nBorderPadding;
					}
				}
				// Buy-type actions get the buy background, sell-type actions the sell background,
				// and both get the double-click check. Other buttons use the confirm style for the
				// first one, unless the layout was tagged "firstbtnnomorcolor", and the plain
				// style for the rest.
				if (nAction == 2103
						|| nAction == 2151
						|| nAction == 16010
						|| nAction == 4001
						|| nAction == 4005
						|| nAction == 4003
						|| nAction == 4022
						|| nAction == 17610
						|| nAction == 17612
						|| nAction == 17616
						|| nAction == 17618) { // 买入

					btnButton.setCheckFastDoubleClick(true);
					btnButton.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_confirm_color"));
					btnButton.setBackgroundResource(Pub
							.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
				} else if (nAction == 2104
						|| nAction == 2152
						|| nAction == 16011
						|| nAction == 4002
						|| nAction == 4006
						|| nAction == 4004
						|| nAction == 4023
						|| nAction == 17611
						|| nAction == 17613
						|| nAction == 17617) { // 卖出
					btnButton.setCheckFastDoubleClick(true);
					btnButton.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_confirm_color"));
					btnButton.setBackgroundResource(Pub
							.getDrawabelID(getContext(), "tzt_tradebtnbg_sell"));
				} else {
					if (i == 0 && !"firstbtnnomorcolor".equals(sTag)) {
						btnButton.setCheckFastDoubleClick(true);
						btnButton.setBackgroundResource(Pub
								.getDrawabelID(getContext(),
										"tzt_tradebtnbg_confirm"));
						btnButton.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_confirm_color"));
					} else {
						btnButton.setBackgroundResource(Pub
								.getDrawabelID(getContext(), "tzt_tradebtnbg"));
						btnButton.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_normal_color"));
					}
				}

				// INVISIBLE rather than GONE keeps the empty button's share of the row, so the
				// other buttons keep their positions.
				if (Pub.IsStringEmpty(sCaption)) {// 空标题的按钮隐藏
					btnButton.setVisibility(View.INVISIBLE);
				}

				btnButton.setLayoutParams(layoutParams);
				String nID = arrayString[1];
				if (Pub.IsStringEmpty(nID)) {
					nID = "0";
				}
				// The tag holds the action as text, and the click listener passes it on unchanged
				// as the button's action.
				btnButton.setTag(nID);
				btnButton.setId(Pub.parseInt(nID));
				btnButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v == null) {
							return;
						}
						// Clicks that tztButton reports as fast repeats are dropped before
						// onbtnClicked.
						if(btnButton.isFastDoubleClick()){//快速点击
							return;
						}
						String sTag = (String) v.getTag();
						tztButtonClickStruct btnData = new tztButtonClickStruct("", sTag, new CRect(), 0);
						onbtnClicked(btnData);
					}
				});

				layout.addView(btnButton);
			}
			if (mbNewLayout) {
				// A new layout goes into the scroll content when a scroll view exists with
				// bHaveScoll false; otherwise it is appended to this page.
				if (mScrollView != null && mScrollLayout != null && bHaveScoll == false) {
					mScrollLayout.addView(layout);
				} else {
					this.addView(layout);
				}
			}
		}
	}

	public LinearLayout.LayoutParams getButtonlayoutParams(Button btnButton, int btnCount, int btnIndex) {
		// The cast relies on the button already holding LinearLayout params, as newButton sets.
		// The margins 18 and 8 are raw pixels, not dip.
		LinearLayout.LayoutParams layoutParams = (LayoutParams) btnButton.getLayoutParams();
		if (btnCount > 1) {
			layoutParams.weight = 1;
		}
		if (btnIndex != 0) {
			if (btnCount < 3) {
				layoutParams.leftMargin = 18;
			} else {
				layoutParams.leftMargin = 8;
			}
		}
		return layoutParams;
	}

	@Override
	public void StartRefreshTimer(CanvasInterface pInterface, int nRefreshTime) {

		// With auto push on, its own interval replaces nRefreshTime. Without auto push, nothing is
		// scheduled unless record.m_bHQRefresh is set.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqAutoPush()) {
			nRefreshTime = Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.getHqAutoPushRefreshTimes();
		} else if(!record.m_bHQRefresh){
			return;
		}

		if (RefreshTimer != null) {
			CancelRefreshTimer();
		}
		if (m_pCallBack == null) {
			return;
		}
		// The callback's timer is created on first use; an existing one is purged of cancelled
		// tasks.
		if (m_pCallBack.getTimer() == null) {
			m_pCallBack.initTimer();
		} else {
			m_pCallBack.getTimer().purge();
		}
		RefreshTimer = new Refresh(pInterface, 0, 0);
		// Seconds to milliseconds, used as both the first delay and the period; for example, 3
		// gives a run every 3000 ms, starting 3000 ms from now.
		long time = nRefreshTime * 1000;
		m_pCallBack.getTimer().schedule(RefreshTimer, time, time);
	}

	@Override
	public void CancelRefreshTimer() {
		if (RefreshTimer != null) {
			RefreshTimer.cancel();
			RefreshTimer = null;
			record.m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
		}
		// Purges the callback's timer even when this page had no task.
		if (m_pCallBack.getTimer() != null) {
			m_pCallBack.getTimer().purge();
		}
	}

	public void StartRefreshStock() {
		if (RefreshJyStock != null) {
			CancelRefreshStock();
		}
		if (m_pCallBack == null) {
			return;
		}
		if (m_pCallBack.getTimer() == null) {
			m_pCallBack.initTimer();
		} else {
			m_pCallBack.getTimer().purge();
		}
		RefreshJyStock = new Refresh(this, 4, 0);
		// Runs every record.m_nHQRefreshTime seconds with this page as target and mode 4.
		long time = record.m_nHQRefreshTime * 1000;
		m_pCallBack.getTimer().schedule(RefreshJyStock, time, time);
	}

	public void CancelRefreshStock() {
		if (RefreshJyStock != null) {
			RefreshJyStock.cancel();
			RefreshJyStock = null;
		}
	}

	// --------------------------------------AboutListView（start）---------------------------------------
	public void dealListViewScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stores the list's current scroll window so subclasses can tell which rows are on screen.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	public void dealListViewScrollStateChanged(AbsListView view,
			int scrollState) {
	}

	public void dealListViewClick(ListViewItem itemData) {

	}

	// --------------------------------------AboutListView（end）---------------------------------------

	// --------------------------------------AboutSize(start)---------------------------------------
	public int GetBodyWidth() {
		return m_pBodyRect.Width();
	}

	public int GetBodyHeight() {
		return m_pBodyRect.Height();
	}

	public int getAddAndSubSize() {
		return record.Dip2Pix(50);
	}

	// --------------------------------------AboutSize(end)---------------------------------------

	// --------------------------------------AboutKeyBoard(start)---------------------------------------

	/**
	 * 获取焦点时滚动到一定高度
	 * 
	 * @param editText
	 */
	public void ScrollWhenFocus(tztEditText editText) {
		if (!Rc.cfg.IsPhone) {
			return;
		}

		// Finds the row that holds the edit box: the parent, or the grandparent when the edit box
		// sits one level deeper under this page.
		View parent = (View)editText.getParent();
		View grandParent = (View)parent.getParent();
		if (!(grandParent instanceof LayoutBase)) {
			parent = (View) grandParent.getParent();
			if (parent instanceof LayoutBase) {
				parent = grandParent;
			}
		}

		// Scrolls so the row's bottom ends 28 percent of the body height below the visible top.
		// For example, with a bottom at 900, scrollY 100 and a body of 1000, y = 900 - 100 - 280 =
		// 520. The callback must be a MyScrollView for the casts.
		int y = parent.getTop() + parent.getHeight()
				- ((MyScrollView) m_pCallBack).getScrollY() - GetBodyHeight()
				* 28 / 100;
		((MyScrollView) m_pCallBack).scrollBy(0, y);
	}

	public void SetTextChanged(final tztEditText edittext) {
		// Every change calls the onTextChanged hook and then repaint.
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LayoutBase.this.onTextChanged(edittext);
				LayoutBase.this.repaint();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void onTextChanged(tztEditText edit){}

	public void SetFocusChanged(final tztEditText editText) {
		// The focus hook runs first, then the clear icon is updated from the current text.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				LayoutBase.this.onFocusChange(editText, hasFocus);
				editText.setRightCleanImg(editText, editText.getText()
						.toString());
			}
		});
	}

	public void onFocusChange(tztEditText editText, boolean hasFocus) {}

	/**
	 * 加自选
	 */
	public void addSelfStock(boolean bAddUserStock) {
		// Nothing is sent unless record.m_bUserStockSyn is set; the flag is kept for the subclass
		// to read when the answer arrives.
		if (!record.m_bUserStockSyn) {
			return;
		}

		m_bAddUserStock = bAddUserStock;
		CommonReq(55, record.m_nUserStockLinkType, false);
	}

	/**
	 * 发送通用请求
	 */
	public void CommonReq(int nFunctionID, int mLinkType, boolean bHQ) {
		Req req = new Req(nFunctionID, mLinkType, this);
		// IsBg true marks a background request, for which SetReqErrorMsg shows no error.
		req.IsBg = bHQ; // 是否后台请求
		req.sendData();
	}

	/**
	 * 信息中心详情处理
	 * 
	 * @param req
	 */
	public boolean getInfoCenterDetail(Req req, String socid,
			String keyId) throws Exception {
		// "dates" is read but not used. When "modify" is negative, "oper" is read again with -1 as
		// its default.
		String Title = req.Ans.GetString("title");
		req.Ans.GetString("dates");
		String stockcode = req.Ans.GetString("stockcode");
		int newsType = req.Ans.GetInt("oper");
		int infoType = req.Ans.GetInt("modify");
		String Grid = req.Ans.GetString("Grid");
		if (infoType < 0) {
			newsType = req.Ans.GetInt("oper", -1);
		}

		// News types 1 and 2 build a push URL from socid and keyId. Phones open page 1636 with the
		// title; other devices pass the answer on through dealAfterGetData. Type 3 shows the Grid
		// text in dialog 927 or 929, depending on modify. The method returns true whenever it
		// completes.
		if (newsType == 1 || newsType == 2) {
			TztDealPassParam.SetParam(
					"PARAM_HTTPServer",
					Rc.getMapValue().get(
							"tzttouzikuaiditextpushurl", 1)
							+ "?socid=" + socid + "&type=" + keyId);

			if (Rc.cfg.IsPhone) {
				TztDealPassParam.SetParam(
						"PARAM_TITLE", Title);
				ChangePage(1636, true);
			} else {
				dealAfterGetData(req);
			}
		} else if (newsType == 3) {
			if (infoType == 1) {
				startDialog(927, Title,
						Grid, stockcode, 3);
			} else if (infoType == 2) {
				startDialog(929, Title, Grid,
						stockcode, 3);
			}
		}

		return true;
	}

	public LinearLayout newPopTitleSplit() {
		LinearLayout layout = new LinearLayout(getContext());
		// A full-width divider, 2 pixels high.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_poptitlesplit"));
		return layout;
	}

	public LinearLayout newLinearLayout(int nBackDrawable, int nType) {
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(params);
		layout.setGravity(Gravity.CENTER);
		if (nBackDrawable > 0) {
			layout.setBackgroundResource(nBackDrawable);
		}
		// Bottom padding is 15 dip for nType 2 and 10 dip for any other type. nType 3 also gets a
		// 2 dip top padding and a 3 dip top margin instead of 15 dip top padding.
		int nBottom = (nType != 2 ? 5 : 10) + 5;
		if (nType == 3) {
			layout.setPadding(record.Dip2Pix(20), record.Dip2Pix(2), record.Dip2Pix(20),
					record.Dip2Pix(nBottom));
			params.setMargins(0, record.Dip2Pix(3), 0, 0);
		} else {
			layout.setPadding(record.Dip2Pix(20), record.Dip2Pix(15), record.Dip2Pix(20),
					record.Dip2Pix(nBottom));
		}
		return layout;
	}

	public LinearLayout newMultyLinearLayout(int nBackDrawable, int nType) {
		LinearLayout layout = newLinearLayout(nBackDrawable, nType);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Same as newLinearLayout, but the children are laid out horizontally and left-aligned,
		// centred vertically.
		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		return layout;
	}

	public TextView newTopTextView(String sText) {
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// A single-line title cut with an ellipsis at the end; phones use the configured main font
		// size, other devices a fixed size of 22.
		textView.setPadding(m_nBorderPadding * 2, m_nBorderPadding, m_nBorderPadding * 2, m_nBorderPadding);
		textView.setTextColor(Pub.BgColor);
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		if (Rc.cfg.IsPhone) {
			textView.setTextSize(record.m_nMainFont);
		} else {
			textView.setTextSize(22.0F);
		}
		textView.setText(sText);
		return textView;
	}

	public TextView newLableTextView(String sText) {
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setSingleLine();
		textView.setTextSize(record.m_nMainFont);
		textView.setText(sText);
		if (Rc.cfg.IsWhiteBackground(0)) {
			textView.setTextColor(Pub.fontColor);
		}
		return textView;
	}

	public TextView newTextView(String sText, int nBackDrawable, int nTextSize, int nWidth, int nPadding,
			int nTextColor) {
		TextView textView = new tztTextView(getContext());
		textView.setLayoutParams(new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		// With a background the text gets horizontal border padding as well; nTextSize 0 or less
		// keeps the default size.
		if (nBackDrawable > 0) {
			textView.setBackgroundResource(nBackDrawable);
			textView.setPadding(m_nBorderPadding, record.Dip2Pix(nPadding), m_nBorderPadding,
					record.Dip2Pix(nPadding));
		} else {
			textView.setPadding(0, record.Dip2Pix(nPadding), 0, record.Dip2Pix(nPadding));
		}
		textView.setSingleLine();
		if (nTextSize > 0) {
			textView.setTextSize(nTextSize);
		}
		textView.setGravity(Gravity.CENTER);
		textView.setText(sText);
		textView.setTextColor(nTextColor);
		return textView;
	}

	public TextView newTextView(String sText, int nBackDrawable, int nTextSize, int nWidth, int nPadding) {
		tztTextView textView = new tztTextView(getContext());
		// Unlike the overload above, this one checks for fast double clicks, centres only
		// vertically and sets the font colour only on white-background pages.
		textView.setCheckFastDoubleClick(true);
		textView.setLayoutParams(new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (nBackDrawable > 0) {
			textView.setBackgroundResource(nBackDrawable);
			textView.setPadding(m_nBorderPadding, record.Dip2Pix(nPadding), m_nBorderPadding,
					record.Dip2Pix(nPadding));
		} else {
			textView.setPadding(0, record.Dip2Pix(nPadding), 0, record.Dip2Pix(nPadding));
		}
		textView.setSingleLine();
		if (nTextSize > 0) {
			textView.setTextSize(nTextSize);
		}
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(sText);
		if (Rc.cfg.IsWhiteBackground(pageData.m_nPageType)) {
			textView.setTextColor(Pub.fontColor);
		}
		return textView;
	}

	public TextView newTextView(Context context) {
		TextView textView = new TextView(getContext());
		if (Rc.cfg.IsWhiteBackground(0)) {
			textView.setTextColor(Pub.fontColor);
		}
		return textView;
	}

	public TextView newDetailTextView(String sText) {
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
		textView.setTextSize(record.m_nHqFont);
		textView.setText(sText);
		if (Rc.cfg.IsWhiteBackground(0)) {
			textView.setTextColor(Pub.fontColor);
		}
		return textView;
	}

	public ImageButton newImageButton(int nImageResource, int nWidth, int nHeight) {
		ImageButton imageButton = new ImageButton(getContext());
		if (nImageResource > 0) {
			imageButton.setImageResource(nImageResource);
		}
		// An empty BitmapDrawable replaces the default button frame, so only the image shows.
		imageButton.setBackgroundDrawable(new BitmapDrawable());
		imageButton.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
		imageButton.setScaleType(ImageView.ScaleType.CENTER);
		return imageButton;
	}

	public ImageView newImage(int nBackDrawable, int nWidth, int nHeight) {
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
		if (nBackDrawable > 0) {
			imageView.setBackgroundResource(nBackDrawable);
		}
		return imageView;
	}

	public tztEditText newEditText(String sHint, int nWidth, int nHeight) {
		tztEditText editText = new tztEditText(m_pCallBack.getActivity(), m_pCallBack.getTztRelativeLayout());
		editText.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
		editText.setTextSize(record.m_nMainFont);
		editText.setHint(sHint);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade() || Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
			// Only for these styles the edit box gets the numeric key mode and its own background.
			SetDefalutKeyMode(true, editText);
			editText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztedittextbg"));
		}
		// 记录需要隐藏系统键盘的输入框
		if (Rc.mHideVKVector == null) {
			// Every edit box created here is added to this shared static list.
			Rc.mHideVKVector = new Vector<>();
		}
		Rc.mHideVKVector.add(editText);
		editText.setTextColor(TztQuanShangIDCheck.getEditTextColor(0));
		return editText;
	}

	public tztSpinner newSpinner(String sPrompt) {
		tztSpinner spinner = new tztSpinner(getContext());
		spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		spinner.setPrompt(sPrompt);
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100
				|| Rc.cfg.QuanShangID == 2103) {
			spinner.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
		}
		return spinner;
	}

	public tztButton newButton(String sCaption, int nWidth, int nLeftMargin) {
		tztButton button = new tztButton(getContext());
		// The height comes from record.m_nLineHeight in dip. nWidth is used as given, so -1 means
		// MATCH_PARENT.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth,
				record.Dip2Pix(record.m_nLineHeight));
		params.setMargins(record.Dip2Pix(nLeftMargin), 0, 0, 0);
		button.setLayoutParams(params);
		button.setPadding(0, 0, 0, 0);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
		button.setTextSize(record.m_nMainFont);
		if (Rc.cfg.IsWhiteBackground(pageData.m_nPageType)) {
			button.setTextColor(Pub.BgColor);
		}
		button.setText(sCaption);
		return button;
	}

	/**
	 * 底部按钮栏
	 */
	public void addBotomBtnBar(int nBackColor, final int nSelDefAction) {
		// A previous bar is removed first, so calling this again replaces rather than stacks.
		// pLayoutVector is reset even when there are no buttons.
		if (mVectorLayout != null) {
			removeView(mVectorLayout);
		}
		pLayoutVector = new Vector<>();
		if (m_arrButton != null && m_arrButton.length > 0) {
			int titleHeight = Rc.getTitleHeight();
			mVectorLayout = new LinearLayout(getContext());
			mVectorLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), titleHeight));
			mVectorLayout.setOrientation(LinearLayout.HORIZONTAL);
			mVectorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			if (Rc.cfg.QuanShangID == 1602 || TztQuanShangIDCheck.IsGjscStyleHq()) {
				mVectorLayout.setBackgroundColor(nBackColor);
			}
			for (int i = 0; i < m_arrButton.length; i++) {
				final tztButton m_btn = new tztButton(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				params.bottomMargin = m_nBorderPadding;
				params.topMargin = m_nBorderPadding;
				params.weight = 1;
				if (m_arrButton.length > 1) {
					params.leftMargin = m_nBorderPadding;
					if (i == m_arrButton.length - 1) {
						params.rightMargin = m_nBorderPadding;
					}
				}
				m_btn.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_table_normal_color"));
				m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_bottombtnbarbg"));
				m_btn.setLayoutParams(params);
				m_btn.setFocusable(true);
				// The button whose action equals nSelDefAction starts focused; 0 or less disables
				// the focus handling.
				if (nSelDefAction > 0 && nSelDefAction == Pub.parseInt(m_arrButton[i][1])) {
					m_btn.setFocusableInTouchMode(true);
					m_btn.requestFocus();
				}
				m_btn.setTag(Integer.valueOf(i));
				m_btn.setText(m_arrButton[i][0]);
				m_btn.setSingleLine();
				m_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v == null) {
							return;
						}
						String sAction = "";
						// The button's index tag is matched against each position. The action is
						// read from m_arrButton at click time, and when nSelDefAction is positive
						// focus moves to the clicked button, with the others made non-focusable in
						// touch mode.
						for (int j = 0; j < pLayoutVector.size(); j++) {
							if (m_btn.getTag().toString().equals("" + j)) {
								sAction = m_arrButton[j][1];
								if (nSelDefAction > 0) {
									pLayoutVector.elementAt(j).setFocusableInTouchMode(true);
									pLayoutVector.elementAt(j).requestFocus();
								}
							} else if (nSelDefAction > 0) {
								pLayoutVector.elementAt(j).setFocusableInTouchMode(false);
							}
						}
						if (sAction.length() > 0) {
							onbtnClicked(new tztButtonClickStruct("", sAction, new CRect(0, 0, 0, 0), 0));
						}
					}
				});
				mVectorLayout.addView(m_btn);
				pLayoutVector.addElement(m_btn);
			}
			addView(mVectorLayout);
		}
	}

	public String getUpversionTitle() {
		// QuanShangID 1600 to 1699 get the first title, 1200 and 1201 the third, and all others
		// the second.
		if (Rc.cfg.QuanShangID >= 1600 && Rc.cfg.QuanShangID < 1700) {
			return "\u7248\u672c\u5347\u7ea7\u5566";
		}
		if (Rc.cfg.QuanShangID != 1200 && Rc.cfg.QuanShangID != 1201) {
			return "\u5347\u7ea7\u4fe1\u606f";
		}
		return "\u6e29\u99a8\u63d0\u793a";
	}

	public void startPopProgressBar() {
		// Falls back to the callback's progress bar when the page has no ProgressLayout.
		if (ProgressLayout != null) {
			ProgressLayout.setVisibility(View.VISIBLE);
			RefreshLayout();
		} else {
			m_pCallBack.startProgressBar();
		}
	}

	public void stopPopProgressBar() {
		if (ProgressLayout != null) {
			ProgressLayout.setVisibility(View.GONE);
			RefreshLayout();
		} else {
			m_pCallBack.stopProgressBar();
		}
	}

	@Override
	public int getPageType() {
		return pageData.m_nPageType;
	}

	public CRect setHaveNotTitleBar(CRect rect) {
		if (!Rc.cfg.IsPhone) {
			return rect;
		}
		// The flag makes this happen once per page: the first call adds one title height to
		// rect.bottom, and later calls return rect unchanged.
		if (!pageData.m_bHaveNotTtitleBar) {
			pageData.m_bHaveNotTtitleBar = true;
			rect.bottom += Rc.getTitleHeight();
		}
		return rect;
	}

	public CRect setHaveNotToolBar(boolean bHaveNotToolBar, CRect rect) {
		if (!Rc.cfg.IsPhone) {
			return rect;
		}
		pageData.m_bHaveNotToolBar = bHaveNotToolBar;
		// When the brand has no toolbar by default, keeping one shortens rect by the toolbar
		// height; otherwise dropping it lengthens rect by that height. The passed rect is changed
		// and returned.
		if (TztQuanShangIDCheck.haveNoToolBar()) {
			if (!bHaveNotToolBar) {
				rect.bottom -= Rc.getToolHeight();
			}
		} else if (bHaveNotToolBar) {
			rect.bottom += Rc.getToolHeight();
		}
		return rect;
	}

	/**
	 * 返回数据是否有效，无效时可弹出返回的内容
	 */
	public boolean isDwRectError(String[][] arrData, boolean bShowDialog) {
		if (arrData == null) {
			return false;
		}
		// Invalid means no rows, or at most two rows with a first row of one column or less. For
		// example, {{"err"}} returns false and, with bShowDialog, opens dialog 901 with "err". An
		// empty array gives empty content, which startDialog ignores. {{"a","b"}} is valid.
		if (arrData.length <= 2 && (arrData.length == 0 || arrData[0].length <= 1)) {
			if (bShowDialog) {
				String sContent = "";
				for (String[] arrRow : arrData) {
					for (int i = 0; i < arrRow.length; i++) {
						sContent = sContent + arrRow[i];
					}
				}
				startDialog(901, "", sContent, 1);
			}
			return false;
		}
		return true;
	}

	public void ClearCodeInfo() {

	}

	public void RefreshTradeStockInfo() {

	}

	/**
	 * 更换皮肤
	 */
	@Override
	public void ChangeSkinType() {
	};

	/**
	 * 界面调大小
	 * 
	 * @param Rect
	 *            页面大小
	 */
	@Override
	public void ResizePage(CRect Rect, String ParamMemo) {
	};

	@Override
	public void DealDialogAction(int nHandlerType, int nButtonCount,
			String sPageType) {
	}

	public void onPageFinished(int prePageType) {

	}

	@Override
	public void setValueFormDialog(int pageType, String strValue,
			int callbackType) {
	}

	public void setValueByKeyBoard(tztEditText editText, int centerPage) {
	}

	/**
	 * 创建返回信息
	 * 
	 * @param bHq
	 *            是否返回数据
	 */
	@Override
	public void createBackReq(boolean bHq) {
		// The base only refreshes the title.
		setTitle();
	}

	/**
	 * 创建请求
	 */
	@Override
	public void createReq(boolean AutoDemand) {

	}

	@Override
	public void createHqAutoPushReq(boolean AutoDemand, String sCode) {
		// Both the push and reconnect paths reuse createReq, so a subclass that overrides
		// createReq covers all three.
		createReq(AutoDemand);
	}

	/**
	 * 在重连后 重新订阅股票时
	 */
	@Override
	public void resetRegisterStockWhenOnConnected(boolean AutoDemand) {
		createReq(AutoDemand);
	}

	@Override
	public void OpenMarket(int nMarketType) {
	}

	/**
	 * 监听底部点击发生变化时
	 * 
	 * @param nFunctionId
	 *            点击发生变化后功能号
	 */
	public void reselHxscToolbar(int nFunctionId) {
	}

	public void setTextViewSelectStyle(int nIndex) {

	}

	/**
	 * 设置技术指标
	 * 
	 * @param nTechType
	 *            默认的技术指标
	 */
	@Override
	public void setTechType(int nTechType) {

	}

	/**
	 * 初始化数据
	 */
	@Override
	public void onInit() {

	}

	@Override
	public void onResume() {
	}

	/* 增加滚动条 */
	public void setHaveScollBar() {
	}

	public void setHotButtonBy1901(int nAntoPageType, String sDate) {
	}

	public void resetFont() {
	}

	public void setHotNotification() {
	}

	public void doDealAfterGetData(Req req){}

	public void doHttpServerScrollToTop() {
	}

	public boolean onTztCreateOptionsMenu(Menu menu) {
		return false;
	}

	public boolean onTztPrepareOptionsMenu(Menu menu) {
		return false;
	}

	public boolean onTztOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public PageData getPageData() {
		return pageData;
	}

	@Override
	public boolean ActionWithTCAgentPage(int nPreFunctionNo, int nLevelPageType, boolean blnFirstLeve){
		// Forwards to the config but reports false to the caller.
		Rc.cfg.ActionWithTCAgentPage(nPreFunctionNo, nLevelPageType, blnFirstLeve);
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 创建界面view
	 * 
	 * @param activity
	 *            当前activity
	 * @param pCallBack
	 *            回调
	 * @param pageType
	 *            要跳转的功能号
	 * @param pageRect
	 *            跳转界面的大小
	 * @return 具体实现的view
	 */
	@Override
	public View createPage(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack,
			int pageType, CRect pageRect) {
		return null;
	}

	@Override
	public boolean LoadJsByPushType(int nPresubJs, int nSubJsType, String sBody, String sSocID) {
		return false;
	}

	/**
	 * 初始化 股票代码输入用的软键盘的类型（数字键盘）
	 * @param isInit
	 * @param editText
	 */
	public void SetDefalutKeyMode(boolean isInit, View editText) {

		// Only brands that default to a numeric keyboard are changed, and only for EditText views
		// when isInit is true.
		if (!TztQuanShangIDCheck.IsDefaultNumKeyboard())
			return;

		if (editText != null && editText instanceof EditText) {

			if (isInit) {
				((EditText) editText)
						.setKeyListener(new TextKeyListener(
								TextKeyListener.Capitalize.NONE, true) {
							// Reports a number input type so the soft keyboard opens in number
							// mode, while TextKeyListener still handles the keys.
							@Override
							public int getInputType() {
								return InputType.TYPE_CLASS_NUMBER;
							}
						});
			}
		}
	}

	/**
	 * 验证返回数据 是否可以进行交易数据清空
	 * @param iFirst   	是否刚刚进入界面
	 * @param iRequest	请求标识
	 * @param iReturnCode 返回ID号
	 * @return
	 */
	public boolean ClearTradeData(int iFirst, int iRequest, int iReturnCode) {
		// First entry always clears. Otherwise a negative request id defers to the brand list, and
		// a request id of zero or more defers to the answer's return code.
		if (iFirst == 1) {// 第一次进来的肯定是数据清空
			return true;
		} else {
			if (iRequest < 0) {
				return IsClearDataWithQSID();
			} else {
				return IsCanClearData(iReturnCode);
			}
		}
	}

	private boolean IsClearDataWithQSID(){
		switch (Rc.cfg.QuanShangID) {
		case 2700:
		case 2702:
		case 3800:
			return true;
		default:
			break;
	}
		return false;
	}

	/**
	 * 功能号是否需要请求可用数量，界面未显示时不请求
	 * @param iReturnCode 返回ID号
	 * @return
	 */
	public boolean IsCanReqForCanUseCount(int iReturnCode) {
		// Pages that are not shown never ask for the usable amount.
		if (!isShown())
			return false;

		switch (iReturnCode) {
		case 2103:
		case 2151:
		case 3005:
		case 3007:
		case 3009:
		case 4001:
		case 4003:
		case 4004:
		case 4005:
		case 4022:
		case 4064:
		case 4067:
		case 4732:
		case 4734:
		case 4736:
		case 13016:
		case 13017:
		case 17609:
		case 17610:
		case 17612:
		case 17616:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 判断 功能号 是否可以清空交易数据
	 * @param iReturnCode 返回ID号
	 * @return
	 */
	private boolean IsCanClearData(int iReturnCode) {
		// A negative return code counts as clearable; other codes must be in the list below.
		if (iReturnCode < 0) {
			return true;
		}

		switch (iReturnCode) {
		case 110:
		case 126:
		case 128:
		case 139:
		case 140:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
		case 150:
		case 153:
		case 178:
		case 208:
		case 344:
		case 345:
		case 346:
		case 382:
		case 400:
		case 421:
		case 422:
		case 425:
		case 427:
		case 430:
		case 460:
		case 466:
		case 467:
		case 468:
		case 521:
		case 551:
		case 615:
		case 641:
		case 642:
		case 1112:
		case 5102:
		case 5404:
		case 5407:
		case 41139:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 功能号是否按合约处理最新价
	 */
	public boolean IsDealNewPriceWithContactID(int nPageType) {
		switch (nPageType) {
		case 2103:
		case 2104:
		case 2151:
		case 2152:
		case 4022:
		case 4023:
		case 12319:
		case 12352:
		case 13016:
		case 13017:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4732:
		case 4733:
		case 4734:
		case 4735:
		case 4736:
		case 4737:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 得到菜单类型与功能号对应
	 * @param code
	 * @param b true时由功能号取菜单类型，false时由菜单类型取功能号
	 * @return
	 */
	public int getPageType2HqMenu(int code, boolean b) {
		// The first matching row wins in either direction. 1205 appears twice, so a forward lookup
		// of 1205 gives 4 or, for 1600, 1602 and 3200, 414. A reverse lookup of 3 gives 1191. A
		// reverse lookup of 414 finds 1205 only for those three brands. No match gives -1.
		int[][] codeArray = {
				{ 1191, 3 },
				{ 1195, 3 },
				{ 1205, Rc.cfg.QuanShangID != 1600
						&& Rc.cfg.QuanShangID != 1602
						&& Rc.cfg.QuanShangID != 3200 ? 4 : 414 },
				{ 1190, 405 },
				{ 1205, 4 },
				{ 1196, 6 },
				{ 1197, 7 },
				{ 1198, 8 },
				{ 1207, 9 },
				{ 1199, 10 },
				{ 1193, 11 },
				{ 1189, 13 },
				{ 1188, 14 },
				{ 1187, 17 }, };

		for (int i = 0; i < codeArray.length; i++) {
			if (b) {
				if (codeArray[i][0] == code) {
					return codeArray[i][1];
				}
			} else if (codeArray[i][1] == code) {
				return codeArray[i][0];
			}
		}

		return -1;
	}

	/**
	 * 设置为可见
	 * @param object 待处理对象
	 */
	public void setViewToVisible(Object object) {
		setViewVisibility(object, View.VISIBLE);
	}

	/**
	 * 设置为不可见
	 * @param object 待处理对象
	 */
	public void setViewToInVisible(Object object) {
		setViewVisibility(object, View.INVISIBLE);
	}

	/**
	 * 控制移除
	 * @param object 待处理对象
	 */
	public void setViewToGone(Object object) {
		setViewVisibility(object, View.GONE);
	}

	/**
	 * 控制控件 显示/隐藏
	 * @param object 待处理对象
	 * @param bState 可见状态
	 */
	private void setViewVisibility(Object object, int bState) {
		if (object != null) {
			// Accepts a single View or a LinkedList of views, skipping null entries; any other
			// object is left alone.
			if (object instanceof View) {
				((View) object).setVisibility(bState);
			} else if (object instanceof LinkedList) {
				LinkedList linkList = ((LinkedList) object);
				if (linkList.size() > 0) {
					for (int i = 0; i < linkList.size(); i++) {
						View view = (View) linkList.get(i);
						if (view != null) {
							view.setVisibility(bState);
						}
					}
				}
			}
		}
	}

	/**
	 * 快速按钮点击 判断
	 * @return
	 */
	public boolean isFastDoubleClick() {
        // A click within 800 ms after the last accepted click is a fast repeat. For example,
        // clicks at 0, 500 and 900 ms accept the first and third. A zero or negative gap, as when
        // the clock goes back, is accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastViewClickTime;
        if (0 < timeD  && timeD < 800) {
        	// 快速点击
        	return true;
        }
    	lastViewClickTime = time;
		return false;
    }

	/**
	 * 软件升级提示
	 */
	public void showTip() {
		// The tip view is given the callback and is told which page it is shown for.
		TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(this
				.getContext(), m_pCallBack.getActivity());
		tipView.setCallBack(m_pCallBack);
		tipView.showView(pageData.m_nPageType);
	}
}
