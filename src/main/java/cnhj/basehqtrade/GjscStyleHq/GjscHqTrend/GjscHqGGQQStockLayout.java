/*
 * Shows the underlying stock of an option as a card of name, latest price, change and price range,
 * plus a separately fed trading-state line. The card is inflated once in onInit when the layout is
 * constructed. The GGQQStockHQStruct overload of RefreshGGQQStockHQ fills the price lines with
 * their preformatted strings and colours. The GGQQStock43HQStruct overload shows the state line,
 * whose text setState builds from a numeric state and the flags in StockData.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

public class GjscHqGGQQStockLayout extends LinearLayout {
    /**
     * This is the inflated root that holds all the text views; it is added as this layout's only
     * child.
     */
    private LinearLayout m_pLayout;

    /**
     * 名称
     */
    private TextView m_StockNameView;

    /**
     * 最新价格
     */
    private TextView m_StockNewPriceView;

    /**
     * 涨跌
     */
    private TextView m_StockUpDownView;

    /**
     * Shows the price range, coloured by the struct.
     */
    private TextView m_StockPriceRangeView;

    /**
     * 交易状态
     */
    private TextView m_StockStateView;

    public GjscHqGGQQStockLayout(Context context) {
        super(context);
        onInit();
    }

    /**
     * The layout is inflated without a parent, and its minimum width is the canvas width minus 8
     * dp converted to pixels.
     */
    private void onInit() {
        m_pLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                Pub.getLayoutID(getContext(), "tzt_htscstyle_ggqqstockhq"),
                null);
        Rc.GetIns();
        m_pLayout.setMinimumWidth(Rc.GetCanvasWidth()
                - Rc.GetIns().Dip2Pix(8));
        m_StockNameView = ((TextView) (m_pLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_ggqqstockname"))));

        m_StockNewPriceView = ((TextView) (m_pLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_ggqqstocknewprice"))));

        m_StockUpDownView = ((TextView) (m_pLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_ggqqstockupdown"))));

        m_StockPriceRangeView = ((TextView) (m_pLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_ggqqstockpricerange"))));
        m_StockStateView = ((TextView) (m_pLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_ggqqstate"))));
        // The state line starts hidden; the state overload of RefreshGGQQStockHQ sets its text and
        // shows it.
        m_StockStateView.setVisibility(View.GONE);
        addView(m_pLayout);
    }

    /**
     * Null data is ignored, and the card is rebuilt if it is missing. The name gets a fixed label
     * in front of it, while the price, change and range take both their text and their colour from
     * the struct.
     */
    public void RefreshGGQQStockHQ(GGQQStockHQStruct data) {
        if (data == null) {
            return;
        }
        if (m_pLayout == null) {
            onInit();
        }
        if (m_StockNameView != null) {
            m_StockNameView.setText("标的物：" + data.getStockName());
        }
        if (m_StockNewPriceView != null) {
            m_StockNewPriceView.setText(data.getNewPrice());
            m_StockNewPriceView.setTextColor(data.getNewPriceColor());
        }
        if (m_StockUpDownView != null) {
            m_StockUpDownView.setText(data.getUpDown());
            m_StockUpDownView.setTextColor(data.getUpDownColor());
        }
        if (m_StockPriceRangeView != null) {
            m_StockPriceRangeView.setText(data.getPriceRange());
            m_StockPriceRangeView.setTextColor(data.getPriceRangeColor());
        }
    }

    /**
     * Only the state line changes here. It gets the partly red text and becomes visible.
     */
    public void RefreshGGQQStockHQ(GGQQStock43HQStruct data) {
        if (data == null) {
            return;
        }
        if (m_StockStateView != null) {
            setRed(m_StockStateView, data.getStringState());
            m_StockStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text after the first full-width colon is coloured red; if there is no such colon, indexOf
     * gives -1 and the red part starts at 7. Example: in "期权交易状态：连续交易" the colon is at 6, so red
     * covers index 7 to the end. The ASCII-colon text built for circuit breakers also has its
     * colon at 6, so the fallback of 7 lands in the same place.
     */
    private void setRed(TextView tv, String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int redcolor = 0xffff0000;
        int pos = text.indexOf("：");
        if (pos + 1 > 0) {
            pos = pos + 1;
        } else {
            pos = 7;
        }
        style.setSpan(new ForegroundColorSpan(redcolor), pos, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 冒号之后的文字显示为红色
        tv.setText(style);
    }

    /**
     * Holds preformatted display strings with ARGB colours that are passed straight to
     * setTextColor.
     */
    public static class GGQQStockHQStruct {
        private String StockName;

        private String StockCode;

        private String NewPrice;

        private String UpDown;

        private String PriceRange;

        private int StockNameColor;

        private int StockCodeColor;

        private int NewPriceColor;

        private int UpDownColor;

        private int PriceRangeColor;

        public String getStockName() {
            return StockName;
        }

        public void setStockName(String aStockName) {
            StockName = aStockName;
        }

        public String getStockCode() {
            return StockCode;
        }

        public void setStockCode(String aStockCode) {
            StockCode = aStockCode;
        }

        public String getNewPrice() {
            return NewPrice;
        }

        public void setNewPrice(String aNewPrice) {
            NewPrice = aNewPrice;
        }

        public String getUpDown() {
            return UpDown;
        }

        public void setUpDown(String aUpDown) {
            UpDown = aUpDown;
        }

        public String getPriceRange() {
            return PriceRange;
        }

        public void setPriceRange(String aPriceRange) {
            PriceRange = aPriceRange;
        }

        public int getStockNameColor() {
            return StockNameColor;
        }

        public void setStockNameColor(int aStockNameColor) {
            StockNameColor = aStockNameColor;
        }

        public int getStockCodeColor() {
            return StockCodeColor;
        }

        public void setStockCodeColor(int aStockCodeColor) {
            StockCodeColor = aStockCodeColor;
        }

        public int getNewPriceColor() {
            return NewPriceColor;
        }

        public void setNewPriceColor(int aNewPriceColor) {
            NewPriceColor = aNewPriceColor;
        }

        public int getUpDownColor() {
            return UpDownColor;
        }

        public void setUpDownColor(int aUpDownColor) {
            UpDownColor = aUpDownColor;
        }

        public int getPriceRangeColor() {
            return PriceRangeColor;
        }

        public void setPriceRangeColor(int aPriceRangeColor) {
            PriceRangeColor = aPriceRangeColor;
        }
    }

    /**
     * State holds the normalised state code, and StringState holds the label shown by setRed.
     */
    public static class GGQQStock43HQStruct {
        private int State;

        private String StringState;

        public int getState() {
            return State;
        }

        /**
         * When the stock's X flag is 0 or 1, the text comes from aState; otherwise it comes from
         * the flag alone.
         */
        public void setState(int aState, StockData updata) {

            if (updata.getStock_XFlag() == 0 || updata.getStock_XFlag() == 1) {
                State = aState;
                // One 128 is subtracted, so for example 130 becomes 2.
                if (State >= 128) {
                    State = State - 128;
                }

                // Codes 0 to 7 combine three restrictions: 1 limits covered opening, 2 limits sell
                // opening and 4 limits buy opening, so 5 shows buy and covered. Any other code
                // reads as continuous trading.
                switch (State) {
                    case 0:
                        setStringState("期权交易状态：连续交易");
                        break;
                    case 1:
                        setStringState("期权交易状态：限制备兑开仓");
                        break;
                    case 2:
                        setStringState("期权交易状态：限制卖出开仓");
                        break;
                    case 3:
                        setStringState("期权交易状态：限制卖出开仓、备兑开仓");
                        break;
                    case 4:
                        setStringState("期权交易状态：限制买入开仓");
                        break;
                    case 5:
                        setStringState("期权交易状态：限制买入开仓、备兑开仓");
                        break;
                    case 6:
                        setStringState("期权交易状态：限制买入开仓、卖出开仓");
                        break;
                    case 7:
                        setStringState("期权交易状态：限制买入开仓、卖出开仓、备兑开仓 ");
                        break;
                    default:
                        setStringState("期权交易状态：连续交易");
                        break;
                }
            } else {
                // Flag 3 is a trading halt and 4 is a volatility interruption. Flags 98 and 99 are
                // circuit breakers, shown as lasting until the given time, or until market close
                // when the time is empty. Any other flag shows the stock's up-down value after the
                // label.
                switch (updata.getStock_XFlag()) {
                    case 3:// 停牌
                        setStringState("期权交易状态：停牌");
                        break;
                    case 98:
                    case 99:// 熔断
                        setStringState("期权交易状态:" + "熔断至"
                                + (Pub.IsStringEmpty(updata.getStock_RongDuanTime()) ? "闭市"
                                : " " + updata.getStock_RongDuanTime()));
                        break;
                    case 4:// 波动性中断
                        setStringState("期权交易状态：波动性中断");
                        break;
                    default:
                        setStringState("期权交易状态：" + updata.getStock_UpDown());
                        break;
                }
            }
        }

        public String getStringState() {
            return StringState;
        }

        public void setStringState(String aStringState) {
            StringState = aStringState;
        }
    }
}
