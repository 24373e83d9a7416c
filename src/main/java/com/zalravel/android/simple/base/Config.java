/*
 * Loads the app's configuration class by name and exposes its settings to the rest of the app. The
 * constructor reads the "uiname" value from the asset tzt_Tztfrom.ini and creates
 * com.zalravel.android.simple.config.<uiname>.Config by reflection. It makes one new instance for
 * each of five interfaces, so those roles share no instance state. Startup values are copied into
 * fields once, most of them final. The other methods either forward to one of the instances or
 * test bits in the config's link and trade masks.
 */
package com.zalravel.android.simple.base;

import TztNetWork.Request;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.screenchange.TztScreenChangeInterface;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.ConfigInterface;
import com.zalravel.android.simple.Interface.TCAgentInterface;
import com.zalravel.android.simple.Interface.TztUIIntentInterface;
import com.zalravel.android.simple.Interface.tztGpsInterface;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.settingstruct.TztHqAttrSet;
import com.zalravel.android.simple.struct.settingstruct.TztPageAttrSet;
import com.zalravel.android.simple.struct.settingstruct.TztTradeAttrSet;

public class Config {
    public TztPageAttrSet pPageAttrSet = null;
    public TztHqAttrSet pHqAttrSet = null;
    public TztTradeAttrSet pTradeAttrSet = null;


    ConfigInterface config  = null;
    private TztUIIntentInterface _pTztUIIntentInterface = null;
    private TztScreenChangeInterface _pTztScreenChangeInterface = null;
    private TCAgentInterface _pTCAgentInterface = null;
    private tztGpsInterface _pTztGpsInterface = null;
    public Config(){
        String sFileName = "tzt_Tztfrom.ini";
        // Needs Pub.getApplication to return a usable context, since the asset is read through it.
        byte[] arrayBuffer = Rc.getAssetsBytes(Pub.getApplication(), sFileName);
        String strTztFrom = new String(arrayBuffer);
        String sMFilePath = "";
        try {
            String uiName = Rc.GetValueByName(strTztFrom, "uiname", true);

            sMFilePath = "com.zalravel.android.simple.config." + uiName + ".Config";
            TztLog.e("configfile", "Config.filename"+ strTztFrom);
            TztLog.e("configfile", "Config.filepath"+ sMFilePath);
            // The class must have a public no-argument constructor and implement every interface
            // it is cast to below.
            Class<?> c = Class.forName(sMFilePath);
            Object obj = c.newInstance();
            config = (ConfigInterface)obj;
            obj = c.newInstance();
            _pTztUIIntentInterface = (TztUIIntentInterface)obj;
            obj = c.newInstance();
            _pTztScreenChangeInterface = (TztScreenChangeInterface)obj;
            obj = c.newInstance();
            _pTCAgentInterface = (TCAgentInterface)obj;

            obj = c.newInstance();
            _pTztGpsInterface = (tztGpsInterface)obj;
        }catch (Exception e)
        {
            TztLog.e("configfile", "Config.filename"+ strTztFrom);
            TztLog.e("configfile", "Config.filepath"+ sMFilePath);
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // From here each value is read from the config instance once, at construction; later
        // changes in the configuration class are not seen by the final fields.
        pPageAttrSet = config.getPageAttrSet();
        pHqAttrSet = config.getHqAttrSet();
        pTradeAttrSet = config.getTradeAttrSet();
        IsPhone = config.Isphone();
        m_nTitleHeight = config.getM_nTitleHeight();
        m_nToolHeight = config.getM_nToolHeight();
        m_nHomePage = config.getM_nHomePage();
        m_sTfrom = config.getmStfrom();
        m_bUIInterface = config.getIsUIInterface();
        QuanShangID = config.getQuanshangid();
        m_bShowChiCang = config.IsShowChiCang();
        HQ_Type        = config.getHqType();
        HQ_Login_Type  = config.getHqLoginType();
        JY_Login_Type  = config.getJyLoginType();
        Jy_Rzrq_Login_Type  = config.getJyRzrqLoginType();
        m_bNeedJunHeng  = config.ismBneedjunheng();
        m_bAutoPushMsg  = config.ismBautopushmsg();
        m_bShowTouZiTong = config.getTouZiTong();
        m_nGuiTaiType = config.getGuiTaiType();
    }

    public String getTfrom() {
        return m_sTfrom;
    }

    /**
     * Unlike most settings, the tfrom value is not final and can be replaced at runtime.
     */
    public void setTfrom(String m_sTfrom) {
        this.m_sTfrom = m_sTfrom;
    }
    public boolean IsSDK()
    {
        return config.getIsSDK();
    }
    /**
     * Title and tool bar heights are copied at construction but stay writable by other code.
     */
    public int m_nTitleHeight;
    public int m_nToolHeight;
    public final boolean IsPhone;
    public final int m_nHomePage;
    private String m_sTfrom;
    public final boolean m_bUIInterface;
    public final int QuanShangID;
    public boolean m_bShowChiCang;
    public final int HQ_Type;
    public final int HQ_Login_Type;
    public final int JY_Login_Type;
    public final int Jy_Rzrq_Login_Type;
    public final boolean m_bNeedJunHeng;
    public boolean m_bAutoPushMsg;
    public final boolean m_bShowTouZiTong;
    public final int m_nGuiTaiType;
    //判断界面切换动画
    public boolean ActionWithViewFlow(int nPageType)
    {
        return config.ActionWithViewFlow(nPageType);
    }
    public boolean ActionWithoutLogin(int nPageType)
    {
        return config.ActionWithoutLogin(nPageType);
    }
    //创建界面
    public View createPage(Activity vCtx, tztRelativeLayout.RootContainerCallBack rootContainerCallBack,
                           int nPageType, CRect pBodyRect, boolean isFlow,
                           boolean isKillAllTop)
    {
        return config.createPage(vCtx, rootContainerCallBack, nPageType, pBodyRect, isFlow, isKillAllTop);
    }
    public View createTradeWebViewPage(Activity vCtx, tztRelativeLayout.RootContainerCallBack rootContainerCallBack,
                           int nPageType, CRect pBodyRect, boolean isFlow,
                           boolean isKillAllTop)
    {
        return config.createTradeWebViewPage(vCtx, rootContainerCallBack, nPageType, pBodyRect, isFlow, isKillAllTop);
    }
    //获取activity类名
    public Class<?> getActivityByPageType(int nPageType){
        return config.getActivityByPageType(nPageType);
    }
    //显示网页内容   sUrl(路径)
    public boolean ShowBinaryFile(TztWebHttpServer pf, byte[] lpData, String sUrl, String sContentType, String sEncode)
    {
        return config.ShowBinaryFile(pf, lpData, sUrl, sContentType, sEncode);
    }
	public boolean IsWhiteBackground(int nPageType)
	{
		return config.IsWhiteBackground(nPageType);
	}
	public int WhiteBgColor(int nPageType, long dwOwner)
	{
		return config.WhiteBgColor(nPageType, dwOwner);
	}
    //是否有交易工具条（交易）
    public boolean hasTradeLink() {
        int snum = 0x0010;
        // Link mask bits: 0x0010 means trade links and 0x0100 means info links, so a mask of
        // 0x0110 makes both hasTradeLink and hasInfoLink true.
        return (config.getLinkSet() & snum) == snum;
    }
    //首页交易界面是否有资讯工具条（资讯）
    public boolean hasInfoLink() {
        int snum = 0x0100;
        return (config.getLinkSet() & snum) == snum;
    }
    //是否有委托菜单（委托）
    public boolean hasStockTrade() {
        int snum = 0x0001;
        // Trade type mask, one hex digit per feature: 0x0001 stock, 0x0010 three-board, 0x0100 HK
        // connect, 0x1000 the GGQQ trade, 0x10000 futures. For example, 0x1011 enables stock,
        // three-board and GGQQ but not HK or futures.
        return (config.getTradeType() & snum) == snum;
    }
    //是否有三板股份  （三板）
    public boolean hasSanBanTrade() {
        int snum = 0x0010;
        return (config.getTradeType() & snum) == snum;
    }
    //是否有港股通菜单（港股通）
    public boolean hasHKStockTrade() {
        int snum = 0x0100;
        return (config.getTradeType() & snum) == snum;
    }
    public boolean hasGGQQTrade() {
        int snum = 0x1000;
        return (config.getTradeType() & snum) == snum;
    }
    //是否有期货菜单
    public boolean hasFutureTrade() {
        int snum = 0x10000;
        return (config.getTradeType() & snum) == snum;
    }
    public boolean haveKeyBoard() {
        // The version test passes only on API levels above HONEYCOMB_MR2 (13); on older systems
        // the answer is false without asking the config.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            return config.haveKeyBoard();
        } else {
            return false;
        }
    }
    //是否交换dialog按钮位置
    public boolean ChgDialogBtnPos() {
        return config.ChgDialogBtnPos();
    }

