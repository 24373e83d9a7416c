/*
 * Builds a grid-style pop-up menu whose entries come from a configuration string picked by page
 * type. The constructor calls setPopMenu. It maps the page type to a menu key, sometimes also
 * using Rc.cfg.QuanShangID, the trade login flag or a passed PARAM_HQMENU_PAGETYPE. It then looks
 * the key up and splits the value into rows of title, drawable name and ID for initMenuView, which
 * lays out icon-and-label cells. A shared click listener dismisses the PopupWindow registered
 * through SetPopWnd, stores the title as PARAM_TITLE and asks the callback's CanvasInterface to
 * switch to the page whose ID the cell carries.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * <b>类功能描述</b> 更多的自定义菜单
 * <p>
 * 菜单内容按页面类型从配置中读取
 */



public class TztPopWndMoreMenu extends LinearLayout {
    /**
     * Raw configuration string that built the cells; it stays empty when the lookup returns an
     * empty value, so getPopMenu then returns "".
     */
    String m_sPopMenu="";

    /**
     * PopupWindow hosting this menu, set through SetPopWnd; onClick dismisses it before
     * navigating, and nothing is dismissed if it was never set.
     */
    PopupWindow menuPop;
    PopupWindow pKeyBoardPop;

	/**
	 * Field initializers, including onClickListener, run before this body, so the listener already
	 * exists when setPopMenu builds the cells.
	 */
	public TztPopWndMoreMenu(Context context,tztRelativeLayout.RootContainerCallBack callback,int nPageType){
        super(context);
        this.callback=callback;
        setPopMenu(nPageType);
    }

    /**
     * Supplies the CanvasInterface used for page changes and for the dialog shown by onClick.
     */
    tztRelativeLayout.RootContainerCallBack callback;




