/*
 * Turns a list of ListViewItem rows into Android list rows for a DragListView, picking one of many
 * row builders by the page type number fixed at construction. Each builder inflates a layout found
 * by name through Pub.getLayoutID, keeps its child views in a holder stored in the row's tag, and
 * copies texts, colors, sizes and icons from mList at the requested position. insert and remove
 * keep mList in step with a stock vector and write that vector to storage after each change. The
 * vector is either TztGGQQUserstock.m_vGGQQUserStock or Rc.m_vUserStock, chosen by page type 10110
 * and config flags. Click listeners on row icons and child rows call back into the owning
 * DragListView and its lauoutbase.
 */
package com.zalravel.android.simple.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zalravel.tool.AsyncImageLoader;
import cn.zalravel.tool.canvas.Graphics;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DragListAdapter extends BaseAdapter
{
	/**
	 * Rows for every builder, indexed by list position. The reference passed in is stored as is,
	 * so insert and remove change the caller's list in place, and getList hands that same list
	 * back.
	 */
	private List<ListViewItem> mList = null;
    /**
     * Fixed at construction. getView uses it to pick the row builder, and insert and remove
     * compare it with 10110 to pick the stock vector.
     */
    private int m_nPageType;
	private LayoutInflater mLockInflater;
	/**
	 * Owning list view. Row click handlers call its deleteItem, zhidingItem, selectItem,
	 * ChangeYuJingItem and dealInfoCenterItem, and reach its lauoutbase to dispatch items.
	 */
	private DragListView listview;
    /**
     * Taken from Rc.GetIns() once, when the adapter is created, and used for line heights, Dip2Pix
     * conversions and font sizes; some builders call Rc.GetIns() directly instead.
     */
    private Rc record = Rc.GetIns();
    /**
     * Per-position icon cache for getInfoCenterMenuListView, one slot per row. The constructor and
     * setList size it to the list length, which drops every cached icon, and it grows on demand
     * when a row index passes its end.
     */
    private Drawable[] pDrawable ;
    /**
     * A new loader is stored here each time an uncached menu icon is requested, so the field only
     * holds the last one created.
     */
    private AsyncImageLoader asyncImageLoader;
    
	/**
	 * The list must be non-null, because the icon cache is sized from mList.size(); a null list
	 * throws NullPointerException before the adapter exists. m_nPageType stays fixed for the
	 * adapter's life.
	 */
	public DragListAdapter(Context context, DragListView mView, List<ListViewItem> list, int nPageType)
	{
		listview = mView;	
		mLockInflater = LayoutInflater.from(context);
		mList = list;
        m_nPageType = nPageType;
        pDrawable = new Drawable[mList.size()];
	}
	/**
	 * Swaps the rows and starts an empty icon cache of the new length, so icons loaded for old
	 * rows are not shown against new ones. It does not call notifyDataSetChanged; the caller must
	 * refresh the list. A null list throws here, as in the constructor.
	 */
	public void setList(List<ListViewItem> list){
		mList = list;
        pDrawable = new Drawable[mList.size()];
	}
	public List<ListViewItem> getList(){
		return mList;
	}
	@Override
	public int getCount()
	{
		// A missing list reads as zero rows, so the list view draws nothing instead of failing.
		return mList != null ? mList.size() : 0 ;
		
	}
	@Override
	public Object getItem(int position)
	{
		// With no list this returns the boxed value 0 rather than a row. With a list, an index
		// outside it throws IndexOutOfBoundsException from List.get.
		return mList != null ? mList.get(position) : 0 ;
	}
	@Override
	public long getItemId(int position)
	{
		// The row position doubles as its id, so ids shift whenever insert or remove move rows.
		return position;
	}
	
	/**
	 * Removes one row and its matching stock entry, then persists the stock vector. The key is
	 * built from the item, so rItem.text1 must be non-null. mList.remove(rItem) drops only the
	 * first element equal to rItem, so duplicate rows lose one copy. Like insert it is
	 * synchronized on the adapter, so the two never interleave on one instance.
	 */
	public synchronized void remove(ListViewItem rItem, int position){
		if(mList == null){
			return;
		}
		// The key is built from text1, text2 and action type. As in insert, text1 is cut at a
		// line break.
		String szCode = rItem.text1;
		// The test is "> 0", so a line break at index 0 leaves text1 whole. For text1 "AB12\r\nXY"
		// the key code is "AB12".
		if (rItem.text1.indexOf("\r\n") > 0) {
			szCode = rItem.text1.substring(0, rItem.text1.indexOf("\r\n"));
		}
		StockStruct stk = new StockStruct(szCode, rItem.text2, rItem.nActionType);
		// All three conditions must hold to use the TztGGQQUserstock vector and its file;
		// otherwise Rc.m_vUserStock is used. insert applies the same test, and the two must stay
		// identical, or a row could be added to one vector and removed from the other.
		if (Rc.cfg.hasGGQQTrade() && (m_nPageType == 10110)
				&& Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()) {
			// The vector entry goes only when ExistLocalSelfStock reports it present, but the row
			// leaves mList either way. A row with no stock entry still disappears from the screen.
			if (TztGGQQUserstock.GetIns().ExistLocalSelfStock(stk)) {
				stk.remove(TztGGQQUserstock.m_vGGQQUserStock);
			}
			mList.remove(rItem);
			// The list refreshes before the write, so the screen already shows the removal while
			// WriteStock saves the vector under TztGGQQUserstock.FILE_GGQQUSERSTOCK.
			notifyDataSetChanged();
			//保存自选股
			TztGGQQUserstock.GetIns().WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK, false);
		} else {
			// Existence is checked through the record instance, while the removal acts on the
			// static Rc.m_vUserStock. The vector is then written with WriteStock and the value 25,
			// as in insert.
			if (record.ExistLocalSelfStock(stk)) {
				stk.remove(Rc.m_vUserStock);
			}
			mList.remove(rItem);
			notifyDataSetChanged();
			//保存自选股
			Rc.GetIns().WriteStock(Rc.m_vUserStock, 25, false);
		}
	}
	/**
	 * Adds a row at position in mList and the same stock at that index of the chosen vector, then
	 * saves the vector. Any exception inside is caught and ignored, for example from a null text1
	 * or a position past the end of mList, so callers get no sign of failure.
	 */
	public synchronized void insert(ListViewItem rItem, int position){
		if(mList == null){
			return;
		}
		try {
			String szCode = rItem.text1;
			// Same cut as in remove, so a stock added here has the key that remove later builds
			// from the same item.
			if (rItem.text1.indexOf("\r\n") > 0) {
				szCode = rItem.text1.substring(0, rItem.text1.indexOf("\r\n"));
			}
			StockStruct stk = new StockStruct(szCode, rItem.text2, rItem.nActionType);
			// Must match the test in remove; see there.
			if (Rc.cfg.hasGGQQTrade() && (m_nPageType == 10110)
					&& Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()) {
				// A position at or past the vector's end appends instead, since
				// Vector.insertElementAt throws for an index above the size. With 3 stocks,
				// position 5 puts the new stock at index 3. mList.add below gets no such clamp.
				if (position >= TztGGQQUserstock.m_vGGQQUserStock.size()){
					TztGGQQUserstock.m_vGGQQUserStock.add(stk);
				} else {
					TztGGQQUserstock.m_vGGQQUserStock.insertElementAt(stk, position);
				}
				// mList receives the row at the caller's index. This call throws for an index
				// above mList.size(), and the catch below swallows that.
				mList.add(position, rItem);
				notifyDataSetChanged();
				//保存自选股
				Rc.GetIns().WriteStock(TztGGQQUserstock.m_vGGQQUserStock, TztGGQQUserstock.FILE_GGQQUSERSTOCK, false);
			} else {
				// Same append rule for Rc.m_vUserStock as above.
				if (position >= Rc.m_vUserStock.size()){
					Rc.m_vUserStock.add(stk);
				} else {
					Rc.m_vUserStock.insertElementAt(stk, position);
				}
				mList.add(position, rItem);
				notifyDataSetChanged();
				//保存自选股
				Rc.GetIns().WriteStock(Rc.m_vUserStock, 25, false);
			}
		}
		catch (Exception e) {
		}
	}
	/**
	 * Prepares a title that may contain the "■" marker; text without the marker comes back
	 * unchanged. With the marker, for QuanShangID 1602 the first character is dropped, and for
	 * every other ID it is covered by an ImageSpan of the drawable "tzt_infolist_point". Example:
	 * "■News" becomes "News" under 1602; under other IDs it keeps five characters and the first is
	 * drawn as the image.
	 */
	public SpannableString TiHuanTuPian(String szValue) {
		SpannableString spString = new SpannableString(szValue);
		String szValue1 = szValue;
		// This branch returns in both cases, so the image lookup below is never reached for ID
		// 1602.
		if (Rc.cfg.QuanShangID == 1602)
		{
			if (szValue1.indexOf("■") >= 0) {
				return new SpannableString(szValue1.substring(1, szValue1.length()));
			} else {
				return spString;
			}
		}
		if (szValue1.indexOf("■") >= 0) {
			String szFilePath = "tzt_infolist_point";
			// Resource ids are looked up by name at run time. A missing drawable gives an id of 0
			// or less, and the plain string is returned.
			int id = Pub.getDrawabelID(mLockInflater.getContext(), szFilePath);
			if (id <= 0)
				return spString;
			ImageSpan imgSpan = new ImageSpan(mLockInflater.getContext(), id);
			spString = new SpannableString(szValue1);
			// The span covers index 0 to 1, the first character. INCLUSIVE_EXCLUSIVE lets text
			// inserted at its start take the span, but not text inserted after it.
			spString.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return spString;
	}
	
	/**
	 * Stripes rows only when the two table colors differ: an even index gets TableRowBgColor0 and
	 * an odd one TableRowBgColor1, so index 3 gets color 1. When the colors are equal the
	 * background is left untouched.
	 */
	public void setListViewItemBg(View view, int index){
		if(Pub.TableRowBgColor0!=Pub.TableRowBgColor1){
			if(index%2==0){
				view.setBackgroundColor(Pub.TableRowBgColor0);
			}else{
				view.setBackgroundColor(Pub.TableRowBgColor1);
			}
		}
	}
	
	//获取界面：按页面类型选择列表项布局
	@Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Each listed page type returns from its own builder, and any type not listed falls
        // through to getCommonHqMenu. getViewTypeCount is not overridden, so the list treats all
        // rows as one type and may hand any earlier row back as convertView. Each builder casts
        // the tag to its own holder class, so the builder chosen for one adapter must not change
        // while rows exist (for example the 1012/1218 show type or the 1024 trend flag).
        switch (m_nPageType)
        {
            case 1024:
            	// When the landscape trend volume-rectangle flag is set, page 1024 uses the
            	// progress-bar row; otherwise it uses the plain two-column row.
            	if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeMShowVolRectangle()) {
            		return getGeneralMinPriceView(position, convertView, parent);
            	}
                return getMinPriceView(position, convertView, parent);
            case 1025:
                return getFinanceView(position, convertView, parent);
            case 1000:
            case 1006:
            case 1061:
            case 1062:
            case 1115:
            case 1287:
            case 1288:
            case 1289:
            case 1290:
            case 1291:
            case 1292:
            case 1293:
            case 1900:
            case 1905:
            case 1906:
            case 1907:
            case 2101:
            case 2102:
            case 2129:
            case 2134:
            case 2500:
            case 2536:
            case 2600:
            case 2601:
            case 2620:
            case 2650:
            case 2672:
            case 3011:
            case 3515:
            case 4000:
            case 4019:
            case 4045:
            case 4046:
            case 4047:
            case 4048:
            case 4072:
            case 4073:
            case 4089:
            case 4201:
            case 4220:
            case 4233:
            case 4240:
            case 4251:
            case 4351:
            case 4363:
            case 4454:
            case 4479:
            case 4551:
            case 4711:
            case 4731:
            case 4751:
            case 4771:
            case 4792:
            case 4800:
            case 4891:
            case 4911:
            case 4912:
            case 20001:
               	return getGridListInfoListView(position, convertView, parent);
            case 1150:
                return getInfoCenterMenuListView(position, convertView, parent);
            case 1022:
            case 1151:
            case 1154:
            case 1155:
            case 1511:
            case 1529:
            case 1530:
            case 1537:
            case 1542:
            case 1550:
            case 1551:
            case 1552:
            case 1553:
            case 1554:
            case 1555:
            case 1556:
            case 1557:
            case 1558:
            case 1559:
            case 1560:
            case 1561:
            case 1562:
            case 1563:
            case 1944:
                return getInfoCenterInfoListView(position, convertView, parent);
            case 1013:
            case 1021:
            case 1210:
            case 1214:
            case 1215:
            case 1216:
            case 1217:
            case 1219:
            case 1528:
            case 1903:
                return getInformationView(position, convertView, parent);
            case 1012:
            case 1218:
                // These two page types follow the page data's show type at bind time: 0 gives the
                // info-center list row, and anything else gives the single-text information row.
                if (listview.lauoutbase.pageData.m_nShowType == 0) {
                    return getInfoCenterInfoListView(position, convertView, parent);
                }
                return getInformationView(position, convertView, parent);
            case 1014:
                return getKeyIndexLayoutView(position, convertView, parent);
            case 1002:
            case 1251:
                // These page types have separate phone and pad layouts, chosen by Rc.cfg.IsPhone.
                if (Rc.cfg.IsPhone) {
                    return getPhoneQuoteView(position, convertView, parent);
                }
                return getPadQuoteView(position, convertView, parent);
            case 1004:
            case 1236:
            case 1237:
            case 1238:
            case 1239:
            case 1240:
            case 1241:
            case 1242:
                return getKLineQuota(position, convertView, parent);
            case 1016:
                return getWuDangView(position, convertView, parent);
            case 1068:
                return getDgscYYBListView(position, convertView, parent);
            case 1020:
            case 1249:
                return getDetailView(position, convertView, parent);
            case 1284:
                return getQueryPeriodOfValidityView(position, convertView, parent);
            case 1516:
                return getLocalUserStock(position, convertView, parent);
            case 1518:
            case 2118:
                // The tests run in order and the first match wins. ID 4100 is checked before the
                // general-edition flag, and that flag before the other ID lists. So a general
                // edition with ID 2500 gets the multi-select row, not the row listed for 2500. IDs
                // in no list use getLocalUserStockView.
                if (Rc.cfg.QuanShangID == 4100){
                	return getLocalUserStockZhidingOperZhongtouView(position, convertView, parent);
                } else if (Rc.cfg.pPageAttrSet.bIsGeneralEdition() || Rc.cfg.QuanShangID == 3600 || Rc.cfg.QuanShangID == 3800
                        || Rc.cfg.QuanShangID == 3700){
                    return getLocalUserStockMultiContainsZhidingOperView(position, convertView, parent);
                } else if (Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2500
                		|| Rc.cfg.QuanShangID == 1202 || Rc.cfg.QuanShangID == 2103){
                	return getLocalUserStockContainsZhidingOperView(position, convertView, parent);
                } else if (Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 2400 || Rc.cfg.QuanShangID == 3400
                		|| Rc.cfg.QuanShangID == 3500 || Rc.cfg.QuanShangID == 4000){
                	return gethtscStyleLocalUserStockView(position, convertView, parent);
                } else if (Rc.cfg.QuanShangID == 1400){
                	return getgzscStyleLocalUserStockView(position, convertView, parent);
                }
                return getLocalUserStockView(position, convertView, parent);
            case 1538:
            case 1539:
            	return getSingleTextView(position, convertView, parent);
            case 1965:
                return getCGListInfoListView(position, convertView, parent);
            case 2008:
                return getCheckLinkView(position, convertView, parent);
            case 2115:
            case 4024:
            case 4042:
            case 17996:
                return getStockDetailView(position, convertView, parent);
            // 10110 is also the page type that routes insert and remove to the TztGGQQUserstock
            // vector.
            case 10110:
				return getGGQQLocalUserStockMultiContainsZhidingOperView(position, convertView, parent);
            case 17649:
                return getGgqqMoneyInfoView(position, convertView, parent);
            case 50524:
            	return getLocalUserStockViewHtscCft(position, convertView, parent);
            default:
                break;
        }
        return getCommonHqMenu(position, convertView, parent);
    }

	/**
	 * Builds a user-stock row with delete, move, alarm and move-to-top icons, sized to
	 * record.getLineHeight(). Listeners are attached only when the row is first inflated; they
	 * call listview methods without a position, so a reused row keeps the same listeners.
	 */
	private View getgzscStyleLocalUserStockView(final int position, View convertView, ViewGroup parent) {
		ViewLocalUserStockHolder holder;
		// Inflation and child lookups happen only for a new row. A recycled row reuses the holder
		// stored in its tag, which spares findViewById calls on every bind.
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items_gzsc"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.getLineHeight()));
			holder = new ViewLocalUserStockHolder();
			holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_del_userstock_icon"));
			// The delete icon passes no row index; DragListView.deleteItem is called without one.
			holder.col0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == null) {
						return;
					}
					listview.deleteItem();
				}
			});
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text2"));
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_move_userstock_icon"));
			holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_alarm_userstock_icon"));
			holder.col3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {			
				}
			});
			holder.col5 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_entop_userstock_icon"));
			// The move-to-top icon likewise calls zhidingItem with no index.
			holder.col5.setOnClickListener(new OnClickListener() {          
				@Override 
				public void onClick(View v) {       
					if (v == null) {
						return;
					}
					listview.zhidingItem();  
				}                
			});		
			convertView.setTag(holder);
		} else {
			holder = (ViewLocalUserStockHolder) convertView.getTag();
		}
		// A position outside mList leaves the row as it was last bound and returns it unchanged,
		// instead of throwing.
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			// Each icon gets nWidth5 as both minimum and maximum width, which fixes it at that
			// size; the two text columns share nWidth3.
			holder.col0.setMinimumWidth(lv.nWidth5);
			holder.col0.setMaxWidth(lv.nWidth5);
			holder.col1.setText((lv.text1).trim());
			holder.col1.setWidth(lv.nWidth3);
			holder.col2.setText((lv.text2).trim());
			holder.col2.setWidth(lv.nWidth3);
			holder.col4.setMinimumWidth(lv.nWidth5);
			holder.col4.setMaxWidth(lv.nWidth5);
			holder.col3.setMinimumWidth(lv.nWidth5);
			holder.col3.setMaxWidth(lv.nWidth5);
			holder.col5.setMinimumWidth(lv.nWidth5);
			holder.col5.setMaxWidth(lv.nWidth5);
		}
		return convertView;
	}

	/**
	 * Builds the price row for page 1516: name, code, latest price, change and one more value,
	 * with colors 3 to 5 on the three numeric columns. It has no position guard, so a position
	 * outside mList throws from mList.get.
	 */
	private View getLocalUserStock(int position, View convertView, ViewGroup parent) {
		GjHqPaiMingInfoHolder holder = null;
		View v = null;
		if (convertView == null) {
			holder	= new GjHqPaiMingInfoHolder();
			v = LayoutInflater.from(mLockInflater.getContext()).inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_htscstyle_listitem_selfstock"), null);
			// The row height comes from Rc.getTitleHeight(), not the line height the other
			// user-stock rows use.
			v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Rc.getTitleHeight()));
			holder.tztStockCodeHKImage = (TextView) v.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztStockCodeNameImage"));
			holder.tztStockCodeName = (TextView) v.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztStockCodeName"));
			holder.tztStockCode = (TextView) v.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztSotckCode"));
			holder.tztZuixinPrice = (TextView) v.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztCodePrice"));
			holder.tztUpPrice = (TextView) v.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztCodeUpPrice"));
			holder.tztTextWillchange = (TextView) v.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztTextWillchange"));
			v.setTag(holder);
		} else {
			holder = (GjHqPaiMingInfoHolder) convertView.getTag();
			v = convertView;
		}
		int hkimage = mList.get(position).imagersid;
		// A positive imagersid only makes the marker view visible; the value itself is not applied
		// as an image.
		holder.tztStockCodeHKImage.setVisibility(hkimage > 0 ? View.VISIBLE : View.GONE);
		holder.tztStockCodeName.setText(mList.get(position).text1);
		holder.tztStockCode.setText(mList.get(position).text2);
		holder.tztZuixinPrice.setText(mList.get(position).text3);
		holder.tztUpPrice.setText(mList.get(position).text4);
		holder.tztTextWillchange.setText(mList.get(position).text5);

		holder.tztZuixinPrice.setTextColor(mList.get(position).color3);
		holder.tztUpPrice.setTextColor(mList.get(position).color4);
		holder.tztTextWillchange.setTextColor(mList.get(position).color5);

		return v;
	}

	/**
	 * Three centered text columns, with widths and colors taken per column from the item and one
	 * shared font size.
	 */
	private View getCGListInfoListView(int position, View convertView, ViewGroup parent) {
		ViewQueryPeriodHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_querychaogendetail_items"), null);
			holder = new ViewQueryPeriodHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_querytext"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_querytext2"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_querytext3"));
			convertView.setTag(holder);
		} else {
			holder = (ViewQueryPeriodHolder) convertView.getTag();
		}

		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);
			holder.col1.setGravity(Gravity.CENTER);

			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
			holder.col2.setGravity(Gravity.CENTER);

			holder.col3.setText(lv.text3);
			holder.col3.setTextSize(lv.sFontSize);
			holder.col3.setTextColor(lv.color3);
			holder.col3.setWidth(lv.nWidth3);
			holder.col3.setGravity(Gravity.CENTER);
		}
		return convertView;
	}

	/**
	 * Shows text3, text4 and text5 trimmed, not text1 or text2, so those three fields must be
	 * non-null.
	 */
	public View getDgscYYBListView(int position, View convertView, ViewGroup parent) {
		ViewQueryPeriodHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_dgscyyb_listview_items"), null);
			holder = new ViewQueryPeriodHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_querytext"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_querytext2"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_querytext3"));
			convertView.setTag(holder);
		} else {
			holder = (ViewQueryPeriodHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			final ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text3.trim());
			holder.col1.setTextSize(lv.sFontSize);
			holder.col2.setText(lv.text4.trim());
			holder.col2.setTextSize(lv.sFontSize);
			holder.col3.setText(lv.text5.trim());
			holder.col3.setTextSize(lv.sFontSize);

			// The click listener is replaced on every bind and captures the item bound now. A
			// recycled row therefore reports its current item to dealListViewClick, not the one it
			// first showed.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view == null) {
						return;
					}
					listview.lauoutbase.dealListViewClick(lv);
				}
			});
		}
		return convertView;
	}

	/**
	 * Builds a user-stock row whose first icon is a multi-select toggle or, when the layout has no
	 * such view, a delete icon. The row also carries move-to-top, alert and HK-flag views.
	 */
	public View getLocalUserStockMultiContainsZhidingOperView(final int position, View convertView, ViewGroup parent) {
		ViewLocalUserStockHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items_containszhiding"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)));
			holder = new ViewLocalUserStockHolder();
			holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_multi_userstock_icon"));
			if (holder.col0 != null) {
				holder.col0.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (view == null) {
							return;
						}
						// The row position is read from the icon's tag, which the bind step below
						// rewrites on every call, so a recycled row toggles the item it currently
						// shows.
						int nPos = (Integer) view.getTag();
						// The icon is set from the opposite of the item's bShow, and bShow itself
						// is not changed here. notifyDataSetChanged then rebinds the row, which
						// sets the icon again from bShow as it stands after selectItem.
						boolean bShow = !mList.get(nPos).bShow;
						String szIconName = bShow ? "tzt_gjsc_querymultistock_on" : "tzt_gjsc_querymultistock";
						int id = Pub.getDrawabelID(mLockInflater.getContext(), szIconName);

						listview.selectItem();
						((ImageView) view).setImageResource(id);
						notifyDataSetChanged();
					}
				});
			} else {
				holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_del_userstock_icon"));
				if (holder.col0 != null) {
					holder.col0.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v == null) {
								return;
							}
							listview.deleteItem();
						}
					});
				}
			}

			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text2"));
			holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
				"tzt_zhiding_userstock_icon"));
			
			holder.col3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == null) {
						return;
					}
					listview.zhidingItem();
				}
			});
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_yujing_icon"));
			// The alert icon is optional in this layout; without it no listener is set.
			if(holder.col4 != null){
				holder.col4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {	
						if (v == null) {
							return;
						}
						listview.ChangeYuJingItem();
					}
				});	
			}
			// The HK-flag view may be absent, so the bind step checks it for null.
			holder.col5 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_hkflag_icon"));
			convertView.setTag(holder);
		} else {
			holder = (ViewLocalUserStockHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			// A row height is applied only when the item gives a positive one; otherwise the
			// height set at inflation stands.
			if (lv.nHeight > 0) {
				convertView.setMinimumHeight(lv.nHeight);
			}
			boolean bShow = mList.get(position).bShow;
			String szIconName = bShow ? "tzt_gjsc_querymultistock_on" : "tzt_gjsc_querymultistock";
			int id = Pub.getDrawabelID(mLockInflater.getContext(), szIconName);
			holder.col0.setImageResource(id);
			// The multi-select click handler reads this position back, so it must be rewritten on
			// every bind, not only at inflation.
			holder.col0.setTag(position);
			holder.col1.setText((lv.text1).trim());
			holder.col2.setText((lv.text2).trim());
			// nActionType is parsed as a number and tested with TztStockType.IsHKStockType; the
			// flag is made visible only when that test passes.
			if (holder.col5 != null && TztStockType.IsHKStockType(Pub.parseInt(lv.nActionType))) {
				holder.col5.setVisibility(View.VISIBLE);
			}			
		}
		return convertView;
	}

	/**
	 * Builds a user-stock row with a delete icon and a move-to-top icon for one set of QuanShangID
	 * values on pages 1518/2118. It sets no column widths.
	 */
	public View getLocalUserStockContainsZhidingOperView(int position, View convertView, ViewGroup parent) {
		ViewLocalUserStockHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items_containszhiding"), null);
			// The row height is record.m_nLineHeight passed through Dip2Pix.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)));
			holder = new ViewLocalUserStockHolder();
			holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_del_userstock_icon"));
			holder.col0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view == null) {
						return;
					}
					listview.deleteItem();
				}
			});
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text2"));
			holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_zhiding_userstock_icon"));
			holder.col3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == null) {
						return;
				}
				listview.zhidingItem();
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewLocalUserStockHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			if (lv.nHeight > 0) {
				convertView.setMinimumHeight(lv.nHeight);
			}

			holder.col1.setText(lv.text1.trim());
			holder.col2.setText(lv.text2.trim());
		}
		return convertView;
	}
	
	/**
	 * Same delete-and-move row as getLocalUserStockView, but from the htsccft layout with the
	 * height from record.getLineHeight(), and with no font or color changes.
	 */
	public View gethtscStyleLocalUserStockView(int position, View convertView, ViewGroup parent) {
		ViewLocalUserStockHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items_htsccft"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.getLineHeight()));
			holder = new ViewLocalUserStockHolder();
			holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_del_userstock_icon"));
			holder.col0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view == null) {
						return;
					}
					listview.deleteItem();
				}
			});
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text2"));
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_move_userstock_icon"));
			convertView.setTag(holder);
		} else {
			holder = (ViewLocalUserStockHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			holder.col0.setMinimumWidth(lv.nWidth5);
			holder.col0.setMaxWidth(lv.nWidth5);
			holder.col1.setText((lv.text1).trim());
			holder.col1.setWidth(lv.nWidth3);
			holder.col2.setText((lv.text2).trim());
			holder.col2.setWidth(lv.nWidth3);
			holder.col4.setMinimumWidth(lv.nWidth5);
			holder.col4.setMaxWidth(lv.nWidth5);
		}
		return convertView;
	}

	/**
	 * Default user-stock row with a delete icon and a move icon. Both texts use color1 and the
	 * item's font size.
	 */
	public View getLocalUserStockView(int position, View convertView, ViewGroup parent) {
		ViewLocalUserStockHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items"), null);
			holder = new ViewLocalUserStockHolder();
			holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_del_userstock_icon"));
			holder.col0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view == null) {
						return;
					}
					listview.deleteItem();
				}
			});
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text2"));
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_move_userstock_icon"));
			convertView.setTag(holder);
		} else {
			holder = (ViewLocalUserStockHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			if (lv.nHeight > 0) {
				convertView.setMinimumHeight(lv.nHeight);
			}
			holder.col0.setMinimumWidth(lv.nWidth5);
			holder.col0.setMaxWidth(lv.nWidth5);
			holder.col1.setText(lv.text1.trim());
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setWidth(lv.nWidth3);
			holder.col1.setTextColor(lv.color1);
			holder.col2.setText(lv.text2.trim());
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setWidth(lv.nWidth3);
			holder.col2.setTextColor(lv.color1);
			holder.col4.setMinimumWidth(lv.nWidth5);
			holder.col4.setMaxWidth(lv.nWidth5);
			// Only non-negative values are applied. Java ints for colors whose alpha byte is 0x80
			// or above are negative (0xFF000000 is -16777216), so such colors leave the background
			// unchanged.
			if (lv.text1bgcolor >= 0) {
				convertView.setBackgroundColor(lv.text1bgcolor);
			}
		}
		return convertView;
	}

	/**
	 * Row for page 50524. The delete icon is hidden, the name is two units above the main font and
	 * the second text two below, so with m_nMainFont 16 the sizes are 18 and 14.
	 */
	public View getLocalUserStockViewHtscCft(int position, View convertView, ViewGroup parent) {
		ViewLocalUserStockHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items_htsccft"), null);
			holder = new ViewLocalUserStockHolder();
			holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_del_userstock_icon"));
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text2"));
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_move_userstock_icon"));
			convertView.setTag(holder);
		} else {
			holder = (ViewLocalUserStockHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			if (lv.nHeight > 0) {
				convertView.setMinimumHeight(lv.nHeight);
			}
			holder.col0.setVisibility(View.GONE);
			String text1 = lv.text1;
			holder.col1.setText(text1);
			holder.col1.setTextSize(record.m_nMainFont + 2);
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(record.m_nMainFont - 2);
			// The cast requires the move icon's parent in this layout to be a LinearLayout; any
			// other parent throws ClassCastException. The icon gets a 10 dp right margin and
			// centered gravity on every bind.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.col4.getLayoutParams();
			params.rightMargin = record.Dip2Pix(10);
			params.gravity = Gravity.CENTER;
			holder.col4.setLayoutParams(params);
		}
		return convertView;
	}
	
	/**
	 * Page 10110 version of the multi-select row with its own layout. Unlike the other
	 * multi-select row, it sets no HK flag.
	 */
	public View getGGQQLocalUserStockMultiContainsZhidingOperView(final int position, View convertView,
			ViewGroup parent) {
		ViewLocalUserStockHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_ggqquserstock_listview_items_containszhiding"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)));
			holder = new ViewLocalUserStockHolder();
			holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_multi_userstock_icon"));
			if (holder.col0 != null) {
				holder.col0.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (view == null) {
							return;
						}
						// The row index here is the position captured when this row view was
						// inflated, because the listener is created only then. The other
						// multi-select row reads the index from the icon's tag instead.
						boolean bShow = !mList.get(position).bShow;
						String szIconName = bShow ? "tzt_gjsc_querymultistock_on" : "tzt_gjsc_querymultistock";
						int id = Pub.getDrawabelID(mLockInflater.getContext(), szIconName);

						listview.selectItem();
						((ImageView) view).setImageResource(id);
						notifyDataSetChanged();
					}
				});
			} else {
				holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_del_userstock_icon"));
				if (holder.col0 != null) {
					holder.col0.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v == null) {
								return;
							}
							listview.deleteItem();
						}
					});
				}
			}
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_userstock_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_userstock_text2"));
			holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_zhiding_userstock_icon"));
			holder.col3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == null) {
						return;
					}
					listview.zhidingItem();
				}
			});
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_yujing_icon"));
			// This layout must contain the alert icon, since its listener is set without a null
			// check.
			holder.col4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view == null) return;
					listview.ChangeYuJingItem();
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewLocalUserStockHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			if (lv.nHeight > 0) {
				convertView.setMinimumHeight(lv.nHeight);
			}
			boolean bShow = mList.get(position).bShow;
			String szIconName = bShow ? "tzt_gjsc_querymultistock_on" : "tzt_gjsc_querymultistock";
			int id = Pub.getDrawabelID(mLockInflater.getContext(), szIconName);
			holder.col0.setImageResource(id);
			holder.col1.setText((lv.text1).trim());
			holder.col2.setText((lv.text2).trim());
		}
		return convertView;
	}

	/**
	 * Three text columns with per-column widths and colors; only the middle one is centered.
	 */
	public View getQueryPeriodOfValidityView(int position, View convertView, ViewGroup parent) {
		ViewQueryPeriodHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_queryperiodvalidity_items"), null);
			holder = new ViewQueryPeriodHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_querytext"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_querytext2"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_querytext3"));
			convertView.setTag(holder);
		} else {
			holder = (ViewQueryPeriodHolder) convertView.getTag();
		}

		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);

			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
			holder.col2.setGravity(Gravity.CENTER);

			holder.col3.setText(lv.text3);
			holder.col3.setTextSize(lv.sFontSize);
			holder.col3.setTextColor(lv.color3);
			holder.col3.setWidth(lv.nWidth3);
		}
		return convertView;
	}

	/**
	 * Multi-select row chosen for QuanShangID 4100, on the shared containszhiding layout. As in
	 * the 10110 version, the multi-select click uses the position captured at inflation.
	 */
	public View getLocalUserStockZhidingOperZhongtouView(final int position, View convertView, ViewGroup parent) {
		ViewLocalUserStockHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items_containszhiding"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)));
			holder = new ViewLocalUserStockHolder();
			holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_multi_userstock_icon"));
			if (holder.col0 != null) {
				holder.col0.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (view == null) {
							return;
						}
						boolean bShow = !mList.get(position).bShow;
						String szIconName = bShow ? "tzt_gjsc_querymultistock_on" : "tzt_gjsc_querymultistock";
						int id = Pub.getDrawabelID(mLockInflater.getContext(), szIconName);

						listview.selectItem();
						((ImageView) view).setImageResource(id);
						notifyDataSetChanged();
					}
				});
			} else {
				holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_del_userstock_icon"));
				if (holder.col0 != null) {
					holder.col0.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v == null) {
								return;
							}
							listview.deleteItem();
						}
					});
				}
			}
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_userstock_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_userstock_text2"));
			holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_zhiding_userstock_icon"));
			holder.col3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == null) {
						return;
					}
					listview.zhidingItem();
				}
			});
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_yujing_icon"));
			holder.col4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view == null)
						return;
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewLocalUserStockHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			if (lv.nHeight > 0) {
				convertView.setMinimumHeight(lv.nHeight);
			}
			boolean bShow = mList.get(position).bShow;
			String szIconName = bShow ? "tzt_gjsc_querymultistock_on" : "tzt_gjsc_querymultistock";
			int id = Pub.getDrawabelID(mLockInflater.getContext(), szIconName);
			holder.col0.setImageResource(id);
			holder.col1.setText((lv.text1).trim());
			holder.col2.setText((lv.text2).trim());
		}
		return convertView;
	}

	/**
	 * Name and value row. setMinimumHeight is applied even when nHeight is 0, which simply sets no
	 * minimum.
	 */
	public View getGgqqMoneyInfoView(int position, View convertView, ViewGroup parent) {
		ViewQueryPeriodHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_ggqq_moneyinfo_listview_items"), null);
			holder = new ViewQueryPeriodHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_name"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_value"));
			convertView.setTag(holder);
		} else {
			holder = (ViewQueryPeriodHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text1);
			holder.col2.setText(lv.text2);
			convertView.setMinimumHeight(lv.nHeight);
		}
		return convertView;
	}

	/**
	 * Builds rows for page 1016 from the detail layout. col1 always shows text3, while col2 and
	 * col3 show text4 and text5 only when at least one of them is non-empty. The middle row is
	 * drawn as a colored band, and rows whose height equals Dip2Pix(1) become thin dividers.
	 */
	public View getWuDangView(int position, View convertView, ViewGroup parent) {
		ViewDetailHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_detail_listview_items"), null);
			holder = new ViewDetailHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_time_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_price_text2"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_volume_text3"));
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_updowmarrow_image"));
			convertView.setTag(holder);
		} else {
			holder = (ViewDetailHolder) convertView.getTag();
		}

		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text3);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color3);
			holder.col1.setWidth(lv.nWidth3);

			if (!Pub.IsStringEmpty(lv.text4) || !Pub.IsStringEmpty(lv.text5)) {
				// The middle row comes from integer division, so position 5 is the band for both
				// 11 and 10 rows. The band's two value columns get empty text on color4 and color5
				// backgrounds, while col1 keeps text3 on a color3 background.
				if (position == mList.size() / 2) {
					holder.col1.setBackgroundColor(lv.color3);
					holder.col1.setHeight(lv.nHeight);
					holder.col1.setVisibility(View.VISIBLE);
					holder.col1.setWidth(lv.nWidth3);

					holder.col2.setText("");
					holder.col2.setTextSize(lv.sFontSize);
					holder.col2.setBackgroundColor(lv.color4);
					holder.col2.setGravity(Gravity.LEFT);
					holder.col2.setVisibility(View.VISIBLE);
					holder.col2.setWidth(lv.nWidth4);
					holder.col2.setHeight(lv.nHeight);

					holder.col3.setVisibility(View.VISIBLE);
					holder.col3.setText("");

					holder.col3.setTextSize(lv.sFontSize);
					holder.col3.setBackgroundColor(lv.color5);
					holder.col3.setGravity(Gravity.RIGHT);
					holder.col3.setWidth(lv.nWidth5);
					holder.col3.setHeight(lv.nHeight);
				} else {
					holder.col1.setBackgroundColor(lv.color1);
					holder.col1.setHeight(lv.nHeight);
					holder.col1.setVisibility(View.VISIBLE);

					holder.col2.setText(lv.text4);
					holder.col2.setTextSize(lv.sFontSize);
					holder.col2.setHeight(lv.nHeight);
					holder.col2.setTextColor(lv.color4);
					holder.col2.setBackgroundColor(Color.TRANSPARENT);

					holder.col3.setBackgroundColor(lv.color1);
					holder.col3.setHeight(lv.nHeight);

					holder.col2.setGravity(Gravity.LEFT);
					holder.col2.setVisibility(View.VISIBLE);
					holder.col2.setWidth(lv.nWidth4);
					holder.col3.setVisibility(View.VISIBLE);
					holder.col3.setText(lv.text5);

					holder.col3.setTextSize(lv.sFontSize);
					holder.col3.setTextColor(lv.color5);
					holder.col3.setBackgroundColor(lv.color1);
					holder.col3.setGravity(Gravity.RIGHT);
					holder.col3.setWidth(lv.nWidth5);
				}
				// The arrow image is hidden on rows that show values.
				holder.col4.setVisibility(View.GONE);
			} else {
				holder.col2.setVisibility(View.GONE);
				holder.col3.setVisibility(View.GONE);
			}
			// An item height equal to Dip2Pix(1) marks a divider. All three text columns are
			// hidden and one pixel of padding stays above and below, so the row background forms
			// the line.
			if (lv.nHeight == record.Dip2Pix(1)) {
				holder.col1.setVisibility(View.GONE);
				holder.col2.setVisibility(View.GONE);
				holder.col3.setVisibility(View.GONE);
				convertView.setPadding(0, 1, 0, 1);
			}
			if (lv.nHeight > 0) {
				holder.col1.setMinHeight(lv.nHeight);
			}
			// The whole row takes color1 last, after any column backgrounds.
			convertView.setBackgroundColor(lv.color1);
		}
		return convertView;
	}

	/**
	 * Time, price and volume row for pages 1020 and 1249. col1 always shows text3, and col2 and
	 * col3 show text4 and text5 unless both are empty.
	 */
	public View getDetailView(int position, View convertView, ViewGroup parent) {
		ViewDetailHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_detail_listview_items"), null);
			holder = new ViewDetailHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_time_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_price_text2"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_volume_text3"));
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_updowmarrow_image"));
			convertView.setTag(holder);
		} else {
			holder = (ViewDetailHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text3);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color3);
			holder.col1.setWidth(lv.nWidth3);

			if (Pub.IsStringEmpty(lv.text4) && Pub.IsStringEmpty(lv.text5)) {
				holder.col2.setVisibility(View.GONE);
				holder.col3.setVisibility(View.GONE);
			} else {
				holder.col2.setText(lv.text4);
				holder.col2.setTextSize(lv.sFontSize);
				holder.col2.setTextColor(lv.color4);
				holder.col2.setGravity(Gravity.LEFT);
				holder.col2.setVisibility(View.VISIBLE);
				holder.col2.setWidth(lv.nWidth4);
				holder.col3.setVisibility(View.VISIBLE);
				holder.col3.setText(lv.text5);

				holder.col3.setTextSize(lv.sFontSize);
				holder.col3.setTextColor(lv.color5);
				holder.col3.setWidth(lv.nWidth5);
				// The arrow image is set only for a positive resource id.
				if(lv.imagersid > 0){
					holder.col4.setImageResource(lv.imagersid);
				}
			}
			if (lv.nHeight > 0) {
				holder.col1.setMinHeight(lv.nHeight);
			}
		}
		return convertView;
	}

	/**
	 * Two-column row for page 1024, with text3 on the left and text5 on the right. One
	 * LayoutParams with weight 1 goes to both columns, so they split the width equally.
	 */
	public View getMinPriceView(int position, View convertView, ViewGroup parent) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		ViewDetailHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_detail_listview_items"), null);
			holder = new ViewDetailHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_time_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_price_text2"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_volume_text3"));
			holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_updowmarrow_image"));

			convertView.setTag(holder);
		} else {
			holder = (ViewDetailHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text3);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color3);
			holder.col1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			holder.col1.setLayoutParams(params);
			holder.col1.setPadding(record.Dip2Pix(10), 0, 0, 0);

			// Without text5, only the left column shows.
			if (Pub.IsStringEmpty(lv.text5)) {
				holder.col2.setVisibility(View.GONE);
				holder.col3.setVisibility(View.GONE);
			} else {
				holder.col2.setVisibility(View.VISIBLE);

				holder.col3.setText(lv.text5);
				holder.col3.setTextSize(lv.sFontSize);
				holder.col3.setTextColor(lv.color5);
				holder.col3.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				holder.col3.setLayoutParams(params);
				holder.col3.setPadding(0, 0, record.Dip2Pix(10), 0);
				holder.col3.setVisibility(View.VISIBLE);
			}
			if (lv.nHeight > 0) {
				holder.col1.setMinHeight(lv.nHeight);
			}
			// The arrow is hidden on every bound row.
			holder.col4.setVisibility(View.GONE);
		}
		return convertView;
    }
    
	/**
	 * Landscape version for page 1024: a price, a volume bar and a formatted volume, or a single
	 * label row. Rows with a non-empty text6 show only text3 in the separate label view. All other
	 * rows hide that view and show the three data columns.
	 */
	public View getGeneralMinPriceView(int position, View convertView, ViewGroup parent) {
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight = 1.0f;
		ViewDMinPriceHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_trend_landscapeminprice"), null);
			holder = new ViewDMinPriceHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_price_text"));
			holder.col2  = (ProgressBar) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_vol_progressbar"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_volume_text"));
			holder.col4 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_null_text"));
			convertView.setTag(holder);
		} else {
			holder = (ViewDMinPriceHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			String szInfo = lv.text3;
			if (!Pub.IsStringEmpty(lv.text6)) {
				holder.col4.setText(lv.text3);
				holder.col4.setTextSize(lv.sFontSize);
				holder.col4.setTextColor(lv.color3);	
				holder.col4.setVisibility(View.VISIBLE);
				holder.col1.setVisibility(View.GONE);
				holder.col2.setVisibility(View.GONE);
				holder.col3.setVisibility(View.GONE);
            } else {
	            holder.col1.setText(lv.text3);
	            holder.col1.setTextSize(lv.sFontSize);
	            holder.col1.setTextColor(lv.color3);
	            holder.col1.setWidth(lv.nWidth3);
	            // The maximum is set before the progress because ProgressBar clamps progress to
	            // its current maximum. With text7 "1000" and text5 "250" the bar is a quarter
	            // full.
	            holder.col2.setMax(Pub.parseInt(lv.text7));
	            holder.col2.setProgress(Pub.parseInt(lv.text5));
	            long lData = Pub.parseLong(lv.text5);
	            // A negative volume is shown as its raw text; otherwise GetFormatStringByUnit
	            // formats it with the arguments 0, 2 and false.
	            if (lData < 0) {
					holder.col3.setText(lv.text5);
				} else {
					holder.col3.setText(Pub.GetFormatStringByUnit(lData, 0, 2,
								false));
				}

				holder.col3.setTextSize(lv.sFontSize);
	            holder.col3.setTextColor(lv.color5);
	            holder.col3.setWidth(lv.nWidth5);
	            holder.col4.setVisibility(View.GONE);
	            holder.col1.setVisibility(View.VISIBLE);
	            holder.col2.setVisibility(View.VISIBLE);
	            holder.col3.setVisibility(View.VISIBLE);
		
            }
	     
			if (lv.nHeight > 0) {
				holder.col1.setMinHeight(lv.nHeight);
			}
		}
		return convertView;
    }

	/**
	 * Five-column quote row for phones. Each column takes its text, color and width from the item,
	 * with one shared font size.
	 */
	public View getPhoneQuoteView(int position, View convertView, ViewGroup parent) {
		ViewQuoteHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),"tzt_phonequote_listview_items"), null);
			holder = new ViewQuoteHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_time_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_price_text2"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_volume_text3"));
			holder.col4 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_volume_text4"));
			holder.col5 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_volume_text5"));
			convertView.setTag(holder);
		} else {
			holder = (ViewQuoteHolder) convertView.getTag();
		}
		
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);

			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);

			holder.col3.setText(lv.text3);
			holder.col3.setTextSize(lv.sFontSize);
			holder.col3.setTextColor(lv.color3);
			holder.col3.setWidth(lv.nWidth3);

			holder.col4.setText(lv.text4);
			holder.col4.setTextSize(lv.sFontSize);
			holder.col4.setTextColor(lv.color4);
			holder.col4.setWidth(lv.nWidth4);

			holder.col5.setText(lv.text5);
			holder.col5.setTextSize(lv.sFontSize);
			holder.col5.setTextColor(lv.color5);
			holder.col5.setWidth(lv.nWidth5);

			// Only the first row, and only when the list is at least as long as Pub.lonNowName[0],
			// gets left and right gravity on columns 2 and 4.
			if(position == 0 && mList.size() >= Pub.lonNowName[0].length)
			{
				holder.col2.setGravity(Gravity.LEFT);
				holder.col4.setGravity(Gravity.RIGHT);
			}
		}
		return convertView;
	}

	/**
	 * Three-column quote row for pads, using holder columns 1, 3 and 5; columns 2 and 4 are not
	 * looked up for this layout. nDispType "0" fills all three and "1" fills the outer two and
	 * blanks the middle. Any other value, including null, leaves the row as last bound.
	 */
	public View getPadQuoteView(int position, View convertView, ViewGroup parent) {
		ViewQuoteHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),"tzt_padquote_listview_items"), null);
			holder = new ViewQuoteHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_time_text"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_volume_text3"));
			holder.col5 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_volume_text5"));
			
			convertView.setTag(holder);
		} else {
			holder = (ViewQuoteHolder) convertView.getTag();
		}
		
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			
			// Lists at least as long as Pub.lonNowName[0] have their row padding removed.
			if(mList.size() >= Pub.lonNowName[0].length)
				convertView.setPadding(0, 0, 0, 0);
			
			if("0".equals(lv.nDispType)){
				holder.col1.setText(lv.text1);
				holder.col1.setTextSize(lv.sFontSize);
				holder.col1.setTextColor(lv.color1);
				holder.col1.setWidth(lv.nWidth1);

				holder.col3.setText(lv.text3);
				holder.col3.setTextSize(lv.sFontSize);
				holder.col3.setTextColor(lv.color3);
				holder.col3.setWidth(lv.nWidth3);
				holder.col3.setGravity(Gravity.LEFT);

				holder.col5.setText(lv.text5);
				holder.col5.setTextSize(lv.sFontSize);
				holder.col5.setTextColor(lv.color5);
				holder.col5.setWidth(lv.nWidth5);
				
				// When the list length equals lonNowName[0] or lonNowName[4], rows whose text1
				// matches one of the two labels named in that branch get the tzt_quotesplit
				// background. The length decides which pair of labels is checked.
				if(mList.size() == Pub.lonNowName[0].length && lv.text1 != null)
				{
					if(lv.text1.equals("卖一") || lv.text1.equals("买五"))
						convertView.setBackgroundResource(Pub.getDrawabelID(convertView.getContext(), "tzt_quotesplit"));
				}
				else if(mList.size() == Pub.lonNowName[4].length && lv.text1 != null)
				{
					if(lv.text1.equals("卖一") || lv.text1.equals("买十"))
						convertView.setBackgroundResource(Pub.getDrawabelID(convertView.getContext(), "tzt_quotesplit"));
				}
			}
			else if("1".equals(lv.nDispType)){
				holder.col1.setText(lv.text1);
				holder.col1.setTextSize(lv.sFontSize);
				holder.col1.setTextColor(lv.color1);
				holder.col1.setWidth(lv.nWidth1);

				holder.col3.setText("");
				holder.col3.setTextSize(lv.sFontSize);
				holder.col3.setWidth(lv.nWidth3);

				holder.col5.setText(lv.text5);
				holder.col5.setTextSize(lv.sFontSize);
				holder.col5.setTextColor(lv.color5);
				holder.col5.setWidth(lv.nWidth5);
			}
		}
		return convertView;
	}
	
	/**
	 * Two-column label and value row for page 1025. A positive nHeight sets the label's height.
	 */
	public View getFinanceView(int position, View convertView, ViewGroup parent) {
		ViewFinanceHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_finance_listview_items"), null);
			holder = new ViewFinanceHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_text2"));
			convertView.setTag(holder);
		} else {
			holder = (ViewFinanceHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			if (lv.nHeight > 0) {
				holder.col1.setHeight(lv.nHeight);
			}
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);

			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
		}
		return convertView;
	}

	/**
	 * Five-column row for page 1014. The three value columns all use color1, and text size and
	 * widths come from the layout.
	 */
	public View getKeyIndexLayoutView(int position, View convertView, ViewGroup parent) {
		ViewQuoteHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),"tzt_keyindex_listview_items"), null);
			holder = new ViewQuoteHolder();

			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_stockname_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_stockcode_text"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_nowprice_text"));
			holder.col4 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_upprice_text"));
			holder.col5 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_upranger_text"));
			convertView.setTag(holder);
		} else {
			holder = (ViewQuoteHolder) convertView.getTag();
		}

		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			if (lv.nHeight > 0) {
				holder.col1.setHeight(lv.nHeight);
			}
			holder.col1.setText(lv.text1);
			holder.col2.setText(lv.text2);
			holder.col3.setText(lv.text3);
			holder.col3.setTextColor(lv.color1);
			holder.col4.setText(lv.text4);
			holder.col4.setTextColor(lv.color1);
			holder.col5.setText(lv.text5);
			holder.col5.setTextColor(lv.color1);
		}
		return convertView;
	}
	
	/**
	 * Reuses the phone quote layout for page 2008 with four centered columns and the fifth hidden.
	 */
	public View getCheckLinkView(int position, View convertView, ViewGroup parent) {
		ViewQuoteHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),"tzt_phonequote_listview_items"), null);
			holder = new ViewQuoteHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_time_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_price_text2"));
			holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_volume_text3"));
			holder.col4 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_volume_text4"));
			holder.col5 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_volume_text5"));
			convertView.setTag(holder);
		} else {
			holder = (ViewQuoteHolder) convertView.getTag();
		}

		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			if (lv.nHeight > 0) {
				holder.col1.setHeight(lv.nHeight);
			}
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);
			holder.col1.setGravity(Gravity.CENTER);

			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
			holder.col2.setGravity(Gravity.CENTER);

			holder.col3.setText(lv.text3);
			holder.col3.setTextSize(lv.sFontSize);
			holder.col3.setTextColor(lv.color3);
			holder.col3.setWidth(lv.nWidth3);
			holder.col3.setGravity(Gravity.CENTER);

			holder.col4.setText(lv.text4);
			holder.col4.setTextSize(lv.sFontSize);
			holder.col4.setTextColor(lv.color4);
			holder.col4.setWidth(lv.nWidth4);
			holder.col4.setGravity(Gravity.CENTER);
			
            holder.col5.setVisibility(View.GONE);

			// Same non-negative color rule as in getLocalUserStockView.
			if (lv.text1bgcolor >= 0) {
				convertView.setBackgroundColor(lv.text1bgcolor);
			}
		}
		return convertView;
	}

	/**
	 * Label and value row for pages 2115, 4024, 4042 and 17996, on the finance layout. Later lines
	 * override some earlier settings: gravity becomes CENTER_VERTICAL, and both columns get weight
	 * 1, so they split the width equally.
	 */
	public View getStockDetailView(int position, View convertView, ViewGroup parent) {
		ViewFinanceHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_finance_listview_items"), null);
			holder = new ViewFinanceHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_text"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_text2"));
			convertView.setTag(holder);
		} else {
			holder = (ViewFinanceHolder) convertView.getTag();
		}
		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			if (lv.nHeight > 0) {
				holder.col1.setHeight(lv.nHeight);
			}
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);

			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
			holder.col2.setGravity(Gravity.LEFT);
			
			int nNamecolor = lv.color1;
			int nDatacolor = lv.color2;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.weight = 1.0f;
			params.gravity = Gravity.CENTER;
			holder.col1.setLayoutParams(params);
			holder.col2.setLayoutParams(params);
			// The value column is at least 40 dp tall, which sets the row height when both texts
			// are short.
			holder.col2.setMinHeight(record.Dip2Pix(40));
			holder.col1.setGravity(Gravity.CENTER_VERTICAL);
			holder.col2.setGravity(Gravity.CENTER_VERTICAL);					
			convertView.setPadding(0,0,0,0);
			holder.col1.setTextColor(nNamecolor);
			holder.col2.setTextColor(nDatacolor);
			holder.col1.setPadding(record.Dip2Pix(10),0,0,0);
			holder.col2.setPadding(record.Dip2Pix(10),0,0,0);
			// The background is applied with no check, so a value of 0 makes the row fully
			// transparent.
			convertView.setBackgroundColor(lv.text1bgcolor);
		}
		return convertView;
	}
	
	/**
	 * Menu row on the qlcommonhqmenu layout with an optional icon, a text, the item's height and
	 * its left padding. The layout root must be a LinearLayout for the cast below.
	 */
	public View getCommHqMenuWhiteStyle(int position, View convertView, ViewGroup parent) {
		ViewHqMenuHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
					"tzt_qlcommonhqmenu_listview_items"), null);
			holder = new ViewHqMenuHolder();
			holder.col1 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_icon"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_text"));
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHqMenuHolder) convertView.getTag();
		}

		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			convertView.setMinimumHeight(lv.nHeight);
			convertView.setPadding(lv.nPaddingLeft, 0, 0, 0);
			if (lv.imagersid > 0) {
				holder.col1.setVisibility(View.VISIBLE);
				holder.col1.setImageResource(lv.imagersid);
			} else {
				holder.col1.setVisibility(View.GONE);
			}
			holder.col2.setText(lv.text1);
			holder.col2.setTextSize(lv.sFontSize);
		}
		LinearLayout ll  = (LinearLayout) convertView;
		// Blocking descendant focus and making the row unfocusable lets the list view receive row
		// clicks instead of any focusable child.
		ll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		ll.setFocusable(false);
		ll.setFocusableInTouchMode(false);
		return convertView;
	}
	
	/**
	 * Default menu row for page types not listed in getView. It has an optional icon, a text with
	 * width nWidth1, and an arrow when the layout has one.
	 */
	public View getCommonHqMenu(int position, View convertView, ViewGroup parent) {
		ViewHqMenuHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(
					Pub.getLayoutID(mLockInflater.getContext(), "tzt_commonhqmenu_listview_items"), null);
			holder = new ViewHqMenuHolder();
			holder.col1 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_icon"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_text"));
			ImageView arrowImage = ((ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_arrow")));
			// The holder's arrow stays null when the layout lacks tzt_arrow, and binding then
			// skips it.
			if (arrowImage != null) {
				holder.col5 = arrowImage;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHqMenuHolder) convertView.getTag();
		}

		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			convertView.setPadding(lv.nPaddingLeft, 0, 0, 0);
			if (lv.imagersid > 0) {
				holder.col1.setVisibility(View.VISIBLE);
				holder.col1.setImageResource(lv.imagersid);
			} else {
				holder.col1.setVisibility(View.GONE);
			}
			holder.col2.setText(lv.text1);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setWidth(lv.nWidth1);
			if (holder.col5 != null) {
				// The arrow image changes only for a positive resource id; otherwise the layout's
				// own image remains.
				if (lv.arrowrsid > 0) {
					holder.col5.setImageResource(lv.arrowrsid);
				}
			}
		}
		
		// The minimum height is applied outside the position guard, so even an unbound row gets
		// the line height.
		convertView.setMinimumHeight(Rc.GetIns().getLineHeight());
		LinearLayout ll  = (LinearLayout) convertView;
		ll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		ll.setFocusable(false);
		ll.setFocusableInTouchMode(false);
		return convertView;
	}

	/**
	 * Menu row for the K-line indicator pages. It has the same fields as getCommonHqMenu plus
	 * color1 on the text, and no minimum height.
	 */
	public View getKLineQuota(int position, View convertView, ViewGroup parent) {
		ViewHqMenuHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(
					Pub.getLayoutID(mLockInflater.getContext(), "tzt_klinequota_listview_items"), null);
			holder = new ViewHqMenuHolder();
			holder.col1 = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_icon"));
			holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_text"));
			ImageView arrowImage = ((ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_arrow")));
			if (arrowImage != null) {
				holder.col5 = arrowImage;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHqMenuHolder) convertView.getTag();
		}

		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			convertView.setPadding(lv.nPaddingLeft, 0, 0, 0);
			if (lv.imagersid > 0) {
				holder.col1.setVisibility(View.VISIBLE);
				holder.col1.setImageResource(lv.imagersid);
			} else {
				holder.col1.setVisibility(View.GONE);
			}
			holder.col2.setText(lv.text1);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color1);
			holder.col2.setWidth(lv.nWidth1);
			if (holder.col5 != null) {
				if (lv.arrowrsid > 0) {
					holder.col5.setImageResource(lv.arrowrsid);
				}
			}
		}

		LinearLayout ll  = (LinearLayout) convertView;
		ll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		ll.setFocusable(false);
		ll.setFocusableInTouchMode(false);
		
		return convertView;
	}

	/**
	 * Single-text row for information pages. The text goes through TiHuanTuPian, wraps over
	 * several lines, and sits left-aligned and vertically centered.
	 */
	public View getInformationView(int position, View convertView, ViewGroup parent) {
		ViewTechSettingHolder holder;
		if (convertView == null) {
			convertView = mLockInflater.inflate(
					Pub.getLayoutID(mLockInflater.getContext(), "tzt_techsetting_listview_items"), null);
			holder = new ViewTechSettingHolder();
			holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
					"tzt_text"));
			convertView.setTag(holder);
		} else {
			holder = (ViewTechSettingHolder) convertView.getTag();
		}

		if (position < mList.size()) {
			ListViewItem lv = mList.get(position);
			ViewGroup.LayoutParams lp = holder.col1.getLayoutParams();
			// A positive nHeight fixes the text height through its layout params; otherwise the
			// text only gets the line height as a minimum. Both are skipped when the text view has
			// no layout params.
			if (lp != null) {
				if (lv.nHeight > 0) {
					lp.height = lv.nHeight;
					holder.col1.setLayoutParams(lp);
				} else {
					holder.col1.setMinHeight(Rc.GetIns().getLineHeight());
				}
			}
			holder.col1.setText(TiHuanTuPian(lv.text1));
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setSingleLine(false);			
			convertView.setBackgroundColor(lv.text1bgcolor);
			
			holder.col1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		return convertView;
	}
	
	/**
	 * Holder for info-center menu rows: icon, name, intro and an action icon. It is created for
	 * every row, since getInfoCenterMenuListView never reuses convertView.
	 */
	public class InfoCenterMenuHolder
	{			
		public ImageView col1;	
		public TextView col2;
		public TextView col3;
		public ImageView col4;
	}
	
	/**
	 * Builds a fresh info-center menu row on every call and ignores convertView, so the holder
	 * stored as tag is never read back. The icon is loaded asynchronously from text1 and kept in
	 * pDrawable by position.
	 */
	public View getInfoCenterMenuListView(final int position, View convertView, ViewGroup parent)
	{	        
	    View rowLayout = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_infocentermenu_listitem_items"), null);
		Drawable drawable  = null;
	    
	    InfoCenterMenuHolder holder = new InfoCenterMenuHolder();
	    holder.col1 = (ImageView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_infocentermenu_icon"));
	    holder.col2 = (TextView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_infocentermenu_name"));
	    holder.col3 = (TextView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_infocentermenu_intro"));
	    holder.col4 = (ImageView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_infocentermenu_select"));
	    rowLayout.setTag(holder);
	    
		if (position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
	        // Each row's icon is fetched once and stored in pDrawable. The cache grows to the
	        // list size when rows were added after the constructor or setList.
	        if (position >= pDrawable.length) {
	        	// With a cache of length 3 and a list of 5, position 4 gives a length-5 copy that
	        	// keeps slots 0 to 2.
	        	pDrawable = Arrays.copyOf(pDrawable, mList.size());
	        }
	        // Only an empty cache slot starts a load. If the slot is still empty, the loader's
	        // return value is used for this bind. When the callback runs, it stores the drawable
	        // in the slot and sets it as that ImageView's background.
	        if (pDrawable[position] == null) {
				asyncImageLoader = new AsyncImageLoader();
				drawable = asyncImageLoader.loadDrawable(lv.text1, holder.col1, new AsyncImageLoader.ImageCallback() {					
	    			@Override
	    			public void imageLoaded(Drawable imageDrawable, ImageView imageView,String imageUrl) {
	    				pDrawable[position] = imageDrawable;
	    				imageView.setBackgroundDrawable(imageDrawable);
	    			}
	    		});
			}
			if (pDrawable[position] != null) {
				holder.col1.setImageDrawable(pDrawable[position]);
			} else if(drawable != null){ 
				holder.col1.setImageDrawable(drawable);
			}
			holder.col1.setVisibility(View.VISIBLE);
			
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setWidth(lv.nWidth2);
			
			holder.col3.setText(lv.text3); 
			holder.col3.setTextSize(lv.sFontSize2);
			holder.col3.setWidth(lv.nWidth2);
			
			// A positive imagersid makes the action icon clickable; otherwise the icon shows
			// tzt_blank and gets no new listener.
			if (lv.imagersid > 0) {
				holder.col4.setBackgroundResource(lv.imagersid);
				holder.col4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v == null) {
							return;
						}                       
						// A click sends this action number and the row position to
						// dealInfoCenterItem. When the icon is the tzt_infomenulist_more drawable,
						// the click does nothing.
						final int OPEN_LIST_FROM_MENU = 41033;

						if(lv.imagersid != Pub.getDrawabelID(mLockInflater.getContext(), "tzt_infomenulist_more"))  // 更多
							listview.dealInfoCenterItem(position, OPEN_LIST_FROM_MENU);
					}
				});	                		 
			} else {
				holder.col4.setBackgroundResource(Pub.getDrawabelID(rowLayout.getContext(), "tzt_blank"));
			}
			// The row background comes from text1bgcolor with no check.
			rowLayout.setBackgroundColor(lv.text1bgcolor);
		}
		return rowLayout;
	}

	/**
	 * Info-center list row with a truncated title, an optional time text, and an optional action
	 * icon that reacts only for the delete-box image.
	 */
	public View getInfoCenterInfoListView(final int position, View convertView, ViewGroup parent)
	{
		InfoCenterInfoHolder holder;
		View rowLayout;
		if(convertView==null)
		{
			rowLayout = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_infocenterinfo_listview_items"), null);
			holder = new InfoCenterInfoHolder();
			holder.col1 = (TextView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_infocenterinfo_title"));
			holder.col2 = (TextView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_infocenterinfo_time"));
			holder.col3 = (ImageView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_infocentermenu_download"));
			rowLayout.setTag(holder);
		}
		else
		{
			rowLayout = convertView;
			holder = (InfoCenterInfoHolder)rowLayout.getTag();
		}
		
		if(position < mList.size())
		{
			final ListViewItem lv = mList.get(position);
			
			if (lv.imagersid > 0) {
				holder.col3.setVisibility(View.VISIBLE);
				holder.col3.setImageResource(lv.imagersid);
				// Only the delete-box icon is clickable. A recycled icon showing another image
				// has its earlier listener cleared.
				if (lv.imagersid == Pub.getDrawabelID(rowLayout.getContext(), "tzt_delbox_up")) {
					holder.col3.setOnClickListener(new OnClickListener() {						
						@Override
						public void onClick(View view) {
							if (view == null) {
								return;
							}
							// Action type 1155 sends 1156 and 1154 sends 1157 to
							// dealInfoCenterItem; other types ignore the click.
							if (Pub.parseInt(lv.nActionType) == 1155) {
								listview.dealInfoCenterItem(position, 1156);
							} else if (Pub.parseInt(lv.nActionType) == 1154){
								listview.dealInfoCenterItem(position, 1157);								
							}
						}
					});
				} else {
					holder.col3.setOnClickListener(null);
					holder.col3.setClickable(false);
				}
			}
			else
			{
				holder.col3.setVisibility(View.GONE);
			}
			// 标题过长时截断并加省略号
			String szTitle = lv.text1;
			Graphics gr = new Graphics();
			// The measuring text size is the font size passed through Dip2Pix, so widths below are
			// in pixels.
			gr.SetTextSize(Rc.GetIns().Dip2Pix(lv.sFontSize));
			// The width budget is twice nWidth1 minus Dip2Pix(170); for nWidth1 300 and a
			// Dip2Pix(170) of 340 it is 260. nWidth1 * 2 must exceed Dip2Pix(170), because a
			// negative budget cuts the title to nothing and the next substring then throws.
			int nTextLenght = lv.nWidth1 * 2;
			String szName = szTitle;
			boolean bIsShowEffect = false;
			nTextLenght -= Rc.GetIns().Dip2Pix(170);
			// Each pass drops one character until the measured width fits. The "..." is added
			// afterwards, so a cut title ends up wider than the budget by the ellipsis.
			while(gr.stringWidth(szName) > nTextLenght)
			{
				bIsShowEffect = true;
				szName = szName.substring(0,szName.length()-1);
			}
			if(bIsShowEffect)
				szName = szName + "...";
			
			holder.col1.setText(TiHuanTuPian(szName));
			
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setWidth(lv.nWidth1);
			holder.col1.setTextColor(lv.color1);
			
			// An empty time text hides its column instead of leaving a blank.
			if (Pub.IsStringEmpty(lv.text2))
			{
				holder.col2.setVisibility(View.GONE);
			}
			else
			{
				holder.col2.setVisibility(View.VISIBLE);
				holder.col2.setText(lv.text2);  
			}
	        rowLayout.setBackgroundColor(lv.text1bgcolor);
		}
		return rowLayout;
	}

	/**
	 * Single centered text row for pages 1538 and 1539. The text height is forced to nHeight both
	 * directly and through its layout params, and its width fills the row.
	 */
	public View getSingleTextView(int position, View convertView, ViewGroup parent)
	{
		ViewTechSettingHolder holder;
		View rowLayout;
		if(convertView==null)
		{
			rowLayout = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_techsetting_listview_items"), null);
			holder = new ViewTechSettingHolder();
			holder.col1 = (TextView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_text"));
			rowLayout.setTag(holder);
		}
		else
		{
			rowLayout = convertView;
			holder = (ViewTechSettingHolder)rowLayout.getTag();
		}
		
		if(position < mList.size())
		{
			final ListViewItem lv = mList.get(position);
			
			// Here only positive colors apply, so 0 and every negative int leave the background
			// unchanged.
			if(lv.text1bgcolor > 0)
				rowLayout.setBackgroundColor(lv.text1bgcolor);
			
			holder.col1.setHeight(lv.nHeight);
			
			ViewGroup.LayoutParams lp = holder.col1.getLayoutParams();
			if(lp != null)
			{
				lp.height = lv.nHeight;
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				holder.col1.setLayoutParams(lp);
			}
			// A positive imagersid replaces that background with a drawable, since it is set
			// afterwards.
			if(lv.imagersid > 0)
			{
				rowLayout.setBackgroundResource(lv.imagersid);
			}
			holder.col1.setText(lv.text1);
	        holder.col1.setTextSize(lv.sFontSize);
	        holder.col1.setTextColor(lv.color1);
	        holder.col1.setGravity(Gravity.CENTER);
		}
		return rowLayout;
	}
	
	/**
	 * Expandable menu row with an icon, a name, an arrow and a container for child rows. The
	 * children are rebuilt from pChildListItem on every bind, and bIsShowChild sets both the arrow
	 * image and whether the container shows.
	 */
	public View getGridListInfoListView(int position, View convertView, ViewGroup parent)
	{
		ViewTradeHolder holder;
		View rowLayout;
		if(convertView==null)
		{
			rowLayout = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_gridlistitem"), null);
			holder = new ViewTradeHolder();
			holder.col1 = (ImageView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_gridlistitem_img"));
			holder.col2 = (TextView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_gridlistitem_name"));
			holder.col3 = (ImageView)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_gridlistitem_jiantou"));
			holder.col4 = (LinearLayout)rowLayout.findViewById(Pub.getViewID(mLockInflater.getContext(),"tzt_gridlistitem_childlayout"));
			rowLayout.setTag(holder);
		}
		else
		{
			rowLayout = convertView;
			holder = (ViewTradeHolder)rowLayout.getTag();
		}
		
		if(position < mList.size())
		{
			final ListViewItem lv = mList.get(position);
			if(lv.imagersid > 0)
			{
				holder.col1.setImageResource(lv.imagersid);
				holder.col1.setVisibility(View.VISIBLE);
			}
			else 
			{
				// An item without an image hides the icon for the listed QuanShangID values and
				// for general editions; all others show the tzt_icon drawable.
				if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501 || Rc.cfg.QuanShangID == 1502 ||
						Rc.cfg.QuanShangID == 3100 || Rc.cfg.QuanShangID == 3800 || Rc.cfg.QuanShangID == 2303 || Rc.cfg.pPageAttrSet.bIsGeneralEdition())
					holder.col1.setVisibility(View.GONE);
				else
				{
					holder.col1.setImageResource(Pub.getDrawabelID(mLockInflater.getContext(), "tzt_icon"));	
					holder.col1.setVisibility(View.VISIBLE);
				}
			}
			String szName = lv.text1;				
			holder.col2.setText(szName);
			holder.col2.setTextSize(record.m_nMainFont);
			
			if(lv.pChildListItem != null)
			{
				getTradeListChildLayout(holder.col4,lv.pChildListItem);			
				if(lv.bIsShowChild)
				{
					holder.col3.setImageResource(Pub.getDrawabelID(mLockInflater.getContext(), "tzt_gridlistitem_arrow_down"));
					holder.col4.setVisibility(View.VISIBLE);
				}
				else 
				{
					holder.col3.setImageResource(Pub.getDrawabelID(mLockInflater.getContext(), "tzt_gridlistitem_arrow"));
					holder.col4.setVisibility(View.GONE);
				}
			}
			else
			{
				// Items without children are forced closed and their container emptied, so a
				// recycled row drops the children of its previous item.
				lv.bIsShowChild = false;
				holder.col3.setImageResource(Pub.getDrawabelID(mLockInflater.getContext(), "tzt_gridlistitem_arrow"));
				holder.col4.removeAllViews();
				holder.col4.setVisibility(View.GONE);
			}
		}		
		return rowLayout;
	}
	/**
	 * Fills view with one block per item, recursing into nested children. Each block is a 1-pixel
	 * divider followed by a vertical layout. That layout holds a header row (logo, name, arrow)
	 * and a hidden child container tagged with the item's sChildKey. Empty or null input leaves
	 * view untouched; otherwise its old children are removed first.
	 */
	private void getTradeListChildLayout(LinearLayout view,LinkedList<ListViewItem> pItems)
	{		
		if (view == null || pItems == null || pItems.size() <= 0) {
			return;
		}
		view.removeAllViews();		
		for (int i = 0; i < pItems.size(); i++) {
			final ListViewItem item = pItems.get(i);			
			LinearLayout ll = new LinearLayout(mLockInflater.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);			
			ll.setLayoutParams(lp);
			
			ll.setPadding(record.Dip2Pix(32), 0, 0, 0);
			
			ll.setOrientation(LinearLayout.VERTICAL);
			if (Rc.cfg.QuanShangID != 2800) {
				ll.setBackgroundColor(Pub.BgColor);					
			}
			LinearLayout childll = new LinearLayout(mLockInflater.getContext());
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.getLineHeight());			
			childll.setLayoutParams(lp);						
			childll.setOrientation(LinearLayout.HORIZONTAL);
			if (Rc.cfg.QuanShangID != 2800) {
				childll.setBackgroundColor(Pub.BgColor);
			}
			// The item is stored on the header so the shared click code can read it back from the
			// clicked view.
			childll.setTag(item);
			childll.setOnClickListener(new OnClickListener() {                    
				@Override 
				public void onClick(View v) {       
					if (v == null) {
						return;
					}
					ListViewItem lvItem = (ListViewItem) v.getTag();
					if (v.getParent() instanceof LinearLayout)
					{
						// A header toggles bIsShowChild when its item has a child key, has
						// children, and a container tagged with that key sits in the same block.
						// The whole adapter then refreshes, rebuilding every block, and the click
						// stops there. findViewWithTag compares tags with equals.
						if (!Pub.IsStringEmpty(lvItem.sChildKey) && lvItem.bIsHaveChild && ((LinearLayout) v.getParent()).findViewWithTag(lvItem.sChildKey) != null)
						{
							if (lvItem.bIsShowChild) {
								lvItem.bIsShowChild = false;
							}
							else{
								lvItem.bIsShowChild = true;
							}
							((DragListAdapter) listview.getAdapter()).notifyDataSetChanged();
							return;
						}
					}
					// Otherwise the item goes to dealListViewClick, but only when it has an action
					// type and lauoutbase has a callback set.
					if( (lvItem != null) && (listview != null) &&
						(!Pub.IsStringEmpty(lvItem.nActionType)) && (listview.lauoutbase.m_pCallBack != null))
					{
						listview.lauoutbase.dealListViewClick(lvItem);
					}    
				}                
			});
			
			ImageView logo = new ImageView(mLockInflater.getContext());
			lp = new LinearLayout.LayoutParams(record.Dip2Pix(32), record.Dip2Pix(32));
			lp.setMargins(record.Dip2Pix(10), record.Dip2Pix(10), 0, record.Dip2Pix(10));
			lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			logo.setLayoutParams(lp);
			// The logo uses the item's own image when its id is positive. Otherwise it shows
			// tzt_logo, except for the listed IDs, which hide it. This list leaves out 2303 and
			// the general-edition flag that getGridListInfoListView checks.
			if(item.imagersid > 0){
				logo.setImageResource(item.imagersid);
				logo.setVisibility(View.VISIBLE);
			} else if (Rc.cfg.QuanShangID != 1500 && Rc.cfg.QuanShangID != 1501 && Rc.cfg.QuanShangID != 1502 &&
					Rc.cfg.QuanShangID != 3100 && Rc.cfg.QuanShangID != 3800) {
				logo.setImageResource(Pub.getDrawabelID(mLockInflater.getContext(), "tzt_logo"));	
				logo.setVisibility(View.VISIBLE);
			} else {
				logo.setVisibility(View.GONE);
			}
			
			
			TextView name = new TextView(mLockInflater.getContext());
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.setMargins(record.Dip2Pix(15), 0, 0, 0);
			lp.weight = 1.0f;
			name.setLayoutParams(lp);					
			name.setTextColor(Pub.fontColor);
			name.setTextSize(record.m_nMainFont);
			name.setGravity(Gravity.CENTER_VERTICAL);
			name.setText(item.text1);
			
			ImageView flag = new ImageView(mLockInflater.getContext());
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, record.Dip2Pix(20), 0);
			lp.gravity =  Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			flag.setLayoutParams(lp);					
			flag.setImageResource(Pub.getDrawabelID(mLockInflater.getContext(), "tzt_gridlistitem_arrow"));
			
			LinearLayout childll1 = new LinearLayout(mLockInflater.getContext());
			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);			
			childll1.setLayoutParams(lp);						
			childll1.setOrientation(LinearLayout.VERTICAL);
			if (Rc.cfg.QuanShangID != 2800) {
				childll1.setBackgroundColor(Pub.BgColor);
			}
			// Tagging the container with sChildKey lets the header's click handler find it.
			childll1.setTag(item.sChildKey);
			childll1.removeAllViews();
			childll1.setVisibility(View.GONE);
			// Nested children are built recursively only when the item says it has them and also
			// supplies the list; visibility then follows bIsShowChild.
			if(item.bIsHaveChild && item.pChildListItem != null)
			{
				getTradeListChildLayout(childll1,item.pChildListItem);
				
				if(item.bIsShowChild)
					childll1.setVisibility(View.VISIBLE);
				else 
					childll1.setVisibility(View.GONE);
			}
			
			childll.addView(logo);
			childll.addView(name);
			childll.addView(flag);
					
			ll.addView(childll);
			ll.addView(childll1);
			
			
            ImageView image = new ImageView(mLockInflater.getContext());
			
			// The divider is 1 pixel high, not 1 dp.
			LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
			
			image.setLayoutParams(params);
			// For QuanShangID 2800 the divider gets no color, like the block backgrounds above.
			// Other IDs pick a light or dark grey from IsWhiteBackground(0).
			if(Rc.cfg.QuanShangID != 2800){
				if(Rc.cfg.IsWhiteBackground(0)) {
					image.setBackgroundColor(Color.parseColor("#cccccc"));
				} else{
					image.setBackgroundColor(Color.parseColor("#333333"));
				}
			}
			
			// A divider is added before each block, so the first block also has a line above it.
			view.addView(image);
			view.addView(ll);	
		}
	}	

	/**
	 * Holder for the menu-style rows built by getCommonHqMenu, getCommHqMenuWhiteStyle and
	 * getKLineQuota. col5 is set only when the layout has an arrow view.
	 */
	public class ViewHqMenuHolder
	{			
		public ImageView col1;	
		public TextView col2;
		public TextView col3;
		public LinearLayout col4;
		public ImageView col5;
	}
}
