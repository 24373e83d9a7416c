package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztLinearLayout;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction55_AddDelUserStock;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Bottom toolbar (page 1502). Its buttons come from the "label,action|..." list named mButtonNames
 * in the toolbar section (3) of the system settings, "newcomtoolbar" unless a name is given. Each
 * button is a tztLinearLayout tagged with its action, holding the icon (child 0) and the label
 * (child 1). One button at a time is shown selected.
 */
public class NewToolBar extends LayoutBase {
	public String mButtonNames = "newcomtoolbar";
	/** Width slots the buttons share; 0 or less means one slot per button. */
	public int nButtonLength = 0;
	/** Action of the last button clicked, -1 while none matched. */
	public int nAction = -1;
	/** Index of the button selected when the bar is built, if m_bAutoSelectFirstButton. */
	public int nLastSelectInd = 0;
	public boolean m_bAutoSelectFirstButton = false;
	/** m_arrButton with substituted actions (filled by subclasses). */
	public String[][] m_resetButton;
	/** Per button, the hot style put into its icon name: "tzt_toolbar" + hot + "_" + action. */
	public String[] m_buttonhot;
	public int nSelectColor;
	public int nUnselectColor;
	public Vector<tztLinearLayout> pLayoutVector;

	public NewToolBar(Activity context, tztRelativeLayout.RootContainerCallBack callback, int nPageType, CRect rect) {
		this(context, callback, nPageType, rect, 0);
	}

	/**
	 * @param nSelectIndex index of the button shown selected
	 */
	public NewToolBar(Activity context, tztRelativeLayout.RootContainerCallBack callback, int nPageType, CRect rect, int nSelectIndex) {
		super(context, callback, rect, nPageType, false);
		nLastSelectInd = nSelectIndex;
		m_bAutoSelectFirstButton = true;
		initColor();
		extracted();
	}

	/**
	 * @param sButtonNames settings key of the button list; no button starts selected
	 */
	public NewToolBar(Activity context, tztRelativeLayout.RootContainerCallBack callback, int nPageType, CRect rect, String sButtonNames) {
		super(context, callback, rect, nPageType, false);
		mButtonNames = sButtonNames;
		initColor();
		extracted();
	}

	public void initColor() {
		nUnselectColor = Pub.getColor(getContext(), "tzt_buttonbar_table_normal_color");
		nSelectColor = Pub.getColor(getContext(), "tzt_buttonbar_table_select_color");
	}

	/** Background of the bar. */
	public void extracted() {
		setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_toolbarbg"));
	}

	@Override
	public void createReq(boolean bBg) {
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onInit() {
		removeAllViews();
		pLayoutVector = new Vector<tztLinearLayout>();
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(mButtonNames, 3));
		if (m_arrButton == null || m_arrButton.length <= 0)
			return;
		// Hot styles set earlier stay with their buttons while the list keeps its length.
		if (m_buttonhot == null || m_buttonhot.length != m_arrButton.length)
			m_buttonhot = new String[m_arrButton.length];
		int nSlots = nButtonLength > 0 ? nButtonLength : m_arrButton.length;
		int nWidth = GetBodyWidth() / nSlots;
		int nIconSize = GetBodyHeight() / 2;

		LinearLayout ll = new LinearLayout(getContext());
		ll.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER);
		String sTabs = getShowNotificationTabs();
		for (int i = 0; i < m_arrButton.length; i++) {
			tztLinearLayout item = new tztLinearLayout(getContext(), true);
			item.setLayoutParams(new LinearLayout.LayoutParams(nWidth, GetBodyHeight()));
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);
			item.setTag(getButtonAction(i));

