/*
 * Builds and shows the app's modal dialogs: message alerts with preset button sets, a price-entry
 * form, a share-confirmation form, stock-alert popups, list and single-choice pickers, numeric and
 * time-range prompts, and a paged viewer for queued messages. Every constructor except the empty
 * one stores the calling view and an action code in m_nAction and then shows its dialog at once.
 * Most of them return early with no dialog when their text or item list is empty. The first three
 * let Rc.cfg's UI intent interface show its own widget dialog instead. Button listeners funnel
 * into onDialogClick, which handles one result per instance and routes it by m_nAction: to the
 * view through DealDialogAction or setValueFormDialog, or to a stock page through ChangeStock.
 * Input lives in shared fields (pEditText, the check boxes, the start and end hour and minute)
 * that the widgets update and onDialogClick reads on confirm.
 */
package cn.zalravel.tool.dlg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

@SuppressLint("NewApi")
public class MyDialog 
{	
	/**
	 * The text input shared by the price form, the share remark and the numeric prompts. Each
	 * instance runs one constructor, so whichever form built this instance owns it, and
	 * onDialogClick and the OK handlers read it.
	 */
	EditText pEditText;
	EditText pEditText2;
	/**
	 * Set on the first onDialogClick call and never cleared, so each instance reports at most one
	 * button result, even when a click is followed by a dismiss callback.
	 */
	boolean m_bDismissed = false;
	/**
	 * Button codes passed as which to onDialogClick. The listeners here only ever produce Yes, No
	 * and Cancle, and any value other than Yes takes the cancel branch.
	 */
	public final static int ActionDlg_Yes = 0;
	public final static int ActionDlg_No = 1;
	public final static int ActionDlg_Cancle = 2;
	public final static int ActionDlg_RangeCount = 3;
	public final static int ActionDlg_CancleAttention = 4;
	public final static int ActionDlg_SetAttention = 5;
	/**
	 * Share and add-remark boxes; only the share constructor creates them, so in other dialogs
	 * they stay null.
	 */
	CheckBox pCheckBox1;
	CheckBox pCheckBox2;
	/**
	 * pTextView and pTextView2 show the start and end times in the push-time prompt, and the time
	 * pickers rewrite them.
	 */
	TextView pTextView;
	TextView pTextView2;
	TextView pTextView3;
	TextView pTextView4;
	/**
	 * btype values for the message constructor; each picks the buttons the AlertDialog gets. Any
	 * value not handled there, including 6, 7 and -1, gives a dialog with no buttons.
	 */
	public static final int Dialog_Type_YesNo = 0; 		//显示  确定    取消
	public static final int Dialog_Type_Yes = 1; 		//显示  确定
	public static final int Dialog_Type_No = 2; 		//显示  返回
	public static final int Dialog_Type_Cancle = 3; 	//显示  关闭
	public static final int Dialog_Type_AgreeOrDisAgree = 4; 	//显示同意 不同意
	public static final int Dialog_Type_CancelOrSwitchAccount  = 5; //注销账户 or 切换账户
	public static final int Dialog_Type_RzrqJyLogin  = 6;
	public static final int Dialog_Type_AttentionStock = 7;
	
	/**
	 * Custom Dialog used by the form constructors. The field shares its type's name; Java reads
	 * new Dialog(...) as the type and a bare Dialog as this field.
	 */
	Dialog Dialog;
	public int m_nBtnType;//对话框类型
	/**
	 * Kept by the message constructors and the paged viewer, so that showValue can retitle it and
	 * the stock click can dismiss it.
	 */
	AlertDialog alertDialog;
	/**
	 * The calling screen. Results go back to it, and some paths cast it to LayoutBase, FormBase or
	 * JYBuyOrSell.
	 */
	CanvasInterface view;
	/**
	 * Action code chosen by the caller. It selects behaviour in onDialogClick, decides whether the
	 * dialog can be cancelled, and is passed back to the view.
	 */
	int m_nAction;
	/**
	 * Message text view of the stock-alert and paged dialogs. When it is set, showValue writes
	 * into it rather than calling setMessage.
	 */
	private TextView m_pTextView;
	public MyDialog()
	{
		
	}
	
