package com.zalravel.android.simple.layout.tradelayout;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

/**
 * Trade fund page that builds its form from the page type, optionally adds an agreement panel, and
 * fills fields from passed parameters.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface
{
	private CheckBox isFengXianCePingChecked;
	private TextView m_TopLabelTextView;
	
	@Override
	public void onInit()
	{
		// Clears earlier children so a repeated init does not stack a second form on top of the
		// first.
		removeAllViews();
		// The top label is created only on non-phone configurations, so on phones nothing is added
		// here.
		if(!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		}
		
		if(m_TopLabelTextView != null)
		{
			addView(m_TopLabelTextView);
		}
		
		
		TztDealSysView.OnInitView(this,"",pageData.m_nPageType,record);
		setDoSomeThingWithPageType();
		
		// The agreement panel is added only for page type 2527, and only when QuanShangID is 1300
		// or 3300. It goes after the generated form and before the toolbar, so it sits below the
		// form fields.
		if (Rc.cfg.QuanShangID == 1300) {
        	switch (pageData.m_nPageType) {
			case 2527:
				addTrade_JhjhAndTty_FengXianCePingView();
				break;
				
			default:
				break;
			}
		}else if ((Rc.cfg.QuanShangID == 3300)) {
			if(pageData.m_nPageType == 2527)
			{
				addTrade_JhjhAndTty_FengXianCePingView();
				setTitle();
			}
		}
		TztDealSysView.OnInitToolBar(this,"commonyes",3);
	}
	
	/**
	 * Builds a fixed-height scroll area holding a checkbox row above an embedded web page. The
	 * checkbox always starts unchecked.
	 */
	private void addTrade_JhjhAndTty_FengXianCePingView() {
		LinearLayout fenxianCePingView = new LinearLayout(
				TztTradeFundLayout.this.getContext());
		fenxianCePingView.setOrientation(LinearLayout.HORIZONTAL);
		fenxianCePingView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
		fenxianCePingView.setGravity(Gravity.CENTER_VERTICAL);
		fenxianCePingView.setPadding(record.Dip2Pix(10), record.Dip2Pix(4), 0, 0);
		
		isFengXianCePingChecked = new CheckBox(TztTradeFundLayout.this.getContext());
		isFengXianCePingChecked.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(45), record.Dip2Pix(45)));
		isFengXianCePingChecked.setChecked(false);
		// Removes the default background so only the button drawable is visible.
		isFengXianCePingChecked.setBackgroundDrawable(null);
		isFengXianCePingChecked.setButtonDrawable(Pub.getDrawabelID(getContext(),"tzt_hxsc_loginremaccbox"));
		TextView faxianCePingTextView = newTextView("我已仔细阅读并同意签署", -1, Gravity.CENTER_VERTICAL, -2, 0);
		faxianCePingTextView.setTextColor(Pub.fontColor);
		
		fenxianCePingView.addView(isFengXianCePingChecked);
		fenxianCePingView.addView(faxianCePingTextView);
		TztLog.e("abc",pageData.m_sTitle);
		// The cast assumes that createPage for 4480 returns a WebLayout; any other page class
		// throws ClassCastException here. The width follows the body rectangle.
		WebLayout fenxianCePingWebView = (WebLayout) m_pCallBack.getPageManager().createPage(
				m_pCallBack.getActivity(),m_pCallBack,4480, new CRect(0, 0, m_pBodyRect.right, -2),
				false, false);
		fenxianCePingWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		fenxianCePingWebView.setBackgroundColor(Pub.BgColor);
		
		ScrollView fenxianCePingScrollView = new ScrollView(TztTradeFundLayout.this.getContext());
		fenxianCePingScrollView.setVerticalScrollBarEnabled(false);
		fenxianCePingScrollView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"));
		
		// The height is four line heights, for example 4 × 40 px = 160 px when a line converts to
		// 40 px.
		fenxianCePingScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(record.Dip2Pix(record.m_nLineHeight) * 4) ));
		// A ScrollView takes only one direct child, so the checkbox row and the web page are
		// wrapped in this vertical layout.
		LinearLayout fenxianCePingLinearLayout2 = new LinearLayout(TztTradeFundLayout.this.getContext());
		fenxianCePingLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		fenxianCePingLinearLayout2.setOrientation(LinearLayout.VERTICAL);
		fenxianCePingLinearLayout2.addView(fenxianCePingView);
		fenxianCePingLinearLayout2.addView(fenxianCePingWebView);
		fenxianCePingScrollView.addView(fenxianCePingLinearLayout2);
		addView(fenxianCePingScrollView);
		TztLog.e("abc", pageData.m_sTitle);
	}
	
	public String m_sCurFundCode = "";/*基金代码*/
	public String m_sCurCompany = 	"";/*基金公司*/
	public String m_sCurCompanyNum = ""; /*基金公司编号*/
	public String m_sCurDangQianSet = "";
	/**
	 * Copies passed parameters into the fields of the current page type. Unlisted page types
	 * change nothing.
	 */
	@Override
	public void SetReqStockCode()
	{
		EditText editCodeText = null;
		int nPageType = pageData.m_nPageType;
	    switch(nPageType)
	    {
	    case 2516:
	        m_sCurFundCode = TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
	        m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
            m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
            TextView KeFengHongEditText = (TextView)findViewWithTag("tradefund_fenhong_kefenhong");
	        TextView JJNameEditText = (TextView)findViewWithTag("tradefund_fenhong_jjname");
	        KeFengHongEditText.setText(m_sCurFundCode);
	        JJNameEditText.setText(m_sCurCompany);
	        // The current-setting field is optional in this layout, so it is looked up before
	        // being written.
	        if(findViewWithTag("tradefund_fenhong_jjcurrendset")!=null)
            {
                TextView nowset = (TextView)findViewWithTag("tradefund_fenhong_jjcurrendset");
                nowset.setText(m_sCurDangQianSet);
            }
	        break;
	    case 2501:
	        editCodeText = (EditText)findViewWithTag("tradefund_rengou_jjcode");
	        break;
	    case 2502:
	        editCodeText = (EditText)findViewWithTag("tradefund_shengou_jjcode");
	        break;
	    case 2503:
	        editCodeText = (EditText)findViewWithTag("tradefund_shuhui_jjcode");
	        break;
	    case 2504:
	        editCodeText = (EditText)findViewWithTag("tradefundin_rengou_jjcode");
	        break;
	    case 2505:
	        editCodeText = (EditText)findViewWithTag("tradefundin_shengou_jjcode");
	        break;
	    case 2506:
	        editCodeText = (EditText)findViewWithTag("tradefundin_shuhui_jjcode");
	        break;
	    case 12725:
	        editCodeText = (EditText)findViewWithTag("tradefundhuobi_ss_rengou_jjcode");
	        break;
	    case 12726:
	        editCodeText = (EditText)findViewWithTag("tradefundhuobi_ss_shengou_jjcode");
	        break;
	    case 12727:
	        editCodeText = (EditText)findViewWithTag("tradefundhuobi_ss_shuhui_jjcode");
	        break;
	    case 2527:
	    case 2537:
	        m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
	        m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
	        TextView textView2 = (TextView)findViewWithTag("tradefund_kaihu_jjgsname");
            TextView textView3 = (TextView)findViewWithTag("tradefund_kaihu_jjgscode");
            textView2.setText(m_sCurCompany);
            textView3.setText(m_sCurCompanyNum);

	        break;
        case 2517:
        {
            // The code field may be either a read-only or an editable text view, so it is written
            // through whichever type the tag resolves to.
            View v = findViewWithTag("tradefund_zhuanhuan_outcode");
            if(v instanceof TextView)
                ((TextView)v).setText(TztDealPassParam.GetParam("PARAM_STOCKCODE",true));
            else if(v instanceof EditText)
                ((EditText)v).setText(TztDealPassParam.GetParam("PARAM_STOCKCODE",true));
            EditText txt = (EditText)findViewWithTag("tradefund_zhuanhuan_fene");
            txt.setText(TztDealPassParam.GetParam("PARAM_JIJIN_COUNT",true));
        }
            break;
	    }
	    
	    // Only the cases that look up a code field leave this non-null.
	    if(editCodeText != null)
	        editCodeText.setText(TztDealPassParam.GetParam("PARAM_STOCKCODE",true));
	}

	@Override
	public void SetReqErrorMsg( String sErr, int nBodyFlag, Req req  )
	{
		// Ends the pending-send state before reporting, whether or not a message follows.
		if( m_bHaveSending )
			sendData(false,true,100);
		// An empty error string shows nothing. A negative error number clears trade data and opens
		// a dialog; any other number is shown inline.
		if( !Pub.IsStringEmpty(sErr)  )
		{
			//重要错误，弹出提示
			if( req.errorNo < 0 )
			{
				ClearTradeData(2,req.errorNo,req.action);
				startDialog( 903,"",sErr,3);
			}
			else
				showErrorMessage(sErr,nBodyFlag);
		}
	}
}
