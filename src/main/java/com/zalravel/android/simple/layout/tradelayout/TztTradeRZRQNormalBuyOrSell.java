package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustRzrqStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.ArrayList;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {

	public boolean m_bWeiTuoFangShiBool;
	protected String[][] m_aAccountList;
	protected String[][] m_aGPAccountList;
	protected String[][] m_aStockList;
	protected TextView m_sWeiTuoFangShiTextView; // 显示委托方式的TV
	public String[][] m_aShangHaiArray;
	public String[][] m_aShenZhengArray;
	public String[][] m_ayouxiaoArray;
	public String[][] m_aUseShiJiaArray;
	/**
	 * These indexes stay -1 until a value is assigned.
	 */
	public int m_nALWTAccountTypeIndex = -1;
	public int m_nALStockCodeIndex = -1;
	public int m_nALStockNameIndex = -1;

	public final int nStockCodeEditViewWith;
	protected int _nLableAndViewSpanWidth;		// 文本提示labal和控件view之间的距离
	protected int _nCustomSpinnerColor;			//处理spinner默认颜色
	protected int _nCustomSpinnerSelColor;		//处理spinner选中颜色

	// 资源
	protected int mSplitLineDrawable;

	protected String m_nYingHuanShuLiang= "";
	protected LinearLayout m_lWeiTuoFangShiLayout;  //委托方式

	// 界面控件

	protected TextView mTextTitle;

	protected TextView mNeedToRepaymentAmountEditview;			//需要还款金额控件
	protected TextView mNeedToRepaymentAmountTextview;         //需要还款金额lable
	protected LinearLayout mNeedToRepaymentAmountLayout;        //需要还款金额layout

	// 流水号
	protected LinearLayout mLiuShuiHaoLayout;
	protected TextView mLiuShuiHaoLable;
	protected TextView mLiuShuiHaoValue;
	// 账号
	protected LinearLayout mAccountLayout;
	protected TextView mAccountTextView;
	protected ImageView mAccountAddImgView;
	// 合约编号
	protected LinearLayout mContractNumberLayout;   //  合约编号layout
	protected TextView mContractNumberTextview;     // 合约编号lable
	protected tztEditText mContractNumbeEditText;         // 合约编号控件
	// 股东代码
	protected LinearLayout mStockCodeLayout;      // 股东代码layout
	protected TextView mStockCodetxt;                   // 股东代码lable
	protected tztEditText mStockCodeEditText;             // 股东代码控件
	protected ImageView mStockCodeAddImgView;             // 股票代码控件的删除图标

	// 股票名称
	protected TextView mStockNameTextView;

	// 五档价格、数量及其颜色
	protected String[][] PriceVol;
	protected String[][] PriceVol6;
	protected int[][] PriceVolColor;
	protected int[][] PriceVolColor6;

	// 第一行：卖1 买1
	protected LinearLayout mBuySell1Layout;
	protected TextView mBuySell1Buy1TextView;
	/** 买1 **/
	protected TextView mBuySell1Buy1TextValue;
	protected TextView mBuySell1Sell1TextView;
	/** 卖1 **/
	protected TextView mBuySell1Sell1TextValue;
	/** 买1 数量 **/
	protected TextView mBuySell1Buy1TextCount;
	/** 卖1 数量 **/
	protected TextView mBuySell1Sell1TextCount;

	// 第二行：卖2 买2
	protected LinearLayout mBuySell2Layout;
	protected TextView mBuySell2Buy2TextView;
	protected TextView mBuySell2Buy2TextValue;
	protected TextView mBuySell2Sell2TextView;
	protected TextView mBuySell2Sell2TextValue;
	protected TextView mBuySell2Buy2TextCount;
	protected TextView mBuySell2Sell2TextCount;

	// 第三行：卖3 买3
	protected LinearLayout mBuySell3Layout;
	protected TextView mBuySell3Buy3TextView;
	protected TextView mBuySell3Buy3TextValue;
	protected TextView mBuySell3Sell3TextView;
	protected TextView mBuySell3Sell3TextValue;
	protected TextView mBuySell3Buy3TextCount;
	protected TextView mBuySell3Sell3TextCount;

	// 第四行：卖4 买4
	protected LinearLayout mBuySell4Layout;
	protected TextView mBuySell4Buy4TextView;
	protected TextView mBuySell4Buy4TextValue;
	protected TextView mBuySell4Sell4TextView;
	protected TextView mBuySell4Sell4TextValue;
	protected TextView mBuySell4Buy4TextCount;
	protected TextView mBuySell4Sell4TextCount;

	// 第五行：卖5 买5
	protected LinearLayout mBuySell5Layout;
	protected TextView mBuySell5Buy5TextView;
	protected TextView mBuySell5Buy5TextValue;
	protected TextView mBuySell5Sell5TextView;
	protected TextView mBuySell5Sell5TextValue;
	protected TextView mBuySell5Buy5TextCount;
	protected TextView mBuySell5Sell5TextCount;

	// 定价 format
	protected LinearLayout mPriceLayout;
	protected TextView mPriceTextView;
	protected tztEditText mPriceEditText;
	protected ImageView mPriceAddImgView;
	protected ImageView mPriceDelImgView;

	// 数量 format
	protected LinearLayout mCountLayout;
	protected TextView mCountTextView;
	protected tztEditText mCountEditText;
	protected ImageView mCountAddImgView;
	protected ImageView mCountDelImgView;
	protected TextView mCountCanTextView;

	protected TextView mZhangDieZhangTextView;
	protected TextView mZhangDieDieTextView;
	protected TextView mZhangDieZhangTextValue;
	protected TextView mZhangDieDieTextValue;
	protected LinearLayout mZhangDieLayout;

	// 市价委托
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	protected Button mConfimOkBtn;
	protected Button mConfimBackBtn;

	// 五档接受最大可成数量:
	protected LinearLayout mCountAll5Layout;
	protected TextView mCountAll5CountTextView;
	protected TextView mCountAll5NewTextView;
	protected TextView mCountAll5CountTextValue;
	protected TextView mCountAll5NewTextValue;

	protected LinearLayout mMoneyAndBuyLayout;
	protected TextView mMoneyTextView;
	protected TextView mMoneyBuyTextView;
	protected TextView mMoneyTextValue;
	protected TextView mMoneyBuyTextValue;
	//还款方式
	protected LinearLayout mHuanKuanFangShiLayout;
	protected tztSpinner mHuanKuanFangShiSpinner;
	protected TextView mHuanKuanFangShiLable;

	protected final String PrivateData_CanDiaLog408 = "CanDiaLog408";
	protected String m_sStrMoneyText = "";
	protected String m_sStrMoneyTextValue = "";
	protected String m_sStrMoneyBuyText = "";
	protected String m_sStrMoneyBuyTextValue = "";

	protected String m_sStockCode = "";
	protected String m_sStockType = "";
	protected String m_sPrice = "";
	protected String m_sStockName = "";
	protected String needCheck = "0";
	protected String m_sTouPiaoPrice = "";
	public TztEntrustRzrqStruct pEntrustStruct;

	protected String m_WTACCOUNTTYPE = "";
	protected int m_nDirection = 0;
	protected int moveStep = 100;
	protected int dotValid = 2;
	protected boolean m_bDataPrepared = false;
	protected int m_nStockNameIndex = 1;
	protected int m_nStockCodeIndex = 0;
	protected int m_nAmountIndex = 0;
    //*------是否显示流水号-----------*/
    protected int m_nLshStockNameIndex = 1;
    protected int m_nLshStockCodeIndex = 0;
    protected boolean m_bShowLiuShuiHao;
    /*----------------------------------------------*/
	protected boolean m_bShowDialog = false;
	protected int m_nShangQianIndex;
	protected String m_sSumMoney;

	protected String m_sVolume;
	protected String m_sVol;
	// 负债明细
	protected String[][] lsFuZaiDetail;

	protected String m_sMaxCanBackValue;

	protected String m_sChiChangString = null;
	protected String m_sRongQuanString = null;
	protected String m_sRongZhiFuZhaiString = "0";
	protected String n_sMaxCount;
	protected int m_niFengXianDenJi = -1;
	/**
	 * Each row's column 0 is the label offered in the serial-number picker.
	 */
	ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();

	public boolean m_isCreateReqJyRefresh = false;
	public boolean m_bIsPriceToChangeCount = false;

	/** 当前股票代码 **/
	protected String m_NowStockCode;

	/** 可卖数量 **/
	protected String m_sStockCurCount;
	protected String m_sStockCurPrice;
	protected String m_sYesStockPrice;

	/** 暂存的股票代码 **/
	protected String m_tmpStockCode;

	protected String m_SuccStockCode;

	/**
	 * This runs after the super constructor returns but before the constructor body, so an
	 * override of IsShowUpOrDownImg() cannot rely on fields set in the body.
	 */
	public boolean IsShowUpOrDownImg = IsShowUpOrDownImg();

	protected int nEditLayoutColor;
	protected int nPriceLayoutColor;
	protected String m_sPriceType = "";

	protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped before any action or flag changes.
            if(isFastDoubleClick())
            {
                return;
            }

			// Any page type not listed below keeps action 403 on market 1.
			int nActiveAction = 403;
			int nMarket = 1;
			switch(pageData.m_nPageType)
			{
				case 4025: 		//普通交易（融资买入）
				{
					// Set only for 4025 and 4026 and never cleared by this listener.
					m_bShowDialog = true;
					// With m_nGuiTaiType 2, the action becomes 418 only when QuanShangID is 3500
					// and otherwise stays 403; with any other counter type it is 408.
					if( Rc.cfg.m_nGuiTaiType == 2 )
					{
						if(Rc.cfg.QuanShangID == 3500)
						{
							nActiveAction = 418;
						}
					}
					else
						nActiveAction = 408;
				}
				break;
				case 4003:		//普通交易（融资买入）
				{
					nActiveAction = 415;
				}
				break;
				case 4004:		//担保品买入
				{
					nActiveAction = 416;
				}
				break;
				case 4026:		//普通交易（融券卖出）
				{
					m_bShowDialog = true;
					// Action 117 applies only when m_nSelectIndex2 is 0; otherwise the default 403
					// is used.
					if( m_nSelectIndex2 == 0 )
					{
						nActiveAction = 117;
					}
					// Market 9 needs both m_nSelectIndex2 of 0 and a counter type other than 1;
					// every other case uses market 1.
					if( m_nSelectIndex2 == 0 && Rc.cfg.m_nGuiTaiType != 1 )
					{
						nMarket = 9;
					}
					else
					{
						nMarket = 1;
					}
				}
				break;
				default:
				break;
			}
			gotoAction(nActiveAction, nMarket);
		}
	};

	protected View.OnClickListener pClkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}

			int nId = v.hashCode();
			if (mAccountTextView != null && nId == mAccountTextView.getId()) {
				if (isFastDoubleClick()) {
					return;
				}
				// A null or empty account list shows a message dialog instead of the picker.
				if (m_aAccountList == null || m_aAccountList.length <= 0) {
					startDialog(901, "",
							"\u65e0\u80a1\u4e1c\u8d26\u6237!", 3);
				} else {
					// Only column 0 of each account row is listed, so every row needs at least one
					// element.
					String[] tzList = new String[m_aAccountList.length];
					for (int i = 0; i < m_aAccountList.length; i++)
						tzList[i] = m_aAccountList[i][0];

					new MyDialog(getContext(), m_pLayoutBase, 909,
							"\u9009\u62e9\u8d26\u53f7",
							tzList);
					resetDialog();
				}
			} else if (mLiuShuiHaoValue != null
					&& nId == mLiuShuiHaoValue.getId()) {
				// The picker opens only when serial numbers are already loaded. Otherwise, 4005
				// and 4025 go to action 418, 4006 goes to action 445, and other page types do
				// nothing.
				if (lsLiuShuiHao != null && lsLiuShuiHao.size() > 0) {
					String[] ls = new String[lsLiuShuiHao.size()];
					for (int i = 0; i < lsLiuShuiHao.size(); i++)
						ls[i] = lsLiuShuiHao.get(i)[0];

					new MyDialog(getContext(), m_pLayoutBase, 920,
							"\u9009\u62e9\u6d41\u6c34\u53f7",
							ls);
					resetDialog();
				} else {

					if (pageData.m_nPageType == 4005
							|| pageData.m_nPageType == 4025) {
						gotoAction(418, 1);
					} else if (pageData.m_nPageType == 4006) {
						gotoAction(445, 1);
					}
				}
			} else if (mAccountAddImgView != null
					&& nId == mAccountAddImgView.getId()) {
				// 点击股东帐户
				if (m_aAccountList == null) {
					return;
				}
				// Each tap moves to the next account and wraps to 0 after the last one. An empty
				// but non-null list still calls setCurAccount(0).
				m_nSelectIndex1++;
				if (m_nSelectIndex1 >= m_aAccountList.length)
					m_nSelectIndex1 = 0;
				setCurAccount(m_nSelectIndex1);
			} else if (mPriceAddImgView != null
					&& nId == mPriceAddImgView.getId()) {
				mPriceEditText.requestFocus();
				doUpPrice();

			} else if (mPriceDelImgView != null
					&& nId == mPriceDelImgView.getId()) {
				mPriceEditText.requestFocus();
				doDownPrice();
			} else if (mCountDelImgView != null
					&& nId == mCountDelImgView.getId()) {
				mCountEditText.requestFocus();
				doDownCount();
			} else if (mCountAddImgView != null
					&& nId == mCountAddImgView.getId()) {
				mCountEditText.requestFocus();
				doUpCount();
			} else if (mConfimOkBtn != null
					&& nId == mConfimOkBtn.getId()) {
				// Taps are ignored while m_bHaveSending is true.
				if (m_bHaveSending) {
					return;
				}
			} else if (mConfimBackBtn != null
					&& nId == mConfimBackBtn.getId()) {
				if (m_bHaveSending) {
					return;
				}
			}
		}
	};

	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// This forwards to an instance method so a subclass can change the handling by
			// overriding it.
			TztTradeRZRQNormalBuyOrSell.this.onHuanKuanBianHaoItemSelected(parent, view, position, id);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	protected int m_nHKKYindex;
	protected int m_nKYindex;

	protected int m_nLiuShuiHaoIndex;
	protected int m_nDebitAmountIndex;

	protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ignored while m_bHaveSending is true, so the entrust method cannot be changed during
			// a send.
			if (m_bHaveSending) {
				return;
			}
			CloseSysKeyBoard();
			// The account picker also uses dialog id 909. This flag is set only on this path,
			// before the dialog opens.
			m_bWeiTuoFangShiBool = true;

			if (null != m_aUseShiJiaArray) {
				// Only column 0 of each row is offered as a choice.
				String[] ls = new String[m_aUseShiJiaArray.length];
				for (int i = 0; i < m_aUseShiJiaArray.length; i++)
					ls[i] = m_aUseShiJiaArray[i][0];

				new MyDialog(getContext(), m_pLayoutBase, 909,
						"\u9009\u62e9\u59d4\u6258\u65b9\u5f0f", ls);

				resetDialog();
			}
			else {
				// Without m_aUseShiJiaArray, dialog 901 opens with empty text instead of a picker.
				startDialog(901, "", "", 3);
			}

		}
	};

	public TztTradeRZRQNormalBuyOrSell(Activity context, tztRelativeLayout.RootContainerCallBack callback, int nPageType, CRect bodyRect) {
		super(context, callback, bodyRect, nPageType, true);

		// Example: a 720 px body, getAddAndSubSize() of 60 and record.Dip2Pix(100) of 200 give 720
		// - 120 - 200 = 400 px, leaving room for the add and subtract buttons on both sides.
		nStockCodeEditViewWith = GetBodyWidth() - getAddAndSubSize() * 2 - record.Dip2Pix(100);
		_nLableAndViewSpanWidth = record.Dip2Pix(10);
		_nCustomSpinnerColor = Pub.getColor(getContext(), "tzt_hintcolor");
		_nCustomSpinnerSelColor = Pub.getColor(getContext(), "tzt_select_hintcolor");
		mSplitLineDrawable = Pub.getDrawabelID(getContext(), "tzt_listviewdivider");
		nEditLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");
		nPriceLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");

		setGravity(Gravity.LEFT);

		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}

		m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE",
				false);
		// This must be set before the serial-number test below, which reads it.
		pageData.m_nPageType = nPageType;
		// Serial numbers are shown only on page types 4005, 4006, 4025 and 4024, and only when
		// Rc.cfg.m_nGuiTaiType is 2.
		m_bShowLiuShuiHao = (this.pageData.m_nPageType == 4005
				|| this.pageData.m_nPageType == 4006
				|| this.pageData.m_nPageType == 4025
				|| this.pageData.m_nPageType == 4024)
				&& Rc.cfg.m_nGuiTaiType == 2 ? true : false;

		//判断方向
		initDirection();
		//设置主页 的控件标题 和 描述
		setTitle();

	}

}