			ImageView image = new ImageView(getContext());
			image.setLayoutParams(new LinearLayout.LayoutParams(nIconSize, nIconSize));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);

			TextView text = new TextView(getContext());
			text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			text.setGravity(Gravity.CENTER);
			text.setSingleLine();
			text.setTextSize(record.m_nMainFont - 2);
			text.setText(m_arrButton[i][0]);

			item.addView(image);
			item.addView(text);
			setToolSel1902(item, image, Pub.parseInt(getNotificationCountByTabs(sTabs, i)), text, i,
					m_bAutoSelectFirstButton && i == nLastSelectInd);

			final int nIndex = i;
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((tztLinearLayout) v).isFastDoubleClick())
						return;
					onToolButtonClick(v, nIndex);
				}
			});
			ll.addView(item);
			pLayoutVector.addElement(item);
		}
		addView(ll);
	}

	/** Selects button nIndex alone and hands its action to onButtonClick. */
	protected void onToolButtonClick(View v, int nIndex) {
		selectButton(nIndex);
		nAction = Pub.parseInt(getButtonAction(nIndex));
		if (nAction > 0)
			onButtonClick(v, pLayoutVector.elementAt(nIndex), nAction);
	}

	/** Action 55 of addSelfStock (加自选/删自选): the page's stock, as onButtonClick left it in FormBase. */
	@Override
	public byte[] setData(Req req) throws Exception {
		if (req.action != 55)
			return null;
		return new TztAction55_AddDelUserStock(this).setAddDellUserStock(req,
				FormBase.m_StockCode.trim() + "|" + FormBase.m_byteStockType, m_bAddUserStock ? 0 : 1, 0);
	}

	/** What a button does: the page action, through the common button handling. */
	public void onButtonClick(View v, LinearLayout pLayout, int nAction) {
		onbtnClicked(new tztButtonClickStruct("", String.valueOf(nAction), new CRect(), 0));
	}

	/**
	 * Draws button nIndex selected or not: label colour, the icon "tzt_toolbar" + hot + "_" +
	 * action, with "_sel" when selected and "_hot" while it has unread messages (nMsgCount > 0),
	 * each suffix used only when such a drawable exists.
	 */
	public void setToolSel1902(LinearLayout pLayout, ImageView pImage, int nMsgCount, TextView pText, int nIndex, boolean bSelect) {
		if (pLayout != null)
			pLayout.setSelected(bSelect);
		if (pText != null)
			pText.setTextColor(bSelect ? nSelectColor : nUnselectColor);
		if (pImage == null || m_arrButton == null || nIndex < 0 || nIndex >= m_arrButton.length)
			return;
		String sHot = (m_buttonhot != null && nIndex < m_buttonhot.length && m_buttonhot[nIndex] != null) ? m_buttonhot[nIndex] : "";
		String sName = "tzt_toolbar" + sHot + "_" + getButtonAction(nIndex);
		int nResId = Pub.getDrawabelID(getContext(), sName);
		if (bSelect && Pub.getDrawabelID(getContext(), sName + "_sel") > 0)
			nResId = Pub.getDrawabelID(getContext(), sName + "_sel");
		if (nMsgCount > 0 && Pub.getDrawabelID(getContext(), sName + "_hot") > 0)
			nResId = Pub.getDrawabelID(getContext(), sName + "_hot");
		if (nResId > 0) {
			pImage.setImageResource(nResId);
			pImage.setVisibility(View.VISIBLE);
		} else {
			pImage.setVisibility(View.GONE);
		}
	}

	/** Shows button nIndex alone as selected, keeping each button's message state. */
	protected void selectButton(int nIndex) {
		if (pLayoutVector == null)
			return;
		String sTabs = getShowNotificationTabs();
		for (int j = 0; j < pLayoutVector.size(); j++) {
			LinearLayout pLayout = pLayoutVector.elementAt(j);
			setToolSel1902(pLayout, (ImageView) pLayout.getChildAt(0), Pub.parseInt(getNotificationCountByTabs(sTabs, j)),
					(TextView) pLayout.getChildAt(1), j, j == nIndex);
		}
		nLastSelectInd = nIndex;
	}

	/**
	 * Selects the button whose action is nAction. Without such a button the selection stays.
	 */
	public void onDoSelectByAction(int nAction) {
		if (m_arrButton == null || pLayoutVector == null)
			return;
		for (int i = 0; i < m_arrButton.length && i < pLayoutVector.size(); i++) {
			if (Pub.parseInt(getButtonAction(i)) == nAction) {
				selectButton(i);
				return;
			}
		}
	}

	@Override
	public void reselHxscToolbar(int nFunctionId) {
		onDoSelectByAction(nFunctionId);
	}

	/**
	 * Settings key (section 0) "tztshownotificationtabs": the actions, separated by "|" or ",",
	 * of the buttons that show the unread message count.
	 */
	public String getShowNotificationTabs() {
		return Rc.getMapValue().get("tztshownotificationtabs", 0);
	}

	/** Unread message count for button nIndex when it is one of sTabs, else "0". */
	public String getNotificationCountByTabs(String sTabs, int nIndex) {
		if (Pub.IsStringEmpty(sTabs) || m_arrButton == null || nIndex < 0 || nIndex >= m_arrButton.length)
			return "0";
		String sAction = getButtonAction(nIndex);
		for (String sTab : sTabs.split("[|,]")) {
			if (sTab.trim().equals(sAction))
				return String.valueOf(Math.max(record.m_sNoReadMsgCount, 0));
		}
		return "0";
	}

	/** Redraws the buttons after the unread message count changed. */
	@Override
	public void setHotNotification() {
		if (pLayoutVector == null)
			return;
		String sTabs = getShowNotificationTabs();
		for (int j = 0; j < pLayoutVector.size(); j++) {
			LinearLayout pLayout = pLayoutVector.elementAt(j);
			setToolSel1902(pLayout, (ImageView) pLayout.getChildAt(0), Pub.parseInt(getNotificationCountByTabs(sTabs, j)),
					(TextView) pLayout.getChildAt(1), j, pLayout.isSelected());
		}
	}

	/**
	 * Web actions on the toolbar. 1902 selects the button whose action sData holds. 1901 sets hot
	 * styles from "action=hot" pairs separated by "&&" (an empty hot clears it) and redraws.
	 */
	@Override
	public void setHotButtonBy1901(int nAntoPageType, String sData) {
		if (Pub.IsStringEmpty(sData) || m_arrButton == null)
			return;
		if (nAntoPageType == 1902) {
			onDoSelectByAction(Pub.parseInt(sData.trim()));
			return;
		}
		Map<String, String> mapHot = new HashMap<String, String>();
		Pub.GetMapValue(sData, null, mapHot, "&&", false);
		if (m_buttonhot == null || m_buttonhot.length != m_arrButton.length)
			m_buttonhot = new String[m_arrButton.length];
		for (int i = 0; i < m_arrButton.length; i++) {
			String sHot = mapHot.get(getButtonAction(i));
			if (sHot != null)
				m_buttonhot[i] = sHot.trim();
		}
		setHotNotification();
	}

	/** Rebuilds the bar in the new skin, keeping the selected button. */
	@Override
	public void ChangeSkinType() {
		initColor();
		extracted();
		if (pLayoutVector != null) {
			for (int j = 0; j < pLayoutVector.size(); j++) {
				if (pLayoutVector.elementAt(j).isSelected()) {
					nLastSelectInd = j;
					m_bAutoSelectFirstButton = true;
				}
			}
		}
		onInit();
	}

	private String getButtonAction(int nIndex) {
		String[] ayRow = m_arrButton[nIndex];
		return (ayRow != null && ayRow.length > 1 && ayRow[1] != null) ? ayRow[1].trim() : "";
	}
}
