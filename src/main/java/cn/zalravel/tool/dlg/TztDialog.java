/*
 * Builds the app's modal dialogs and reports what the user chose back to the hosting view. The
 * dialogs are plain message boxes with configurable button rows, an auto-login time slider,
 * attention-stock forms and push cards, share prompts and an RZRQ password login. Each constructor
 * picks a builder from the action code, Rc.cfg.QuanShangID or the button type, creates _vDialog
 * and installs a dismiss listener. The builders size their views from _nDlgViewWidth, which each
 * sets before creating children. Buttons, close icons and dismissals funnel into onDialogClick,
 * whose one-shot _bIsDismissed flag lets only the first result reach the CanvasInterface view.
 * Callers construct the object and then call show().
 */
package cn.zalravel.tool.dlg;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztButton;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTopCanvas;
import cnhj.basehqtrade.GjscStyleHq.GjscJYBuyOrSell;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.TradeRZRQJYLogin;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.LoginToLoadUrl;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One object holds one dialog. The temporary fields are filled by whichever builder ran and are
 * read later by click handlers and onDialogClick, so they only mean something for the dialog kind
 * that set them.
 */
public class TztDialog {
	/**
	 * The shared Rc instance supplies fonts, Dip2Pix conversion, default titles and the stored
	 * auto-login times used by the builders.
	 */
	private Rc record=Rc.GetIns();
	/**
	 * While this is negative, castToDip returns dip values unscaled. A positive dpi makes
	 * castToDip scale by dpi/160.
	 */
	private int m_nDensityDpi=-1;
	/**
	 * This is the pixel width the builders lay out against, usually four fifths of the screen
	 * (1080 px gives 864). Each builder assigns it before sizing children, so helpers such as
	 * onInitBtnView and onInitContentLayout must run after that assignment.
	 */
	private int _nDlgViewWidth=0;
	/**
	 * This stays null when a constructor returns early on an empty message, or when the login show
	 * type matches neither branch. show() and the click handlers check for that.
	 */
	protected Dialog _vDialog;
	protected CanvasInterface _vView;
	/**
	 * The first onDialogClick sets this, so the dismiss listener fired by that call's own
	 * dismiss() cannot report a second result.
	 */
	protected boolean _bIsDismissed=false;
	/**
	 * This is the action code the dialog was built for, handed back to the view by the button and
	 * dismiss handlers.
	 */
	private int _nCurAction;
	/**
	 * These hold the share and remark controls of the share dialogs and the password field of the
	 * login dialogs. onDialogClick action 928 reads _vTempCheckBox1 and _vTempEditText, so they
	 * must have been set by a share dialog first.
	 */
	private CheckBox _vTempCheckBox;
	private CheckBox _vTempCheckBox1;
	private EditText _vTempEditText;
	private String _sTempString;
	private int _nStartHour=0;
	private int _nStartMinute=0;
	private int _nEndHour=0;
	private int _nEndMinute=0;
	/**
	 * This selects the button row in onInitBtnView: types 0 to 5 are handled and any other type
	 * gives no buttons. Types 4 and 5 also add a close icon to the title.
	 */
	public int m_nBtnType;
	/*关注股票对话框使用的控件*/
	private TextView m_pAttentionDateView;
	/**
	 * The code view carries the stock code as its tag and the name as its text. The price edit
	 * carries the price label as its tag and the price as its text. onDialogClick action 930 reads
	 * both pairs back into a pipe-separated string.
	 */
	private TextView m_pAttentionStockCodeView;
	private EditText m_pAttentionStockPriceView;
	/**
	 * Formats the picked date as a yyyyMMdd number. DatePicker months are zero-based, hence the
	 * +1: zero-based month 11 and day 9 give year*10000 + 1209.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int JYDate_Year, int monthOfYear, int dayOfMonth)
		{
			long lJYDate=JYDate_Year*10000+(monthOfYear+1)*100+dayOfMonth;
			if (m_pAttentionDateView != null)
				m_pAttentionDateView.setText(String.valueOf(lJYDate));
		}
	};
	/**
	 * Builds a general dialog whose body is chosen from nAction. With an empty sMessage it returns
	 * before creating _vDialog, so show() then does nothing and no result is ever reported.
	 */
	public TztDialog (Context context, CanvasInterface view, int nAction, String sTitle, String sMessage,int BtnType )
    {
    	if ( Pub.IsStringEmpty(sMessage) )
    	    return;
    	_vView=view;
    	_nCurAction = nAction;
    	m_nBtnType=BtnType;

    	_vDialog = new Dialog(context,Pub.getStyleID(context, "diatztdialogthemelog"));
    	// This must precede setContentView, because Android rejects window features requested
    	// after content is set.
    	_vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 将对话框的大标题隐藏
    	// Any dismissal, including the back key or an outside touch, ends in onDialogClick with
    	// result 2. Actions 904, 905, 906 and 915 report themselves; every other action reports
    	// 901. When a button has already called onDialogClick, _bIsDismissed makes this call
    	// return at once.
    	_vDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				switch (_nCurAction)
				{
				case 905:
				case 906:
				case 904:
				case 915:
					onDialogClick(_nCurAction, 2, "");
					break;
				default:
					onDialogClick(901, 2, sMessage);
					break;
				}
			}
		});
    	
    	// These are only the initial cancel rules. Body builders such as onInitDlgBodyView set
    	// them again depending on whether a button row exists, and their choice wins because they
    	// run later.
    	if(905 == nAction)
    	{
            _vDialog.setCanceledOnTouchOutside(false);
    	    _vDialog.setCancelable(false);
    	}
    	else
    	{
            _vDialog.setCanceledOnTouchOutside(true);
        	_vDialog.setCancelable(true);
    	}
    	View bodyview;
    	// The time-slider body is used only when QuanShangID is 3600 and the action is 4020, 2050
    	// or 10090. Otherwise those actions fall through to the general body like any other
    	// unlisted action.
    	if (Rc.cfg.QuanShangID==3600 && ( nAction == 4020 || nAction== 2050 ||nAction== 10090 ))
    		bodyview = onInitInputTimeDlgBodyView( context, sTitle, sMessage);
    	else if(nAction==930)
    		bodyview = onInitSetStockMoodDlgBodyView( context, sTitle, sMessage,false);
    	else if(nAction==931)
    		bodyview = onInitSetStockMoodDlgBodyView( context, sTitle, sMessage,true);
    	else if(nAction==932)
    		bodyview = onInitSetChaoGenShareDlgBodyView( context, sTitle, sMessage,true);
    	else if( nAction==933)// 申购新股页面弹出分享到超跟页面
    		bodyview = onInitSetChaoGenSharePushDlgBodyView( context, sTitle, sMessage,true);
    	else
    	    bodyview = onInitDlgBodyView( context, nAction, sTitle, sMessage);
        
    	// The chosen body becomes the whole dialog content; the body builders have already applied
    	// their cancel flags to _vDialog.
    	_vDialog.setContentView(bodyview);
    }
	
	// 委托 超跟分享使用 、RZRQJYLOGIN
	public TztDialog( Context context, CanvasInterface view, int nAction, String sTitle, String sMessage,int BtnType,String url  )
    {
		// With an empty message nothing is built. BtnType 6 dispatches on the RZRQ login show
		// type, and a show type other than 0 or 1 leaves _vDialog null. Other button types get a
		// share dialog, and the new style is chosen only when QuanShangID is 2303.
		if ( Pub.IsStringEmpty(sMessage) )
    	    return;
    	if(BtnType==6)// 融资融券交易登录，根据登录界面显示类型选择
    	{
    		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.RzrqJyLoginShowType()==0)
	    		TztGenearlRzrqJyLoginDialog(context, view,nAction, sTitle,sMessage,BtnType,url);
    		else if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.RzrqJyLoginShowType()==1)
    			TztRzrqJyLoginDialog(context, view, nAction, sTitle,sMessage,BtnType,url);
    	}
    	else if(Rc.cfg.QuanShangID!=2303)
    	{
    		TztChaoGenDialog(context, view, nAction, sTitle,sMessage,BtnType,url);
    	}
    	else// 超跟页面界面
    	{
    		TztNewChaoGenDialog(context, view, nAction, sTitle,sMessage,BtnType,url);
    	}
    		
	}
	
	// 定制的 RzrqJyLogin
	public void TztRzrqJyLoginDialog( Context context, CanvasInterface view, int nAction, String sTitle, String sMessage,int BtnType,String url)
    {
    	
    	// No empty-message check applies here, and _vView must be a LayoutBase that is also a
    	// WebLayoutBase for the login callback's casts to hold.
    	_vView=view;
    	_nCurAction = nAction;
    	m_nBtnType=BtnType;

    	// This override runs on every dismissal path, after super.dismiss(). It discards a pending
    	// login-to-load URL only when one is set, and it clears the PARAM_HTTPServer pass
    	// parameter.
    	_vDialog = new Dialog(context,Pub.getStyleID(context, "diatztdialogthemelog")){
			@Override
			public void dismiss() {
				super.dismiss();
				if(_vView instanceof WebLayoutBase && !Pub.IsStringEmpty( ((WebLayoutBase)_vView).m_pLoginToLoadUrl.getsHaveLoginToLoadUrl()) )
					((WebLayoutBase)_vView).m_pLoginToLoadUrl=new LoginToLoadUrl();
				
				TztDealPassParam.SetParam("PARAM_HTTPServer", "");
			}
		};
    	_vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 将对话框的大标题隐藏
    	// The listener resets m_pLoginToLoadUrl without checking it and reports action 901 with
    	// result 2, which onDialogClick forwards as DealDialogAction(901, 4, "").
    	_vDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if(_vView instanceof WebLayoutBase )
					((WebLayoutBase)_vView).m_pLoginToLoadUrl=new LoginToLoadUrl();

				onDialogClick(901, 2, sMessage);
			}
		});
    	
    	if(905 == nAction)
    	{
            _vDialog.setCanceledOnTouchOutside(false);
    	    _vDialog.setCancelable(false);
    	}
    	else
    	{
            _vDialog.setCanceledOnTouchOutside(true);
        	_vDialog.setCancelable(true);
    	}
    	
    	// The width is four fifths of the screen, so 1080 px gives 864. The same value sizes the
    	// inflated layout's params.
    	_nDlgViewWidth = context.getResources().getDisplayMetrics().widthPixels *4/5;
        // The cast requires _vView to be a LayoutBase. Its border padding sets the margins, and
        // its callback supplies the activity for the login page.
        LayoutBase MainClass=(LayoutBase)_vView;
    	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(_nDlgViewWidth,LayoutParams.WRAP_CONTENT);
    	lp.setMargins(MainClass.m_nBorderPadding*2,MainClass.m_nBorderPadding*2,MainClass.m_nBorderPadding*2,MainClass.m_nBorderPadding*1);
    	
    	LinearLayout layout=(LinearLayout)LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_rzrqjylogin_login"), null);
    	
    	layout.setLayoutParams(lp);    	
    	ImageView closeImage=(ImageView)layout.findViewById(Pub.getViewID(context,"tzt_rzrqjylogin_close"));
    	_vTempEditText=(EditText)layout.findViewById(Pub.getViewID(context, "tzt_rzrqjylogin_editpwd"));
        Button rzrqJyLoginButton=(Button)layout.findViewById(Pub.getViewID(context, "tzt_rzrqjylogin_login"));
    	
   	 	// Closing only dismisses; the dismiss override and listener then do the cleanup and the
   	 	// reporting.
   	 	closeImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (_vDialog != null)
					_vDialog.dismiss();		
		 	}
		});

   	    rzrqJyLoginButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View  v) {
				// This subclass of the login page is created with action 4058. Its getData
				// replaces the reply handling so that a successful login also updates the web view
				// and closes this dialog.
				TradeRZRQJYLogin TradeRZRQLogin=new TradeRZRQJYLogin(MainClass.m_pCallBack.getActivity(),MainClass.m_pCallBack,4058,new CRect()){
					
					@Override
					public synchronized void getData( Req req )throws Exception
					{
						m_bHaveSending = false;
						// Only a reply with action 100 counts as success. Other replies just clear
						// m_bHaveSending and leave the dialog open for another try.
						if ( req.action == 100 )
						{
							String sFundAccount = "";
							// Rc.m_bProtocol2013 selects the GetString overload; the other
							// overload is given an empty default.
							if(Rc.m_bProtocol2013)
                                sFundAccount =req.Ans.GetString("fundaccount");
                            else
                                sFundAccount =req.Ans.GetString("fundaccount","");
							// The fund account and the logged-in flag are stored before the web
							// view reloads or navigates, and the popup and system keyboard are
							// closed only on non-phone configurations.
							Rc.curRZRQZJAccount.m_FundAccount=sFundAccount;
							Rc.isTradeRZRQPTLogined=true;
							if(!Rc.cfg.IsPhone)
							{
								record.ClosePopupWindow();
								record.CloseSysKeyBoard();
							}
							
							// With no pending login-to-load URL, the page reloads, or loads url
							// when one was passed. With a pending URL, createBackReq(true) is used
							// instead and url is ignored.
							if(Pub.IsStringEmpty(((WebLayoutBase)MainClass).m_pLoginToLoadUrl.getsHaveLoginToLoadUrl()) )
							{
								if(Pub.IsStringEmpty(url))
								{
									((WebLayoutBase)MainClass).reload();									
								}
								else
								{
									((WebLayoutBase)MainClass).loadUrl(url);
				
								}
							}
							else
							{
								((WebLayoutBase)MainClass).createBackReq(true);								
							}
							
							// Dismissing last triggers the dismiss override and listener, which
							// reset the pending URL, clear PARAM_HTTPServer and report action 901.
							if (TztDialog.this._vDialog != null)
								TztDialog.this._vDialog.dismiss();
						}		
					}
				};
				// The request is created first. Then the password typed here is copied into the
				// login page's own field, and onLoginClick sends it with the original view.
				// getPasswordEditText must return a field for this to work.
				TradeRZRQLogin.createReq(true);
				TradeRZRQLogin.getPasswordEditText().setText(_vTempEditText.getText().toString());
				TradeRZRQLogin.onLoginClick(view, true);
		 	}
		});
    	
    	_vDialog.setContentView(layout);
	
    }
	
	// 通用的 RzrqJyLogin
	public void TztGenearlRzrqJyLoginDialog( Context context, CanvasInterface view, int nAction, String sTitle, String sMessage,int BtnType,String url )
    {
    	
    	// This is the general RZRQ login. It differs from the custom one by using full screen
    	// width, a Button close control, a current-account label and an extra HuaxiAfterLogin
    	// step.
    	_vView=view;
    	_nCurAction = nAction;
    	m_nBtnType=BtnType;

    	// The dismiss cleanup matches the custom login, and it also clears
    	// PARAM_TRADELOGIN_NEEDBACK.
    	_vDialog = new Dialog(context,Pub.getStyleID(context, "diatztdialogthemelog")){
			@Override
			public void dismiss() {
				super.dismiss();
				if(_vView instanceof WebLayoutBase && !Pub.IsStringEmpty( ((WebLayoutBase)_vView).m_pLoginToLoadUrl.getsHaveLoginToLoadUrl()) )
					((WebLayoutBase)_vView).m_pLoginToLoadUrl=new LoginToLoadUrl();
				
				TztDealPassParam.SetParam("PARAM_HTTPServer", "");
				TztDealPassParam.SetParam("PARAM_TRADELOGIN_NEEDBACK","");
			}
		};
    	_vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 将对话框的大标题隐藏
    	_vDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if(_vView instanceof WebLayoutBase )
					((WebLayoutBase)_vView).m_pLoginToLoadUrl=new LoginToLoadUrl();

				onDialogClick(901, 2, sMessage);
			}
		});
    	
    	if(905 == nAction)
    	{
            _vDialog.setCanceledOnTouchOutside(false);
    	    _vDialog.setCancelable(false);
    	}
    	else
    	{
            _vDialog.setCanceledOnTouchOutside(true);
        	_vDialog.setCancelable(true);
    	}
    	
    	// This is the full screen width rather than four fifths. The window itself is narrowed by
    	// Dip2Pix(30) after the content is set.
    	_nDlgViewWidth = context.getResources().getDisplayMetrics().widthPixels;
        LayoutBase MainClass=(LayoutBase)_vView;
    	
    	LinearLayout layout=(LinearLayout)LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_rzrqjylogin_login"), null);
    	
    	_vTempEditText=(EditText)layout.findViewById(Pub.getViewID(context, "tzt_rzrqjylogin_editpwd"));
        Button rzrqJyLoginButton=(Button)layout.findViewById(Pub.getViewID(context, "tzt_rzrqjylogin_login"));
    	Button closeButton=(Button)layout.findViewById(Pub.getViewID(context, "tzt_rzrqjylogin_close"));
    	
    	TextView  mCurAccount=(TextView)layout.findViewById(Pub.getViewID(context, "tzt_rzrqjylogin_curAccount"));
    	// The current account is shown only when the label exists in the layout, an RZRQ login is
    	// already recorded and curRZRQZJAccount is non-null.
    	if(mCurAccount!=null && Rc.isTradeRZRQLogined && Rc.curRZRQZJAccount!=null)
    		mCurAccount.setText(Rc.curRZRQZJAccount.account);
    	
   	 	// Close dismisses and then clears both pass parameters itself, in addition to the clearing
   	 	// done in the dismiss override.
   	 	closeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (_vDialog != null)
					_vDialog.dismiss();		
				
				TztDealPassParam.SetParam("PARAM_HTTPServer", "");
				TztDealPassParam.SetParam("PARAM_TRADELOGIN_NEEDBACK","");
		 	}
		});

   	    rzrqJyLoginButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View  v) {
				TradeRZRQJYLogin TradeRZRQLogin=new TradeRZRQJYLogin(MainClass.m_pCallBack.getActivity(),MainClass.m_pCallBack,4058,new CRect()){
					
					@Override
					public synchronized void getData( Req req )throws Exception
					{
						m_bHaveSending = false;
						if ( req.action == 100 )
						{
							// HuaxiAfterLogin processes the reply for the current RZRQ account
							// before the fund account is read out; the rest of the success path
							// matches the custom login.
							HuaxiAfterLogin(req, Rc.curRZRQZJAccount,true);
							
							String sFundAccount = "";
							if(Rc.m_bProtocol2013)
                                sFundAccount =req.Ans.GetString("fundaccount");
                            else
                                sFundAccount =req.Ans.GetString("fundaccount","");
							Rc.curRZRQZJAccount.m_FundAccount=sFundAccount;
							Rc.isTradeRZRQPTLogined=true;
							if(!Rc.cfg.IsPhone)
							{
								record.ClosePopupWindow();
								record.CloseSysKeyBoard();
							}
							
							if(Pub.IsStringEmpty(((WebLayoutBase)MainClass).m_pLoginToLoadUrl.getsHaveLoginToLoadUrl()) )
							{
								if(Pub.IsStringEmpty(url))
								{
									((WebLayoutBase)MainClass).reload();
								}
								else
								{
									((WebLayoutBase)MainClass).loadUrl(url);
									
								}
							}
							else
							{
								((WebLayoutBase)MainClass).createBackReq(true);								
							}
							if (TztDialog.this._vDialog != null)
								TztDialog.this._vDialog.dismiss();
							
						}		
					}
				};
				TradeRZRQLogin.createReq(true);
				TradeRZRQLogin.getPasswordEditText().setText(_vTempEditText.getText().toString());
				TradeRZRQLogin.onLoginClick(view, true);
		 	}
		});
    	
    	_vDialog.setContentView(layout);
    	// The window attributes are changed after setContentView. The dialog is centred and its
    	// width becomes the screen width minus Dip2Pix(30).
    	Window dialogWindow = _vDialog.getWindow();
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp1.width = _nDlgViewWidth-record.Dip2Pix(30);
        dialogWindow.setAttributes(lp1);

    }
	
	// 超跟 捕捉界面
	public void TztChaoGenDialog( Context context, CanvasInterface view, int nAction, String sTitle, String sMessage,int BtnType,String url )
    {
    	
    	// Builds the older share prompt in code. _vView must be a LayoutBase for sizing and a
    	// JYBuyOrSell for the submit path.
    	_vView=view;
    	_nCurAction = nAction;
    	
    	
    	// Theme 0 gives the default dialog theme. Unlike the other builders, the window keeps a
    	// title bar, set from sTitle.
    	_vDialog = new Dialog(context,0);
		
		_vDialog.setCanceledOnTouchOutside(true);
		_vDialog.setTitle(sTitle);
    	
		_vDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				onDialogClick(901, 2, sMessage);
			}
		});
		
		// _sTempString keeps the raw message so that submit can append the remark and forward it.
		// The displayed fields are looked up by name inside that message with GetStringByName.
		_sTempString = sMessage;
		String stkInfo = Rc.GetIns().GetStringByName(_sTempString, "errorMsg");
		Date date=new Date();
		// The share text starts with the current local time, followed by the sharelable and
		// sharelable2 values, each on its own line.
		String dataStr=new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
		String sharelable = dataStr+"\r\n"+Rc.GetIns().GetStringByName(_sTempString, "sharelable");
		String sharelable2 = sharelable +"\r\n"+Rc.GetIns().GetStringByName(_sTempString, "sharelable2");

    	
		LayoutBase MainClass=(LayoutBase)_vView;
    	// One LayoutParams object is shared by the label rows, the remark row and the edit text,
    	// because setLayoutParams keeps the instance. Changing lp would therefore move all of
    	// them.
    	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
    	lp.setMargins(MainClass.m_nBorderPadding*2,MainClass.m_nBorderPadding*2,MainClass.m_nBorderPadding*2,MainClass.m_nBorderPadding*1);
    	// 整个大布局
		LinearLayout pLayout=new LinearLayout(context);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		pLayout.setOrientation(LinearLayout.VERTICAL);
		// ScroView 布局 
		ScrollView pScroumenu=new ScrollView(context);
		// Weight 1 lets the scroll area take the height left above the fixed submit bar.
		LinearLayout.LayoutParams pLp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		pLp.weight=1;
		pScroumenu.setLayoutParams(pLp);
		
		// contentLayout 布局
		LinearLayout pLayoutLabel=new LinearLayout(context);
		pLayoutLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		pLayoutLabel.setGravity(Gravity.CENTER);
		pLayoutLabel.setOrientation(LinearLayout.VERTICAL);
		
		// 分隔线布局
		LinearLayout pLayoutEntrutState=new LinearLayout(context);
		// This row is 1 px tall and, with the divider drawable as its background, serves as the
		// separator line.
		pLayoutEntrutState.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,1));
		pLayoutEntrutState.setPadding(0,MainClass.m_nBorderPadding,0,MainClass.m_nBorderPadding*2);
		pLayoutEntrutState.setBackgroundResource(Pub.getDrawabelID(context, "tzt_listview_divider"));
		pLayoutLabel.addView(pLayoutEntrutState);
		
		// 委托情况布局
		LinearLayout pLayoutLabel2=new LinearLayout(context);
		pLayoutLabel2.setLayoutParams(lp);
		pLayoutLabel2.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutLabel2.setGravity(Gravity.LEFT);
		//填充委托、分享内容
		TextView pTextView1=MainClass.newTextView("委托情况",Color.WHITE,MainClass.record.m_nMainFont,Rc.GetIns().Dip2Pix(70),0);
		pTextView1.setGravity(Gravity.LEFT);
		pTextView1.setTextColor(Pub.UpPriceColor);
		pLayoutLabel2.addView(pTextView1);
		TextView pTextViewCnt1=MainClass.newTextView(stkInfo,Color.WHITE,MainClass.record.m_nMainFont,LayoutParams.WRAP_CONTENT,0);
		pTextViewCnt1.setPadding(0,0,MainClass.record.Dip2Pix(10),0);
		pTextViewCnt1.setGravity(Gravity.LEFT);
		pTextViewCnt1.setSingleLine(false);			
		pLayoutLabel2.addView(pTextViewCnt1);
		pLayoutLabel.addView(pLayoutLabel2);
		
		//分享内容布局
		LinearLayout pLayoutLabel3=new LinearLayout(context);
		pLayoutLabel3.setLayoutParams(lp);
		pLayoutLabel3.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutLabel3.setGravity(Gravity.LEFT);
		//填充委托、分享内容
		TextView pTextView2=MainClass.newTextView("分享内容",Color.WHITE,MainClass.record.m_nMainFont,Rc.GetIns().Dip2Pix(75),0);
		pTextView2.setGravity(Gravity.LEFT);
		pTextView2.setTextColor(Pub.UpPriceColor);
		pLayoutLabel3.addView(pTextView2);
		TextView pTextViewCnt2=MainClass.newTextView(sharelable2,Color.WHITE,MainClass.record.m_nMainFont,LayoutParams.WRAP_CONTENT,0);
		pTextViewCnt2.setPadding(0,0,MainClass.record.Dip2Pix(10),0);
		pTextViewCnt2.setGravity(Gravity.LEFT);
		pTextViewCnt2.setSingleLine(false);			
		pLayoutLabel3.addView(pTextViewCnt2);
		pLayoutLabel.addView(pLayoutLabel3);
		
		// 线
		LinearLayout pLayoutEntrutState2=new LinearLayout(context);
		pLayoutEntrutState2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,1));
		pLayoutEntrutState2.setPadding(0,MainClass.m_nBorderPadding*4,0,MainClass.m_nBorderPadding*2);
		pLayoutEntrutState2.setBackgroundColor(Pub.UpPriceColor );
		pLayoutLabel.addView(pLayoutEntrutState2);
		
		//填充 备注布局
		LinearLayout pLayoutLable5=new LinearLayout(context);
		pLayoutLable5.setLayoutParams(lp);
		
		_vTempEditText = new EditText(context);
		_vTempEditText.setLayoutParams(lp);
		_vTempEditText.setHint("请输入备注内容");
		_vTempEditText.setGravity(Gravity.LEFT);
		_vTempEditText.setSingleLine(false);
		_vTempEditText.setMinLines(3);
		_vTempEditText.clearFocus();
		// The remark row starts hidden, and the 添加备注 box toggles its visibility.
		pLayoutLable5.setVisibility( View.GONE);
		pLayoutLable5.addView(_vTempEditText);
		
		//填充添加备注布局
		LinearLayout pLayoutLable4=new LinearLayout(context);
		pLayoutLable4.setLayoutParams(lp);
		pLayoutLable4.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutLable4.setGravity(Gravity.CENTER);
		
		_vTempCheckBox=new CheckBox(context);
		_vTempCheckBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		_vTempCheckBox.setSelected(false);
		_vTempCheckBox.setText("添加备注");
		// With m_bCaoGenShare off, the share box starts unchecked, so the remark controls start
		// disabled to match that state.
		if( !Rc.GetIns().m_bCaoGenShare )
		{
			_vTempCheckBox.setEnabled(false);
			_vTempEditText.setEnabled(false);
		}
		
		_vTempCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					pLayoutLable5.setVisibility( View.VISIBLE);
				}
				else
				{
					pLayoutLable5.setVisibility( View.GONE);
				}
			}
		});
		
		_vTempCheckBox1=new CheckBox(context);
		_vTempCheckBox1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		_vTempCheckBox1.setChecked(Rc.GetIns().m_bCaoGenShare);
		_vTempCheckBox1.setText("分享 ");
		// Checking share enables the remark controls. Unchecking disables them but does not hide a
		// remark row that is already shown.
		_vTempCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					_vTempCheckBox.setEnabled(true);
					_vTempEditText.setEnabled(true);
				}
				else
				{
					_vTempCheckBox.setEnabled(false);
					_vTempEditText.setEnabled(false);
				}
			}
		});
		// 配置两个控件的布局
		pLayoutLable4.addView(_vTempCheckBox);
		pLayoutLable4.addView(_vTempCheckBox1);
		
		pLayoutLabel.addView(pLayoutLable4);
		pLayoutLabel.addView(pLayoutLable5);
		pScroumenu.addView(pLayoutLabel);
		pLayout.addView(pScroumenu);
		//填充donw布局
		LinearLayout pLayoutLable6=new LinearLayout(context);
		pLayoutLable6.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		pLayoutLable6.setPadding(0,MainClass.m_nBorderPadding*2,0,MainClass.m_nBorderPadding);
		pLayoutLable6.setBackgroundColor(Color.GRAY);
		pLayoutLable6.setGravity(Gravity.CENTER);
		Button m_pSubmitButton=new Button(context);
		m_pSubmitButton.setText("确定");
		m_pSubmitButton.setLayoutParams(new LinearLayout.LayoutParams(Rc.GetIns().Dip2Pix(150),LayoutParams.WRAP_CONTENT));
		// Something is forwarded only when the share box is checked. The message gets a
		// \r\nremark= line, holding the remark text when 添加备注 is checked and empty otherwise. For
		// a message "a=1" and remark "x", the view receives "a=1\r\nremark=x".
		m_pSubmitButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if(view == null) return;
				if(_vTempCheckBox1.isChecked())
				{
					_sTempString =_sTempString +"\r\nremark=" + (_vTempCheckBox.isChecked()? _vTempEditText.getText() : "");
					((JYBuyOrSell)_vView).setValueFormDialog(_nCurAction,true, _sTempString);
				}
				// Dismissing here still fires the dismiss listener, so the view also receives
				// action 901 with result 2 after any share call.
				_vDialog.dismiss();
			}
		});
		pLayoutLable6.addView(m_pSubmitButton);
    	pLayout.addView(pLayoutLable6);
    	_vDialog.setContentView(pLayout);
		// Action 905 makes this dialog non-cancelable, set after the content like the rest of the
		// configuration.
		if(nAction==905)
		{
			_vDialog.setCancelable(false);
		}

    }
	
	// 新样式的 超跟 捕捉界面
	public void TztNewChaoGenDialog( Context context, CanvasInterface view, int nAction, String sTitle, String sMessage,int BtnType,String url )
    {
    	
    	// Builds the inflated share prompt. Only _vTempCheckBox1 is used here, so there is no
    	// remark field and no remark is appended.
    	_vView=view;
    	_nCurAction = nAction;
    	
    	
    	_vDialog = new Dialog(context,Pub.getStyleID(context, "diatztdialogthemelog"));
    	_vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 将对话框的大标题隐藏
    	_vDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				onDialogClick(901, 2, sMessage);
			}
		});
    	
    	if(905 == nAction)
    	{
            _vDialog.setCanceledOnTouchOutside(false);
    	    _vDialog.setCancelable(false);
    	}
    	else
    	{
            _vDialog.setCanceledOnTouchOutside(true);
        	_vDialog.setCancelable(true);
    	}
    	
		
		_sTempString = sMessage;
		String stkInfo = Rc.GetIns().GetStringByName(_sTempString, "errorMsg");
		Date date=new Date();
		String dataStr=new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
		String sharelable = dataStr+"\r\n"+Rc.GetIns().GetStringByName(_sTempString, "sharelable");
		String sharelable2 = sharelable +"\r\n"+Rc.GetIns().GetStringByName(_sTempString, "sharelable2");

    	
		// The layout is given four fifths of the screen width and is wrapped in a rounded outer
		// frame of the same width.
		_nDlgViewWidth = context.getResources().getDisplayMetrics().widthPixels *4/5;// 屏幕的4/5

		LinearLayout layout=(LinearLayout)LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_sharetrade_layout"), null);
		
    	LinearLayout.LayoutParams pLp=new LinearLayout.LayoutParams(_nDlgViewWidth,LayoutParams.WRAP_CONTENT);
    	pLp.bottomMargin= castToDip(20);
    	pLp.leftMargin=castToDip(20);
    	pLp.rightMargin=castToDip(20);
    	layout.setLayoutParams(pLp);

		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(_nDlgViewWidth,LayoutParams.FILL_PARENT);
		LinearLayout pLayout=new LinearLayout(context);
		pLayout.setOrientation(LinearLayout.VERTICAL);
		pLayout.setLayoutParams(lp);
		pLayout.setGravity(Gravity.CENTER);
		pLayout.setBackgroundResource(Pub.getDrawabelID(context,"wane_shape") );
		pLayout.addView(layout);
		
		// 委托情况
		TextView pTextViewCnt1=(TextView)layout.findViewById(Pub.getViewID(context, "tzt_contractinfo"));
	    if(pTextViewCnt1!=null)
	    	pTextViewCnt1.setText(stkInfo);		

		//分享内容
		TextView pTextViewCnt2 = (TextView)layout.findViewById(Pub.getViewID(context, "tzt_sharecontent"));
	    if( pTextViewCnt2 != null )
	    	pTextViewCnt2.setText(sharelable2);		
	    
	    // The share handler reads this checkbox without a null check, so tzt_sharetrade_layout
	    // must contain tzt_CanShare.
	    _vTempCheckBox1=(CheckBox)layout.findViewById(Pub.getViewID(context,"tzt_CanShare"));

		// 关闭
	    Button mCancelImage=(Button)layout.findViewById(Pub.getViewID(context,"tztCancelImage"));
		mCancelImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onDialogClick(_nCurAction, 2, sMessage);
			}
	    });
	    

        // 分享
	    Button sharetBtn=(Button)layout.findViewById(Pub.getViewID(context,"tzt_sharebtn"));
	    // When the box is checked, this forwards the raw message with no remark. It then
	    // dismisses, which reports action 901 with result 2.
	    if( sharetBtn != null )
	    	sharetBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if(view == null) return;
					if( _vTempCheckBox1.isChecked() )
					{
						((JYBuyOrSell)_vView).setValueFormDialog(_nCurAction,true, _sTempString);
					}
					_vDialog.dismiss();
				}
		 	});

    	_vDialog.setContentView(pLayout);
		
		if(nAction==905)
		{
			_vDialog.setCancelable(false);
		}

    }
	
	
	
	// 关注股票页面
	private  View onInitSetStockMoodDlgBodyView( Context context, String sTitle, String sMessage ,Boolean  isTop)
	{
		// isTop true builds the attention push card, which has its own buttons, so no spacer,
		// divider or button row is added and the constructor's cancel flags stay. false builds the
		// edit form with the standard button row.
		_nDlgViewWidth = context.getResources().getDisplayMetrics().widthPixels *4/5;
		
		LinearLayout pLayout = new LinearLayout( context ); //总模块
		pLayout.setOrientation(LinearLayout.VERTICAL);
		pLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
		pLayout.setGravity(Gravity.CENTER);
		pLayout.setBackgroundResource(Pub.getDrawabelID(context,"wane_shape") );// 白色圆角背景图
	    
		if(sTitle==null||sTitle.length()<=0)
			sTitle=record.m_sDialogTitle;
		if(!isTop)
		{
			LinearLayout pLayout1=new LinearLayout(context);
			pLayout1.setLayoutParams(new LinearLayout.LayoutParams( _nDlgViewWidth,  record.Dip2Pix(10) ));
			pLayout1.setGravity(Gravity.CENTER);
			pLayout1.setOrientation(LinearLayout.HORIZONTAL);
			pLayout.addView(pLayout1);
		}
		if(isTop)
		{
			pLayout.addView(onInitAttentionStockBodyLayout( context, sTitle, sMessage ));
		}
		else// 设置关注
		{
			pLayout.addView(onInitSetStockMoodBodyLayout( context, sTitle, sMessage ));
		}
		
		if(!isTop)
		{
			// 添加一个横线
			ImageView pImageLine = new ImageView(context);
			// The divider spans nine tenths of the dialog width and is 1 dp tall.
			pImageLine.setLayoutParams( new LinearLayout.LayoutParams( ( _nDlgViewWidth * 9 ) / 10, record.Dip2Pix( 1 ) ) );
			pImageLine.setBackgroundColor(0xffe9e9e9); 
			pLayout.addView( pImageLine );
			
			
			// onInitBtnView returns null for unknown button types. The dialog then also closes on
			// an outside touch.
			View vButton = onInitBtnView( context, sMessage );
			if ( vButton != null )
			{
                _vDialog.setCancelable( true );
    	        _vDialog.setCanceledOnTouchOutside( false );
				pLayout.addView( vButton );
			}
			else
			{
        		_vDialog.setCancelable( true );
        		_vDialog.setCanceledOnTouchOutside( true );
				
			}
		}
		return pLayout;		
	}
	
	// 超跟上传分享的状态页面
		private  View onInitSetChaoGenShareDlgBodyView( Context context, String sTitle, String sMessage ,Boolean  isTop)
		{
			// isTop is not consulted here; the body is always the share-setting layout inside the
			// rounded frame.
			_nDlgViewWidth = context.getResources().getDisplayMetrics().widthPixels *4/5;
			
			LinearLayout pLayout = new LinearLayout( context ); //总模块
			pLayout.setOrientation(LinearLayout.VERTICAL);
			pLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
			pLayout.setGravity(Gravity.CENTER);
			pLayout.setBackgroundResource(Pub.getDrawabelID(context,"wane_shape") );// 白色圆角背景图
		    
			if(sTitle==null||sTitle.length()<=0)
				sTitle=record.m_sDialogTitle;
			pLayout.addView(onInitChaoGenSetShareBodyLayout( context, sTitle, sMessage ));
			return pLayout;
		}
		
	// 超跟（申购股票）分享后跳转界面
	private  View onInitSetChaoGenSharePushDlgBodyView( Context context, String sTitle, String sMessage ,Boolean  isTop)
	{
		// Wraps the post-share push card in the rounded frame. The possibly defaulted title
		// becomes its headline text.
		_nDlgViewWidth = context.getResources().getDisplayMetrics().widthPixels *4/5;
		
		LinearLayout pLayout = new LinearLayout( context ); //总模块
		pLayout.setOrientation(LinearLayout.VERTICAL);
		pLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
		pLayout.setGravity(Gravity.CENTER);
		pLayout.setBackgroundResource(Pub.getDrawabelID(context,"wane_shape") );// 白色圆角背景图
	    
		if(sTitle==null||sTitle.length()<=0)
			sTitle=record.m_sDialogTitle;
		pLayout.addView(onInitChaoGenSetSharePushBodyLayout( context, sTitle, sMessage ));
		return pLayout;		
	} 
	
	/**
	 * Does nothing when a constructor returned before creating the dialog.
	 */
	public  void  show()
	{
		if (_vDialog != null)
			_vDialog.show();
	}
	/*整个对话框连布局*/
	private View onInitDlgBodyView( Context context, int nAction, String sTitle, String sMessage  )
	{
		// Stacks the title, a divider, the message and an optional button row. An empty title
		// falls back to record.m_sDialogTitle.
		_nDlgViewWidth = context.getResources().getDisplayMetrics().widthPixels *4/5;// 屏幕的4/5
		
		LinearLayout pLayout = new LinearLayout( context );
		pLayout.setOrientation(LinearLayout.VERTICAL);
		pLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
		pLayout.setGravity(Gravity.CENTER);
		pLayout.setBackgroundResource(Pub.getDrawabelID(context,"wane_shape") );// 白色圆角背景图
		
		if(sTitle==null||sTitle.length()<=0)
			sTitle=record.m_sDialogTitle;
		pLayout.addView( onInitTitleLayout( context, sTitle ) );
		
		// 添加一个横线
		ImageView pImageLine = new ImageView(context);
		pImageLine.setLayoutParams( new LinearLayout.LayoutParams( ( _nDlgViewWidth * 9 ) / 10, record.Dip2Pix( 1 ) ) );
		pImageLine.setBackgroundColor(Pub.getColor(context, "tzt_tztdialog_split_color")); 
		pLayout.addView( pImageLine );
		
		// These eight action codes use line-level $# highlighting; every other action uses the
		// ($...$) and (#...#) markers.
		if(nAction==17610 ||nAction==17611||nAction==17612||nAction==17613||nAction==17616||nAction==17617
				||nAction==17609||nAction==17618)
			pLayout.addView( onInitContentLayoutEx( context, sMessage ) );// 按 $# 行标记高亮
		else
			pLayout.addView( onInitContentLayout( context, sMessage ) );// 内容处理
		
		
		View vButton = onInitBtnView( context, sMessage );
		// With buttons, an outside touch never closes the dialog, and action 905 also blocks the
		// back key. Without buttons, both close it.
		if ( vButton != null )
		{
			if( nAction == 905 )
			{
				_vDialog.setCancelable( false );
    	        _vDialog.setCanceledOnTouchOutside( false );
			}
			else
			{
                _vDialog.setCancelable( true );
    	        _vDialog.setCanceledOnTouchOutside( false );
			}

			pLayout.addView( vButton );
		}
		else
		{
    		_vDialog.setCancelable( true );
    		_vDialog.setCanceledOnTouchOutside( true );
			
		}
		
		return pLayout;
	}

	/*自动登录时间设置 Dialog*/
	private  View onInitInputTimeDlgBodyView( Context context, String sTitle, String sMessage  )
	{
		_nDlgViewWidth = context.getResources().getDisplayMetrics().widthPixels *4/5;// 屏幕的4/5
		
		LinearLayout pLayout = new LinearLayout( context );
		pLayout.setOrientation( LinearLayout.VERTICAL );
		pLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
		pLayout.setGravity( Gravity.CENTER );
		pLayout
				.setBackgroundResource( Pub.getDrawabelID(context,
						"wane_shape" ) );// 白色圆角背景图

		if ( sTitle == null
				|| sTitle.length() <= 0 )
			sTitle = record.m_sDialogTitle;

		// 标题
		LinearLayout layoutTitle = new LinearLayout( context );
		layoutTitle.setLayoutParams( new LinearLayout.LayoutParams(
				_nDlgViewWidth, record.Dip2Pix(60) ) );
		layoutTitle.setGravity( Gravity.CENTER );
		layoutTitle.setOrientation( LinearLayout.HORIZONTAL );

		TextView textViewTitle = new TextView( context );
		android.widget.LinearLayout.LayoutParams lp4 = new android.widget.LinearLayout.LayoutParams(
				_nDlgViewWidth - record.Dip2Pix(50),
				LinearLayout.LayoutParams.FILL_PARENT );
		lp4.setMargins( 0,  record.Dip2Pix(15),
				0,  record.Dip2Pix(15) );
		textViewTitle.setLayoutParams( lp4 );
		textViewTitle.setText( sTitle );
		textViewTitle.setTextColor( Color.BLACK );
		textViewTitle.setTextSize( record.m_nMainFont + 4);
		textViewTitle.setSingleLine();
		textViewTitle.setGravity( Gravity.CENTER );
		layoutTitle.addView( textViewTitle );
		pLayout.addView( layoutTitle );
		// This is the default value shown and searched for in the title when no stored time
		// applies.
		String strTime="30";
		/*显示xx 文本的问题*/
		boolean bRzrqAutoLoginTime = false;	
		// Action 4020 uses the RZRQ stored time and every other action uses the trade time. A
		// stored value counts only when its m_bDo flag is set and the value is non-empty.
		if (_nCurAction == 4020)
			bRzrqAutoLoginTime = true;
		if(bRzrqAutoLoginTime)
		{
			if( record.m_bDoRzrqAutoLoginTime&&!Pub.IsStringEmpty(record.m_RzrqAutoLoginTime) )
				strTime=record.m_RzrqAutoLoginTime;
		}
		else
		{
			if( record.m_bDoTradeAutoLoginTime&&!Pub.IsStringEmpty(record.m_TradeAutoLoginTime))
				strTime=record.m_TradeAutoLoginTime;
		}
		
		
		 // sTitle must contain strTime: the highlight span starts at its first indexOf, and -1
		 // there would make setSpan throw.
		 SpannableString ss = new SpannableString(sTitle);
    	 ss.setSpan(new ForegroundColorSpan(Pub.DownPriceColor ),sTitle.indexOf(strTime),sTitle.indexOf(strTime)+strTime.length(),
					       Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
		 textViewTitle.setText(ss);
    	 // Every occurrence of strTime becomes the xx placeholder, which the slider listener later
    	 // replaces with the new value.
    	 String sRet=sTitle.replace(strTime, "xx");

		// 添加一个横线
		ImageView pImageLine = new ImageView( context );
		pImageLine.setLayoutParams( new LinearLayout.LayoutParams(
				( _nDlgViewWidth * 9 ) / 10, record.Dip2Pix( 1 ) ) );
		pImageLine.setBackgroundColor(Pub.getColor(context, "tzt_tztdialog_split_color"));
		pLayout.addView( pImageLine );

		// The title view is passed along so that the slider can rewrite and re-highlight it as the
		// value changes.
		pLayout.addView( onInitInputTimeBodyLayout( context,textViewTitle, sRet, sMessage,strTime ) );

		// 判断是否有按钮
		View vButton = onInitBtnView( context, sMessage );
		if ( vButton != null )
		{
			_vDialog.setCancelable( true );
			_vDialog.setCanceledOnTouchOutside( false );

			pLayout.addView( vButton );
		}
		else
		{
			_vDialog.setCancelable( true );
			_vDialog.setCanceledOnTouchOutside( true );

		}

		return pLayout;
	}
	/*标题View*/
	private View onInitTitleLayout( Context context, String sTitle )
	{
		LinearLayout layoutTitle = new LinearLayout( context );
		layoutTitle.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, record.Dip2Pix(60) ) );
		layoutTitle.setGravity( Gravity.CENTER );
		layoutTitle.setOrientation( LinearLayout.HORIZONTAL );

		TextView textViewTitle = new TextView( context );
		// The title leaves 50 dp of width for the optional 40 dp close icon plus its 10 dp right
		// margin.
		android.widget.LinearLayout.LayoutParams lp4 = new android.widget.LinearLayout.LayoutParams( _nDlgViewWidth - record.Dip2Pix(50),
				LinearLayout.LayoutParams.FILL_PARENT );
		lp4.setMargins( 0,  record.Dip2Pix(15), 0,  record.Dip2Pix(15) );
		textViewTitle.setLayoutParams( lp4 );
		textViewTitle.setText( sTitle );
		textViewTitle.setTextColor( Color.BLACK );
		textViewTitle.setTextSize( record.m_nMainFont + 4);
		textViewTitle.setSingleLine();
		textViewTitle.setGravity( Gravity.CENTER );
		layoutTitle.addView( textViewTitle );
		// Button types 4 and 5 add a close icon. Tapping it dismisses the dialog, and the dismiss
		// listener then reports result 2.
		if ( m_nBtnType == 0x0004 || m_nBtnType == 0x0005 )
		{
			TextView textViewClose = new TextView( context );
			android.widget.LinearLayout.LayoutParams lp5 = new android.widget.LinearLayout.LayoutParams(
					record.Dip2Pix(40), record.Dip2Pix(40) );
			lp5.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			lp5.rightMargin = record.Dip2Pix(10);
			textViewClose
					.setBackgroundResource( Pub.getDrawabelID(context,
							"tztwidgetdialogclose" ) );
			textViewClose.setGravity( Gravity.CENTER );
			textViewClose.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					if ( _vDialog != null )
						_vDialog.dismiss();
				}
			} );
			layoutTitle.addView( textViewClose );
		}

		return layoutTitle;
	}
	// 合同内容View
	private View onInitContentLayout( Context context, String sMessage )
	{
		// A null message becomes empty, so that the measuring and indexOf calls below work.
		if ( sMessage == null || sMessage.length() <= 0 )
			sMessage = "";

		LinearLayout linearContent = new LinearLayout( context );
		android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(
				_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
		lp2.bottomMargin =  castToDip(2);
		linearContent.setLayoutParams( lp2 );
		linearContent.setMinimumHeight( record.Dip2Pix(50) );
		linearContent.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );

		ScrollView scrollView=null;

		Graphics pgg= new Graphics();
		// Estimates the wrapped line count. Each \r\n-separated line adds its measured width
		// divided by the dialog width, plus one. With an 800 px dialog, a 1700 px line adds 3 and
		// a 300 px line adds 1.
		String szList[]=Pub.split(sMessage,"\r\n");
		int iiMaxLines=0;
		if(szList!=null)
		{
			int iCount=0;
			for(int i1=0;i1<szList.length;i1++)
			{
				String szPt= szList[i1];
				if(szPt==null)
					continue;
				int iW=(int)pgg.stringWidth_pjl(szPt,record.getMainFont());
				int iCnt=iW/_nDlgViewWidth;
				if(iCnt>0)
				{
					iCount+=iCnt;
					iCount++;
				}
				else
					iCount++;
			}
			iiMaxLines=iCount;
		}
		
		// More than 10 estimated lines puts the text into a square ScrollView with _nDlgViewWidth
		// on each side; otherwise the text is added directly.
		if ( iiMaxLines>10 )
		{
			scrollView=	new ScrollView(context);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, _nDlgViewWidth) );
		}
		
		
		//填充内容
		TextView textViewContent = new TextView( context );
		textViewContent
		.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
		int messageLen=0;
		messageLen=Graphics.stringWidth(sMessage,record.m_nMainFont);
		// indexOf > 0 ignores a newline at index 0. A message wider than the dialog, or one with a
		// later newline, is aligned top-left; otherwise it is centred.
		if(sMessage.indexOf("\n") > 0 || messageLen > _nDlgViewWidth) // 内容大于2行
			textViewContent.setGravity( Gravity.TOP|Gravity.LEFT);//单行居中显示(显示到多行)
		else
			textViewContent.setGravity( Gravity.CENTER);//单行居中显示
		
		// ($...$) 与 (#...#) 标记的内容高亮显示
		int nprevideoindex=sMessage.indexOf("\r\n($")+2;
		// Each start adds 2 to skip the leading \r\n and lands where the marked text begins once
		// the marker is removed; each end subtracts 2 for the two characters removed before it.
		// For "Hi\r\n($AB$)\r\n" the start is 4 and the end is 8-2=6, exactly AB in
		// "Hi\r\nAB\r\n". A missing start marker gives -1+2=1, hence the >=2 test.
		int nlastindex=sMessage.indexOf("$)\r\n")-2;
		int stockIndex = sMessage.indexOf("\r\n(#")+2;
		int stockLastIndex = sMessage.indexOf("#)")-2;
		if(nprevideoindex>=2 && nlastindex>=0)
		{
			// The stock marker positions are measured again on the text with ($ and $) already
			// gone, so they line up after (# and #) are also removed. The offsets hold for one
			// pair of each kind.
			String strtexinfo=sMessage.replace("($", "");
			strtexinfo=strtexinfo.replace("$)","");
			stockIndex = strtexinfo.indexOf("\r\n(#")+2;
			stockLastIndex = strtexinfo.indexOf("#)")-2;
			strtexinfo=strtexinfo.replace("(#","");
			strtexinfo=strtexinfo.replace("#)","");

			SpannableString ss = new SpannableString(strtexinfo);
			ss.setSpan(new ForegroundColorSpan(Pub.UpPriceColor),nprevideoindex,
					nlastindex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
			if(stockIndex>=2 && stockLastIndex>=0)
			    ss.setSpan(new ForegroundColorSpan(Pub.UpPriceColor),stockIndex,
					       stockLastIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
			textViewContent.setText(ss);
		}
		else if(stockIndex >= 2&& stockLastIndex >= 0)
		{
			//对(#04136#)格式处理，主要处理一下内容标示
			String strStockInfo = sMessage.replace("(#","");
			// With only (#...#) present, the offsets taken from the original message already match
			// the text once the two markers are stripped.
			strStockInfo=strStockInfo.replace("#)","");
			
			StringBuilder sb = new StringBuilder();
			sb.append(strStockInfo);

			SpannableString ss = new SpannableString(sb.toString());
			ss.setSpan(new ForegroundColorSpan(Pub.UpPriceColor),stockIndex,
			        stockLastIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
			
		
			textViewContent.setText(ss);
		}
		else
			textViewContent.setText( sMessage );
		textViewContent.setTextColor(Pub.getColor(context, "tzt_tztdialog_color") );
		textViewContent.setTextSize( record.m_nMainFont );
		// With an 800 px dialog, this pads 80 px on the left and right and 40 px at the top and
		// bottom.
		textViewContent.setPadding( _nDlgViewWidth / 10, ( _nDlgViewWidth / 20 ),
				_nDlgViewWidth / 10, ( _nDlgViewWidth / 20 ) );
		textViewContent.setLineSpacing( record.Dip2Pix(2), 1.0f );
		
		if(scrollView!=null)
		{
			scrollView.addView(textViewContent);
			linearContent.addView(scrollView);
		}
		else
			linearContent.addView( textViewContent );

		return linearContent;
	}
	// 合同内容View
		private View onInitContentLayoutEx( Context context, String sMessage )
		{
			if ( sMessage == null || sMessage.length() <= 0 )
				sMessage = "";

			LinearLayout linearContent = new LinearLayout( context );
			android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
			lp2.bottomMargin =  castToDip(2);
			linearContent.setLayoutParams( lp2 );
			linearContent.setMinimumHeight( record.Dip2Pix(50) );
			linearContent.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );

			ScrollView scrollView=null;

			Graphics pgg= new Graphics();
			// The same line-count estimate as in onInitContentLayout decides whether the text is
			// wrapped in a ScrollView.
			String szList[]=Pub.split(sMessage,"\r\n");
			int iiMaxLines=0;
			if(szList!=null)
			{
				int iCount=0;
				for(int i1=0;i1<szList.length;i1++)
				{
					String szPt= szList[i1];
					if(szPt==null)
						continue;
					int iW=(int)pgg.stringWidth_pjl(szPt,record.getMainFont());
					int iCnt=iW/_nDlgViewWidth;
					if(iCnt>0)
					{
						iCount+=iCnt;
						iCount++;
					}
					else
						iCount++;
				}
				iiMaxLines=iCount;
			}
			
			if ( iiMaxLines>10 )
			{
				scrollView=	new ScrollView(context);
				scrollView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, _nDlgViewWidth) );
			}
			
			
			//填充内容
			TextView textViewContent = new TextView( context );
			textViewContent.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
			int messageLen=0;
			messageLen=Graphics.stringWidth(sMessage,record.m_nMainFont);
			if(sMessage.indexOf("\n") > 0 || messageLen > _nDlgViewWidth) // 内容大于2行
				textViewContent.setGravity( Gravity.TOP|Gravity.LEFT);//单行居中显示(显示到多行)
			else
				textViewContent.setGravity( Gravity.CENTER);//单行居中显示

			// Walks the lines, keeping allNLength as the offset into the text with every $#
			// removed and counting 2 for each \r\n. For "A\r\n$#BC\r\nD" the span list gets [3,7]:
			// BC starts at 3, and the end runs through its line break.
			String[] strlist = sMessage.split("\r\n");
			List<int[]> intList = new ArrayList<int[]>();
			if(strlist != null && strlist.length >= 1)
			{
				int i = 0;
				int allNLength = 0;
				for(i=0;i < strlist.length;i++)
				{
					// Empty lines still advance the offset by their \r\n, so later spans stay
					// aligned.
					if(!Pub.IsStringEmpty(strlist[i]))
					{
						if (!strlist[i].startsWith("$#"))
						{
							allNLength += strlist[i].length() + 2 ;
							
							continue;
						}
							
						int[] span = new int[2];
						span[0] = allNLength;
						String sLine = strlist[i].replace("$#", "");
						// The offset advances by the length without "$#", because sPlainText has every
						// "$#" removed.
						allNLength += sLine.length()+2;
					
						span[1] = allNLength;
						intList.add(span);
					}
					else
						allNLength += 2 ;
				}
				// The end is clamped to the plain text length, because a highlighted last line has
				// no trailing \r\n but was counted as if it had one.
				String sPlainText = sMessage.replace("$#", "");
				SpannableString ss = new SpannableString(sPlainText); 
				for(i=0;i < intList.size();i++)
				{
					if (intList.get(i) != null && intList.get(i).length >= 2 )
						ss.setSpan(new ForegroundColorSpan(Pub.UpPriceColor),intList.get(i)[0],
			        			   Math.min(intList.get(i)[1], sPlainText.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
				}
				textViewContent.setText(ss);
			}
			else
				textViewContent.setText( sMessage );
			textViewContent.setTextColor(Pub.getColor(context, "tzt_tztdialog_color") );
			textViewContent.setTextSize( record.m_nMainFont );
			textViewContent.setPadding( _nDlgViewWidth / 10, ( _nDlgViewWidth / 20 ),
					_nDlgViewWidth / 10, ( _nDlgViewWidth / 20 ) );
			textViewContent.setLineSpacing( record.Dip2Pix(2), 1.0f );
			
			if(scrollView!=null)
			{
				scrollView.addView(textViewContent);
				linearContent.addView(scrollView);
			}
			else
				linearContent.addView( textViewContent );

			return linearContent;
		}

	// 自动登录时间设置内容
	private  View onInitInputTimeBodyLayout( Context context,TextView textTitle,String strTitle, String  strMessage,String sTime )
	{
		LinearLayout configLayout;
		if ( strMessage == null || strMessage.length() <= 0 )
			strMessage = "";
		LinearLayout linearContent = new LinearLayout( context );
		android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(
				_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
		lp2.bottomMargin =  castToDip(2);
		linearContent.setLayoutParams( lp2 );
		linearContent.setMinimumHeight( record.Dip2Pix(50) );
		linearContent.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
		ScrollView scrollView=null;
		// Only messages longer than 250 characters get the square ScrollView. This test counts
		// characters, not measured lines.
		if(strMessage.length()>250)
		{
			scrollView=	new ScrollView(context);
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, _nDlgViewWidth) );
		}
		//填充内容
		configLayout=(LinearLayout)LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_tradeautologintime_layout"), null);
		configLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
		TextView textViewContent = (TextView)configLayout.findViewById(Pub.getViewID(context,"tzt_tradeautologintime_lable"));
		int messageLen=0;
		messageLen=Graphics.stringWidth(strMessage,record.m_nMainFont);
		if(strMessage.indexOf("\n") > 0 || messageLen > _nDlgViewWidth) // 内容大于2行
			textViewContent.setGravity( Gravity.TOP|Gravity.LEFT);//单行居中显示(显示到多行)
		else
			textViewContent.setGravity( Gravity.CENTER);//单行居中显示
		textViewContent.setText( strMessage );
		textViewContent.setTextColor(Pub.getColor(context, "tzt_tztdialog_color") );
		textViewContent.setTextSize( record.m_nMainFont );
		textViewContent.setPadding( _nDlgViewWidth / 10, ( _nDlgViewWidth / 20 ),
				_nDlgViewWidth / 10, ( _nDlgViewWidth / 20 ) );
		textViewContent.setLineSpacing( record.Dip2Pix(2), 1.0f );
		
		// 自动登录拖动条
		SeekBar pSeekBar=(SeekBar)configLayout.findViewById(Pub.getViewID(context,"tzt_tradeautologintime_seekbar"));
		// The bar starts at the numeric value of sTime less 10, matching the listener's offset.
		pSeekBar.setProgress(Pub.parseInt(sTime)-10);//默认选中sTime值
		// The listener works through captured state: strTitle with its xx placeholder, textTitle
		// to rewrite, and _nCurAction to pick which stored time to update.
		pSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				String strProgress="";
				// The displayed value is progress plus 10, so progress 35 shows and stores "45",
				// and progress 0 shows 10.
				strProgress+=(progress+10);
				
				boolean bRzrqAutoLoginTime = false;
				if (_nCurAction == 4020)
					bRzrqAutoLoginTime = true;
				
				// The new value is saved to record only when the matching m_bDo flag is set, but
				// the title is rewritten either way.
				if(bRzrqAutoLoginTime)
				{
					if(record.m_bDoRzrqAutoLoginTime)
						record.m_RzrqAutoLoginTime=strProgress;//保存显示
				}		
				else
				{
					if(record.m_bDoTradeAutoLoginTime)
						record.m_TradeAutoLoginTime=strProgress;//保存显示
				}
				
				/*更换strProgress值*/
				
				String sRet=strTitle.replace("xx", strProgress);
				// strTitle still holds the xx placeholder, so each change rebuilds the title from
				// it and highlights the first occurrence of the new value.
				SpannableString ss = new SpannableString(sRet);
				ss.setSpan(
						new ForegroundColorSpan(Pub.DownPriceColor ),
								sRet.indexOf(strProgress),
								sRet.indexOf(strProgress)+strProgress.length(),
						   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色	
				textTitle.setText(ss);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				
			}		
		});
		if(scrollView!=null)
		{
			scrollView.addView(configLayout);
			linearContent.addView(scrollView);
		}
		else
			linearContent.addView( configLayout );

		return linearContent;
	}
	// 设置关注股票控件
	private  View onInitSetStockMoodBodyLayout(Context context, String sTitle, String sMessage)
	{	
		if( sMessage == null || sMessage.length() <= 0 )
			sMessage = "";
		
		LinearLayout pLayoutLform = new LinearLayout( context );
		android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
		lp2.bottomMargin =  castToDip(2);
		lp2.leftMargin=castToDip(2);
		lp2.rightMargin=castToDip(2);
		pLayoutLform.setLayoutParams( lp2 );
		pLayoutLform.setMinimumHeight( record.Dip2Pix(50) );
		pLayoutLform.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
		//填充内容
		LinearLayout configLayout;
		configLayout=(LinearLayout)LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_setstockmood_layout"), null);
		configLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
		/*代码|名称|价格标签|价格[|日期yyyyMMdd]*/	
		String StockInfo[]=sMessage.trim().split("\\|");
		// At least four fields are needed. With fewer, the inflated form shows no values and the
		// attention fields are not assigned, so onDialogClick action 930 sends separators only.
		if(StockInfo!=null&&StockInfo.length>=4)
		{
			m_pAttentionStockCodeView=(TextView)configLayout.findViewById(Pub.getViewID(context,"tztstockname"));
			if(m_pAttentionStockCodeView!=null)
			{
				m_pAttentionStockCodeView.setText(StockInfo[1]);
				m_pAttentionStockCodeView.setTag(StockInfo[0]);
			}
			m_pAttentionStockPriceView=(EditText)configLayout.findViewById(Pub.getViewID(context,"tztstocknewprice"));
			if(m_pAttentionStockPriceView!=null)
			{
				m_pAttentionStockPriceView.setText(StockInfo[3]);
				m_pAttentionStockPriceView.setTag(StockInfo[2]);
			}
			// The date defaults to today. A fifth field that fails to parse is ignored and today
			// is kept.
			Calendar curdate =Calendar.getInstance();
			if(StockInfo.length >= 5 && !Pub.IsStringEmpty(StockInfo[4]))
			{
				try {
					curdate.setTime(new SimpleDateFormat("yyyyMMdd").parse(StockInfo[4]));
				} catch (Exception e) {
				}
			}
			m_pAttentionDateView=(TextView)configLayout.findViewById(Pub.getViewID(context,"tzt_Date"));
			// The picker always opens on curdate. mDateSetListenerStart writes the picked value
			// into m_pAttentionDateView without updating curdate.
			m_pAttentionDateView.setOnClickListener(new View.OnClickListener()
			{
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v)
				{
					DatePickerDialog dlg = new DatePickerDialog(
							context,
							mDateSetListenerStart,
							curdate.get(Calendar.YEAR),
							curdate.get(Calendar.MONTH),
							curdate.get(Calendar.DAY_OF_MONTH));
					dlg.show();
				}
			});
			m_pAttentionDateView.setBackgroundResource(Pub.getDrawabelID(context,"tzt_spinnerup_1"));
			// The date is shown as the same yyyyMMdd number the picker listener writes, with the
			// zero-based month shifted by one.
			long lNewData=curdate.get(Calendar.YEAR) * 10000 + (curdate.get(Calendar.MONTH)+1) * 100 + curdate.get(Calendar.DAY_OF_MONTH);

			m_pAttentionDateView.setText(String.valueOf(lNewData));
		}
		pLayoutLform.addView(configLayout);
		return pLayoutLform;
	}// 设置关注股票控件
	
	
	// 关注股票推送控件
	private  View onInitAttentionStockBodyLayout(Context context, String sTitle, String sMessage)
	{	
		if( sMessage == null || sMessage.length() <= 0 )
			sMessage = "";
		
		LinearLayout pLayoutLform = new LinearLayout( context );
		android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
		lp2.bottomMargin =  castToDip(2);
		pLayoutLform.setLayoutParams( lp2 );
		pLayoutLform.setMinimumHeight( record.Dip2Pix(50) );
		pLayoutLform.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
		//填充内容
		LinearLayout configLayout;
		configLayout=(LinearLayout)LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_attentionstock_layout"), null);
		configLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );
		// Field 3 names a drawable for the image and field 2 carries the text. Fields 0 and 1 are
		// not read in this card.
		String StockInfo[]=sMessage.trim().split("\\|");
		if(StockInfo!=null&&StockInfo.length>=4)
		{
			
			ImageView pImageView=(ImageView)configLayout.findViewById(Pub.getViewID(context,"tztStockImage"));
			if(pImageView!=null)
				pImageView.setBackgroundResource(Pub.getDrawabelID(context,StockInfo[3]));
			
			// When field 2 splits into two or more lines, the first is shown as the headline and
			// the second as the message. Otherwise the headline is hidden and the whole field
			// becomes the message.
			String sMessageString[]=StockInfo[2].split("\r\n");
			if( sMessageString!=null && sMessageString.length >= 2 )
			{
				TextView pTextViewc=(TextView)configLayout.findViewById(Pub.getViewID(context,"tzt_congratulate"));
				if(pTextViewc!=null)
				{
					pTextViewc.setVisibility(View.VISIBLE);
					pTextViewc.setText(sMessageString[0]);
				}
				
				TextView pTextViewmsg=(TextView)configLayout.findViewById(Pub.getViewID(context,"tzt_msg"));
				if(pTextViewmsg!=null)
					pTextViewmsg.setText(sMessageString[1]);
			}
			else
			{
				TextView pTextViewc=(TextView)configLayout.findViewById(Pub.getViewID(context,"tzt_congratulate"));
				if(pTextViewc!=null)
					pTextViewc.setVisibility(View.GONE);
				
				TextView pTextViewmsg=(TextView)configLayout.findViewById(Pub.getViewID(context,"tzt_msg"));
				if(pTextViewmsg!=null)
					pTextViewmsg.setText(StockInfo[2]);
				
			}
			// The four buttons map to results 3, 5, 4 and 2 in onDialogClick, which routes the
			// first three to GjscHqTopCanvas only when the view is one.
			Button mrangecountbtn=(Button)configLayout.findViewById(Pub.getViewID(context,"tzt_rangecount"));
			mrangecountbtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v){
					onDialogClick(_nCurAction, 3, "");
				}
			});
			
			Button meditbtn=(Button)configLayout.findViewById(Pub.getViewID(context,"tzt_editattentionstock"));
			meditbtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v){
					onDialogClick(_nCurAction, 5, "");
				}
			});
			
			Button mcanelbtn=(Button)configLayout.findViewById(Pub.getViewID(context,"tzt_cancelattention"));
			mcanelbtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v){
					onDialogClick(_nCurAction, 4, "");
				}
			});
			
			// 关闭
			Button mCancelImage=(Button)configLayout.findViewById(Pub.getViewID(context,"tztCancelImage"));
			mCancelImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v){
					onDialogClick(_nCurAction, 2, "");
				}
			});
			    
		}

		pLayoutLform.addView(configLayout);
		return pLayoutLform;
	}// 关注股票推送控件
	
	// 超跟分享dialog
	private  View onInitChaoGenSetShareBodyLayout(Context context, String sTitle, String sMessage)
	{
		if( sMessage == null || sMessage.length() <= 0 )
			sMessage = "";
		
		LinearLayout pLayoutLform = new LinearLayout( context );
		android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
		lp2.bottomMargin =  castToDip(2);
		pLayoutLform.setLayoutParams( lp2 );
		pLayoutLform.setMinimumHeight( record.Dip2Pix(50) );
		pLayoutLform.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
		//填充内容
		LinearLayout configLayout;
		configLayout=(LinearLayout)LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_setshare_layout"), null);
		configLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );

		//委托内容
		TextView pTextViewCnt1=(TextView)configLayout.findViewById(Pub.getViewID(context, "tzt_contractinfo"));
	    if(pTextViewCnt1!=null)
	    	pTextViewCnt1.setText(sMessage);
		
		//取消
		Button mCancelbtn=(Button)configLayout.findViewById(Pub.getViewID(context,"tzt_cancelbtn"));
		// Cancel and close report result 2. The set button reports result 0, which onDialogClick
		// routes, for action 932, to OnGoToSetChaoGenShare.
		mCancelbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				onDialogClick(_nCurAction, 2, "");
			}
		});
		
		// 关闭
		Button mCancelImage=(Button)configLayout.findViewById(Pub.getViewID(context,"tztCancelImage"));
		mCancelImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				onDialogClick(_nCurAction, 2, "");
			}
		});
		
	    //设置
	    Button setCmmBtn=(Button)configLayout.findViewById(Pub.getViewID(context,"tzt_setbtn"));
	    setCmmBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				onDialogClick(_nCurAction, 0, "");
			}
		});
	    
		pLayoutLform.addView(configLayout);
		return pLayoutLform;
	} 
	// 超跟申购发送分享后，提示界面
		private  View onInitChaoGenSetSharePushBodyLayout(Context context, String sTitle, String sMessage)
		{
			String content = "";
			String socid = "";
			String businessType = "";
			
			if( sMessage == null || sMessage.length() <= 0 )
				sMessage = "";
			
			LinearLayout pLayoutLform = new LinearLayout( context );
			android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
			lp2.bottomMargin =  castToDip(2);
			pLayoutLform.setLayoutParams( lp2 );
			pLayoutLform.setMinimumHeight( record.Dip2Pix(50) );
			pLayoutLform.setGravity( Gravity.LEFT | Gravity.CENTER_VERTICAL );
			//填充内容
			LinearLayout pushLayout;
			pushLayout=(LinearLayout)LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_tradesharepush_layout"), null);
			pushLayout.setLayoutParams( new LinearLayout.LayoutParams( _nDlgViewWidth, LayoutParams.FILL_PARENT ) );

			//congratulate
			TextView pTextViewc = (TextView)pushLayout.findViewById(Pub.getViewID(context, "tzt_congratulate"));
			if( pTextViewc != null )
				pTextViewc.setText(sTitle);		
						
			/*以 + 分隔的至少4段数据，第3段内以 | 分隔显示内容*/
		    String[] ShareInfo = sMessage.split("\\+");
		    // The message is expected as socid+content+text+businessType. For
		    // "s1+c1+Head|L1|L2+b1", the headline is Head, the info text is "L1\r\nL2", and socid,
		    // content and businessType become s1, c1 and b1. With fewer than four parts these stay
		    // empty.
		    if( ShareInfo != null && ShareInfo.length >= 4 )
		    {
		    	String msg[] = ShareInfo[2].split("\\|");
		    	if( msg != null && msg.length >= 2 )
		    	{
		    		TextView pTextViewmsg = (TextView)pushLayout.findViewById(Pub.getViewID(context, "tzt_msg"));
		    		if(pTextViewmsg != null)
		    		   pTextViewmsg.setText(msg[0]);
		    		
		    		String strInfo = "";
		    		for( int i = 1; i < msg.length; ++i)
		    		{
		    			if( i == msg.length-1 )
		    				strInfo += msg[i];
		    			else
		    		        strInfo += msg[i]+"\r\n";
		    		}
		    		
		    		TextView pTextViewCnt2=(TextView)pushLayout.findViewById(Pub.getViewID(context, "tzt_contractinfo"));
				    if(pTextViewCnt2!=null)
				    	pTextViewCnt2.setText(strInfo);
		    	}
		    	socid = ShareInfo[0];
		    	content = ShareInfo[1];
		    	businessType = ShareInfo[3];	    	
		    }


			
			// 关闭
			Button mCancelImage=(Button)pushLayout.findViewById(Pub.getViewID(context,"tztCancelImage"));
			mCancelImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v){
					onDialogClick(_nCurAction, 2, "");
				}
			});
			
			// 交易按钮
		    Button tardeBtn=(Button)pushLayout.findViewById(Pub.getViewID(context,"tzt_tradebtn"));
		    // The business type is carried on the trade button's tag.
		    tardeBtn.setTag(businessType);
		    tardeBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v){
				}
			});
		    
		    
		    // 详情按钮
		    Button detailBtn=(Button)pushLayout.findViewById(Pub.getViewID(context,"tzt_detailbtn"));
		    // The query is appended with ? or &, depending on whether the base already contains a
		    // ?. A base of "p?a=1" gives "p?a=1&socid=s1&type=c1".
		    String baseUrl = Rc.getMapValue().get("tzttouzikuaiditextpushurl", 1);
		    detailBtn.setTag(baseUrl + (baseUrl.indexOf("?") >= 0 ? "&" : "?" ) +"socid="+socid+"&type="+content );
		    detailBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v){
				}
			});

			pLayoutLform.addView(pushLayout);
			return pLayoutLform;
		}
