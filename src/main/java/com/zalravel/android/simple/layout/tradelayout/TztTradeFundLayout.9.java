package com.zalravel.android.simple.layout.tradelayout;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.LinkedList;

/**
 * Fund trading layout (subscription, purchase, redemption, account opening, dividend and
 * conversion pages) that drives every field through its view tag in DoThingWithViewTag, sharing
 * one set of context fields across all pages.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface{
    /*请求成功返回的数据*/
    public String[][] m_AyDealInfo;

    /**
     * Stays -1 until set; the conversion spinner adds nothing while it is outside a row's bounds.
     */
    public int m_nStockIndex = -1;//m_AyDealInfo 中要显示的列
    public String m_sCurFundCode = "";//当前上下文的基金代码
    public String m_sCurCompany = "";//当前上下文基金公司名称
    public String m_sCurCompanyNum = "";//当前上下文基金公司代码
    
    public String m_sReqTypeWithViewTag = "";
    
    /**
     * Index of the chosen entry in m_AyCanDoFundCodeList; it also indexes m_AyKaiHuComPanyCode,
     * m_AyZhuanChuCodeGSDM and m_AyAccountList, so those lists must be kept in the same order.
     */
    public int m_nSelCanDoFundCodeIndex = -1;
    /*可购基金数据*/
    public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
    /* 转换支持 */
    private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();
    
    /**
     * Column of m_AyDealInfo's last row that holds the fee method data.
     */
    public int m_nJJSFFSIndex = 0;//收费方式
    private String[][] m_AyAccountList;//账号列表
    private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>();//开户公司代码
    
    public LinkedList<String[]> m_AyCanFundPayList = new LinkedList<String[]>();//可选的收费方式
    
    /**
     * Every click goes through DoThingWithViewTag with nType 1, so the click behaviour of each
     * view is chosen by its tag alone.
     */
    public View.OnClickListener pViewClkLis = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if(v == null){
                return ;
            }
            
            DoThingWithViewTag(v, 1, "");
        }
    };
    /**
     * No refresh request is built here; bloop is ignored.
     */
    @Override
    public void createJyRefreshReq(boolean bloop) {

    }

    /* nType: -1 初始化控件, 1 点击处理, 2 设置显示内容 sRet */
    public void DoThingWithViewTag(View pView , int nType , String sRet){
        if(pView == null){
            return ;
        }
        // The tag must be a String or this cast throws ClassCastException. Views whose tag is
        // empty are ignored further down.
        String viewTag = (String) pView.getTag();
        
        if(Pub.IsStringEmpty(viewTag)){
            return ;
        }
        /*认购页面 可认购基金*/
        if (viewTag.equals("tradefund_rengou_kerengou")){
            if(nType == -1){
                if(pView instanceof TextView){
                    pView.setOnClickListener(pViewClkLis);
                }
                // Only under IsGjscStyleHq does an edit box get the right image; tapping it does
                // the same as nType 1 below.
                if(TztQuanShangIDCheck.IsGjscStyleHq() && pView instanceof tztEditText){
                    ((tztEditText)pView).SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_edittext_dlgbg")),true);
                    ((tztEditText)pView).setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {
                        
                        @Override
                        public void OnClickRightImage() {
                            // When the list of purchasable funds is already loaded, the picker
                            // opens at once. Otherwise the tag is recorded and a request is sent,
                            // and no dialog opens on this tap.
                            if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                                showDialogWithCanDoFund("可认购基金");
                            }else{
                                m_sReqTypeWithViewTag = viewTag;
                                createReq(false);
                            }
                        }
                        
                        @Override
                        public void OnClickLeftImage() {
                        }
                    });
                }
            }
            else if(nType == 1){
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可认购基金");
                }else{
                    // The tag is stored before createReq, so m_sReqTypeWithViewTag always names
                    // the last view that asked for a request.
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }
            else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
            
        }/*基金代码*/
        else if (viewTag.equals("tradefund_rengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    // Input watching is attached first; the field then shows m_sCurFundCode
                    // through the nType 2 branch of this same tag.
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }/*认购金额*/
        else if (viewTag.equals("tradefund_rengou_jine")){
            
        }/*基金名称*/
        else if (viewTag.equals("tradefund_rengou_jjname")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }/*基金状态*/
        else if (viewTag.equals("tradefund_rengou_jjstate")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }/*可用余额*/
        else if (viewTag.equals("tradefund_rengou_keyongjine")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }/*基金净值*/
        else if (viewTag.equals("tradefund_rengou_jjjingzhi")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        /*申购页面处理*/
        else if(viewTag.equals("tradefund_shengou_kerengou")){
            if(nType == -1){
                if(pView instanceof TextView){
                    pView.setOnClickListener(pViewClkLis);
                }
            }
            else if(nType == 1){
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可申购基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jine")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jjname")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jjstate")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_keyongjine")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_jjjingzhi")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shengou_shoufei")){
            if(nType == -1){
                if(pView instanceof TextView){
                    pView.setOnClickListener(pViewClkLis);
                }
            }
            else if(nType == 1){
                // The fee method picker opens only once the fund list has loaded; an empty list
                // does nothing and sends no request.
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogShouFeiFangShi("收费方式");
                }
            }
            else if(nType == 2){
                
                
                // Fills m_AyCanFundPayList from the fee method column (m_nJJSFFSIndex) of the last
                // row of m_AyDealInfo, so m_AyDealInfo has to be loaded before this runs.
                getCanFundPayList(m_AyDealInfo[m_AyDealInfo.length - 1][m_nJJSFFSIndex]);
                // An empty sRet falls back to the first fee method, whose field 1 is shown; a
                // non-empty sRet is shown as given.
                if (Pub.IsStringEmpty(sRet)){
                    m_nSelectIndex2 = 0;
                    sRet = m_AyCanFundPayList.get(m_nSelectIndex2)[1];
                }
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        /*赎回页面*/
        else if (viewTag.equals("tradefund_shuhui_kerengou")){
            if(nType == -1){
                if(pView instanceof TextView){
                    pView.setOnClickListener(pViewClkLis);
                }
            }
            if(nType == 1){
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可赎回基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jine")){
            if (nType == 2)
            {
                
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jjname")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jjstate")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_keyongfene")){
            if (nType == 2)
            {
                
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefund_shuhui_jjjingzhi")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        /*基金开户*/
        else if (viewTag.equals("tradefund_kaihu_jjgsname")){
            if(nType == 1){
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可开户基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }else if (nType == 2)
            {
                
                // The company name is kept as context before it is shown, so later steps read the
                // value the user last saw.
                m_sCurCompany = sRet;
                TztDealSysView.setText(this,viewTag,m_sCurCompany);
            }
        }else if (viewTag.equals("tradefund_kaihu_jjgscode"))
        {
            if (nType == 2)
            {
                // A code is shown only when the company code list and the fund list have the same
                // size, so the selected fund index picks its own company. A null entry is shown as
                // an empty string.
                if (m_AyCanDoFundCodeList.size() == m_AyKaiHuComPanyCode.size())
                {
                    String sCode = m_AyKaiHuComPanyCode.get(m_nSelCanDoFundCodeIndex);
                    if (sCode == null)
                    {
                        sCode = "";
                    }
                    m_sCurCompanyNum = sCode;
                    TztDealSysView.setText(this,viewTag,m_sCurCompanyNum);
                }
            }    
        }
        else if (viewTag.equals("tradefund_kaihu_addkaihuaccount")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        
        
        /*基金分红*/
        else if (viewTag.equals("tradefund_fenhong_kefenhong")){
            // This branch uses plain ifs, not else-if. Only one of nType 1 or 2 can match, so the
            // order has no effect.
            if(nType == 1){
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可分红基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }
            if (nType == 2)
            {
                // On the dividend page, the value shown here also becomes the current fund code.
                m_sCurFundCode = sRet;
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        else if (viewTag.equals("tradefund_fenhong_jjname"))
        {   
            if (nType == 2)
            {
                // The dividend fund name is also kept in m_sCurCompany, which the account opening
                // page uses for the company name.
                m_sCurCompany = sRet;
                TztDealSysView.setText(this,viewTag,m_sCurCompany);
            } 
        } 
        else if (viewTag.equals("tradefund_fenhong_jjcurrendset")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
            
        }else if (viewTag.equals("tradefund_fenhong_jjfenhongtype")){
            if (nType == 2)
            {
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        
        //转换处理
        else if (viewTag.equals("tradefund_zhuanhuan_kezhuanhuan")){
            // The listener is set without a type check, so any view with this tag becomes
            // clickable.
            if (nType == -1)
            {
                pView.setOnClickListener(pViewClkLis);
            }
            else if (nType == 1)
            {
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("可转换基金");
                }else{
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }
            else if(nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }   
        }
        else if (viewTag.equals("tradefund_zhuanhuan_outcode")){
            if(nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        else if (viewTag.equals("tradefund_zhuanhuan_incode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    EditText pEdit = (EditText)pView;
                    // The target fund code box uses the default key mode and accepts at most 6
                    // characters; SetTextChange is attached after the filter.
                    SetDefalutKeyMode(true,pEdit);
                    pEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    SetTextChange(pEdit);
                    
                }
            }
            else if (nType == 1)
            {
                // Only the spinner form of this field asks for data, and only when the selected
                // index falls inside m_AyZhuanChuCodeGSDM.
                if (pView instanceof tztSpinner)
                {
                    if ((m_nSelCanDoFundCodeIndex >= 0)
                            && (m_AyZhuanChuCodeGSDM != null && m_AyZhuanChuCodeGSDM.size() > 0 && m_nSelCanDoFundCodeIndex < m_AyZhuanChuCodeGSDM.size()))
                    {
                        // m_sCurCompanyNum is overwritten even when the new code is empty; the
                        // request is sent only for a non-empty code.
                        m_sCurCompanyNum = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
                        if (!Pub.IsStringEmpty(m_sCurCompanyNum))
                        {
                            m_sReqTypeWithViewTag = viewTag;
                            createReq(false);
                        }
                    }
                }
            }
            else if(nType == 2){
                if(pView instanceof tztSpinner){
                    // Row 0 of m_AyDealInfo is never added, because the loop starts at 1, so the
                    // spinner needs at least two rows to show anything. Rows too short for
                    // m_nStockIndex are skipped. For example, 4 rows with a valid column give 3
                    // entries. The first entry is then selected.
                    if(m_AyDealInfo != null && m_AyDealInfo.length > 1){
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        for (int i = 1;  i < m_AyDealInfo.length; i++){
                            if ( m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[i].length){
                                adapter.add(m_AyDealInfo[i][m_nStockIndex]);
                            }
                        }
                        ((tztSpinner)pView).setAdapter(adapter);
                        ((tztSpinner)pView).setSelection(0);
                    }
                }else{
                    // A non-spinner form of the same tag just shows sRet as text.
                    TztDealSysView.setText(this, viewTag, sRet);
                }
            }
        }
        else if (viewTag.equals("tradefund_zhuanhuan_maxcount")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
        else if (viewTag.equals("tradefund_zhuanhuan_fene")){
            if(nType == -1){
                // The cast has no instanceof check, so this tag must be on an EditText.
                EditText pEdit = (EditText) pView;
                // The share amount accepts digits with a decimal point.
                pEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); 
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                // Each account field opens the shareholder account picker and does not send a
                // request on this path.
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_keyongjine")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_keyongjine")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_keyongjine")){
            if (nType == 2){
                //通过选中的index 从账号列表中取值显示
                if (m_nSelCanDoFundCodeIndex >= 0 && m_AyAccountList != null && m_nSelCanDoFundCodeIndex < m_AyAccountList.length && m_AyAccountList[m_nSelCanDoFundCodeIndex].length > 2){
                    sRet = m_AyAccountList[m_nSelCanDoFundCodeIndex][2];
                }
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_rengou_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shengou_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundin_shuhui_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_keyongjine")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }

        }else if (viewTag.equals("tradefundhuobi_ss_shengou_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_keyongjine")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_jjcode")){
            if(nType == -1){
                if(pView instanceof EditText){
                    SetTextChange((EditText) pView);
                    //显示当前基金代码
                    DoThingWithViewTag(pView, 2, m_sCurFundCode);
                }
            }
            else if(nType == 1){ //异步请求刷新
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }
            else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_account")){
            if(nType == -1){
                pView.setOnClickListener(pViewClkLis);
            }else if (nType == 1){
                if(m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0){
                    showDialogWithCanDoFund("股东账号");
                }
            }else if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_jjname")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_keyongjine")){
            if (nType == 2){
                //通过选中的index 从账号列表中取值显示
                if (m_nSelCanDoFundCodeIndex >= 0 && m_AyAccountList != null && m_nSelCanDoFundCodeIndex < m_AyAccountList.length && m_AyAccountList[m_nSelCanDoFundCodeIndex].length > 2){
                    sRet = m_AyAccountList[m_nSelCanDoFundCodeIndex][2];
                }
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_jjjingzhi")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_rengou_useable")){
            if (nType == 2){
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shengou_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }else if (viewTag.equals("tradefundhuobi_ss_shuhui_useable")){
            if (nType == 2){
                
                TztDealSysView.setText(this,viewTag,sRet);
            }
        }
    }

    /**
     * Gives no fixed direction; the empty string is returned as is.
     */
    protected String setDingDianDirection() {
        return "";
    }

    /**
     * Incoming rectangle data is not used by this layout.
     */
    @Override
    public void SetReqDwRect(String[][] sRet, int nPos, int nOffSet) {
    }

}
