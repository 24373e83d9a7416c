/*
 * Builds a query form with a category spinner and a stock-code field, then hands both values to
 * another page as pass parameters. The constructor reads pass parameters, sets the title, and then
 * builds the views through onInit. The spinner listener turns the chosen row into a short category
 * code held in the value field. On confirm, OnConfirm stores that code and the typed stock code,
 * then changes page.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class SanBanSearchType extends LayoutBase {
	private TextView      m_TopLabelTextView;

	private LinearLayout m_TypeLayout;
	private TextView     m_TypeTextView;
	private tztSpinner   m_TypeSpinner;
	private LinearLayout m_CodeLayout;
	private TextView     m_CodeTextView;
	private tztEditText  m_CodeEdit;

	/**
	 * Category code that OnConfirm sends. It stays "all" until the spinner reports a selection,
	 * and is overwritten only from the listener.
	 */
	private String       value = "all";

    public SanBanSearchType(Activity contex, tztRelativeLayout.RootContainerCallBack callBack, int nModelID, CRect rect) {
        super(contex, callBack, rect, nModelID, false);

    	TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
    	TztDealPassParam.GetParam("PARAM_SANBAN_TYPE", true);
        setTitle();
        
        onInit();
    }

    @Override
    public void setTitle() {
        // The title comes from the PARAM_TITLE pass parameter. The fixed text below is used only
        // when that parameter is empty.
        pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);

        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
        	// The fallback title depends on the configured QuanShangID: one ID gets the second
        	// string, and every other ID gets the first.
        	if(0x4B0 != Rc.cfg.QuanShangID)
        	{
        		pageData.m_sTitle = "三板行情";
        	}
        	else
        	{
        		pageData.m_sTitle = "股转行情";
        	}
        }
        setTitle(pageData.m_sTitle, "", "");
    }

    @Override
    public void onInit() {
    	m_TopLabelTextView = newTopTextView("三板行情查询");
        // Only non-phone layouts show the top label and the split bar, and the split is kept in
        // PopTitleSplitLayout.
        if(!Rc.cfg.IsPhone)
        	addView(m_TopLabelTextView);

        if(!Rc.cfg.IsPhone)
        {
        	PopTitleSplitLayout = newPopTitleSplit();
        	addView(PopTitleSplitLayout);
        }
        m_TypeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
        m_TypeLayout.setOrientation(LinearLayout.VERTICAL);
        
        m_TypeTextView = newTextView("选择查询类别", 0, record.m_nMainFont, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        m_TypeSpinner  = newSpinner("选择查询类别");
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // These two QuanShangID values get only two rows, so row positions mean different things
        // than in the five-row list. The listener must test the same condition to map positions
        // correctly.
        if(0x834 == Rc.cfg.QuanShangID
        || 0x4B0 == Rc.cfg.QuanShangID)
        {
            adapter.add("定价买入");
            adapter.add("定价卖出");
        }
        else
        {
            adapter.add("查询全部");
            adapter.add("定价买入");
            adapter.add("定价卖出");
            adapter.add("意向买入");
            adapter.add("意向卖出");
        }
        m_TypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
	            // Under the two-row list, position 0 maps to "OB" and position 1 to "OS". In the
	            // five-row list, position 1 maps to "OB" instead, so the two branches must stay in
	            // step with the adapter contents above.
	            if (0x834 == Rc.cfg.QuanShangID
	            || 0x4B0 == Rc.cfg.QuanShangID)
	            {
	                if (position == 0) {
	                    value = "OB";
	                } else if (position == 1) {
	                    value = "OS";
	                }
	            }
	            else
	            {
	                switch (position) {
	                    case 0:
	                        value = "all";
	                        break;
	                    case 1:
	                        value = "OB";
	                        break;
	                    case 2:
	                        value = "OS";
	                        break;
	                    case 3:
	                        value = "HB";
	                        break;
	                    case 4:
	                        value = "HS";
	                        break;
	                    // A position outside the list leaves value unchanged rather than resetting
	                    // it.
	                    default:
	                        break;
	                }
	            }
			}
		});
        // The listener is attached before the adapter is set and the first row is selected, so the
        // initial selection can reach it.
        m_TypeSpinner.setAdapter(adapter); 
        m_TypeSpinner.setSelection(0);
        
        m_TypeLayout.addView(m_TypeTextView);
        m_TypeLayout.addView(m_TypeSpinner);
        addView(m_TypeLayout);
        
        // The code field sits in a second cell group built the same way as the type group, with a
        // different background drawable.
        m_CodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        m_CodeLayout.setOrientation(LinearLayout.VERTICAL);
        
        m_CodeTextView = newTextView("输入股票代码", 0, record.m_nMainFont, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        m_CodeEdit     = newEditText("股票代码", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                
        m_CodeLayout.addView(m_CodeTextView);
        m_CodeLayout.addView(m_CodeEdit);
        addView(m_CodeLayout);

        setToolBar();
    }


    @Override
    public void onbtnClicked(tztButtonClickStruct clickStruct) { // button 点击
        // Action codes 23 and 1104 both run the query. Any code not handled here goes to the base
        // class.
        switch (clickStruct.m_nAcrion) {
            case 23:// 确定
            case 1104:// 手机或IPAD的确定
                OnConfirm();
                break;
            case 1105: // 关闭窗口
                // Phone layouts leave by going back a page. Other layouts close their popup
                // window.
                if (Rc.cfg.IsPhone) {
                    BackPage();
                } else {
                    record.ClosePopupWindow();
                }
                break;
            default:
                super.onbtnClicked(clickStruct);
                break;
        }
    }

    /***************************************************************
     * 函数功能:查询 *
     ***************************************************************/
    private void OnConfirm() {
        // The stock code is passed exactly as typed, with no trimming or check for emptiness. The
        // category is whatever the spinner last set in value.
        TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CodeEdit.getText().toString());
        TztDealPassParam.SetParam("PARAM_SANBAN_TYPE", value);
        // The target page comes from function entry 3004. Both parameters must be set before this
        // call so the next page can read them.
        ChangePage(TztGotoFunction.Get(3004), false);
    }
    
    @Override
    public void createReq(boolean bEntrust) {
        // The bEntrust flag is ignored, and every request goes through createReqWithoutLink.
        createReqWithoutLink();
    }
}