// 按钮View
	@SuppressWarnings("static-access")
	private View onInitBtnView( Context context, final String strMessage )
	{
		tztButton mBtn, cBtn;
		mBtn = null;
		cBtn = null;
		LinearLayout linearButton = new LinearLayout( context );
		android.widget.LinearLayout.LayoutParams lp3 = new android.widget.LinearLayout.LayoutParams(
				_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
		linearButton.setLayoutParams( lp3 );
		linearButton.setGravity( Gravity.CENTER );
		linearButton.setOrientation( LinearLayout.HORIZONTAL );
		int bottomVal = castToDip(34);
		linearButton.setPadding(0, 0, 0, bottomVal); // 按钮往上提一点。
		
		// Custom labels come from the PARAM_DialogBUTTONS pass parameter, read by key "1" for
		// confirm and key "0" for cancel. The switch only fills in defaults for names left empty.
		String strButtonName = TztDealPassParam.GetParam("PARAM_DialogBUTTONS", true);
		String strDialogSureButtonName ="";
		String strDialogCancelButtonName ="";
		
		if(!Pub.IsStringEmpty(strButtonName))
		{
			strDialogSureButtonName = Rc.GetIns().GetStringByName(strButtonName,"1");// 默认是确定
			strDialogCancelButtonName = Rc.GetIns().GetStringByName(strButtonName,"0");// 默认是取消
		}
		// Types 0, 4 and 5 default both labels, type 1 only the confirm label, and types 2 and 3
		// only the cancel-side label (as 确定). Any other type returns null before a row is built.
		switch ( m_nBtnType )
		{
		case 0:
			if( Pub.IsStringEmpty(strDialogCancelButtonName))
				strDialogCancelButtonName="取消"; 
			if( Pub.IsStringEmpty(strDialogSureButtonName))
				strDialogSureButtonName="确定";
			break;
		case 1:
			if( Pub.IsStringEmpty(strDialogSureButtonName))
				strDialogSureButtonName="确定";
			break; 
		case 2:
		case 3:
			if( Pub.IsStringEmpty(strDialogCancelButtonName))
				strDialogCancelButtonName="确定";
			break; 
		case 4:
			if( Pub.IsStringEmpty(strDialogCancelButtonName))
				strDialogCancelButtonName="不同意"; 
			if( Pub.IsStringEmpty(strDialogSureButtonName))
				strDialogSureButtonName="同意";
			break; 
		case 5:
			if( Pub.IsStringEmpty(strDialogCancelButtonName))
				strDialogCancelButtonName="切换帐号"; 
			if( Pub.IsStringEmpty(strDialogSureButtonName))
				strDialogSureButtonName="退出帐号";
			break; 
		default:
			return null;
		}
		
		// Confirm labels longer than 5 characters get wider buttons. With an 800 px row, a margin
		// of 10 and Dip2Pix(56) equal to 112, each button is 400-56-10 = 334 px. If Dip2Pix(30) is
		// 60, each is 400-30-10 = 360 px.
		int btnMargin = castToDip(10);
		android.widget.LinearLayout.LayoutParams lpbtn;
		//这里判断文字的长度决定按钮的宽度，如果太长留出文本按钮显示的空间
		if(strDialogSureButtonName.length()>5)
		{
			lpbtn = new android.widget.LinearLayout.LayoutParams( _nDlgViewWidth  / 2 -    record.Dip2Pix(30)/2-btnMargin, record.Dip2Pix(40) );
		}
		else
		    lpbtn = new android.widget.LinearLayout.LayoutParams( _nDlgViewWidth / 2 -   record.Dip2Pix(56) /2-btnMargin, record.Dip2Pix(40));// 有2个
		// 居中，居下
		lpbtn.bottomMargin = btnMargin;
		lpbtn.topMargin = btnMargin;
		lpbtn.leftMargin = btnMargin;
		lpbtn.rightMargin = btnMargin;
		
		if ( strDialogSureButtonName != null && strDialogSureButtonName.length() > 0 )
		{
			// PARAM_DialogBUTTONSCOLOR equal to "1" switches the confirm background. equals is
			// called on the returned value, so GetParam must not return null here.
			if(TztDealPassParam.GetParam("PARAM_DialogBUTTONSCOLOR", true).equals("1"))
			    mBtn = newButton(context, lpbtn,Pub.getDrawabelID(context,"tzt_buyorsell_sellbutton_bg_1"), 
					null, null,strDialogSureButtonName );
			else
				mBtn = newButton(context, lpbtn,Pub.getDrawabelID(context,"tzt_customdialog_confirm_btnbg"), 
						null, null,strDialogSureButtonName );
			mBtn.setTextColor(Pub.getColor(context, "tzt_buttonbar_dialog_confirm_color"));
				
			mBtn.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					if ( v == null )
						return;
					// Confirm reports result 0, the positive path in onDialogClick, along with the
					// dialog's message.
					onDialogClick( _nCurAction, 0, strMessage );

				}
			} );			
		}
		// 取消按钮
		if ( strDialogCancelButtonName != null && strDialogCancelButtonName.length() > 0 )
		{
			int iBtnTextColor=0;
			
	
			// A lone cancel-side button gets the confirm background and text colour. Next to a
			// confirm button it gets the cancel background and the normal colour.
			if ( strDialogSureButtonName != null && strDialogSureButtonName.length() > 0 )
			{	
				iBtnTextColor=0;
				cBtn = newButton(context, lpbtn,Pub.getDrawabelID(context,"tzt_customdialog_cancel_btnbg"),
						null, null, strDialogCancelButtonName );
			}
			else
			{
				iBtnTextColor=1;
				cBtn = newButton(context, lpbtn,Pub.getDrawabelID(context,"tzt_customdialog_confirm_btnbg"),
						null, null, strDialogCancelButtonName );		
			}
            
			
			if(iBtnTextColor==1)
				cBtn.setTextColor(Pub.getColor(context, "tzt_buttonbar_dialog_confirm_color"));
			else
				cBtn.setTextColor(Pub.getColor(context, "tzt_buttonbar_dialog_normal_color"));
			cBtn.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					if ( v == null )
						return;
					// Cancel reports result 2, which onDialogClick handles the same way as a
					// dismissal.
					onDialogClick( _nCurAction,2, strMessage );

				}
			} );

		}
		// When ChgDialogBtnPos is true, the cancel button comes first; otherwise confirm comes
		// first. A button whose label stayed empty is simply absent.
		if(Rc.cfg.ChgDialogBtnPos())
		{
			if ( cBtn != null )
			    linearButton.addView( cBtn );
		    if ( mBtn != null )
			    linearButton.addView( mBtn );
		}
		else
		{
			if ( mBtn != null )
			    linearButton.addView( mBtn );
		    if ( cBtn != null )
			    linearButton.addView( cBtn );
		}


		return linearButton;
	}

	/**
	 * Creates a tztButton with the given params and label at the main font size. A background is
	 * applied only when nid is positive.
	 */
	public tztButton newButton( Context context, LinearLayout.LayoutParams strDialogAlignParams,
			int nid, DialogInterface.OnClickListener vPositive, DialogInterface.OnClickListener vNegative,
			String strMessage )
	{
		tztButton button = new tztButton( context );
		button.setLayoutParams( strDialogAlignParams );
		if ( nid > 0 )
			button.setBackgroundResource( nid );
		button.setText( strMessage );
		button.setTextSize( record.m_nMainFont );
		return button;
	}
	/**
	 * Scales by dpi/160 once m_nDensityDpi is set, multiplying before the integer division, so 20
	 * at 240 dpi gives 30.
	 */
	private int castToDip( int dipValue )
	{
		if ( m_nDensityDpi < 0 )
			return dipValue;
		return ( dipValue * m_nDensityDpi ) / 160;
	}
    /**
     * Returns null when no dialog was built.
     */
    public android.app.Dialog getDialog()
    {
        return _vDialog;
    }

    /**
     * The result codes are 0 for confirm, 2 for cancel or dismiss, and 3, 4 and 5 from the
     * attention card. The first call wins: it sets _bIsDismissed and dismisses, so the dismiss
     * listener's follow-up call returns at once.
     */
    protected void onDialogClick(int nAction, int nRet, String szMessage)
    {
        if(_bIsDismissed)
            return;
        _bIsDismissed = true;

        if(_vDialog != null)
            _vDialog.dismiss();

        // _vView is declared CanvasInterface, so the instanceof test only rules out null.
        if(_vView != null && _vView instanceof CanvasInterface)
        {
            boolean bUseKaiKeXuZhi = false;
            // The message is passed on only for action 921; every other action forwards an empty
            // string.
            if(nAction == 921)
                bUseKaiKeXuZhi = true;
            if(!bUseKaiKeXuZhi)
                szMessage = "";
            if (nRet == 0)// 积极按钮
            {
                switch (nAction)
                {
                case 916:
                    LayoutBase MainClass=(LayoutBase)_vView;
                    // Action 916 goes to the callback's relative layout, not to the view, and
                    // requires _vView to be a LayoutBase.
                    MainClass.m_pCallBack.getTztRelativeLayout().DealDialogAction(nAction, 23, szMessage);
                break;
                case 928:
                    // This relies on _vTempCheckBox1 and _vTempEditText being set by a share
                    // dialog. Here the remark text is appended directly after _sTempString, with
                    // no \r\n in between.
                    if(_vTempCheckBox1.isChecked())
                    {
                        _sTempString = _sTempString + "remark=" + _vTempEditText.getText();
                        ((JYBuyOrSell)_vView).setValueFormDialog( nAction, true, _sTempString );//分享请求
                    }
                    break;
                			 
                case 930://股票关注界面
					// Rebuilds the string from the form as code-tag|name|price-label|price|date,
					// for example c|n|l|p|d, matching the order the form was filled from. For
					// action 930, views of other types receive nothing.
					if(_vView != null && _vView instanceof GjscHqTopCanvas)
					{
	                	String sMessage="";
	                	if(m_pAttentionStockCodeView!=null)
	                	{
	                		sMessage+=m_pAttentionStockCodeView.getTag()+"|";
	                		sMessage+=m_pAttentionStockCodeView.getText().toString().trim()+"|";
	                	}
	                	else
	                		sMessage+="|||";
	                	
	                	if(m_pAttentionStockPriceView!=null)
	                	{
	                		sMessage+=m_pAttentionStockPriceView.getTag()+"|";
	                		sMessage+=m_pAttentionStockPriceView.getText().toString().trim()+"|";
	                	}
	                	else
	                		sMessage+="|";
	                	
	                	if(m_pAttentionDateView!=null)
	                		sMessage+=m_pAttentionDateView.getText();
						((GjscHqTopCanvas)_vView).OnDealAttentionStock( sMessage);
					}
    				break;
                    	                	
    			 
             	case 932:
            		if(_vView != null && _vView instanceof GjscJYBuyOrSell)
            			((GjscJYBuyOrSell)_vView).OnGoToSetChaoGenShare();
            		break;         
             	// Positive results for other actions reach the view as DealDialogAction(action,
             	// 23, message).
             	default:
             		if(_vView instanceof CanvasInterface)
				        _vView.DealDialogAction(nAction, 23, szMessage);
                    break;
                }
            }
           else if(nRet == 3)  //推股区间统计
		   {
             if(_vView != null && _vView instanceof GjscHqTopCanvas)
			   ((GjscHqTopCanvas)_vView).OnAttentionRangeCount();
		   }
           else if(nRet == 4)//取消关注
		   {
        	 if(_vView != null && _vView instanceof GjscHqTopCanvas)
			   ((GjscHqTopCanvas)_vView).OnCancelAttentionStock();
		   }
           else if(nRet == 5)//编辑关注
		   {
        	 if(_vView != null && _vView instanceof GjscHqTopCanvas)
			   ((GjscHqTopCanvas)_vView).OnSetAttentionStock();
		   }
           else
           {
        	   // Every result other than 0, 3, 4 and 5, including each dismissal, reaches the view
        	   // as DealDialogAction(action, 4, message). Results 3, 4 and 5 with a view that is
        	   // not GjscHqTopCanvas do nothing.
        	   if(_vView instanceof CanvasInterface)
                   _vView.DealDialogAction(nAction, 4, szMessage);
           }
        }
    }
}
