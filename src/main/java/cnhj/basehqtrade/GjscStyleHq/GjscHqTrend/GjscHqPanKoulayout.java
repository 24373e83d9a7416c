/*
 * Fills a quote-detail panel for one security, using one of three sub-layouts chosen by stock
 * type: individual stock (type 0 or a quoted-5 type), index or block, and Hong Kong stock.
 * createReq runs onInit on its first call. onInit inflates the view and binds only the TextViews
 * of the chosen sub-layout. On each call, createReq takes the StockData held by the owning
 * GjscHqTrendBellow's top quote view and passes a new Req to dealAfterGetData. doDealAfterGetData
 * copies text and colors into whichever views were bound. The stock type seen in onInit fixes the
 * bound fields, so later data of another type only reaches fields that happen to be bound.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqPanKoulayout extends LayoutBase {

	/**
	 * Root of the inflated panel. Null means onInit has not built it yet, and both createReq and
	 * doDealAfterGetData test this.
	 */
	protected LinearLayout pBodyLayout;

	/**
	 * These TextViews are bound per layout in onInit, and any not in the chosen sub-layout stay
	 * null. That is why every write in doDealAfterGetData is null-checked.
	 */
	protected TextView mtxtCheengJiaoLiang;
	protected TextView mtxtXiaDieCount;
	protected TextView mtxtShangZhangCount;
	protected TextView mtxtPingPanCount;
	protected TextView mtxtWeiMaiBuy;
	protected TextView mtxtWeiMaiSell;
	protected TextView mtxtLiangBi;
	protected TextView mtxtHuanShouLv;

	protected TextView mtxtJinKaiPrice;
	protected TextView mtxtZuoShouPrice;
	protected TextView mtxtZhangTingPrice;
	protected TextView mtxtChengJiaoE;
	protected TextView mtxtDieTingPrice;
	protected TextView mtxtWaipan;
	protected TextView mtxtDongTaiShiYingLv;
	protected TextView mtxtNeiPan;
	protected TextView mtxtJingTaiShiYingLv;
	protected TextView mtxtJingZiChan;

	protected TextView mtxtShouYilable;
	protected TextView mtxtShouYiValue;
	protected TextView mtxtShiJingLv;
	protected TextView mtxtZhongGuBen;
	protected TextView mtxtLiuTongGuBen;
	protected TextView mtxtZhongShiZhi;
	protected TextView mtxLiuTongShiZhi;

	protected TextView mtxtXiangLiang;
	protected TextView mtxtZongLiang;
	protected TextView mtxtWeiCha;
	protected TextView mtxtWeiBi;

	/**
	 * Shown only when the character at index 7 of the HK can-trade flag parses above zero, and set
	 * to GONE otherwise.
	 */
	protected LinearLayout m_pHGTLayout;//港股通
	protected TextView m_ptxtHGTRemainingAmount;//港股通剩余额度
	protected TextView m_ptxtHGTBalanceStatus;//港股通余额状态

	/**
	 * Same rule as the row above, driven by the character at index 8 of the flag.
	 */
	protected LinearLayout m_pSGTLayout;//深港通
	protected TextView m_ptxtSGTRemainingAmount;//深港通剩余额度
	protected TextView m_ptxtSGTBalanceStatus;//深港通余额状态

	protected LinearLayout m_pReferPriceLayout;//市场价格参考布局
	protected TextView m_ptxtReferPrice;//市场价格参考

	/**
	 * Replaced from the top quote view on each createReq. If it is still null when onInit runs,
	 * onInit creates an empty one so the layout can be chosen before real data arrives.
	 */
	protected StockData pStockData;//行情信息
	/**
	 * Owner that supplies both the data source and the local stock type. It is null when the first
	 * constructor is used, and then createReq never replaces pStockData.
	 */
	protected GjscHqTrendBellow pGjscHqTrendBellow = null;

	/**
	 * Builds no child views here. Inflation is deferred to onInit, which runs on the first
	 * createReq.
	 */
	public GjscHqPanKoulayout(Activity pActivity,
			tztRelativeLayout.RootContainerCallBack pRootContainerCallBack, int nLauoutID,
			CRect pRect) {
		super(pActivity, pRootContainerCallBack, pRect, nLauoutID, true);

	}

	/**
	 * Delegates base setup, then records the owner so createReq can read its top quote data.
	 */
	public GjscHqPanKoulayout(Activity pActivity,
			tztRelativeLayout.RootContainerCallBack pRootContainerCallBack, GjscHqTrendBellow pGjscHqTrendBellow, int nLauoutID,
			CRect pRect) {
		this(pActivity, pRootContainerCallBack, nLauoutID, pRect);
		this.pGjscHqTrendBellow = pGjscHqTrendBellow;
	}
	@Override
	public void createReq(boolean pbGlobal) {
		// Inflation happens once, before pStockData is first taken from the owner, so the layout
		// type comes from the owner's local stock type.
		if (pBodyLayout == null) {// 如果为空，第一次进来 初始化
			onInit();
		}

		try {
			// The config chooses which top quote view supplies the data. If the owner or that view
			// is null, pStockData keeps its previous value.
			boolean bUseNewTopLayout = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout();
			if(bUseNewTopLayout) {
				if(pGjscHqTrendBellow!=null && pGjscHqTrendBellow.pLayoutBase.m_vTopQuoteNew!=null) {
					pStockData = pGjscHqTrendBellow.pLayoutBase.m_vTopQuoteNew.m_pStockData;
				}
			}else {
				if(pGjscHqTrendBellow!=null && pGjscHqTrendBellow.pLayoutBase.m_vTopQuote!=null) {
					pStockData = pGjscHqTrendBellow.pLayoutBase.m_vTopQuote.m_pStockData;
				}
			}

			// An empty Req stands in for a response, because the values are read from pStockData
			// rather than from a reply.
			Req pReq = new Req();
			dealAfterGetData(pReq);//直接显示界面

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void doDealAfterGetData(Req m_pReq) {
		// Nothing to draw before onInit has run or before any data has been obtained.
		if (pStockData == null || pBodyLayout == null){
			return;
		}

		// Type 0 is treated as an individual stock, exactly as in onInit, so the unset default
		// type of the placeholder data lands in the same branch.
		if(TztStockType.IsQuoted5StockType(pStockData.getStock_Type()) || pStockData.getStock_Type() == 0) {
			//个股--布局
			//今开
			if(mtxtJinKaiPrice!=null){
				mtxtJinKaiPrice.setTextColor(pStockData.getColor_StartPrice());
				mtxtJinKaiPrice.setText(pStockData.getStock_StartPrice());
			}
			//昨收
			if(mtxtZuoShouPrice!=null)
				mtxtZuoShouPrice.setText(pStockData.getStock_YesTodayPrice());
			//涨停价
			if(mtxtZhangTingPrice!=null){
				mtxtZhangTingPrice.setTextColor(Pub.UpPriceColor);
				mtxtZhangTingPrice.setText(pStockData.getStock_ZhangTingPrice());
			}
			//成交额
			if(mtxtChengJiaoE!=null)
				mtxtChengJiaoE.setText(pStockData.getStock_TransactionAmount());
			//跌停价
			if(mtxtDieTingPrice!=null){
				mtxtDieTingPrice.setTextColor(Pub.DownPriceColor);
				mtxtDieTingPrice.setText(pStockData.getStock_DieTingPrice());
			}
			//外盘
			if(mtxtWaipan!=null){
				mtxtWaipan.setText(pStockData.getStock_WaiPan());
			}
			//动态市盈率
			if(mtxtDongTaiShiYingLv!=null)
				mtxtDongTaiShiYingLv.setText(pStockData.getStock_PE());
			//内盘
			if(mtxtNeiPan!=null)
				mtxtNeiPan.setText(pStockData.getStock_NeiPan());

			//静态市盈率
			if(mtxtJingTaiShiYingLv!=null)
				mtxtJingTaiShiYingLv.setText(pStockData.getStock_JingTaiShiYingLv());
			//量比
			if(mtxtLiangBi!=null)
				mtxtLiangBi.setText(pStockData.getStock_VolumeRatio());
			//净资产
			if(mtxtJingZiChan!=null)
				mtxtJingZiChan.setText(pStockData.getStock_MeiGuJingZiChan());

			// Builds the period label from the JiBao value: 3 gives "一", 6 "二", 9 "三" and 12 "四".
			// Any other value leaves it empty, so JiBao "6" shows "收益(二):" while "5" shows
			// "收益():".
			String strDividend = "";
			int nInd = Pub.parseInt(pStockData.getStock_JiBao());
			if(nInd == 3) {
				strDividend = "一";
			}else if(nInd == 6) {
				strDividend = "二";
			}else if(nInd == 9) {
				strDividend = "三";
			}else if(nInd == 12) {
				strDividend = "四";
			}
			//收益(季报)
			if(mtxtShouYilable!=null)
				mtxtShouYilable.setText("收益("+strDividend+"):");

			//收益(季报)
			if(mtxtShouYiValue!=null)
				mtxtShouYiValue.setText(pStockData.getStock_MeiGuShouYi());

			//市净率
			if(mtxtShiJingLv!=null)
				mtxtShiJingLv.setText(pStockData.getStock_ShiJingLv());
			//总股本
			if(mtxtZhongGuBen!=null)
				mtxtZhongGuBen.setText(pStockData.getStock_ZongGuBen());
			//流通股本
			if(mtxtLiuTongGuBen!=null)
				mtxtLiuTongGuBen.setText(pStockData.getStock_LiuTongPan());
			//总市值
			if(mtxtZhongShiZhi!=null)
				mtxtZhongShiZhi.setText(pStockData.getStock_ZongShiZhi());
			//流通市值
			if(mtxLiuTongShiZhi!=null)
				mtxLiuTongShiZhi.setText(pStockData.getStock_LiuTongShiZhi());

		}
		else if(TztStockType.IsIndexStockMarket(pStockData.getStock_Type()) || TztStockType.IsBlockStockType(pStockData.getStock_Type())){
			//指数、板块--布局
			//成交量
			if(mtxtCheengJiaoLiang!=null)
				mtxtCheengJiaoLiang.setText(pStockData.getStock_TradingVolume());
			//昨收
			if(mtxtZuoShouPrice!=null)
				mtxtZuoShouPrice.setText(pStockData.getStock_YesTodayPrice());
			//委买
			if(mtxtWeiMaiBuy!=null) {
				mtxtWeiMaiBuy.setText(pStockData.getStock_WBuy());
				mtxtWeiMaiBuy.setTextColor(pStockData.getColor_WBuy());
			}
			//委卖
			if(mtxtWeiMaiSell!=null) {
				mtxtWeiMaiSell.setText(pStockData.getStock_WSell());
				mtxtWeiMaiSell.setTextColor(pStockData.getColor_WSell());
			}
			//量比
			if(mtxtLiangBi!=null)
				mtxtLiangBi.setText(pStockData.getStock_VolumeRatio());
			//换手率
			if(mtxtHuanShouLv!=null)
				mtxtHuanShouLv.setText(pStockData.getStock_HuanShou());

			//上涨家数
			if(mtxtShangZhangCount!=null)
				mtxtShangZhangCount.setText(pStockData.getStock_UpStocks());

			//下跌家数
			if(mtxtXiaDieCount!=null)
				mtxtXiaDieCount.setText(pStockData.getStock_DownStocks());

			//平盘家数
			if(mtxtPingPanCount!=null)
				mtxtPingPanCount.setText(pStockData.getStock_FlatStocks());

		}else if(TztStockType.IsHKStockType(pStockData.getStock_Type())){
			//港股--布局
			//今开
			if(mtxtJinKaiPrice!=null){
				mtxtJinKaiPrice.setTextColor(pStockData.getColor_StartPrice());
				mtxtJinKaiPrice.setText(pStockData.getStock_StartPrice());
			}
			//昨收
			if(mtxtZuoShouPrice!=null)
				mtxtZuoShouPrice.setText(pStockData.getStock_YesTodayPrice());
			//现量
			if(mtxtXiangLiang!=null){
				mtxtXiangLiang.setText(pStockData.getStock_NowVolume());
				// Shrinks the font one step per character beyond 8, starting from 15, with a floor
				// of 8. Length 10 gives 13, and length 16 gives 7, clamped to 8. The else branch
				// resets to 15, because the same view is reused across updates.
				if(pStockData.getStock_NowVolume()!=null && pStockData.getStock_NowVolume().length()>8) {
					int nSize = 15-(pStockData.getStock_NowVolume().length()-8);
					if(nSize<8) nSize = 8;
					mtxtXiangLiang.setTextSize(nSize);
				}else {
					mtxtXiangLiang.setTextSize(15);
				}
			}
			//总量
			if(mtxtZongLiang!=null){
				mtxtZongLiang.setText(pStockData.getStock_TradingVolume());
				// Same sizing rule as current volume, applied to total volume.
				if(pStockData.getStock_TradingVolume()!=null && pStockData.getStock_TradingVolume().length()>8) {
					int nSize = 15-(pStockData.getStock_TradingVolume().length()-8);
					if(nSize<8) nSize = 8;
					mtxtZongLiang.setTextSize(nSize);
				}else {
					mtxtZongLiang.setTextSize(15);
				}
			}

			//量比
			if(mtxtLiangBi!=null)
				mtxtLiangBi.setText(pStockData.getStock_VolumeRatio());

			if(mtxtWeiCha!=null)
				mtxtWeiCha.setText(pStockData.getStock_WCha());

			if(mtxtWeiBi!=null)
				mtxtWeiBi.setText(pStockData.getStock_WRange());

			//市场机制参考价格
			if (m_pReferPriceLayout != null && m_ptxtReferPrice != null) {
				String strReferPrice = "";
				String strMinPrice = "";
				String strMaxPrice = "";
				int clrReferPrice = 0;
				strReferPrice = pStockData.getStock_MarketMechanismReferPrice();
				strMinPrice = pStockData.getStock_MarketMechanismMinPrice();
				strMaxPrice = pStockData.getStock_MarketMechanismMaxPrice();
				clrReferPrice = pStockData.getColor_MarketMechanismReferPrice();

				//先显示市场机制参考价，市场机制参考价格为空，显示收市竞价参考价，否则都为空
				if(Pub.IsStringEmpty(strReferPrice)
						|| Pub.IsStringEmpty(strMinPrice)
						|| Pub.IsStringEmpty(strMaxPrice)){
					strReferPrice = pStockData.getStock_CloseJHJJReferPrice();
					strMinPrice = pStockData.getStock_CloseJHJJMinPrice();
					strMaxPrice = pStockData.getStock_CloseJHJJMaxPrice();
					clrReferPrice = pStockData.getColor_CloseJHJJReferPrice();
				}

				// If the fallback set is also incomplete, the price is cleared and the default
				// font color is used, which hides the row below.
				if(Pub.IsStringEmpty(strReferPrice)
						|| Pub.IsStringEmpty(strMinPrice)
						|| Pub.IsStringEmpty(strMaxPrice)){
					strReferPrice = "";
					clrReferPrice = Pub.fontColor;
				}

				// "--" is treated like empty. INVISIBLE keeps the row's space, unlike the GONE
				// used for the connect rows.
				if(Pub.IsStringEmpty(strReferPrice) || strReferPrice.equals("--")) {
					m_pReferPriceLayout.setVisibility(View.INVISIBLE);
				}else {
					m_pReferPriceLayout.setVisibility(View.VISIBLE);
					m_ptxtReferPrice.setText(strReferPrice);
					m_ptxtReferPrice.setTextColor(clrReferPrice);
				}
			}

			// The flag must be at least 9 characters long, or neither connect row's visibility is
			// touched. For "000000010", index 7 is '1', so HGT is shown, and index 8 is '0', so
			// SGT is hidden.
			String strCanTradeFlag = pStockData.getStock_hk_canTradeFlag();
			if(strCanTradeFlag.length()>=9) {
				int nHGCan = Pub.parseInt(strCanTradeFlag.substring(7, 8));
				if(nHGCan>0) {
					if(m_pHGTLayout!=null) m_pHGTLayout.setVisibility(View.VISIBLE);
					// Concatenating with "" turns the amount into text whatever its type.
					if(m_ptxtHGTRemainingAmount!=null) m_ptxtHGTRemainingAmount.setText(""+pStockData.getStock_HGTRemainingAmount());
					if(m_ptxtHGTBalanceStatus!=null) m_ptxtHGTBalanceStatus.setText(getHKBalanceStatus(pStockData.getStock_HGTBalanceStatus()));
				}else {
					if(m_pHGTLayout!=null) m_pHGTLayout.setVisibility(View.GONE);
				}

				int nSGCan = Pub.parseInt(strCanTradeFlag.substring(8, 9));
				if(nSGCan>0) {
					if(m_pSGTLayout!=null) m_pSGTLayout.setVisibility(View.VISIBLE);
					if(m_ptxtSGTRemainingAmount!=null) m_ptxtSGTRemainingAmount.setText(""+pStockData.getStock_SGTRemainingAmount());
					if(m_ptxtSGTBalanceStatus!=null) m_ptxtSGTBalanceStatus.setText(getHKBalanceStatus(pStockData.getStock_SGTBalanceStatus()));
				}else {
					if(m_pSGTLayout!=null) m_pSGTLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onInit() {
		this.removeAllViews();
		if (pBodyLayout == null) {
			pBodyLayout = (LinearLayout) LayoutInflater
					.from(getContext())
					.inflate(Pub.getLayoutID(getContext(), "tzt_gjsc_quote5pankou"), null);
			// Width adds the border padding on both sides to the body rectangle's width.
			pBodyLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width()+2*m_nBorderPadding, m_pBodyRect.Height()));
			// Placeholder data carrying only the owner's local stock type, so the branches below
			// can pick a layout before real data exists.
			if(pStockData == null){
				pStockData = new StockData();
				if(pGjscHqTrendBellow != null)
					pStockData.setStock_Type(pGjscHqTrendBellow.pLayoutBase.mLocalStockType);
			}
			// Each branch makes one sub-layout of the inflated view visible and binds its fields.
			// Ids are resolved from resource names at run time.
			if(TztStockType.IsQuoted5StockType(pStockData.getStock_Type()) || pStockData.getStock_Type() == 0) {//证券
				pBodyLayout.findViewById(Pub.getViewID(getContext(),
						"tzt_pankoulayout_quote5"))
						.setVisibility(View.VISIBLE);

				mtxtJinKaiPrice = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_todayopenjia"));
				mtxtZuoShouPrice = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_yestodayprice"));
				mtxtZhangTingPrice = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_zhangtingjia"));
				mtxtChengJiaoE = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_chengjiaoe"));
				mtxtDieTingPrice = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_dietingjia"));
				mtxtWaipan = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_waipan"));
				mtxtDongTaiShiYingLv = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_dongtaishiyinglv"));
				mtxtNeiPan = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_neipan"));
				mtxtJingTaiShiYingLv = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_jingtaishiyinglv"));
				mtxtLiangBi = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_liangbi"));
				mtxtJingZiChan = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_jingzhiben"));
				mtxtShouYilable = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_shouyilable"));
				mtxtShouYiValue = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_shouyivalue"));
				mtxtShiJingLv = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_shijinglv"));
				mtxtZhongGuBen = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_zongguben"));
				mtxtLiuTongGuBen = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_liutongguben"));
				mtxtZhongShiZhi = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_zongshizhi"));
				mtxLiuTongShiZhi = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_liutongshizhi"));
			}
			else if(TztStockType.IsIndexStockMarket(pStockData.getStock_Type()) || TztStockType.IsBlockStockType(pStockData.getStock_Type())){
				//指数板块
				pBodyLayout.findViewById(Pub.getViewID(getContext(),
						"tzt_pankoulayout_index"))
						.setVisibility(View.VISIBLE);

				mtxtCheengJiaoLiang = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_chengjiaoliang"));
				// The same field is bound to a different id in each layout, so doDealAfterGetData
				// can write yesterday's close in either branch.
				mtxtZuoShouPrice = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_dapanzuoshoujia"));
				mtxtWeiMaiBuy = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_weimaibuy"));
				mtxtWeiMaiSell = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_weimaisell"));
				mtxtLiangBi = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_dapanliangbi"));
				mtxtHuanShouLv = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_huanshoulv"));

				mtxtShangZhangCount = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_shangzhagnjiashu"));

				mtxtXiaDieCount = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_xiadiejiashu"));

				mtxtPingPanCount = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_pingpanjiashu"));
			}else if(TztStockType.IsHKStockType(pStockData.getStock_Type())){//港股
				// The HK sub-layout also holds the reference price row and both connect rows,
				// bound below and shown or hidden later by doDealAfterGetData.
				pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankoulayout_hk"))
						.setVisibility(View.VISIBLE);

				mtxtJinKaiPrice = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_hkJinKaiPrice"));
				mtxtZuoShouPrice = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_hkzuoshoujia"));
				mtxtXiangLiang = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_xianliang"));
				mtxtZongLiang = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_zongliang"));

				mtxtLiangBi = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_hkliangbi"));
				mtxtWeiCha = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_weicha"));
				mtxtWeiBi = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_weibi"));

				//市场机制价格
				m_pReferPriceLayout = (LinearLayout) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_layout_referprice"));
				m_ptxtReferPrice = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_referprice"));

				//港股通
				m_pHGTLayout = (LinearLayout) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_layout_hgt"));
				m_ptxtHGTRemainingAmount = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_hgt_remainingamount"));
				m_ptxtHGTBalanceStatus = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_hgt_balancestatus"));

				//深港通
				m_pSGTLayout = (LinearLayout) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_layout_sgt"));
				m_ptxtSGTRemainingAmount = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_sgt_remainingamount"));
				m_ptxtSGTBalanceStatus = (TextView) pBodyLayout.findViewById(
						Pub.getViewID(getContext(), "tzt_pankouvalue_sgt_balancestatus"));
			}
			// Added only inside the null check, so the body is attached once, on first inflation.
			this.addView(pBodyLayout);
		}
	}

	/**
	 * Maps the balance-status code to a label: "1" gives "额度不可用" and "2" gives "额度可用". Empty or
	 * any other value gives an empty string.
	 */
	private String getHKBalanceStatus(String strValue){
		if(Pub.IsStringEmpty(strValue)) return "";
		if(strValue.equals("1")){
			return "额度不可用";
		}else if(strValue.equals("2")){
			return "额度可用";
		}else{
			return "";
		}
	}
}
