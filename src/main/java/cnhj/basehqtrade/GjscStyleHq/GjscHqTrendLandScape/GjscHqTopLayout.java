/*
 * Builds and fills the quote header of the landscape trend screen. It has three sections: the
 * stock name with the latest price, a strip of up/down, range, high, low, average and open values,
 * and a close icon that goes back one page. The constructor splits the body width among these
 * sections. It then calls initData, so m_pStockData exists before onInit reads it. onInit runs
 * lazily from createReq or doDealAfterGetData, and doDealAfterGetData then sizes and fills the
 * views from m_pStockData, which getLonNow replaces with each parsed response. createReq also
 * creates the user-stock action that setData and getData dereference, so it must run before either
 * of them.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction55_AddDelUserStock;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTopLayout extends LayoutBase
{
	/**
	 * Quote values shown in the header. initData creates them from pStockStruct, and getLonNow or
	 * checkStock replace them as a whole.
	 */
	protected StockData m_pStockData;
	/**
	 * The stock given to the constructor. Its type picks the name font in onInit when no data
	 * exists, and it is always the type passed to the parser in getLonNow.
	 */
	protected StockStruct pStockStruct;

	protected int m_nX = 0;
	protected int m_nW = 0;

	protected CRect m_rSelfStockRect = null;
	protected CRect m_rIndeustryRect = null;
	protected boolean m_bSelf = false;
	protected boolean m_bIndeustry = false;
	TztAction55_AddDelUserStock pAddDelUserStock;
	LinearLayout pLinearLayout;
	
	protected int fontColor = Pub.fontColor;

	/**
	 * Passed unchanged as the third argument of setAddDellUserStock in setData. This class never
	 * assigns it, so here it keeps its default of 0.
	 */
	protected int m_nAddDelUserStock;
	
	protected LinearLayout m_LayoutName;
	protected LinearLayout m_LayoutPriceParent;
	protected LinearLayout m_LayoutPrice;
	protected LinearLayout m_LayoutClose;
	protected TextView txtStockName;
	protected TextView txtNewPrice;
	protected TextView txtUpVolume;
	protected TextView txtUpRanger;
	protected TextView txtHighPrice;
	protected TextView txtLowPrice;
	protected TextView txtAvarigePrice;
	protected TextView txtOpenPrice;
	protected TextView txtlastTime;
	protected TextView txtChengJiaoLiang;
	
	
	protected int width1,width2,width3;
	
	protected int imgsize;
	
	/**
	 * Text measurer used by doDealAfterGetData to work out string widths in pixels before sizing
	 * the name and price views.
	 */
	protected Graphics m_pGraphics = new Graphics();
	public GjscHqTopLayout(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack,
			int nPageType, CRect rcBounds, StockStruct pstruct)
	{
		super(activity, pCallBack, rcBounds, nPageType, false);
		// The close icon is three fifths of the bar height, e.g. 30 px for a 50 px bar.
		imgsize = GetBodyHeight()*3/5;
		m_pGraphics.SetTextSize(record.m_nMainFont);
		// The three widths add up to the full body width. With an 800x50 body, width1 = 240 - 50 =
		// 190, width2 = 560 and width3 = 50, so the close button gets a square cell as tall as the
		// bar.
		width1 = GetBodyWidth() * 3 / 10 - GetBodyHeight();
		
		width2 = GetBodyWidth() * 7 / 10;
		
		width3 = GetBodyHeight();
		pageData.m_nPageType = nPageType;
		pStockStruct = pstruct;
		// Runs before any view exists so that onInit can read the stock name from m_pStockData
		// without a null check.
		initData();
	}
	
	@Override
	public void onInit()
	{
		int fontSizeAddOne = record.m_nHqFont;
		this.setBackgroundColor(Pub.BgColor);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		// The border thickness is at least one pixel, even where one dip rounds down to zero.
		int linePad = Math.max(1, record.Dip2Pix(1));
		int txtBg = Pub.getColor(getContext(), "tzt_hqtop_lablecolor");
		// Value cells share param1 with weight 1 and split the leftover width.
		// Label cells use param2 and keep their natural width.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		param1.weight = 1;
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		{
			
			m_LayoutName = new LinearLayout(getContext());
			
			m_LayoutName.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width1,
					GetBodyHeight());
			m_LayoutName.setLayoutParams(param);
			{
				txtStockName = newTextView(getContext());
				param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				txtStockName.setLayoutParams(param);
				// Uses the constructor's stock type when no data object exists. That type decides
				// whether the name font is two points below the base quote size or two above.
				if (TztStockType.IsGgqqStockType(m_pStockData==null?this.pStockStruct.m_StockType:m_pStockData.getStock_Type()))
				{
					txtStockName.setTextSize(fontSizeAddOne-2);
				}
				else
				{
					txtStockName.setTextSize(fontSizeAddOne+2);
				}
				txtStockName.setText(this.m_pStockData.getStock_Name());
				txtStockName.setGravity(Gravity.LEFT);
				txtStockName.setTextColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_hqtopname_fontcolor"));
				txtStockName.setSingleLine();
				txtStockName.setGravity(Gravity.CENTER_VERTICAL);
				txtStockName.setPadding(m_nBorderPadding, 0, 0, 0);
				
				txtNewPrice = newTextView(getContext());
				txtNewPrice.setTextSize(fontSizeAddOne+2);
				param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				txtNewPrice.setLayoutParams(param);
				txtNewPrice.setSingleLine();
				txtNewPrice.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				m_LayoutName.addView(txtStockName);
				m_LayoutName.addView(txtNewPrice);
			}

		}
	
		{
			
			m_LayoutPriceParent = new LinearLayout(getContext());
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width2,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// The top and bottom margins of m_nBorderPadding inset the value strip from the bar
			// edges. The inner layout's linePad margins add a thin frame around the cells.
			param.setMargins(linePad, m_nBorderPadding, linePad, m_nBorderPadding);
			m_LayoutPriceParent.setLayoutParams(param);
			m_LayoutPriceParent.setBackgroundColor(Pub.getColor(getContext(), "tzt_hqtop_bgcolor"));
			{
				m_LayoutPrice = new LinearLayout(getContext());
				param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				param.setMargins(linePad, linePad, linePad, linePad);
				m_LayoutPrice.setLayoutParams(param);
				m_LayoutPrice.setGravity(Gravity.CENTER_VERTICAL);
				m_LayoutPrice.setBackgroundColor(Pub.getColor(getContext(), "tzt_hqtop_bgcolor"));
				{
					// Cells are added in display order: up/down, range, then label/value pairs.
					// The value views are kept in fields for doDealAfterGetData to fill, while the
					// fixed labels stay local.
					txtUpVolume = newTextView(getContext());
					
					txtUpVolume.setTextSize(fontSizeAddOne);
					txtUpVolume.setLayoutParams(param1);
					txtUpVolume.setBackgroundColor(txtBg);
					txtUpVolume.setSingleLine();
					m_LayoutPrice.addView(txtUpVolume);
					txtUpVolume.setGravity(Gravity.CENTER_VERTICAL);
					txtUpVolume.setPadding(m_nBorderPadding, 0, 0, 0);
					
					txtUpRanger = newTextView(getContext());
					
					txtUpRanger.setTextSize(fontSizeAddOne);
					txtUpRanger.setLayoutParams(param1);
					txtUpRanger.setBackgroundColor(txtBg);
					txtUpRanger.setSingleLine();
					m_LayoutPrice.addView(txtUpRanger);
					txtUpRanger.setGravity(Gravity.CENTER_VERTICAL);

					
					
					
					TextView txtGao = newTextView(getContext());
					
					txtGao.setTextSize(fontSizeAddOne);
					txtGao.setLayoutParams(param2);
					txtGao.setBackgroundColor(txtBg);
					txtGao.setText("高");
					m_LayoutPrice.addView(txtGao);
					txtGao.setGravity(Gravity.CENTER_VERTICAL);
					
					txtHighPrice = newTextView(getContext());
					
					txtHighPrice.setTextSize(fontSizeAddOne);
					txtHighPrice.setLayoutParams(param1);
					txtHighPrice.setBackgroundColor(txtBg);
					txtHighPrice.setSingleLine();
					m_LayoutPrice.addView(txtHighPrice);
					txtHighPrice.setGravity(Gravity.CENTER_VERTICAL);


					
					
					TextView txtDi = newTextView(getContext());
					
					txtDi.setTextSize(fontSizeAddOne);
					txtDi.setLayoutParams(param2);
					txtDi.setBackgroundColor(txtBg);
					txtDi.setText("低");
					m_LayoutPrice.addView(txtDi);
					txtDi.setGravity(Gravity.CENTER_VERTICAL);
					
					txtLowPrice = newTextView(getContext());
					
					txtLowPrice.setTextSize(fontSizeAddOne);
					txtLowPrice.setLayoutParams(param1);
					txtLowPrice.setBackgroundColor(txtBg);
					txtLowPrice.setSingleLine();
					m_LayoutPrice.addView(txtLowPrice);
					txtLowPrice.setGravity(Gravity.CENTER_VERTICAL);
			
					
					
					
					TextView txtChengJiaoE = newTextView(getContext());
					
					txtChengJiaoE.setTextSize(fontSizeAddOne);
					txtChengJiaoE.setLayoutParams(param2);
					txtChengJiaoE.setBackgroundColor(txtBg);
					txtChengJiaoE.setText("均价");
					m_LayoutPrice.addView(txtChengJiaoE);
					txtChengJiaoE.setGravity(Gravity.CENTER_VERTICAL);
					
					txtAvarigePrice = newTextView(getContext());
					
					txtAvarigePrice.setTextSize(fontSizeAddOne);
					txtAvarigePrice.setLayoutParams(param1);
					txtAvarigePrice.setBackgroundColor(txtBg);
					txtAvarigePrice.setSingleLine();
					m_LayoutPrice.addView(txtAvarigePrice);
					txtAvarigePrice.setGravity(Gravity.CENTER_VERTICAL);

					
					
					
					
					TextView txtKaiPan = newTextView(getContext());
					
					txtKaiPan.setTextSize(fontSizeAddOne);
					txtKaiPan.setLayoutParams(param2);
					txtKaiPan.setBackgroundColor(txtBg);
					txtKaiPan.setText("开");
					m_LayoutPrice.addView(txtKaiPan);
					txtKaiPan.setGravity(Gravity.CENTER_VERTICAL);
					
					txtOpenPrice = newTextView(getContext());
					
					txtOpenPrice.setTextSize(fontSizeAddOne);
					txtOpenPrice.setLayoutParams(param1);
					txtOpenPrice.setBackgroundColor(txtBg);
					txtOpenPrice.setSingleLine();
					m_LayoutPrice.addView(txtOpenPrice);
					txtOpenPrice.setGravity(Gravity.CENTER_VERTICAL);

					
					
			
				}
				m_LayoutPriceParent.addView(m_LayoutPrice);
			}
		}
		{
			m_LayoutClose = new LinearLayout(getContext());
			
			m_LayoutClose.setLayoutParams(new LinearLayout.LayoutParams(width3,
					GetBodyHeight()));
			m_LayoutClose.setGravity(Gravity.CENTER);
			
			ImageView img = new ImageView(getContext());
			img.setLayoutParams(new LinearLayout.LayoutParams(imgsize,imgsize));
			img.setImageResource(Pub.getDrawabelID(getContext(), "tzt_close_landtrend"));
			// Tapping the close icon asks the root container's canvas to go back one page.
			img.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					m_pCallBack.getCanvasInterface().BackPage();
				}
			});
			m_LayoutClose.addView(img);
		}

	
		// The addView order sets the left-to-right order: name section, value strip, close button.
		this.addView(m_LayoutName);
		this.addView(m_LayoutPriceParent);
		this.addView(m_LayoutClose);

	}

	@Override
	public void initData()
	{
		// Builds the data object only once, so a later call keeps any existing quote values. With
		// no stock struct, the new object carries no name, code or type.
		if (m_pStockData == null)
		{
			m_pStockData = new StockData();
			if (pStockStruct!=null) {
				m_pStockData.setStock_Name(pStockStruct.m_StockName);
				m_pStockData.setStock_Code(pStockStruct.m_StockCode);
				m_pStockData.setStock_Type(pStockStruct.m_StockType);
			}
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {	
		
		// Builds the views on the first data arrival in case createReq has not done so yet.
		if(m_LayoutName == null){
			onInit();
		}
		int color ;
		int newPriceWidth, namePriceWidth, width, border, extra;
		
		
		// A value starting with a single minus counts as a fall. One starting with "--" is not
		// treated as negative and goes on to the numeric test, where at least 0.0001 is a rise and
		// anything else, zero included, gets the neutral font color.
		if(m_pStockData.getStock_UpDown().startsWith("-") && !m_pStockData.getStock_UpDown().startsWith("--")){
			color = Pub.DownPriceColor;	
		}else if(Pub.parseFloat(m_pStockData.getStock_UpDown()) >= 0.0001){
			color = Pub.UpPriceColor;			
		}else{
			color = Pub.fontColor;
		}
		
		// Widths are measured in pixels at the sizes the views will use: the name at the base
		// quote font, and the price two points larger plus one padding.
		m_pGraphics.SetTextSize(record.Dip2Pix(record.m_nHqFont));
		namePriceWidth = m_pGraphics.stringWidth(m_pStockData.getStock_Name().trim());
		m_pGraphics.SetTextSize(record.Dip2Pix(record.m_nHqFont+2));
		newPriceWidth = m_pGraphics.stringWidth(m_pStockData.getStock_NewPrice()) + m_nBorderPadding;
		
		width = (newPriceWidth + namePriceWidth);
		// If name and price together overflow the name section less its padding, the price keeps
		// its full width and the name gets what is left. For example, width1 190, padding 10, name
		// 150 and price 60 give 210 > 180, so border = 190 - 60 - 10 = 120.
		if(width > width1 - m_nBorderPadding ){
			txtNewPrice.setWidth(newPriceWidth);
			txtNewPrice.setTextSize(record.m_nHqFont+2);
			border = width1 - newPriceWidth - m_nBorderPadding;
			txtStockName.setWidth(border);
			// shrink the name font until the name fits the remaining width or the size reaches 1
			int fontsize = record.m_nHqFont;
			// The test above guarantees name > border, so this loop runs at least once, and its
			// first pass re-measures at the base size. Each pass measures and then decrements, so
			// the size applied is one below the last size measured. The loop also stops at 1 if
			// the name never fits.
			while(namePriceWidth > border && fontsize > 1){
				m_pGraphics.SetTextSize(record.Dip2Pix(fontsize));
				namePriceWidth = m_pGraphics.stringWidth(m_pStockData.getStock_Name().trim());
				fontsize--;
			}
			txtStockName.setTextSize(fontsize);
		}else{
			// Otherwise the spare width is split evenly. Name 80 and price 60 in a 180 px space
			// leave 40, so each view grows by 20.
			extra = (width1 - m_nBorderPadding - width) / 2 ;
			txtNewPrice.setWidth(newPriceWidth + extra);
			txtStockName.setWidth(namePriceWidth + extra);
			txtNewPrice.setTextSize(record.m_nHqFont+2);
			txtStockName.setTextSize(record.m_nHqFont);
		}
		txtStockName.setText(m_pStockData.getStock_Name().trim());
		txtNewPrice.setText(""+m_pStockData.getStock_NewPrice());
		txtNewPrice.setTextColor(color);
		
		txtUpVolume.setText(m_pStockData.getStock_UpDown());
		txtUpVolume.setTextColor(color);
		txtUpRanger.setText(m_pStockData.getStock_PriceRange());
		txtUpRanger.setTextColor(color);
		
		
		// High, low, average and open take their own colors from StockData rather than the
		// rise/fall color chosen above.
		txtHighPrice.setText(m_pStockData.getStock_MaxPrice());
		txtHighPrice.setTextColor(m_pStockData.getColor_MaxPrice());
		txtLowPrice.setText((m_pStockData.getStock_MinPrice()));
		txtLowPrice.setTextColor(m_pStockData.getColor_MinPrice());
		txtAvarigePrice.setText(m_pStockData.getStock_AveragePrice());
		txtAvarigePrice.setTextColor(m_pStockData.getColor_AveragePrice());
		txtOpenPrice.setText(m_pStockData.getStock_StartPrice());
		txtOpenPrice.setTextColor(m_pStockData.getColor_StartPrice());
	}
	
	@Override
	public void createReq(boolean needConnect)
	{
		// Builds and repaints the layout on the first request so the views exist before any data
		// arrives.
		if(m_LayoutName == null){
			onInit();
			repaint();
		}
		
		// The user-stock action is created once, here. setData and getData both dereference it.
		if (pAddDelUserStock == null)
			pAddDelUserStock = new TztAction55_AddDelUserStock(this);
		
	
		createReqWithoutLink();
	}
	/**
	 * 生成加删自选股请求的数据
	 */
	@Override
	public byte[] setData(Req req) throws Exception
	{
	
		byte[] data = null;
		int action = req.action;

		
		// Falls back to the global FormBase stock when no data object exists. The payload is the
		// trimmed code and the type joined by "|", e.g. code "600000" with type 1 gives
		// "600000|1".
		String strCode = m_pStockData!=null?m_pStockData.getStock_Code():FormBase.m_StockCode;
		int type = m_pStockData!=null?m_pStockData.getStock_Type():FormBase.m_byteStockType;
		data = pAddDelUserStock.setAddDellUserStock(req,
				strCode.trim() + "|"
						+ type, m_nAddDelUserStock,0);
		return data;
	
	}

	/**
	 * 解析服务器返回的加删自选股数据
	 */
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		
		int action = req.action;
		// Parsing of the reply is handed entirely to the user-stock action, which gets this layout
		// as its target.
		if (pAddDelUserStock.getAddDellUserStock(req, this))
		{
			return;
		}
	
	}

	/**
	 * Does nothing in this header layout.
	 */
	public void ClearCursorTouchData()
	{
	}

	public void SetCursorTouchData(String[][] datas, int[] cursorData, boolean needUpdateRealTime, int drawCursorWidth)
	{
	}

	public void checkStock(String StockCode)
	{
		// Resets the data only when a code is already set and differs from StockCode. With an
		// empty current code the old object is kept, and a matching code changes nothing. The new
		// object holds just the code until the next parse fills it.
		if (!Pub.IsStringEmpty(this.m_pStockData.getStock_Code()) && !m_pStockData.getStock_Code().equals(StockCode))
		{
			m_pStockData = new StockData();
			m_pStockData.setStock_Code(StockCode);
		}
	}

	public synchronized boolean getLonNow(Req req) throws Exception
	{	
		// The type comes from the constructor's stock struct, not m_pStockData, so it stays fixed
		// even after checkStock switches codes.
		int nstockType = this.pStockStruct.m_StockType;
		LonNow2013Data pLonNow2013Data = new LonNow2013Data();
		// Replaces the whole data object with the parsed result. The method returns true unless
		// parsing throws.
		m_pStockData = pLonNow2013Data.getLonNow2013(req, nstockType);
		return true;
	}

	public void SetIsShowLine(boolean isShowLine)
	{
	}
	
}
