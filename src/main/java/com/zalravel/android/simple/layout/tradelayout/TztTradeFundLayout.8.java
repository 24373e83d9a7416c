package com.zalravel.android.simple.layout.tradelayout;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.ArrayList;
import java.util.LinkedList;

// Fund trade page: fills the page fields for each page type, sets the page title
// and watches the fund code input.
public class TztTradeFundLayout extends LayoutBase implements TradeInterface
{
	public String m_sCurFundCode = "";
	public String m_sCurCompany = "";
	public String m_sCurCompanyNum = "";
	public String m_sCurDangQianSet = "";
	
	/**
	 * -1 means no entry is selected. It is set only when a typed code is found in
	 * m_AyCanDoFundCodeList.
	 */
	public int 	  m_nSelCanDoFundCodeIndex = -1;
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
	
	/**
	 * Always either 0 or a valid index into m_AyFenHongType.
	 */
	public int m_nSelFenHongTypeIndex = 0;
	public ArrayList<String> m_AyFenHongType = new ArrayList<String>();
	protected boolean m_bTanChuFongXian = false;
	
   public void setDoSomeThingWithPageType()
    {
    	// On IsGjscStyleHq configurations the incoming stock code is dropped unless QuanShangID is
    	// 3800, so every page below starts without a preset code.
    	String sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
		if ( TztQuanShangIDCheck.IsGjscStyleHq() )
		{
			if ( Rc.cfg.QuanShangID != 3800 )
			{
				sStockCode = "";
			}
		}
		
    	// Page types missing here (4252, 4253, 4254, 4261) get a title in setTitle but no field
    	// setup.
    	switch(pageData.m_nPageType)
    	{
    	case 4260://分红设置
    		m_sCurFundCode = sStockCode;
	    	m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
	    	m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
	    	m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
    		break;
    	case 2527://基金开户
    		{
	    		m_sCurFundCode = sStockCode;
		    	m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
		    	m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
		    	m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
	    		View pJjName = findViewWithTag("tradefund_kaihu_jjgsname");
				if ( pJjName instanceof TextView)
				{
					((TextView)pJjName).setOnClickListener(pViewClkLis);
				}
				// The note row is appended after the template's fields. It is skipped for
				// QuanShangID 2800 and 3500.
				if ( Rc.cfg.QuanShangID != 2800 && Rc.cfg.QuanShangID != 3500 )
				{
					LinearLayout layout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),2);
					TextView pTextView = new TextView(getContext());
					pTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					pTextView.setTextSize(record.m_nMainFont);
					pTextView.setTextColor(Pub.getColor(getContext(), "tzt_trade_fund_leble_color"));
					pTextView.setText("注：若您已经在该机构登记过账户，请输入该账户；若未在该机构登记，则请忽略此项。");
					layout.addView(pTextView);
					addView(layout);
				}
				((TextView)pJjName).setText(m_sCurCompany);
				((TextView)findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
    		}
    		break;
    	case 2537://基金开户(已有账户开户)
    		{
	    		m_sCurFundCode = sStockCode;
		    	m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
		    	m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
		    	m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
	    		View pJjName = findViewWithTag("tradefund_kaihu_jjgsname");
				if ( pJjName instanceof TextView)
				{
					((TextView)pJjName).setOnClickListener(pViewClkLis);
				}
				((TextView)pJjName).setText(m_sCurCompany);
				((TextView)findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
    		}
    		break;
    	case 2516://分红方式设置
    		{
	    		m_sCurFundCode = sStockCode;
		    	m_sCurCompany = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY",true);
		    	m_sCurDangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING",true);
		    	m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART",true);
		    	
		    	// The map value is split on "|" into m_AyFenHongType, which the spinner adapter
		    	// below shows directly. If the split yields no items, the spinner is empty.
		    	Pub.split(TztDealSysView.getMapValue("tzttradefund_fenhong_type"), "|", m_AyFenHongType);
		    	
		    	{
		    		View pInfoTextView = findViewWithTag("tradefund_fenhong_jjfenhongtype");
					if ( pInfoTextView instanceof Spinner)
					{
						ArrayAdapter<String> pAdp = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyFenHongType);
						pAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						// The selection is reset to the first entry each time this page type is
						// set up.
						m_nSelFenHongTypeIndex = 0;
						((Spinner)pInfoTextView).setSelection(m_nSelFenHongTypeIndex);
						((Spinner)pInfoTextView).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
						{  
							if ( parent == null )
								return;
							
							// A position outside the list falls back to 0, so
							// m_nSelFenHongTypeIndex always stays a valid index or 0.
							if ( position >= 0 && m_AyFenHongType != null && position < m_AyFenHongType.size() )
							{
								m_nSelFenHongTypeIndex = position;
							}
							else
								m_nSelFenHongTypeIndex = 0;
							
							DoThingWithViewTag(parent, 1, "");                      
						} 
						public void onNothingSelected(AdapterView<?> parent) {} 
						}); 
						((Spinner)pInfoTextView).setAdapter(pAdp);
					}
		    	}
		    	
