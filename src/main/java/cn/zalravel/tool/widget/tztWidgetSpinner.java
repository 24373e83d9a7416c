/*
 * Shows a list of strings in a popup window placed over a caller-given rectangle and reports the
 * picked row through a callback. Each constructor copies its source array into a display list,
 * either the strings themselves or chosen columns of a two-dimensional array. It also builds a
 * parallel list holding each row's source index. show inflates the popup, and the inner popup
 * class builds an adapter over the display list, mapping clicked positions back to source indexes
 * before calling the callback. When the display list was never built, a dialog appears instead of
 * the popup.
 */
package cn.zalravel.tool.widget;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

import java.util.ArrayList;
import java.util.List;

public class tztWidgetSpinner {

	private List<String[]> pAccountList;
	/**
	 * Kept parallel to pAccountList: shown row i came from source index m_ayRowPos.get(i), e.g.
	 * after deleting shown row 1 of three, positions 0 and 1 map to source 0 and 2.
	 */
	private List<Integer> m_ayRowPos = new ArrayList<Integer>();//每行在源数组中的位置
	private String m_pRect[];
	private String m_pDwRect[][];
	
	/**
	 * When m_nSelfDeaType equals this value, clicking the last row reports this number instead of
	 * a source index, and the dismiss listener then leaves the arrow image unchanged.
	 */
	public final int SelfDeaType_ClearHis = 999999;
	
	LayoutBase m_pLayoutBase;
	CRect m_pBodyRect;
	WidgetSpinnerPopWindow m_pPopWindow;
	
	int m_nLineHeight;
	int m_nAction;
	
	int m_nRowIndex;
	int m_nSelImgType;//1 选择  2 其他item的图标
	int m_nDelImgType;//1 选择   2 其他item的图标
	
	String ListViewItemLayout = "tzt_widgetspinner_listviewlayout_seltradestock";
	String ListViewItem = "tzt_widgetspinner_listitem_seltradestock";
	
	tztWidgetSpinnerCallback pCallBack;
	
	int m_arrColIndex[];
	
	ImageView m_ImageStockDowm;
	int m_nSelfDeaType = -1;
	/**
	 * Stays -1 until a row is clicked, then holds the last index reported by a row click, possibly
	 * the sentinel.
	 */
	int m_nSelIndex = -1;
	Rc record = Rc.GetIns();
	String m_ImageStockDowmName = "";
	
	/**
	 * Each string becomes a one-element row; a null or empty array leaves pAccountList null, so
	 * show only opens the "no records" dialog.
	 */
	public tztWidgetSpinner(LayoutBase pLayoutBase, CRect pRect, int nAction, int nLineHeight, String[] pArryCode,int nRowIndex ,int nSelImgType ,int nDelImgType){
		m_pLayoutBase =pLayoutBase;
		m_pBodyRect = pRect;
		m_nLineHeight = nLineHeight;
		m_nAction = nAction;
		m_nRowIndex = nRowIndex;
		m_nSelImgType = nSelImgType;
		m_nDelImgType = nDelImgType;
		
		m_pRect=pArryCode;
		if(m_pRect != null && m_pRect.length >0)
		{
			pAccountList = new ArrayList<String[]>();
			for(int i=0;i<m_pRect.length;i++)
			{
				pAccountList.add(new String[]{m_pRect[i]});
				m_ayRowPos.add(i);
			}
		}
	}
	
	/**
	 * Each row takes column colIndex[0], plus colIndex[1] when colIndex has more than one entry,
	 * so colIndex must be non-null and every source row must hold those columns.
	 */
	public tztWidgetSpinner(LayoutBase pLayoutBase, CRect pRect, int nAction, int nLineHeight, String[][] pArryCode,int nRowIndex ,int colIndex[] , int nSelImgType ,int nDelImgType){
		m_pLayoutBase =pLayoutBase;
		m_pBodyRect = pRect;
		m_nLineHeight = nLineHeight;
		m_nAction = nAction;
		m_nRowIndex = nRowIndex;
		this.m_arrColIndex = colIndex;
		
		m_nSelImgType = nSelImgType;
		m_nDelImgType = nDelImgType;
		
		m_pDwRect =pArryCode;
		if(m_pDwRect != null && m_pDwRect.length >0)
		{
			pAccountList = new ArrayList<String[]>();
			for(int i=0;i<m_pDwRect.length;i++)
			{
				if(m_arrColIndex.length ==1)
				{
					pAccountList.add(new String[]{m_pDwRect[i][m_arrColIndex[0]]});
				}else {
					pAccountList.add(new String[]{m_pDwRect[i][m_arrColIndex[0]],m_pDwRect[i][m_arrColIndex[1]]});
				}
				m_ayRowPos.add(i);
			}
		}
	}
	
	public void show()
	{
		SetPopWindow();
	}
	
	public void setCallback(tztWidgetSpinnerCallback pCallback)
	{
		pCallBack = pCallback;
	}
	
	public void setListViewItemlayout(String layoutid)
	{
		ListViewItemLayout = layoutid;
	}
	
	public void setListViewItem(String id)
	{
		ListViewItem = id;
	}
	
