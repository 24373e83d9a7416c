package com.zalravel.android.simple.layout.tradelayout;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface
{
	/**
	 * 股票代码
	 */
	protected String  m_sStockCode;	
	
	protected String m_tmpStockCode;
	/**
	 * 价格
	 */
	protected String  m_sPrice;	
	/**
	 * 名称
	 */
	protected String  m_sStockName;		
	
	protected String  m_sMaxCanBackValue;	
	/**
	 * 账号列表
	 */
	protected String[][] m_aAccountList;
	/**
	 * 可选股票列表
	 */
	protected String[][] m_aStockList;
	/**
	 * 最大下单数量
	 */
	protected String  n_sMaxCount;
	/**
	 * 买卖种类
	 */
	protected int m_nDirection;
	
	protected int m_nKYindex;
	protected int m_nShangQianIndex;

	protected TextView mMoneyTextView;
	protected TextView mMoneyTextValue;
	
	protected TextView mMoneyBuyTextView;
	protected TextView mMoneyBuyTextValue;
	
	protected LinearLayout mMoneyAndBuyLayout;
	protected String m_sStrMoneyText = "";
	protected String m_sStrMoneyTextValue = "";
	protected String m_sStrMoneyBuyText = "";
	protected String m_sStrMoneyBuyTextValue = "";
	protected String  m_sSumMoney;
	
	protected boolean m_bShowLiuShuiHao = false;
	/**
	 * 股票代码
	 */
	protected tztEditText mStockCodeEditText;
	/**
	 * 数量
	 */
	protected tztEditText mCountEditText;
	
	/**
	 * 是否提到确认页面后退刷新
	 */
	public boolean m_isCreateReqJyRefresh;
	/**
	 * 是否改变委托数量(便于确认页面后退需要)
	 */
	public boolean m_bIsPriceToChangeCount = false;
	
	public boolean queryParse(Req curReq) throws Exception {

		int nCount = curReq.Ans.GetInt("MaxCount");
		
		// A zero or negative MaxCount clears the max count and skips the grid entirely.
		if(nCount <= 0)
		{
			n_sMaxCount = "";
			return true;
		}
		
		String grid = curReq.Ans.GetString("Grid");
		if(grid==null) return true;
		
		// MaxCount only gates parsing. The row count actually used is the number of carriage
		// returns in the grid.
		nCount=Req.CharCount(grid,(char)13);
		
		m_aAccountList = Req.parseDealInfo(grid,nCount);
		
		//去掉表头行
		if(nCount > 1)
		{
			String [][]str = new String[m_aAccountList.length-1][m_aAccountList[0].length];
			System.arraycopy(m_aAccountList, 1, str, 0, m_aAccountList.length-1);
			m_aAccountList = str;
		}
		
		if(Rc.cfg.m_nGuiTaiType==0 || 
				Rc.cfg.m_nGuiTaiType==1 ){
			//指定页面及券商时改为查询担保品持股信息
			if(pageData.m_nPageType==4002||
					pageData.m_nPageType==4006){
				// For these firms, the count is not taken from a grid row. A background request
				// 403 runs instead, with no retry, after remembering the current code and
				// resetting the selection index.
				if((Rc.cfg.QuanShangID == 1500 ||Rc.cfg.QuanShangID == 1502)){
					//保存当前请求的key
					m_tmpStockCode = m_sStockCode;
					
					m_nSelectIndex4 = 0;
					n_sMaxCount = "";
					Req pRequest = new Req(403,1,this,1);
					pRequest.IsRetry = false;
					pRequest.IsBg = true;
					pRequest.sendData();
				}
				else {
					if((m_nSelectIndex1<m_aAccountList.length)){
						if(m_aAccountList!=null&&m_aAccountList.length>0 && m_aAccountList[0]!=null&&m_aAccountList[0].length>1){
							n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
						}
						else{
							m_aAccountList = null;
						}
					}
				}	
			}
			else{
				if((m_nSelectIndex1<m_aAccountList.length)){
					if(m_aAccountList!=null&&m_aAccountList.length>0 && m_aAccountList[0]!=null&&m_aAccountList[0].length>1){
						n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
					}
					else{
						m_aAccountList = null;
					}
				}
			}
		}
		return true;
	}
	protected boolean getEntrustStock(Req curReq)throws Exception {
		//请求委托股票信息出错
		ClearTradeData(2, curReq.errorNo,curReq.action);
		startDialog(902,"" , curReq.errorMsg,1);
		return true;
	}
	/**
	 * 融资融券查询余额
	 * 担保品划转数量
	 * @param curReq
	 * @return
	 */
	protected boolean getQuerySurplusSecuritie(Req curReq)throws Exception
	{
		String temp = curReq.Ans.GetString("BankVolume");
		if(temp!=null){
			m_sSumMoney = temp;
		}
		else{
			m_sSumMoney = "";
		}
		
		String tempStr = curReq.Ans.GetString("BankLsh");
		if(tempStr != null){
			if(m_sSumMoney==null||m_sSumMoney.equals("")){
				m_sSumMoney = tempStr;
			}
			else{
				m_sSumMoney = "";
			}
		}
		else{
			m_sSumMoney = "";
		}
		//保存股票名称
		temp = curReq.Ans.GetString("");
		if(temp!=null)
			m_sStockName = temp;
		else{
			m_sStockName = "";
			m_sPrice = "";
		}
		curReq.Ans.GetString("");
		m_sMaxCanBackValue = curReq.Ans.GetString("");
		return queryParse(curReq);
	}	
	/**
	 * 去掉小数点后的数字串
	 * @param s
	 * @return
	 */
	protected String getValue(String s)
	{
		try {
			// Drops the first '.' only, so "12.34" becomes "1234". Without a '.', indexOf gives
			// -1, substring throws, and null is returned.
			s = s.substring(0, s.indexOf('.'))+s.substring(s.indexOf('.')+1);
			return s;
		} catch (Exception e) {
			return null;
		}
	}	
	/**
	 * 根据前后 获取颜色
	 * @param s
	 * @param n
	 * @return
	 */
	protected int getColor(String s,int n)
	{
		try{
			// The digits are compared as one integer, so n must carry the same decimal scale. For
			// example, "10.50" is compared as 1050. Any parse failure yields the default font
			// color.
			int nColor = Pub.parseInt(getValue(s));
			if(nColor>n)
				return Pub.UpPriceColor;
			else if(nColor<n)
				return Pub.DownPriceColor;
		}
		catch(Exception ex) {
			return Pub.fontColor;
		}
		return Pub.fontColor;
	}
	
	@Override
	public void SetReqErrorMsg(String errorStr, int errCode,Req curReq) {
		
		// A pending send is handled before the error is examined, even when errorStr is empty.
		if(m_bHaveSending) {
			sendData(false, true, 100);
		}

		if(!Pub.IsStringEmpty(errorStr)){					
			//如果是多股乱入
			if(TztErrorNo.isTradeMultiStockErrorNo206010(curReq.errorNo)){
				// A multi-stock result replaces the selectable stock list and skips the error
				// dialog.
				m_aStockList = record.getSelectStock(this.m_pLayoutBase, curReq);
				return;
			}
			else if(curReq.errorNo < 0){
				ClearTradeData(2, curReq.errorNo,curReq.action);
				//需退出交易或特定查询出错时停止刷新
				if(TztErrorNo.IsExitTradeErrorNo(curReq.errorNo) || curReq.action==428
						|| curReq.action==429){
					if (m_bIsPriceToChangeCount) {
						m_bIsPriceToChangeCount=false;

					}
					//停止价格委托刷新线程。
					CancelRefreshStock();
				}
				
				startDialog(903,"" , errorStr,3);
			}
			else{
				showErrorMessage(errorStr, errCode);
			}
		}
	}
	
	@Override
	public void SetReqStockCode() {
		//清空价格
		m_sPrice = "";
		n_sMaxCount = "";
		//取传入的股票代码
		if(this.bHavadSpecifySelLCouponPayments())
		{
			m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
		}
		else
		{
			m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);	
		}
		
		if(mStockCodeEditText!=null) {
			mStockCodeEditText.setText(m_sStockCode);
		}
		
		//有代码时设置输入焦点
		if(!Pub.IsStringEmpty(m_sStockCode)){
			setStockTextChange();
		}
				
	}
	//股票代码改变后设置焦点到数量上
  	public void setStockTextChange() {
  		//设置数量获取焦点
		mCountEditText.setFocusable(true);
		mCountEditText.setFocusableInTouchMode(true);
		mCountEditText.requestFocus();
		
		// Restricts the code field to 6 characters once a code is set. This method assumes both
		// edit fields already exist, since neither is null-checked here.
		mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
	}
  	
	@Override
	public void SetReqDwRect(String array[][], int selectIndex, int kyIndex) {
		//清除环境数据
		ClearTradeData(2, -1,0);
		pageData.m_pDwRect = array;
		m_nSelectIndex4 = selectIndex;
		m_nKYindex = kyIndex;
	}	
	
	/**
	 * @param bsend 为true时发送查询请求，否则刷新标签
	 * @param bclear 是否先清空标签内容
	 */
	protected void setLableValue(boolean bsend, boolean bclear) {	
		if(bclear)
		{
			m_sStrMoneyText="";
			m_sStrMoneyTextValue = "";
			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}
		
		if(!bsend && !bMoneyAndBuyGone()) {
			mMoneyAndBuyLayout.setVisibility(View.VISIBLE);
		}
		int nFunc = -1;
		
		//部分券商的标签显示为负债
		boolean bismaxcanback = Rc.cfg.QuanShangID==1500 ||
				Rc.cfg.QuanShangID==1502 
				|| Rc.cfg.QuanShangID==1501
				|| Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID==2101;
		boolean bIsGone = false;
		// Within each case, later assignments override earlier ones. For example, firm 2100 always
		// ends with the money label set to "保证金".
		switch (m_nDirection)
		{
		case 1:			
			if(bsend) {
				nFunc = 402;
			}
			else {
				m_sStrMoneyText = "资金";
				m_sStrMoneyBuyText = "约买";
				if(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
					m_sStrMoneyText = "保证金";
				}
				else if(Rc.cfg.QuanShangID ==2000 ||
						Rc.cfg.QuanShangID ==3800) {
					m_sStrMoneyBuyText = "可买";
				}
				else if(Rc.cfg.QuanShangID ==3300) {
					m_sStrMoneyBuyText = "可买";
				}
			}
			break;
		case 2:
			if(bsend) {
				nFunc = 402;
			}
			else {
				m_sStrMoneyText = "资金";
				if(Rc.cfg.QuanShangID == 2000) {
					m_sStrMoneyBuyText = "可买";
				}
				else if(Rc.cfg.QuanShangID ==3300) {
					m_sStrMoneyBuyText = "可卖";
				}
				else if(Rc.cfg.QuanShangID ==3800) {
					m_sStrMoneyBuyText = "可用";
				}
				else {
					m_sStrMoneyBuyText = "约卖";
				}
			}
			break;
		case 3:
			if(bsend) {
				nFunc = 406;
			}
			else {
				if(bismaxcanback){
					m_sStrMoneyText = "负债";
				}
				else{
					m_sStrMoneyText = "金额";
				}
				m_sStrMoneyBuyText = "约买";
				
				if(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101
						|| Rc.cfg.QuanShangID == 3300) {
					m_sStrMoneyText = "保证金";
				}
				
				if(Rc.cfg.m_nGuiTaiType == 2){
					if(Rc.cfg.QuanShangID == 3800) {
						m_sStrMoneyBuyText = "可买";
					}
					// With counter type 2, the money label and value are made INVISIBLE, so they
					// still keep their space in the layout.
					bIsGone = true;
				}
				else if(Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyBuyText = "可买";
				}
			}
			break;
		case 4:
			if(bsend) {nFunc = 406;}
			else {
				if(bismaxcanback){
					m_sStrMoneyText = "负债";
				}
				else{
					if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1601
							|| Rc.cfg.QuanShangID == 1602) {
						m_sStrMoneyText = "专户";
					}
					else{
						m_sStrMoneyText = "金额";
					}
					if(Rc.cfg.QuanShangID == 2100) {
						m_sStrMoneyText = "保证金";
					}
				}
				
				if(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
					m_sStrMoneyText = "保证金";
				}
				if(Rc.cfg.m_nGuiTaiType == 2) {
					bIsGone = true;
				}
				if(Rc.cfg.QuanShangID ==2000) {
					m_sStrMoneyBuyText = "可买";
				}
				else if(Rc.cfg.QuanShangID ==3300) {
					m_sStrMoneyBuyText = "可卖";
				}
				else if(Rc.cfg.QuanShangID ==3800) {
					m_sStrMoneyBuyText = "可用";
				}
				else{
					m_sStrMoneyBuyText = "约卖";
				}
			}
			break;
		case 5:
			//显示流水号时从查询结果取值
			if (m_bShowLiuShuiHao) {
				try{
					if(null!=pageData.m_pDwRect){
						if(null!=pageData.m_pDwRect){
							m_sStrMoneyTextValue=pageData.m_pDwRect[m_nSelectIndex4][m_nShangQianIndex];
						}
						else{
							m_sStrMoneyTextValue="0";
						}						
						
						m_pCallBack.getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if(mMoneyTextValue!=null) {
									mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue,2));
								}							
							}
						});
					}
				}
				catch(Exception ex){
					ex.printStackTrace();
				}				
			}

			// When the serial number is shown, a send call falls through to the label branch and
			// sends nothing. nFunc stays -1 for counter type 0 unless the firm uses the liability
			// label or the HuaTai style.
			if(bsend && !m_bShowLiuShuiHao) {
				if(Rc.cfg.m_nGuiTaiType == 1)
					nFunc = 408;
				else if(bismaxcanback){
					nFunc = 406;
				}
				
				if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
					nFunc = 408;
				}
			}
			else {		
				if(Rc.cfg.m_nGuiTaiType == 1) {
					m_sStrMoneyText = "合约";			
				}
				else if(!bismaxcanback && !m_bShowLiuShuiHao){
					if(Rc.cfg.QuanShangID ==3300) {
						m_sStrMoneyText = "负债";
					}
					else {
						m_sStrMoneyText = "合约";
					}
				}
				else {
					m_sStrMoneyText = "负债";
				}
				
				if(Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyText = "需还";
				}
				
				m_sStrMoneyBuyText = "约买";
				if(Rc.cfg.QuanShangID ==2000 ||
						Rc.cfg.QuanShangID == 3800 ||
						Rc.cfg.QuanShangID == 3300) {
					m_sStrMoneyBuyText = "可买";
				}
			}
			break;
		case 6:
			// Firm 3800 never sends here. A send call only sets label strings instead.
			if(bsend && Rc.cfg.QuanShangID != 3800) {
				if(Rc.cfg.QuanShangID ==3300){
					nFunc = 408;		
				}
				else
				{
					nFunc = 406;
				}
			}
			else {
				m_sStrMoneyText = "负债";
				if(Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyText = "需还";
				}
				
				if(Rc.cfg.QuanShangID ==2000) {
					m_sStrMoneyBuyText = "可买";
				}
				else if(Rc.cfg.QuanShangID ==3300) {
					m_sStrMoneyBuyText = "可卖";
				}
				else if(Rc.cfg.QuanShangID ==3800) {
					m_sStrMoneyBuyText = "可用";
				}
				else{
					m_sStrMoneyBuyText = "约卖";
				}
			}
			break;

		default:
			// An unknown direction hides the whole money and buy row.
			if(!bsend) {
				mMoneyAndBuyLayout.setVisibility(View.GONE);
			}
			break;
		}
		
		//如果不是请求
		if(!bsend) {		
			if(bIsGone){
				if(mMoneyTextView!=null){
					mMoneyTextView.setVisibility(View.INVISIBLE);
				}
				
				if(mMoneyTextValue!=null){
					mMoneyTextValue.setVisibility(View.INVISIBLE);
				}
			}else{
				if(mMoneyTextView!=null){
					mMoneyTextView.setText(m_sStrMoneyText);
				}
				
				if(mMoneyTextValue!=null) {
					// Shows "0" rather than blank when a stock code is present but no value has
					// arrived.
					mMoneyTextValue.setText((Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub.IsStringEmpty(m_sStockCode)) ? "0" : m_sStrMoneyTextValue);
				}
				
			}
			
			if(mMoneyBuyTextView!=null){
				mMoneyBuyTextView.setText(m_sStrMoneyBuyText);
			}
			
			if(mMoneyBuyTextValue!=null) {
				mMoneyBuyTextValue.setText(this.formatDanWei(m_sStrMoneyBuyTextValue,2));
				
				SetVolumeByTextViewClick(mMoneyBuyTextValue);
			}
		}
		else {
			// No request is sent while the confirm page's back-refresh flag is set.
			if(nFunc!=-1 && !m_isCreateReqJyRefresh) {
				Req pReq = new Req(nFunc,1,this,1);
				pReq.IsBg = true;
				pReq.sendData();
			}
		}
	}

	/**
	 * 重载 有关闭交易线程时自动处理
	 * @see com.zalravel.android.simple.base.LayoutBase#BackPage()
	 */
	@Override
	public void BackPage() {
		//停止价格委托刷新线程。
		CancelRefreshStock();
		
		super.BackPage();
	}
	
	
}