		    	{
		    		View pKeFenHongText = findViewWithTag("tradefund_fenhong_kefenhong");
					if ( pKeFenHongText instanceof TextView)
					{
						pKeFenHongText.setOnClickListener(pViewClkLis);
						// Passes the fund code as it stood when this page type was set up.
						DoThingWithViewTag(findViewWithTag("tradefund_fenhong_kefenhong"), 2, m_sCurFundCode);
					}
		    	}
		    	
		    	// The company and current setting are written only when non-empty, so the
		    	// template's own text stays otherwise.
		    	if ( !Pub.IsStringEmpty(m_sCurCompany) )
				{
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjname"),2,m_sCurCompany);
				}
				
				if ( !Pub.IsStringEmpty(m_sCurDangQianSet) )
				{
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"),2,m_sCurDangQianSet);
				}
				
				// The spinner background is swapped only for QuanShangID 2103.
				if ( Rc.cfg.QuanShangID == 2103 )
				{
					if ( findViewWithTag("tradefund_fenhong_jjfenhongtype") != null )
						findViewWithTag("tradefund_fenhong_jjfenhongtype").setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
    		}
    		break;
    	case 2501://基金认购
    		{
    			DoThingWithViewTag(findViewWithTag("tradefund_rengou_kerengou"), -1, "");
    			// The code field is handled twice, first with -1 and then with 2 and the incoming
    			// code. Every purchase and redemption case keeps this order.
    			DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), -1, sStockCode);
    			DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), 2, sStockCode);
	    		if ( Rc.cfg.QuanShangID == 2103 )
				{
	    			if ( findViewWithTag("tradefund_rengou_jjcode") != null )
	    				findViewWithTag("tradefund_rengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
	    			
	    			if ( findViewWithTag("tradefund_rengou_jine") != null )
	    				findViewWithTag("tradefund_rengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2502://基金申购
    		{
		    	DoThingWithViewTag(findViewWithTag("tradefund_shengou_kerengou"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), 2, sStockCode);
		    	if ( Rc.cfg.QuanShangID == 2103 )
				{
		    		if ( findViewWithTag("tradefund_shengou_jjcode") != null )
		    			findViewWithTag("tradefund_shengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
		    		
		    		if ( findViewWithTag("tradefund_shengou_jine") != null )
		    			findViewWithTag("tradefund_shengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		
    		break;
    	case 2503://基金赎回
    		{
    			DoThingWithViewTag(findViewWithTag("tradefund_shuhui_kerengou"), -1, "");
    			DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), -1, "");
    			DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), 2, sStockCode);
    			if ( Rc.cfg.QuanShangID == 2103 )
				{
    				if ( findViewWithTag("tradefund_shuhui_jjcode") != null )
    					findViewWithTag("tradefund_shuhui_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
    				
    				if ( findViewWithTag("tradefund_shuhui_jine") != null )
    					findViewWithTag("tradefund_shuhui_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2504://场内基金认购
    		{
	    		DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), -1, "");
	    		DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), 2, sStockCode);
	    		DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), -1, "");
	    		if ( Rc.cfg.QuanShangID == 2103 )
				{
	    			if ( findViewWithTag("tradefundin_rengou_jjcode") != null )
	    				findViewWithTag("tradefundin_rengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
	    			
	    			if ( findViewWithTag("tradefundin_rengou_jine") != null )
	    				findViewWithTag("tradefundin_rengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2505://场内基金申购
    		{
		    	DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), 2, sStockCode);
		    	DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), -1, "");
		    	if ( Rc.cfg.QuanShangID == 2103 )
				{
		    		if ( findViewWithTag("tradefundin_shengou_jjcode") != null )
		    			findViewWithTag("tradefundin_shengou_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
		    		
		    		if ( findViewWithTag("tradefundin_shengou_jine") != null )
		    			findViewWithTag("tradefundin_shengou_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2506://场内基金赎回
    		{
	    		DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), -1, "");
	    		DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), 2, sStockCode);
	    		DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), -1, "");
	    		if ( Rc.cfg.QuanShangID == 2103 )
				{
	    			if ( findViewWithTag("tradefundin_shuhui_jjcode") != null )
	    				findViewWithTag("tradefundin_shuhui_jjcode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
	    			
	    			if ( findViewWithTag("tradefundin_shuhui_jine") != null )
	    				findViewWithTag("tradefundin_shuhui_jine").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
    		}
    		break;
    	case 2517://基金转换
    		{
    			m_sCurFundCode = sStockCode;
    	    	String sAccountCount = TztDealPassParam.GetParam("PARAM_JIJIN_COUNT",true);
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_kezhuanhuan"),-1,"");
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outcode"),2,m_sCurFundCode);
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"),-1,"");
    			// The max count comes from PARAM_JIJIN_COUNT, while the out-code field gets the
    			// incoming fund code.
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_maxcount"),2,sAccountCount);
    			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"),-1,"");
    		}
    		break;
    	case 12725://货币基金认购
    		{
    			DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjcode"), -1, "");
    			DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjcode"), 2, sStockCode);
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_account"), -1, "");
	    		
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_useable"), -1, "");
    		}
    		break;
    	case 12726://货币基金申购
    		{
		    	DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjcode"), -1, "");
		    	DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjcode"), 2, sStockCode);
		    	DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_account"), -1, "");
    		}
    		break;
    	case 12727://货币基金赎回
    		{
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjcode"), -1, "");
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjcode"), 2, sStockCode);
	    		DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_account"), -1, "");
    		}
    		break;
    	default:
    		break;
    	}
    }
	
	@Override
	public void setTitle()
	{
		// A title passed in PARAM_TITLE wins. The table below is used only when it is empty, and
		// an unlisted page type keeps an empty title.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE",true);
		if ( Pub.IsStringEmpty(pageData.m_sTitle) )
    	{
	    	switch(pageData.m_nPageType)
	    	{
	    	case 4260://分红设置
	    		pageData.m_sTitle = "分红设置";
	    		break;
	    	case 2527://基金开户
	    		pageData.m_sTitle = "基金开户";
	    		break;
	    	case 2537://基金开户(已有账户开户)
	    		pageData.m_sTitle = "基金开户(已有账户开户)";
	    		break;
	    	// This page and 4260 share the same title.
	    	case 2516://分红方式设置
	    		pageData.m_sTitle = "分红设置";
	    		break;
	    	case 2501://基金认购
	    		pageData.m_sTitle = "基金认购";
	    		break;
	    	case 2502://基金申购
	    		pageData.m_sTitle = "基金申购";
	    		break;
	    	case 2503://基金赎回
	    		pageData.m_sTitle = "基金赎回";
	    		break;
	    	case 2504://场内基金认购
	    		pageData.m_sTitle = "场内认购";
	    		break;
	    	case 2505://场内基金申购
	    		pageData.m_sTitle = "场内申购";
	    		break;
	    	case 2506://场内基金赎回
	    		pageData.m_sTitle = "场内赎回";
	    		break;
	    	case 4252:
	    		pageData.m_sTitle = "产品认购";
	    		break;
			case 4253:
				pageData.m_sTitle = "产品申购";
	    		break;
			case 4254:
				pageData.m_sTitle = "产品赎回";
	    		break;
	    	case 2517:
	    		pageData.m_sTitle = "基金转换";
	    		break;
	    	case 4261:
	    		pageData.m_sTitle = "紫金开户";
	    		break;
	    	case 12725://货币基金认购
	    		pageData.m_sTitle = "实时货币基金认购";
	    		break;
	    	case 12726://货币基金申购
	    		pageData.m_sTitle = "实时货币基金申购";
	    		break;
	    	case 12727://货币基金赎回
	    		pageData.m_sTitle = "实时货币基金赎回";
	    		break;
	    	default:
	    		break;
	    	}
    	}
		
		// This runs even when the title is still empty.
		setSelfTitle();
	}
	
	/**
	 * Pushes pageData.m_sTitle with empty secondary texts. It does not read PARAM_TITLE again.
	 */
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle,"","");
	}
	
	/**
	 * Watches a fund code input. The lookup, keyboard close and refresh all run from
	 * onTextChanged, so every edit counts, including programmatic setText calls.
	 */
	public void SetTextChange(final EditText pText)
	{
		pText.addTextChangedListener(new TextWatcher()
        {
			@Override
			public void afterTextChanged(Editable editable) {}
			@Override
			public void beforeTextChanged(CharSequence sequence, int start,int count, int after) {}
			@Override
			public void onTextChanged(CharSequence sequence, int start,int before, int count) 
			{
				String oldCode = (String)pText.getTag();
				String newCode = pText.getText().toString();
				
				// A code is handled only once it has at least 6 characters and differs from the
				// current code, or no current code is set yet. Any other text goes to
				// ClearCodeInfo, including a repeat of the current non-empty code. For example,
				// "00001" clears, "000011" is looked up, and a 7th character triggers a new
				// lookup.
				if ( newCode != null && newCode.length() >= 6
						&& ( !newCode.equals(m_sCurFundCode) || Pub.IsStringEmpty(m_sCurFundCode) ) )
                {
					// The flag is reset for every newly accepted code.
					m_bTanChuFongXian = false;
                	// The current code is stored before the filter check, so a rejected code still
                	// becomes current. Retyping the same text then falls to ClearCodeInfo instead
                	// of showing the dialog again.
                	m_sCurFundCode = newCode;
                	
        			if (  Pub.IsNeedFilterQuest(pageData.m_nPageType) && !Rc.IsFundCode(pText.getText().toString(), false) )
                	{
                		
                		startDialog(901, record.m_sDialogTitle, "请输入正确的紫金理财产品代码!", 1);
                		// This return also skips RefreshLayout below.
                		return;
                	}
                	
                	// The stored index changes only when the code is in the list. Otherwise the
                	// previous index is kept.
                	if ( m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0 )
                	{
                		int nIndex = m_AyCanDoFundCodeList.indexOf(m_sCurFundCode);
                		if ( nIndex >= 0 )
                        {
                			m_nSelCanDoFundCodeIndex = nIndex;
                			setCanDoFundData(0);
                        }
                	}
                    // The keyboard is closed before the code is handed to DoThingWithViewTag.
                    record.CloseSysKeyBoard();
                    DoThingWithViewTag(pText,1,m_sCurFundCode);
				} 
				else 
                {
                    ClearCodeInfo();
                }
				RefreshLayout();
			}
		}); 
	}

	@Override
	public boolean ClearTradeData(int nTrendType, int nNeedTip, int nUserChoose)
	{
		// Follow-up data handling runs only when the base class reports that it cleared the data.
		// Otherwise the result is returned unchanged.
		boolean bFlag = super.ClearTradeData(nTrendType, nNeedTip, nUserChoose);
		
		if ( bFlag )
		{
			// The user's choice is passed as the first Req argument, with 0 as the second.
			doDealAfterGetData(new Req(nUserChoose,0,this));
		}
		
		return bFlag;
	}	

	/**
	 * Shared click handler for the company name and the available-dividend fields. It forwards the
	 * clicked view with mode 1 and an empty string, and ignores a null view.
	 */
	public View.OnClickListener pViewClkLis = new View.OnClickListener() 
	{
        public void onClick(View v) 
        {
        	if ( v == null )
				return;
        	
        	DoThingWithViewTag(v,1,"");
        }
	};
}
