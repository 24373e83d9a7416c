/*
 * Handles toolbar buttons for the trend screen. It first copies the stock shown in the trend
 * layout into FormBase's shared stock fields, then toggles the favourite-stock buttons itself,
 * ignores a fixed set of flags and passes all other flags to GjscNewToolBar.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

public class ZtscNewToolBar extends GjscNewToolBar {
    //======初始化======
    public ZtscNewToolBar(Activity context, tztRelativeLayout.RootContainerCallBack callback,
                          GjscHqTrendLayout pHqTrendLayout, int nStyle,
                          CRect rect, String buttonStr, int nRight,
                          int nButtonPop) {
        super(context, callback, pHqTrendLayout, nStyle, rect, buttonStr, nRight, nButtonPop);
    }

    @Override
    public void onButtonClick(View vClickedView, LinearLayout layout,
                                 int nButtonDealFlag) {
        // Runs before the switch so the superclass handlers in the default branch read the current
        // stock from FormBase.
        if (!Pub.IsStringEmpty(sButtonStr) && pHqTrendLayout != null) {
            StockStruct ss = pHqTrendLayout.getCurrStockStruct();
            if (ss != null) {
                FormBase.m_StockCode = ss.m_StockCode;
                FormBase.m_StockName = ss.m_StockName;
                FormBase.m_byteStockType = ss.m_StockType;
            }
        }

        // Flags 2103, 2151, 16010, 4001, 2104, 2152, 16011 and 4002 fall into an empty case, so
        // neither this class nor the superclass acts on them.
        switch (nButtonDealFlag) {
            // 这些按钮在此不做处理
            case 2103:
            case 2151:
            case 16010:
            case 4001:
            case 2104:
            case 2152:
            case 16011:
            case 4002:
                break;

            // 添加/删除自选
            case 1027:
            case 1028: {
                StockStruct ss2 = pHqTrendLayout.getCurrStockStruct();

                // 如果自选股为空, 则取出自选股
                if (Pub.IsVectorEmpty(Rc.m_vUserStock))
                    record.InitLocalSelfStock();

                // When bdel is true the stock is already a favourite: the label then reads "添加自选"
                // (add) and addSelfStock gets false; when the stock is absent, the reverse
                // happens.
                boolean bdel = (record.ExistLocalSelfStock(ss2));
                // Expects the button layout to hold an ImageView at child 0, a TextView at child 1
                // and a numeric tag for Pub.parseInt.
                TextView text = (TextView) layout.getChildAt(1);
                text.setText(bdel == true ? "添加自选" : "删除自选");
                record.EditLocalSelfStock(bdel, ss2);
                addSelfStock(!bdel);
                setToolSel1902(layout, (ImageView) layout.getChildAt(0), 0, (TextView) layout.getChildAt(1), Pub.parseInt(layout.getTag().toString()), !bdel);
                break;
            }

            default:
                super.onButtonClick(vClickedView, layout, nButtonDealFlag);
                break;
        }
    }
}