    //是否检查基金等级
    public boolean getCheckFundLevel() {
        return config.getCheckFundLevel();
    }
    public boolean IsRootShowGridList(int nPageType)
    {
        return config.IsRootShowGridList(nPageType);
    }
    public TztUIIntentInterface getTztUIIntentInterface()
    {
        return _pTztUIIntentInterface;
    }
    public TztScreenChangeInterface getTztScreenChangeInterface(){
        return _pTztScreenChangeInterface;
    }
    public boolean IsDuliHqQuanShang() //是否行情独立为一个工程
    {
        return config.IsDuliHqQuanShang();
    }
    public boolean ActionIsBaseView(int code)
    {
        return config.ActionIsBaseView(code);
    }
    public boolean ActionWithTCAgentPage(int nType, int nLogin, boolean IsBack)
    {
        // The page and event hooks are answered by the separate TCAgentInterface instance, not by
        // the main config object.
        return _pTCAgentInterface.ActionWithTCAgentPage(nType, nLogin, IsBack);
    }
    public boolean ActionWithTCAgentEvent(int nPageType, int ID, Req requst)
    {
        return _pTCAgentInterface.ActionWithTCAgentEvent(nPageType, ID, requst);
    }
    public boolean AddReqFunction(Request req)
	{
		return config.AddReqFunction(req);
	}

    public void onStartGPS(){
        // The GPS instance is null if construction failed before it was assigned; starting and
        // stopping then do nothing.
        if(_pTztGpsInterface == null)
        {
            return;
        }
        _pTztGpsInterface.onStartGPS();
    }
    public void onStopGPS(){

        if(_pTztGpsInterface == null)
        {
            return;
        }
        _pTztGpsInterface.onStopGPS();
    }
    public double getGPSY(){
        if(_pTztGpsInterface == null)
        {
            // Without a GPS instance both coordinates read as 0.0, which callers cannot tell apart
            // from a real position of 0.
            return 0.0;
        }
        return _pTztGpsInterface.getGPSY();
    }
    public double getGPSX(){
        if(_pTztGpsInterface == null)
        {
            return 0.0;
        }
        return _pTztGpsInterface.getGPSX();
    }

    public boolean hasHqLink() {
        // Always true; unlike the other link checks, no mask is consulted.
        return true;
    }
}
