/*
 * Shows the paired A/H share quote of a stock as one row: a label, a price, a change value and a
 * premium ratio text. The constructors call onInit, which inflates the row and keeps its four
 * TextViews in fields. RefreshTradeStockInfo then fills those views from a StockData, sizes each
 * column from the available width, and colours price and change with getPriceColor.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.canvas.Graphics;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * AH股行情控件
 *
 */
public class GjscHqAHStockLayout  extends LinearLayout {
    TextView txtLable;
    TextView txtNewprice;
    TextView txtUpRange;
    TextView txtYiJiaLv;
    LinearLayout pAHStickLayout;
    Graphics m_pGraphics = new Graphics();

    Rc record = Rc.GetIns();

    public GjscHqAHStockLayout(Context context){
        super(context);
        onInit();
    }
    public GjscHqAHStockLayout(Context context,AttributeSet attrs){
        super(context,attrs);
        onInit();
    }

    /**
     * Does nothing for a null stockData. The label shows the other share class: for a stock whose
     * type is HK the row reads A股, otherwise H股.
     */
    public void RefreshTradeStockInfo(StockData stockData,int width){
        if(stockData == null) return;
        if(pAHStickLayout == null){
            onInit();
        }
        // The width passed in is reduced by record.Dip2Pix(10), and lableWidth is reserved for the
        // label. Only the rest is split across the three value columns by Pub.getColMaxRow.
        width = width - record.Dip2Pix(10);
        String sLable;
        if(TztStockType.IsHKStockType(stockData.getStock_Type()))
            sLable = "A股";
        else
            sLable = "H股";
        String sNewPrice = stockData.getStock_AHNewPrice();
        String sUpDown = stockData.getStock_AHUpDown();
        String sYiJiaLV = "溢价(A/H):" + stockData.getStock_AHYiJia();
        int lableWidth = record.Dip2Pix(35);//label txt固定最小宽度
        // The result array follows the order of the string array: 0 is price, 1 is change, 2 is
        // premium. These widths become the minimum widths of the matching TextViews below.
        int[] maxRow = Pub.getColMaxRow(m_pGraphics,new String[]{sNewPrice,sUpDown,sYiJiaLV},width - lableWidth,record.getHqFont());

        // Price and change share the colour derived from the change string; the premium text keeps
        // its layout colour.
        int nColor = getPriceColor(stockData.getStock_AHUpDown());
        txtLable.setText(sLable);
        txtNewprice.setText(sNewPrice);
        txtNewprice.setTextColor(nColor);

        txtUpRange.setText(sUpDown);
        txtUpRange.setTextColor(nColor);

        txtYiJiaLv.setText(sYiJiaLV);
        txtLable.setMinWidth(lableWidth);
        txtNewprice.setMinWidth(maxRow[0]);
        txtUpRange.setMinWidth(maxRow[1]);
        txtYiJiaLv.setMinWidth(maxRow[2]);

    }

    /**
     * Layout and view ids are looked up by resource name at runtime, so renaming them in the XML
     * breaks the findViewById casts. Each call adds another inflated row to this layout.
     */
    private void onInit(){

        this.pAHStickLayout = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(Pub.getLayoutID(this.getContext(),"tzt_htscstyle_ahstock"), null);
        LayoutParams layout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        this.pAHStickLayout.setLayoutParams(layout);
        this.pAHStickLayout.setMinimumWidth(Rc.GetCanvasWidth() - record.Dip2Pix(8));
        txtLable = (TextView) this.pAHStickLayout.findViewById(Pub.getViewID(this.getContext(),"tzt_ahstock_ahlable"));
        txtNewprice = (TextView) this.pAHStickLayout.findViewById(Pub.getViewID(this.getContext(),"tzt_ahstock_newprice"));
        txtUpRange = (TextView) this.pAHStickLayout.findViewById(Pub.getViewID(this.getContext(),"tzt_ahstock_uprange"));
        txtYiJiaLv = (TextView) this.pAHStickLayout.findViewById(Pub.getViewID(this.getContext(),"tzt_ahstock_yijialv"));
        this.addView(pAHStickLayout);
    }

    /**
     * 获取涨跌颜色
     * @param s 涨跌幅数字 已经格式化
     */
    public int getPriceColor(String s){
        if (s != null && s.endsWith("%")) {
            s = s.substring(0, s.length() - 1);
        }

        int color = Pub.fontColor;
        if (s == null) {
            return color;
        }
        // Example: "-0.52%" becomes "-0.52" and gets DownPriceColor. "1.25%" parses to 1.25, which
        // is at least 0.0001, so it gets UpPriceColor. "0.00%" gives 0, so fontColor. A string
        // starting "--" is not treated as negative and goes to Pub.parseFloat instead.
        if (s.startsWith("-") && !s.startsWith("--")) {//跌开头 并且不是--开头
            color = Pub.DownPriceColor;
        } else {
            float f = Pub.parseFloat(s);
            if (f >= 0.0001) {
                color = Pub.UpPriceColor;
            } else {
                color = Pub.fontColor;
            }
        }
        return color;
    }
}