	public void setImageDowm(ImageView imageview ,String drawableID)
	{
		m_ImageStockDowm = imageview;
		m_ImageStockDowmName = drawableID;
	}
	
	public void setSelfDeaType(int nSelfDeaType)   ////自身的操作
	{
		m_nSelfDeaType = nSelfDeaType;
	}

	/**
	 * The popup takes the rectangle's size and sits one pixel right of its left edge, at its top;
	 * on dismiss the arrow image is reset to the drawable named in setImageDowm.
	 */
	private void SetPopWindow()// 利用POPwindow显示账户选择框
	{
		if (pAccountList != null && pAccountList.size() > 0) {

			
			LayoutInflater mLayoutInflater = LayoutInflater
					.from(m_pLayoutBase.getContext());
			
			View popView = mLayoutInflater.inflate(Pub.getLayoutID(
					m_pLayoutBase.getContext(), ListViewItemLayout), null);
			popView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// 设置PopView关联PopWindow
			m_pPopWindow = new WidgetSpinnerPopWindow(popView, m_pBodyRect.Width(), m_pBodyRect.Height());
			


			m_pPopWindow.showAtLocation(popView, Gravity.TOP | Gravity.LEFT, m_pBodyRect.xPos + 1, m_pBodyRect.yPos);
			m_pPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					if (m_ImageStockDowm != null && m_nSelIndex != SelfDeaType_ClearHis)
						m_ImageStockDowm.setImageResource(Pub.getDrawabelID(m_pLayoutBase.getContext(), m_ImageStockDowmName));
				}
			});

		} else {
			// Reached when no row list was built, so no popup is created and the dismiss listener
			// is never set.
			m_pLayoutBase.startDialog(901, "", "无要显示的记录", 3);
		}
	}
	
	class WidgetSpinnerPopWindow extends PopupWindow {
		private ListView listview;
		BaseAdapter simpAdapter;
		
		@SuppressWarnings("deprecation")
		public WidgetSpinnerPopWindow(View popView, int count, int Height) {
			// Size comes from m_pBodyRect; the list view id must exist in the inflated layout for
			// the adapter to be attached.
			super(popView, m_pBodyRect.Width(), m_pBodyRect.Height());// 控制popWindow显示的范围
			listview = (ListView)popView.findViewById(Pub.getViewID(m_pLayoutBase.getContext(), "tzt_widgetspinner_listview"));

			simpAdapter = new BaseAdapter() {

				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					// A fresh row view is inflated on every call, and position is captured by the
					// click listeners below as it was at this call.
					LinearLayout layout = (LinearLayout) (LayoutInflater.from(m_pLayoutBase.getContext()).inflate(Pub.getLayoutID(m_pLayoutBase.getContext(), ListViewItem), null));

					ImageView selectedImage = (ImageView) layout.findViewById(Pub.getViewID(m_pLayoutBase.getContext(), "tzt_widgetspinner_selectedImage"));
					TextView txtItem = (TextView) layout.findViewById(Pub.getViewID(m_pLayoutBase.getContext(), "tzt_widgetspinner_text"));
					TextView txtItem2 = (TextView) layout.findViewById(Pub.getViewID(m_pLayoutBase.getContext(), "tzt_widgetspinner_text2"));
					ImageView delImage = (ImageView) layout.findViewById(Pub.getViewID(m_pLayoutBase.getContext(), "tzt_widgetspinner_delImage"));
					if(selectedImage != null)
					{
						selectedImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The image's tag, set in the item layout, chooses the action in
								// doOnImageClick.
								doOnImageClick(v,position,v.getTag().toString());
							}
						});
						
						// Type 1 for selection marks only the row whose shown position equals
						// m_nRowIndex and blanks the rest; otherwise delete type 1 puts the delete
						// image on every row.
						if(m_nSelImgType == 1)
						{
							selectedImage.setImageResource(Pub.getDrawabelID(m_pLayoutBase.getContext(), 
									(position == m_nRowIndex)?"tzt_widgetspinner_selimage" : "tzt_blank"));
						}
						else if(m_nDelImgType ==1)
						{
							selectedImage.setImageResource(Pub.getDrawabelID(
									m_pLayoutBase.getContext(), "tzt_widgetspinner_delimage"));
						}
					}
					if(delImage != null)
					{
						delImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doOnImageClick(v,position,v.getTag().toString());
							}
							
						});
						
						// Same rule as above for the second image slot, using type 2 and the cx
						// delete drawable.
						if(m_nSelImgType == 2)
						{
							delImage.setImageResource(Pub.getDrawabelID(m_pLayoutBase.getContext(), (position == m_nRowIndex)?"cx_widgetspinner_delimage" : "tzt_blank"));
						}
						else if(m_nDelImgType ==2)
						{
							delImage.setImageResource(Pub.getDrawabelID(
									m_pLayoutBase.getContext(), "cx_widgetspinner_delimage"));
						}
					}

					// A layout with a second text view needs two-column rows; an empty second
					// column centres the first text.
					if(txtItem2 != null)
					{
						txtItem.setText(pAccountList.get(position)[0]);
						if(pAccountList.get(position)[1].equals("")){
							txtItem.setGravity(Gravity.CENTER);
						}
						txtItem2.setText(pAccountList.get(position)[1]);
					}else {
						// For "A B" the space is at 1, the text becomes "A   B" (length 5), and
						// [0,1) keeps the view's size while [2,5) uses the quote font size, both
						// in Pub.fontColor.
						int startIndex = pAccountList.get(position)[0].indexOf(" ");
						// A space at index 0 or no space (-1) falls through to plain multi-line
						// text.
						if(startIndex>0)
						{
							String str = pAccountList.get(position)[0];
							StringBuilder sb = new StringBuilder(str);
							sb.insert(str.indexOf(" "),"  ");
							SpannableString msp = new SpannableString(sb);
							int fontSize = (int)txtItem.getTextSize();
							msp.setSpan(new AbsoluteSizeSpan(fontSize),0,startIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							msp.setSpan(new AbsoluteSizeSpan(record.getHqFont()),startIndex+1,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							msp.setSpan(new ForegroundColorSpan(Pub.fontColor),0,startIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							msp.setSpan(new ForegroundColorSpan(Pub.fontColor),startIndex+1,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							txtItem.setText(msp);
						}else {
							txtItem.setText(pAccountList.get(position)[0]);
							txtItem.setSingleLine(false);
						}

					}
					// In clear-history mode the last row hides its second text and uses the quote
					// font size.
					if(m_nSelfDeaType == SelfDeaType_ClearHis&&position == pAccountList.size()-1)
					{
						if(txtItem2 != null)
						{
							txtItem2.setVisibility(View.GONE);
							txtItem.setTextSize(record.m_nHqFont);
						}
					}
					layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, m_nLineHeight));
					return layout;
				}


				public Object getItem(int position) {
					return pAccountList.get(position);
				}

				public int getCount() {
					return pAccountList.size();
				}

				public long getItemId(int position) {
					return position;
				}
			};//end simpleAdapter

			
			listview.setAdapter(simpAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
					
					
					int tempIndex = 0;
					// The last row in clear-history mode maps to the sentinel; every other
					// position maps through m_ayRowPos to its source index.
					if(m_nSelfDeaType == SelfDeaType_ClearHis&& position == pAccountList.size()-1)
					{
						tempIndex = SelfDeaType_ClearHis;
					}else {
						tempIndex = m_ayRowPos.get(position);
					}
					m_nSelIndex = tempIndex;
					
					if(pCallBack != null)
					{
						// The two-dimensional array, when present, picks onItemClick; both calls
						// pass the full source array, not the shown list, so deletions never show
						// there.
						if(m_pDwRect !=null)
						{
							pCallBack.onItemClick(m_nAction,m_pDwRect,m_nSelIndex);
						}else {
							pCallBack.onSimpleItemClick(m_nAction,m_pRect,m_nSelIndex);
						}
					}
					dismiss();
				}

			});
			
			
			// Focus, a background drawable and outside touch together let a touch outside the
			// popup dismiss it.
			this.setFocusable(true);
			this.setBackgroundDrawable(new BitmapDrawable());
			// 设置外部可点击
			this.setOutsideTouchable(true);
			// 可触摸
			this.setTouchable(true);
			
			// Applies the flags set after the superclass constructor to the window.
			this.update();
		}

		
		/**
		 * Handles clicks on the row images. "sel" reports the row's position in the source array
		 * without the sentinel mapping. "del" removes the row from the shown list only; the source
		 * arrays passed to callbacks stay unchanged, and rows are reported by their source position.
		 */
		public void doOnImageClick(View view, int position, String strTag)
		{
			if(Pub.IsStringEmpty(strTag))
				return;
			
			// Unlike a row click, "sel" never maps to the sentinel, even for the last row in
			// clear-history mode.
			if("sel".equals(strTag.toLowerCase()))
			{
				if(pCallBack != null)
				{
					if(m_pDwRect !=null)
					{
						pCallBack.onItemClick(m_nAction,m_pDwRect,m_ayRowPos.get(position));
					}else {
						pCallBack.onSimpleItemClick(m_nAction,m_pRect,m_ayRowPos.get(position));
					}
				}
				dismiss();
			}
			else if("add".equals(strTag.toLowerCase())) 
			{
				//增加
			}
			else if("del".equals(strTag.toLowerCase()))
			{
				//删除 
				pAccountList.remove(position);
				// Removing from both lists at the same index keeps them aligned; the int overload
				// removes by index, not by value.
				m_ayRowPos.remove(position);
				// Rebuilding the rows recaptures positions, so later clicks use the shifted
				// indexes.
				simpAdapter.notifyDataSetChanged();
			}
		}
	}

	
	
	/**
	 * nRowIndex is a source index, or the clear-history sentinel on a row click.
	 */
	public interface tztWidgetSpinnerCallback{
		void onItemClick(int nAction, String[][] pList, int nRowIndex);
		
		void onSimpleItemClick(int nAction, String[] pList, int nRowIndex);
	}
	
}
