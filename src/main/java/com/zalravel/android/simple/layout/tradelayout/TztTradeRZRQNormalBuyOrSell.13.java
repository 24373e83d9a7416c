package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

// Builds the money, latest/volume, limit-up/limit-down and the three buy/sell ladder rows of a trade panel.
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface
{
	//buy&sell Start
    //买卖档位
    protected TextView mBuySell1Sell1TextView;//卖一
    protected TextView mBuySell1Sell1TextValue;
    protected TextView mBuySell1Sell1TextCount;
    
    protected TextView mBuySell1Buy1TextView;//买一
    protected TextView mBuySell1Buy1TextValue;
    protected LinearLayout mBuySell1Layout;
    protected TextView mBuySell1Buy1TextCount;
    
    protected TextView mBuySell2Sell2TextView;//卖二
    protected TextView mBuySell2Sell2TextValue;
    protected TextView mBuySell2Sell2TextCount;
    
    protected TextView mBuySell2Buy2TextView;//买二
    protected TextView mBuySell2Buy2TextValue;
    protected LinearLayout mBuySell2Layout;
    protected TextView mBuySell2Buy2TextCount;
    
    protected TextView mBuySell3Sell3TextView;//卖三
    protected TextView mBuySell3Sell3TextValue;
    protected TextView mBuySell3Sell3TextCount;
    
    protected TextView mBuySell3Buy3TextView;//买三
    protected TextView mBuySell3Buy3TextValue;
    protected LinearLayout mBuySell3Layout;
	protected TextView mBuySell3Buy3TextCount;
    
    protected LinearLayout mMoneyAndBuyLayout;//这行可用资金
    
    protected TextView mMoneyTextView;//可用资金
    protected TextView mMoneyTextValue;
    
    protected TextView mMoneyBuyTextView;//可买/卖
    protected TextView mMoneyBuyTextValue;
    
    protected LinearLayout mCountAll5Layout;//最新、总量
    
    protected TextView mCountAll5NewTextView;//最新
    protected TextView mCountAll5NewTextValue;   
    protected TextView mCountAll5CountTextView;//总量
    protected TextView mCountAll5CountTextValue;
    
    protected LinearLayout mZhangDieLayout;//涨停、跌停
    
    protected TextView mZhangDieZhangTextView;//涨停
    protected TextView mZhangDieZhangTextValue;    
    protected TextView mZhangDieDieTextView;//跌停
    protected TextView mZhangDieDieTextValue;       

    //买卖Start
	protected void addMoneyOrBuySellCountView(LinearLayout pAddLayout)
	{
	    LinearLayout.LayoutParams layoutTitle = null;
		LinearLayout.LayoutParams layoutTitle2 = null;
		
		int nHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
		// For QuanShangID 2103 every title and value cell in the money row is 100 pixels high; for
		// any other ID it wraps its text.
		if(Rc.cfg.QuanShangID == 2103)
			nHeight = 100;
		
		// This single params object is shared by both title cells, so any later change to it
		// resizes "资金"/"专户"/"应补" and "约买"/"可卖" together.
		layoutTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight);
		layoutTitle2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		// Titles carry no weight and wrap their text, so the two value cells split the rest of the
		// row evenly at weight 2 each.
		layoutTitle2.weight = 2.0f;
	
        //这行可用资金
        mMoneyAndBuyLayout = new LinearLayout(getContext());
        // The id comes from the object's hash code, so it is not fixed between runs; reach this
        // row through the field, not by a constant id.
        mMoneyAndBuyLayout.setId(mMoneyAndBuyLayout.hashCode());
        LinearLayout.LayoutParams layoutList = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        mMoneyAndBuyLayout.setLayoutParams(layoutList); 
        mMoneyAndBuyLayout.setOrientation(LinearLayout.HORIZONTAL);
        mMoneyAndBuyLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // Left padding is three border paddings, bottom is one; with m_nBorderPadding 4 that is 12
        // left and 4 below, with no top or right padding.
        mMoneyAndBuyLayout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        //可用资金
        mMoneyTextView = newTextView(getContext());
        mMoneyTextView.setLayoutParams(layoutTitle);
        mMoneyTextView.setTextSize(record.m_nHqFont);
        String sTitle = "资金";
        // The title stays "资金" for any page type outside 4004 and 4005, including types not listed
        // here.
        if (m_pageData.m_nPageType == 4001 ||m_pageData.m_nPageType == 4002||m_pageData.m_nPageType == 4003||m_pageData.m_nPageType == 4006)
        {
        	sTitle = "资金";
        }
        else if (m_pageData.m_nPageType == 4004)
        {
        	sTitle = "专户";
        }
        else if (m_pageData.m_nPageType == 4005)
        {
        	sTitle = "应补";
        }
        mMoneyTextView.setText(sTitle);
        mMoneyTextView.setGravity(Gravity.CENTER);
        
        mMoneyTextValue = newTextView(getContext());
        mMoneyTextValue.setId(mMoneyTextValue.hashCode());
        mMoneyTextValue.setLayoutParams(layoutTitle2);
        mMoneyTextValue.setTextSize(record.m_nHqFont);
        mMoneyTextValue.setGravity(Gravity.CENTER);
        
        //可买可卖
        mMoneyBuyTextView = newTextView(getContext());
        mMoneyBuyTextView.setLayoutParams(layoutTitle);
        mMoneyBuyTextView.setTextSize(record.m_nHqFont);
        String sTitle2 = "约买";
        // Page types 4002, 4004 and 4006 show "可卖"; any other type, known or not, keeps "约买".
        if (m_pageData.m_nPageType == 4001 ||m_pageData.m_nPageType == 4003||m_pageData.m_nPageType == 4005)
        {
        	sTitle2 = "约买";
        }
        else if (m_pageData.m_nPageType == 4002 ||m_pageData.m_nPageType == 4004||m_pageData.m_nPageType == 4006)
        {
        	sTitle2 = "可卖";
        }
        mMoneyBuyTextView.setText(sTitle2);
        mMoneyBuyTextView.setGravity(Gravity.CENTER);
        
        mMoneyBuyTextValue = newTextView(getContext());
        mMoneyBuyTextValue.setId(mMoneyBuyTextValue.hashCode());
        mMoneyBuyTextValue.setLayoutParams(layoutTitle2);
        mMoneyBuyTextValue.setTextSize(record.m_nHqFont);
        mMoneyBuyTextValue.setGravity(Gravity.CENTER);
        
        // Only QuanShangID 2103 gets the drawable backgrounds, white titles and Pub.UpPriceColor
        // values; other IDs keep the default look of newTextView.
        if(Rc.cfg.QuanShangID == 2103)
        {
        	mMoneyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney1"));
        	mMoneyTextView.setTextColor(Color.WHITE);
        	mMoneyTextValue.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney2"));
        	mMoneyBuyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney1"));
        	mMoneyBuyTextView.setTextColor(Color.WHITE);
        	mMoneyBuyTextValue.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney2"));
        	mMoneyTextValue.setTextColor(Pub.UpPriceColor);
        	mMoneyBuyTextValue.setTextColor(Pub.UpPriceColor);
        }
        
        mMoneyAndBuyLayout.addView(mMoneyTextView);
        mMoneyAndBuyLayout.addView(mMoneyTextValue);
        // The split line sits between the money pair and the buy/sell pair, so the order of these
        // calls decides where it falls.
        mMoneyAndBuyLayout.addView(this.AddSplitLineVerView(false,0));
        mMoneyAndBuyLayout.addView(mMoneyBuyTextView);
        mMoneyAndBuyLayout.addView(mMoneyBuyTextValue);
        
        // Only QuanShangID 2103 closes the row with a trailing split line, to match its boxed
        // cells.
        if(Rc.cfg.QuanShangID == 2103)
        	mMoneyAndBuyLayout.addView(this.AddSplitLineVerView(false,0));
        
        // With a null parent the row goes into this layout itself; otherwise it is added only to
        // the given layout, never to both.
        if(pAddLayout==null)
        	addView(mMoneyAndBuyLayout);
        else
        	pAddLayout.addView(mMoneyAndBuyLayout);
        
        // This runs last, after every view built here has been assigned and the row attached, so
        // it never sees one of these fields still unset.
        setLableValue(false, true);	
	}
	
	/**
	 * This builds the latest/volume row but attaches it nowhere; the caller must add
	 * mCountAll5Layout to a parent or it never shows.
	 */
	protected void AddChild5View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2)
	{
        //最新、总量
        mCountAll5Layout = new LinearLayout(getContext());
        mCountAll5Layout.setId(mCountAll5Layout.hashCode());
        LinearLayout.LayoutParams layoutList = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        mCountAll5Layout.setLayoutParams(layoutList); 
        mCountAll5Layout.setOrientation(LinearLayout.HORIZONTAL);
        mCountAll5Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mCountAll5Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        mCountAll5NewTextView = newTextView(getContext());
        mCountAll5NewTextView.setLayoutParams(layoutTitle);
        mCountAll5NewTextView.setTextSize(record.m_nHqFont);
        mCountAll5NewTextView.setText((String)("最新"));
        mCountAll5NewTextView.setGravity(Gravity.CENTER);
        
        mCountAll5NewTextValue =  new TextView(getContext());
        mCountAll5NewTextValue.setId(mCountAll5NewTextValue.hashCode());
        mCountAll5NewTextValue.setLayoutParams(layoutTitle2);
        mCountAll5NewTextValue.setTextSize(record.m_nHqFont);
        mCountAll5NewTextValue.setGravity(Gravity.CENTER);
        // Only value cells passed to SetPriceByTextViewClick get that handling; the total-volume
        // value below does not.
        SetPriceByTextViewClick(mCountAll5NewTextValue);
        
        mCountAll5CountTextView = newTextView(getContext());
        mCountAll5CountTextView.setLayoutParams(layoutTitle);
        mCountAll5CountTextView.setTextSize(record.m_nHqFont);
        mCountAll5CountTextView.setText("总量");
        mCountAll5CountTextView.setGravity(Gravity.CENTER);
        
        mCountAll5CountTextValue = newTextView(getContext());
        mCountAll5CountTextValue.setId(mCountAll5CountTextValue.hashCode());
        mCountAll5CountTextValue.setLayoutParams(layoutTitle2);
        mCountAll5CountTextValue.setTextSize(record.m_nHqFont);
        mCountAll5CountTextValue.setGravity(Gravity.CENTER);
        
        mCountAll5Layout.addView(mCountAll5NewTextView);
        mCountAll5Layout.addView(mCountAll5NewTextValue);
        mCountAll5Layout.addView(this.AddSplitLineVerView(false,0));
        mCountAll5Layout.addView(mCountAll5CountTextView);
        mCountAll5Layout.addView(mCountAll5CountTextValue);
	}
	
	/**
	 * This builds the limit-up/limit-down row but does not attach it; the caller must add
	 * mZhangDieLayout itself.
	 */
	protected void AddChild6View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2)
	{
        //涨停、跌停
        mZhangDieLayout = new LinearLayout(getContext());
        mZhangDieLayout.setId(mZhangDieLayout.hashCode());
        LinearLayout.LayoutParams layoutList3 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        mZhangDieLayout.setLayoutParams(layoutList3); 
        mZhangDieLayout.setOrientation(LinearLayout.HORIZONTAL);
        mZhangDieLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mZhangDieLayout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        //1
        mZhangDieZhangTextView = newTextView(getContext());
        mZhangDieZhangTextView.setLayoutParams(layoutTitle);
        mZhangDieZhangTextView.setTextSize(record.m_nHqFont);
        mZhangDieZhangTextView.setText((String)("涨停"));
        mZhangDieZhangTextView.setGravity(Gravity.CENTER);
        
        mZhangDieZhangTextValue = new TextView(getContext());
        mZhangDieZhangTextValue.setId(mZhangDieZhangTextValue.hashCode());
        mZhangDieZhangTextValue.setLayoutParams(layoutTitle2);
        mZhangDieZhangTextValue.setTextSize(record.m_nHqFont);
        mZhangDieZhangTextValue.setGravity(Gravity.CENTER);
        // Both limit prices are passed to SetPriceByTextViewClick, the same as the latest price.
        SetPriceByTextViewClick(mZhangDieZhangTextValue);
        
        //2
        mZhangDieDieTextView = newTextView(getContext());
        mZhangDieDieTextView.setLayoutParams(layoutTitle);
        mZhangDieDieTextView.setTextSize(record.m_nHqFont);
        mZhangDieDieTextView.setText((String)("跌停"));
        mZhangDieDieTextView.setGravity(Gravity.CENTER);
        
        mZhangDieDieTextValue = new TextView(getContext());
        mZhangDieDieTextValue.setId(mZhangDieDieTextValue.hashCode());
        mZhangDieDieTextValue.setLayoutParams(layoutTitle2);
        mZhangDieDieTextValue.setTextSize(record.m_nHqFont);
        mZhangDieDieTextValue.setGravity(Gravity.CENTER);
        SetPriceByTextViewClick(mZhangDieDieTextValue);
        
        mZhangDieLayout.addView(mZhangDieZhangTextView);
        mZhangDieLayout.addView(mZhangDieZhangTextValue);
        mZhangDieLayout.addView(this.AddSplitLineVerView(false,0));
        mZhangDieLayout.addView(mZhangDieDieTextView);
        mZhangDieLayout.addView(mZhangDieDieTextValue);
	}
	
	//给定高度的显示
	protected void	AddChild8View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2, LinearLayout.LayoutParams layoutTitle3, int nOneLineHeght)
	{
		mBuySell1Layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutList4 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, nOneLineHeght );
        mBuySell1Layout.setLayoutParams(layoutList4);
        mBuySell1Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell1Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mBuySell1Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        //一档
        mBuySell1Sell1TextView = newTextView(getContext());
        mBuySell1Sell1TextView.setLayoutParams(layoutTitle);
        mBuySell1Sell1TextView.setTextSize(record.m_nHqFont);
        mBuySell1Sell1TextView.setText(("卖一"));
        
        mBuySell1Sell1TextValue =  new TextView(getContext());
        mBuySell1Sell1TextValue.setLayoutParams(layoutTitle2);
        // The price is held to one line so it cannot grow past the fixed nOneLineHeght of the row.
        mBuySell1Sell1TextValue.setSingleLine();
        mBuySell1Sell1TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell1Sell1TextValue);
        
        mBuySell1Sell1TextCount = newTextView(getContext());
        mBuySell1Sell1TextCount.setLayoutParams(layoutTitle3);
        mBuySell1Sell1TextCount.setTextSize(record.m_nHqFont);
        // Counts are centered in the width that layoutTitle3 gives them; the price cells keep the
        // default gravity.
        mBuySell1Sell1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
        
        mBuySell1Buy1TextView = newTextView(getContext());
        mBuySell1Buy1TextView.setLayoutParams(layoutTitle);
        mBuySell1Buy1TextView.setTextSize(record.m_nHqFont);
        mBuySell1Buy1TextView.setText(("买一"));
               
        mBuySell1Buy1TextValue =  new TextView(getContext());
        mBuySell1Buy1TextValue.setLayoutParams(layoutTitle2);
        mBuySell1Buy1TextValue.setSingleLine();
        mBuySell1Buy1TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell1Buy1TextValue);
                
        mBuySell1Buy1TextCount = newTextView(getContext());
        mBuySell1Buy1TextCount.setLayoutParams(layoutTitle3);
        mBuySell1Buy1TextCount.setTextSize(record.m_nHqFont);
        mBuySell1Buy1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
        
        mBuySell1Layout.addView(mBuySell1Sell1TextView);
        mBuySell1Layout.addView(mBuySell1Sell1TextValue);
        mBuySell1Layout.addView(mBuySell1Sell1TextCount); 
         
        // The divider between the sell and buy halves is drawn only when QuanShangID is not 2103,
        // and it is given the row height so it spans the full line.
        if(Rc.cfg.QuanShangID != 2103)
        	mBuySell1Layout.addView(this.AddSplitLineVerView(true,nOneLineHeght));        
        
        mBuySell1Layout.addView(mBuySell1Buy1TextView);
        mBuySell1Layout.addView(mBuySell1Buy1TextValue);
        mBuySell1Layout.addView(mBuySell1Buy1TextCount); 
	}
	
	//给定高度的显示
	protected void	AddChild9View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2, LinearLayout.LayoutParams layoutTitle3, int nOneLineHeght)
	{
		mBuySell2Layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutList5 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, nOneLineHeght );
        mBuySell2Layout.setLayoutParams(layoutList5);
        mBuySell2Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell2Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mBuySell2Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        //二档
        mBuySell2Sell2TextView = newTextView(getContext());
        mBuySell2Sell2TextView.setLayoutParams(layoutTitle);
        mBuySell2Sell2TextView.setTextSize(record.m_nHqFont);
        mBuySell2Sell2TextView.setText(("卖二"));
              
        mBuySell2Sell2TextValue =  new TextView(getContext());
        mBuySell2Sell2TextValue.setLayoutParams(layoutTitle2);
        mBuySell2Sell2TextValue.setSingleLine();
        mBuySell2Sell2TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell2Sell2TextValue);
        
        mBuySell2Sell2TextCount = newTextView(getContext());
        mBuySell2Sell2TextCount.setLayoutParams(layoutTitle3);
        mBuySell2Sell2TextCount.setTextSize(record.m_nHqFont);
        mBuySell2Sell2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
        
        mBuySell2Buy2TextView = newTextView(getContext());
        mBuySell2Buy2TextView.setLayoutParams(layoutTitle);
        mBuySell2Buy2TextView.setTextSize(record.m_nHqFont);
        mBuySell2Buy2TextView.setText(("买二"));
              
        mBuySell2Buy2TextValue =  new TextView(getContext());
        mBuySell2Buy2TextValue.setLayoutParams(layoutTitle2);
        mBuySell2Buy2TextValue.setSingleLine();
        mBuySell2Buy2TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell2Buy2TextValue);
        
        mBuySell2Buy2TextCount = newTextView(getContext());
        mBuySell2Buy2TextCount.setLayoutParams(layoutTitle3);
        mBuySell2Buy2TextCount.setTextSize(record.m_nHqFont);
        mBuySell2Buy2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
           
        mBuySell2Layout.addView(mBuySell2Sell2TextView);
        mBuySell2Layout.addView(mBuySell2Sell2TextValue);
        mBuySell2Layout.addView(mBuySell2Sell2TextCount);
  
        // Same rule as the first row: no middle divider for QuanShangID 2103.
        if(Rc.cfg.QuanShangID != 2103)
        	mBuySell2Layout.addView(this.AddSplitLineVerView(true,nOneLineHeght));
        
        mBuySell2Layout.addView(mBuySell2Buy2TextView);
        mBuySell2Layout.addView(mBuySell2Buy2TextValue); 
        mBuySell2Layout.addView(mBuySell2Buy2TextCount); 
	}
	
	//给定高度的显示
	protected void	AddChild10View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2, LinearLayout.LayoutParams layoutTitle3, int nOneLineHeght)
	{
	    //三档
		mBuySell3Layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutList6 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, nOneLineHeght );
        mBuySell3Layout.setLayoutParams(layoutList6);
        mBuySell3Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell3Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mBuySell3Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        mBuySell3Sell3TextView = newTextView(getContext());
        mBuySell3Sell3TextView.setLayoutParams(layoutTitle);
        mBuySell3Sell3TextView.setTextSize(record.m_nHqFont);
        mBuySell3Sell3TextView.setText("卖三");
               
        mBuySell3Sell3TextValue =  new TextView(getContext());
        mBuySell3Sell3TextValue.setLayoutParams(layoutTitle2);
        mBuySell3Sell3TextValue.setSingleLine();
        mBuySell3Sell3TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell3Sell3TextValue);
        
        mBuySell3Sell3TextCount = newTextView(getContext());
        mBuySell3Sell3TextCount.setLayoutParams(layoutTitle3);
        mBuySell3Sell3TextCount.setTextSize(record.m_nHqFont);
        mBuySell3Sell3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
               
        mBuySell3Buy3TextView = newTextView(getContext());
        mBuySell3Buy3TextView.setLayoutParams(layoutTitle);
        mBuySell3Buy3TextView.setTextSize(record.m_nHqFont);
        mBuySell3Buy3TextView.setText("买三");
               
        mBuySell3Buy3TextValue =  new TextView(getContext());
        mBuySell3Buy3TextValue.setLayoutParams(layoutTitle2);
        mBuySell3Buy3TextValue.setSingleLine();
        mBuySell3Buy3TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell3Buy3TextValue);
               
        mBuySell3Buy3TextCount = newTextView(getContext());
        mBuySell3Buy3TextCount.setLayoutParams(layoutTitle3);
        mBuySell3Buy3TextCount.setTextSize(record.m_nHqFont);
        mBuySell3Buy3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
               
        mBuySell3Layout.addView(mBuySell3Sell3TextView);
        mBuySell3Layout.addView(mBuySell3Sell3TextValue);
        mBuySell3Layout.addView(mBuySell3Sell3TextCount);
              
        // Same rule as the first row: no middle divider for QuanShangID 2103.
        if(Rc.cfg.QuanShangID != 2103)
        	mBuySell3Layout.addView(this.AddSplitLineVerView(true,nOneLineHeght));
        
        mBuySell3Layout.addView(mBuySell3Buy3TextView);
        mBuySell3Layout.addView(mBuySell3Buy3TextValue);
        mBuySell3Layout.addView(mBuySell3Buy3TextCount);
	}
	
}
