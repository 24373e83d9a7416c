/*
 * Shows a form for moving securities between an ordinary account and a credit account, in the
 * directions "普通 => 信用" and "信用 => 普通", with a stock code, account spinners, a maximum-quantity
 * display and a quantity entry. onInit inflates the layout and binds the widgets. Entering a
 * six-character code, or picking a row from a holdings dialog, calls createReq; for page type 4026
 * that sends lookups whose answers getData parses into pageData.m_pDwRect, the account lists and
 * n_sMaxCount, and doDealAfterGetData then writes them to the views. Submitting goes through
 * GoToTradeInfo's confirmation dialog, and choice 23 on that dialog sets m_bDataPrepared and calls
 * createReq again, which then sends action 430. Inherited fields carry the state between these
 * steps, chiefly m_sStockCode, the direction index m_nSelectIndex2 and the other m_nSelectIndex
 * values.
 */
package cnhj.basehqtrade.GeneralNewRzrq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;

/**
 * Most state used here, such as m_sStockCode, n_sMaxCount, m_aAccountList, m_aGPAccountList and
 * the m_nSelectIndex fields, is inherited from TztTradeRZRQBase, so every method below reads and
 * writes the same shared fields.
 */
public class TztTradeNewRZRQDanBaoPinTranfser extends TztTradeRZRQBase
{
  /**
   * Saves the page type into pageData and derives m_nDirection from it: 7 for page types 1989 and
   * 4026, 9 for 4060. Any other page type keeps the value the base constructor left.
   */
  public TztTradeNewRZRQDanBaoPinTranfser(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect pRect)
  {
    super(context, pCallBack, nPageType, pRect);
    setGravity(Gravity.LEFT);
    pageData.m_nPageType = nPageType;
    // The default label comes first, but Java matches case labels by value whatever their order,
    // so 1989, 4026 and 4060 still reach their own branches.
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
  /**
   * GoToTradeInfo reads the quantity from this edit into m_sVolume, and several paths blank it by
   * writing m_sVolume or "" back.
   */
  protected tztEditText mEditPayBackQuanCountValue;
  /**
   * Shows n_sMaxCount; doDealAfterGetData cuts off any decimal part before writing it.
   */
  protected TextView mTextMaxCanBackValue;
  protected TextView mTextYingHuanShuLiangValue;
  /**
   * onInit does not look this up; ClearCodeInfo writes m_sRongQuanString into it only when it has
   * been set.
   */
  protected TextView m_tTextZhiJieHuanQuanHeYue;

  /**
   * Fills the direction spinner with two fixed entries, so the position stored in m_nSelectIndex2
   * is 0 for ordinary-to-credit and 1 for credit-to-ordinary. Many branches in this class test
   * m_nSelectIndex2 == 0 to pick the query to send.
   */
  protected void AddTranfserDirectionLayout()
  {
    this.mLayoutTranfserDirection = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_transfer_direction")));
    this.mSpinnerTranfserDirection = ((tztSpinner)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_transfer_direction")));
    this.mSpinnerTranfserDirection.setBackgroundDrawable(Pub.SpinnerDefBg3);
    this.mSpinnerTranfserDirection.setMinimumHeight(this.record.Dip2Pix(45));
    this.mSpinnerTranfserDirection.setId(this.mSpinnerTranfserDirection.hashCode());
    this.mSpinnerTranfserDirection.setPrompt("选择划转方向");
    // The list order fixes the meaning of the index: moving these entries would swap the direction
    // of every request built from m_nSelectIndex2.
    ArrayList directionItems = new ArrayList();
    directionItems.add("普通 => 信用");
    directionItems.add("信用 => 普通");
    ArrayAdapter adapter = new ArrayAdapter(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), directionItems);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.mSpinnerTranfserDirection.setAdapter(adapter);
    this.mSpinnerTranfserDirection.setSelection(0);
    // A change of direction goes through m_selectHuaZhuanListener, which clears the trade data
    // before the user continues.
    this.mSpinnerTranfserDirection.setOnItemSelectedListener(this.m_selectHuaZhuanListener);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.mSpinnerTranfserDirection.getLayoutParams();
    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    this.mSpinnerTranfserDirection.setLayoutParams(layoutParams);
    this.mSpinnerTranfserDirection.setId(this.mSpinnerTranfserDirection.hashCode());
  }

  /**
   * Binds two stock-code widgets. The edit takes typed digits and triggers a lookup through
   * SetTextChanged; the tztTextView opens the holdings chooser through pOnClickStockCodeListener.
   * onInit shows only one of them, depending on m_nGuiTaiType.
   */
  @Override
  public void AddStockCodeLayout()
  {
    this.mStockCodeLayout = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_stockcode")));
    this.mStockCodeLayout.setId(this.mStockCodeLayout.hashCode());
    this.mStockCodeEditText = ((tztEditText)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_edit_stockcode")));
    this.mStockCodeEditText.setId(this.mStockCodeEditText.hashCode());
    // With numeric input and a six-character LengthFilter, the watcher's length >= 6 test fires
    // exactly when the sixth digit is entered.
    this.mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    this.mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
    // The watcher must be attached before the text is ever set from code, because setStockValue
    // and SetReqStockCode rely on setText starting the lookup.
    SetTextChanged(this.mStockCodeEditText);
    this.mStockCodeEditText.setLayoutBase(this.m_pCallBack.getTztRelativeLayout(), this.mStockCodeEditText);
    AddStockCodeSelImage("tzt_edittext_dlgbg");
    this.mStockCodeEditText.setCheckFastDoubleClick(true);
    // This text mirrors whatever is typed into the edit and, after a holdings pick, shows "(code)
    // name".
    this.mStockCodetxt = ((tztTextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_stockcode")));
    this.mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg2);
    this.mStockCodetxt.setCheckFastDoubleClick(true);
    this.mStockCodetxt.setOnClickListener(this.pOnClickStockCodeListener);
  }

  /**
   * Adds a tappable right-hand image to the code edit, but only on page type 4026 with
   * m_nGuiTaiType 1; in every other case it returns at once. The drawable name comes from
   * bIsGeneralEdition, not from sImageDrawable.
   */
  @Override
  public void AddStockCodeSelImage(String sImageDrawable)
  {
    String sDrawable;
    // Page type and m_nGuiTaiType are both checked, so a page with the edit visible but a
    // different m_nGuiTaiType gets no image.
    if ((this.pageData.m_nPageType != 4026) || (Rc.cfg.m_nGuiTaiType != 1))
      return;
    // The general edition also swaps the edit background and uses the "tzt_blank" drawable for the
    // image.
    if (Rc.cfg.pPageAttrSet.bIsGeneralEdition)
    {
      this.mStockCodeEditText.setBackgroundDrawable(Pub.SpinnerDefBg4);
      sDrawable = "tzt_blank";
    }
    else
    {
      sDrawable = "tzt_edittext_dlgbg";
    }
    if (this.mStockCodeEditText != null)
    {
      this.mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), sDrawable)), true);
      // Only the right image is handled; tapping it opens the same holdings chooser as tapping
      // mStockCodetxt.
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
   * Picks the holdings query for the current direction and sends it with m_bShowDialog set, so
   * doDealAfterGetData opens a selection list once the answer arrives. Trace: direction 0 in 7112
   * mode sends 7112 with token type 1; direction 1 always sends the default 403. Without 7112/7117
   * mode, direction 0 sends 117 with token type 9, or token type 1 when m_nGuiTaiType is 2.
   */
  public void OnClickRightImage()
  {
    // 403 is the default, so credit-to-ordinary (m_nSelectIndex2 1) sends 403 on every branch.
    int nAction = 403;
    int nTokenType;
    // Ignores a second tap that arrives too quickly, so the query and its dialog are not sent
    // twice.
    if (this.mStockCodeEditText.isFastDoubleClick())
      return;
    // 7112 mode is checked before 7117 mode, so when both are configured 7112 wins.
    if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112())
    {
      if (this.m_nSelectIndex2 == 0)
        nAction = 7112;
      nTokenType = 1;
    }
    else if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())
    {
      if (this.m_nSelectIndex2 == 0)
        nAction = 7117;
      nTokenType = 1;
    }
    else
    {
      // The plain mode, used when neither 7112 nor 7117 is configured.
      if (this.m_nSelectIndex2 == 0)
        nAction = 117;
      // Only the plain-mode 117 query on a m_nGuiTaiType other than 2 uses token type 9; every
      // other case uses 1.
      if ((this.m_nSelectIndex2 == 0) && (Rc.cfg.m_nGuiTaiType != 2))
        nTokenType = 9;
      else
        nTokenType = 1;
    }
    // The flag is consumed in doDealAfterGetData: for 403 it opens "请选择划出担保品", and for
    // 117/7112/7117 "请选择划入担保品".
    this.m_bShowDialog = true;
    gotoAction(nAction, nTokenType);
  }

  /**
   * mStockNameLayout is hidden in onInit for QuanShangID 3300 and 3800; the name text itself is
   * filled by setStockValue, getQueryBuyNum and doDealAfterGetData.
   */
  protected void AddStockNameLayout()
  {
    this.mStockNameLayout = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_stockname")));
    this.mStockNameTextView = ((TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_stockname")));
    this.mStockNameTextView.setId(this.mStockNameTextView.hashCode());
  }

  /**
   * Credit-account spinner; its items are built later by SetCurrencySpinner from m_aAccountList,
   * and its position becomes m_nSelectIndex1.
   */
  protected void AddXinYongGDAccount()
  {
    this.mLayoutGDAccount = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_xinyongaccount")));
    this.mSpinnerGDAccount = ((tztSpinner)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_xinyongaccount")));
    this.mSpinnerGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg);
    this.mSpinnerGDAccount.setMinimumHeight(this.record.Dip2Pix(45));
    this.mSpinnerGDAccount.setId(this.mSpinnerGDAccount.hashCode());
    this.mSpinnerGDAccount.setPrompt("选择信用账户");
  }

  /**
   * Ordinary-account spinner; SetCurrencyGPSpinner fills it from m_aGPAccountList, and its
   * position becomes m_nSelectIndex3. onInit hides its row unless m_nGuiTaiType is 0 or 2.
   */
  protected void AddPuTongGDAccount()
  {
    this.mLayoutGPGDAccount = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_putongaccount")));
    this.mSpinnerGPGDAccount = ((tztSpinner)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_putongaccount")));
    this.mSpinnerGPGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg2);
    this.mSpinnerGPGDAccount.setMinimumHeight(this.record.Dip2Pix(45));
    this.mSpinnerGPGDAccount.setId(this.mSpinnerGPGDAccount.hashCode());
    this.mSpinnerGPGDAccount.setPrompt("选择普通账户");
  }

  /**
   * The label view is optional and null-checked, but the value view is required, because later
   * code writes to it without a check.
   */
  protected void AddKeYongYuELayout()
  {
    this.mLayoutMaxCanBack = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_keyongyue")));
    this.mTextMaxCanBack = ((TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_keyongyue_label")));
    // Ids made from hashCode only when the label exists in this layout.
    if (this.mTextMaxCanBack != null)
      this.mTextMaxCanBack.setId(this.mTextMaxCanBack.hashCode());
    this.mTextMaxCanBackValue = ((TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_keyongyue")));
    this.mTextMaxCanBackValue.setId(this.mTextMaxCanBackValue.hashCode());
    this.mTextMaxCanBackDecimal = ((TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_keyongyue_danwei")));
  }

  /**
   * No input filter is set on the quantity; GoToTradeInfo rejects anything IsIntFormat does not
   * accept.
   */
  protected void AddGuoHuShuLiangLayout()
  {
    this.mLayoutPayBackQuanCount = ((LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_guohushuliang")));
    this.mEditPayBackQuanCountValue = ((tztEditText)this.pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_edit_guohushuliang")));
    this.mEditPayBackQuanCountValue.setId(this.mEditPayBackQuanCountValue.hashCode());
    this.mEditPayBackQuanCountValue.setLayoutBase(this.m_pCallBack.getTztRelativeLayout(), this.mEditPayBackQuanCountValue);
  }

  /**
   * Builds the page from scratch. The layout must be inflated into pLinearLayout before the Add
   * methods run, because each one looks up its views there, and AddStockCodeLayout must come
   * before any code that uses mStockCodeEditText or mStockCodetxt.
   */
  @Override
  public void onInit()
  {
    removeAllViews();
    setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    // The layout is inflated without a parent; it is attached to this view only at the end, by
    // addView.
    this.pLinearLayout = ((LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_rzrq_danbaopin_transfer"), null));
    this.pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
    // AddStockCodeSelImage, called inside AddStockCodeLayout, needs the edit that
    // AddStockCodeLayout has just bound.
    AddTranfserDirectionLayout();
    AddStockCodeLayout();
    AddXinYongGDAccount();
    AddPuTongGDAccount();
    AddStockNameLayout();
    AddKeYongYuELayout();
    AddGuoHuShuLiangLayout();
    // When the serial-number mode is enabled, calling the selection handler with position 0 sets
    // m_nSelectIndex6 to 0 and, after a 150 ms delay, hides the serial-number row.
    if (this.m_bShowLiuShuiHao)
    {
      AddHuanKuanFangShiSpinner();
      AddLiuShuiHaoSpinnerView();
      // Passing null views is safe here because the handler reads only position.
      onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
    }
    // Typed entry is shown only for m_nGuiTaiType 1; every other type selects the code by tapping
    // mStockCodetxt.
    if (Rc.cfg.m_nGuiTaiType == 1)
    {
      this.mStockCodeEditText.setVisibility(View.VISIBLE);
      this.mStockCodetxt.setVisibility(View.GONE);
    }
    else
    {
      this.mStockCodeEditText.setVisibility(View.GONE);
      this.mStockCodetxt.setVisibility(View.VISIBLE);
    }
    // Matches doDealAfterGetData, which fills the ordinary-account spinner only for m_nGuiTaiType
    // 0 or 2.
    if ((Rc.cfg.m_nGuiTaiType != 0) && (Rc.cfg.m_nGuiTaiType != 2))
      this.mLayoutGPGDAccount.setVisibility(View.GONE);
    else
      this.mLayoutGPGDAccount.setVisibility(View.VISIBLE);
    int nQuanShangID = Rc.cfg.QuanShangID;
    // These two QuanShangID values hide the stock-name row entirely.
    if ((nQuanShangID == 3300) || (nQuanShangID == 3800))
      this.mStockNameLayout.setVisibility(View.GONE);
    // setToolBar runs after the page is attached, so the toolbar is built for a page that already
    // has its views.
    addView(this.pLinearLayout);
    setToolBar();
  }

  /**
   * Only page type 4026 sends anything here. On every other page type req stays null, yet
   * m_bHaveSending is still set. While m_bDataPrepared is false this looks the code up; once the
   * confirmation dialog has set it, the same call submits the transfer as action 430.
   */
  @Override
  public void createReq(boolean isBg)
  {
    this.m_bHaveSending = true;
    Req req;
    if (this.pageData.m_nPageType != 4026)
    {
      req = null;
    }
    else
    {
      // Called first on page 4026, whichever branch follows.
      createReqOnInitOrRefreshWebLayout(isBg);
      if (!this.m_bDataPrepared)
      {
        // A lookup needs a code of exactly m_nStockReqLength characters; a shorter or longer code
        // goes to createReqWithoutLink instead.
        if ((!Pub.IsStringEmpty(this.m_sStockCode)) && (this.m_sStockCode.length() == this.m_nStockReqLength))
        {
          // In 7112/7117 mode with direction 0, the holdings query goes out at once. m_bShowDialog
          // is then cleared, so an answer handled after this point fills m_nSelectIndex4 in
          // getData instead of opening the selection list.
          if ((this.m_nSelectIndex2 == 0) && ((Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112()) || (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())))
          {
            OnClickRightImage();
            // OnClickRightImage has just set this flag; clearing it keeps the automatic lookup
            // silent.
            this.m_bShowDialog = false;
          }
          // Starts the chain: 429 for the maximum, whose answer in getData asks for the account
          // lists through createDanBaoHuaZhuan(0) or createDanBaoHuaZhuan(2).
          createDanBaoHuaZhuan(1);
          // One extra account query for this m_nGuiTaiType and QuanShangID pair; its answer is
          // parsed by getQueryGuDongAccount into m_aGPAccountList.
          if ((Rc.cfg.m_nGuiTaiType == 2) && (Rc.cfg.QuanShangID == 3500))
          {
            Req reqGuDongAccount = new Req(7105, Req.TRADE, this, 1);
            reqGuDongAccount.IsBg = false;
            reqGuDongAccount.sendData();
          }
          return;
        }
        createReqWithoutLink();
        return;
      }
      // With the dialog already confirmed but the code gone, nothing is submitted.
      if (Pub.IsStringEmpty(this.m_sStockCode))
      {
        createReqWithoutLink();
        return;
      }
      // The submit request; setData sends action 430 to setTransfercollateralAction to fill its
      // fields.
      req = new Req(430, Req.TRADE, this, 1);
    }
    // req is still null for page types other than 4026, so those page types send nothing from
    // here.
    if (req != null)
    {
      req.IsBg = isBg;
      req.sendData();
    }
  }

  /**
   * Background 403 query used by ChiChangRongQuan when no holdings figure is cached yet.
   */
  public void createReqChiCang()
  {
    this.m_bHaveSending = true;
    Req req = new Req(403, Req.TRADE, this, 1);
    req.IsBg = true;
    req.sendData();
  }

  /**
   * Background 408 query used by ChiChangRongQuan when the second figure is still empty; its
   * answer is parsed by getRZRQ_InquireDealEXAction.
   */
  public void createReqRongQuanFuZhai()
  {
    this.m_bHaveSending = true;
    Req req = new Req(408, Req.TRADE, this, 1);
    req.IsBg = true;
    req.sendData();
  }

  /**
   * The title comes from the PARAM_TITLE passed parameter and falls back to the fixed "担保品划转" when
   * that is empty.
   */
  @Override
  public void setTitle()
  {
    // The boolean argument is passed through to TztDealPassParam unchanged.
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

  /**
   * The toolbar buttons come from the "traderzrqdanbaotranfserbar" map entry, split into
   * m_arrButton.
   */
  @Override
  public void setToolBar()
  {
    // onbtnClicked handles actions 1104 (confirm) and 1108 (refresh) from these buttons and passes
    // all others to the base class.
    this.m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("traderzrqdanbaotranfserbar", 6));
    setToolBar(null, this.m_arrButton);
  }

  /**
   * Fills each outgoing request by action number. Every setter here writes fields into req and
   * returns null; any action not listed goes to the base class.
   */
  @Override
  public byte[] setData(Req req)
    throws Exception
  {
    switch (req.action)
    {
    default:
      return super.setData(req);
    case 117:
    case 7112:
      return setQuery(req);
    case 151:
      return setQueryBuyNum(req);
    case 7117:
      return setNjscQuery7117(req);
    case 403:
    case 408:
      return setInquireStockAction(req);
    case 7105:
    case 7120:
      return setGuDongAccountQuery(req);
    case 7130:
      return setQueryKeHuaZhuanNum7130(req);
    case 428:
    case 429:
      return setQueryBuyMaxNum(req);
    // Case 430 has no statement, so control leaves the switch and reaches the return below, as the
    // submit request built in createReq requires.
    case 430:
    }
    return setTransfercollateralAction(req);
  }

  /**
   * Fields are set on req, and null is returned either way. Failures are only logged.
   */
  private byte[] setGuDongAccountQuery(Req req)
    throws Exception
  {
    try
    {
      req.addFunction();
      req.SetString("StartPos", "1");
      req.SetString("MaxCount", "1000");
    }
    catch (Exception e)
    {
      TztLog.e("error", TztLog.getStackTraceString(e));
    }
    return null;
  }

  /**
   * Shared by the 403 and 408 queries. In 7116 mode it also sends the ordinary fund account and
   * account together with the credit account and its type. Failures are only logged and null is
   * returned.
   */
  private byte[] setInquireStockAction(Req req)
  {
    try
    {
      req.addFunction();
      req.SetString("account", Rc.curRZRQAccount.account);
      req.SetString("StartPos", "0");
      req.SetString("MaxCount", "1000");
      // The extra fields are read from Rc.curAccount and Rc.curRZRQAccount, which must therefore
      // be set whenever this mode is on.
      if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.bDanBaoTransfer_Req7116)
      {
        req.SetString("PFUNDACCOUNT", Rc.curAccount.m_FundAccount);
        req.SetString("PWTACCOUNT", Rc.curAccount.account);
        req.SetString("WTACCOUNT", Rc.curRZRQAccount.account);
        req.SetString("WTACCOUNTTYPE", Rc.curRZRQAccount.Type);
      }
    }
    catch (Exception e)
    {
      TztLog.e("error", TztLog.getStackTraceString(e));
    }
    return null;
  }

  /**
   * Synchronized because answers for several queries can arrive for the same page. Each handled
   * action runs its parser and then a shared tail: maximum-quantity handling for 428/429,
   * ChiChangRongQuan for three QuanShangID values, dealAfterGetData, initData and repaint.
   * Unlisted actions go wholly to the base class and skip the tail.
   */
  @Override
  public synchronized void getData(Req req)
    throws Exception
  {
    int action = req.action;
    // 428/429 answers go on to the maximum-quantity handling below
    boolean bMaxNum = false;
    // Each case only parses or chains the next request; the views are updated later in the shared
    // tail.
    switch (action)
    {
    case 117:
    case 7112:
    case 7117:
      getQueryStock(req);
      // After the holdings grid is parsed on page 4026 in 7112/7117 mode with direction 0, this
      // finds the row whose code column equals m_sStockCode and saves its index in
      // m_nSelectIndex4. The maximum-quantity branch below reads that row.
      if (((req.action == 7112) || (req.action == 7117)) && (this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect.length > 0) && (this.pageData.m_pDwRect[0].length > this.m_nKYindex) && (this.pageData.m_nPageType == 4026) && (this.m_nSelectIndex2 == 0) && ((Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112()) || (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())))
      {
        // When no row matches, m_nSelectIndex4 keeps its earlier value.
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
      getQueryBuyNum(req);
      break;
    case 400:
    case 422:
    case 430:
    case 440:
    case 460:
      getEntrustStock(req);
      break;
    case 403:
      getQueryInquireStock(req);
      break;
    case 408:
      getRZRQ_InquireDealEXAction(req);
      break;
    case 428:
      bMaxNum = true;
      break;
    // Chains the account query after the maximum answer for m_nGuiTaiType 0 or 2: page types 4026
    // and 1989 call createDanBaoHuaZhuan(0). Other page types call createDanBaoHuaZhuan(2), which
    // sends 403, except page type 4025 on m_nGuiTaiType 0, which chains nothing.
    case 429:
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
      getQueryGuDongAccount(req);
      break;
    case 7130:
      getQueryKeHuaZhuanNum7130(req);
      break;
    default:
      super.getData(req);
      return;
    }
    // Runs for both 428 and 429 answers.
    if (bMaxNum)
    {
      // For IsDuliHqQuanShang, an answer that carries an AccountList becomes m_aStockList and the
      // method returns early, so dealAfterGetData, initData and repaint do not run for it.
      if (!Rc.cfg.IsDuliHqQuanShang())
      {
        getQueryBuyMaxNum(req);
      }
      else
      {
        if (!Pub.IsStringEmpty(req.Ans.GetString("AccountList")))
        {
          this.m_aStockList = this.record.getSelectStock(this.m_pLayoutBase, req);
          return;
        }
        // Otherwise the credit-account choice is reset to the first row before the maximum is
        // parsed.
        this.m_nSelectIndex1 = 0;
        getQueryBuyMaxNum(req);
      }
      // In 7112 mode with direction 0 on page 4026, the maximum from the answer is replaced. The
      // first choice is the kyindex column of the matched holdings row; with m_nSelectIndex4 2 and
      // m_nKYindex 5, n_sMaxCount becomes m_pDwRect[2][5]. When that row is not usable, the third
      // column of the selected credit-account row is used.
      if ((this.pageData.m_nPageType == 4026) && (this.m_nSelectIndex2 == 0) && (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112()))
      {
        // m_nSelectIndex4 is -1 after ClearCodeInfo, which routes this to the account-list
        // fallback.
        if ((this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect[0].length > this.m_nKYindex) && (this.m_nSelectIndex4 >= 0) && (this.m_nSelectIndex4 < this.pageData.m_pDwRect.length))
          n_sMaxCount = this.pageData.m_pDwRect[this.m_nSelectIndex4][this.m_nKYindex];
        else if ((this.m_aAccountList != null) && (this.m_nSelectIndex1 < this.m_aAccountList.length) && (this.m_aAccountList.length > 0) && (this.m_aAccountList[0] != null) && (this.m_aAccountList[0].length > 2))
          n_sMaxCount = this.m_aAccountList[this.m_nSelectIndex1][2];
      }
    }
    // ChiChangRongQuan returns at once unless the page type is 4025 and no selection dialog is
    // pending.
    if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1601) || (Rc.cfg.QuanShangID == 1602))
      ChiChangRongQuan();
    // Runs for every action handled in the switch, so the views are refreshed after each answer.
    dealAfterGetData(req);
    // A failure in initData is logged and repaint still runs.
    try
    {
      initData();
    }
    catch (Exception e)
    {
      TztLog.e("error", TztLog.getStackTraceString(e));
    }
    repaint();
  }

  /**
   * The 7130 answer's ANSWERNO string becomes the maximum as received; doDealAfterGetData later
   * drops any decimal part.
   */
  public boolean getQueryKeHuaZhuanNum7130(Req req)
    throws Exception
  {
    n_sMaxCount = req.Ans.GetString("ANSWERNO");
    return true;
  }

  /**
   * Parses a holdings answer for 117, 7112 and 7117. The code column index comes from StockIndex,
   * or StockCodeIndex when that is missing. With no rows, the maximum is cleared, the "查无持仓证券"
   * message is shown, and the previous m_pDwRect is kept.
   */
  public boolean getQueryStock(Req req)
    throws Exception
  {
    // -1 is the marker for a key missing from the answer, and a -1 result triggers the fallback
    // key.
    this.m_nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);
    if (this.m_nStockCodeIndex < 0)
      this.m_nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
    // This check comes before the grid is read, so an answer with MaxCount 0 never replaces
    // m_pDwRect.
    if (req.Ans.GetInt("MaxCount") <= 0)
    {
      n_sMaxCount = "";
      startDialog(901, "", "查无持仓证券", 1);
      return true;
    }
    // A missing Grid leaves every column index and m_pDwRect unchanged.
    String sGrid = req.Ans.GetString("Grid");
    if (sGrid == null)
      return true;
    this.m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
    if (this.m_nStockNameIndex == -1)
      this.m_nStockNameIndex = req.Ans.GetInt("StockName", -1);
    // kyindex falls back to the current m_nKYindex, so an answer without it reuses the column from
    // the last answer.
    this.m_nKYindex = req.Ans.GetInt("kyindex", this.m_nKYindex);
    String[][] aGrid = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
    try
    {
      // Drops the first row: a grid of 4 rows gives 3 data rows, and m_pDwRect[i] is aGrid[i + 1].
      // An empty grid throws here, and the catch keeps aGrid as it is.
      this.pageData.m_pDwRect = new String[aGrid.length - 1][aGrid[0].length];
      // the first grid row is the header
      System.arraycopy(aGrid, 1, this.pageData.m_pDwRect, 0, aGrid.length - 1);
    }
    catch (Exception e)
    {
      this.pageData.m_pDwRect = aGrid;
    }
    // In repayment mode 0 the maximum comes from the kyindex column of row m_nSelectIndex4, when
    // that index points into m_pDwRect.
    if ((this.m_nSelectIndex6 == 0) && (this.m_nSelectIndex4 >= 0) && (this.m_nSelectIndex4 < this.pageData.m_pDwRect.length))
      n_sMaxCount = this.pageData.m_pDwRect[this.m_nSelectIndex4][this.m_nKYindex];
    return true;
  }

  @Override
  public byte[] setQueryWeituoPrice33(Req req)
    throws Exception
  {
    try
    {
      req.addFunction();
      req.SetString("StockCode", this.m_sStockCode);
      req.SetString("BuySell", req.m_PrivateData);
      req.SetString("NewMarketNo", this.m_sStockType);
      req.SetString("WTACCOUNTTYPE", this.m_aAccountList[0][1]);
      req.SetString("Price", this.m_sPrice);
    }
    catch (Exception e)
    {
      TztLog.e("error", TztLog.getStackTraceString(e));
    }
    return null;
  }

  /**
   * Works out the maximum from two cached figures on page type 4025 only, and not while a
   * selection dialog is pending. An empty holdings figure sends 403 and returns; an empty second
   * figure sends 408 and returns. Once both are filled, the smaller is used: "500" and "300" give
   * "300". QuanShangID 2500 copies the holdings figure into the second, so its maximum is always
   * the holdings figure.
   */
  public void ChiChangRongQuan()
  {
    // Returning while m_bShowDialog is set keeps these background queries from running between a
    // holdings query and its dialog.
    if ((this.pageData.m_nPageType != 4025) || (this.m_bShowDialog))
      return;
    // Each missing figure costs one round trip, and the next getData pass for these QuanShangID
    // values calls this method again.
    if (Pub.IsStringEmpty(this.m_sChiChangString))
    {
      createReqChiCang();
      return;
    }
    // Copying here means the 2500 case never sends the 408 query.
    if (Rc.cfg.QuanShangID == 2500)
      this.m_sRongQuanString = this.m_sChiChangString;
    if (Pub.IsStringEmpty(this.m_sRongQuanString))
    {
      createReqRongQuanFuZhai();
      return;
    }
    // Both figures must parse as whole numbers.
    try
    {
      // Any figure that is not a whole number lands in the catch below.
      int nChiChang = Integer.parseInt(this.m_sChiChangString);
      int nRongQuan = Integer.parseInt(this.m_sRongQuanString);
      if (Rc.cfg.QuanShangID == 2500)
        n_sMaxCount = "" + nChiChang;
      else
        n_sMaxCount = nChiChang > nRongQuan ? "" + nRongQuan : "" + nChiChang;
    }
    catch (Exception e)
    {
      // A figure that cannot be parsed, such as "12.5" or "abc", makes the maximum "0".
      n_sMaxCount = "0";
    }
  }

  /**
   * Writes parsed state into the views after an answer, or when called directly with an empty Req.
   * On page 4026 it also opens the pending selection list or sends the 7130 follow-up. The maximum
   * text is updated only when neither of those happened.
   */
  @Override
  public void doDealAfterGetData(Req req)
  {
    int nAction = req.action;
    // For 408 the money field shows "0" when no amount came back but a code is entered; direction
    // 5 with the "CanDiaLog408" tag opens the holdings list instead of going on.
    if (nAction == 408)
    {
      if (this.mMoneyTextValue != null)
        this.mMoneyTextValue.setText(((Pub.IsStringEmpty(this.m_sStrMoneyTextValue)) && (!Pub.IsStringEmpty(this.m_sStockCode))) ? "0" : this.m_sStrMoneyTextValue);
      // The return skips the spinner refresh and the other view updates below.
      if ((this.m_nDirection == 5) && ("CanDiaLog408".equals(req.m_PrivateData)))
      {
        if (this.pageData.m_pDwRect != null)
          ShowDialog(this.pageData.m_pDwRect, "选择持仓证券", nAction);
        else
          startDialog(901, "", "查无持仓证券", 1);
        return;
      }
    }
    // Rebuilding the spinners here resets m_nSelectIndex1 and m_nSelectIndex3 to 0 after every
    // answer.
    if (this.m_aAccountList != null)
      SetCurrencySpinner();
    // The ordinary-account spinner is filled only for m_nGuiTaiType 0 or 2, the same types for
    // which onInit shows it.
    if ((this.m_aGPAccountList != null) && (this.mSpinnerGPGDAccount != null) && ((Rc.cfg.m_nGuiTaiType == 0) || (Rc.cfg.m_nGuiTaiType == 2)))
      SetCurrencyGPSpinner();
    // bDialogShown records whether a selection list was opened, so that the maximum text is left
    // alone in that case.
    if (this.pageData.m_nPageType == 4026)
    {
      boolean bDialogShown = false;
      if (nAction == 403)
      {
        if (this.m_bShowDialog)
        {
          this.m_bShowDialog = false;
          if (this.pageData.m_pDwRect != null)
            ShowDialog(this.pageData.m_pDwRect, "请选择划出担保品", nAction);
          bDialogShown = true;
        }
      }
      else if (nAction == 429)
      {
        // Credit-to-ordinary with QuanShangID 1900 takes the maximum from a separate 7130 query,
        // sent in the foreground after the 429 answer.
        if ((this.m_nSelectIndex2 == 1) && (Rc.cfg.QuanShangID == 1900))
        {
          Req reqKeHuaZhuan = new Req(7130, Req.TRADE, this, 1);
          reqKeHuaZhuan.IsBg = false;
          reqKeHuaZhuan.sendData();
        }
      }
      else if (((nAction == 117) || (nAction == 7112) || (nAction == 7117)) && (this.m_bShowDialog))
      {
        this.m_bShowDialog = false;
        if (this.pageData.m_pDwRect != null)
          ShowDialog(this.pageData.m_pDwRect, "请选择划入担保品", nAction);
        bDialogShown = true;
      }
      // In the 1900 credit-to-ordinary case the text is skipped for action 429 and action 0, so it
      // is not written before the 7130 answer arrives.
      if ((!bDialogShown) && ((this.m_nSelectIndex2 != 1) || (Rc.cfg.QuanShangID != 1900) || ((nAction != 429) && (nAction != 0))))
      {
        // Keeps only the whole part: "1200.00" becomes "1200". A string without "." is left as it
        // is.
        if (this.n_sMaxCount.contains("."))
          this.n_sMaxCount = this.n_sMaxCount.substring(0, this.n_sMaxCount.indexOf("."));
        this.mTextMaxCanBackValue.setText(this.n_sMaxCount);
      }
    }
    if ((this.mStockCodeEditText != null) && (Pub.IsStringEmpty(this.m_sStockCode)))
      this.mStockCodeEditText.setText(this.m_sStockCode);
    // Shows m_sVolume again, so blanking m_sVolume elsewhere also blanks the quantity entry.
    if (this.mEditPayBackQuanCountValue != null)
      this.mEditPayBackQuanCountValue.setText(this.m_sVolume);
    if (this.mStockNameTextView != null)
      this.mStockNameTextView.setText(this.m_sStockName);
    // The serial-number text is blanked while lsFuZaiDetail is null.
    if ((this.mLiuShuiHaoValue != null) && (this.lsFuZaiDetail == null))
      this.mLiuShuiHaoValue.setText("");
  }

  /**
   * Builds the choice list from the serial-number column of each lsFuZaiDetail row. When there are
   * no rows or the column is outside row 0, it shows the "查无可用流水号" message instead.
   */
  @Override
  protected void ShowLiuShuiHaoDialog(String sTitle, int nTag)
  {
    // The column bound is checked only against row 0.
    if ((this.lsFuZaiDetail != null) && (this.lsFuZaiDetail.length > 0) && (this.m_nLiuShuiHaoIndex >= 0) && (this.m_nLiuShuiHaoIndex < this.lsFuZaiDetail[0].length))
    {
      String[] items = new String[this.lsFuZaiDetail.length];
      for (int i = 0; i < this.lsFuZaiDetail.length; i++)
        items[i] = this.lsFuZaiDetail[i][this.m_nLiuShuiHaoIndex];
      new MyDialog(getContext(), this.m_pLayoutBase, nTag, sTitle, items);
      resetDialog();
      return;
    }
    // Dialog 901 is handled by DealDialogAction as a plain message and only clears m_bShowDialog.
    startDialog(901, "提示", "查无可用流水号", 1);
  }

  /**
   * Rebuilds the credit-account spinner from m_aAccountList. A row with two or more columns shows
   * the account followed by the type text from Rc.OnAccountTypeParseChin; a one-column row shows
   * the account alone.
   */
  public void SetCurrencySpinner()
  {
    // Reset before the null check, so the credit-account index goes back to 0 even when there is
    // no list.
    this.m_nSelectIndex1 = 0;
    if (this.m_aAccountList == null)
      return;
    ArrayList accountItems = new ArrayList();
    // Column 0 holds the account and column 1 its type; setEntrustStock and
    // setQueryKeHuaZhuanNum7130 send the same two columns for the selected row.
    for (int i = 0; i < this.m_aAccountList.length; i++)
      if (this.m_aAccountList[i].length > 1)
        accountItems.add(this.m_aAccountList[i][0] + " " + Rc.OnAccountTypeParseChin(this.m_aAccountList[i][0], this.m_aAccountList[i][1], 1));
      else
        accountItems.add(this.m_aAccountList[i][0]);
    ArrayAdapter adapter = new ArrayAdapter(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), accountItems);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.mSpinnerGDAccount.setVisibility(View.GONE);
    this.mSpinnerGDAccount.setAdapter(adapter);
    this.mSpinnerGDAccount.setSelection(0);
    this.mSpinnerGDAccount.setVisibility(View.VISIBLE);
    // The chosen position becomes m_nSelectIndex1, which setEntrustStock, setDirectRepaystock,
    // setQueryKeHuaZhuanNum7130 and GoToTradeInfo use to index m_aAccountList.
    this.mSpinnerGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        TztTradeNewRZRQDanBaoPinTranfser.this.mSpinnerGDAccount.getSelectedItem().toString();
        TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex1 = position;
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      }
    });
  }

  /**
   * Rebuilds the ordinary-account spinner the same way, passing 0 as the last argument of
   * Rc.OnAccountTypeParseChin. An empty list, as set by ClearCodeInfo, leaves the spinner with no
   * items.
   */
  public void SetCurrencyGPSpinner()
  {
    // m_nSelectIndex3 goes back to 0 before any check, like m_nSelectIndex1 above.
    this.m_nSelectIndex3 = 0;
    if ((this.m_aGPAccountList == null) || (this.mSpinnerGPGDAccount == null))
      return;
    ArrayList accountItems = new ArrayList();
    for (int i = 0; i < this.m_aGPAccountList.length; i++)
      if (this.m_aGPAccountList[i].length > 1)
        accountItems.add(this.m_aGPAccountList[i][0] + " " + Rc.OnAccountTypeParseChin(this.m_aGPAccountList[i][0], this.m_aGPAccountList[i][1], 0));
      else
        accountItems.add(this.m_aGPAccountList[i][0]);
    ArrayAdapter adapter = new ArrayAdapter(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), accountItems);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.mSpinnerGPGDAccount.setAdapter(adapter);
    this.mSpinnerGPGDAccount.setSelection(0);
    // The chosen position becomes m_nSelectIndex3, which GoToTradeInfo uses for the "普通账户" line.
    this.mSpinnerGPGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        TztTradeNewRZRQDanBaoPinTranfser.this.mSpinnerGPGDAccount.getSelectedItem().toString();
        TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex3 = position;
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      }
    });
  }

  /**
   * Fills the 7130 maximum query with the selected credit account. A missing list or an
   * out-of-range index throws inside the try and is only logged.
   */
  protected byte[] setQueryKeHuaZhuanNum7130(Req req)
    throws Exception
  {
    try
    {
      req.addFunction();
      req.SetString("YybCode", Rc.curAccount.departIndex);
      req.SetString("MaxCount", "10");
      req.SetString("StockCode", this.m_sStockCode);
      req.SetString("NeedCheck", this.needCheck);
      // Uses m_nSelectIndex1, which must point into m_aAccountList.
      req.SetString("WTACCOUNT", this.m_aAccountList[this.m_nSelectIndex1][0]);
      req.SetString("WTACCOUNTTYPE", this.m_aAccountList[this.m_nSelectIndex1][1]);
    }
    catch (Exception e)
    {
      TztLog.e("error", TztLog.getStackTraceString(e));
    }
    return null;
  }

  /**
   * Fills the entrust request with the selected credit account and m_sVolume, sending Direction
   * and Price as empty strings.
   */
  @Override
  protected byte[] setEntrustStock(Req req)
    throws Exception
  {
    try
    {
      req.addFunction();
      req.SetString("account", Rc.curRZRQAccount.account);
      req.SetString("StockCode", this.m_sStockCode);
      req.SetString("WTACCOUNT", this.m_aAccountList[this.m_nSelectIndex1][0]);
      req.SetString("WTACCOUNTTYPE", this.m_aAccountList[this.m_nSelectIndex1][1]);
      // Direction and Price are sent empty, and Volume carries the quantity confirmed in
      // GoToTradeInfo.
      req.SetString("Direction", "");
      req.SetString("Price", "");
      req.SetString("Volume", this.m_sVolume);
    }
    catch (Exception e)
    {
      TztLog.e("error", TztLog.getStackTraceString(e));
    }
    return null;
  }

  /**
   * Fills the 151 query sent by createDanBaoHuaZhuan(0) for m_nGuiTaiType 0; getQueryBuyNum parses
   * its answer.
   */
  protected byte[] setQueryBuyNum(Req req)
    throws Exception
  {
    try
    {
      req.addFunction();
      req.SetString("StartPos", "1");
      req.SetString("MaxCount", "100");
      req.SetString("StockCode", this.m_sStockCode);
      req.SetString("NeedCheck", this.needCheck);
      req.SetString("AccountIndex", "1");
    }
    catch (Exception e)
    {
      TztLog.e("error", TztLog.getStackTraceString(e));
    }
    return null;
  }

  /**
   * Parses a 7105 or 7120 answer. Unlike getQueryStock, every parsed row goes into
   * m_aGPAccountList, the first one included.
   */
  protected boolean getQueryGuDongAccount(Req req)
    throws Exception
  {
    String sGrid = req.Ans.GetString("Grid");
    if (sGrid == null)
      return true;
    // A missing Grid keeps the previous ordinary-account list.
    this.m_aGPAccountList = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
    return true;
  }

  /**
   * Parses the 151 answer: stock name from Title, the code from the answer's StockCode, then the
   * ordinary-account grid. m_SuccStockCode is set here, and GoToTradeInfo refuses to go on unless
   * it equals the entered code.
   */
  protected boolean getQueryBuyNum(Req req)
    throws Exception
  {
    String sTitle = req.Ans.GetString("Title");
    if (sTitle != null)
      this.m_sStockName = sTitle;
    else
      this.m_sStockName = "";
    String sStockCode = req.Ans.GetString("StockCode");
    if (sStockCode != null)
      this.m_sStockCode = sStockCode;
    // This is the only place in the class that sets m_SuccStockCode, so confirming needs a 151
    // answer for the same code.
    this.m_SuccStockCode = this.m_sStockCode;
    // With no rows the maximum is cleared, but the name and the confirmed code above are kept.
    if (req.Ans.GetInt("MaxCount") <= 0)
    {
      n_sMaxCount = "";
      return true;
    }
    String sGrid = req.Ans.GetString("Grid");
    if (sGrid == null)
      return true;
    this.m_aGPAccountList = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
    // Direction 0 outside m_nGuiTaiType 2 takes the maximum from the third column of the first
    // ordinary-account row.
    if ((Rc.cfg.m_nGuiTaiType != 2) && (this.m_nSelectIndex2 == 0))
      n_sMaxCount = this.m_aGPAccountList[0][2];
    return true;
  }

  /**
   * Fills a repay request with the selected credit account and m_sVolume. contactId is added only
   * for m_nGuiTaiType 2 in serial-number mode 1 with a serial-number view present.
   */
  protected byte[] setDirectRepaystock(Req req)
    throws Exception
  {
    try
    {
      req.addFunction();
      req.SetString("account", Rc.curRZRQAccount.account);
      req.SetString("StockCode", this.m_sStockCode);
      req.SetString("WTACCOUNT", this.m_aAccountList[this.m_nSelectIndex1][0]);
      req.SetString("WTACCOUNTTYPE", this.m_aAccountList[this.m_nSelectIndex1][1]);
      req.SetString("Volume", this.m_sVolume);
      // The serial number is taken from the text that DealDialogAction 418 wrote into
      // mLiuShuiHaoValue.
      if ((Rc.cfg.m_nGuiTaiType == 2) && (this.m_nSelectIndex6 == 1) && (this.mLiuShuiHaoValue != null) && (this.mLiuShuiHaoValue.getText() != null))
        req.SetString("contactId", this.mLiuShuiHaoValue.getText().toString());
    }
    catch (Exception e)
    {
      TztLog.e("error", TztLog.getStackTraceString(e));
    }
    return null;
  }

  /**
   * 1104 opens the confirmation flow; 1108 clears m_bDataPrepared and calls createReq, which
   * repeats the lookup instead of submitting.
   */
  @Override
  public void onbtnClicked(tztButtonClickStruct btnClickStruct)
  {
    switch (btnClickStruct.m_nAcrion)
    {
    default:
      super.onbtnClicked(btnClickStruct);
      return;
    case 1104:
      GoToTradeInfo();
      return;
    case 1108:
    }
    // Clearing m_bDataPrepared first keeps createReq on its lookup path instead of sending 430.
    this.m_bDataPrepared = false;
    createReq(false);
  }

  /**
   * Reads the code and quantity from the edits, then checks them in order: code confirmed by a 151
   * answer, not empty, only digits or letters, quantity in integer format. The first failure shows
   * a message and stops. On success it builds the summary text and, on page type 4026 only, opens
   * a dialog whose id is that page type.
   */
  @Override
  public void GoToTradeInfo()
  {
    this.m_sStockCode = this.mStockCodeEditText.getText().toString();
    this.m_sVolume = this.mEditPayBackQuanCountValue.getText().toString();
    // This check runs first, so an entered code that has not yet been looked up gets the general
    // "请输入代码、价格及数量等信息" prompt instead of the empty-code message.
    if ((Pub.IsStringEmpty(this.m_SuccStockCode)) || (!this.m_SuccStockCode.equals(this.m_sStockCode)))
    {
      startDialog(901, this.record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
      return;
    }
    // Only an empty m_SuccStockCode could let an empty code reach this point, and the check above
    // stops that case.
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
    // A bad quantity also clears m_sVolume, so the next view refresh blanks the entry.
    if (!Pub.IsIntFormat(this.m_sVolume, true))
    {
      this.m_sVolume = "";
      startDialog(901, this.record.m_sDialogTitle, "数量错误，请重新输入!", 3);
      return;
    }
    this.record.CloseSysKeyBoard();
    // The summary adds the selected credit and ordinary accounts when those lists have rows, then
    // the code, name and quantity.
    String sHead = this.pageData.m_sTitle;
    if ((this.m_aAccountList != null) && (this.m_aAccountList.length > 0))
      sHead = sHead + "\r\n信用账号：" + this.m_aAccountList[this.m_nSelectIndex1][0];
    if ((this.m_aGPAccountList != null) && (this.m_aGPAccountList.length > 0))
      sHead = sHead + "\r\n普通账户：" + this.m_aGPAccountList[this.m_nSelectIndex3][0];
    String sContent = sHead + "\r\n证券代码：" + this.m_sStockCode + "\r\n证券名称：" + this.m_sStockName + "\r\n过户数量：" + this.m_sVolume + "\r\n是否同意发出该笔委托?";
    setTradeEntrustStruct();
    // Choice 23 on this dialog comes back through DealDialogAction with the page type as idAction,
    // and that sets m_bDataPrepared and sends 430.
    if (this.pageData.m_nPageType == 4026)
      startDialog(this.pageData.m_nPageType, "", sContent, 0);
  }

  /**
   * Clears price, maximum and both account lists before filling from row nRow. Setting the
   * edit text runs the watcher from SetTextChanged, which sends a new lookup when the code has six
   * characters.
   */
  @Override
  protected void setStockValue(int nRow)
  {
    this.m_sPrice = "";
    this.n_sMaxCount = "";
    this.m_WTACCOUNTTYPE = "";
    // Both account lists are dropped so that the requests started by the new code rebuild them.
    String[][] noAccounts = (String[][])null;
    this.m_aGPAccountList = noAccounts;
    this.m_aAccountList = noAccounts;
    // The code column is checked against row 0 only; setting the edit's text starts a new lookup
    // through the watcher.
    if ((this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect.length > nRow) && (this.pageData.m_pDwRect[0].length > this.m_nStockCodeIndex))
    {
      if (this.mStockCodeEditText != null)
        this.mStockCodeEditText.setText(this.pageData.m_pDwRect[nRow][this.m_nStockCodeIndex]);
      if (this.mStockCodetxt != null)
      {
        this.mStockCodetxt.setText("(" + this.pageData.m_pDwRect[nRow][this.m_nStockCodeIndex] + ") " + this.pageData.m_pDwRect[nRow][this.m_nStockNameIndex]);
        this.mStockCodetxt.setTextColor(_nCustomSpinnerSelColor);
      }
    }
    // The name is filled only when the name column fits in row 0, so a name index of -1 from an
    // answer without that key throws here.
    if ((this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect.length > nRow) && (this.pageData.m_pDwRect[0].length > this.m_nStockNameIndex))
    {
      this.m_sStockName = this.pageData.m_pDwRect[nRow][this.m_nStockNameIndex];
      this.mStockNameTextView.setText(this.m_sStockName);
    }
    repaint();
  }

  /**
   * Handles dialog results. idAction is the dialog id and chooseIndex the chosen row or button.
   * Every result clears m_bShowDialog; the message dialog 901 does nothing more.
   */
  @Override
  public void DealDialogAction(int idAction, int chooseIndex, String sMessage)
  {
    this.m_bShowDialog = false;
    if (idAction == 901)
      return;
    switch (idAction)
    {
    case 117:
    case 403:
    case 7112:
    case 7117:
      // Row picked from a holdings list: it fills the form, and on m_nGuiTaiType 2 the maximum
      // comes straight from the row's kyindex column and the views are refreshed without another
      // request.
      this.m_nSelectIndex4 = chooseIndex;
      setStockValue(this.m_nSelectIndex4);
      // Other m_nGuiTaiType values get their maximum from the lookup that the code change starts.
      if (Rc.cfg.m_nGuiTaiType == 2)
      {
        this.n_sMaxCount = this.pageData.m_pDwRect[this.m_nSelectIndex4][this.m_nKYindex];
        // doDealAfterGetData is called directly here, without a server answer.
        doDealAfterGetData(new Req());
      }
      return;
    // A 408 holdings pick only fills the form and leaves the maximum to the lookup.
    case 408:
      this.m_nSelectIndex4 = chooseIndex;
      setStockValue(this.m_nSelectIndex4);
      return;
    case 907:
      // Only choices from 1 up are acted on.
      if ((chooseIndex >= 1) && (this.m_aStockList != null) && (this.m_aStockList.length >= 0))
      {
        // The configured column indexes are used only when both fit the chosen row.
        if ((this.m_nALStockCodeIndex >= 0) && (this.m_nALStockCodeIndex < this.m_aStockList[chooseIndex].length) && (this.m_nALWTAccountTypeIndex >= 0) && (this.m_nALWTAccountTypeIndex < this.m_aStockList[chooseIndex].length))
        {
          this.m_sStockCode = this.m_aStockList[chooseIndex][this.m_nALStockCodeIndex];
          this.m_sStockType = this.m_aStockList[chooseIndex][this.m_nALWTAccountTypeIndex];
          this.m_WTACCOUNTTYPE = this.m_aStockList[chooseIndex][this.m_nALWTAccountTypeIndex];
          this.m_sStockName = this.m_aStockList[chooseIndex][this.m_nALStockNameIndex];
        }
        else
        {
          // Fallback layout: column 0 is the code and column 2 fills both m_sStockType and
          // m_WTACCOUNTTYPE.
          this.m_sStockCode = this.m_aStockList[chooseIndex][0];
          this.m_sStockType = this.m_aStockList[chooseIndex][2];
          this.m_WTACCOUNTTYPE = this.m_aStockList[chooseIndex][2];
        }
        // The list is dropped before the lookup, so a repeated 907 result is ignored until getData
        // builds a new list.
        this.m_aStockList = null;
        createReq(false);
      }
      return;
    // Account chooser: the choice index is passed on to setCurAccount.
    case 909:
      this.m_nSelectIndex1 = chooseIndex;
      setCurAccount(this.m_nSelectIndex1);
      return;
    // Serial-number choice. Mode 0 only fills the code. Mode 1 also fills the serial number and
    // the due quantity, then sends 418 in the foreground with the serial number in m_PrivateData.
    case 418:
      if (this.m_bShowLiuShuiHao)
      {
        // Both modes store the chosen row in m_nSelectIndex4 before reading lsFuZaiDetail.
        if (this.m_nSelectIndex6 == 0)
        {
          this.m_nSelectIndex4 = chooseIndex;
          if ((this.lsFuZaiDetail != null) && (this.lsFuZaiDetail.length > this.m_nSelectIndex4) && (this.lsFuZaiDetail[0].length > this.m_nLshStockCodeIndex))
            this.mStockCodeEditText.setText(this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nLshStockCodeIndex]);
        }
        else
        {
          // The serial number is read without the row check used for the code above.
          this.m_nSelectIndex4 = chooseIndex;
          if ((this.lsFuZaiDetail != null) && (this.lsFuZaiDetail.length > this.m_nSelectIndex4) && (this.lsFuZaiDetail[0].length > this.m_nLshStockCodeIndex))
            this.mStockCodeEditText.setText(this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nLshStockCodeIndex]);
          this.mLiuShuiHaoValue.setText(this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nLiuShuiHaoIndex]);
          if ((this.lsFuZaiDetail != null) && (this.lsFuZaiDetail.length > 0) && (this.lsFuZaiDetail[this.m_nSelectIndex4].length > this.m_nHKKYindex))
            this.mTextYingHuanShuLiangValue.setText(this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nHKKYindex]);
          // Sending the serial number through m_PrivateData carries it over to whatever builds the
          // 418 request.
          Req req = new Req(418, Req.TRADE, this, 1);
          req.m_PrivateData = this.lsFuZaiDetail[this.m_nSelectIndex4][this.m_nLiuShuiHaoIndex];
          req.IsBg = false;
          req.sendData();
        }
      }
      break;
    default:
      break;
    }
    // Choice 23 on the confirmation dialog for these page types goes on to submit; any other
    // idAction returns through the default label.
    if (chooseIndex == 23)
    {
      switch (idAction)
      {
      default:
        return;
      case 1989:
      case 4025:
      case 4026:
      case 4027:
      case 4060:
      }
      // Setting the flag before createReq moves it from lookup to submit; on page type 4026 with a
      // code entered, it sends 430.
      this.m_bDataPrepared = true;
      createReq(false);
      return;
    }
    if (chooseIndex == 4)
    {
      switch (idAction)
      {
      default:
        return;
      }
    }
  }

  /**
   * Sends one stage of the lookup chain in the foreground, and does nothing without a code. Types:
   * 0 asks for the ordinary accounts, 1 clears the maximum and quantity and asks for the maximum
   * with 429, 2 clears the maximum and sends 403.
   */
  public void createDanBaoHuaZhuan(int nQueryType)
  {
    // m_bHaveSending is set only after this check, and it is set even when no request ends up
    // being built.
    if (Pub.IsStringEmpty(this.m_sStockCode))
      return;
    // SetReqErrorMsg reads this flag when a request fails.
    this.m_bHaveSending = true;
    Req req = null;
    switch (nQueryType)
    {
    // 7117 mode sends nothing; with 7116 login it copies the ordinary-account list from the login
    // record instead.
    case 0:
      // The return skips the send at the end of the method.
      if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())
      {
        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransferLogin_Req7116())
          this.m_aGPAccountList = this.record.pTztTradeRZRQJYLogin7116.getGPAccountList();
        return;
      }
      // m_nGuiTaiType 0 asks with 151 and type 2 with 7120; any other type builds no request.
      if (Rc.cfg.m_nGuiTaiType == 0)
        req = new Req(151, Req.TRADE, this, 9);
      else if (Rc.cfg.m_nGuiTaiType == 2)
        req = new Req(7120, Req.TRADE, this, 9);
      break;
    // Clearing the quantity here means a new code always starts with an empty quantity.
    case 1:
      this.n_sMaxCount = "";
      if (this.mEditPayBackQuanCountValue != null)
        this.mEditPayBackQuanCountValue.setText("");
      req = new Req(429, Req.TRADE, this, 1);
      break;
    // getData for 403 parses the answer with getQueryInquireStock.
    case 2:
      n_sMaxCount = "";
      req = new Req(403, Req.TRADE, this, 1);
      break;
    default:
      break;
    }
    // All requests built here run in the foreground.
    if (req != null)
    {
      req.IsBg = false;
      req.sendData();
    }
  }

  /**
   * Called by the watcher when the code has fewer than six characters. It blanks the price,
   * quantity and maximum, drops the holdings rows and resets the row choice, then refreshes the
   * spinners and texts.
   */
  @Override
  public void ClearCodeInfo()
  {
    this.m_sPrice = "";
    this.m_sVolume = "";
    this.m_sTouPiaoPrice = "";
    this.n_sMaxCount = "";
    this.pageData.m_pDwRect = null;
    // -1 sends later maximum lookups to the account-list fallback instead of a stale holdings row.
    this.m_nSelectIndex4 = -1;
    InitStockCanvas();
    // An empty array instead of null lets SetCurrencyGPSpinner run below and empty the
    // ordinary-account spinner.
    this.m_aGPAccountList = new String[0][0];
    // Only these two QuanShangID values also drop the cached second figure.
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
   * Clears the code and related fields only when the base class reports that it cleared. It is
   * called when the direction changes and on request errors with a negative code.
   */
  @Override
  public boolean ClearTradeData(int iFirst, int iRequest, int iReturnCode)
  {
    // The return value of the base call decides everything below and is passed back to the caller.
    boolean bCleared = super.ClearTradeData(iFirst, iRequest, iReturnCode);
    if (bCleared)
    {
      this.m_sStockCode = "";
      this.m_sPrice = "";
      this.m_sVolume = "";
      this.m_sTouPiaoPrice = "";
      this.pageData.m_pDwRect = null;
      InitStockCanvas();
      this.m_aGPAccountList = new String[0][0];
      if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1602))
        this.m_sRongQuanString = "";
      // The view updates go through runOnUiThread, so they run on the UI thread whichever thread
      // calls this method.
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
        // Refreshes the dependent state with an empty quote request; any exception is discarded.
        dealAfterGetData(new Req(0, Req.HQ, null));
      }
      catch (Exception e)
      {
      }
    }
    return bCleared;
  }

  /**
   * A negative error number clears the trade data and shows dialog 903; any other error goes to
   * showErrorMessage.
   */
  @Override
  public void SetReqErrorMsg(String sErrorMsg, int nHandlerType, Req req)
  {
    if (this.m_bHaveSending)
      sendData(false, true, 100);
    if (!Pub.IsStringEmpty(sErrorMsg))
    {
      // req is dereferenced here, so this branch needs a non-null request.
      if (req.errorNo < 0)
      {
        ClearTradeData(2, req.errorNo, req.action);
        startDialog(903, "", sErrorMsg, 3);
      }
      else
      {
        showErrorMessage(sErrorMsg, nHandlerType);
      }
    }
  }

  /**
   * Prefills the code from the PARAM_STOCKCODE passed parameter, which starts a lookup through the
   * watcher when it has six characters.
   */
  @Override
  public void SetReqStockCode()
  {
    // Skipped on page type 4026 for m_nGuiTaiType 0 or 2 when no trade login exists, or when the
    // logged-in account differs from Rc.curRZRQZJAccount.
    if ((this.pageData.m_nPageType == 4026) && ((Rc.cfg.m_nGuiTaiType == 0) || (Rc.cfg.m_nGuiTaiType == 2)) && ((!Rc.isTradeLogined) || ((Rc.isTradeLogined) && (Rc.curAccount != null) && (!Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account)))))
      return;
    // The boolean argument is passed through to TztDealPassParam unchanged.
    String sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
    this.mStockCodeEditText.setText(sStockCode);
  }

  /**
   * Parses a 408 answer. It reads the column indexes, trying a second key for each when the first
   * gives -1, then parses the rows and takes the amount column of the row matching m_sStockCode
   * into m_sRongQuanString.
   */
  @Override
  public boolean getRZRQ_InquireDealEXAction(Req req)
    throws Exception
  {
    try
    {
      // An exception while reading keys is discarded, leaving the indexes read up to that point.
      this.m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
      this.m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
      this.m_nAmountIndex = req.Ans.GetInt("debitamountindex", -1);
      if (this.m_nStockNameIndex == -1)
        this.m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
      if (this.m_nAmountIndex == -1)
        this.m_nAmountIndex = req.Ans.GetInt("stocknumindex", -1);
      if (this.m_nStockCodeIndex == -1)
        this.m_nStockCodeIndex = req.Ans.GetInt("stockindex", -1);
      // The serial-number column falls back to FZLSHIndex, and the SQAmountIndex column to
      // TotalSQJE.
      this.m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex", req.Ans.GetInt("FZLSHIndex"));
      this.m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", req.Ans.GetInt("TotalSQJE"));
    }
    catch (Exception e)
    {
    }
    // queryParse1 replaces m_pDwRect before the search below runs.
    boolean bResult = queryParse1(req);
    // When several rows match the code, the last one wins; the search needs more than one row and
    // a valid amount column.
    if ((this.pageData.m_pDwRect != null) && (this.pageData.m_pDwRect.length > 1) && (this.m_nAmountIndex > -1) && (this.m_nAmountIndex < this.pageData.m_pDwRect[0].length))
      for (int i = 0; i < this.pageData.m_pDwRect.length; i++)
        if (this.pageData.m_pDwRect[i][this.m_nStockCodeIndex].equals(this.m_sStockCode))
          this.m_sRongQuanString = this.pageData.m_pDwRect[i][this.m_nAmountIndex];
    // An empty result becomes "0", so ChiChangRongQuan gets a figure it can parse.
    if (Pub.IsStringEmpty(this.m_sRongQuanString))
      this.m_sRongQuanString = "0";
    return bResult;
  }

  /**
   * Parses a grid answer into m_pDwRect without its first row. m_pDwRect is cleared first, so
   * every early return leaves it null instead of holding old rows.
   */
  public boolean queryParse1(Req req)
    throws Exception
  {
    // Cleared before any check, so an answer with no usable grid leaves m_pDwRect null.
    this.pageData.m_pDwRect = null;
    int nMaxCount = req.Ans.GetInt("MaxCount");
    // A negative MaxCount returns before pageData.m_nMaxCount is updated.
    if (nMaxCount < 0)
      return true;
    this.pageData.m_nMaxCount = nMaxCount;
    String sGrid = req.Ans.GetString("Grid");
    if (sGrid == null)
      return true;
    String[][] aGrid = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 10));
    if (aGrid == null)
      return true;
    // Goes on only when isDwRectError returns true.
    if (!isDwRectError(aGrid, false))
      return true;
    try
    {
      // Same row shift as in getQueryStock: m_pDwRect[i] is aGrid[i + 1], and an empty grid falls
      // back to aGrid.
      this.pageData.m_pDwRect = new String[aGrid.length - 1][aGrid[0].length];
      // the first grid row is the header
      System.arraycopy(aGrid, 1, this.pageData.m_pDwRect, 0, aGrid.length - 1);
    }
    catch (Exception e)
    {
      this.pageData.m_pDwRect = aGrid;
    }
    return true;
  }

  /**
   * Takes rows chosen elsewhere, with the selected row index and the amount column.
   */
  @Override
  public void SetReqDwRect(String[][] pDwRect, int nIndex, int nAmountIndex)
  {
    this.pageData.m_pDwRect = null;
    // Array clone copies only the outer array, so the row arrays are shared with the caller.
    this.pageData.m_pDwRect = pDwRect.clone();
    this.m_nSelectIndex4 = nIndex;
    this.m_nAmountIndex = nAmountIndex;
  }

  /**
   * Watches only mStockCodeEditText. Each change is mirrored to mStockCodetxt. A
   * digits-and-letters code of six or more characters resets the per-code state and starts a
   * lookup plus the stock refresh; a shorter one stops the refresh and calls ClearCodeInfo.
   */
  @Override
  public void SetTextChanged(final tztEditText edittext)
  {
    edittext.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        String sText = edittext.getText().toString();
        // Any other edit passed in gets a listener that does nothing.
        if (edittext == TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodeEditText)
        {
          if (TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodetxt != null)
            TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodetxt.setText(sText);
          // Text that fails IsNumLetter skips both branches and only refreshes the layout.
          if (Pub.IsNumLetter(sText))
          {
            // Example: typing the sixth digit stores the code, clears the stock and account type,
            // marks the data unprepared and calls createReq for a fresh lookup.
            if (sText.length() >= 6)
            {
              TztTradeNewRZRQDanBaoPinTranfser.this.m_sStockCode = sText;
              TztTradeNewRZRQDanBaoPinTranfser.this.m_sStockType = "";
              TztTradeNewRZRQDanBaoPinTranfser.this.m_WTACCOUNTTYPE = "";
              TztTradeNewRZRQDanBaoPinTranfser.this.m_bDataPrepared = false;
              TztTradeNewRZRQDanBaoPinTranfser.this.createReq(false);
              TztTradeNewRZRQDanBaoPinTranfser.this.record.CloseSysKeyBoard();
              // Clearing both cached figures makes ChiChangRongQuan query them again for the new
              // code.
              TztTradeNewRZRQDanBaoPinTranfser.this.m_sChiChangString = "";
              TztTradeNewRZRQDanBaoPinTranfser.this.m_sRongQuanString = "";
              // The stock refresh starts after the lookup has been sent.
              TztTradeNewRZRQDanBaoPinTranfser.this.StartRefreshStock();
            }
            else
            {
              if (sText.length() >= 6)
                return;
              // Deleting a character from a full code stops the refresh and blanks the maximum,
              // quantity and holdings rows.
              TztTradeNewRZRQDanBaoPinTranfser.this.CancelRefreshStock();
              TztTradeNewRZRQDanBaoPinTranfser.this.ClearCodeInfo();
            }
          }
          // Runs after every change to the code edit, whichever branch was taken.
          TztTradeNewRZRQDanBaoPinTranfser.this.RefreshLayout();
        }
      }

      @Override
      public void afterTextChanged(Editable s)
      {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }
    });
  }

  /**
   * Called after every direction change; it does nothing here.
   */
  public void onHuaZhuanTypeItemSelected()
  {
  }

  /**
   * Stores the repayment mode in m_nSelectIndex6, then after 150 ms shows the serial-number row
   * for mode 1 and hides it otherwise.
   */
  @Override
  public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // m_nSelectIndex6 is set at once, and the delayed task reads it when it runs.
    this.m_nSelectIndex6 = position;
    // The task returns at once when the serial-number layout is absent; any exception in its last
    // step is discarded.
    postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        if (TztTradeNewRZRQDanBaoPinTranfser.this.mLiuShuiHaoLayout == null)
          return;
        // Both modes hide the code edit and the name and show the tappable code text.
        TztTradeNewRZRQDanBaoPinTranfser.this.mLiuShuiHaoLayout.setVisibility(TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
        if (TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex6 == 1)
        {
          TztTradeNewRZRQDanBaoPinTranfser.this.lsFuZaiDetail = null;
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodeEditText.setVisibility(View.GONE);
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockNameTextView.setVisibility(View.GONE);
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodetxt.setVisibility(View.VISIBLE);
        }
        else
        {
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodeEditText.setVisibility(View.GONE);
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockNameTextView.setVisibility(View.GONE);
          TztTradeNewRZRQDanBaoPinTranfser.this.mStockCodetxt.setVisibility(View.VISIBLE);
        }
        // Outside mode 1, the due-quantity text is reset to m_nYingHuanShuLiang.
        try
        {
          if ((TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex6 == 1) && (TztTradeNewRZRQDanBaoPinTranfser.this.lsFuZaiDetail != null))
            TztTradeNewRZRQDanBaoPinTranfser.this.DealDialogAction(418, 0, "");
          else
            TztTradeNewRZRQDanBaoPinTranfser.this.mTextYingHuanShuLiangValue.setText(TztTradeNewRZRQDanBaoPinTranfser.this.m_nYingHuanShuLiang);
        }
        catch (Exception e)
        {
        }
      }
    }
    , 150L);
  }

  /**
   * Tapping the code text opens the holdings chooser through OnClickRightImage; a second tap that
   * arrives too quickly on a tztTextView is ignored.
   */
  protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      if (((v instanceof tztTextView)) && (((tztTextView)v).isFastDoubleClick()))
        return;
      TztTradeNewRZRQDanBaoPinTranfser.this.OnClickRightImage();
    }
  };
  /**
   * A direction change stores the new index in m_nSelectIndex2, clears the trade data through
   * ClearTradeData and calls the empty hook.
   */
  protected AdapterView.OnItemSelectedListener m_selectHuaZhuanListener = new AdapterView.OnItemSelectedListener()
  {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
      TztTradeNewRZRQDanBaoPinTranfser.this.m_nSelectIndex2 = position;
      // Passing 1 and -1 goes to the base class, which decides whether the code, rows and account
      // lists are cleared for the new direction.
      TztTradeNewRZRQDanBaoPinTranfser.this.ClearTradeData(1, -1, 0);
      TztTradeNewRZRQDanBaoPinTranfser.this.onHuaZhuanTypeItemSelected();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
  };
}