    /**
     * <b>功能描述</b> 初始化菜单中的内容
     *
     * @param strArrays   菜单对应的字符串数组, 格式为 { 标题 , 对应的图片, ID号}
     */
    public void initMenuView(String[][] strArrays) {
        this.setOrientation(LinearLayout.VERTICAL);

        if (strArrays == null || strArrays.length <= 0) {
            return;
        }
        // Rows hold three cells, except that exactly four entries fit in a single row of four.
        int nCellNum=3;
        if(strArrays.length==4){
            nCellNum=4;
        }

        // Row count is the ceiling of entries over cells per row: 7 entries give 7/3 = 2 rows, and
        // remainder 1 adds a third.
        int nRowNumber=strArrays.length/nCellNum;
        int nLastRowNumber=strArrays.length%nCellNum;
        if(nLastRowNumber!=0){
            nRowNumber++;
        }


        int nPadding=Rc.GetIns().Dip2Pix(5);
        this.setPadding(nPadding,0,nPadding,1);

        LinearLayout linearLayout1=new LinearLayout(getContext());
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The inner container gets four times the 5-dip side padding above and below.
        nPadding=nPadding*4;
        linearLayout1.setPadding(0, nPadding, 0, nPadding);

        linearLayout1.setGravity(Gravity.CENTER);

        linearLayout1.setOrientation(LinearLayout.VERTICAL);

        int nArrayIndex=0;
        for(int i=0;i<nRowNumber;i++){
            LinearLayout linearLayoutRow=new LinearLayout(getContext());
            linearLayoutRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            linearLayoutRow.setGravity(Gravity.CENTER);

            linearLayoutRow.setOrientation(LinearLayout.HORIZONTAL);

           if(nArrayIndex<strArrays.length) {
            // Each row resumes at nArrayIndex and takes up to nCellNum entries or stops at the end
            // of the array.
            for (int j=0;j<nCellNum && nArrayIndex<strArrays.length;j++) {
                // Entries with fewer than the title, drawable and ID fields get no cell, but the
                // index still advances past them.
                if(strArrays[nArrayIndex].length<3){
                    nArrayIndex++;
                    continue;
                }

				 LinearLayout linearLayoutCell=new LinearLayout(getContext());
				 // Every cell asks for an equal share of the canvas width with weight 1, so a row
				 // divides evenly.
				 linearLayoutCell.setLayoutParams(new LayoutParams(Rc.GetCanvasWidth()/nCellNum,LayoutParams.WRAP_CONTENT));
				 ((LayoutParams)linearLayoutCell.getLayoutParams()).weight = 1;

				 linearLayoutCell.setOrientation(LinearLayout.VERTICAL);

				 linearLayoutCell.setGravity(Gravity.CENTER);


                 // The numeric third field becomes the view ID that onClick switches on, and the
                 // title becomes the tag that onClick may copy into PARAM_TITLE.
                 linearLayoutCell.setId(Pub.parseInt(strArrays[nArrayIndex][2]));
                 linearLayoutCell.setTag(strArrays[nArrayIndex][0]);

                 linearLayoutCell.setOnClickListener(onClickListener);

                 ImageView imageView=new ImageView(linearLayoutCell.getContext());
                 imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


                 // The second field names a drawable resource that is resolved by name.
                 imageView.setBackgroundResource(Pub.getDrawabelID(getContext(), strArrays[nArrayIndex][1]));//设置背景

                 linearLayoutCell.addView(imageView);
                 TextView textView=new TextView(getContext());
                 textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                 textView.setSingleLine();
  			     textView.setTextSize(Rc.GetIns().m_nHqFont);
                  textView.setText(strArrays[nArrayIndex][0]);
                 textView.setTextColor(Pub.getColor(getContext(), "tzt_black"));
                  linearLayoutCell.addView(textView);

               linearLayoutRow.addView(linearLayoutCell);


				 nArrayIndex++;

			}
        }
            // The last partial row is padded with empty weighted cells so its real cells keep the
            // width of full rows: 7 entries in rows of 3 leave remainder 1, so 2 blanks are added.
            if(i==nRowNumber-1 && nLastRowNumber!=0){ ///最后一行
                for (int j=0;j<nCellNum-nLastRowNumber;j++){
                    LinearLayout linearLayoutCell=new LinearLayout(getContext());
                    linearLayoutCell.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

                    ((LayoutParams)linearLayoutCell.getLayoutParams()).weight=1;

                    linearLayoutCell.setOrientation(LinearLayout.VERTICAL);

                    linearLayoutCell.setGravity(Gravity.CENTER);

                    linearLayoutRow.addView(linearLayoutCell);
                }
            }
            linearLayout1.addView(linearLayoutRow);

        }
        this.addView(linearLayout1);

        linearLayout1.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_menu_bottom"));//设置背景


    }
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v==null){
                return ;
            }

            //////先关闭
            if(menuPop!=null && menuPop.isShowing()){
                menuPop.dismiss();
            }

            // PARAM_TITLE is read with the flag true before any new title is set; the tag replaces
            // it only when it has more than two characters.
            int nID = v.getId();
            TztDealPassParam.GetParam("PARAM_TITLE",true);
            String sTemp = (v.getTag() == null) ? "" : v.getTag().toString();
            if(!Pub.IsStringEmpty(sTemp) && sTemp.length()>2){
                TztDealPassParam.SetParam("PARAM_TITLE", sTemp);
            }
            switch(nID){

                // These IDs and 2152 first make FormBase.m_StockCode the trade stock, then switch
                // page.
                case 2151:
                case 2103:
                case 2104:
                case 12319:
                    Rc.SetTradeStock(FormBase.m_StockCode);
                    ChangePage(nID, true);
                    break;
                case 2152:
                    Rc.SetTradeStock(FormBase.m_StockCode);
                    ChangePage(nID, true);
                    break;
                // Page 1946 opens only when TztStockType.IsHuShenStockType accepts
                // FormBase.m_byteStockType; otherwise dialog 901 reports that this stock has no
                // chart F10.
                case 1946:
                    if(TztStockType.IsHuShenStockType(FormBase.m_byteStockType)){
                        ChangePage(nID, true);
                    }else{
                        CanvasInterface inter=GetCanvasInterface();
                        if(inter!=null){
                            inter.startDialog(901, "", "此股票暂无图 表F10", 3);
                        }
                    }
                    break;
                default:
                    ChangePage(nID, true);
                    break;
            }
        }
    };
    /**
     * Forwards to the CanvasInterface and does nothing when the callback supplies none.
     */
    public void ChangePage(int nPageID,boolean bHisory){
        CanvasInterface inter=GetCanvasInterface();

        if(inter!=null){
            inter.ChangePage(nPageID,bHisory);
        }
    }
    public CanvasInterface GetCanvasInterface() {
        return callback.getCanvasInterface();
    }
    /**
     * Stores the hosting PopupWindow, or clears it when given null, so onClick knows what to
     * dismiss.
     */
    public void SetPopWnd(PopupWindow pop) {//所在的popwindow
        if (pop != null) {
            menuPop = pop;
        } else {
            menuPop = null;
        }
    }
    /**
     * The default tzttoolbarmenu2global key survives only for page 1207 when QuanShangID is 2800;
     * every other path overwrites it.
     */
    private void setPopMenu(int nPageType) {
        String popMenuName = "tzttoolbarmenu2global";
        String hqMenuName = "";
        int   paramMenuPageType=0;
        switch (nPageType) {

            case 1000:
                popMenuName = "tzttoobarmenu2ninecell";
                break;

            case 1001:
            case 1516:
                popMenuName = "tzttoolbarmenu2userstock";
                break;

            // Page 1009 gets the recent-visit menu for QuanShangID 2800 and the user-stock menu
            // otherwise.
            case 1009:
                if(Rc.cfg.QuanShangID==2800){
                    popMenuName = "tzttoolbarmenu2recentvisit";
                }else{
                    popMenuName = "tzttoolbarmenu2userstock";
                }
                break;

            case 1012:
            case 1188:
            case 1189:
            case 1190:
            case 1191:
            case 1193:
            case 1196:
            case 1197:
            case 1198:
            case 1199:
            case 1209:
            case 1513:
                popMenuName = "tzttoolbarmenu2paiming";
                break;

            case 1979:
                popMenuName = "tzttoolbarmenu2infomation";
                break;

            case 1599:
                popMenuName = "tzttoolbarmenu2kline";
                break;

            // For 1505 and 1208 the inner page type decides, but only when QuanShangID is 2800:
            // 1205 and 1206 give hotfocus, 1207 gives global and 1194 gives dapan. Otherwise
            // hqMenuName stays empty and control falls into the 1205 branch below, giving hotfocus
            // for 2800 and paiming for other IDs.
            case 1505:
            case 1208:
                ///根据行情菜单页面类型选择菜单
                paramMenuPageType=Pub.parseInt(TztDealPassParam.GetParam("PARAM_HQMENU_PAGETYPE",false));
                switch (paramMenuPageType){
                    // With another QuanShangID this falls into 1206, whose check breaks with the
                    // name still empty.
                    case 1205:{
                        if(Rc.cfg.QuanShangID==2800){
                            hqMenuName = "tzttoolbarmenu2hotfocus";
                            break;
                        }
                    }
                    case 1206:
                        if(Rc.cfg.QuanShangID!=2800){
                            break;
                        }
                        hqMenuName = "tzttoolbarmenu2hotfocus";
                        break;
                    case 1207:
                        if(Rc.cfg.QuanShangID==2800){
                            hqMenuName = "tzttoolbarmenu2global";
                        }
                        break;
                    case 1194:
                        if(Rc.cfg.QuanShangID==2800){
                            hqMenuName = "tzttoolbarmenu2dapan";
                        }
                        break;
                }
                if(!Pub.IsStringEmpty(hqMenuName)){
                    popMenuName = hqMenuName;
                    break;
                }
            // Cases 1205 through 1194 chain by fall-through. With QuanShangID 2800, 1205 and 1206
            // give hotfocus, 1207 keeps global and 1194 gives dapan. Any other ID falls all the
            // way to paiming.
            case 1205: {
                if(Rc.cfg.QuanShangID==2800){
                    popMenuName = "tzttoolbarmenu2hotfocus";
                    break;
                }
            }
            case 1206: {
                if(Rc.cfg.QuanShangID==2800){
                    popMenuName = "tzttoolbarmenu2hotfocus";
                    break;
                }
            }
            case 1207: {
                if(Rc.cfg.QuanShangID==2800){
                    break;
                }
            }
            case 1194: {
                if(Rc.cfg.QuanShangID==2800){
                    popMenuName = "tzttoolbarmenu2dapan";
                    break;
                }
                popMenuName = "tzttoolbarmenu2paiming";
                break;
            }

            // With QuanShangID 2800 a logged-in trade session gets the trade k-line menu;
            // otherwise hqMenuName, still empty on this path, becomes the key.
            case 1287:{
                if (Rc.cfg.QuanShangID == 2800)
                {
                    if(Rc.isTradeLogined)
                    {
                        popMenuName = "tzttoolbarmenu2klinetradelogined";
                    }
                    else
                    {
                        popMenuName = hqMenuName;
                    }
                    break;
                }
                popMenuName = "tzttoolbarmenu2paiming";
                break;
            }
            case 1150:
            case 1151:
            case 1152:
            case 1153:
            case 1154:
            case 1155:
            case 1634:
            case 1635:
            case 1636:
                popMenuName = "tzttoolbarmenu2kuaidi";
                break;
            default:
                // With QuanShangID 2800, pages that Rc.cfg.ActionWithViewFlow accepts get the
                // kline menu; all other cases get paiming.
                if(Rc.cfg.QuanShangID==2800 && Rc.cfg.ActionWithViewFlow(nPageType))
                {
                    popMenuName = "tzttoolbarmenu2kline";
                }
                else
                {
                    popMenuName = "tzttoolbarmenu2paiming";
                }
                break;
        }
        // A non-empty value is split into rows and built into cells; an empty value builds nothing
        // and leaves m_sPopMenu unchanged.
        String sValue=Rc.getMapValue().get(popMenuName,7);
        if(!Pub.IsStringEmpty(sValue)){
            initMenuView(Pub.SplitStr2Array(sValue));///获取菜单列表
            m_sPopMenu=sValue;
        }
    }
    /**
     * Returns the raw configuration string behind the shown menu, or "" if none was loaded.
     */
    public String getPopMenu(){
        return m_sPopMenu;
    }
}
