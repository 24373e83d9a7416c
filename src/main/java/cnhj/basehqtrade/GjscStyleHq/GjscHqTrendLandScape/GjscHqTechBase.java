/*
 * Draws the panels of a landscape quote chart: a price box, a volume box and a fund-flow box
 * (m_rZjlx, which CalculatRect makes the same object as m_rVolume), with frames, dotted grid
 * lines, column dividers, side labels, time labels, info rows and a crosshair tooltip.
 * CalculatRect derives the panel rectangles from the body size and font height. Each Draw*Frame
 * method rebuilds them lazily when its rectangle is null, which is how doubleTouchResize forces a
 * new layout. The drawing methods share these rectangles with several fields: the nDeltaX/nDeltaY
 * offset, the label array m_sLeftDataLable, the row partition m_nRealTimeLen and the colour array
 * m_infocolor. Incoming data triggers a refresh of the top quote view and then a repaint.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Paint;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTechBase extends FormBase  { 
	
    /**
     * Stock code of the quote being shown; starts empty rather than null.
     */
    public String m_CurrStockCode = ""; 
    public int             m_bLocalStockType;    
    public GjscHqTechLayout pGjscHqTrendLayout;    
    /**
     * Starts at zero; nothing in this class reads or changes it.
     */
    public int         nJunXianCount = 0; 
    public boolean    m_bIsJczb = false;
    public boolean    m_bIsDpcw = false;
    public boolean    m_bIsShowJczb = false;
    public int       m_nSpotsWidth;
    public boolean   m_bGjscKLineStyle;   
    public boolean    m_bShowPanKou;
    
    /**
     * m_rZjlx is set to the same CRect instance as m_rVolume by CalculatRect, so a change to one
     * shows in the other.
     */
    public CRect            m_rVolume,m_rZjlx,m_rPrice,m_rCycle;

    public CRect              m_rIndicateItem[];    
   

	public boolean      m_bReqAllData = true; 
	
	public CRect   []   m_rCyclebtn;		//周期切换按钮     
    
    public int m_nStartPos = 0;
    public int m_nPoints = 2;   	
	/**
	 * Largest volume for the visible range; starts at zero and is not updated in this class.
	 */
	public long m_lMaxVolume = 0; 
	   	
	public long m_lMaxPrice = 0; 
	public long m_lMinPrice = 0; 
	public long m_lKLineMaxPrice = 0;
	public long m_lKLineMinPrice = 0;
  
	public long  m_lTodayOpenPrice ; //当日的开盘价
	public long  m_lYesterdayClosePrice ; //昨日的收盘价
	/**
	 * Top and bottom of the price scale; DrawShowLine interpolates the crosshair price linearly
	 * between these two values.
	 */
	public long  m_lLableMaxPrice = 0;
	public long  m_lLableMinPrice = 0;
	public long  m_lFirstLineClosePrice;
	
	/**
	 * Side labels by slot: 0 to 4 go down the price box, 5 to 7 down the volume box, 8 to 10 down
	 * the fund-flow box.
	 */
	public  String[]  m_sLeftDataLable;
	public final int LeftDataLen = 8;
	/**
	 * Bottom time labels read in pairs, slots 2i and 2i+1 for segment i of m_nQuJianLen.
	 */
	public String      []   m_sBottomDateLable;
	
	public String [][] m_dealinfo;
	public int[] m_infocolor;
	
	public int         m_lMultiples = 0;//价格的放大倍数
	public int         m_lZjlxMultiples = 0;//资金流向的放大倍数
	
  	public int               m_nSelIndex;
	public int               m_nSelXPos;
	public int               m_nTechYPos;     //技术图形Y轴坐标
	public int               nDeltaX;
	public int               nDeltaY;
	/**
	 * Relative lengths of the time segments across the chart width; DrawFrameColLines and
	 * DrawTimeLable divide the width in proportion to them.
	 */
	public int[]                m_nQuJianLen;
	/**
	 * The columns of the ss arrays are split in this order; any columns past the three counts go
	 * to the fund-flow row drawn by DrawZjlxRealTime.
	 */
	public int[]			 m_nRealTimeLen;	//各区数据项的个数：[0]十字线浮动框，[1]价格区上方，[2]量区上方
	public int            m_nMaxCount, m_nAnsCount,m_nEndPos ;		
	public int               m_nVolumeColor,m_nUpPriceColor,m_nDownPriceColor;
	public int               m_nPriceRrameColor;
	public int				m_n5DayColor,m_n10DayColor,m_n20DayColor,m_n30DayColor,m_n40DayColor,m_nPointSize;
	
	public GjscHqTopLayout m_vTopQuote;
	public int     m_nPanKouIndex=-1;
	public int                  m_nPanKouType;	
	public  Image      m_imgIndicatebtn;
	public 	CRect[]  m_rIndicatebtn;
	
	public int mLableColor = 0;
	public int mTimeBgColor;
	
	/**
	 * The layout must be stored before initColor runs, because every colour lookup uses
	 * pGjscHqTrendLayout's context.
	 */
	public GjscHqTechBase(Activity parent,tztRelativeLayout.RootContainerCallBack controller, int nPageType, CRect rc,GjscHqTechLayout pGjscHqTrendLayout2) 
	{
		 super(parent, controller, rc, nPageType, false); 				 
		
		 // Two density-independent pixels converted to device pixels.
		 m_nSpotsWidth = record.Dip2Pix(2);
		 m_bGjscKLineStyle = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isKLineHollow();
		 this.pGjscHqTrendLayout = pGjscHqTrendLayout2;    	
    	 initLeftDataLable();
		 initColor();
    }
    /**
     * Resolves every chart colour once from named resources; a missing layout reference here would
     * throw before any drawing.
     */
    public void initColor()
    {
    	m_nVolumeColor =Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_trendbase_volume_color");
    	m_nUpPriceColor = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_trendbase_upcolor");
    	m_nDownPriceColor = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_trendbase_downcolor");
    	m_nPriceRrameColor = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_gjsctrendbase_frameboder_color");
    	m_n5DayColor  = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_trendbase_Blue_color");
    	m_n10DayColor = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_trendbase_Green_color");
    	m_n20DayColor = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_trendbase_White_color");
    	m_n30DayColor = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_trendbase_purple_color");
    	m_n40DayColor = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_trendbase_KLine40_color");
    	mLableColor = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_gjstyletrend_right5dang_lablecolor");
    	
    	mTimeBgColor = Pub.getColor(this.pGjscHqTrendLayout.getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color");
    }
    
    /**
     * Eleven slots, matching the index ranges used by the price (0 to 4), volume (5 to 7) and
     * fund-flow (8 to 10) label methods.
     */
    public void initLeftDataLable()
    {
    	m_sLeftDataLable = new String[]{ "","","","","","","","","","","" };
    	
    }
    
	/**
	 * Field initialisers like these run after the superclass constructor and before the
	 * constructor body.
	 */
	public int nBtnHeight = record.Dip2Pix(13);
	public int nBtnWidth = record.Dip2Pix(42);
	public int fontColor = Pub.fontColor;
	
      
    /**
     * Double-tap timing, used only on non-phone configurations. The first call records a time. The
     * second call records another time, and if 500 ms or more have passed it starts over with the
     * second tap as the new first tap. Two taps within 500 ms therefore leave both times set until
     * doubleTouchUp clears them.
     */
    public void doubleTouchDown(){
    	if(!Rc.cfg.IsPhone){
    		if(m_lFirstClickTime == 0)
    			m_lFirstClickTime = System.currentTimeMillis();
    		else if(m_lSecondClickTime==0){
    			m_lSecondClickTime = System.currentTimeMillis();
    			if( (m_lSecondClickTime-m_lFirstClickTime) >=500){
	    			m_lFirstClickTime = System.currentTimeMillis();
	    			m_lSecondClickTime = 0;	    			
	    		}
    		}	
    		
    	}
    }
    
    /**
     * Clears both tap times only once a second tap has been recorded, so a single tap keeps its
     * first time for the next doubleTouchDown.
     */
    public void doubleTouchUp(){
    	if(!Rc.cfg.IsPhone){
    		if(m_lSecondClickTime != 0){
		    	m_lFirstClickTime = 0 ;
		    	m_lSecondClickTime = 0  ;
		     } 
    	}	
    }
	public long m_lFirstClickTime=0 ;
	public long m_lSecondClickTime=0  ;
	
	/**
	 * Nulls the panel rectangles so the next frame draw calls CalculatRect again, then
	 * re-initialises data, resets the scroll area and repaints; this runs only on non-phone
	 * configurations.
	 */
	public void doubleTouchResize(){
   	   if(!Rc.cfg.IsPhone){
   		   m_rZjlx=null;
   		   
   		   m_rPrice = null;    		   
   		   m_rVolume = null;

   		   initData();    		   
   		   setScrollRect();     		   
   		   repaint(); 
   		
   	   }
	}
  
    
    /**
     * After the base class handles the response, the top quote view is refreshed with a fresh HQ
     * request except for two page types. Any exception there, such as an absent top view, is
     * swallowed so the repaint still happens.
     */
    @Override
    public void doDealAfterGetData(Req req)
    {
    	super.doDealAfterGetData(req);
    	    	
    	if( pageData.m_nPageType!=1606 && pageData.m_nPageType!=1627){
	    	 try{
    			pGjscHqTrendLayout.m_vTopQuote.dealAfterGetData(new Req(0, Req.HQ, null));    	    	
    	      } catch (Exception e) {    	        	
    	 	}    	 
    	}
    	
    	repaint();    	
    }
    
    
  
    /**
     * The whole body is both the total and the scrollable area, so the chart does not scroll
     * beyond its own frame.
     */
    @Override
    public void setScrollRect()
    {   
    	m_pHoleScrollRect = m_pBodyRect;

        m_pCanScrollRect = m_pBodyRect;    
        RefreshLayout();
    }  
 
	 public int nPaintTimes = 0;
    
  
  
    /**
     * Splits the body into panels. Take nInterval as two font heights and nHeight as a third of
     * what is left after three intervals. The price box gets two nHeight, and the volume box gets
     * one nHeight plus half a font height. Example: body 600 and font 20 give interval 40 and
     * nHeight (600-120)/3 = 160, so price spans y 40 to 360 and volume spans y 400 to 570.
     */
    public void CalculatRect()
    {       
    	int nLeftWidth = getLeftWidth();
    	setTrendStringStyle(); 

        int nInterval = getFontHeight() * 2;
    	int nHeight =(GetBodyHeight() - (nInterval*3))/3; 
    	int nWidth = GetBodyWidth() - 1;
    	
    	m_rPrice   = null;
    	m_rPrice   = new CRect(nLeftWidth, nInterval, nWidth, nInterval + nHeight*2);  

    	// The cycle column sits 5dp right of the chart width and takes nTechCycleWidth minus 5dp;
    	// its bottom follows the volume box.
    	m_rCycle = new CRect();
    	m_rCycle.left = record.Dip2Pix(5)+nWidth;
    	m_rCycle.top = nInterval;
    	m_rCycle.right = m_rCycle.left + this.nTechCycleWidth-record.Dip2Pix(5);

    	
    	
    	m_rVolume   = null;    
    	m_rVolume   = new CRect(nLeftWidth, nInterval*2 + nHeight*2,  nWidth, nInterval*2 + nHeight*3 +getFontHeight()/2);
    	
    	m_rCycle.bottom= m_rVolume.bottom;
    	m_rZjlx = m_rVolume;
					
    }
    
	/**
	 * Picks a digit count from the value-per-pixel ratio using integer division. Example: 50000
	 * over width 100 gives 500, which is above 100 and not above 1000, so the result is 3. A zero
	 * width throws ArithmeticException.
	 */
	public int CalculatVerPlus(int nWidth, long dloaWidth)
	{
		int x=(int)(dloaWidth/nWidth);  
    	if(x > 100000 )      { return 6; }
    	else if(x> 10000)    {return 5;}
		else if(x> 1000)     { return 4;}
    	else if(x> 100)      { return 3;}        			   
    	else   				{return 2;}			

	}
	
	public int nTechCycleWidth = 0;
	
    
	/**
     * 绘制实时行情
     * graphics 画图的画布
     * r 行情框的矩阵
     * ss 动态的指标数据
     * */
    public void DrawRealTime(Graphics graphics, CRect r, String[][] ss,String strStockSPJ)
    {
    	// ss is two rows: ss[0] holds item names and ss[1] holds values, indexed by the same
    	// column.
    	if(ss == null || ss.length <= 0) return;     	
    	
    	
    	int nSpan = record.Dip2Pix(3); 
    	int nHeight     = getFontHeight();
    	// Baseline that centres one text line in the band above the price box. Example: top 40 and
    	// font height 20 give 40 - (40-20)/2 = 30.
    	int y    = m_rPrice.top - (m_rPrice.top - nHeight)/2;
    	
		int x = 0; 
		try {
			x  = m_rPrice.left; 
			
		} catch (Exception e) {
			graphics.setColor(Pub.UpPriceColor);

			graphics.drawString(strStockSPJ, this.nDeltaX + 3, this.nDeltaY +  y,Paint.Align.LEFT);
			x += 3 + (int)(getStringWidth(strStockSPJ)+nSpan);
		}
		
		//此个数是指--第二行的行情个数
        int nCount = m_nRealTimeLen[1];
        // Draws the items above the price box, which start after the crosshair columns, left to
        // right, each advancing x by its drawn width plus nSpan.
        for (int i = m_nRealTimeLen[0]; i < m_nRealTimeLen[0]+nCount; ++i)
        {
        	
        	if (ss[0][i] == null) {continue;}
        	//空项不显示（外盘类型除外）
        	if(!TztStockType.IsOutFundStockType(m_bLocalStockType) &&
        			ss[0][i].equals("")) {continue;}
        	
            String toDraw = ss[0][i];
        	
        	// A non-empty value is shown after an equals sign, for example a name A and a value
        	// 1.5 give "A=1.5".
        	if ((ss[1][i] != null) && (!ss[1][i].equals("")) ) {
        		toDraw += "=" + ss[1][i];
        		
        	}
        	graphics.setColor(m_infocolor[i]);       		

        	graphics.drawString(toDraw, x+this.nDeltaX,y+ this.nDeltaY,Paint.Align.LEFT);
               int nStringWidth = (int)getStringWidth(toDraw);  //获取该字符串的打印宽度
          x  += ( nStringWidth + nSpan);
        }
        
        // Out-fund stock types and three page types get no second row.
        if(TztStockType.IsOutFundStockType(m_bLocalStockType)) return;
        
    	String szPageType = pageData.m_nPageType+"";  
    	if(szPageType.equals("1604")|| szPageType.equals("1605") || szPageType.equals("1606")) return;
    	
    	
		// The row above the volume box starts at the price box's left edge, shifted right by the
		// second indicator button when the three-style trend layout is enabled.
		int xindi = m_rPrice.left;
		
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			xindi += m_rIndicatebtn[1].Width();
		}		
			
		
		// Centres the row vertically in the gap between the price box bottom and the volume box
		// top.
		y    = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom - nHeight)/2;

        nCount = m_nRealTimeLen[2];
        for (int i = m_nRealTimeLen[0]+m_nRealTimeLen[1]; i < m_nRealTimeLen[0]+m_nRealTimeLen[1]+nCount; ++i)
        {
          	// Unlike the first row, a null name here is not skipped and would throw at equals.
          	if(ss[0][i].equals("")) { continue; }
            
            String toDraw = ss[0][i];
            
        	 // Before the first item of this row, and only when strStockSPJ is non-empty, the
        	 // start x moves past the indicator image or resets to one font height inside the
        	 // price box, depending on the interface flag. Failures are ignored and leave xindi
        	 // unchanged.
        	 if(strStockSPJ.length() > 0 &&  i == m_nRealTimeLen[0]+m_nRealTimeLen[1]){
  				try {
  					if(Rc.cfg.m_bUIInterface==false)//界面样式
  						xindi += m_imgIndicatebtn.getWidth() + nSpan; 
  					else 
  						xindi = m_rPrice.left + getFontHeight();   					
  					
  				} catch (Exception e) {
  					
  				}
  			}
        	
            if ((ss[1][i] != null) && (!ss[1][i].equals("")) ) {
                toDraw += "=" + ss[1][i];
            }
           
    		graphics.setColor(m_infocolor[i]);
    		
        	graphics.drawString(toDraw, xindi+this.nDeltaX,y+ this.nDeltaY,Paint.Align.LEFT);
            int nStringWidth = (int)getStringWidth(toDraw);  //获取该字符串的打印宽度
    		xindi  += ( nStringWidth + nSpan ); 		
        }
    }

    /**
     * Draws every remaining ss column after the three counted groups as "name:value" items in one
     * row, advancing x by the text width plus a fixed 3 raw pixels.
     */
    public void DrawZjlxRealTime(Graphics graphics, CRect r, String[][] ss)
    {
    	if(ss == null || ss.length <= 0) return;
    	
    	int y = 0;
    	int nSpan = 3; 
            
		int x = m_rZjlx.left;
		// Centres the row between the volume bottom and the fund-flow top; page type 1255 instead
		// centres it in the band from y 0 to the fund-flow top.
		y    = m_rZjlx.top - (m_rZjlx.top - m_rVolume.bottom - getFontHeight())/2;

		if (pageData.m_nPageType == 1255)
			y = m_rZjlx.top - (m_rZjlx.top - getFontHeight())/2;

    	for (int i =  m_nRealTimeLen[0]+m_nRealTimeLen[1]+m_nRealTimeLen[2];
    	     i < ss[0].length ; ++i )
    		{ 
    		 	if(ss[0][i].equals("")) continue;
    		 	
                String toDraw = ss[0][i]; 
                
                if (ss[1][i] != null && ss[1][i].equals("") == false)
                {
                	toDraw += ":" + ss[1][i];
                }	
 			   
         		graphics.setColor(m_infocolor[i]);
         		
             	graphics.drawString(toDraw, x+this.nDeltaX,y+ this.nDeltaY,Paint.Align.LEFT);
                int nStringWidth = (int)getStringWidth(toDraw);  //获取该字符串的打印宽度
				x  += ( nStringWidth + nSpan );
    		} 
	    }  

    /**
     * Draws the crosshair at m_nSelXPos and m_nTechYPos, plus a box listing the first
     * m_nRealTimeLen[0] items. bRightPrice puts the box against r's right edge instead of x 0.
     */
    public void DrawShowLine(Graphics graphics, CRect r, CRect rVolume,
			String[][] ss,boolean bRightPrice)
    {       
    	if( ss == null || ss.length <= 0) return;     	
    	
		int nCount = m_nRealTimeLen[0];
    	// Row height of the tooltip box; a zero first count throws ArithmeticException here.
    	int nHeight = r.Height() / m_nRealTimeLen[0]; 	
    	
    	String sTemp;

    	float fLeftMaxlen = 0f ;
    	float fRightMaxlen =  0f;
    	
    	float len = 0 ;
           
    	// Measures the widest name and widest value so both columns fit; the box width is their
    	// sum plus 15 plus two 5dp margins.
    	for (int i = 0; i < m_nRealTimeLen[0]; ++i){
			sTemp = ss[0][i];
			len = getStringWidth(sTemp);
			if(fLeftMaxlen < len) fLeftMaxlen = len ;

			sTemp = ss[1][i];	
			len = getStringWidth(sTemp);
			if(fRightMaxlen < len) fRightMaxlen = len ;
    	}
    	 
    	int nSpan = record.Dip2Pix(5);
    	int nWidth = (int)(fLeftMaxlen + fRightMaxlen +15 +nSpan*2);
    	
    	int nRight = 0; 
    	
    	int nTop = r.top;
    	// Used as the box height, one pixel taller than r.
    	int nBottom = r.Height()+1;
    	
		if(bRightPrice == false)
    	{
    		nRight = 0;
    	}
		else{
			nRight = r.right-nWidth-1;
		}     	
    	
		this.setTrendImageStyle();
		
		graphics.setColor( Pub.getColor(getContext(), "tzt_trendteach_crosshair_line_color"));		
    	// Nothing of the crosshair, price tag or time tag is drawn while the selected x lies left
    	// of r.
    	if(this.m_nSelXPos+this.nDeltaX>=r.left){
    	
    	int fontH = getFontHeight();
		int centW = fontH/2;
    	
		 graphics.SetLineWidth(1.0f);

    	graphics.drawLine(this.m_nSelXPos +this.nDeltaX, r.top+this.nDeltaY , this.m_nSelXPos+this.nDeltaX , r.bottom+this.nDeltaY);
    			
    	if(!TztStockType.IsOutFundStockType(m_bLocalStockType)){
    			
            if(rVolume!=null)
            	graphics.drawLine(this.m_nSelXPos+this.nDeltaX, rVolume.top+this.nDeltaY ,this.m_nSelXPos+this.nDeltaX, rVolume.bottom+this.nDeltaY);
            
            // The extra vertical line through the fund-flow box is drawn only on phones.
            if(Rc.cfg.IsPhone){
            	if(m_rZjlx!=null)
            		graphics.drawLine(this.m_nSelXPos+this.nDeltaX, m_rZjlx.top+this.nDeltaY ,
            					this.m_nSelXPos+this.nDeltaX, m_rZjlx.bottom+this.nDeltaY);
            }	
            
            graphics.SetLineWidth(0.0f);
            // A negative m_nTechYPos means no horizontal line or price tag is drawn.
            if(m_nTechYPos>=0){  
            	//手机 十字线时 的y坐标上的 价钱字符 坐标   
                int ytext = m_nTechYPos - centW + 3;
                // Keeps the price tag inside the price box: near the top it snaps to top+3, near
                // the bottom to bottom minus one font height.
                if(this.m_nTechYPos < (m_rPrice.top+centW))
                ytext=m_rPrice.top+3;
                else if(this.m_nTechYPos > (m_rPrice.bottom -centW-3))
                ytext=m_rPrice.bottom-fontH;
                
                // Linear interpolation from pixel to price. Example: label max 1200, min 1000, top
                // 40, height 320, y 120 give fraction 0.25 and price 1200 - 200*0.25 = 1150.
                long lShowPrice = (long)(m_lLableMaxPrice - 
                (m_lLableMaxPrice - m_lLableMinPrice) * ((float)(this.m_nTechYPos-m_rPrice.top) /m_rPrice.Height()));
          	  
                String toDraw = Pub.LongToString(lShowPrice, this.m_lMultiples, this.m_nPoints);
             	
          	// The price tag is filled in the left gutter from x 0 to the price box's left edge,
          	// and its text is right-aligned against that edge.
          	graphics.FillRoundAlphaRect(0,ytext-3, m_rPrice.left, ytext+fontH,
          			Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));

        	graphics.setColor( Pub.getColor(getContext(), "tzt_trendteach_crosshair_line_color"));		

            graphics.SetLineWidth(1.0f);	
				graphics.drawLine(m_rPrice.left, this.m_nTechYPos, m_rPrice.right, this.m_nTechYPos);    		                	
			graphics.SetLineWidth(0.0f);
			
            this.setTrendStringStyle();

        	graphics.setColor( Pub.getColor(getContext(), "tzt_trendteach_crosshair_text_color"));
          		
          	graphics.drawString(toDraw, m_rPrice.left-1, ytext+fontH-3, Paint.Align.RIGHT);    			
          	
            }
            
            
    	}
    	
    	// The first value column holds the time of the selected point; after formatting it is
    	// shown in a tag under the volume box.
    	String toDraw = formatTimeLable(ss[1][0]);    	  

    	if(!Pub.IsStringEmpty(toDraw)){
    		int nWidth1 = (int)getStringWidth(toDraw)+6; //获取该字符串的打印宽度
    		
    		r = rVolume;
    		
    		// Centres the time tag on the cursor but clamps it to stay within the price box's
    		// horizontal span.
    		int xtext = this.m_nSelXPos+this.nDeltaX - nWidth1/2;
    		if(this.m_nSelXPos < (m_rPrice.left+nWidth1/2))
    			xtext=m_rPrice.left+3;
    		else if(this.m_nSelXPos > (m_rPrice.right-nWidth1/2-3))
    			xtext=m_rPrice.right-nWidth1;
    		
    		  graphics.FillRoundAlphaRect(xtext, r.bottom+3, xtext+ nWidth1, r.bottom+6+fontH+record.get1Pix(),
    				Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
              graphics.setColor(fontColor);

              this.setTrendStringStyle();

        	graphics.setColor( Pub.getColor(getContext(), "tzt_trendteach_crosshair_text_color"));
        	  //触屏手机 光标显示的时间框内 的 时间 字符串坐标
              graphics.drawString(toDraw, xtext+ 3, r.bottom+fontH+3,Paint.Align.LEFT);
    	}
    	}

    	//不让外盘显示所有数据 只显示时间和十字线
      
        if(TztStockType.IsOutFundStockType(m_bLocalStockType)) return;
      
      // Tooltip background and border; out-fund types returned above and show only the lines and
      // tags.
      fillAlphaRoundRect(graphics,new CRect(nRight+this.nDeltaX, nTop+this.nDeltaY, nRight+this.nDeltaX+nWidth, nTop+this.nDeltaY+nBottom), Pub.getColor(this.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_bgcolor"), Pub.getColor(this.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));  

        this.setTrendStringStyle();

      // The first baseline is one row height down less half a margin; each later row adds nHeight.
      int y     = nTop + (nHeight - nSpan/2);
      
      
      nCount = m_nRealTimeLen[0];
      for (int i = 0; i < nCount; ++i)
      {

		graphics.setColor( Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_normal_fontcolor"));
		if(ss[0][i] != null)
			graphics.drawString(ss[0][i], nRight+this.nDeltaX+nSpan, this.nDeltaY+y, Paint.Align.LEFT);
        	
     	// Values are right-aligned to the box's inner right margin and take the per-item colour
     	// from m_infocolor.
     	graphics.setColor(m_infocolor[i]);
     	if(ss[1][i] != null)
     		graphics.drawString(ss[1][i], nRight+this.nDeltaX+nWidth-nSpan, this.nDeltaY+y, Paint.Align.RIGHT);
       	y += nHeight;	          	
      }					   
    }
    
    
    /**
     * Fills r with the colour at alpha 224 of 255, then outlines it as a plain rectangle using r's
     * width and height.
     */
    @Override
    public void fillAlphaRoundRect(Graphics g,CRect r,int ncolor,int nBorder){    	

    	this.setTrendImageStyle();

    	g.setColor(ncolor);
		g.FillAlphaRect(r.left, r.top, r.right ,r.bottom,224);    	
    	g.setColor(nBorder);
    	
    	g.drawRect(r.left, r.top, r.Width() ,r.Height());
    }
    
    
	/**
	 * Only the vertical cursor line through r; no text is drawn.
	 */
	public void DrawZjlxShowLine(Graphics graphics, CRect r)
    {       

		this.setTrendImageStyle();

    	graphics.setColor(fontColor);
    	
    			
        graphics.drawLine(this.m_nSelXPos+this.nDeltaX, r.top+this.nDeltaY , this.m_nSelXPos+this.nDeltaX , r.bottom+this.nDeltaY);
  }   
    

	/**
	 * Computes the rectangles lazily, so a caller may draw after doubleTouchResize has nulled
	 * them.
	 */
	public void DrawPriceFrame(Graphics graphics,boolean bShowBorder)
    {
		if(m_rPrice == null)
			CalculatRect();

		this.setTrendImageStyle();

    	// Quarter height; the three dotted lines sit at one, two and three quarters, each shifted
    	// down one pixel.
    	int nSpan   = m_rPrice.Height() / 4 ;
        int nWidth  = m_rPrice.Width();
        int nY      = m_rPrice.top + this.nDeltaY;
        int nX      = m_rPrice.left + this.nDeltaX;
        
        graphics.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
        graphics.drawRect(nX, nY, nWidth+1, m_rPrice.Height()+2);

        m_pGraphics.SetLineWidth(2.0f);
        graphics.drawdotLine(nX, nY+ 1+nSpan * 2, nX +  nWidth,nY+1 + nSpan * 2);//水平虚线1     
        
        
        graphics.drawdotLine(nX, nY + nSpan+1, nX + nWidth, nY + nSpan+1);//水平虚线2
        
        graphics.drawdotLine(nX, nY+ 1 + nSpan * 3, nX +  nWidth,nY + 1+nSpan * 3);//水平虚线3   
        
        
        if(bShowBorder){
            DrawFrameColLines(graphics, nX, nY, nWidth, m_rPrice);        	
        }	
        
        
        // For three page types, the right side shows the percentage spread between top label 0 and
        // middle label 2. Example: top 11.00 and middle 10.00 give ((11-10)*100*1000)/10 = 10000,
        // which is passed with 3 and 2 to GetFormatString. The bottom label is the same text with
        // a minus sign in front.
        if(this.pageData.m_nPageType==1003 || this.pageData.m_nPageType==1603||
        		this.pageData.m_nPageType==1587){
        	this.setTrendStringStyle();

    		String rightMAX = "-.-%" ;
    		String rightMin = rightMAX;
    		double dCount = 0;
    		try {
				// An unparsable top label leaves dCount at zero; an unparsable or non-positive
				// middle label keeps the "-.-%" placeholders.
				dCount = Double.parseDouble(this.m_sLeftDataLable[0]);
			} catch (Exception e1) {				
			}
    		
    		try {
    			double dZTCount = Double.parseDouble(this.m_sLeftDataLable[2]);
				if(dZTCount > 0){
					rightMAX = Pub.GetFormatString((long)(((dCount-dZTCount)*100*1000)/(dZTCount)), 3, 2);
					rightMAX = rightMAX + "%";
					rightMin = "-" + rightMAX;
				}	
			} catch (Exception e) {
				
			}
    		int nRight;

    		nRight =  m_rPrice.right-graphics.stringWidth(rightMAX);    			
    		graphics.setColor(Pub.UpPriceColor);
    		graphics.drawString(rightMAX,nRight,m_rPrice.top);

    		nRight =  m_rPrice.right-graphics.stringWidth(rightMin);    			
    		graphics.setColor(Pub.DownPriceColor);
    		graphics.drawString(rightMin,nRight,m_rPrice.bottom-getTrendStringLineHeight());	
        }
        
    }

	/**
	 * Outlines the strip directly under the price box that holds the time labels, one font height
	 * plus 6 and one pixel tall.
	 */
	public void DrawTimeFrame(Graphics graphics,boolean bShowBorder)
    {
		if(m_rPrice == null)
			CalculatRect();

		this.setTrendImageStyle();
		
		graphics.SetTextSize(record.Dip2Pix(12));
		
        int nY      = m_rPrice.bottom + this.nDeltaY;
        int nX      = m_rPrice.left + this.nDeltaX;
        graphics.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
        graphics.drawRect(nX, nY, m_rPrice.right-nX, getFontHeight()+6+record.get1Pix());

    }

	public void DrawVolumeFrame(Graphics graphics,boolean bShowBorder)
    {
		if(m_rVolume == null)
			CalculatRect();
		

		this.setTrendImageStyle();

    	// Half height, used for the single dotted midline.
    	int nSpan   = m_rVolume.Height() / 2 ;
        int nWidth  = m_rVolume.Width();
        int nY      = m_rVolume.top + this.nDeltaY;
        int nX      = m_rVolume.left + this.nDeltaX;
 
        graphics.setColor(Pub.TrendFrameBoderColor);
        graphics.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
        graphics.drawRect(nX, nY, nWidth+1, m_rVolume.Height());
        m_pGraphics.SetLineWidth(2.0f);
        
        graphics.drawdotLine(nX, nY + nSpan+1, nX + nWidth, nY + nSpan+1);//水平虚线
        
        if(bShowBorder){
            DrawFrameColLines(graphics, nX, nY, nWidth, m_rVolume);        	
        }	
        

        // On non-phone configurations a further outline covers the space from the volume bottom
        // down to the body bottom.
        if(!Rc.cfg.IsPhone)
        graphics.drawRect(m_rVolume.left+this.nDeltaX, m_rVolume.bottom+this.nDeltaY, nWidth+1, m_pBodyRect.bottom-m_rVolume.bottom);
        
    }
	

	/**
	 * Same layout as the volume frame with a midline, but the outline below the box to the body
	 * bottom is drawn on every configuration.
	 */
	public void DrawZjlxFrame(Graphics graphics,boolean bShowBorder)
    {
		if(m_rZjlx == null)
			CalculatRect();

		this.setTrendImageStyle();

    	int nSpan   =  m_rZjlx.Height() / 2 ;
        int nWidth  = m_rZjlx.Width();
        int nY      = m_rZjlx.top + this.nDeltaY;
        int nX      = m_rZjlx.left + this.nDeltaX;

        graphics.setColor(Pub.TrendFrameBoderColor);
        graphics.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
        graphics.drawRect(nX, nY, nWidth+1, m_rZjlx.Height()+2);
        m_pGraphics.SetLineWidth(2.0f);

        graphics.setColor(Pub.UpPriceColor);
        graphics.drawdotLine(nX, nY + nSpan + 1, nX + nWidth, nY + nSpan + 1);//水平虚线
        
        if(bShowBorder){
            DrawFrameColLines(graphics, nX, nY, nWidth, m_rZjlx);        	
        }	
        
        graphics.drawRect(m_rZjlx.left+this.nDeltaX, m_rZjlx.bottom+this.nDeltaY, nWidth+1, m_pBodyRect.bottom-m_rZjlx.bottom);
        
    }


	/**
	 * Draws vertical dividers down to rBottm's bottom. With more than two segments, a line goes at
	 * each cumulative proportional boundary, the last falling at about the right edge.
	 */
	public void DrawFrameColLines(Graphics graphics,int nX,int nY,int nWidth,CRect rBottm)
    { 
		if(m_nQuJianLen == null) return;
		
		if(m_nQuJianLen.length > 2){
			int nFrame = 0;
			for (int i : m_nQuJianLen) {
				nFrame += i;				
			}
			int nTemp = nX;
			for (int i = 0; i < m_nQuJianLen.length; i++) {
				nTemp = nTemp + ( nWidth * m_nQuJianLen[i] / nFrame );
		        graphics.drawLine(nTemp, nY, nTemp, rBottm.bottom+this.nDeltaY+1);	
			}
		}else{
			
			int nC1,nC2,nC3;
			
			// With two segments there are three lines: the middle of segment one, the boundary,
			// and the middle of segment two. Example: width 400 and lengths 150 and 90 give nC1
			// 125 and nC2 75, so lines fall at 125, 250 and 325.
			if(m_nQuJianLen.length == 2){
				nC1 = ( nWidth * 2 * m_nQuJianLen[0]/(m_nQuJianLen[0] + m_nQuJianLen[1]) )/4;
				nC2 = ( nWidth * 2 * m_nQuJianLen[1]/(m_nQuJianLen[0] + m_nQuJianLen[1]) )/4;
				
				nC3 = nC1*2 + nC2;
				nC2 = nC1*2;
			}else{			
				// With no segment or one segment, the lines fall at the quarters.
				nC1 = nWidth/4;
				nC2 = nWidth*2/4; 
				nC3 = nWidth*3/4;
			}			
			
	        graphics.drawLine(nX+nC1 + 0, nY, nX + nC1, rBottm.bottom+this.nDeltaY+1);
	        graphics.drawLine(nX+nC2 + 0, nY, nX + nC2, rBottm.bottom+this.nDeltaY+1);
	        graphics.drawLine(nX+nC3 + 0, nY, nX + nC3, rBottm.bottom+this.nDeltaY+1);  			
			
		}
    }

    /**
     * Draws the five price labels at top, quarter, middle, three-quarter and bottom. The quarter
     * and three-quarter labels are skipped unless eight font sizes fit in r's height; example:
     * 36px font and height 300 fit, since 288 is below 300.
     */
    public void DrawPriceLable(Graphics graphics, 
            CRect r, Paint.Align nAlign)
    {    	
		int nFont = record.Dip2Pix(12);
		
		graphics.SetTextSize(nFont);
		
    	int nSpan = r.Height() / 4;
		int nFonthei = r.Height(); 	

		// The check needs room for two font heights in each quarter.
		boolean bIsFont2 = (nFont*2*4) < nFonthei;
    	int y = 0;
    	for (int i = 0; i < 5; i++)
        { 
    		if (i == 0) 
    		{
    			y = r.top + nFont - 1;
				graphics.setColor(Pub.UpPriceColor);   
    		}
			else if(i== 1){
    			y = r.top + nSpan - nFont/2 + nFont;   
    			graphics.setColor(Pub.UpPriceColor);
    			if(bIsFont2==false) continue;
			}
			else if (i == 2) 
			{
    			y = (r.top + r.top + nFonthei)/2 - nFont/2 + nFont-2;
    			graphics.setColor(TztStockType.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.fontColor);
			}
			else if(i== 3 ){
				y = r.top + nSpan*3 - nFont/2 + nFont; 
				graphics.setColor(TztStockType.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor);
				if(bIsFont2==false) continue;
			}
			else if(i== 4 ){
    			y = r.top + nFonthei - nFont + nFont -1;
				graphics.setColor(TztStockType.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor);
			}

    		// The colour picked above is replaced by the single label colour before drawing.
    		if (m_sLeftDataLable[i] != null)
    		{   			
           	  graphics.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_leftlable_fontcolor"));
          	  graphics.drawString(m_sLeftDataLable[i] + ((Rc.cfg.QuanShangID==2900)?" ":""), this.nDeltaX+r.left, 
          			this.nDeltaY+y, nAlign);  		
        	}             
		}//end for
    }

    /**
     * Volume labels 5 to 7 at top, middle and bottom, right-aligned 1dp left of r. The middle one
     * needs four font sizes of height. Nothing is drawn when the config turns volume drawing off.
     */
    public void DrawVolumeLable(Graphics graphics, 
            CRect r, Paint.Align nAlign)
    {      
    	
    	if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isDrawTechLandscapeVolume()) return;
    	
		int nFont = record.Dip2Pix(12);
		graphics.SetTextSize(nFont);
    	
    	int nSpan   = r.Height() / 2 ;
		boolean bIsFont2 = (nFont*2*2) < r.Height();

    	int y = 0;
    	for (int i = 5; i < 8; i++)
        { 
    		if (i == 5) 
    		{
            	y = r.top + nFont ;
            	graphics.setColor(Pub.UpPriceColor);
    		}
			else if (i == 6) 
			{
    			y = r.top + nSpan - nFont/2 + nFont;                
            	graphics.setColor(Pub.UpPriceColor);
        		if(!bIsFont2) continue;
			}
			else{
            	y = r.top + r.Height()- nFont + nFont;                	
            	graphics.setColor(Pub.UpPriceColor);
			}
			graphics.setColor(mLableColor);
            if (m_sLeftDataLable[i] != null){
            	// Shrinks the text by 1dp for each character past five. Example: a 7-character
            	// label is drawn at 12dp minus 2dp.
            	if(m_sLeftDataLable[i].length() > 5)
            		graphics.SetTextSize(nFont-record.Dip2Pix(m_sLeftDataLable[i].length() - 5)); 
            	else
            		graphics.SetTextSize(nFont);
    			graphics.setColor( Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_leftlable_fontcolor"));
            	graphics.drawString(m_sLeftDataLable[i], this.nDeltaX+r.left - record.Dip2Pix(1) , 
            			this.nDeltaY+y,Paint.Align.RIGHT); 
        	}             
		}//end for
    }
  
    
    /**
     * Fund-flow labels 8 to 10, placed like the volume labels; null labels are skipped before any
     * position is chosen.
     */
    public void DrawZjlxLable(Graphics graphics, 
            CRect r, Paint.Align nAlign)
    {      
		int nFont = record.Dip2Pix(12);
		
		graphics.SetTextSize(nFont);
    	int nSpan   = r.Height() / 2 ;
    	int y = 0;
		boolean bIsFont2 = (nFont*2*2) < r.Height();
		
		
    	for (int i = 8; i < 11; i++)
        { 
    		if(m_sLeftDataLable[i] == null) continue;   
    		
    		if (i == 8) 
    		{
            	y = r.top + nFont+ r.top - r.top ;                	
    		}
			else if (i == 9) 
			{
    			y = r.top + nSpan - nFont/2 + nFont;               
        		if(!bIsFont2) continue;
			}
			else{
            	y = r.top + r.Height()- nFont + nFont;                	
			}
			graphics.setColor(m_sLeftDataLable[i].startsWith("-")?Pub.DownPriceColor:Pub.UpPriceColor);            
			
            if (m_sLeftDataLable[i] != null){ 
    			graphics.setColor( Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_leftlable_fontcolor"));

				// A label wider than price label 0 is drawn from x 1 with the caller's alignment;
				// otherwise it is right-aligned at r's left edge.
				if(getStringWidth(m_sLeftDataLable[i])> getStringWidth(m_sLeftDataLable[0]))
            		graphics.drawString(m_sLeftDataLable[i], 1, this.nDeltaY+y,nAlign); 
				else
					graphics.drawString(m_sLeftDataLable[i], this.nDeltaX+r.left, this.nDeltaY+y,Paint.Align.RIGHT);										
        	}             
		}//end for
    }    

    /**
     * Sums the segment lengths to decide whether the start and end labels fit their segments, then
     * draws slot 0 at the left, slot 1 centred and slot 2 at the right.
     */
    public void DrawTimeLable(Graphics graphics, CRect r, int nX)
    {
    	if(m_nQuJianLen == null) return;
    	
		if(pageData.m_nPageType==1627)
			graphics.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreentimelable_color"));
		else
	    	graphics.setColor(fontColor);
		graphics.setColor(mLableColor);

		int nFont = record.Dip2Pix(10);
		graphics.SetTextSize(nFont);
		

       	int y = r.bottom + nFont + 2;
       	boolean bLeftSize = true , bRightSize = true;      	   	
       	int nFrame = 0;
		for (int i : m_nQuJianLen) {
			nFrame += i;				
		}       	
		for (int i = 0; i < m_nQuJianLen.length; i++) {
			// Any later segment whose start label is wider than its share, or a last segment whose
			// joined pair is too wide, hides the left label.
			if(m_sBottomDateLable[i*2] != null)
			if( i > 0 && getStringWidth(m_sBottomDateLable[i*2],nFont) > ( r.Width() * m_nQuJianLen[i] /nFrame) ||
					i == (m_nQuJianLen.length-1) &&
							getStringWidth(m_sBottomDateLable[i*2]+m_sBottomDateLable[i*2+1],nFont) > ( r.Width() * m_nQuJianLen[i] /nFrame) )
				bLeftSize = false;
			
			// A joined pair too wide for a segment other than the last hides the right label.
			if(m_sBottomDateLable[i*2+1] != null && 
					i < (m_nQuJianLen.length-1) &&
					getStringWidth(m_sBottomDateLable[i*2]+m_sBottomDateLable[i*2+1],nFont) > ( r.Width() * m_nQuJianLen[i] /nFrame) ) 
				bRightSize = false;
		}
		// The right label is never shown without the left one.
		if(bLeftSize == false) 
			bRightSize = false;

       graphics.SetTextSize(nFont);
      	if(m_sBottomDateLable[0] != null && bLeftSize){
          	graphics.drawString(formatTimeLable(m_sBottomDateLable[0]), nX+1+this.nDeltaX, this.nDeltaY+y,Paint.Align.LEFT);        
      	}
      	if(m_sBottomDateLable[1] != null)
          	graphics.drawString(formatTimeLable(m_sBottomDateLable[1]), r.left+r.Width()/2+this.nDeltaX, this.nDeltaY+y,Paint.Align.CENTER);  
      	// After this line nX is the right edge of r, where slot 2 is right-aligned.
      	nX  += r.Width();
		if(m_sBottomDateLable[2] != null && bRightSize){
			graphics.drawString(formatTimeLable(m_sBottomDateLable[2]), nX-1+this.nDeltaX, y+this.nDeltaY,Paint.Align.RIGHT); 		
		}		
    }
    
    /**
     * Reformats 8-character strings and returns any other length unchanged; a null argument would
     * throw at length().
     */
    protected String formatTimeLable(String s){
    	String sResult = s;
    	switch (pageData.m_nPageType) {
		// Page types 1238 to 1242 read the string as two-digit groups, so "12345678" becomes
		// "12/34 56:78".
		case 1238:
		case 1239:
		case 1240:
		case 1241:
		case 1242:
			if(s.length()==8)
				sResult = s.substring(0, 2)+"/"+s.substring(2, 4)+" "+s.substring(4, 6)+":"+s.substring(6, 8);
			break;

		// Other page types read a four-digit group followed by two two-digit groups, so "12345678"
		// becomes "1234/56/78".
		default:
			if(s.length()==8)
				sResult = s.substring(0, 4)+"/"+s.substring(4, 6)+"/"+s.substring(6, 8);
			break;
		} 
    	
       	return sResult;
    }
    
    /**
     * Adjusts the unit character of a fund-flow label to the m_lZjlxMultiples scale; only the
     * first unit character found is handled.
     */
    public String formatZjlxStr(String strSZLable)
    {    	
    	StringBuffer zjlxStr = new StringBuffer();    	

    	int postion=strSZLable.indexOf('\u4E07');	    		
    	zjlxStr.append(strSZLable);    	
    	if(postion>-1){
    		if(m_lZjlxMultiples == 10000)
    			zjlxStr.setCharAt(postion, '\u4EBF');
    		else if(m_lZjlxMultiples == 100000000)
    			zjlxStr.insert(postion+1, '\u4EBF');
    	}else {
    		postion = strSZLable.indexOf('\u4EBF');	    	
        	if(postion>-1){
        		if(m_lZjlxMultiples == 10000)
        			zjlxStr.insert(postion, '\u4E07');
        		else if(m_lZjlxMultiples == 100000000)
        			zjlxStr.insert(postion, '\u4EBF');        		
        	}
    	}
 

    	return zjlxStr.toString();
    }

	/**
	 * The left gutter width is the wider of a sample string and the first label slots, plus 5dp.
	 * Bodies 640 pixels or wider use a sample with a unit character.
	 */
	public int getLeftWidth() 
	{
		this.setTrendStringStyle(); 

		int nFont = record.Dip2Pix(12);
		m_pGraphics.SetTextSize(nFont);
		
		int nWidth = GetBodyWidth()>=640?(int)(getStringWidth("88.88\u4E07",nFont)):(int)(getStringWidth("88.88",nFont));

			int nMaxLable = 5 ; 
			if(TztStockType.IsOutFundStockType(m_bLocalStockType))
			{
				 nMaxLable = 8;
			}
			
			int nLen;
			// Scans five price labels, or eight for out-fund types, but never past the array
			// length.
			nMaxLable = Math.min(nMaxLable, m_sLeftDataLable.length);    			 
			for (int i = 0; i < nMaxLable; i++) {
				if(Pub.IsStringEmpty(m_sLeftDataLable[i])) continue;
				
				nLen = (int)getStringWidth(m_sLeftDataLable[i],nFont);
				if(nWidth < nLen)
					nWidth = nLen;		
			}
			
			nWidth += record.Dip2Pix(5);
		
		return nWidth;
	}
		 
	 /**
	  * The title is set only on phones, through the setSelfTitle hook, which does nothing here.
	  */
	 @Override
	 public void setTitle() {
		 if(!Rc.cfg.IsPhone)
			 return;	
		setSelfTitle();
	} 
	 
	public void setSelfTitle(){
		 
	}
	 
	/**
	 * Calls sendData first whenever m_bHaveSending is set, before any return. A -1 error code,
	 * empty text or a background request then shows nothing. Negative error numbers open a dialog;
	 * the rest go to showErrorMessage.
	 */
	@Override
	public void SetReqErrorMsg(String szText,int bIsError,Req req) {  
		
		if(m_bHaveSending)	
			sendData(false,true,100);

		if(bIsError == -1)
			return;
		if(Pub.IsStringEmpty(szText) || req.IsBg) 
			return;		
		
		if( req.errorNo<0) {  			
			startDialog(pageData.m_nPageType,"",szText,3);
			
		}else {
			showErrorMessage(szText,bIsError);
		}
		
	 }     

	/**
	 * The same circle is drawn twice at x, y with radius rr, with 85 and then 255 as the last
	 * argument.
	 */
	public void DrawKLineMaxMinSpots(Graphics graphics,int x,int y,int rr){	
		graphics.setColor(Pub.getColor(getContext(), "tzt_KLine_maxmin_color"));
		graphics.drawCircle(x , y, rr, 85);
		graphics.drawCircle(x , y, rr, 255);
	}
	/**
	 * maxorMin 0 moves the text up and 1 moves it down. The move is half a font height in the
	 * middle band and a full font height near the bottom for 0 or near the top for 1. The x
	 * position is first pulled left so the text ends at the price box's right edge.
	 */
	public void DrawKLineMaxMinText(Graphics graphics,Long WordkLinedata,int x,int y,int maxorMin){	
		
		if(m_rPrice==null) return;   
		
        this.setTrendStringStyle();

		graphics.setColor(Pub.getColor(getContext(), "tzt_KLine_maxmin_color"));
    	String toDraw = Pub.GetFormatString(WordkLinedata,m_lMultiples, m_nPoints);    		
    	
    	int nFontH = getFontHeight();
    	
    	int nTextWidth = (int)m_pGraphics.stringWidth_pjl(toDraw, record.getHqFont());
    	
    	if(x>(this.m_rPrice.right-nTextWidth)) //太靠右
    		x = this.m_rPrice.right-nTextWidth;
    		
    	if(y>(this.m_rPrice.top+nFontH+record.Dip2Pix(5))&&y<(this.m_rPrice.bottom-nFontH-record.Dip2Pix(5))&&maxorMin==0)
    		y=y-nFontH/2;
    	else if(y>(this.m_rPrice.bottom-nFontH-record.Dip2Pix(5))&&maxorMin==0)
    		y=y-nFontH;
    	else if(y>(this.m_rPrice.top+nFontH+record.Dip2Pix(5))&&y<(this.m_rPrice.bottom-nFontH-record.Dip2Pix(5))&&maxorMin==1)
    		y=y+nFontH/2;
    	else if(y<this.m_rPrice.top+nFontH+record.Dip2Pix(5) && maxorMin==1)
    		y=y+nFontH;
    	
    	graphics.drawString(toDraw, x, y-record.Dip2Pix(1),Paint.Align.LEFT);
		
    	graphics.setColor(Pub.getColor(getContext(), "tzt_KLine_maxmin_color"));

    		// Outlines the text area from one font height above y down to y.
    		graphics.DrawRoundRect(new CRect(x,y-nFontH,x+nTextWidth,y));
	}
	

	/**
	 * Does nothing in this class.
	 */
	public void DrawRechCircle(Graphics graphics,CRect crect,String strText){
    	
    }
    
     
}
