/*
 * Shows a stock's share-transfer status and trade type as two text views inside an inflated row.
 * The constructor inflates the row and keeps references to both text views. RefreshTradeStockInfo
 * clears the two texts and then fills them, when present, from the stock's can-trade flag.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.canvas.Graphics;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

/***************************************************************************
* 
* 类说明: 在分时中显示港A转让股信息
* 
***************************************************************************/
public class GjscHqShareTransferLayout extends LinearLayout  {
	Graphics m_pGraphics = new Graphics();
	Rc record = Rc.GetIns();
	
	LinearLayout 	pShareTransferStockLayout;//港A转让股信息布局
	TextView m_pShareTransferStatusView;//港A转让股状态
	TextView m_pShareTransferTypeView;//港A转让股交易类型
	
	public GjscHqShareTransferLayout(Context context) {
		super(context);
		onInit();
	}

	public GjscHqShareTransferLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		onInit();
	}
	// 刷新港A转让股信息
	public void RefreshTradeStockInfo(StockData pStockData,int nType)
	{
		// Null data clears the previous texts before returning.
		if (pStockData == null)
		{
			if (this.m_pShareTransferStatusView!=null)
				this.m_pShareTransferStatusView.setText("");
			if (this.m_pShareTransferTypeView!=null)
				this.m_pShareTransferTypeView.setText("");
			return;
		}

		// Inflates the row again if it has not been created yet.
		if(pShareTransferStockLayout==null){
			onInit();
		}
		// 港A转让股状态初始化
		if (this.m_pShareTransferStatusView!=null){	
			this.m_pShareTransferStatusView.setText("");
		}
		if (this.m_pShareTransferTypeView!=null){	
			this.m_pShareTransferTypeView.setText("");
		}
		// 港A转让股状态数据显示
		String szShareTransferStatusFlag = "";
		if (pStockData == null) return;
		
		szShareTransferStatusFlag = pStockData.getStock_hk_canTradeFlag();
		
		// An empty flag leaves both views blank, since they were cleared just above.
		if (Pub.IsStringEmpty(szShareTransferStatusFlag))
			return;
		
		if (this.m_pShareTransferStatusView!=null)
		{
			// The status and trade-type texts are both derived from the same flag.
			this.m_pShareTransferStatusView.setText(LonNow2013Data.getShareTransferStatusFlagString(szShareTransferStatusFlag));
		}
		if (this.m_pShareTransferTypeView!=null)
		{	
			this.m_pShareTransferTypeView.setText(LonNow2013Data.getShareTransferTypeFlagString(szShareTransferStatusFlag));
		}
	}
	

	private void onInit(){
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		pShareTransferStockLayout=(LinearLayout)inflater.inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_shartransferstock"),null);
		// The row is at least as wide as the canvas, less 8dp.
		pShareTransferStockLayout.setMinimumWidth(Rc.GetCanvasWidth()-record.Dip2Pix(8));
		
		//港A转让股状态
		m_pShareTransferStatusView = (TextView)pShareTransferStockLayout.findViewById(Pub.getViewID(getContext(),"tzt_sharetransfer_status"));
		//港A转让股交易类型
		m_pShareTransferTypeView = (TextView)pShareTransferStockLayout.findViewById(Pub.getViewID(getContext(),"tzt_sharetransfer_type"));
		
		// The row is inflated without a parent and then attached as this layout's only child.
		addView(pShareTransferStockLayout);
	}
}