	/**
	 * Builds a fixed form with a code label, an editable price and one OK button. The OK handler
	 * forwards text only when pCheckBox1 exists and is checked. This constructor does not create
	 * it, so with it null the button only dismisses.
	 */
	public MyDialog(Context con, CanvasInterface view, int nType, final int m_nAction, String m_Str, int btype)
	{
		try
		{
			// An empty message means no dialog at all, and nothing is stored on the instance.
			if(Pub.IsStringEmpty(m_Str))return;
			this.view = view;
			this.m_nAction = m_nAction;
	        // If the app registered a UI intent interface and its newWidgetDialog returns true,
	        // that widget replaces this dialog and the constructor stops here.
	        if(Rc.cfg.getTztUIIntentInterface() != null)
			{
				if(Rc.cfg.getTztUIIntentInterface().newWidgetDialog(con, view, m_nAction, "", m_Str, btype))
				{
					return;
				}
			}
			// Theme 0 selects the context's default dialog theme; tapping outside the dialog
			// cancels it.
			Dialog=new Dialog(con, 0); 
			Dialog.setCanceledOnTouchOutside(true); 
			Dialog.setTitle("aa");
			this.m_Str = m_Str;  
			Rc.GetIns().GetStringByName(this.m_Str, "errorMsg");
			
			// The view must be a LayoutBase, whose border padding, font and newTextView build the
			// rows. Any other type throws ClassCastException, which the catch below logs, and no
			// dialog is shown.
			LayoutBase base = (LayoutBase) view;
			// Margins shared by every row: double padding on the left, top and right, single at
			// the bottom. For example, padding 5 gives 10, 10, 10, 5.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(base.m_nBorderPadding*2,  base.m_nBorderPadding*2, base.m_nBorderPadding*2, base.m_nBorderPadding);			
			LinearLayout pRoot = new LinearLayout(con);
			pRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			pRoot.setOrientation(LinearLayout.VERTICAL);
			
			ScrollView pScrollView = new ScrollView(con);
			// Weight 1 gives the scroll area the height left once the button bar below is
			// measured, so long content scrolls while the button stays on screen.
			LinearLayout.LayoutParams scrollviewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
			scrollviewparams.weight = 1;
			pScrollView.setLayoutParams(scrollviewparams);
			
			LinearLayout pLayoutLabel = new LinearLayout(con);
			pLayoutLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			pLayoutLabel.setGravity(Gravity.CENTER);
			pLayoutLabel.setOrientation(LinearLayout.VERTICAL);
			{
				// A divider 1 pixel high, drawn with the list divider drawable.
				LinearLayout pLinearLine = new LinearLayout(con);
				pLinearLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
				pLinearLine.setPadding(0, base.m_nBorderPadding, 0, base.m_nBorderPadding*2);
				pLinearLine.setBackgroundResource(Pub.getDrawabelID(con, "tzt_listview_divider"));
				pLayoutLabel.addView(pLinearLine);
			}
			{
				LinearLayout pLayoutLable1 = new LinearLayout(con);
				pLayoutLable1.setLayoutParams(params);
				pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
				pLayoutLable1.setGravity(Gravity.LEFT);
				TextView pTextView1 = base.newTextView("股票代码：", -1, base.record.m_nMainFont, Rc.GetIns().Dip2Pix(70), 0);
				pTextView1.setGravity(Gravity.LEFT);
				pTextView1.setTextColor(Color.BLACK);
				pLayoutLable1.addView(pTextView1);
				TextView pTextView2 = base.newTextView("600000", -1, base.record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				pTextView2.setPadding(0, 0, base.record.Dip2Pix(10), 0);
				pTextView2.setGravity(Gravity.LEFT);
				pTextView2.setSingleLine(false);
				pLayoutLable1.addView(pTextView2);
				pLayoutLabel.addView(pLayoutLable1);
				
				LinearLayout pLayoutLable2 = new LinearLayout(con);
				pLayoutLable2.setLayoutParams(params);
				pLayoutLable2.setOrientation(LinearLayout.HORIZONTAL);
				pLayoutLable2.setGravity(Gravity.LEFT);
				TextView pTextView3 = base.newTextView("关注价格：", -1, base.record.m_nMainFont, Rc.GetIns().Dip2Pix(70), 0);
				pTextView3.setGravity(Gravity.LEFT);
				pTextView3.setTextColor(Color.BLACK);
				pLayoutLable2.addView(pTextView3);
				pEditText = new EditText(con);
				pEditText.setLayoutParams(params);
				pEditText.setGravity(Gravity.LEFT);
				pEditText.setText("6.99");
				pLayoutLable2.addView(pEditText);
				pLayoutLabel.addView(pLayoutLable2);
			}
			pScrollView.addView(pLayoutLabel);
			pRoot.addView(pScrollView);
			{
				LinearLayout pLayoutBnt = new LinearLayout(con);
				pLayoutBnt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				pLayoutBnt.setPadding(0, base.m_nBorderPadding*2, 0, base.m_nBorderPadding);
				pLayoutBnt.setBackgroundColor(Color.GRAY);
				pLayoutBnt.setGravity(Gravity.CENTER);
				Button pBtnOK = new Button(con);
				pBtnOK.setText("确定");
				pBtnOK.setLayoutParams(new LinearLayout.LayoutParams(Rc.GetIns().Dip2Pix( 150), LinearLayout.LayoutParams.WRAP_CONTENT));
				pBtnOK.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						if (v == null) return;
						if (pCheckBox1 != null && pCheckBox1.isChecked()) {
							// Appends a remark line to m_Str. The edit text is added only when the
							// remark box is checked; otherwise the line ends right after remark=.
							MyDialog.this.m_Str = MyDialog.this.m_Str + "\r\nremark=" + (pCheckBox2.isChecked()?pEditText.getText():"");
							JYBuyOrSell pJYBuyOrSell = (JYBuyOrSell)view;
							pJYBuyOrSell.setValueFormDialog(m_nAction, true, MyDialog.this.m_Str);
						}					
						// Dismissed in every case, whether or not anything was forwarded.
						Dialog.dismiss();
					}
				});
				pLayoutBnt.addView(pBtnOK);
				pRoot.addView(pLayoutBnt);
			}
			Dialog.setContentView(pRoot);
			Dialog.show();
		}
		catch(Exception e)
		{
			// Any exception while building is logged and swallowed, so the caller gets an instance
			// with no visible dialog.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}	
	}
	
	/******
	 * 
	 * @param con 上下文
	 * @param view  创建类
	 * @param message  显示内容
	 * @param btype 显示类型
	 */
	public MyDialog(Context con, CanvasInterface view, final int m_nAction, String title, String message, int btype)
	{
		// Standard AlertDialog with a title and message whose buttons come from btype. Every
		// button routes through mYesClick, mCancelClick or mSwitchAccountClk.
		try
		{
			if(Pub.IsStringEmpty(message))return;
			this.view = view;
			
	        // Unlike the form constructors, m_nAction is stored only after this hook. A dialog the
	        // widget handles therefore leaves it at 0.
	        if(Rc.cfg.getTztUIIntentInterface() != null)
			{
				if(Rc.cfg.getTztUIIntentInterface().newWidgetDialog(con, view, m_nAction, title, message, btype))
				{
					return;
				}
			}
	        this.m_nAction = m_nAction;
			AlertDialog.Builder dialog = new AlertDialog.Builder(con);
			// An empty title falls back to the app-wide default title held by Rc.
			dialog.setTitle(Pub.IsStringEmpty(title)?Rc.GetIns().m_sDialogTitle:title);
			dialog.setMessage(message);
			
			switch(btype)
			{
			case Dialog_Type_YesNo:
			{
				dialog.setPositiveButton("确定", mYesClick);
				dialog.setNeutralButton("取消", mCancelClick);
			}
				break;
			case Dialog_Type_Yes:
				dialog.setPositiveButton("确定", mYesClick);
				break;
			case Dialog_Type_No:
				dialog.setNeutralButton("返回", mCancelClick);
				break;
			case Dialog_Type_Cancle:
				dialog.setNeutralButton("关闭", mCancelClick);
				break;
			case Dialog_Type_AgreeOrDisAgree:
			{
				dialog.setPositiveButton("同意", mYesClick);
				dialog.setNeutralButton("不同意", mCancelClick);
			}
				break;
			case Dialog_Type_CancelOrSwitchAccount:
			{
				// The positive button depends on Rc.cfg.QuanShangID, and the Builder keeps only
				// the last positive button set. For 1300 or 1202 the later call replaces the
				// first. For example, 1300 first gets 注销账户 on mYesClick, then ends with 确定 on
				// mCancelClick.
				if(Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2500)
				{
					dialog.setPositiveButton("确定", mCancelClick);
				}
				else
					dialog.setPositiveButton("注销账户", mYesClick);
				
				if(Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202)
				{
					dialog.setPositiveButton("确定", mCancelClick);
				}
				
				// Only IDs 1600 and 1602, and only when m_bUIInterface is off, get the extra
				// neutral button, which also routes to mCancelClick.
				if((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) 
						&& !Rc.cfg.m_bUIInterface)
				{
					dialog.setNeutralButton("切换账户", mCancelClick);
				}
				// This negative button only dismisses through mSwitchAccountClk and never reaches
				// onDialogClick, so the view is not told about it.
				dialog.setNegativeButton("取消", mSwitchAccountClk);
			}
				break;
			default:
				break;
			}
			alertDialog = dialog.create();
			// For PUSH_DIALOG the back key cannot cancel the dialog, so it closes only through its
			// buttons.
			if(m_nAction == PUSH_DIALOG)
			{
				alertDialog.setCancelable(false);
			}
			alertDialog.show();
			// For action 1158, any dismissal, including by the back key, is reported as Yes. After
			// a button click m_bDismissed is already set, so this second call is ignored. For
			// example, pressing 取消 first calls onDialogClick with Cancle, and the dismiss
			// listener's Yes call then returns at once.
			if(m_nAction == 1158)
			{
				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{	
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						onDialogClick(null, ActionDlg_Yes);
					}
				});
			}
		}catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}	
	
	}
	
	/******
	 * 
	 * @param con 上下文
	 * @param view  创建类
	 * @param m_Str  显示内容
	 * @param btype 显示类型
	 */
	public MyDialog(Context con, CanvasInterface view, final int m_nAction, String title, String m_Str, int btype, String sharelable)
	{
		// Share-confirmation form. It shows the order result and a share preview stamped with the
		// current time, plus share and remark check boxes, a hidden remark box and one OK button
		// that forwards m_Str to a JYBuyOrSell view.
		try
		{
			if(Pub.IsStringEmpty(m_Str))return;
			this.view = view;
			this.m_nAction = m_nAction;
	        if(Rc.cfg.getTztUIIntentInterface() != null)
			{
				if(Rc.cfg.getTztUIIntentInterface().newWidgetDialog(con, view, m_nAction, title, m_Str, btype, sharelable))
				{
					return;
				}
			}
			Dialog=new Dialog(con, 0); 
			Dialog.setCanceledOnTouchOutside(true); 
			Dialog.setTitle(title);
			this.m_Str = m_Str;  
			// The errorMsg entry and both share entries are pulled from m_Str by name through
			// Rc.GetStringByName.
			String errorMsg = Rc.GetIns().GetStringByName(m_Str, "errorMsg");
			Date date = new Date();
			// The time stamp uses a 24-hour HH:mm clock after the date and is followed by CRLF.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			String temp = dateFormat.format(date) + "\r\n";
			String sharelable1 = temp + Rc.GetIns().GetStringByName(m_Str, "sharelable");
			// The preview is three lines joined by CRLF: the time stamp, the sharelable entry,
			// then the sharelable2 entry.
			String sharelable2 = sharelable1 + "\r\n" + Rc.GetIns().GetStringByName(m_Str, "sharelable2");
			
			
			LayoutBase base = (LayoutBase) view;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(base.m_nBorderPadding*2,  base.m_nBorderPadding*2, base.m_nBorderPadding*2, base.m_nBorderPadding);			
			LinearLayout pRoot = new LinearLayout(con);
			pRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			pRoot.setOrientation(LinearLayout.VERTICAL);
			
			ScrollView pScrollView = new ScrollView(con);
			LinearLayout.LayoutParams scrollviewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
			scrollviewparams.weight = 1;
			pScrollView.setLayoutParams(scrollviewparams);
			
			
			LinearLayout pLayoutLabel = new LinearLayout(con);
			pLayoutLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			pLayoutLabel.setGravity(Gravity.CENTER);
			pLayoutLabel.setOrientation(LinearLayout.VERTICAL);
			{
				LinearLayout pLinearLine = new LinearLayout(con);
				pLinearLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
				pLinearLine.setPadding(0, base.m_nBorderPadding, 0, base.m_nBorderPadding*2);
				pLinearLine.setBackgroundResource(Pub.getDrawabelID(con, "tzt_listview_divider"));
				pLayoutLabel.addView(pLinearLine);
			}
			{
				LinearLayout pLayoutLable1 = new LinearLayout(con);
				pLayoutLable1.setLayoutParams(params);
				pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
				pLayoutLable1.setGravity(Gravity.LEFT);
				TextView pTextView1 = base.newTextView("委托情况", -1, base.record.m_nMainFont, Rc.GetIns().Dip2Pix(70), 0);
				pTextView1.setGravity(Gravity.LEFT);
				pTextView1.setTextColor(Pub.UpPriceColor);
				pLayoutLable1.addView(pTextView1);
				TextView pTextView2 = base.newTextView(errorMsg, -1, base.record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				pTextView2.setPadding(0, 0, base.record.Dip2Pix(10), 0);
				pTextView2.setGravity(Gravity.LEFT);
				pTextView2.setSingleLine(false);
				pLayoutLable1.addView(pTextView2);
				pLayoutLabel.addView(pLayoutLable1);
			}
			{
				LinearLayout pLayoutLable2 = new LinearLayout(con);
				pLayoutLable2.setLayoutParams(params);
				pLayoutLable2.setOrientation(LinearLayout.HORIZONTAL);
				pLayoutLable2.setGravity(Gravity.LEFT);
				TextView pTextView2 = base.newTextView("分享内容", -1, base.record.m_nMainFont, Rc.GetIns().Dip2Pix(75), 0);
				pTextView2.setGravity(Gravity.LEFT);
				pTextView2.setTextColor(Pub.UpPriceColor);
				pLayoutLable2.addView(pTextView2);
				TextView pTextView3 = base.newTextView(sharelable2, -1, base.record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				pTextView3.setPadding(0, 0, base.record.Dip2Pix(10), 0);
				pTextView3.setGravity(Gravity.LEFT);
				pTextView3.setSingleLine(false);
				pLayoutLable2.addView(pTextView3);
				pLayoutLabel.addView(pLayoutLable2);
			}
			
			{
				//分割线
				LinearLayout pLayoutLine = new LinearLayout(con);
				pLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
				pLayoutLine.setPadding(0, base.m_nBorderPadding*4, 0, base.m_nBorderPadding*2);
				pLayoutLine.setBackgroundColor(Pub.UpPriceColor);
				pLayoutLabel.addView(pLayoutLine);
			}
			
			// Row that holds the remark box. It starts GONE, and pCheckBox2 toggles it; it is
			// final so the listener below can capture it.
			final LinearLayout pLayoutLable5 = new LinearLayout(con);
			pLayoutLable5.setLayoutParams(params);
			pEditText = new EditText(con);
			pEditText.setLayoutParams(params);
			pEditText.setHint("请输入备注内容");
			pEditText.setGravity(Gravity.LEFT);
			pEditText.setSingleLine(false);
			pEditText.setMinLines(3);
			pEditText.clearFocus();
			pLayoutLable5.setVisibility(View.GONE);
			pLayoutLable5.addView(pEditText);
			//分享和备注
			LinearLayout pLayoutLabelCheck = new LinearLayout(con);
			pLayoutLabelCheck.setLayoutParams(params);
			pLayoutLabelCheck.setOrientation(LinearLayout.HORIZONTAL);
			pLayoutLabelCheck.setGravity(Gravity.CENTER);
			{		
				LinearLayout.LayoutParams buttons = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pCheckBox2 = new CheckBox(con);
				pCheckBox2.setLayoutParams(buttons);
				pCheckBox2.setSelected(false);
				pCheckBox2.setText("添加备注");
				// When sharing is off in Rc, the remark controls start disabled, matching the
				// unchecked share box set below.
				if(!Rc.GetIns().m_bCaoGenShare)
				{
					pCheckBox2.setEnabled(false);
					pEditText.setEnabled(false);
				}
				// Checking the remark box shows the remark row and unchecking hides it. The typed
				// text stays in pEditText either way.
				pCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
					{
						if (isChecked) 
						{
							pLayoutLable5.setVisibility(View.VISIBLE);
						}else
						{
							pLayoutLable5.setVisibility(View.GONE);
						}
					}
				});
				
				LinearLayout.LayoutParams buttons2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pCheckBox1 = new CheckBox(con);
				pCheckBox1.setLayoutParams(buttons2);
				// The share box starts from the saved m_bCaoGenShare setting.
				pCheckBox1.setChecked(Rc.GetIns().m_bCaoGenShare);
				TztLog.e("SaveShareSetting", "MyDialog:m_bCaoGenShare="+Rc.GetIns().m_bCaoGenShare);
				pCheckBox1.setText("分享 ");
				// Toggling share enables or disables both remark controls together, so a remark
				// can be edited only while sharing is on.
				pCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
					{
						if (isChecked) 
						{
							pCheckBox2.setEnabled(true);
							pEditText.setEnabled(true);
						}
						else
						{
							pCheckBox2.setEnabled(false);
							pEditText.setEnabled(false);
						}
					}
				});
				pLayoutLabelCheck.addView(pCheckBox1);
				pLayoutLabelCheck.addView(pCheckBox2);
				pLayoutLabel.addView(pLayoutLabelCheck);
			}
			pLayoutLabel.addView(pLayoutLable5);
			pScrollView.addView(pLayoutLabel);
			pRoot.addView(pScrollView);
			{
				LinearLayout pLayoutBnt = new LinearLayout(con);
				pLayoutBnt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				pLayoutBnt.setPadding(0, base.m_nBorderPadding*2, 0, base.m_nBorderPadding);
				pLayoutBnt.setBackgroundColor(Color.GRAY);
				pLayoutBnt.setGravity(Gravity.CENTER);
				Button pBtnOK = new Button(con);
				pBtnOK.setText("确定");
				pBtnOK.setLayoutParams(new LinearLayout.LayoutParams(Rc.GetIns().Dip2Pix( 150), LinearLayout.LayoutParams.WRAP_CONTENT));
				pBtnOK.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						if (v == null) return;
						// pCheckBox1 was created above, so it is not null here. For example, m_Str
						// abc with share on and remark off becomes abc, CRLF, remark=, and is
						// passed with true to setValueFormDialog.
						if (pCheckBox1.isChecked()) {
							MyDialog.this.m_Str = MyDialog.this.m_Str + "\r\nremark=" + (pCheckBox2.isChecked()?pEditText.getText():"");
							JYBuyOrSell pJYBuyOrSell = (JYBuyOrSell)view;
							pJYBuyOrSell.setValueFormDialog(m_nAction, true, MyDialog.this.m_Str);
						}					
						Dialog.dismiss();
					}
				});
				pLayoutBnt.addView(pBtnOK);
				pRoot.addView(pLayoutBnt);
			}
			Dialog.setContentView(pRoot);
	        // For PUSH_DIALOG this dialog is made non-cancelable just before it is shown.
	        if(m_nAction == PUSH_DIALOG)
			{
				Dialog.setCancelable(false);
			}
			Dialog.show();
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}	
	
	}
	
	/**
	 * Stock-alert dialog. The message sits in a scrollable text view, and stockcode is kept in
	 * m_sErrorStockCode so the buttons can open that stock. There is no try block here, so
	 * exceptions reach the caller.
	 */
	public MyDialog(Context con, CanvasInterface view, final int m_nAction, String title, String message, String stockcode)
	{
		if(Pub.IsStringEmpty(message))return;
		
		this.view = view;
		this.m_nAction = m_nAction;
		this.m_sErrorStockCode = stockcode;
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setIcon(0);
		// With no title given, NEWS_ERROR_DIALOG and NEWS_WCCOPY_DIALOG get their own fixed
		// titles, and other actions use Rc's default title.
		if(Pub.IsStringEmpty(title))
		{
			if(m_nAction == NEWS_ERROR_DIALOG)
			{
				title = "预警";
			}else if(m_nAction == NEWS_WCCOPY_DIALOG)
			{
				title = "炒跟";
			}else
			{
				title = Rc.GetIns().m_sDialogTitle;
			}
		}
		builder.setTitle(title);
		// NEWS_ERROR_DIALOG gets one button that opens the stock through mYesClick.
		// NEWS_WCCOPY_DIALOG also gets 跟 on mNoClick, which onDialogClick sends to
		// ChaoGenTradeStock rather than ChangeStock. Every action gets 关闭 on mCancelClick.
		if(m_nAction == NEWS_ERROR_DIALOG)
		{
			builder.setPositiveButton("进入个股", mYesClick);
		}else if(m_nAction == NEWS_WCCOPY_DIALOG)
		{
			builder.setPositiveButton("跟", mNoClick);
			builder.setNeutralButton("进入个股", mYesClick);
		}
		builder.setNegativeButton("关闭", mCancelClick);
		ScrollView pScrollView = new ScrollView(con);
		pScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		m_pTextView = new TextView(con);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		m_pTextView.setLayoutParams(params);
		// setTextSize takes scaled pixels and setPadding takes raw pixels; these are the same
		// values that showDialog uses.
		m_pTextView.setTextSize(18);
		m_pTextView.setText(message);
		m_pTextView.setTextColor(Pub.fontColor);
		m_pTextView.setPadding(15, 10, 15, 10);
		pScrollView.addView(m_pTextView);
		
		alertDialog = builder.create();
		alertDialog.setView(pScrollView);
		if(m_nAction == PUSH_DIALOG)
		{
			alertDialog.setCancelable(false);
		}
		alertDialog.show();
	}
	
	/**
	 * List picker. Tapping an item passes its zero-based index to the view through
	 * DealSelectDialog, and a plain item list closes the dialog on tap.
	 */
	public MyDialog(Context con, CanvasInterface view, final int botton, String title, String[] items)
	{
		if(items == null || items.length <= 0)
			return;
		this.view = view;
		this.m_nAction = botton;
		AlertDialog.Builder dialog = new AlertDialog.Builder(con);
		dialog.setItems(items, new DialogInterface.OnClickListener() 
		{  
            public void onClick(DialogInterface dialog, int which) 
            { 
            	DealSelectDialog(which);
            }
        });
		dialog.setTitle(title);
		// show() below builds a fresh dialog from the builder, so the setCancelable call after
		// this line still applies.
		dialog.create();
		if(m_nAction == PUSH_DIALOG)
		{
			dialog.setCancelable(false);
		}
		// Showing is skipped for an Activity that is already finishing, since its window can no
		// longer host a dialog. Any other Context shows directly.
		if(con instanceof Activity)
		{
			if(!((Activity)con).isFinishing())
				dialog.show();
		}else
			dialog.show();
	}
	
	/**
	 * Single-choice variant. position marks the pre-checked item (-1 checks none). Each tap
	 * reports its index through DealSelectDialog while the list stays open until 取消.
	 */
	public MyDialog(Context con, CanvasInterface view, final int botton, String title, String[] items, int position)
	{
		if(items == null || items.length <= 0)
			return;
		this.view = view;
		this.m_nAction = botton;
		AlertDialog.Builder dialog = new AlertDialog.Builder(con);
		dialog.setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() 
		{  
            public void onClick(DialogInterface dialog, int which) 
            { 
            	DealSelectDialog(which);
            }
        });
		dialog.setTitle(title);
		dialog.setNeutralButton("取消", mCancelClick);
		dialog.create();
		if(m_nAction == PUSH_DIALOG)
		{
			dialog.setCancelable(false);
		}
		dialog.show();
	}
	
	/**
	 * Input prompt whose body depends on m_nAction. RequestEditQS gets a numeric field,
	 * RequestQSPushFrequency a numeric interval field, and RequestQSPushTime two tappable time
	 * fields; any other action gets an empty body. 确定 hands the value to the view through
	 * onDialogClick.
	 */
	public MyDialog(final Context con, CanvasInterface view, boolean ShowKeyBoard, final int m_nAction, String title, String defaultText)
	{
		try
		{
			this.view = view;
			
			this.m_nAction = m_nAction;
			AlertDialog.Builder dialog = new AlertDialog.Builder(con);
			dialog.setTitle(Pub.IsStringEmpty(title)?"请输入":title); 
			
			LinearLayout linearlayout = new LinearLayout(con);
			linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			linearlayout.setGravity(Gravity.CENTER);
			linearlayout.setPadding(5, 0, 5, 0);
			linearlayout.setOrientation(LinearLayout.VERTICAL);
			if(this.m_nAction == RequestEditQS)
			{
				pEditText = new EditText(con);
				pEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				pEditText.setText(defaultText);
				pEditText.setGravity(Gravity.LEFT);
				pEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				pEditText.addTextChangedListener(new TextWatcher() 
				{
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) 
					{
						
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) { 
					}
					
					@Override
					public void afterTextChanged(Editable s) 
					{
						
					}
				});
				linearlayout.addView(pEditText);
			} else if(this.m_nAction == RequestQSPushFrequency)
			{
				pEditText = new EditText(con);
				pEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				pEditText.setHint("推送间隔(分钟)");
				pEditText.setText(defaultText);
				pEditText.setGravity(Gravity.LEFT);
				pEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Checks the text after every edit. An out-of-range value opens a separate alert
				// with action 0 and btype -1, which gives it no buttons. Typing 0 warns that the
				// interval must be above 1, typing 12 warns it must be below 10, and typing 5
				// passes silently.
				pEditText.addTextChangedListener(new TextWatcher() 
				{
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) 
					{
						
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) { 
					}
					
					@Override
					public void afterTextChanged(Editable s) 
					{
						String str = pEditText.getText().toString();
						int value = Pub.parseInt(str);
						if(!Pub.IsStringEmpty(str) && value < 1)
						{
							new MyDialog(con, view, 0, "", "推送间隔必须大于1分钟", -1);
						}else if(value>10)
						{
							new MyDialog(con, view, 0, "", "推送间隔必须小于10分钟", -1);
						}
						
					}
				});
				linearlayout.addView(pEditText);
			}else if(this.m_nAction == RequestQSPushTime)
			{
				// defaultText is read as start-end, each part ending in a separator and two minute
				// digits. For 09:30-15:00 the dash is at index 5; the start gives hour 9 from 09
				// and minute 30, and the end gives 15 and 0. A missing dash, or one at index 0,
				// leaves all four values at 0. A null defaultText throws and is caught below, so
				// no dialog appears.
				int indexof = defaultText.indexOf("-");
				if(indexof > 0)
				{
					String starttime = defaultText.substring(0,indexof);
					if(starttime.length() >= 3)
					{
						starthour = Pub.parseInt(starttime.substring(0,starttime.length()-3));
						startmin = Pub.parseInt(starttime.substring(starttime.length()-3+1,starttime.length()));
					}
					String endtime = defaultText.substring(indexof+1,defaultText.length());
					if(endtime.length() >= 3)
					{
						endhour = Pub.parseInt(endtime.substring(0,endtime.length()-3));
						endmin = Pub.parseInt(endtime.substring(endtime.length()-3+1,endtime.length()));
					}
				}
				// Pixel width for 120 dp, used by every label and time field in this prompt.
				int weight = Rc.GetIns().Dip2Pix(120);
				LayoutBase base = (LayoutBase) view;
				{
					LinearLayout pLayoutLable1 = new LinearLayout(con);
					pLayoutLable1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
					pLayoutLable1.setGravity(Gravity.CENTER);
					TextView pTextView1 = base.newTextView("起始时间", -1, base.record.m_nMainFont, weight, 0);
					pTextView1.setGravity(Gravity.LEFT);
					pLayoutLable1.addView(pTextView1);
					TextView pTextView2 = base.newTextView("结束时间", -1, base.record.m_nMainFont, weight, 0);
					pTextView2.setGravity(Gravity.LEFT);
					pLayoutLable1.addView(pTextView2);
					linearlayout.addView(pLayoutLable1);
				}
				{
					LinearLayout pLayoutLable2 = new LinearLayout(con);
					pLayoutLable2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					pLayoutLable2.setOrientation(LinearLayout.HORIZONTAL);
					pLayoutLable2.setGravity(Gravity.CENTER);
					pTextView = base.newTextView("", -1, base.record.m_nMainFont,weight,base.record.m_nMainFont);
					pTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
					pTextView.setGravity(Gravity.LEFT);
					pTextView.setText(formatInTime(starthour,startmin));
					// Tapping opens a 24-hour TimePickerDialog seeded with the current start time.
					// The chosen time updates both the label and starthour/startmin, which
					// onDialogClick later joins into the result.
					pTextView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View view) 
						{
							new TimePickerDialog(con, new TimePickerDialog.OnTimeSetListener()
							{
								@Override
								public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
									pTextView.setText((formatInTime(hourOfDay,minute )));
									
									starthour=hourOfDay;
									startmin=minute;
									
								}
							}, starthour, startmin, true).show();
						}
					});
					
					pLayoutLable2.addView(pTextView);
					pTextView2 = base.newTextView("", -1, base.record.m_nMainFont,weight,base.record.m_nMainFont);
					pTextView2.setBackgroundDrawable(Pub.SpinnerDefBg);
					pTextView2.setGravity(Gravity.LEFT);
					pTextView2.setText(formatInTime(endhour,endmin));
					// Same as the start field, but it reads and writes endhour and endmin.
					pTextView2.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View view) 
						{
							new TimePickerDialog(con, new TimePickerDialog.OnTimeSetListener() {
								@Override
								public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
									pTextView2.setText((formatInTime(hourOfDay,minute)));
									
									endhour=hourOfDay;
									endmin=minute;
								}
							}, endhour, endmin, true).show();
						}
					});
					
					pLayoutLable2.addView(pTextView2);
					linearlayout.addView(pLayoutLable2);
				}
			}
			
			dialog.setView(linearlayout);
			dialog.setPositiveButton("确定", mYesClick);
			dialog.setNeutralButton("取消", mCancelClick);
			dialog.create();
			// PUSH_DIALOG and RequestEditQS prompts cannot be cancelled, so they close only
			// through 确定 or 取消.
			if(m_nAction == PUSH_DIALOG || m_nAction == RequestEditQS)
			{
				dialog.setCancelable(false);
			}
			dialog.show();					
			}catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}	
	}
	
	/**
	 * Zero-pads each part to two digits: 9 and 5 give 09:05, and 14 and 30 give 14:30. Only values
	 * below 10 get a leading 0, so a negative value is printed unpadded.
	 */
	public String formatInTime(int hour, int minute) 
	{
		String temp ="";
		temp += hour < 10 ? "0" + hour : hour;
		temp += ":";
		temp += minute < 10 ? "0" + minute : minute;
		return temp;

	}	
	
	/**
	 * Selected time range for the push-time prompt. Field initializers run before any constructor
	 * body, so placing these after the constructors does not reset the values parsed there.
	 */
	int starthour = 0;
	int startmin = 0;
	int endhour = 0;
	int endmin = 0;
	
	/**
	 * One-based position in the paged viewer, where 1 is the first queued message; removeAll sets
	 * it to -1.
	 */
	private int m_nIndex;
	/**
	 * Parallel queues for the paged viewer: entry i of each holds one message, its title and its
	 * stock code. They are indexed with the same m_nIndex, so all three must stay the same length.
	 */
	private Vector<String> m_vMessage = new Vector<String>();
	private Vector<String> m_vTitle = new Vector<String>();
	private Vector<String> m_vStockCode = new Vector<String>();
	String m_Str;
	public String m_sErrorTitle;
	public String m_sErrorContent;
	public int m_sErrorType;
	/**
	 * Steps back with wrap-around: with 3 messages, index 1 becomes 0 and wraps to 3. Clearing
	 * mShowing, declared in android.app.Dialog, makes the dismiss that follows a button click do
	 * nothing. The viewer therefore stays open while showValue shows the new entry.
	 */
	private DialogInterface.OnClickListener before = new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int which) 
		{
			m_nIndex--;
			if (m_nIndex < 1) 
				m_nIndex = m_vMessage.size();
			try 
			{ 
			    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing"); 
			    field.setAccessible(true); 
			    field.set(dialog, false); 
			} catch (Exception e) 
			{ 
				TztLog.e("error", TztLog.getStackTraceString(e));
			} 
			showValue();
		}
	};

	/**
	 * Steps forward with wrap-around: with 3 messages, index 3 becomes 4 and wraps to 1. mShowing
	 * is cleared for the same reason as in before.
	 */
	private DialogInterface.OnClickListener next = new android.content.DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int which) 
		{
			m_nIndex++;
			if (m_nIndex > m_vMessage.size()) 
				m_nIndex = 1;
			
			try 
			{ 
			    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing"); 
			    field.setAccessible(true);
			    field.set(dialog, false);
			} catch (Exception e) 
			{ 
				TztLog.e("error", TztLog.getStackTraceString(e));
			} 
			showValue();
		}
	};

	/**
	 * Sets mShowing back to true so cancel() really closes the dialog after before or next cleared
	 * it, then empties the queues. If the reflection throws, removeAll is skipped, but the dialog
	 * is still cancelled.
	 */
	private DialogInterface.OnClickListener close = new android.content.DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int which) 
		{
			try 
			{ 
			    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing"); 
			    field.setAccessible(true);
			    field.set(dialog, true);
			    removeAll();
			} catch (Exception e) 
			{ 
				TztLog.e("error", TztLog.getStackTraceString(e));
			} 
			dialog.cancel();
		}
	};

	/**
	 * Shows entry m_nIndex-1 with the title followed by (index/total); the third of five messages
	 * reads title(3/5). It writes to m_pTextView when one exists and to the AlertDialog's own
	 * message otherwise.
	 */
	private void showValue() 
	{
		String title = m_vTitle.elementAt(m_nIndex - 1);
		alertDialog.setTitle(title + "(" + m_nIndex + "/" + m_vTitle.size() + ")");
		
		if(m_pTextView == null) 
		{
			alertDialog.setMessage(m_vMessage.elementAt(m_nIndex - 1));
		}else 
		{
			m_pTextView.setText(m_vMessage.elementAt(m_nIndex - 1));
		}
	}

	/**
	 * Opens the paged viewer at the last queued message; an empty queue shows nothing. The
	 * positive button goes back and the negative one goes forward.
	 */
	public void showDialog(final Context con) 
	{
		m_nIndex = m_vMessage.size();
		if (m_nIndex <= 0)
			return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setIcon(0);
		builder.setNeutralButton("关闭", close);
		builder.setPositiveButton("上一条", before);
		builder.setNegativeButton("下一条", next);
		
		ScrollView pScrollView = new ScrollView(con);
		pScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		m_pTextView = new TextView(con);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		m_pTextView.setLayoutParams(params);
		m_pTextView.setTextSize(18);
		m_pTextView.setTextColor(Pub.fontColor);
		m_pTextView.setPadding(15, 10, 15, 10);
		// Tapping the text opens the current entry's stock; empty codes and codes longer than 6
		// characters are ignored. The static FormBase stock fields are cleared before ChangeStock.
		// mShowing is then set back to true, because before or next may have cleared it, and
		// dismiss would otherwise do nothing.
		m_pTextView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				String stockcode = m_vStockCode.elementAt(m_nIndex - 1);
				if(Pub.IsStringEmpty(stockcode))
					return;
				if(stockcode.length() > 6)
					return;
				FormBase.m_byteStockType = 0;
				FormBase.m_StockCode = "";
				FormBase.m_StockName = "";
				ChangeStock(stockcode);
				try 
				{ 
				    Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing"); 
				    field.setAccessible(true);
				    field.set(alertDialog, true);
				} catch (Exception e) 
				{ 
					TztLog.e("error", TztLog.getStackTraceString(e));
				} 
				alertDialog.dismiss();
			}
		});
		
		pScrollView.addView(m_pTextView);
		
		alertDialog = builder.create();
		alertDialog.setView(pScrollView);
		showValue();
		alertDialog.show();
	}

	/**
	 * For a code that passes Pub.IsNumLetter, stores it as PARAM_STOCKCODE and, on phones,
	 * switches the view to page 2103. The instanceof test is false only when view is null.
	 */
	protected void ChaoGenTradeStock(String stockcode)
	{
		if(!Pub.IsStringEmpty(stockcode) && Pub.IsNumLetter(stockcode))
		{
			TztDealPassParam.SetParam("PARAM_STOCKCODE", stockcode);
			if(view instanceof CanvasInterface && Rc.cfg.IsPhone)
			{
				view.ChangePage(2103, true);
			}
		}
	}
	
	/**
	 * Reports a list selection as value with an empty string. Since the field's type is
	 * CanvasInterface, the instanceof check fails only when view is null.
	 */
	protected void DealSelectDialog(int value)
	{
		if(view instanceof CanvasInterface)
		{
			view.DealDialogAction(this.m_nAction, value, "");
		}
	}
	
	/**
	 * Central result handler. Yes is routed by m_nAction: picker and input actions hand their
	 * value to the view, alert actions open the stock, the share action forwards m_Str, and
	 * anything else is reported as DealDialogAction with 23. Other buttons report 4 to a FormBase
	 * or LayoutBase view. The exception is 跟 on NEWS_WCCOPY_DIALOG, which opens trading for the
	 * stored stock.
	 */
	protected void onDialogClick(DialogInterface dialog, int which)
	{
		if(m_bDismissed)
		{
			return;
		}
		m_bDismissed = true; 
		if(which == MyDialog.ActionDlg_Yes)
		{
			switch(m_nAction)
			{
			// This goes to the relative layout of the view's callback rather than to view itself,
			// so view must be a LayoutBase with m_pCallBack set.
			case MyDialog.SPINNER_DIALOG:
				((LayoutBase)view).m_pCallBack.getTztRelativeLayout().DealDialogAction(m_nAction, 23, "");
				break;
			case MyDialog.RequestEditQS:
			case MyDialog.RequestQSPushFrequency:
				// With no input field the click is dropped, although m_bDismissed is already set.
				if(pEditText == null)return;
				final String value = pEditText.getText().toString();
				view.setValueFormDialog(m_nAction, value, 23);
				break;
			// The result has the form start-end, for example 09:30-15:00, the same form the prompt
			// parses as its default text.
			case MyDialog.RequestQSPushTime:
				// Passed on as "HH:MM-HH:MM", the form the dialog reads its default text in.
				view.setValueFormDialog(m_nAction, formatInTime(starthour,startmin) + "-" + formatInTime(endhour,endmin), 23);
				break;
			
			case MyDialog.NEWS_ERROR_DIALOG:
			case MyDialog.NEWS_WCCOPY_DIALOG:
	    	{
	    		// Uses the code captured by the stock-alert constructor; an empty code returns
	    		// before any dismiss. mShowing is forced to true before dismiss for the same
	    		// reason as in the paged viewer.
	    		String stockcode = m_sErrorStockCode;
	    		if(Pub.IsStringEmpty(stockcode))return;
	    		FormBase.m_byteStockType = 0;
				FormBase.m_StockCode = "";
				FormBase.m_StockName = "";
				ChangeStock(stockcode);
				if(dialog != null)
				{
					try 
					{ 
					    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing"); 
					    field.setAccessible(true);
					    field.set(dialog, true);
					} catch (Exception e) 
					{ 
						TztLog.e("error", TztLog.getStackTraceString(e));
					} 
					dialog.dismiss();
				}
	    	}
		        break;
			// Relies on pCheckBox1 and pEditText from the share form. Here remark= is appended
			// with no line break, and the remark text is always included.
			case MyDialog.RequestChaoGenShare://炒跟分享
				if (pCheckBox1.isChecked()) 
				{
					m_Str = m_Str + "remark=" + pEditText.getText();
					JYBuyOrSell pJYBuyOrSell = (JYBuyOrSell)view;
					pJYBuyOrSell.setValueFormDialog(m_nAction, true, m_Str);
				}				
				break;
			
			default:
	        	if (view instanceof CanvasInterface)
	        	{
	        		view.DealDialogAction(m_nAction, 23, "");
	        	}
				break;
			}
		}else
		{
			//取消
			if(m_nAction == NEWS_WCCOPY_DIALOG && which == ActionDlg_No)
			{
				String stockcode = m_sErrorStockCode;
				if(!Pub.IsStringEmpty(stockcode))
				{
					FormBase.m_byteStockType = 0;
					FormBase.m_StockCode = "";
					FormBase.m_StockName = "";
					ChaoGenTradeStock(stockcode);
				}
				return;
			}
			
			// Cancel is reported only to FormBase and LayoutBase views; any other view type is not
			// told.
			if(view instanceof FormBase)
			{
				((FormBase)view).DealDialogAction(m_nAction, 4, "");
			}else if(view instanceof LayoutBase)
			{
				((LayoutBase)view).DealDialogAction(m_nAction, 4, "");
			}
		}
	}
	
	/**
	 * Empties all three queues together, keeping them parallel, and marks the index as -1.
	 */
	private void removeAll() 
	{
		m_vMessage.removeAllElements();
		m_vTitle.removeAllElements();
		m_vStockCode.removeAllElements();
		m_nIndex = -1;
	}

	/**
	 * Stock code given to the alert constructor, read when its buttons open the stock.
	 */
	public String m_sErrorStockCode;
	/**
	 * These listeners ignore the Android button id and pass this class's own ActionDlg code, so
	 * onDialogClick sees only 0, 1 or 2.
	 */
	private DialogInterface.OnClickListener mYesClick = new DialogInterface.OnClickListener() 
    {
         @Override
         public void onClick(DialogInterface dialog, int whichButton) 
         {
             onDialogClick(dialog, ActionDlg_Yes);
         }
    };
    private DialogInterface.OnClickListener mNoClick = new DialogInterface.OnClickListener() 
    {
         @Override
         public void onClick(DialogInterface dialog, int whichButton) 
         {
 	        onDialogClick(dialog, ActionDlg_No);
         }
    };
    private DialogInterface.OnClickListener mCancelClick = new DialogInterface.OnClickListener() 
    {
         @Override
         public void onClick(DialogInterface dialog, int whichButton) 
         {
             onDialogClick(dialog, ActionDlg_Cancle);
         }
    };
    /**
     * Closes without calling onDialogClick, so no result reaches the view and m_bDismissed stays
     * false.
     */
    private DialogInterface.OnClickListener mSwitchAccountClk = new DialogInterface.OnClickListener() 
    {
         @Override
         public void onClick(DialogInterface dialog, int whichButton) 
         {
        	 dialog.dismiss();
         }
    };
	/**
	 * For a code that passes Pub.IsNumLetter, resets the current stock through FormBase.ResetStock
	 * with an empty name and type 0, then on phones switches to page 1600. Empty codes and codes
	 * that fail the check are ignored.
	 */
	protected void ChangeStock(String stockcode) 
	{
		
		if (!Pub.IsStringEmpty(stockcode)) 
		{
			if (Pub.IsNumLetter(stockcode)) 
			{
				FormBase.ResetStock(stockcode, "", 0);
				if (view instanceof CanvasInterface && Rc.cfg.IsPhone)
				{
					
					view.ChangePage(1600, true);
				}
			}
		}
	}
	
	
	/**
	 * Private action codes matched against m_nAction; a caller must pass these same numbers to get
	 * their special handling.
	 */
	private final static int RequestChaoGenShare = 928;
	private final static int PUSH_DIALOG = 905;
	private final static int SPINNER_DIALOG =  916;
	private final static int NEWS_ERROR_DIALOG =  927;
	private final static int NEWS_WCCOPY_DIALOG =  929;

	private final static int RequestEditQS = 922;
	private final static int RequestQSPushFrequency = 924;
	private final static int RequestQSPushTime = 923;

	
}
