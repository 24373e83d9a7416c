package cnhj.basehqtrade.hkstocktong;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;

/**
 * android港股通交易页面  买卖页面
 *
 */
public class HKJYBuyOrSell extends JYBuyOrSell {
    /**
     * Background for every quote row (levels one to six). lmmLableBgColor below fills only the 卖/买
     * label cells inside those rows.
     */
    int lmmLineBgColor;
    int lmmLableBgColor;

    /**
     * Height of the 折合 row built in AddChild5View. The quote rows take their height from the
     * lineHeight argument instead.
     */
    protected int m_nLineHeight=record.m_nTitleHeight;

    @Override
    public void setToolBar(){
        // 16010 selects the buy bars and 16011 or 16016 the sell bars. Any other page type leaves
        // the key unchanged, so both lookups below use the same key.
        String sMenuTxt="";
        switch (pageData.m_nPageType) {
        case 16010:
            sMenuTxt="hktradebuybar";
            break;
        case 16011:
        case 16016:
            sMenuTxt="hktradesellbar";
            break;
        default:
            break;
        }
        // The HK-specific bar is tried first. A null or zero-length result from Pub.SplitStr2Array
        // counts as not configured and triggers the fallback to the ordinary trade bar.
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sMenuTxt, 4));
        if (m_arrButton == null || m_arrButton.length <= 0) {
            //如果取不到 就取普通交易的顶栏
            switch (pageData.m_nPageType) {
            case 16010:
                sMenuTxt="tradebuybar";
                break;
            case 16011:
            case 16016:
                sMenuTxt="tradesellbar";
                break;
            default:
                break;
            }
            
            // This result is used as is. If the ordinary bar is missing too, m_arrButton stays
            // null or empty.
            m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sMenuTxt, 4));
        }
        
        // Hands the chosen button array to the inherited overload. The page type only picks which
        // key is read.
        setToolBar(m_arrButton);
        
    }

    @Override
    protected void AddChild5View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1) {

        m_child5Layout = new LinearLayout(getContext());
        // Width comes from GetBodyWidth(), while the quote rows use MATCH_PARENT.
        m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
        m_child5Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child5Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child5Layout.setPadding(0, 0, 0, 0);

        m_textNewPriceTextView = new TextView(getContext());
        // The same params and params1 objects are reused by several views. Android keeps the
        // instance passed to setLayoutParams, so changing one of these objects later resizes every
        // view that uses it.
        m_textNewPriceTextView.setLayoutParams(params);
        m_textNewPriceTextView.setTextSize(record.m_nHqFont);
        m_textNewPriceTextView.setText("折合:");
        m_textNewPriceTextView.setGravity(Gravity.CENTER_VERTICAL);
        // Left padding scales with m_nBorderPadding. A value of 3 gives 12 here and 18 on the
        // count label, so the count label is indented further than the price label.
        m_textNewPriceTextView.setPadding(4 * m_nBorderPadding, 0, 0, 0);

        m_newPriceTextView = new TextView(getContext());
        m_newPriceTextView.setLayoutParams(params1);
        m_newPriceTextView.setTextSize(record.m_nHqFont);
        m_newPriceTextView.setGravity(Gravity.CENTER_VERTICAL);
        // The converted amount is always drawn in Pub.UpPriceColor, whatever its value.
        m_newPriceTextView.setTextColor(Pub.UpPriceColor);

        m_textNewCountTextView = new TextView(getContext());
        m_textNewCountTextView.setLayoutParams(params);
        m_textNewCountTextView.setTextSize(record.m_nHqFont);
        // Only page types 16010 and 16011 give this label text here.
        if (pageData.m_nPageType==16010)
        {
            m_textNewCountTextView.setText("最多可买:");
        }else if (pageData.m_nPageType==16011)
        {
            m_textNewCountTextView.setText("最多可卖:");
        }
        m_textNewCountTextView.setGravity(Gravity.CENTER_VERTICAL);
        m_textNewCountTextView.setPadding(6 * m_nBorderPadding, 0, 0, 0);

        m_newCountTextView = new TextView(getContext());
        m_newCountTextView.setLayoutParams(params1);
        m_newCountTextView.setTextSize(record.m_nHqFont);
        m_newCountTextView.setGravity(Gravity.CENTER_VERTICAL);
        // The order of these addView calls is the left-to-right order on screen: price label and
        // value, split line, count label and value.
        m_child5Layout.addView(m_textNewPriceTextView);
        m_child5Layout.addView(m_newPriceTextView);
        m_child5Layout.addView(AddSplitLineVerView(false, 0));
        m_child5Layout.addView(m_textNewCountTextView);
        m_child5Layout.addView(m_newCountTextView);

        // The text is filled after the row is assembled, from CaltZheHeMoney(). m_newCountTextView
        // gets no text in this method.
        m_newPriceTextView.setText(CaltZheHeMoney());
    }

    @Override
    protected void AddChild8View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        m_child8Layout = new LinearLayout(getContext());
        m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child8Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child8Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child8Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell1TextView = new TextView(getContext());
        m_textSell1TextView.setLayoutParams(params);
        // Quote cells use a font two units below m_nHqFont, so 16 becomes 14. The 折合 row uses
        // m_nHqFont unchanged.
        m_textSell1TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell1TextView.setText("卖一");
        m_textSell1TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell1TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell1TextView = new TextView(getContext());
        m_sell1TextView.setLayoutParams(params1);
        m_sell1TextView.setSingleLine();
        m_sell1TextView.setTextSize(record.m_nHqFont - 2);
        // Only price cells get SetPriceByTextViewClick. Label and count cells do not.
        SetPriceByTextViewClick(m_sell1TextView);
        m_sell1TextView.setGravity(Gravity.CENTER);

        m_sell1CountTextView = new TextView(getContext());
        m_sell1CountTextView.setLayoutParams(params2);
        m_sell1CountTextView.setTextSize(record.m_nHqFont - 2);
        // Counts are right-aligned so that digits line up across rows.
        m_sell1CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy1TextView = new TextView(getContext());
        m_textBuy1TextView.setLayoutParams(params);
        m_textBuy1TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy1TextView.setText("买一");
        m_textBuy1TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy1TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy1TextView = new TextView(getContext());
        m_buy1TextView.setLayoutParams(params1);
        m_buy1TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy1TextView);
        m_buy1TextView.setGravity(Gravity.CENTER);

        m_buy1CountTextView = new TextView(getContext());
        m_buy1CountTextView.setLayoutParams(params2);
        m_buy1CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy1CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        // Sell cells are added before buy cells, which puts the sell side on the left.
        m_child8Layout.addView(m_textSell1TextView);
        m_child8Layout.addView(m_sell1TextView);
        m_child8Layout.addView(m_sell1CountTextView);
        m_child8Layout.addView(m_textBuy1TextView);
        m_child8Layout.addView(m_buy1TextView);
        m_child8Layout.addView(m_buy1CountTextView);
    }

    @Override
    protected void AddChild9View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        m_child9Layout = new LinearLayout(getContext());
        m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child9Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child9Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child9Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell2TextView = new TextView(getContext());
        m_textSell2TextView.setLayoutParams(params);
        m_textSell2TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell2TextView.setText("卖二");
        m_textSell2TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell2TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell2TextView = new TextView(getContext());
        m_sell2TextView.setLayoutParams(params1);
        m_sell2TextView.setSingleLine();
        m_sell2TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell2TextView);
        m_sell2TextView.setGravity(Gravity.CENTER);

        m_sell2CountTextView = new TextView(getContext());
        m_sell2CountTextView.setLayoutParams(params2);
        m_sell2CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell2CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy2TextView = new TextView(getContext());
        m_textBuy2TextView.setLayoutParams(params);
        m_textBuy2TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy2TextView.setText("买二");
        m_textBuy2TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy2TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy2TextView = new TextView(getContext());
        m_buy2TextView.setLayoutParams(params1);
        m_buy2TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy2TextView);
        m_buy2TextView.setGravity(Gravity.CENTER);

        m_buy2CountTextView = new TextView(getContext());
        m_buy2CountTextView.setLayoutParams(params2);
        m_buy2CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy2CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_child9Layout.addView(m_textSell2TextView);
        m_child9Layout.addView(m_sell2TextView);
        m_child9Layout.addView(m_sell2CountTextView);
        m_child9Layout.addView(m_textBuy2TextView);
        m_child9Layout.addView(m_buy2TextView);
        m_child9Layout.addView(m_buy2CountTextView);
    }

    @Override
    protected void AddChild10View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        m_child10Layout = new LinearLayout(getContext());
        m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child10Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child10Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child10Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell3TextView = new TextView(getContext());
        m_textSell3TextView.setLayoutParams(params);
        m_textSell3TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell3TextView.setText("卖三");
        m_textSell3TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell3TextView.setGravity(Gravity.CENTER);

        m_sell3TextView = new TextView(getContext());
        m_sell3TextView.setLayoutParams(params1);
        m_sell3TextView.setSingleLine();
        m_sell3TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell3TextView);
        m_sell3TextView.setGravity(Gravity.CENTER);

        m_sell3CountTextView = new TextView(getContext());
        m_sell3CountTextView.setLayoutParams(params2);
        m_sell3CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell3CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy3TextView = new TextView(getContext());
        m_textBuy3TextView.setLayoutParams(params);
        m_textBuy3TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy3TextView.setText("买三");
        m_textBuy3TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy3TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy3TextView = new TextView(getContext());
        m_buy3TextView.setLayoutParams(params1);
        m_buy3TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy3TextView);
        m_buy3TextView.setGravity(Gravity.CENTER);

        m_buy3CountTextView = new TextView(getContext());
        m_buy3CountTextView.setLayoutParams(params2);
        m_buy3CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy3CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_child10Layout.addView(m_textSell3TextView);
        m_child10Layout.addView(m_sell3TextView);
        m_child10Layout.addView(m_sell3CountTextView);
        m_child10Layout.addView(m_textBuy3TextView);
        m_child10Layout.addView(m_buy3TextView);
        m_child10Layout.addView(m_buy3CountTextView);
    }

    @Override
    protected void AddChild11View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        m_child11Layout = new LinearLayout(getContext());
        m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child11Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child11Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child11Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell4TextView = new TextView(getContext());
        m_textSell4TextView.setLayoutParams(params);
        m_textSell4TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell4TextView.setText("卖四");
        m_textSell4TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell4TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell4TextView = new TextView(getContext());
        m_sell4TextView.setLayoutParams(params1);
        m_sell4TextView.setSingleLine();
        m_sell4TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell4TextView);
        m_sell4TextView.setGravity(Gravity.CENTER);

        m_sell4CountTextView = new TextView(getContext());
        m_sell4CountTextView.setLayoutParams(params2);
        m_sell4CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell4CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy4TextView = new TextView(getContext());
        m_textBuy4TextView.setLayoutParams(params);
        m_textBuy4TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy4TextView.setText("买四");
        m_textBuy4TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy4TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy4TextView = new TextView(getContext());
        m_buy4TextView.setLayoutParams(params1);
        m_buy4TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy4TextView);
        m_buy4TextView.setGravity(Gravity.CENTER);

        m_buy4CountTextView = new TextView(getContext());
        m_buy4CountTextView.setLayoutParams(params2);
        m_buy4CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy4CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);
        m_buy4CountTextView.setSingleLine(true);
        m_child11Layout.addView(m_textSell4TextView);
        m_child11Layout.addView(m_sell4TextView);
        m_child11Layout.addView(m_sell4CountTextView);
        m_child11Layout.addView(m_textBuy4TextView);
        m_child11Layout.addView(m_buy4TextView);
        m_child11Layout.addView(m_buy4CountTextView);
    }

    @Override
    protected void AddChild12View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        m_child12Layout = new LinearLayout(getContext());
        m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child12Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child12Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child12Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell5TextView = new TextView(getContext());
        m_textSell5TextView.setLayoutParams(params);
        m_textSell5TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell5TextView.setText("卖五");
        m_textSell5TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell5TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell5TextView = new TextView(getContext());
        m_sell5TextView.setLayoutParams(params1);
        m_sell5TextView.setSingleLine();
        m_sell5TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell5TextView);
        m_sell5TextView.setGravity(Gravity.CENTER);

        m_sell5CountTextView = new TextView(getContext());
        m_sell5CountTextView.setLayoutParams(params2);
        m_sell5CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell5CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy5TextView = new TextView(getContext());
        m_textBuy5TextView.setLayoutParams(params);
        m_textBuy5TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy5TextView.setText("买五");
        m_textBuy5TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy5TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy5TextView = new TextView(getContext());
        m_buy5TextView.setLayoutParams(params1);
        m_buy5TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy5TextView);
        m_buy5TextView.setGravity(Gravity.CENTER);

        m_buy5CountTextView = new TextView(getContext());
        m_buy5CountTextView.setLayoutParams(params2);
        m_buy5CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy5CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_child12Layout.addView(m_textSell5TextView);
        m_child12Layout.addView(m_sell5TextView);
        m_child12Layout.addView(m_sell5CountTextView);
        m_child12Layout.addView(m_textBuy5TextView);
        m_child12Layout.addView(m_buy5TextView);
        m_child12Layout.addView(m_buy5CountTextView);
    }
    //添加16档交易  不继承  需要时自行添加报价
    protected LinearLayout m_child16Layout;
    /**
     * Despite the 16 in their names, these views hold level six (卖六/买六). They stay null until
     * AddChild16View has run.
     */
    protected TextView m_textSell16TextView;
    protected TextView m_sell16TextView;
    protected TextView m_sell16CountTextView;
    protected TextView m_textBuy16TextView;//买六
    protected TextView m_buy16TextView;
    protected TextView m_buy16CountTextView;
    
    /**
     * Builds the level-six row with the same cell layout as the five overridden rows. It is not an
     * override, and it never attaches m_child16Layout to a parent. The caller has to add the row
     * and fill its quotes.
     */
    protected void AddChild16View(LinearLayout.LayoutParams params, LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int lineHeight) {
        m_child16Layout = new LinearLayout(getContext());
        m_child16Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        m_child16Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child16Layout.setGravity(Gravity.LEFT | Gravity.LEFT | Gravity.CENTER);
        m_child16Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell16TextView = new TextView(getContext());
        m_textSell16TextView.setLayoutParams(params);
        m_textSell16TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell16TextView.setText("卖六");
        m_textSell16TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell16TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell16TextView = new TextView(getContext());
        m_sell16TextView.setLayoutParams(params1);
        m_sell16TextView.setSingleLine();
        m_sell16TextView.setTextSize(record.m_nHqFont - 2);
        // As on the other rows, only the two price cells get SetPriceByTextViewClick.
        SetPriceByTextViewClick(m_sell16TextView);
        m_sell16TextView.setGravity(Gravity.CENTER);

        m_sell16CountTextView = new TextView(getContext());
        m_sell16CountTextView.setLayoutParams(params2);
        m_sell16CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell16CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_textBuy16TextView = new TextView(getContext());
        m_textBuy16TextView.setLayoutParams(params);
        m_textBuy16TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy16TextView.setText("买六");
        m_textBuy16TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy16TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy16TextView = new TextView(getContext());
        m_buy16TextView.setLayoutParams(params1);
        m_buy16TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy16TextView);
        m_buy16TextView.setGravity(Gravity.CENTER);

        m_buy16CountTextView = new TextView(getContext());
        m_buy16CountTextView.setLayoutParams(params2);
        m_buy16CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy16CountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);

        m_child16Layout.addView(m_textSell16TextView);
        m_child16Layout.addView(m_sell16TextView);
        m_child16Layout.addView(m_sell16CountTextView);
        m_child16Layout.addView(m_textBuy16TextView);
        m_child16Layout.addView(m_buy16TextView);
        m_child16Layout.addView(m_buy16CountTextView);
    }
}
