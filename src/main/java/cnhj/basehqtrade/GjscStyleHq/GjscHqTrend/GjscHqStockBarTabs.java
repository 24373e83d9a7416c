/*
 * Builds a horizontal bar of radio-button tabs from a configured button string and reports the
 * chosen tab's action. setButtons parses the string into rows of label and action, spreads the
 * tabs across the given width through computed margins, inflates the radio group with one button
 * per row, and selects the starting index. Each button's id is its row index, and onPageSelected
 * relies on this to match buttons to rows. Clicking a button selects it and passes the row's
 * action and index to the callback. When the last row's action is 1538, its label carries a
 * drop-down arrow image.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztVerticalImageSpan;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

public class GjscHqStockBarTabs extends LinearLayout {

	HqRadioTrendBarCallBack pHqRadioTrendBarCallBack;

	private RadioGroup rgHQStockTabs = null;
	private int mRadioMargin = 0;
	/**
	 * Horizontal padding applied to every tab, also subtracted in the margin calculation.
	 */
	private int nRadioPadding = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTabPadding();

	private int m_bButtonIndex = 0;
	private int m_nTabTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_color");
	private int m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selcolor");
	
	/**
	 * Each row holds a label at index 0 and an action number at index 1.
	 */
	private String [][]m_arrButton;
	
	public GjscHqStockBarTabs(Context context) {
		super(context);
	}
	public void setButtons(HqRadioTrendBarCallBack call,String szButtons,int bButtonIndex,int nWidth)
	{
		pHqRadioTrendBarCallBack = call;
		// The button string is parsed only on the first call; later calls reuse the same rows.
		if(m_arrButton==null)
		{
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(szButtons,8));
		}
		onInitMargin(nWidth);
		initTitleBar(nWidth);
		m_bButtonIndex = bButtonIndex;
		onPageSelected(m_bButtonIndex,false);
	}
	//对判断Margin 初始化
	private void onInitMargin(int nWidth){
		String title = "";
		// All the labels are joined so their total text width can be measured at 15dp.
		for (int index = 0,size = this.m_arrButton.length;index < size;index++) {
			title += m_arrButton[index][0];
		}
		// When any label contains "分时", the string "60" is added to the measured text before
		// measuring.
		if(title.contains("分时")){
			title +="60";
		}
		Graphics gp = new Graphics();
		Rc record = Rc.GetIns();
		int m_nTextWidth = (int)gp.stringWidth_pjl(title, record.Dip2Pix(15));
		// Free width is shared equally as left and right margins for each tab, minus the padding;
		// width 1080, text 400, 4 tabs and padding 10 give 680/4/2-10 = 75.
		mRadioMargin = (nWidth-m_nTextWidth)/this.m_arrButton.length/2 - nRadioPadding;
	}
	//主标题初始化
	private void initTitleBar(int nWidth) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View contentView = inflater.inflate(Pub.getLayoutID(getContext(),"tzt_htscstylehq_radiotrendbar_layout"), null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);

		rgHQStockTabs = (RadioGroup) contentView.findViewById(Pub.getViewID(getContext(),"rgHQStockTabs"));
		rgHQStockTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});
		initTab(inflater);
		// Old children are removed, so repeated setButtons calls replace the bar rather than
		// stacking it.
		removeAllViews();
		addView(contentView);
	}

	private void initTab(LayoutInflater inflater) {
		for (int i = 0; i < m_arrButton.length; i++) {
			RadioButton rb = (RadioButton) inflater.inflate(Pub.getLayoutID(getContext(),"tzt_htscstylehq_radiotrendbar_tabbg"), null);
			// The id equals the row index, which is how clicks map back to m_arrButton.
			rb.setId(i);
			rb.setText(m_arrButton[i][0]);
			android.widget.RadioGroup.LayoutParams params = new android.widget.RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// In the general three style, tabs fill the group's height.
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
				params = new android.widget.RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			params.leftMargin = mRadioMargin;
			params.rightMargin = mRadioMargin;

			rb.setPadding(nRadioPadding, rb.getPaddingTop(), nRadioPadding,rb.getPaddingBottom());
			rgHQStockTabs.addView(rb, params);
			rb.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onPageSelected(v.getId(),true);
				}
			});
		}
	}
	
	/**
	 * 设置横线按钮
	 * 
	 * @param index
	 */
	private void onPageSelected(int index,boolean bCallBack) {
		m_bButtonIndex = index;
		((RadioButton) rgHQStockTabs.getChildAt(m_bButtonIndex)).setChecked(true);//高亮显示时间序
		for (int i = 0; i < rgHQStockTabs.getChildCount(); i++) {
			RadioButton rb = (RadioButton) rgHQStockTabs.getChildAt(i);
			if (rb.getId() == m_bButtonIndex) {
				rb.setTextColor(m_nTabSelTextColor);
				//最后一个按钮的action为1538时显示选中的下拉箭头
				if(Pub.parseInt(m_arrButton[(rgHQStockTabs.getChildCount()-1)][1])==1538){
					String szLab = m_arrButton[(rgHQStockTabs.getChildCount()-1)][0];
					((RadioButton)rgHQStockTabs.getChildAt((rgHQStockTabs.getChildCount()-1))).setText(setLabSanJiao(szLab,"tzt_droparrowbig_select"));
				}
			} else {
				rb.setTextColor(m_nTabTextColor);
			}
		}
		// When the last tab is not selected, it shows the plain arrow in the three style with
		// action 1538, and otherwise its bare label.
		if(m_bButtonIndex!=(rgHQStockTabs.getChildCount()-1)){
			if(Pub.parseInt(m_arrButton[rgHQStockTabs.getChildCount()-1][1])==1538 && Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
				String szLab = m_arrButton[(rgHQStockTabs.getChildCount()-1)][0];
				((RadioButton)rgHQStockTabs.getChildAt((rgHQStockTabs.getChildCount()-1))).setText(setLabSanJiao(szLab,"tzt_droparrowbig"));
			}else{
				((RadioButton) rgHQStockTabs.getChildAt((rgHQStockTabs.getChildCount()-1))).setText(m_arrButton[(rgHQStockTabs.getChildCount()-1)][0]);
			}
		}

		// Only clicks trigger the callback; the selection made inside setButtons does not.
		if(bCallBack && pHqRadioTrendBarCallBack!=null)
			pHqRadioTrendBarCallBack.onHqBarClick(Pub.parseInt(m_arrButton[m_bButtonIndex][1]),m_bButtonIndex);
	}

	public SpannableString setLabSanJiao(String szStr,String szLog)
	{
		// Three spaces are appended, and the arrow image replaces the middle one.
		SpannableString spanString = new SpannableString(szStr+"   ");
		spanString.setSpan(new tztVerticalImageSpan(Rc.GetIns().initImageSpan(szLog,Rc.GetIns().Dip2Pix(5)),0),szStr.length()+1, szStr.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanString;
	}
	//获取标签
	public RadioButton getRadioButtonAt(int index)
	{
		// An index outside the current buttons returns null.
		if(index>=0 && index<rgHQStockTabs.getChildCount())
		{
			return (RadioButton)rgHQStockTabs.getChildAt(index);
		}
		return null;
	}
	//获得action
	public int getActionAt(int index)
	{
		// An index outside the parsed rows gives -1.
		if(index<0 || index>=m_arrButton.length) return -1;
		return Pub.parseInt(m_arrButton[index][1]);
	}
	
	public interface HqRadioTrendBarCallBack {
		public void onHqBarClick(int nAction, int bButtonIndex) ;
	}
}
