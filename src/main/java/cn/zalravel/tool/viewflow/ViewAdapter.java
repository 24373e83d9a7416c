/*
 * Supplies the pages of a swipeable flow. Each position maps through the ids array to a page type,
 * and getView builds the matching view: a page from the callback's page manager, a grid list, a
 * trend or technical canvas, the extra linear layout, or an introduction image page. Views for
 * several types are cached in fixed slots of the views array, so later calls reuse them. Every
 * page is bounded by the construction rectangle, with the top bar height removed for some types.
 */
package cn.zalravel.tool.viewflow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

public class ViewAdapter extends BaseAdapter {
	private Activity pActivity;
	private tztRelativeLayout.RootContainerCallBack callback;
	private int[] ids;
	private View[] views;
	protected LayoutInflater mInflater;
	private boolean bShowTopBar;
	private int nBarHeight;
	protected int nDefPageType;
	CRect rect;


    private LinearLayout nlittleview;
	/**
	 * A negative nDefPageIndex falls back to 1. With one id the default type is ids[0] whatever
	 * the index, otherwise ids[nDefPageIndex]. So ids must be non-empty and the index must be
	 * below ids.length. This constructor leaves nlittleview null.
	 */
	public ViewAdapter(Activity activity, tztRelativeLayout.RootContainerCallBack cb,
			int[] ids_, CRect rect_, boolean bShowTopBar_, int nBarHeight_,
					   int nDefPageIndex) {
		this.rect=rect_;
		pActivity=activity;
		callback = cb;
		ids=ids_;
		views = new View[ids.length];
		bShowTopBar=bShowTopBar_;
		nBarHeight=nBarHeight_;
		if( nDefPageIndex < 0 )
			nDefPageIndex = 1;
		nDefPageType=(ids.length <= 1) ? ids[0] : ids[nDefPageIndex];
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Same rules as the other constructor, but also keeps the layout that page type -100 returns.
	 */
	public ViewAdapter(Activity activity, tztRelativeLayout.RootContainerCallBack cb,
					   int[] ids_, CRect rect_, boolean bShowTopBar_, int nBarHeight_,
					   int nDefPageIndex, LinearLayout nlittleview) {
		this.rect=rect_;
		this.nlittleview=nlittleview;
		pActivity=activity;
		callback = cb;
		ids=ids_;
		views = new View[ids.length];
		bShowTopBar=bShowTopBar_;
		nBarHeight=nBarHeight_;
		if( nDefPageIndex < 0 )
			nDefPageIndex = 1;
		nDefPageType=(ids.length <= 1) ? ids[0] : ids[nDefPageIndex];
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return ids.length;
	}

	/**
	 * Returns the boxed position, not the page view.
	 */
	public Object getItem(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		int nPageType = ids[position];
		int nHeight=FormBase.GetFontHeight();
		// The font height read above is always overwritten: nHeight becomes nBarHeight when the
		// top bar shows and 0 otherwise. For example, with the bar shown and nBarHeight 40, types
		// 1288, 1289, 1588 and 1039 lose 40 pixels at the bottom.
		if(bShowTopBar){
			nHeight=nBarHeight;
		}
		else{
			nHeight=0;
		}
		if(views ==null)
			views=new View[ids.length];
		switch (nPageType) {
		// Returns nlittleview only when the style check passes; otherwise convertView is returned
		// unchanged.
		case -100:
          if(TztQuanShangIDCheck.IsGjscStyleHq()){
        	  v=nlittleview;
          }
			break;
		// Cached in slot 0. QuanShangID 2800 builds a grid list, and other configs ask the page
		// manager for the page.
		case 1000:
			 if(Rc.cfg.QuanShangID==2800){
                 CRect rect = new CRect(this.rect.left, this.rect.top, this.rect.right, this.rect.bottom
                         - 0);
                 if(views != null&&views[0] != null){
                      v = views[0];
                 }else{
                  v=new TztGridListLayout(pActivity, callback, nPageType, rect);
                 } 
                 if(views.length>=1)
                 views[0]=v; 
				
			 }else{
				 CRect rect = new CRect(this.rect.left, this.rect.top, this.rect.right, this.rect.bottom
	                       - 0);
	                 if(views != null&&views[0] != null){
	                      v = views[0];
	                 }else{
	                 v =callback.getPageManager().createPage(pActivity, callback, nPageType, rect, false,false);
	                 } 
	                 if(views.length>=1)
	                 views[0]=v; 
	                 
			        }         
			break;
		// Shares slot 0 with type 1000, so whichever of the two is built first is reused for the
		// other.
		case 1288:
			CRect rect3 = new CRect(this.rect.left, this.rect.top, this.rect.right, this.rect.bottom
					- 0 - nHeight);
			if(views != null&&views[0] != null){
                v = views[0];
		 }else{
         v =callback.getPageManager().createPage(pActivity, callback, nPageType, rect3, false, false);
		}
			 if(views.length>=1)
            views[0]=v; 
			break;
		// Uses slot 1, which types 1220 and 1287 also write.
		case 1289:
			CRect rect11 = new CRect(this.rect.left, this.rect.top, this.rect.right, this.rect.bottom
					- 0 - nHeight);
			if(views != null&&views.length>=2&&views[1] != null){
                v = views[1];
		 }else{
         v =callback.getPageManager().createPage(pActivity, callback, nPageType, rect11, false, false);
		}
			 if(views.length>=2)
            views[1]=v; 
			break;
		// Unlike the other cached types, this always builds a new page and overwrites slot 1.
		case 1220:
			CRect rect7 = new CRect(this.rect.left, this.rect.top, this.rect.right, this.rect.bottom
					- 0);
			 v=callback.getPageManager().createPage(pActivity, callback, nPageType, rect7, false,false);
	                 if(views.length>=2)
	                 views[1]=v; 
	                 break;
		case 1287:
			// Subtracts both nHeight and nBarHeight. With the bar shown and nBarHeight 40, the
			// bottom shrinks by 80; with it hidden, by 40.
			CRect rect6 = new CRect(this.rect.left, this.rect.top, this.rect.right, this.rect.bottom
					- 0 - nHeight - nBarHeight);
			if(views != null&&views.length>=2&&views[1] != null){
                v = views[1];
		 }else{
         v=new TztGridListLayout(pActivity, callback, nPageType, rect6);
		}
	       if(views.length>=2)
            views[1]=v; 
			break;
		// The two chart types are cached by position rather than by a fixed slot.
		case 1587:	//分时图
			 CRect rect_fs = new CRect(this.rect.left, this.rect.top, this.rect.right, this.rect.bottom
                       - 0);
			 if(views != null&&views[position] != null){
                  v = views[position];
		 }else{
		      v=new TrendCanvas(pActivity, callback, nPageType, rect_fs);
		}
			 if(views.length>=position+1)
			 views[position]=v; 
			break;
		case 1588:	//K线图	
			CRect rect_k = new CRect(this.rect.left, this.rect.top, this.rect.right, this.rect.bottom
					- 0 - nHeight);
			if(views != null&&views[position] != null){
                v = views[position];
		}else{
		    v=new TechCanvas(pActivity, callback, nPageType, rect_k);
		}
			if(views.length>=position+1)
			views[position]=v; 
			break;
		case 1039:
			CRect rect_d = new CRect(this.rect.left, this.rect.top, this.rect.right, this.rect.bottom
					- 0 - nHeight);
			// Cached only when the array holds at least four entries; with fewer ids a new page is
			// built on each call.
			if(views != null&&views.length>=4&&views[3] != null){
                v = views[3];
		 }else{
	        v =callback.getPageManager().createPage(pActivity, callback, nPageType, rect_d, true, false);
		   }
			 if(views.length>=4)
		   views[3]=v; 
			break;
			
		// Image pages are never cached and are rebuilt on every call. The font height is passed as
		// the height trimmed from the image.
		default:
			v=new AdvBitmap(pActivity, callback, nPageType, this.rect, FormBase.GetFontHeight());
			break;
		}
		return v;
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * A full-page introduction image. The page whose type equals the last id also gets a start
	 * button leading to the home page.
	 */
	class AdvBitmap extends LayoutBase {
		Activity activity;
		private ImageView initImage;
		private int dotheight;
		boolean bShowMZTK;
		public AdvBitmap(Activity activity, tztRelativeLayout.RootContainerCallBack cb,
				int nPageType, CRect rc,int dotheight) {
			super(activity, cb, rc, nPageType, false);
			// Only config 2701 starts with this flag false, so only there does the first tap on
			// the start button show the disclaimer.
			bShowMZTK=(Rc.cfg.QuanShangID != 2701) ;
			this.activity=activity;
			// Both fields must be set before onInit runs, because onInit reads them.
			this.nPageType = nPageType;
			this.dotheight=dotheight;
			onInit();
		}
		private int nPageType;

		@Override
		public void DealDialogAction(int nDialogId, int nButton,String nVluale) {
			ChangePage(Pub.m_nStartHomePage, false);
		}
		
		@Override
		public void onInit() {
			initImage = new ImageView(getContext());
			initImage.setLayoutParams(new android.widget.LinearLayout.LayoutParams(record.m_nCanvasWidth, record.m_nCanvasHeight-dotheight));
			Image img ;
			String nResId = null; 
			// Types 0 to 4 pick introduction images; any other type shows the welcome image.
			switch (this.nPageType) {
			case 0:
				nResId = "tzt_introducepage0";
				break;
			case 1:
				nResId = "tzt_introducepage1";
				break;
			case 2:
				nResId = "tzt_introducepage2";
				break;
			case 3:
				nResId = "tzt_introducepage3";
				break;
			case 4:
				nResId = "tzt_introducepage4";
				break;
			default:
				nResId = "tzt_welcomeimg";
				break;
			}
			img = new Image(activity, nResId);
			// If the bitmap fails to load, the empty image view is still added.
			if(img.bitmap != null){
				img = new Image(img.bitmap);
				img.transImage(record.m_nCanvasWidth, record.m_nCanvasHeight);
				initImage.setImageBitmap(img.bitmap);
			}
			addView(initImage);
			
			// Only the page matching the last id gets the start button.
			if (nPageType == ids[ids.length-1]) {
				imgStartToGo = new ImageView(getContext());
				imgStartToGo.setBackgroundResource(Pub.getDrawabelID( getContext(), "tzt_starttogo"));
				imgStartToGo.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Shows the pressed image while down or moving, if that resource exists.
						// Returning false lets the click listener still fire.
						switch (event.getAction()) {
						case MotionEvent.ACTION_MOVE:
						case MotionEvent.ACTION_DOWN:
							if(Pub.getDrawabelID( getContext(), "tzt_starttogo_down") > 0)
								v.setBackgroundResource(Pub.getDrawabelID( getContext(), "tzt_starttogo_down"));
							break;
						case MotionEvent.ACTION_UP:
							v.setBackgroundResource(Pub.getDrawabelID( getContext(), "tzt_starttogo"));
							break;
						}
						return false;
					}
				});
				addView(imgStartToGo);
				int nWidth = GetBodyWidth()/2;
				Image imgBtnLoginQS=new Image(getContext(), Pub.getDrawabelID( getContext(), "tzt_starttogo"));
				int nHeight = nWidth;
                
				if(Rc.cfg.QuanShangID==2701)
					nWidth = GetBodyWidth()/2;
				// Keeps the image's aspect ratio. For example, a 200×80 image with nWidth 360
				// gives a height of 80*360/200 = 144. Without a bitmap the button stays square.
				if(!imgBtnLoginQS.isBitmapEmpty()){
					nHeight = (imgBtnLoginQS.getHeight()*nWidth)/imgBtnLoginQS.getWidth();
				}

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth, nHeight);
				imgStartToGo.setLayoutParams(params);
				// A negative top margin pulls the button up over the image, by twice its height
				// for 2701 and three times otherwise.
				if(Rc.cfg.QuanShangID==2701)
					params.setMargins(0, -nHeight*2, 0, 0);
				else
					params.setMargins(0, -nHeight*3, 0, 0);
				imgStartToGo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// On the first tap under 2701, the flag is set and the run count is
						// raised. The disclaimer then shows if the duty file has at least four
						// characters; otherwise the home page opens. Later taps go straight home.
						if (!bShowMZTK) {
							bShowMZTK = true;
							record.m_nRunCount++;
							String strDuty=Rc.getFileString("tzt_duty.html");
							if(!Pub.IsStringEmpty( strDuty )&& strDuty.length() >=4)
								startDialog(902, "免责条款", strDuty, 1);
							else
							ChangePage(Pub.m_nStartHomePage, false);
						} else {
							ChangePage(Pub.m_nStartHomePage, false);
						}
					}
				});
			}
		}
		private ImageView imgStartToGo;
	}
	
}
