package com.zalravel.android.simple.layout.tradelayout;
import android.view.View;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.dlg.MyDialog;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import java.util.ArrayList;
import java.util.LinkedList;

public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
	// 当前选中基金的基金公司代码
	public String m_sCurCompany = "";
	// 当前选中基金的分红设置
	public String m_sCurDangQianSet = "";
	// 当前选中的可做基金索引
	public int m_nSelCanDoFundCodeIndex = -1;
	//维护可做基金代码列表
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
	//维护转入基金列表
	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<String>();
	//维护可做基金对应的基金公司代码
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();
	// 可做基金的当前分红设置列表
	private ArrayList<String> m_AyFenHongCurSet = new ArrayList<String>();
	
	//设置基金当前可做基金代码列表
	public void setCanDoFundData(int nType) {
		View view = null,viewJJMC = null;
		switch (pageData.m_nPageType) {
        case 2501:
        case 4252:// 认购
			view = findViewWithTag("tradefund_rengou_kerengou");
			viewJJMC = findViewWithTag("tradefund_rengou_jjcode");
			break;
        case 2502:
        case 4253:// 申购
			view = findViewWithTag("tradefund_shengou_kerengou");
			viewJJMC = findViewWithTag("tradefund_shengou_jjcode");
			break;
        case 2503:
        case 4254:// 赎回
			view = findViewWithTag("tradefund_shuhui_kerengou");
			viewJJMC = findViewWithTag("tradefund_shuhui_jjcode");
			break;
        case 2504:// 认购账户
        	view = findViewWithTag("tradefundin_rengou_account");
        	viewJJMC = null;
        	// nType -1 skips the name-splitting step at the end of the method, so only the whole
        	// entry is shown.
        	nType = -1;
			break;
        // No view is kept from this lookup; the case falls through, so 2505's view, the null name
        // view and nType -1 apply.
        case 12725:// 货币认购，之后按申购账户处理
            findViewWithTag("tradefundhuobi_ss_rengou_account");
        case 2505:// 申购账户
        	view = findViewWithTag("tradefundin_shengou_account");
        	viewJJMC = null;
        	nType = -1;
			break;
        // Same here: the lookup result is dropped, and 2506's views and nType 1 are used.
        case 12726:// 货币 申购，之后按赎回账户处理
            findViewWithTag("tradefundhuobi_ss_shengou_account");
        case 2506:// 赎回账户
        	view = findViewWithTag("tradefundin_shuhui_account");
			nType = 1;
			viewJJMC = findViewWithTag("tradefundin_shuhui_keyongjine");
			break;
        case 2516:
        case 4260:// 分红
        	view = findViewWithTag("tradefund_fenhong_kefenhong");
        	viewJJMC = findViewWithTag("tradefund_fenhong_jjname");
        	if (m_AyFenHongCurSet != null && m_AyFenHongCurSet.size() > 0) {
        		// m_nSelCanDoFundCodeIndex must be valid for this list, the fund code list and the
        		// company list, which share one indexing.
        		m_sCurDangQianSet = m_AyFenHongCurSet.get(m_nSelCanDoFundCodeIndex);
        		if (m_sCurDangQianSet == null)
                    m_sCurDangQianSet = "";
                DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
			}
        	if (view != null && view instanceof TextView) {
        		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
        			String strCurJJCode = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
        			if (strCurJJCode == null)
        				strCurJJCode = "";
        			// An entry like "(000001)ABC" puts "000001" in view and "ABC" in viewJJMC.
        			if (strCurJJCode.indexOf("(") == 0 && strCurJJCode.indexOf(")") > 0)
        				DoThingWithViewTag(view, 2, strCurJJCode.substring(strCurJJCode.indexOf("(") + 1, strCurJJCode.indexOf(")")));
        			else
        				DoThingWithViewTag(view, 2, strCurJJCode);
        			// With no ")", indexOf gives -1, so substring(0) shows the whole entry as the
        			// name.
        			DoThingWithViewTag(viewJJMC, 2, strCurJJCode.substring(strCurJJCode.indexOf(")") + 1));
        			
        			if (pageData.m_nPageType == 2516) {
        				if (m_AyZhuanChuCodeGSDM != null) {
        					m_sCurCompany = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
        				}
        				
        				// The background request 149 is sent only for page 2516 with counter type
        				// 2; 4260 never sends it.
        				if (Rc.cfg.m_nGuiTaiType == 2) {
        					Req fundreq = new Req(149, 1, this);
        					fundreq.IsBg = true;
        					fundreq.sendData();
        				}
        			}
        		}
        		else {
        			// 重置操作
        			DoThingWithViewTag(view, 2, "");
        		}
        	}
        	// The dividend case does its own display, so it returns here and the shared handling
        	// below never runs for it.
        	return;
        case 2517:// 转换
        	view = findViewWithTag("tradefund_zhuanhuan_kezhuanhuan");
        	viewJJMC = findViewWithTag("tradefund_zhuanhuan_outcode");
        	DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 1, "");
        	break;
        case 2527:// 开户账户
        case 2537:
        case 4261:// 基金公司开户
            view = findViewWithTag("tradefund_kaihu_jjgsname");
            viewJJMC = findViewWithTag("tradefund_kaihu_jjgscode");
            break;
        case 12727:// 货币 赎回
            view = findViewWithTag("tradefundhuobi_ss_shuhui_account");
            viewJJMC = findViewWithTag("tradefundhuobi_ss_shuhui_keyongjine");
            nType = 1;
            break;        
        default:
        	viewJJMC = null;
			break;
		}
		
		if (view != null && view instanceof TextView) {
			if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
				String strCurJJCode = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
				if (strCurJJCode == null)
					strCurJJCode = "";
				DoThingWithViewTag(view, 2, strCurJJCode);
				// Once the entry is split here, strCurJJCode holds only the code for the nType
				// check below.
				if (strCurJJCode.indexOf("(") == 0 && strCurJJCode.indexOf(")") > 0) {
					strCurJJCode = strCurJJCode.substring(strCurJJCode.indexOf("(") + 1, strCurJJCode.indexOf(")"));
					DoThingWithViewTag(viewJJMC, 2, strCurJJCode);
				}
				// nType 1 writes the text after ")" in the current strCurJJCode, or all of it when
				// there is none, over what was written above.
				if (nType == 1) {
					int nBegin = strCurJJCode.indexOf(")");
					if (nBegin >= 0) {
						DoThingWithViewTag(viewJJMC, 2, strCurJJCode.substring(nBegin + 1));
					} else {
						DoThingWithViewTag(viewJJMC, 2, strCurJJCode);
					}
				}
			}
			else {
				// 重置操作
				DoThingWithViewTag(view, 2, "");
			}
		}
	}

	//展示可做基金列表
	public void showDialogWithCanDoFund(String strTitle){
		if (strTitle == null)
			strTitle = "";
				
		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
			// 已处理成功 不需要选择
			if (m_AyCanDoFundCodeList.indexOf("处理成功") >= 0)
				return;
			String [] strItems = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
				strItems[i] = m_AyCanDoFundCodeList.get(i);
			}
			 // Both lists use dialog id 909, so the selection comes back through the same handler.
			 new MyDialog(getContext(), this, 909,
			 "选择" + strTitle, strItems);
			resetDialog();
		}
	}
	// 展示转入基金列表
	public void showDialogWithCanDoFundName(String strTitle) {
		if (strTitle == null)
			strTitle = "";
		if (m_AyZhuanRuCodeList != null && m_AyZhuanRuCodeList.size() > 0) {
			String[] strItems = new String[m_AyZhuanRuCodeList.size()];
			for (int i = 0; i < m_AyZhuanRuCodeList.size(); i++) {
				strItems[i] = m_AyZhuanRuCodeList.get(i);
			}
			new MyDialog(getContext(), this, 909, "选择" + strTitle, strItems);
			resetDialog();
		}
	}
	@Override
	public void createBackReq(boolean bPrePage) {
		super.createBackReq(bPrePage);
		createReq(bPrePage);
	}
	
	@Override
    public void onbtnClicked(tztButtonClickStruct obj) {
		switch (obj.m_nAcrion) {
		case 1104:
			//跳转至基金交易界面
			switch (pageData.m_nPageType) {
			case 2501:// 认购
			case 2502:// 申购
				// Only pages 2501 and 2502 with QuanShangID 2000 send request 6030 instead of
				// going to fund trading. Other cases fall through to GoToFundTrade.
				if (Rc.cfg.QuanShangID == 2000) {
					Req BackData = new Req(6030, 1, this);
					BackData.IsBg = false;
					BackData.sendData();
					return;
				}
			default:
				break;
			}
			
			GoToFundTrade();
			break;
		default:
			super.onbtnClicked(obj);
			break;
		}
	}
}
