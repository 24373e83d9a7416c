/*
 * Provides an on-screen keyboard that types into a tztEditText, with numeric, lowercase, uppercase
 * and trade layouts, plus a switch to the system input method. Callers use showKeyboard and
 * hideKeyboard, which post messages to pHandler; the handler then picks the layout, shows the view
 * and scrolls the host page so the edit box stays above the keyboard. Each key press goes through
 * the listener set in onListenerKeyBoard into onDealKey, which turns the key code into inserted
 * text or an action such as delete, layout change or hide. When a WebView input id and JS function
 * name are set and the host is a WebLayoutBase, the result and scrolling are sent to the current
 * WebView instead of the native layout. mScrollTo and mScrollToValue are shared between show and
 * hide so that a hide can undo the scroll made by the last show.
 */
package cn.zalravel.tool.Keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;

import com.zalravel.android.simple.activity.tztKLineSettingDetailActivity;
import com.zalravel.android.simple.activity.tztSearchStockActivity;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;

/**
 * 自定义键盘视图：数字、字母、交易键盘，并可切换到系统输入法
 */
public class TztKeyBoardView extends KeyboardView {
	/**
	 * Each constructor stores the context for later InputMethodManager lookups and registers the
	 * key listener, so key presses are handled however the view is created.
	 */
	public TztKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		onListenerKeyBoard();
	}

	public TztKeyBoardView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		onListenerKeyBoard();
	}

	public TztKeyBoardView(Context context) {
		super(context, null);
		mContext = context;
		onListenerKeyBoard();
	}

	/**
	 * Message 1 finishes a show that showKeyboard requested and message 2 runs doHideKeyboard;
	 * both run on the handler's thread after the calling method returns.
	 */
	private Handler pHandler = new Handler(){
		@Override
		public synchronized void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				// Clearing the flag first lets the scroll check below run again for this show.
				mScrollTo = false;
				// For the custom layouts setEditView is called again so the system input method is
				// hidden; in both branches setKeyBoardType runs, which also makes sure keyboardNum
				// exists before its height is read below.
				if(m_nKeyBoardType != KEYBOARDTYPE_System){
					setEditView(mEditText, mRelativeBase);
					setKeyBoardType(m_nKeyBoardType);
				}else{
					setKeyBoardType(m_nKeyBoardType);
				}

				// Screen y of the keyboard's top edge, using the numeric layout's height, e.g.
				// canvas 1600, keyboard 500, status bar 50 gives 1150.
				int nShowHeight = Rc.GetCanvasHeight() - keyboardNum.getHeight() + mRelativeBase.record.getTopStatusHeight();	//键盘上沿的屏幕位置(含状态栏高度)
				int nKeyBordeVisibility = getVisibility();
				// The scroll is worked out only when the view was hidden before this show and the
				// user has not switched to the system input method.
				if(nKeyBordeVisibility == GONE || nKeyBordeVisibility == INVISIBLE){
					if(!bClickSystem){
						setVisibility(VISIBLE);
						int[] nPos = new int[2];
						// In web mode the touch point recorded in the WebView's keyboard struct is
						// used as the input's position, shifted down by the title height;
						// otherwise the edit box's on-screen location is read.
						if(isWebviewCallBack()){
							nPos = new int[]{((WebLayoutBase)mRelativeBase.getCanvasInterface(null)).getCurrWebView()
									.getKeyboardStruct().getWebViewTouchX(), 
									((WebLayoutBase)mRelativeBase.getCanvasInterface(null)).getCurrWebView()
									.getKeyboardStruct().getWebViewTouchY() + Rc.getTitleHeight()};
						} else {
							mEditText.getLocationOnScreen(nPos);
						}
						// Scroll only when the input's bottom would fall below the keyboard's top
						// edge, e.g. y 1500 plus height 80 is past 1150.
						if(nPos[1] + mEditText.getHeight() > nShowHeight && mRelativeBase != null && !mScrollTo){
							mScrollTo = true;
							// Scroll far enough to bring the input two of its heights above the
							// keyboard: 1500 - 1150 + 80*2 = 510.
							mScrollToValue = nPos[1] - nShowHeight + mEditText.getHeight()*2;
							if(isWebviewCallBack() 
									&& (mRelativeBase.getCanvasInterface(null) instanceof WebLayoutBase)){
								((WebLayoutBase)mRelativeBase.getCanvasInterface(null)).getCurrWebView().scrollTo(0, mScrollToValue);
							} else {
								mRelativeBase.keyboardScrollTo(0, mScrollToValue);
							}
						}
					}
				}

				// In system mode this view stays hidden and the platform soft keyboard is shown
				// for the edit box, with the cursor placed at the end of the text.
				if(m_nKeyBoardType == KEYBOARDTYPE_System){
					setVisibility(GONE);
					mEditText.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(mEditText, 0);
					mEditText.setSelection(mEditText.getText().length());
				}
				break;
			case 2:
				doHideKeyboard();
				break;

			default:
				break;
			}
		}
	};
	/**当前编辑框*/
	private tztEditText mEditText;
	/**是否已切换到系统输入法*/
	private boolean bClickSystem = false;
	/**被移动的窗口*/
	private tztRelativeLayoutBase mRelativeBase;

	/**当前编辑框是否为密码输入*/
	private boolean mIsPwd;
	
	/**
	 * Holds one of the KEYBOARDTYPE constants below and decides which layout is shown or whether
	 * the system input method is used.
	 */
	private int m_nKeyBoardType = 0;

	/**
	 * These four layouts are created together on the first setKeyBoardType call and reused after
	 * that.
	 */
	private LatinKeyboard keyboardNum;
	private LatinKeyboard keyboardABCBIG;
	private LatinKeyboard keyboardABCSMALL;

	private LatinKeyboard keyboardTrade;	//交易键盘

	/**
	 * Values switched on by setKeyBoardType; the system type (9) never sets a layout on this view.
	 */
	private final int KEYBOARDTYPE_Num = 0;
	private final int KEYBOARDTYPE_ABCSMALL = 1;
	private final int KEYBOARDTYPE_ABCBIG = 2;
	private final int KEYBOARDTYPE_Trade = 3;
	private final int KEYBOARDTYPE_System = 9;

	/**WebView 输入框ID*/
	private String inputId;
	/**WebView jsCall*/
	private String jsfunname;

	/**是否已为显示键盘滚动界面，以及滚动的距离*/
	private boolean mScrollTo = false;
	/**
	 * Set by a show that had to scroll and reset to 0 by a hide; getScrollToValue reports it only
	 * in web mode.
	 */
	private int mScrollToValue = -1;

	private Context mContext;

	/**
	 * onDealKey maps each of these codes to inserted text or an action; a code not listed here
	 * falls to its default branch and is inserted as the character with that code value.
	 */
	private final int KEYBOARD_KEYCODE_00 = 66594;
	private final int KEYBOARD_KEYCODE_ALL = 66595;
	private final int KEYBOARD_KEYCODE_2F1 = 66596;
	private final int KEYBOARD_KEYCODE_3F1 = 66597;
	private final int KEYBOARD_KEYCODE_4F1 = 66598;
	private final int KEYBOARD_KEYCODE_601 = 66599;
	private final int KEYBOARD_KEYCODE_600 = 66600;
	private final int KEYBOARD_KEYCODE_POINT = 66601;
	private final int KEYBOARD_KEYCODE_300 = 66602;
	private final int KEYBOARD_KEYCODE_002 = 66603;
	private final int KEYBOARD_KEYCODE_000 = 66604;
	private final int KEYBOARD_KEYCODE_SWITCHCHAR = 66605;
	private final int KEYBOARD_KEYCODE_SYSTEM = 66606;
	private final int KEYBOARD_KEYCODE_OK = 66607;
	private final int KEYBOARD_KEYCODE_TOUP = 66608;
	private final int KEYBOARD_KEYCODE_HIDE = 66609;
	private final int KEYBOARD_KEYCODE_DEL = 66610;
	private final int KEYBOARD_KEYCODE_1 = 66611;
	private final int KEYBOARD_KEYCODE_2 = 66612;
	private final int KEYBOARD_KEYCODE_3 = 66613;
	private final int KEYBOARD_KEYCODE_4 = 66614;
	private final int KEYBOARD_KEYCODE_5 = 66615;
	private final int KEYBOARD_KEYCODE_6 = 66616;
	private final int KEYBOARD_KEYCODE_7 = 66617;
	private final int KEYBOARD_KEYCODE_8 = 66618;
	private final int KEYBOARD_KEYCODE_9 = 66619;
	private final int KEYBOARD_KEYCODE_0 = 66620;
	private final int KEYBOARD_KEYCODE_123 = 66621;
	private final int KEYBOARD_KEYCODE_SHIFT = 66622;

	private final int KEYBOARD_KEYCODE_SMALL_A = 66623;
	private final int KEYBOARD_KEYCODE_SMALL_B = 66624;
	private final int KEYBOARD_KEYCODE_SMALL_C = 66625;
	private final int KEYBOARD_KEYCODE_SMALL_D = 66626;
	private final int KEYBOARD_KEYCODE_SMALL_E = 66627;
	private final int KEYBOARD_KEYCODE_SMALL_F = 66628;
	private final int KEYBOARD_KEYCODE_SMALL_G = 66629;
	private final int KEYBOARD_KEYCODE_SMALL_H = 66630;
	private final int KEYBOARD_KEYCODE_SMALL_I = 66631;
	private final int KEYBOARD_KEYCODE_SMALL_J = 66632;
	private final int KEYBOARD_KEYCODE_SMALL_K = 66633;
	private final int KEYBOARD_KEYCODE_SMALL_L = 66634;
	private final int KEYBOARD_KEYCODE_SMALL_M = 66635;
	private final int KEYBOARD_KEYCODE_SMALL_N = 66636;
	private final int KEYBOARD_KEYCODE_SMALL_O = 66637;
	private final int KEYBOARD_KEYCODE_SMALL_P = 66638;
	private final int KEYBOARD_KEYCODE_SMALL_Q = 66639;
	private final int KEYBOARD_KEYCODE_SMALL_R = 66640;
	private final int KEYBOARD_KEYCODE_SMALL_S = 66641;
	private final int KEYBOARD_KEYCODE_SMALL_T = 66642;
	private final int KEYBOARD_KEYCODE_SMALL_U = 66643;
	private final int KEYBOARD_KEYCODE_SMALL_V = 66644;
	private final int KEYBOARD_KEYCODE_SMALL_W = 66645;
	private final int KEYBOARD_KEYCODE_SMALL_X = 66646;
	private final int KEYBOARD_KEYCODE_SMALL_Y = 66647;
	private final int KEYBOARD_KEYCODE_SMALL_Z = 66648;

	private final int KEYBOARD_KEYCODE_BIGER_A = 66649;
	private final int KEYBOARD_KEYCODE_BIGER_B = 66650;
	private final int KEYBOARD_KEYCODE_BIGER_C = 66651;
	private final int KEYBOARD_KEYCODE_BIGER_D = 66652;
	private final int KEYBOARD_KEYCODE_BIGER_E = 66653;
	private final int KEYBOARD_KEYCODE_BIGER_F = 66654;
	private final int KEYBOARD_KEYCODE_BIGER_G = 66655;
	private final int KEYBOARD_KEYCODE_BIGER_H = 66656;
	private final int KEYBOARD_KEYCODE_BIGER_I = 66657;
	private final int KEYBOARD_KEYCODE_BIGER_J = 66658;
	private final int KEYBOARD_KEYCODE_BIGER_K = 66659;
	private final int KEYBOARD_KEYCODE_BIGER_L = 66660;
	private final int KEYBOARD_KEYCODE_BIGER_M = 66661;
	private final int KEYBOARD_KEYCODE_BIGER_N = 66662;
	private final int KEYBOARD_KEYCODE_BIGER_O = 66663;
	private final int KEYBOARD_KEYCODE_BIGER_P = 66664;
	private final int KEYBOARD_KEYCODE_BIGER_Q = 66665;
	private final int KEYBOARD_KEYCODE_BIGER_R = 66666;
	private final int KEYBOARD_KEYCODE_BIGER_S = 66667;
	private final int KEYBOARD_KEYCODE_BIGER_T = 66668;
	private final int KEYBOARD_KEYCODE_BIGER_U = 66669;
	private final int KEYBOARD_KEYCODE_BIGER_V = 66670;
	private final int KEYBOARD_KEYCODE_BIGER_W = 66671;
	private final int KEYBOARD_KEYCODE_BIGER_X = 66672;
	private final int KEYBOARD_KEYCODE_BIGER_Y = 66673;
	private final int KEYBOARD_KEYCODE_BIGER_Z = 66674;

	/**
	 * 设置键类型 
	 * @param nType
	 */
	public void setKeyBoardType(int nType){
		// The type is stored even for the system type, so the show handler and setEditView can
		// check it later.
		m_nKeyBoardType = nType;
		// All four layouts are loaded by resource name only once, guarded by keyboardNum alone.
		if(keyboardNum == null){
			keyboardNum = new LatinKeyboard(getContext(), 
					Pub.getLayoutID(getContext(), "tzt_keynumcontent"));
			keyboardABCBIG = new LatinKeyboard(getContext(), 
					Pub.getLayoutID(getContext(), "tzt_keyabcbigcontent"));
			keyboardABCSMALL = new LatinKeyboard(getContext(), 
					Pub.getLayoutID(getContext(), "tzt_keyabcsmallcontent"));
			keyboardTrade = new LatinKeyboard(getContext(), 
					Pub.getLayoutID(getContext(), "tzt_keytradecontent"));
		}
		switch(nType){
		case KEYBOARDTYPE_Num:
			this.setKeyboard(keyboardNum);
			break;
		case KEYBOARDTYPE_ABCSMALL:
			this.setKeyboard(keyboardABCSMALL);
			break;
		case KEYBOARDTYPE_Trade:
			this.setKeyboard(keyboardTrade);
			break;
		case KEYBOARDTYPE_ABCBIG:
			this.setKeyboard(keyboardABCBIG);
			break;
		// The system type leaves whatever layout is already set; an unknown type falls back to the
		// numeric layout.
		case KEYBOARDTYPE_System:
			break;
		default:
			this.setKeyboard(keyboardNum);
			break;
		}
		this.setEnabled(true);
		this.setPreviewEnabled(true);
		// Setting the selection to its own end collapses any range selection to a plain cursor
		// after a layout change.
		if(mEditText != null){
			mEditText.setSelection(mEditText.getSelectionEnd());
		}
	}

	public void setEditView(tztEditText editView, tztRelativeLayoutBase base){
		mEditText = editView;
		if(mEditText != null){
			// Puts the cursor at the end of the current text and keeps it visible, because this
			// view does not show a cursor by itself.
			mEditText.setSelection(mEditText.getText().toString().length());
			mEditText.setCursorVisible(true);
			// The platform soft keyboard is hidden only when a custom layout will be used, so the
			// two keyboards do not overlap.
			if(m_nKeyBoardType != KEYBOARDTYPE_System){
				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm != null){
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				}
			}
		}
	}

	/**
	 * WebView Jscall
	 * @param index
	 * @param callBack
	 */
	public void setWebviewCallBack(String index, String callBack){
		// Both values must be non-empty for isWebviewCallBack to return true; doHideKeyboard
		// clears them again.
		inputId = index;
		jsfunname = callBack;
	}

	/**
	 * 显示键盘
	 * @param edit 编辑框
	 * @param base 界面
	 */
	public void showKeyboard(tztEditText edit, tztRelativeLayoutBase base){
		// A new show clears the system-input flag so the handler can make this view visible again.
		if(bClickSystem){
			bClickSystem = false;
		}
		// Hiding first undoes any scroll from an earlier show, so the new scroll is measured from
		// the page's unscrolled position.
		if(isShowing() || mScrollTo){
			doOnlyHideKeyboard();
		}
		// The edit box flags pick the layout, with system taking priority over trade and numeric
		// as the default.
		if(edit.bIsSystemKeyBoardType){
			m_nKeyBoardType = KEYBOARDTYPE_System;
		}else if(edit.bIsTradeKeyBoardType){
			m_nKeyBoardType = KEYBOARDTYPE_Trade;
		}else{
			m_nKeyBoardType = KEYBOARDTYPE_Num;
		}
		mEditText = edit;
		mRelativeBase = base;
		setEditView(mEditText, mRelativeBase);
		// The actual show is done later by the handler, in message 1.
		pHandler.sendMessage(Message.obtain(pHandler, 1));
	}

	/**
	 * 通过消息隐藏键盘
	 */
	public void hideKeyboard(){
		// Posting the hide means it runs after the current key handling has returned.
		pHandler.sendMessage(Message.obtain(pHandler, 2));
	}

	public void doHideKeyboard(){
		doOnlyHideKeyboard();
		// Clearing the WebView id and function name turns web mode off until setWebviewCallBack is
		// called again.
		inputId = "";
		jsfunname = "";
	}

	/**
	 * 隐藏键盘
	 */
	public void doOnlyHideKeyboard(){
		// Nothing is hidden or scrolled back without a host layout, since there would be no page
		// to restore.
		if(mRelativeBase == null){
			return;
		}
		// Runs when the view is visible or a scroll is still applied, so a scroll left over from
		// system mode is undone as well.
		if (getVisibility() == VISIBLE || mScrollTo) {
				setVisibility(GONE);

			if(mRelativeBase != null && mScrollTo){
				mScrollTo = false;
				// The page, or the current WebView in web mode, is scrolled back to the top, and
				// the host is redrawn.
				mScrollToValue = 0;
				if(isWebviewCallBack()){
					((WebLayoutBase)mRelativeBase.getCanvasInterface(null)).getCurrWebView().scrollTo(0, mScrollToValue);
				} else {
					mRelativeBase.keyboardScrollTo(0, mScrollToValue);
				}
				mRelativeBase.invalidate();
			}
		}
	}

	/**
	 * 键盘是否显示
	 */
	public boolean isShowing(){
		return this.getVisibility() == VISIBLE;
	}

	public int getScrollToValue(){
		// Outside web mode the native layout handles its own scroll, so 0 is reported.
		if(!isWebviewCallBack()){
			return 0;
		} else {
			return mScrollToValue;
		}
	}

	/**
	 * 显示系统自带键盘
	 */
	private void onShowSystemKeyBoard(){
		// The hide is only posted here, while the system soft keyboard is requested straight away
		// for the same edit box.
		hideKeyboard();
		
		mEditText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mEditText, 0);
		mEditText.setSelection(mEditText.getText().length());
	}

	/**
	 * webJsCall
	 */
	private boolean isWebviewCallBack(){
		// Web mode needs a non-empty input id and function name and a host whose canvas interface
		// is a WebLayoutBase.
		if(!Pub.IsStringEmpty(inputId) && !Pub.IsStringEmpty(jsfunname)){
			if(mRelativeBase != null 
					&& mRelativeBase.getCanvasInterface(null) instanceof WebLayoutBase){
				return true;
			}	
		}
		return false;
	}

	/**
	 * 键盘事件
	 */
	private void onListenerKeyBoard(){
		this.setOnKeyboardActionListener(new OnKeyboardActionListener() {
			@Override
			public void swipeUp() {
			}
			@Override
			public void swipeRight() {
			}
			@Override
			public void swipeLeft() {
			}
			@Override
			public void swipeDown() {
			}
			@Override
			public void onText(CharSequence text) {
			}
			@Override
			public void onRelease(int primaryCode) {
			}
			@Override
			public void onPress(int primaryCode) {
			}
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {	
				// Key presses are ignored until showKeyboard or setEditView has given an edit box.
				if(mEditText == null){
					return;
				}
				/**
				 * 记录最近两次按键的时间
				 */
				if(mEditText.mKeyReleaseTwoTime != 0L
						&& mEditText.mKeyReleaseTwoTime != mEditText.mKeyReleaseOneTime) {
					mEditText.mKeyReleaseOneTime = mEditText.mKeyReleaseTwoTime; 
				}
				mEditText.mKeyReleaseTwoTime = System.currentTimeMillis();
				// The password state is read fresh on every key press, since the input type of the
				// edit box can change.
				mIsPwd = mEditText.isPasswordInputType(mEditText.getInputType());
				onDealKey(primaryCode, keyCodes);
			} 
		});
	}

	public void onDealKey(int primaryCode, int[] keyCodes){
		// Inserts at the selection start of the edit box and gets back the inserted text, which is
		// empty for action keys.
		String inputString = onDealKey(mEditText.getText(), primaryCode, keyCodes, 
				mEditText.getSelectionStart());
		// In web mode the key code, inserted text and full text are passed to the web layout;
		// otherwise the edit box's clear icon is updated from the new text.
		if(isWebviewCallBack()){
			((WebLayoutBase)mRelativeBase.getCanvasInterface(null)).setWebviewInputValue(inputId, 
					jsfunname, primaryCode + "", inputString, mEditText.getText().toString());
		} else {
			mEditText.setRightCleanImg(mEditText, mEditText.getText().toString());
		}
	}

	public String onDealKey(Editable editText, int primaryCode, int[] keyCodes, int nCurSelection){
		// "-1" marks action keys that insert nothing; it is turned into an empty string before the
		// method returns.
		String str = "";
		switch (primaryCode) {
		case KEYBOARD_KEYCODE_00:
			str = "00";
			break;
		case KEYBOARD_KEYCODE_ALL:
			// These quick-fill keys let the host layout set the edit box value itself, using the
			// key code to pick what to fill in.
			if(mRelativeBase != null){
				mRelativeBase.setValueByKeyBoard(mEditText, primaryCode);
			}
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_2F1:
			if(mRelativeBase != null){
				mRelativeBase.setValueByKeyBoard(mEditText, primaryCode);
			}
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_3F1:
			if(mRelativeBase != null){
				mRelativeBase.setValueByKeyBoard(mEditText, primaryCode);
			}
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_4F1:
			if(mRelativeBase != null){
				mRelativeBase.setValueByKeyBoard(mEditText, primaryCode);
			}
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_601:
			str = "601";
			break;
		case KEYBOARD_KEYCODE_600:
			str = "600";
			break;
		case KEYBOARD_KEYCODE_POINT:
			str = ".";
			break;
		case KEYBOARD_KEYCODE_300:
			str = "300";
			break;
		case KEYBOARD_KEYCODE_002:
			str = "002";
			break;
		case KEYBOARD_KEYCODE_000:
			str = "000";
			break;
		case KEYBOARD_KEYCODE_SWITCHCHAR:
			this.setKeyBoardType(KEYBOARDTYPE_ABCSMALL);
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_SYSTEM:
			//WebView 回调时只隐藏键盘，不切换到系统输入法
			if(!isWebviewCallBack()){
				bClickSystem = true;
				onShowSystemKeyBoard();
				str = "-1";
			} else {
				hideKeyboard();
				str = "-1";
			}

			break;
		case KEYBOARD_KEYCODE_TOUP:
			setKeyBoardType(KEYBOARDTYPE_ABCSMALL);
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_OK:
			//搜索股票
			if((mRelativeBase.getCanvasInterface(null).getPageType() 
					== 1107)
					&& mRelativeBase.getCanvasInterface(null) instanceof tztSearchStockActivity){
				((tztSearchStockActivity)(mRelativeBase.getCanvasInterface(null))).getStockCode(-1);	
				str = "-1";
				//K线设置 保存
			}else if((mRelativeBase.getCanvasInterface(null).getPageType() 
					== 1703)
					&& mRelativeBase.getCanvasInterface(null) instanceof tztKLineSettingDetailActivity){
				((tztKLineSettingDetailActivity)(mRelativeBase.getCanvasInterface(null))).SaveSettings();	
				str = "-1";
			}
			else{
				hideKeyboard();
				str = "-1";
			}

			break;
		case KEYBOARD_KEYCODE_DEL:
			// Deletes the character before the cursor, e.g. "600" with the cursor at 3 becomes
			// "60"; with the cursor at 0 nothing is deleted.
			if(editText != null && editText.length() > 0){						
				if(nCurSelection > 0){
					editText.delete(nCurSelection-1, nCurSelection);
				}
			}					
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_HIDE:
			hideKeyboard();
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_1:
			str = "1";
			break;
		case KEYBOARD_KEYCODE_2:
			str = "2";
			break;
		case KEYBOARD_KEYCODE_3:			
			str = "3";
			break;
		case KEYBOARD_KEYCODE_4:
			str = "4";
			break;
		case KEYBOARD_KEYCODE_5:
			str = "5";
			break;
		case KEYBOARD_KEYCODE_6:
			str = "6";
			break;
		case KEYBOARD_KEYCODE_7:
			str = "7";
			break;
		case KEYBOARD_KEYCODE_8:
			str = "8";
			break;
		case KEYBOARD_KEYCODE_9:
			str = "9";
			break;
		case KEYBOARD_KEYCODE_0:
			str = "0";
			break;
		case KEYBOARD_KEYCODE_123:
			setKeyBoardType(KEYBOARDTYPE_Num);
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_SHIFT:
			setKeyBoardType(KEYBOARDTYPE_ABCBIG);
			str = "-1";
			break;
		case KEYBOARD_KEYCODE_SMALL_A:
			str = "a";
			break;
		case KEYBOARD_KEYCODE_SMALL_B:
			str = "b";
			break;
		case KEYBOARD_KEYCODE_SMALL_C:
			str = "c";
			break;
		case KEYBOARD_KEYCODE_SMALL_D:
			str = "d";
			break;
		case KEYBOARD_KEYCODE_SMALL_E:
			str = "e";
			break;
		case KEYBOARD_KEYCODE_SMALL_F:
			str = "f";
			break;
		case KEYBOARD_KEYCODE_SMALL_G:
			str = "g";
			break;
		case KEYBOARD_KEYCODE_SMALL_H:
			str = "h";
			break;
		case KEYBOARD_KEYCODE_SMALL_I:
			str = "i";
			break;
		case KEYBOARD_KEYCODE_SMALL_J:
			str = "j";
			break;
		case KEYBOARD_KEYCODE_SMALL_K:
			str = "k";
			break;
		case KEYBOARD_KEYCODE_SMALL_L:
			str = "l";
			break;
		case KEYBOARD_KEYCODE_SMALL_M:
			str = "m";
			break;
		case KEYBOARD_KEYCODE_SMALL_N:
			str = "n";
			break;
		case KEYBOARD_KEYCODE_SMALL_O:
			str = "o";
			break;
		case KEYBOARD_KEYCODE_SMALL_P:
			str = "p";
			break;
		case KEYBOARD_KEYCODE_SMALL_Q:
			str = "q";
			break;
		case KEYBOARD_KEYCODE_SMALL_R:
			str = "r";
			break;
		case KEYBOARD_KEYCODE_SMALL_S:
			str = "s";
			break;
		case KEYBOARD_KEYCODE_SMALL_T:
			str = "t";
			break;
		case KEYBOARD_KEYCODE_SMALL_U:
			str = "u";
			break;
		case KEYBOARD_KEYCODE_SMALL_V:
			str = "v";
			break;
		case KEYBOARD_KEYCODE_SMALL_W:
			str = "w";
			break;
		case KEYBOARD_KEYCODE_SMALL_X:
			str = "x";
			break;
		case KEYBOARD_KEYCODE_SMALL_Y:
			str = "y";
			break;
		case KEYBOARD_KEYCODE_SMALL_Z:
			str = "z";
			break;
		case KEYBOARD_KEYCODE_BIGER_A:
			str = "A";
			break;
		case KEYBOARD_KEYCODE_BIGER_B:
			str = "B";
			break;
		case KEYBOARD_KEYCODE_BIGER_C:
			str = "C";
			break;
		case KEYBOARD_KEYCODE_BIGER_D:
			str = "D";
			break;
		case KEYBOARD_KEYCODE_BIGER_E:
			str = "E";
			break;
		case KEYBOARD_KEYCODE_BIGER_F:
			str = "F";
			break;
		case KEYBOARD_KEYCODE_BIGER_G:
			str = "G";
			break;
		case KEYBOARD_KEYCODE_BIGER_H:
			str = "H";
			break;
		case KEYBOARD_KEYCODE_BIGER_I:
			str = "I";
			break;
		case KEYBOARD_KEYCODE_BIGER_J:
			str = "J";
			break;
		case KEYBOARD_KEYCODE_BIGER_K:
			str = "K";
			break;
		case KEYBOARD_KEYCODE_BIGER_L:
			str = "L";
			break;
		case KEYBOARD_KEYCODE_BIGER_M:
			str = "M";
			break;
		case KEYBOARD_KEYCODE_BIGER_N:
			str = "N";
			break;
		case KEYBOARD_KEYCODE_BIGER_O:
			str = "O";
			break;
		case KEYBOARD_KEYCODE_BIGER_P:
			str = "P";
			break;
		case KEYBOARD_KEYCODE_BIGER_Q:
			str = "Q";
			break;
		case KEYBOARD_KEYCODE_BIGER_R:
			str = "R";
			break;
		case KEYBOARD_KEYCODE_BIGER_S:
			str = "S";
			break;
		case KEYBOARD_KEYCODE_BIGER_T:
			str = "T";
			break;
		case KEYBOARD_KEYCODE_BIGER_U:
			str = "U";
			break;
		case KEYBOARD_KEYCODE_BIGER_V:
			str = "V";
			break;
		case KEYBOARD_KEYCODE_BIGER_W:
			str = "W";
			break;
		case KEYBOARD_KEYCODE_BIGER_X:
			str = "X";
			break;
		case KEYBOARD_KEYCODE_BIGER_Y:
			str = "Y";
			break;
		case KEYBOARD_KEYCODE_BIGER_Z:
			str = "Z";
			break;
		default:
			// Any other code is inserted as one char; the cast keeps only the low 16 bits of the
			// code.
			str = Character.toString((char) primaryCode);
			break;
		}
		// Text keys are inserted at the position passed in, so the caller decides where typing
		// goes.
		if(!"-1".equals(str)){
			editText.insert(nCurSelection, str);
		}else{
			str = "";
		}
		return str;
	}
}
