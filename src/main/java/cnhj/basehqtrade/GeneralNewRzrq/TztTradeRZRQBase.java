package cnhj.basehqtrade.GeneralNewRzrq;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztTextView;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustRzrqStruct;
import java.util.ArrayList;
import java.util.LinkedList;

// Base screen for margin trading orders; declares the view, data and state fields that the screen keeps between calls.
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface
{
	/**
	 * Fields without an initializer start as null, 0 or false. Readers of these public strings
	 * must therefore cope with null until a value has been stored.
	 */
	public String m_sReq33WTAccountType;
	public TextView m_CanUseMoneyLableView;
	public String m_CanUseMoneyLableValue;
	protected String m_sStrMoneyText, m_sStrMoneyTextValue;
	protected String m_sStrMoneyBuyText, m_sStrMoneyBuyTextValue;
	/**
	 * Every array field here stays null until it is assigned, so code that reads a row or its
	 * length before then throws.
	 */
	protected String[][] PriceVol, PriceVol6;
	protected String m_sYesStockPrice, m_sStockCode, m_sStockName, m_sStockType, m_sTouPiaoPrice, m_sPrice, m_sVol;
	protected String m_NowStockCode, m_tmpStockCode, m_SuccStockCode, n_sMaxCount, m_WTACCOUNTTYPE;
	protected String m_sVolume, m_sChiCangL, m_sContactID, m_sSumMoney, m_sStockCurCount, m_sStockCurPrice, m_sMaxCanBackValue;
	/**
	 * Blank final: each constructor must assign it exactly once, and it stays fixed for the
	 * object's life.
	 */
	protected final String PrivateData_CanDiaLog408;
	protected String[][] m_aGPAccountList, m_aRepayTypeArray, m_aStockList, m_aAccountList, m_aContractList;
	protected String[][] m_aPageTypeList;
	protected int m_nStockNameIndex, m_nStockCodeIndex, m_nDebitAmountIndex, m_nAmountIndex, m_nKYindex, m_nLiuShuiHaoIndex, m_sLeadStr, m_nHKKYindex, m_nShangQianIndex, m_nLshStockNameIndex, m_nLshStockCodeIndex, m_nContractIdIndex, m_nStockNumIndex;
	protected int m_nDirection, moveStep, dotValid;
	/**
	 * These flags start false because none of them has an initializer.
	 */
	protected boolean m_bDataPrepared, m_bShowLiuShuiHao, m_bShowDialog;
	protected float m_nPriceAdd, m_fPriceSub;
	protected String needCheck;
	protected String m_sPriceType;
	public boolean m_isCreateReqJyRefresh;

	protected LinearLayout mCoastMoneyPopLayout;
	protected TextView mCoastMoneyPopText;

	protected int[][] PriceVolColor, PriceVolColor6;
	public boolean IsShowUpOrDownImg;
	protected int m_niFengXianDenJi;
	protected String m_nYingHuanShuLiang;
	protected ArrayList<String[]> lsLiuShuiHao;
	public String[][] m_aShangHaiArray;
	public String[][] m_aShenZhengArray;
	public String[][] m_ayouxiaoArray;
	public String[][] m_aUseShiJiaArray;

	public TztEntrustRzrqStruct pEntrustStruct;
	protected ImageView mAccountAddImgView;
	protected TextView mDayStockLabel, mDayStockValue;
	protected TextView mDayContractNumLabel, mDayContractNumValue;
	protected TextView mDayContractNoLabel, mDayContractNoValue;
	protected TextView mDayContractSumLabel, mDayContractSumValue;
	protected TextView mDayContractFeeLabel, mDayContractFeeValue;
	protected LinearLayout stockLinear;
	protected LinearLayout pLinearLayout;
	protected TextView mCountCanTextView, mStockCodeTextView, mStockNameTextView;
	protected String[][] lsFuZaiDetail;
	public boolean m_bIsQueryMore;
	public int m_nALWTAccountTypeIndex, m_nALStockCodeIndex, m_nALStockNameIndex, m_nStockReqLength;
	/**
	 * Starts at 0, which is also the Java default; the explicit value changes nothing.
	 */
	protected int m_nRepayTypeSelectIndex = 0;

	protected int m_nContractSelectIndex = 0;
	/**
	 * Blank final: every constructor must assign it exactly once, and it cannot change afterwards.
	 * Because it is not a compile-time constant, it cannot serve as a switch case label.
	 */
	private final int DialogSelectRepayType;
	/**
	 * Blank final like the one above: each constructor must set it once. Though public, other
	 * classes can read it but not reassign it, and it cannot be a switch case label.
	 */
	public final int DialogSelectContract;

	protected CircleFlowIndicator indic;
	protected htscStyleHqViewPage viewPager;
	protected String m_sRongZhiFuZhaiString, m_sRongQuanString, m_sChiChangString;
	protected LinearLayout mAccountLayout, mStockCodeLayout, mCountLayout, mPriceLayout, mNeedToRepaymentAmountLayout;
	protected int m_nVolumUnitIndex = 0;
	protected LinearLayout m_LayoutCountSub, m_LayoutCountAdd, m_LayoutPriceSub, m_LayoutPriceAdd, m_LayoutRadioButton;
	protected WebLayout m_pChiCangWebLayout;
	protected TextView m_btnPriceSub, m_btnPriceAdd, m_btnCountSub, m_btnCountAdd;
	protected Button mConfimBackBtn, mConfimOkBtn;
	protected int m_nRowHeight;
	protected int editTextHeight;
	protected boolean m_bHaveHuanKuangFangShi = false;
	protected boolean m_bHaveWTFS;
	protected boolean m_bHaveViewPage = false;
	protected boolean m_bHaveCangWei = false;
	protected boolean m_bHaveGDAccount = false;
	public boolean m_bWeiTuoFangShiBool = false;
	// 可用和仓位
	protected boolean m_bHaveUseAbleMoney;// 添加可用金额的位置
	public boolean m_bShowWeiTuoFangShi;
	protected TextView m_sWeiTuoFangShiTextView, m_CanUseMoneyValueView;
	public TextView m_TradePageTypeSpinner;
	protected TextView m_txtPriceSub, m_txtPriceAdd, m_txtCountSub, m_txtCountAdd;
	protected LinearLayout m_LayoutUseAbleMoney;

	// 分销账户选择控件
	protected TextView m_MMLdSellTextView;
	protected TextView m_MMLdBuyTextView;

	protected LinearLayout mLiuShuiHaoLayout, mContractContent;
	protected TextView mLiuShuiHaoLable, mLiuShuiHaoValue;
	protected TextView mContractNumberTextview;
	protected tztEditText mContractNumbeEditText;
	protected TextView mOpenDateLabel, mOpenDateValue;
	protected TextView mNeedToRepaymentAmountTextview, mNeedToRepaymentAmountEditview;
	protected tztEditText mStockCodeEditText, mPriceEditText, mCountEditText;
	protected LinearLayout mHuanKuanFangShiLayout;

	protected LinearLayout mContractNumberLayout;
	protected TextView mHuanKuanFangShiSpinner;
	public boolean m_bCanTrade;
	// 控件的左侧空间间隔
	public final int nStockCodeEditViewWith;
	protected int _nLableAndViewSpanWidth;
	protected int _nCustomSpinnerColor;
	protected int _nCustomSpinnerSelColor;
	protected int mSplitLineDrawable;
	protected int _nBgColor;
	public boolean m_bIsPriceToChangeCount = false;

	protected int topInputHeight;

	/**
	 * 控件开始
	 */
	protected TextView mTextTitle;

	protected LinearLayout m_zhangdieLayout;

	// 买卖价格控件
	protected TextView mBuySell5Sell5TextValue, mBuySell5Buy5TextValue;
	protected TextView mBuySell5Sell5TextCount, mBuySell5Buy5TextCount;
	protected TextView mBuySell4Sell4TextValue, mBuySell4Buy4TextValue;
	protected TextView mBuySell4Sell4TextCount, mBuySell4Buy4TextCount;
	protected TextView mBuySell3Sell3TextValue, mBuySell3Buy3TextValue;
	protected TextView mBuySell3Sell3TextCount, mBuySell3Buy3TextCount;
	protected TextView mBuySell2Sell2TextValue, mBuySell2Buy2TextValue;
	protected TextView mBuySell2Sell2TextCount, mBuySell2Buy2TextCount;
	protected TextView mBuySell1Sell1TextValue, mBuySell1Buy1TextValue;
	protected TextView mBuySell1Sell1TextCount, mBuySell1Buy1TextCount;
	// 价格上下跳的View
	protected TextView mMoneyTextView, mMoneyTextValue, mMoneyBuyTextView, mMoneyBuyTextValue;
	protected TextView mZhangDieDieTextValue, mZhangDieZhangTextValue;
	// 成交量的View
	protected TextView mCountAll5NewTextValue, mCountAll5CountTextValue;
	// 股票编码
	protected tztTextView mStockCodetxt;
	// 分销账户切换按钮
	protected TextView mAccountTextView;
	/**
	 * Null until a list is created, so adding pages before that throws.
	 */
	protected LinkedList<View> listPager;
	protected int currIndex = 0;
	public boolean m_bHaveWtAccountParam = false;
	protected String m_CurrAccount;
	protected LinearLayout buyOrSellLinear;

	/**
	 * 最新一次查询可用金额时间
	 */
	protected long lLastUseMoneyTime = 0;

	public boolean isClickStockCode = false;

	protected LinearLayout m_ShiJiaWeiTuoLayout;

	protected View.OnTouchListener pRouchListener;
	protected View.OnClickListener pClkListener;
	public View.OnClickListener pJyTypeClickListener;
	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener;
	protected View.OnClickListener m_oShiJiaWeiTuoTextView;

}
