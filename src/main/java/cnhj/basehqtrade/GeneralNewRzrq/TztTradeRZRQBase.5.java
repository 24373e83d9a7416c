package cnhj.basehqtrade.GeneralNewRzrq;
import android.view.View;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Each query handler fills these shared column offsets and values from a Req answer. The handlers
 * return true on every path, including empty or incomplete answers.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface
{			
	protected ArrayList<String[]> lsLiuShuiHao;			//负债流水号及申请金额
	
	protected int m_nLshStockNameIndex;;	//负债流水股票名称偏移
	protected int m_nLshStockCodeIndex;		//负债流水股票代码偏移
	protected int m_nStockNameIndex;	//股票名称列索引
	protected int m_nStockCodeIndex;	//股票代码列索引
	protected String m_sStockCode;		//当前股票代码
	
	protected String n_sMaxCount;		//最大可用数量
	protected String m_sChiChangString;	//持仓可用数量
	
	protected boolean m_bShowDialog = false;		//是否弹出对话框
	protected int m_nDebitAmountIndex;		//负债金额列索引
	protected int m_nLiuShuiHaoIndex;		//负债流水号列索引
	
	protected int m_nKYindex;                       //可用数量偏移
	protected int m_nShangQianIndex;		//申请金额/息费合计
	protected String m_nYingHuanShuLiang;	//应还数量
	
	protected String m_sStrMoneyTextValue;	//最大可用金额
	
	protected tztEditText mPriceEditText;
	protected tztEditText mCountEditText;
	protected String m_sVolume;	//委托数量

	protected String lsFuZaiDetail[][];	//负债明细列表
	
	protected int m_nDirection;	//交易方向
	protected int dotValid;
	protected int m_nHKKYindex;                       //可用合约数量偏移
	
	
	public void getQueryInquireStock(Req Req1)throws Exception
	{ 					
		int MaxCount = Req1.Ans.GetInt("MaxCount");
		// With no rows, the max count is cleared and a dialog is shown instead of parsing.
		if(MaxCount<=0)
		{
			n_sMaxCount = "";
			startDialog(901, "", "查无可用标的证券", 1);
			return;
		}	
		
		String Grid = Req1.Ans.GetString("Grid");
		if(Grid == null)
            return;			
			
		m_nKYindex	= Req1.Ans.GetInt("kyindex", -1);
		// StockNumIndex is used when kyindex is absent, and always for QuanShangID 4400 on page
		// 4026.
		if(m_nKYindex < 0 || (Rc.cfg.QuanShangID == 4400 && this.d.m_nPageType == 4026))
			m_nKYindex	= Req1.Ans.GetInt("StockNumIndex", -1);
		
		m_nStockCodeIndex = Req1.Ans.GetInt("stockindex", -1);
		if(m_nStockCodeIndex < 0)
        	m_nStockCodeIndex = Req1.Ans.GetInt("stockcodeindex", -1);	
		
		m_nStockNameIndex = Req1.Ans.GetInt("stocknameindex", -1);
		if(m_nStockNameIndex < 0)
			m_nStockNameIndex = Req1.Ans.GetInt("stockname", -1);
		
		//二维数据表事例(简单的列表包括分割字符)
		String[][] strarrtmp = Req.parseDealInfo(Grid, MaxCount);

		// Row 0 of the parsed table is dropped and rows 1..n-1 are kept, so 4 parsed rows give 3.
		// The copy stores the parsed row arrays themselves, not copies, and its width comes from
		// row 0.
		this.d.m_pDwRect = (String[][])Array.newInstance(String.class, new int[]{strarrtmp.length - 1, strarrtmp[0].length});
		System.arraycopy(strarrtmp, 1, this.d.m_pDwRect, 0, strarrtmp.length - 1);
		///////////////////////////////////得到数据到字串中
		if(!m_bShowDialog)
		{
			for(int i = 0; i < this.d.m_pDwRect.length; i++)
			{
				if(this.d.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode)){
					m_sChiChangString = n_sMaxCount = this.d.m_pDwRect[i][m_nKYindex];
					break;
				}
				else if(Rc.cfg.QuanShangID == 1900)
				{
					n_sMaxCount = "0";
					this.m_sChiChangString = "0";
				}
			}
			// The table is kept in d.m_pDwRect only when m_bShowDialog is true; otherwise it
			// served only this lookup.
			this.d.m_pDwRect = null;
		}
		// An unset or empty held quantity is shown as "0".
		if(Pub.IsStringEmpty(this.m_sChiChangString))
			this.m_sChiChangString = "0";
	}
	
	protected boolean getRZRQ_InquiremarginSituationAction(Req Req)throws Exception
	{
		int rowcount = Req.Ans.GetInt("MaxCount");//取得行数
		if(rowcount <= 0) //不存在记录
			return true;
	
		//直接取得返回的数据表
		String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;			
	
		//二维数据表事例
		String[][] strarr = Req.parseDealInfo(strvalues1, rowcount + 1);
		if(strarr == null || strarr.length <= 1)
			return true;
	
		int fzzjeindex = -1;
		int debitdamountindex = -1;
		int usableindex = -1;
		
		int dwlength = strarr[1].length;
		fzzjeindex = Req.Ans.GetInt("fzzjeindex", -1);
		debitdamountindex = Req.Ans.GetInt("debitamountindex", -1);
		usableindex = Req.Ans.GetInt("usableindex", -1);	
		int s_index = Req.Ans.GetInt("stockcodeindex", -1);
		if(debitdamountindex < 0)
			debitdamountindex = Req.Ans.GetInt("stocknumindex", -1);
		if(s_index < 0)
			s_index = Req.Ans.GetInt("stockindex", -1);		
		
		// Each direction needs its own column to fit row 1's width; otherwise nothing is set.
		if((this.m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) &&(fzzjeindex < 0 || fzzjeindex >= dwlength))
			return true;
		if(this.m_nDirection == 5 && (debitdamountindex < 0 || debitdamountindex >= dwlength))
			return true;
		if(this.m_nDirection == 1 && (usableindex < 0 || usableindex >= dwlength))
			return true;
		
		// The loop does not break, so if several rows carry the stock code, the last one sets the
		// value.
		for(int i = 1; i < strarr.length; i++)
		{
			String[] datarr = strarr[i];
	
			if(!datarr[s_index].equals(m_sStockCode))
				continue;
			if(m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3)
				m_sStrMoneyTextValue = datarr[fzzjeindex];
			else if(m_nDirection == 5)
				m_sStrMoneyTextValue = datarr[debitdamountindex];
			else if(m_nDirection == 1 ||m_nDirection == 2 )// 买入卖出策略
				m_sStrMoneyTextValue  = datarr[usableindex];
			
		}
		return true;
	}
	
	
	
	protected boolean getRzrq_InquireDealBalance(Req Req)throws Exception
	{		
		int rowcount = Req.Ans.GetInt("MaxCount");//取得行数
		if(rowcount <= 0) //不存在记录
			return true;
	
		//直接取得返回的数据表
		String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;

		// Counts carriage returns in the grid. When the count is one more than MaxCount, row 0 is
		// taken as a header and scanning starts at row 1 (nZero = 1); otherwise every row, row 0
		// included, is data. Example: MaxCount 3 with 4 CRs gives rows 1..3.
		int nCurrentRet = Req.CharCount(strvalues1, (char)13);
		
		int nZero = 0;
		if(nCurrentRet == (rowcount + 1))
			nZero = 1;
			
		//二维数据表事例
		String[][] strarr = Req.parseDealInfo(strvalues1, rowcount + 1);
		// The "only a header" exit applies only when a header was detected; without one, a single
		// row is still scanned.
		if(strarr == null ||(nZero != 0 &&strarr.length <= 1))
			return true;
	
		int fzzjeindex = -1;
		int debitdamountindex = -1;
		int usableindex = -1;
		fzzjeindex = Req.Ans.GetInt("fzzjeindex", -1);
		debitdamountindex = Req.Ans.GetInt("debitamountindex", -1);
		
		
		if(Rc.cfg.m_nGuiTaiType == 0 && Req.action == 406)
			usableindex = Req.Ans.GetInt("AssureEnbuyBalance", Req.Ans.GetInt("usableindex", -1));
		else
			usableindex = Req.Ans.GetInt("usableindex", -1);
		
		//***买入卖出的可买，可卖的返回字段
		boolean isMRMC = false;
		// For these configurations, directions 3 and 4 read the CreditBalanceIndex column instead
		// of fzzjeindex.
		if((Rc.cfg.QuanShangID == 2100
				||Rc.cfg.QuanShangID == 2101
				||Rc.cfg.QuanShangID == 3300
				||Rc.cfg.QuanShangID == 2000
				||Rc.cfg.QuanShangID == 4400
				||(this.m_nDirection != 5 &&Rc.cfg.QuanShangID == 2700)))
			isMRMC = true;
		int CreditBalanceIndex = Req.Ans.GetInt("CreditBalanceIndex", -1);
		//***********融资
		if(m_nDirection == 3)
		{
			if(isMRMC == false)
			{
				if(Rc.cfg.QuanShangID == 4000)
					fzzjeindex = Req.Ans.GetInt("fin_enable_quota", -1);
			}
			else
				fzzjeindex = CreditBalanceIndex;
		}
		//***********融券
		else if(m_nDirection == 4)
		{
			if(isMRMC == false)
			{
				if(Rc.cfg.QuanShangID == 4000)
					fzzjeindex = Req.Ans.GetInt("slo_enable_quota", -1);
			}
			else
				fzzjeindex = CreditBalanceIndex;
		}
		else if(this.m_nDirection == 6 ||this.m_nDirection == 5)
		{
			if(Rc.cfg.QuanShangID == 3300
					|| Rc.cfg.QuanShangID == 2000)
			{
				fzzjeindex = Req.Ans.GetInt("CurrentFZIndex", -1);
				if(fzzjeindex < 0)
					fzzjeindex = Req.Ans.GetInt("FZJEINDEX", -1);
			}
		}
		
		// When true, direction 5 reads the fzzjeindex column rather than debitdamountindex.
		boolean nDRType = false; 
		if(Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1502)
			nDRType = true;
		else if(isMRMC)
			nDRType = true;
			
		int StockIndex = Req.Ans.GetInt("StockIndex", -1);
		if(StockIndex < 0)
			StockIndex = Req.Ans.GetInt("StockCodeIndex", -1);
		
		if(m_nDirection == 5 && debitdamountindex < 0 &&(Rc.cfg.QuanShangID == 1600 ||Rc.cfg.QuanShangID == 1602))
			debitdamountindex = Req.Ans.GetInt("StockNumIndex", -1);
		
		if((this.m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) && (fzzjeindex < 0 || fzzjeindex >= strarr[nZero].length))
			return true;
		if(this.m_nDirection == 5 && ((nDRType &&(fzzjeindex < 0 || fzzjeindex >= strarr[nZero].length)) || (!nDRType && (debitdamountindex < 0 || debitdamountindex >= strarr[nZero].length))))
			return true;
		if(this.m_nDirection == 1 && (usableindex < 0 || usableindex >= strarr[nZero].length))
			return true;
		// "--" stays as the shown value when no row matches the current stock code.
		m_sStrMoneyTextValue = "--";
		
		for(int i = nZero; i < strarr.length; i++)
		{
			String[] datarr = strarr[i];
	
			try{
				// A row that throws here (too short, or with a null code) is skipped. With
				// StockIndex < 0 every row counts, and the last row's value wins.
				if(StockIndex >= 0 && !m_sStockCode.equals(datarr[StockIndex]))
					continue;
			}catch(Exception e){
				continue;
			}
			if(m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3)
			{
				if(fzzjeindex >= 0 && fzzjeindex < datarr.length)
					m_sStrMoneyTextValue = datarr[fzzjeindex];
			}
			else if(m_nDirection == 5)
			{
				if(nDRType)
					m_sStrMoneyTextValue = datarr[fzzjeindex];
				else
					m_sStrMoneyTextValue = datarr[debitdamountindex];
				
				// For QuanShangID 1600/1602, the matching row's debit amount is returned right
				// away at 2 decimals, ending the scan.
				if(StockIndex >= 0 && (Rc.cfg.QuanShangID == 1600 ||Rc.cfg.QuanShangID == 1602)
						&& datarr[StockIndex].equals(m_sStockCode)
						&& debitdamountindex > 0 && debitdamountindex < datarr.length)
				{
					m_sStrMoneyTextValue = datarr[debitdamountindex];
					//保留2位小数
					m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
					return true;
	   			}
					
				if(debitdamountindex > 0 && debitdamountindex < datarr.length)
				{
					if(fzzjeindex > 0 && fzzjeindex < datarr.length)
						m_sStrMoneyTextValue = datarr[fzzjeindex];
				}
				else if(debitdamountindex > 0 && debitdamountindex < datarr.length)
					m_sStrMoneyTextValue = datarr[debitdamountindex];
			}
			else if(m_nDirection == 1 ||m_nDirection == 2 )// 买入卖出策略
			{
				if(usableindex > 0 && usableindex < datarr.length)
					m_sStrMoneyTextValue  = datarr[usableindex];
			}	
			//保留2位小数
			m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
		}
		return true;
	}
	
	protected boolean getRzrq_InquireDealBalance_CanDialog(Req Req)throws Exception
	{		
        // The row count is kept in d.m_nMaxCount; with no rows, a "no record" dialog is shown and
        // nothing is parsed.
        this.d.m_nMaxCount = Req.Ans.GetInt("MaxCount");//取得行数

        if(this.d.m_nMaxCount <= 0) //不存在记录
        {
			startDialog(901, "", "查无记录!", 3);
			return true;
        }

		//二维数据表事例
        String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;			

		String[][] strarr = Req.parseDealInfo(strvalues1, this.d.m_nMaxCount);

		this.d.m_pDwRect = (String[][])Array.newInstance(String.class, new int[]{strarr.length - 1, strarr[0].length});
		System.arraycopy(strarr, 1, this.d.m_pDwRect, 0, strarr.length - 1);
		
		if(Rc.cfg.QuanShangID == 3200 && this.d.m_nPageType == 4005 && Req.action == 408)//偿还融券合约查询
		{
			if(this.d.m_pDwRect == null || this.d.m_pDwRect.length <= 0)	//合约查询
				return true;
		}
		else if(this.d.m_pDwRect == null || this.d.m_pDwRect.length < 1)	//合约查询
			return true;
		
		m_nDebitAmountIndex = Req.Ans.GetInt("debitamountindex", -1);//负债金额列
		if(m_nDebitAmountIndex < 0)
			m_nDebitAmountIndex = Req.Ans.GetInt("CurrDebitAmountIndex", -1);
		m_nStockCodeIndex = Req.Ans.GetInt("stockcodeindex", -1);
		m_nStockNameIndex = Req.Ans.GetInt("stockname", -1);
		if(m_nStockNameIndex == -1)
			m_nStockNameIndex = Req.Ans.GetInt("stocknameindex", -1);

		if(m_nDirection == 5 && m_nDebitAmountIndex >= 0 && m_nDebitAmountIndex >= this.d.m_pDwRect[0].length)
			;
		return true;
	}
	
	/*****
	 * 格式化小数点
	 */
	public String getFormatString(String strSource, int nDot)
	{
		String sTmp = "";
		if(!Pub.IsStringEmpty(strSource))
		{		
			int kkk = strSource.indexOf(".");
			if(kkk > 0 &&strSource.length() > (kkk + nDot))
			{
				sTmp = strSource.substring(0,kkk + nDot + 1);
				return sTmp;
			}
		}
		return strSource;
	}
	
	protected boolean getRZRQ_InquireDealEXAction(Req Req)throws Exception
	{
        this.d.m_nMaxCount = Req.Ans.GetInt("MaxCount");//取得行数

		//直接取得返回的数据表
        String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;

        String[][] strarrtmp = Req.parseDealInfo(strvalues1, this.d.m_nMaxCount);

        this.d.m_pDwRect = null;
		// A deleted row is marked with its own index i, which is never 0 because row 0 is skipped,
		// so any non-zero entry means deleted.
		int[] nHasdelete = new int[strarrtmp.length];		//删除行标记
		int nDeleteCount = 0;
		int nOffset = 0;
		int nZJCheckIndex = -1;
		if(Rc.cfg.m_nGuiTaiType == 2 && this.d.m_nPageType == 4004)
        {
			nZJCheckIndex = Req.Ans.GetInt("DRKRCountIndex", -1);
        	//如果可比例行权数量为0 则不显示
			if(nZJCheckIndex >= 0)
			{
	        	for(int i = 1; i < strarrtmp.length; i++)
	        	{
	        		// Only for GuiTaiType 2 on page 4004: rows whose DRKRCountIndex value parses
	        		// to 0 or less are dropped from the displayed table.
	        		int roomMoney = Pub.parseInt(strarrtmp[i][nZJCheckIndex]);
	        		if(roomMoney <= 0)
	        		{
	        			nHasdelete[i] = i;//删除的行数标记
	        			nDeleteCount++;
	        		}
	        			
	        	}
			}
        }
		if(nDeleteCount > 0)
		{
			// The size leaves out the deleted rows and row 0. Example: 5 parsed rows with 2
			// deleted gives 2 rows, filled at i - nOffset - 1.
			String[][] str1 = new String[strarrtmp.length - nDeleteCount - 1][];
			for(int i = 1; i < strarrtmp.length; i++)
			{
				if(nHasdelete[i] != 0)//删除
				{	
					nOffset++;
					continue;
				}
				
				str1[i -  nOffset - 1] = strarrtmp[i];
			}
			this.d.m_pDwRect = str1;
		}
		else
		{
			try{
	        	this.d.m_pDwRect = (String[][])Array.newInstance(String.class, new int[]{strarrtmp.length - 1, strarrtmp[0].length});
				System.arraycopy(strarrtmp, 1, this.d.m_pDwRect, 0, strarrtmp.length - 1);
			}catch(Exception e){
				// If row 0 is missing or the table is empty, the copy throws, and the raw table,
				// with row 0 included, is shown instead.
				this.d.m_pDwRect = strarrtmp;
			}
		}			
		
		//*****************
		try{
			m_nKYindex	= Req.Ans.GetInt("kyindex", -1);
			m_nStockCodeIndex = Req.Ans.GetInt("stockcodeindex", -1);
        	m_nStockNameIndex = Req.Ans.GetInt("stockname", -1);
        	if(m_nStockNameIndex == -1)
				m_nStockNameIndex = Req.Ans.GetInt("stocknameindex", -1);

			if(m_nStockCodeIndex == -1)
				m_nStockCodeIndex = Req.Ans.GetInt("stockindex", -1);
		}catch(Exception ex)
		{}
		
		return true;
	}
	
	//取得负债明细
	protected boolean getRZRQ_InquireDealEXAction418(Req Req)throws Exception
	{
		int rowcount = Req.Ans.GetInt("MaxCount");//取得行数
		
		//直接取得返回的数据表
		String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;
	
		//二维数据表事例
		String[][] strarrtmp = Req.parseDealInfo(strvalues1, rowcount);
	
		this.lsFuZaiDetail = null;
		int[] nHasdelete = new int[strarrtmp.length];		//删除行标记
		int nDeleteCount = 0;
		int nOffset = 0;
		int nZJCheckIndex = -1;
		if(Rc.cfg.m_nGuiTaiType == 2 && d.m_nPageType == 4004)
        {
			nZJCheckIndex = Req.Ans.GetInt("DRKRCountIndex", -1);

			//如果可比例行权数量为0 则不显示
			if(nZJCheckIndex >= 0)
			{
	        	for(int i = 1; i < strarrtmp.length; i++)
	        	{
	        		int roomMoney = Pub.parseInt(strarrtmp[i][nZJCheckIndex]);
	        		if(roomMoney <= 0)
	        		{
	        			nHasdelete[i] = i;//删除的行数标记
	        			nDeleteCount++;
	        		}
	        			
	        	}
			}
        }
		if(nDeleteCount > 0)
		{
			String[][] str1 = new String[strarrtmp.length - nDeleteCount - 1][];
			for(int i = 1; i < strarrtmp.length; i++)
			{
				if(nHasdelete[i] != 0)//删除
				{	
					nOffset++;
					continue;
				}
				
				str1[i -  nOffset - 1] = strarrtmp[i];
			}
			lsFuZaiDetail = str1;
		}
		else
		{
			try{
				lsFuZaiDetail = (String[][])Array.newInstance(String.class, new int[]{strarrtmp.length - 1, strarrtmp[0].length});
				System.arraycopy(strarrtmp, 1, lsFuZaiDetail, 0, strarrtmp.length - 1);
			}catch(Exception e){
				lsFuZaiDetail = strarrtmp;
			}
		}


		//*****************
		try{
			// HKKYIndex falls back to kyindex, then to -1.
			m_nHKKYindex = Req.Ans.GetInt("HKKYIndex", Req.Ans.GetInt("kyindex", -1));
			m_nLshStockCodeIndex = Req.Ans.GetInt("stockcodeindex", -1);
			m_nLshStockNameIndex = Req.Ans.GetInt("stockname", -1);
        	
			if(m_nLshStockNameIndex == -1)
				m_nLshStockNameIndex = Req.Ans.GetInt("stocknameindex", -1);
			if(m_nLshStockCodeIndex == -1)
				m_nLshStockCodeIndex = Req.Ans.GetInt("stockindex", -1);
			
			// The shared stock code and name columns are pointed at this table's columns, so later
			// lookups use this table's layout.
			m_nStockCodeIndex = m_nLshStockCodeIndex;
			m_nStockNameIndex = m_nLshStockNameIndex;
			m_nLiuShuiHaoIndex	= Req.Ans.GetInt("lshindex", Req.Ans.GetInt("FZLSHIndex"));
			// Action 445 takes the fallback amount column from XHJEIndex; other actions take it
			// from TotalSQJE.
			if(Req.action == 445)
				m_nShangQianIndex = Req.Ans.GetInt("SQAmountIndex", Req.Ans.GetInt("XHJEIndex"));
			else
				m_nShangQianIndex = Req.Ans.GetInt("SQAmountIndex", Req.Ans.GetInt("TotalSQJE"));

			// Page 4006 reads the repay quantity from TotalSQJE; other pages read TotalBLSL.
			if(d.m_nPageType == 4006)
				m_nYingHuanShuLiang = Req.Ans.GetString("TotalSQJE");
			else
				m_nYingHuanShuLiang = Req.Ans.GetString("TotalBLSL");
		}
		catch(Exception ex)
		{
			
		}
		return true;
	}

	//取得融资明细
	protected boolean getRZRQ_InquireFinanceMXAction417(Req Req)throws Exception
	{
        this.d.m_nMaxCount = Req.Ans.GetInt("MaxCount");//取得行数
		
		//直接取得返回的数据表
        String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;

        String[][] strarrtmp = Req.parseDealInfo(strvalues1, this.d.m_nMaxCount);

		//二维数据表事例
		try{
			this.d.m_pDwRect = (String[][])Array.newInstance(String.class, new int[]{strarrtmp.length - 1, strarrtmp[0].length});
			System.arraycopy(strarrtmp, 1, this.d.m_pDwRect, 0, strarrtmp.length - 1);
		}catch(Exception e){
			this.d.m_pDwRect  = strarrtmp;
		}

		try{
			m_nLiuShuiHaoIndex	= Req.Ans.GetInt("lshindex", -1);
			m_nShangQianIndex = Req.Ans.GetInt("SQJEIndex", -1);
			for(int i = 0; i < this.d.m_pDwRect.length; i++)
			{
				// Adds one {serial number, amount} pair per row without clearing, so repeated
				// calls accumulate. Any exception stops adding, and pairs already added stay.
				lsLiuShuiHao.add(new String[]{this.d.m_pDwRect[i][m_nLiuShuiHaoIndex], this.d.m_pDwRect[i][m_nShangQianIndex]});
			}
		}
		catch(Exception ex){}
		
		return true;
	}
	
	
	/**
	 * 点击可用数量情况
	 * @param tv
	 */
	protected void SetVolumeByTextViewClick(TextView tv)
	{
		// A click copies the max available count into both m_sVolume and the count field, but only
		// when that count is non-empty and the field exists.
		tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				String sVolumeString = n_sMaxCount;
				if(mCountEditText != null && !Pub.IsStringEmpty(sVolumeString))
				{
					//设置数量
					m_sVolume = sVolumeString;
					mCountEditText.setText(sVolumeString);
				}
			}
		});
	}
	
	//点击价格上下按钮后修正价格到合适的位数
	public void doUpPrice(){
		if(Pub.IsStringEmpty(m_sStockCode))
			return;
		// The price is left unchanged when isShiJiaWeiTuo() is true.
		if(isShiJiaWeiTuo())
			return;
		double douPrice = Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);
		int priceOffset = Pub.getMoveStepValue(mPriceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid]); 
		// The decimal count is the digit count of priceOffset minus one: 100 gives 2 and "%.2f",
		// 1000 gives 3.
		int nLen = ((""+priceOffset).length() - 1);
		// Scales the price to an integer count of priceOffset units. The 0.00001 nudge stops
		// truncation from losing a unit when the product lands a hair low, e.g. 0.57 * 100 =
		// 56.99999999999999.
		int price = (int)(priceOffset * (douPrice+0.00001));
		price = (int)(price + priceOffset/Pub.g_lMulti[dotValid]);

		setPriceEditText(String.format(String.format("%%.%df", nLen), (float)price/priceOffset),"doUpPrice");
		// onFocusChange is called with false after the new text is set, so the field's lose-focus
		// handling runs on the changed price.
		this.onFocusChange(mPriceEditText, false);
		RefreshLayout();
	}
	
	//点击价格上下按钮后修正价格到合适的位数
	public void doDownPrice(){
		if(Pub.IsStringEmpty(m_sStockCode))
			return;
		if(isShiJiaWeiTuo())
			return;
		double douPrice = Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);
		int priceOffset = Pub.getMoveStepValue(mPriceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid]); 
		int nLen = ((""+priceOffset).length() - 1);
		int price = (int)(priceOffset * (douPrice+0.00001));
		price = (int)(price - priceOffset/Pub.g_lMulti[dotValid]);
		// Stepping down never goes below zero.
		if(price < 0)
			price = 0;
		setPriceEditText(String.format(String.format("%%.%df", nLen), (float)price/priceOffset),"doDownPrice");
		this.onFocusChange(mPriceEditText, false);
		RefreshLayout();
	}

}
