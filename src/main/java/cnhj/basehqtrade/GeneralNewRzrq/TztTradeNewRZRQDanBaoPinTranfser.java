package cnhj.basehqtrade.GeneralNewRzrq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;
import cn.zalravel.tool.widget.tztTextView;

import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class TztTradeNewRZRQDanBaoPinTranfser extends TztTradeRZRQBase
{
  /**
   * Page types 1989 and 4026 set direction 7 and 4060 sets 9; others keep the inherited
   * m_nDirection.
   */
  public TztTradeNewRZRQDanBaoPinTranfser(Activity paramActivity, tztRelativeLayout.RootContainerCallBack paramRootContainerCallBack, int paramInt, CRect paramCRect)
  {
    super(paramActivity, paramRootContainerCallBack, paramInt, paramCRect);
    setGravity(Gravity.LEFT);
    // Set first because the switch reads it.
    pageData.m_nPageType = paramInt;
    switch (pageData.m_nPageType)
    {
    default:
      return;
    case 1989:
    case 4026:
      this.m_nDirection = 7;
      return;
    case 4060:
      this.m_nDirection = 9;
    }
  }

  public TextView mStockNameLable;
  protected LinearLayout mLayoutTranfserDirection;
  protected LinearLayout mLayoutGDAccount;
  protected LinearLayout mLayoutGPGDAccount;
  protected LinearLayout mLayoutMaxCanBack;
  protected LinearLayout mLayoutPayBackQuanCount;
  protected LinearLayout mLayoutYingHuanShuLiang;
  protected LinearLayout mStockNameLayout;
  protected Spinner mSpinnerTranfserDirection;
  protected Spinner mSpinnerGDAccount;
  protected Spinner mSpinnerGPGDAccount;
  protected TextView mTextGDAccount;
  protected TextView mTextGPGDAccount;
  protected TextView mTextStockCode;
  protected TextView mTextTranfserDirection;
  protected TextView mTextMaxCanBack;
  protected TextView mTextMaxCanBackDecimal;
  protected TextView mTextPayBackQuanCount;
  protected TextView mTextYingHuanShuLiang;
  protected tztEditText mEditPayBackQuanCountValue;
  protected TextView mTextMaxCanBackValue;
  protected TextView mTextYingHuanShuLiangValue;
  protected TextView m_tTextZhiJieHuanQuanHeYue;

  /**
   * Item order matters: index 0 is 普通 => 信用 and 1 is 信用 => 普通, as m_nSelectIndex2 is read
   * elsewhere.
   */
  protected void AddTranfserDirectionLayout()
  {
    this.mLayoutTranfserDirection = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_transfer_direction")));
    this.mSpinnerTranfserDirection = ((tztSpinner)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_transfer_direction")));
    this.mSpinnerTranfserDirection.setBackgroundDrawable(Pub.SpinnerDefBg3);
    this.mSpinnerTranfserDirection.setMinimumHeight(this.record.Dip2Pix(45));
    this.mSpinnerTranfserDirection.setId(this.mSpinnerTranfserDirection.hashCode());
    this.mSpinnerTranfserDirection.setPrompt("选择划转方向");
    ArrayList localArrayList = new ArrayList();
    localArrayList.add("普通 => 信用");
    localArrayList.add("信用 => 普通");
    ArrayAdapter localArrayAdapter = new ArrayAdapter(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), localArrayList);
    localArrayAdapter.setDropDownViewResource(17367049);
    this.mSpinnerTranfserDirection.setAdapter(localArrayAdapter);
    this.mSpinnerTranfserDirection.setSelection(0);
    this.mSpinnerTranfserDirection.setOnItemSelectedListener(this.m_selectHuaZhuanListener);
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.mSpinnerTranfserDirection.getLayoutParams();
    // -1 is MATCH_PARENT.
    localLayoutParams.width = -1;
    this.mSpinnerTranfserDirection.setLayoutParams(localLayoutParams);
    this.mSpinnerTranfserDirection.setId(this.mSpinnerTranfserDirection.hashCode());
  }

  @Override
  public void AddStockCodeLayout()
  {
    this.mStockCodeLayout = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_stockcode")));
    this.mStockCodeLayout.setId(this.mStockCodeLayout.hashCode());
    this.mStockCodeEditText = ((tztEditText)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_edit_stockcode")));
    this.mStockCodeEditText.setId(this.mStockCodeEditText.hashCode());
    // 2 is InputType.TYPE_CLASS_NUMBER.
    this.mStockCodeEditText.setInputType(2);
    // Six matches the length at which the TextWatcher starts a lookup.
    this.mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
    SetTextChanged(this.mStockCodeEditText);
    this.mStockCodeEditText.setLayoutBase(this.m_pCallBack.getTztRelativeLayout(), this.mStockCodeEditText);
    AddStockCodeSelImage("tzt_edittext_dlgbg");
    this.mStockCodeEditText.setCheckFastDoubleClick(true);
    this.mStockCodetxt = ((tztTextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_stockcode")));
    this.mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg2);
    this.mStockCodetxt.setCheckFastDoubleClick(true);
    this.mStockCodetxt.setOnClickListener(this.pOnClickStockCodeListener);
  }

  @Override
  public void AddStockCodeSelImage(String paramString)
  {
    String str;
    // Only page 4026 with counter type 1 gets the right-hand picker image. The argument is not
    // used; the drawable follows bIsGeneralEdition.
    if ((this.pageData.m_nPageType != 4026) || (Rc.cfg.m_nGuiTaiType != 1))
      return;
    if (Rc.cfg.pPageAttrSet.bIsGeneralEdition)
    {
      this.mStockCodeEditText.setBackgroundDrawable(Pub.SpinnerDefBg4);
      str = "tzt_blank";
    }
    else
    {
      str = "tzt_edittext_dlgbg";
    }
    if (this.mStockCodeEditText != null)
    {
      this.mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), str)), true);
      this.mStockCodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener()
      {
        @Override
        public void OnClickLeftImage()
        {
        }

        @Override
        public void OnClickRightImage()
        {
          TztTradeNewRZRQDanBaoPinTranfser.this.OnClickRightImage();
        }
      });
    }
  }

  /**
   * Sends the query whose answer fills the securities picker. Direction index 0 (普通 => 信用) uses
   * 7112, 7117 or 117 depending on the setting. Index 1 keeps 403, the holdings query of the
   * credit account. The second Req argument is 9 only on the 117 path with a counter type other
   * than 2.
   */
  public void OnClickRightImage()
  {
    int i = 403;
    int j;
    // A fast second tap is dropped, so only one query goes out.
    if (this.mStockCodeEditText.isFastDoubleClick())
      return;
    if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112())
    {
      if (this.m_nSelectIndex2 == 0)
        i = 7112;
      j = 1;
    }
    else if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())
    {
      if (this.m_nSelectIndex2 == 0)
        i = 7117;
      j = 1;
    }
    else
    {
      if (this.m_nSelectIndex2 == 0)
        i = 117;
      if ((this.m_nSelectIndex2 == 0) && (Rc.cfg.m_nGuiTaiType != 2))
        j = 9;
      else
        j = 1;
    }
    // doDealAfterGetData opens the picker only while this flag is set, and clears it.
    this.m_bShowDialog = true;
    gotoAction(i, j);
  }

  protected void AddStockNameLayout()
  {
    this.mStockNameLayout = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_stockname")));
    this.mStockNameTextView = ((TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_stockname")));
    this.mStockNameTextView.setId(this.mStockNameTextView.hashCode());
  }

  protected void AddXinYongGDAccount()
  {
    this.mLayoutGDAccount = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_xinyongaccount")));
    this.mSpinnerGDAccount = ((tztSpinner)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_xinyongaccount")));
    this.mSpinnerGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg);
    this.mSpinnerGDAccount.setMinimumHeight(this.record.Dip2Pix(45));
    this.mSpinnerGDAccount.setId(this.mSpinnerGDAccount.hashCode());
    this.mSpinnerGDAccount.setPrompt("选择信用账户");
  }

  protected void AddPuTongGDAccount()
  {
    this.mLayoutGPGDAccount = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_putongaccount")));
    this.mSpinnerGPGDAccount = ((tztSpinner)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_putongaccount")));
    this.mSpinnerGPGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg2);
    this.mSpinnerGPGDAccount.setMinimumHeight(this.record.Dip2Pix(45));
    this.mSpinnerGPGDAccount.setId(this.mSpinnerGPGDAccount.hashCode());
    this.mSpinnerGPGDAccount.setPrompt("选择普通账户");
  }

  protected void AddKeYongYuELayout()
  {
    this.mLayoutMaxCanBack = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_keyongyue")));
    this.mTextMaxCanBack = ((TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_keyongyue_label")));
    if (this.mTextMaxCanBack != null)
      this.mTextMaxCanBack.setId(this.mTextMaxCanBack.hashCode());
    this.mTextMaxCanBackValue = ((TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_keyongyue")));
    this.mTextMaxCanBackValue.setId(this.mTextMaxCanBackValue.hashCode());
    this.mTextMaxCanBackDecimal = ((TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_keyongyue_danwei")));
  }

  protected void AddGuoHuShuLiangLayout()
  {
    this.mLayoutPayBackQuanCount = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_guohushuliang")));
    this.mEditPayBackQuanCountValue = ((tztEditText)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_edit_guohushuliang")));
    this.mEditPayBackQuanCountValue.setId(this.mEditPayBackQuanCountValue.hashCode());
    this.mEditPayBackQuanCountValue.setLayoutBase(this.m_pCallBack.getTztRelativeLayout(), this.mEditPayBackQuanCountValue);
  }

  /**
   * The layout is inflated first because every Add method finds its views in pLinearLayout; it is
   * attached only after they are set up.
   */
  @Override
  public void onInit()
  {
    removeAllViews();
    setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    this.pLinearLayout = ((LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_rzrq_danbaopin_transfer"), null));
    this.pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), -2));
    AddTranfserDirectionLayout();
    AddStockCodeLayout();
    AddXinYongGDAccount();
    AddPuTongGDAccount();
    AddStockNameLayout();
    AddKeYongYuELayout();
    AddGuoHuShuLiangLayout();
    if (this.m_bShowLiuShuiHao)
    {
      AddHuanKuanFangShiSpinner();
      AddLiuShuiHaoSpinnerView();
      // Applies mode 0 to the serial number views at start.
      onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
    }
    // Counter type 1 types the code; other types pick it from a list through mStockCodetxt.
    if (Rc.cfg.m_nGuiTaiType == 1)
    {
      this.mStockCodeEditText.setVisibility(0);
      this.mStockCodetxt.setVisibility(8);
    }
    else
    {
      this.mStockCodeEditText.setVisibility(8);
      this.mStockCodetxt.setVisibility(0);
    }
    if ((Rc.cfg.m_nGuiTaiType != 0) && (Rc.cfg.m_nGuiTaiType != 2))
      this.mLayoutGPGDAccount.setVisibility(8);
    else
      this.mLayoutGPGDAccount.setVisibility(0);
    int i = Rc.cfg.QuanShangID;
    if ((i == 3300) || (i == 3800))
      this.mStockNameLayout.setVisibility(8);
    addView(this.pLinearLayout);
    setToolBar();
  }

  /**
   * Only page type 4026 sends anything here. On every other page type localReq stays null, yet
   * m_bHaveSending is still set. While m_bDataPrepared is false this looks the code up; once the
   * confirmation dialog has set it, the same call submits the transfer as action 430.
   */
  @Override
  public void createReq(boolean paramBoolean)
  {
    this.m_bHaveSending = true;
    Req localReq;
    if (this.pageData.m_nPageType != 4026)
    {
      localReq = null;
    }
    else
    {
      createReqOnInitOrRefreshWebLayout(paramBoolean);
      if (!this.m_bDataPrepared)
      {
        // The lookup starts only when the code has exactly m_nStockReqLength characters; anything
        // else goes to createReqWithoutLink.
        if ((!Pub.IsStringEmpty(this.m_sStockCode)) && (this.m_sStockCode.length() == this.m_nStockReqLength))
        {
          if ((this.m_nSelectIndex2 == 0) && ((Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112()) || (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())))
          {
            // For direction index 0 under the 7112 or 7117 setting, the holdings query goes out
            // first so getData can find this code's row and read its transferable amount from it.
            OnClickRightImage();
            // OnClickRightImage raised m_bShowDialog; clearing it straight away keeps the answer
            // from opening the picker, so the fields just fill in.
            this.m_bShowDialog = false;
          }
          // Action 429; its answer in getData chains the account query or the 403 query.
          createDanBaoHuaZhuan(1);
          // Only this counter type and firm id also fetch the ordinary shareholder accounts here.
          if ((Rc.cfg.m_nGuiTaiType == 2) && (Rc.cfg.QuanShangID == 3500))
          {
            Req localReq1 = new Req(7105, 1, this, 1);
            localReq1.IsBg = false;
            localReq1.sendData();
          }
          return;
        }
        createReqWithoutLink();
        return;
      }
      if (Pub.IsStringEmpty(this.m_sStockCode))
      {
        createReqWithoutLink();
        return;
      }
      // Action 430 reaches setTransfercollateralAction through setData.
      localReq = new Req(430, 1, this, 1);
    }
    if (localReq != null)
    {
      localReq.IsBg = paramBoolean;
      localReq.sendData();
    }
  }

  public void createReqChiCang()
  {
    this.m_bHaveSending = true;
    Req localReq = new Req(403, 1, this, 1);
    localReq.IsBg = true;
    localReq.sendData();
  }

  public void createReqRongQuanFuZhai()
  {
    this.m_bHaveSending = true;
    Req localReq = new Req(408, 1, this, 1);
    localReq.IsBg = true;
    localReq.sendData();
  }

  @Override
  public void setTitle()
  {
    this.pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
    if (Pub.IsStringEmpty(this.pageData.m_sTitle))
      this.pageData.m_sTitle = "担保品划转";
    setSelfTitle();
  }

  @Override
  public void setSelfTitle()
  {
    setTitle(this.pageData.m_sTitle, "", "");
  }

  @Override
  public void setToolBar()
  {
    this.m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("traderzrqdanbaotranfserbar", 6));
    setToolBar(null, this.m_arrButton);
  }

  /**
   * Builds request fields by action. 430 leaves the switch and goes to
   * setTransfercollateralAction; unknown actions go to the base class.
   */
  @Override
  public byte[] setData(Req paramReq)
    throws Exception
  {
    switch (paramReq.action)
    {
    default:
      return super.setData(paramReq);
    case 117:
    case 7112:
      return setQuery(paramReq);
    case 151:
      return setQueryBuyNum(paramReq);
    case 7117:
      return setNjscQuery7117(paramReq);
    case 403:
    case 408:
      return setInquireStockAction(paramReq);
    case 7105:
    case 7120:
      return setGuDongAccountQuery(paramReq);
    case 7130:
      return setQueryKeHuaZhuanNum7130(paramReq);
    case 428:
    case 429:
      return setQueryBuyMaxNum(paramReq);
    case 430:
    }
    return setTransfercollateralAction(paramReq);
  }

  /**
   * Fields are set on paramReq, and null is returned either way. Failures are only logged.
   */
  private byte[] setGuDongAccountQuery(Req paramReq)
    throws Exception
  {
    try
    {
      paramReq.addFunction();
      paramReq.SetString("StartPos", "1");
      paramReq.SetString("MaxCount", "1000");
    }
    catch (Exception localException)
    {
      TztLog.e("error", TztLog.getStackTraceString(localException));
    }
    return null;
  }

  /**
   * With bDanBaoTransfer_Req7116 the ordinary and credit accounts are also sent. StartPos starts
   * at 0 here and at 1 in the other queries.
   */
  private byte[] setInquireStockAction(Req paramReq)
  {
    try
    {
      paramReq.addFunction();
      paramReq.SetString("account", Rc.curRZRQAccount.account);
      paramReq.SetString("StartPos", "0");
      paramReq.SetString("MaxCount", "1000");
      if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.bDanBaoTransfer_Req7116)
      {
        paramReq.SetString("PFUNDACCOUNT", Rc.curAccount.m_FundAccount);
        paramReq.SetString("PWTACCOUNT", Rc.curAccount.account);
        paramReq.SetString("WTACCOUNT", Rc.curRZRQAccount.account);
        paramReq.SetString("WTACCOUNTTYPE", Rc.curRZRQAccount.Type);
      }
    }
    catch (Exception localException)
    {
      TztLog.e("error", TztLog.getStackTraceString(localException));
    }
    return null;
  }

  /**
   * Parses each answer by action, then runs the shared tail: dealAfterGetData, initData, repaint.
   * Actions not listed go to the base class and skip the tail.
   */
  @Override
  public synchronized void getData(Req paramReq)
    throws Exception
  {
    int action = paramReq.action;
    // 428/429 answers go on to the maximum-quantity handling below
    boolean bMaxNum = false;
    switch (action)
    {
    case 117:
    case 7112:
    case 7117:
      getQueryStock(paramReq);
      // For 7112/7117 answers on page 4026 with direction index 0, m_nSelectIndex4 moves to the
      // row whose code equals m_sStockCode. If no row matches, it keeps its old value.
      if (((paramReq.action == 7112) || (paramReq.action == 7117)) && (this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect.length > 0) && (this.pageData.m_pDwRect[0].length > this.m_nKYindex) && (this.pageData.m_nPageType == 4026) && (this.m_nSelectIndex2 == 0) && ((Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112()) || (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())))
      {
        for (int i = 0; i < this.pageData.m_pDwRect.length; i++)
        {
          if (this.pageData.m_pDwRect[i][this.m_nStockCodeIndex].equals(this.m_sStockCode))
          {
            this.m_nSelectIndex4 = i;
            break;
          }
        }
      }
      break;
    case 151:
      getQueryBuyNum(paramReq);
      break;
    case 400:
    case 422:
    case 430:
    case 440:
    case 460:
      getEntrustStock(paramReq);
      break;
    case 403:
      getQueryInquireStock(paramReq);
      break;
    case 408:
      getRZRQ_InquireDealEXAction(paramReq);
      break;
    case 428:
      bMaxNum = true;
      break;
    case 429:
      // A 429 answer also starts the next request for counter types 0 and 2. Pages 4026 and 1989
      // get the account query; other pages get the 403 holdings query. Page 4025 with counter type
      // 0 gets nothing.
      bMaxNum = true;
      if ((Rc.cfg.m_nGuiTaiType == 0) || (Rc.cfg.m_nGuiTaiType == 2))
      {
        if ((this.pageData.m_nPageType == 4026) || (this.pageData.m_nPageType == 1989))
          createDanBaoHuaZhuan(0);
        else if ((this.pageData.m_nPageType != 4025) || (Rc.cfg.m_nGuiTaiType == 2))
          createDanBaoHuaZhuan(2);
      }
      break;
    case 7105:
    case 7120:
      getQueryGuDongAccount(paramReq);
      break;
    case 7130:
      getQueryKeHuaZhuanNum7130(paramReq);
      break;
    default:
      super.getData(paramReq);
      return;
    }
    if (bMaxNum)
    {
      if (!Rc.cfg.IsDuliHqQuanShang())
      {
        getQueryBuyMaxNum(paramReq);
      }
      else
      {
        // With a non-empty AccountList the answer only fills m_aStockList and returns, skipping
        // dealAfterGetData, initData and repaint.
        if (!Pub.IsStringEmpty(paramReq.Ans.GetString("AccountList")))
        {
          this.m_aStockList = this.record.getSelectStock(this.m_pLayoutBase, paramReq);
          return;
        }
        // The account list is rebuilt from this answer, so the selection goes back to its first
        // row.
        this.m_nSelectIndex1 = 0;
        getQueryBuyMaxNum(paramReq);
      }
      // Under the 7112 setting, the maximum from the holdings row found above replaces the one
      // read by getQueryBuyMaxNum. Without that row, the third column of the selected credit
      // account row is used.
      if ((this.pageData.m_nPageType == 4026) && (this.m_nSelectIndex2 == 0) && (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112()))
      {
        if ((this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect[0].length > this.m_nKYindex) && (this.m_nSelectIndex4 >= 0) && (this.m_nSelectIndex4 < this.pageData.m_pDwRect.length))
          n_sMaxCount = this.pageData.m_pDwRect[this.m_nSelectIndex4][this.m_nKYindex];
        else if ((this.m_aAccountList != null) && (this.m_nSelectIndex1 < this.m_aAccountList.length) && (this.m_aAccountList.length > 0) && (this.m_aAccountList[0] != null) && (this.m_aAccountList[0].length > 2))
          n_sMaxCount = this.m_aAccountList[this.m_nSelectIndex1][2];
      }
    }
    // For these firm ids the maximum is recomputed from holdings and debt; ChiChangRongQuan acts
    // only on page 4025.
    if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1601) || (Rc.cfg.QuanShangID == 1602))
      ChiChangRongQuan();
    dealAfterGetData(paramReq);
    // initData errors are only logged, so repaint still runs.
    try
    {
      initData();
    }
    catch (Exception localException)
    {
      TztLog.e("error", TztLog.getStackTraceString(localException));
    }
    repaint();
  }

  public boolean getQueryKeHuaZhuanNum7130(Req paramReq)
    throws Exception
  {
    n_sMaxCount = paramReq.Ans.GetString("ANSWERNO");
    return true;
  }

  /**
   * Fills m_pDwRect from a holdings answer. An empty answer clears the maximum, shows a notice and
   * leaves m_pDwRect as it was.
   */
  public boolean getQueryStock(Req paramReq)
    throws Exception
  {
    // The code column falls back from StockIndex to StockCodeIndex, and is -1 if neither is
    // present.
    this.m_nStockCodeIndex = paramReq.Ans.GetInt("StockIndex", -1);
    if (this.m_nStockCodeIndex < 0)
      this.m_nStockCodeIndex = paramReq.Ans.GetInt("StockCodeIndex", -1);
    if (paramReq.Ans.GetInt("MaxCount") <= 0)
    {
      n_sMaxCount = "";
      startDialog(901, "", "查无持仓证券", 1);
      return true;
    }
    String str = paramReq.Ans.GetString("Grid");
    if (str == null)
      return true;
    this.m_nStockNameIndex = paramReq.Ans.GetInt("stocknameindex", -1);
    if (this.m_nStockNameIndex == -1)
      this.m_nStockNameIndex = paramReq.Ans.GetInt("StockName", -1);
    // kyindex keeps its previous value when the answer omits it.
    this.m_nKYindex = paramReq.Ans.GetInt("kyindex", this.m_nKYindex);
    // Rows are counted by carriage returns (13) here; queryParse1 counts line feeds (10).
    String[][] arrayOfString = Req.parseDealInfo(str, Req.CharCount(str, 13));
    try
    {
      PageData localDd = this.pageData;
      int i = arrayOfString.length - 1;
      int j = arrayOfString[0].length;
      // The first row is dropped, so a 4-row grid yields 3 rows. If this throws, e.g. for an empty
      // grid, the raw grid is kept with its first row.
      localDd.m_pDwRect = (String[][])Array.newInstance(String.class, new int[] { i, j });
      // the first grid row is the header
      System.arraycopy(arrayOfString, 1, this.pageData.m_pDwRect, 0, arrayOfString.length - 1);
    }
    catch (Exception localException)
    {
      this.pageData.m_pDwRect = arrayOfString;
    }
    // In repayment mode 0 the maximum comes from the kyindex column of row m_nSelectIndex4, when
    // that index points into m_pDwRect.
    if ((this.m_nSelectIndex6 == 0) && (this.m_nSelectIndex4 >= 0) && (this.m_nSelectIndex4 < this.pageData.m_pDwRect.length))
      n_sMaxCount = this.pageData.m_pDwRect[this.m_nSelectIndex4][this.m_nKYindex];
    return true;
  }

  /**
   * The account type always comes from the first credit account row, not from m_nSelectIndex1.
   */
  @Override
  public byte[] setQueryWeituoPrice33(Req paramReq)
    throws Exception
  {
    try
    {
      paramReq.addFunction();
      paramReq.SetString("StockCode", this.m_sStockCode);
      paramReq.SetString("BuySell", paramReq.m_PrivateData);
      paramReq.SetString("NewMarketNo", this.m_sStockType);
      paramReq.SetString("WTACCOUNTTYPE", this.m_aAccountList[0][1]);
      paramReq.SetString("Price", this.m_sPrice);
    }
    catch (Exception localException)
    {
      TztLog.e("error", TztLog.getStackTraceString(localException));
    }
    return null;
  }

  /**
   * Works as a chain on page 4025. With no holding amount it asks 403 and stops; with no debt
   * amount it asks 408 and stops. Each answer comes back here through getData until both are
   * known. The maximum is then the smaller one, e.g. holding 500 and debt 300 give "300". Firm
   * 2500 uses the holding alone. Nothing runs while a picker is pending.
   */
  public void ChiChangRongQuan()
  {
    if ((this.pageData.m_nPageType != 4025) || (this.m_bShowDialog))
      return;
    if (Pub.IsStringEmpty(this.m_sChiChangString))
    {
      createReqChiCang();
      return;
    }
    // Copying the holding into the debt string means firm 2500 never sends 408.
    if (Rc.cfg.QuanShangID == 2500)
      this.m_sRongQuanString = this.m_sChiChangString;
    if (Pub.IsStringEmpty(this.m_sRongQuanString))
    {
      createReqRongQuanFuZhai();
      return;
    }
    try
    {
      int i = Integer.parseInt(this.m_sChiChangString);
      int j = Integer.parseInt(this.m_sRongQuanString);
      if (Rc.cfg.QuanShangID == 2500)
        n_sMaxCount = "" + i;
      else
        n_sMaxCount = i > j ? "" + j : "" + i;
    }
    catch (Exception localException)
    {
      // A non-integer amount, decimals included, makes the maximum "0".
      n_sMaxCount = "0";
    }
  }

  @Override
  public void doDealAfterGetData(Req paramReq)
  {
    int i = paramReq.action;
    if (i == 408)
    {
      if (this.mMoneyTextValue != null)
        this.mMoneyTextValue.setText(((Pub.IsStringEmpty(this.m_sStrMoneyTextValue)) && (!Pub.IsStringEmpty(this.m_sStockCode))) ? "0" : this.m_sStrMoneyTextValue);
      // Only direction 5 opens the holdings picker from a 408 answer, and only when the request
      // carries "CanDiaLog408".
      if ((this.m_nDirection == 5) && ("CanDiaLog408".equals(paramReq.m_PrivateData)))
      {
        if (this.pageData.m_pDwRect != null)
          ShowDialog(this.pageData.m_pDwRect, "选择持仓证券", i);
        else
          startDialog(901, "", "查无持仓证券", 1);
        return;
      }
    }
    if (this.m_aAccountList != null)
      SetCurrencySpinner();
    if ((this.m_aGPAccountList != null) && (this.mSpinnerGPGDAccount != null) && ((Rc.cfg.m_nGuiTaiType == 0) || (Rc.cfg.m_nGuiTaiType == 2)))
      SetCurrencyGPSpinner();
    if (this.pageData.m_nPageType == 4026)
    {
      // On page 4026 a pending picker opens for 403 answers (out of credit) or 117/7112/7117
      // answers (into credit). The maximum label is then left unchanged.
      boolean bDialogShown = false;
      if (i == 403)
      {
        if (this.m_bShowDialog)
        {
          this.m_bShowDialog = false;
          if (this.pageData.m_pDwRect != null)
            ShowDialog(this.pageData.m_pDwRect, "请选择划出担保品", i);
          bDialogShown = true;
        }
      }
      else if (i == 429)
      {
        // For firm 1900 with direction index 1, the maximum comes from a separate 7130 query. So
        // 429 and action 0 do not overwrite the label.
        if ((this.m_nSelectIndex2 == 1) && (Rc.cfg.QuanShangID == 1900))
        {
          Req localReq = new Req(7130, 1, this, 1);
          localReq.IsBg = false;
          localReq.sendData();
        }
      }
      else if (((i == 117) || (i == 7112) || (i == 7117)) && (this.m_bShowDialog))
      {
        this.m_bShowDialog = false;
        if (this.pageData.m_pDwRect != null)
          ShowDialog(this.pageData.m_pDwRect, "请选择划入担保品", i);
        bDialogShown = true;
      }
      if ((!bDialogShown) && ((this.m_nSelectIndex2 != 1) || (Rc.cfg.QuanShangID != 1900) || ((i != 429) && (i != 0))))
      {
        // The fraction is cut, not rounded: "1200.50" shows as "1200".
        if (this.n_sMaxCount.contains("."))
          this.n_sMaxCount = this.n_sMaxCount.substring(0, this.n_sMaxCount.indexOf("."));
        this.mTextMaxCanBackValue.setText(this.n_sMaxCount);
      }
    }
    if ((this.mStockCodeEditText != null) && (Pub.IsStringEmpty(this.m_sStockCode)))
      this.mStockCodeEditText.setText(this.m_sStockCode);
    if (this.mEditPayBackQuanCountValue != null)
      this.mEditPayBackQuanCountValue.setText(this.m_sVolume);
    if (this.mStockNameTextView != null)
      this.mStockNameTextView.setText(this.m_sStockName);
    if ((this.mLiuShuiHaoValue != null) && (this.lsFuZaiDetail == null))
      this.mLiuShuiHaoValue.setText("");
  }

  @Override
  protected void ShowLiuShuiHaoDialog(String paramString, int paramInt)
  {
    if ((this.lsFuZaiDetail != null) && (this.lsFuZaiDetail.length > 0) && (this.m_nLiuShuiHaoIndex >= 0) && (this.m_nLiuShuiHaoIndex < this.lsFuZaiDetail[0].length))
    {
      String[] arrayOfString = new String[this.lsFuZaiDetail.length];
      for (int i = 0; i < this.lsFuZaiDetail.length; i++)
        arrayOfString[i] = this.lsFuZaiDetail[i][this.m_nLiuShuiHaoIndex];
      new MyDialog(getContext(), this.m_pLayoutBase, paramInt, paramString, arrayOfString);
      resetDialog();
      return;
    }
    startDialog(901, "提示", "查无可用流水号", 1);
  }

  /**
   * Rebuilds the credit account spinner from m_aAccountList and resets the selection to row 0. A
   * row with one column shows only the account.
   */
  public void SetCurrencySpinner()
  {
    this.m_nSelectIndex1 = 0;
    if (this.m_aAccountList == null)
      return;
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < this.m_aAccountList.length; i++)
      if (this.m_aAccountList[i].length > 1)
        localArrayList.add(this.m_aAccountList[i][0] + " " + Rc.OnAccountTypeParseChin(this.m_aAccountList[i][0], this.m_aAccountList[i][1], 1));
      else
        localArrayList.add(this.m_aAccountList[i][0]);
    ArrayAdapter localArrayAdapter = new ArrayAdapter(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), localArrayList);
    localArrayAdapter.setDropDownViewResource(17367049);
    this.mSpinnerGDAccount.setVisibility(8);
    this.mSpinnerGDAccount.setAdapter(localArrayAdapter);
    this.mSpinnerGDAccount.setSelection(0);
    this.mSpinnerGDAccount.setVisibility(0);
    this.mSpinnerGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
      {
        TztTradeNewRZRQDanBaoPinTranfser.this.mSpinnerGDAccount.getSelectedItem().toString();
        TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex1 = paramAnonymousInt;
      }

      @Override
      public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView)
      {
      }
    });
  }

  /**
   * Same as SetCurrencySpinner for the ordinary accounts, tracked in m_nSelectIndex3.
   */
  public void SetCurrencyGPSpinner()
  {
    this.m_nSelectIndex3 = 0;
    if ((this.m_aGPAccountList == null) || (this.mSpinnerGPGDAccount == null))
      return;
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < this.m_aGPAccountList.length; i++)
      if (this.m_aGPAccountList[i].length > 1)
        localArrayList.add(this.m_aGPAccountList[i][0] + " " + Rc.OnAccountTypeParseChin(this.m_aGPAccountList[i][0], this.m_aGPAccountList[i][1], 0));
      else
        localArrayList.add(this.m_aGPAccountList[i][0]);
    ArrayAdapter localArrayAdapter = new ArrayAdapter(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), localArrayList);
    localArrayAdapter.setDropDownViewResource(17367049);
    this.mSpinnerGPGDAccount.setAdapter(localArrayAdapter);
    this.mSpinnerGPGDAccount.setSelection(0);
    this.mSpinnerGPGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
      {
        TztTradeNewRZRQDanBaoPinTranfser.this.mSpinnerGPGDAccount.getSelectedItem().toString();
        TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex3 = paramAnonymousInt;
      }

      @Override
      public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView)
      {
      }
    });
  }

  /**
   * Uses the selected credit account. Without m_aAccountList the exception is logged and the
   * account fields stay unset.
   */
  protected byte[] setQueryKeHuaZhuanNum7130(Req paramReq)
    throws Exception
  {
    try
    {
      paramReq.addFunction();
      paramReq.SetString("YybCode", Rc.curAccount.departIndex);
      paramReq.SetString("MaxCount", "10");
      paramReq.SetString("StockCode", this.m_sStockCode);
      paramReq.SetString("NeedCheck", this.needCheck);
      paramReq.SetString("WTACCOUNT", this.m_aAccountList[this.m_nSelectIndex1][0]);
      paramReq.SetString("WTACCOUNTTYPE", this.m_aAccountList[this.m_nSelectIndex1][1]);
    }
    catch (Exception localException)
    {
      TztLog.e("error", TztLog.getStackTraceString(localException));
    }
    return null;
  }

  @Override
  protected byte[] setEntrustStock(Req paramReq)
    throws Exception
  {
    try
    {
      paramReq.addFunction();
      paramReq.SetString("account", Rc.curRZRQAccount.account);
      paramReq.SetString("StockCode", this.m_sStockCode);
      paramReq.SetString("WTACCOUNT", this.m_aAccountList[this.m_nSelectIndex1][0]);
      paramReq.SetString("WTACCOUNTTYPE", this.m_aAccountList[this.m_nSelectIndex1][1]);
      paramReq.SetString("Direction", "");
      paramReq.SetString("Price", "");
      paramReq.SetString("Volume", this.m_sVolume);
    }
    catch (Exception localException)
    {
      TztLog.e("error", TztLog.getStackTraceString(localException));
    }
    return null;
  }

  protected byte[] setQueryBuyNum(Req paramReq)
    throws Exception
  {
    try
    {
      paramReq.addFunction();
      paramReq.SetString("StartPos", "1");
      paramReq.SetString("MaxCount", "100");
      paramReq.SetString("StockCode", this.m_sStockCode);
      paramReq.SetString("NeedCheck", this.needCheck);
      paramReq.SetString("AccountIndex", "1");
    }
    catch (Exception localException)
    {
      TztLog.e("error", TztLog.getStackTraceString(localException));
    }
    return null;
  }

  /**
   * Unlike getQueryStock, the grid is kept whole, first row included.
   */
  protected boolean getQueryGuDongAccount(Req paramReq)
    throws Exception
  {
    String str = paramReq.Ans.GetString("Grid");
    if (str == null)
      return true;
    this.m_aGPAccountList = Req.parseDealInfo(str, Req.CharCount(str, 13));
    return true;
  }

  /**
   * m_SuccStockCode records the code the server answered for; GoToTradeInfo refuses any other
   * code.
   */
  protected boolean getQueryBuyNum(Req paramReq)
    throws Exception
  {
    String str1 = paramReq.Ans.GetString("Title");
    if (str1 != null)
      this.m_sStockName = str1;
    else
      this.m_sStockName = "";
    String str2 = paramReq.Ans.GetString("StockCode");
    if (str2 != null)
      this.m_sStockCode = str2;
    this.m_SuccStockCode = this.m_sStockCode;
    if (paramReq.Ans.GetInt("MaxCount") <= 0)
    {
      n_sMaxCount = "";
      return true;
    }
    String str3 = paramReq.Ans.GetString("Grid");
    if (str3 == null)
      return true;
    this.m_aGPAccountList = Req.parseDealInfo(str3, Req.CharCount(str3, 13));
    // The maximum is the third column of the first ordinary account row, for direction index 0 on
    // counter types other than 2.
    if ((Rc.cfg.m_nGuiTaiType != 2) && (this.m_nSelectIndex2 == 0))
      n_sMaxCount = this.m_aGPAccountList[0][2];
    return true;
  }

  /**
   * contactId is sent only for counter type 2 in repayment mode 1.
   */
  protected byte[] setDirectRepaystock(Req paramReq)
    throws Exception
  {
    try
    {
      paramReq.addFunction();
      paramReq.SetString("account", Rc.curRZRQAccount.account);
      paramReq.SetString("StockCode", this.m_sStockCode);
      paramReq.SetString("WTACCOUNT", this.m_aAccountList[this.m_nSelectIndex1][0]);
      paramReq.SetString("WTACCOUNTTYPE", this.m_aAccountList[this.m_nSelectIndex1][1]);
      paramReq.SetString("Volume", this.m_sVolume);
      if ((Rc.cfg.m_nGuiTaiType == 2) && (this.m_nSelectIndex6 == 1) && (this.mLiuShuiHaoValue != null) && (this.mLiuShuiHaoValue.getText() != null))
        paramReq.SetString("contactId", this.mLiuShuiHaoValue.getText().toString());
    }
    catch (Exception localException)
    {
      TztLog.e("error", TztLog.getStackTraceString(localException));
    }
    return null;
  }

  /**
   * 1108 re-queries: clearing m_bDataPrepared makes createReq look the code up instead of
   * submitting.
   */
  @Override
  public void onbtnClicked(tztButtonClickStruct paramtztButtonClickStruct)
  {
    switch (paramtztButtonClickStruct.m_nAcrion)
    {
    default:
      super.onbtnClicked(paramtztButtonClickStruct);
      return;
    case 1104:
      GoToTradeInfo();
      return;
    case 1108:
    }
    this.m_bDataPrepared = false;
    createReq(false);
  }

  /**
   * Checks run in this order. The code must equal m_SuccStockCode, the last code a 151 answer
   * confirmed. It must then be non-empty and letters and digits only, and the quantity must be an
   * integer. Only page 4026 then asks for confirmation. That dialog uses the page type as its id,
   * and answer 23 in DealDialogAction submits.
   */
  @Override
  public void GoToTradeInfo()
  {
    this.m_sStockCode = this.mStockCodeEditText.getText().toString();
    this.m_sVolume = this.mEditPayBackQuanCountValue.getText().toString();
    if ((Pub.IsStringEmpty(this.m_SuccStockCode)) || (!this.m_SuccStockCode.equals(this.m_sStockCode)))
    {
      startDialog(901, this.record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
      return;
    }
    if (Pub.IsStringEmpty(this.m_sStockCode))
    {
      startDialog(901, this.record.m_sDialogTitle, "请输入证券代码!", 3);
      return;
    }
    if (!Pub.IsNumLetter(this.m_sStockCode))
    {
      startDialog(901, this.record.m_sDialogTitle, "证券代码有误!", 3);
      return;
    }
    if (!Pub.IsIntFormat(this.m_sVolume, true))
    {
      // A bad quantity is cleared, so the next redraw shows the field empty.
      this.m_sVolume = "";
      startDialog(901, this.record.m_sDialogTitle, "数量错误，请重新输入!", 3);
      return;
    }
    this.record.CloseSysKeyBoard();
    String str = this.pageData.m_sTitle;
    if ((this.m_aAccountList != null) && (this.m_aAccountList.length > 0))
      str = str + "\r\n信用账号：" + this.m_aAccountList[this.m_nSelectIndex1][0];
    if ((this.m_aGPAccountList != null) && (this.m_aGPAccountList.length > 0))
      str = str + "\r\n普通账户：" + this.m_aGPAccountList[this.m_nSelectIndex3][0];
    String str2 = str + "\r\n证券代码：" + this.m_sStockCode + "\r\n证券名称：" + this.m_sStockName + "\r\n过户数量：" + this.m_sVolume + "\r\n是否同意发出该笔委托?";
    setTradeEntrustStruct();
    if (this.pageData.m_nPageType == 4026)
      startDialog(this.pageData.m_nPageType, "", str2, 0);
  }

  /**
   * Clears price, maximum and both account lists before filling from row paramInt. Setting the
   * edit text runs the watcher from SetTextChanged, which sends a new lookup when the code has six
   * characters.
   */
  @Override
  protected void setStockValue(int paramInt)
  {
    this.m_sPrice = "";
    this.n_sMaxCount = "";
    this.m_WTACCOUNTTYPE = "";
    String[][] arrayOfString = (String[][])null;
    this.m_aGPAccountList = arrayOfString;
    this.m_aAccountList = arrayOfString;
    if ((this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect.length > paramInt) && (this.pageData.m_pDwRect[0].length > this.m_nStockCodeIndex))
    {
      if (this.mStockCodeEditText != null)
        this.mStockCodeEditText.setText(this.pageData.m_pDwRect[paramInt][this.m_nStockCodeIndex]);
      if (this.mStockCodetxt != null)
      {
        this.mStockCodetxt.setText("(" + this.pageData.m_pDwRect[paramInt][this.m_nStockCodeIndex] + ") " + this.pageData.m_pDwRect[paramInt][this.m_nStockNameIndex]);
        this.mStockCodetxt.setTextColor(_nCustomSpinnerSelColor);
      }
    }
    if ((this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect.length > paramInt) && (this.pageData.m_pDwRect[0].length > this.m_nStockNameIndex))
    {
      this.m_sStockName = this.pageData.m_pDwRect[paramInt][this.m_nStockNameIndex];
      this.mStockNameTextView.setText(this.m_sStockName);
    }
    repaint();
  }

  /**
   * Handles dialog results. paramInt1 is the dialog id and paramInt2 the chosen row or button.
   * Every result clears m_bShowDialog; the message dialog 901 does nothing more.
   */
  @Override
  public void DealDialogAction(int paramInt1, int paramInt2, String paramString)
  {
    this.m_bShowDialog = false;
    if (paramInt1 == 901)
      return;
    switch (paramInt1)
    {
    case 117:
    case 403:
    case 7112:
    case 7117:
      this.m_nSelectIndex4 = paramInt2;
      setStockValue(this.m_nSelectIndex4);
      // Counter type 2 reads the maximum straight from the chosen row and redraws with an empty
      // Req, without a new query.
      if (Rc.cfg.m_nGuiTaiType == 2)
      {
        this.n_sMaxCount = this.pageData.m_pDwRect[this.m_nSelectIndex4][this.m_nKYindex];
        doDealAfterGetData(new Req());
      }
      return;
    case 408:
      this.m_nSelectIndex4 = paramInt2;
      setStockValue(this.m_nSelectIndex4);
      return;
    case 907:
      // Only rows from 1 upward are taken from m_aStockList. When its index columns are out of
      // range, columns 0 and 2 are used.
      if ((paramInt2 >= 1) && (this.m_aStockList != null) && (this.m_aStockList.length >= 0))
      {
        if ((this.m_nALStockCodeIndex >= 0) && (this.m_nALStockCodeIndex < this.m_aStockList[paramInt2].length) && (this.m_nALWTAccountTypeIndex >= 0) && (this.m_nALWTAccountTypeIndex < this.m_aStockList[paramInt2].length))
        {
          this.m_sStockCode = this.m_aStockList[paramInt2][this.m_nALStockCodeIndex];
          this.m_sStockType = this.m_aStockList[paramInt2][this.m_nALWTAccountTypeIndex];
          this.m_WTACCOUNTTYPE = this.m_aStockList[paramInt2][this.m_nALWTAccountTypeIndex];
          this.m_sStockName = this.m_aStockList[paramInt2][this.m_nALStockNameIndex];
        }
        else
        {
          this.m_sStockCode = this.m_aStockList[paramInt2][0];
          this.m_sStockType = this.m_aStockList[paramInt2][2];
          this.m_WTACCOUNTTYPE = this.m_aStockList[paramInt2][2];
        }
        // The list is dropped, and the chosen code is looked up again.
        this.m_aStockList = ((String[][])null);
        createReq(false);
      }
      return;
    case 909:
      this.m_nSelectIndex1 = paramInt2;
      setCurAccount(this.m_nSelectIndex1);
      return;
    case 418:
      if (this.m_bShowLiuShuiHao)
      {
        if (this.m_nSelectIndex6 == 0)
        {
          this.m_nSelectIndex4 = paramInt2;
          if ((this.lsFuZaiDetail != null) && (this.lsFuZaiDetail.length > this.m_nSelectIndex4) && (this.lsFuZaiDetail[0].length > this.m_nLshStockCodeIndex))
            this.mStockCodeEditText.setText(this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nLshStockCodeIndex]);
        }
        else
        {
          this.m_nSelectIndex4 = paramInt2;
          if ((this.lsFuZaiDetail != null) && (this.lsFuZaiDetail.length > this.m_nSelectIndex4) && (this.lsFuZaiDetail[0].length > this.m_nLshStockCodeIndex))
            this.mStockCodeEditText.setText(this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nLshStockCodeIndex]);
          // In mode 1 the chosen serial number is also sent as the private data of a 418 request.
          this.mLiuShuiHaoValue.setText(this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nLiuShuiHaoIndex]);
          if ((this.lsFuZaiDetail != null) && (this.lsFuZaiDetail.length > 0) && (this.lsFuZaiDetail[this.m_nSelectIndex4].length > this.m_nHKKYindex))
            this.mTextYingHuanShuLiangValue.setText(this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nHKKYindex]);
          Req localReq = new Req(418, 1, this, 1);
          localReq.m_PrivateData = this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nLiuShuiHaoIndex];
          localReq.IsBg = false;
          localReq.sendData();
        }
      }
      break;
    default:
      break;
    }
    // Button 23 on the confirmation of one of these page types marks the data prepared, so
    // createReq sends 430.
    if (paramInt2 == 23)
    {
      switch (paramInt1)
      {
      default:
        return;
      case 1989:
      case 4025:
      case 4026:
      case 4027:
      case 4060:
      }
      this.m_bDataPrepared = true;
      createReq(false);
      return;
    }
    if (paramInt2 == 4)
    {
      switch (paramInt1)
      {
      default:
        return;
      }
    }
  }

  /**
   * Nothing is sent without a stock code. 0 fetches ordinary accounts: 151 for counter type 0,
   * 7120 for type 2, none for other types. 1 clears the maximum and quantity and asks 429. 2
   * clears the maximum and asks 403.
   */
  public void createDanBaoHuaZhuan(int paramInt)
  {
    if (Pub.IsStringEmpty(this.m_sStockCode))
      return;
    this.m_bHaveSending = true;
    Req localReq = null;
    switch (paramInt)
    {
    case 0:
      // Under the 7117 setting no request is made. The ordinary accounts come from the 7116 login
      // when that setting is also on; otherwise m_aGPAccountList is left as it is.
      if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())
      {
        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransferLogin_Req7116())
          this.m_aGPAccountList = this.record.pTztTradeRZRQJYLogin7116.getGPAccountList();
        return;
      }
      if (Rc.cfg.m_nGuiTaiType == 0)
        localReq = new Req(151, 1, this, 9);
      else if (Rc.cfg.m_nGuiTaiType == 2)
        localReq = new Req(7120, 1, this, 9);
      break;
    case 1:
      this.n_sMaxCount = "";
      if (this.mEditPayBackQuanCountValue != null)
        this.mEditPayBackQuanCountValue.setText("");
      localReq = new Req(429, 1, this, 1);
      break;
    case 2:
      n_sMaxCount = "";
      localReq = new Req(403, 1, this, 1);
      break;
    default:
      break;
    }
    if (localReq != null)
    {
      localReq.IsBg = false;
      localReq.sendData();
    }
  }

  /**
   * Clears quantity, maximum, holdings and the selected row, which becomes -1. The stock code is
   * kept.
   */
  @Override
  public void ClearCodeInfo()
  {
    this.m_sPrice = "";
    this.m_sVolume = "";
    this.m_sTouPiaoPrice = "";
    this.n_sMaxCount = "";
    this.pageData.m_pDwRect = ((String[][])null);
    this.m_nSelectIndex4 = -1;
    InitStockCanvas();
    int[] arrayOfInt = new int[2];
    arrayOfInt[0] = 0;
    arrayOfInt[1] = 0;
    // A 0x0 array instead of null lets SetCurrencyGPSpinner run and empty the spinner.
    this.m_aGPAccountList = ((String[][])Array.newInstance(String.class, arrayOfInt));
    if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1602))
      this.m_sRongQuanString = "";
    if (this.m_aAccountList != null)
      SetCurrencySpinner();
    if (this.m_aGPAccountList != null)
      SetCurrencyGPSpinner();
    if (this.mStockNameTextView != null)
      this.mStockNameTextView.setText(this.m_sStockName);
    if (this.m_tTextZhiJieHuanQuanHeYue != null)
      this.m_tTextZhiJieHuanQuanHeYue.setText(this.m_sRongQuanString);
    this.mTextMaxCanBackValue.setText(this.n_sMaxCount);
    if (this.mEditPayBackQuanCountValue != null)
      this.mEditPayBackQuanCountValue.setText(this.m_sVolume);
  }

  /**
   * Clears only when the base class returns true, and also drops the stock code. Spinner and label
   * updates are posted to the UI thread whichever thread calls this. The final redraw uses a Req
   * of action 0.
   */
  @Override
  public boolean ClearTradeData(int paramInt1, int paramInt2, int paramInt3)
  {
    boolean bool = super.ClearTradeData(paramInt1, paramInt2, paramInt3);
    if (bool)
    {
      this.m_sStockCode = "";
      this.m_sPrice = "";
      this.m_sVolume = "";
      this.m_sTouPiaoPrice = "";
      this.pageData.m_pDwRect = ((String[][])null);
      InitStockCanvas();
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 0;
      arrayOfInt[1] = 0;
      this.m_aGPAccountList = ((String[][])Array.newInstance(String.class, arrayOfInt));
      if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1602))
        this.m_sRongQuanString = "";
      this.m_pCallBack.getActivity().runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          if (TztTradeNewRZRQDanBaoPinTranfser.this.m_aAccountList != null)
            TztTradeNewRZRQDanBaoPinTranfser.this.SetCurrencySpinner();
          if (TztTradeNewRZRQDanBaoPinTranfser.this.m_aGPAccountList != null)
            TztTradeNewRZRQDanBaoPinTranfser.this.SetCurrencyGPSpinner();
          if (TztTradeNewRZRQDanBaoPinTranfser.this.mTextMaxCanBackValue != null)
            TztTradeNewRZRQDanBaoPinTranfser.this.mTextMaxCanBackValue.setText("");
        }
      });
      try
      {
        // Errors from the redraw are ignored.
        dealAfterGetData(new Req(0, 0, null));
      }
      catch (Exception localException)
      {
      }
    }
    return bool;
  }

  /**
   * A negative error number clears the trade data before dialog 903. Other errors are shown as
   * they come.
   */
  @Override
  public void SetReqErrorMsg(String paramString, int paramInt, Req paramReq)
  {
    if (this.m_bHaveSending)
      sendData(false, true, 100);
    if (!Pub.IsStringEmpty(paramString))
    {
      if (paramReq.errorNo < 0)
      {
        ClearTradeData(2, paramReq.errorNo, paramReq.action);
        startDialog(903, "", paramString, 3);
      }
      else
      {
        showErrorMessage(paramString, paramInt);
      }
    }
  }

  /**
   * On page 4026 with counter type 0 or 2, the passed code is prefilled only when trade is logged
   * in with the same account as the credit fund account.
   */
  @Override
  public void SetReqStockCode()
  {
    if ((this.pageData.m_nPageType == 4026) && ((Rc.cfg.m_nGuiTaiType == 0) || (Rc.cfg.m_nGuiTaiType == 2)) && ((!Rc.isTradeLogined) || ((Rc.isTradeLogined) && (Rc.curAccount != null) && (!Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account)))))
      return;
    String str = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
    this.mStockCodeEditText.setText(str);
  }

  /**
   * Column indexes come from alternative keys. A failure stops reading the remaining keys without
   * notice. The debt of the entered code is then taken from the amount column. The last matching
   * row wins, and at least 2 rows are needed.
   */
  @Override
  public boolean getRZRQ_InquireDealEXAction(Req paramReq)
    throws Exception
  {
    try
    {
      this.m_nStockNameIndex = paramReq.Ans.GetInt("stockname", -1);
      this.m_nStockCodeIndex = paramReq.Ans.GetInt("stockcodeindex", -1);
      this.m_nAmountIndex = paramReq.Ans.GetInt("debitamountindex", -1);
      if (this.m_nStockNameIndex == -1)
        this.m_nStockNameIndex = paramReq.Ans.GetInt("stocknameindex", -1);
      if (this.m_nAmountIndex == -1)
        this.m_nAmountIndex = paramReq.Ans.GetInt("stocknumindex", -1);
      if (this.m_nStockCodeIndex == -1)
        this.m_nStockCodeIndex = paramReq.Ans.GetInt("stockindex", -1);
      this.m_nLiuShuiHaoIndex = paramReq.Ans.GetInt("lshindex", paramReq.Ans.GetInt("FZLSHIndex"));
      this.m_nShangQianIndex = paramReq.Ans.GetInt("SQAmountIndex", paramReq.Ans.GetInt("TotalSQJE"));
    }
    catch (Exception localException)
    {
    }
    boolean bool = queryParse1(paramReq);
    if ((this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect.length > 1) && (this.m_nAmountIndex > -1) && (this.m_nAmountIndex < this.pageData.m_pDwRect[0].length))
      for (int i = 0; i < this.pageData.m_pDwRect.length; i++)
        if (this.pageData.m_pDwRect[i][this.m_nStockCodeIndex].equals(this.m_sStockCode))
          this.m_sRongQuanString = this.pageData.m_pDwRect[i][this.m_nAmountIndex];
    // An empty debt becomes "0", so ChiChangRongQuan does not ask 408 again.
    if (Pub.IsStringEmpty(this.m_sRongQuanString))
      this.m_sRongQuanString = "0";
    return bool;
  }

  /**
   * m_pDwRect is reset to null first. A negative MaxCount, a missing grid, or a grid for which
   * isDwRectError returns false leaves it null.
   */
  public boolean queryParse1(Req paramReq)
    throws Exception
  {
    this.pageData.m_pDwRect = ((String[][])null);
    int i = paramReq.Ans.GetInt("MaxCount");
    if (i < 0)
      return true;
    this.pageData.m_nMaxCount = i;
    String str = paramReq.Ans.GetString("Grid");
    if (str == null)
      return true;
    String[][] arrayOfString = Req.parseDealInfo(str, Req.CharCount(str, 10));
    if (arrayOfString == null)
      return true;
    if (!isDwRectError(arrayOfString, false))
      return true;
    try
    {
      PageData localDd = this.pageData;
      int j = arrayOfString.length - 1;
      int k = arrayOfString[0].length;
      // The first row is dropped as in getQueryStock; a failed copy keeps the raw grid.
      localDd.m_pDwRect = (String[][])Array.newInstance(String.class, new int[] { j, k });
      // the first grid row is the header
      System.arraycopy(arrayOfString, 1, this.pageData.m_pDwRect, 0, arrayOfString.length - 1);
    }
    catch (Exception localException)
    {
      this.pageData.m_pDwRect = arrayOfString;
    }
    return true;
  }

  /**
   * clone copies only the outer array; the rows stay shared with the caller.
   */
  @Override
  public void SetReqDwRect(String[][] paramArrayOfString, int paramInt1, int paramInt2)
  {
    this.pageData.m_pDwRect = ((String[][])null);
    this.pageData.m_pDwRect = ((String[][])paramArrayOfString.clone());
    this.m_nSelectIndex4 = paramInt1;
    this.m_nAmountIndex = paramInt2;
  }

  @Override
  public void SetTextChanged(final tztEditText paramtztEditText)
  {
    paramtztEditText.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
      {
        String str = paramtztEditText.getText().toString();
        if (paramtztEditText == TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodeEditText)
        {
          if (TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodetxt != null)
            TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodetxt.setText(str);
          // Only letters and digits are acted on; any other text only updates the mirror text and
          // the layout.
          if (Pub.IsNumLetter(str))
          {
            // The length filter caps the field at 6, so reaching 6 means a full code.
            // m_bDataPrepared is reset so createReq looks the code up instead of submitting. The
            // cached holding and debt strings are cleared so ChiChangRongQuan fetches them again.
            if (str.length() >= 6)
            {
              TztTradeNewRZRQDanBaoPinTranfser.this.m_sStockCode = str;
              TztTradeNewRZRQDanBaoPinTranfser.this.m_sStockType = "";
              TztTradeNewRZRQDanBaoPinTranfser.this.m_WTACCOUNTTYPE = "";
              TztTradeNewRZRQDanBaoPinTranfser.this.m_bDataPrepared = false;
              TztTradeNewRZRQDanBaoPinTranfser.this.createReq(false);
              TztTradeNewRZRQDanBaoPinTranfser.this.record.CloseSysKeyBoard();
              TztTradeNewRZRQDanBaoPinTranfser.this.m_sChiChangString = "";
              TztTradeNewRZRQDanBaoPinTranfser.this.m_sRongQuanString = "";
              TztTradeNewRZRQDanBaoPinTranfser.this.StartRefreshStock();
            }
            else
            {
              if (str.length() >= 6)
                return;
              // A shorter code stops the refresh and clears the code data.
              TztTradeNewRZRQDanBaoPinTranfser.this.CancelRefreshStock();
              TztTradeNewRZRQDanBaoPinTranfser.this.ClearCodeInfo();
            }
          }
          TztTradeNewRZRQDanBaoPinTranfser.this.RefreshLayout();
        }
      }

      @Override
      public void afterTextChanged(Editable paramAnonymousEditable)
      {
      }

      @Override
      public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
      {
      }
    });
  }

  public void onHuaZhuanTypeItemSelected()
  {
  }

  /**
   * The repayment mode is stored at once; the view changes run 150 ms later. Mode 1 shows the
   * serial number row. Errors in the delayed part are ignored.
   */
  @Override
  public void onHuanKuanBianHaoItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.m_nSelectIndex6 = paramInt;
    postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        if (TztTradeNewRZRQDanBaoPinTranfser.this.mLiuShuiHaoLayout == null)
          return;
        TztTradeNewRZRQDanBaoPinTranfser.this.mLiuShuiHaoLayout.setVisibility(TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex6 == 1 ? 0 : 8);
        if (TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex6 == 1)
        {
          TztTradeNewRZRQDanBaoPinTranfser.this.lsFuZaiDetail = ((String[][])null);
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodeEditText.setVisibility(8);
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockNameTextView.setVisibility(8);
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodetxt.setVisibility(0);
        }
        else
        {
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodeEditText.setVisibility(8);
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockNameTextView.setVisibility(8);
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodetxt.setVisibility(0);
        }
        try
        {
          if ((TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex6 == 1) && (TztTradeNewRZRQDanBaoPinTranfser.this.lsFuZaiDetail != null))
            TztTradeNewRZRQDanBaoPinTranfser.this.DealDialogAction(418, 0, "");
          else
            TztTradeNewRZRQDanBaoPinTranfser.this.mTextYingHuanShuLiangValue.setText(TztTradeNewRZRQDanBaoPinTranfser.this.m_nYingHuanShuLiang);
        }
        catch (Exception localException)
        {
        }
      }
    }
    , 150L);
  }

  /**
   * Fast repeat taps on the text view are dropped.
   */
  protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View paramAnonymousView)
    {
      if (((paramAnonymousView instanceof tztTextView)) && (((tztTextView)paramAnonymousView).isFastDoubleClick()))
        return;
      TztTradeNewRZRQDanBaoPinTranfser.this.OnClickRightImage();
    }
  };
  /**
   * Changing direction clears the trade data, since the queries and the maximum depend on
   * m_nSelectIndex2.
   */
  protected AdapterView.OnItemSelectedListener m_selectHuaZhuanListener = new AdapterView.OnItemSelectedListener()
  {
    @Override
    public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
    {
      TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex2 = paramAnonymousInt;
      TztTradeNewRZRQDanBaoPinTranfser.this.ClearTradeData(1, -1, 0);
      TztTradeNewRZRQDanBaoPinTranfser.this.onHuaZhuanTypeItemSelected();
    }

    @Override
    public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView)
    {
    }
  };
}
