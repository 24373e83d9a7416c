/*
 * Test page with two URL fields whose chosen value is sent to the Ajax web client listener. The
 * first field starts with a fixed action prefix. The second starts with the local server address
 * plus record.m_sInputAjaxUrl. OnConfirm uses the second field unless its text equals the bare
 * server address, and otherwise falls back to the first. The choice is kept in
 * pageData.m_sInfoString and passed to ActionPageType with page type -1.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

/**
 * 测试Ajax网址输入界面
 */
public class TestInputUrlAjax extends LayoutBase {
    EditText m_txtLine2;

    /**
     * Set when the object is built, from the server address and port of TztWebHttpServer, plus a
     * trailing slash. It is used both as the prefix of the second field and as the value that
     * marks it as unchanged.
     */
    String m_defUrl = TztWebHttpServer.getServerAddrPort() + "/";

    EditText m_txtLine3;

    public TestInputUrlAjax(Activity mContext, tztRelativeLayout.RootContainerCallBack tzRSTCallBack, int nPageType, CRect pRect) {
        super(mContext, tzRSTCallBack, pRect, nPageType, false);
        pageData.m_nPageType = nPageType;
        setTitle();
    }

    @Override
    public void createReq(boolean bBack) {
        onInit();
        createReqWithoutLink();
    }

    @Override
    public void onbtnClicked(tztButtonClickStruct mbtnClickMsg) {
        int nAction = mbtnClickMsg.m_nAcrion;

        switch (nAction) {
            case 1104:// 确定
                OnConfirm();
                break;
            case 1105:// 取消
                BackPage();
                break;
            default:
                super.onbtnClicked(mbtnClickMsg);
                break;
        }
    }

    public void OnConfirm() {
        String m1 = m_txtLine2.getText().toString();
        String m2 = m_txtLine3.getText().toString();
        // If the user leaves the second field as exactly the bare server address, the first
        // field's text is used instead.
        if (!m_defUrl.equals(m2)) {
            pageData.m_sInfoString = m2;
        } else {
            pageData.m_sInfoString = m1;
        }
        // The URL is passed on through the callback's Ajax web client listener; this page does not
        // navigate itself.
        m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(this, -1, pageData.m_sInfoString);
    }

    @Override
    public void onInit() {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);// 垂直布局
        TextView m_textTitle = newTopTextView("测试Ajax");

        LinearLayout mLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        TextView m_textLine1 = newTextView("Ajax网址", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        m_txtLine2 = newEditText("请输入网址", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_txtLine2.setText("http://action:");

        mLayout.addView(m_textLine1);
        mLayout.addView(m_txtLine2);

        LinearLayout mLayout2 = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
        mLayout2.setOrientation(LinearLayout.VERTICAL);

        TextView m_textLine2 = newTextView("Ajax网址", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        m_txtLine3 = newEditText("请输入网址", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The second field is pre-filled with the server address followed by the stored input
        // path.
        m_txtLine3.setText(m_defUrl + record.m_sInputAjaxUrl);
        mLayout2.addView(m_textLine2);
        mLayout2.addView(m_txtLine3);

        // The heading view is added only on non-phone layouts; phones show the title set by
        // setTitle instead.
        if (!Rc.cfg.IsPhone) {
            this.addView(m_textTitle);
        }
        this.addView(mLayout);
        this.addView(mLayout2);
        setToolBar();

    }

    @Override
    public void setTitle() {
        pageData.m_sTitle = "测试Ajax";
        setSelfTitle();
    }

    public void setSelfTitle() {
        setTitle(pageData.m_sTitle, "", "");
    }

}
