/*
 * Builds a vertical page with a tab bar of market buttons above one main view, and swaps the main
 * view when a tab is tapped. The buttons come from the "tzthqviewpagemenu" map entry, split into
 * rows that hold a label in column 0 and a page type in column 1. The constructor picks the start
 * page, and onInit computes the bar and body rects before CreatePage builds the bar and the main
 * view. A tap recolours the tabs and passes a Req, whose action is the tapped tag, to
 * dealAfterGetData. doDealAfterGetData reads req.action to swap in a cached or newly created page.
 */
package cnhj.basehqtrade.hkstocktong;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.HqBarLayout;
import com.zalravel.android.simple.struct.CRect;

/**
 * @Description: 行情按钮菜单处理
 */
public class htscStyleHqViewPageLayout3 extends HqBarLayout {

	/**
	 * Cached main views, one per branch of CreateMainView. Once a slot is set, its view is reused
	 * and not requested again from the page manager.
	 */
	public View m_vHSStock, m_vHSGlobal, m_vHKStock, m_vHtscMore;

	/**
	 * Both stay null when bShowMoreImage is false or the drawable id is not found, and
	 * TiHuanTuPian then returns a plain blank.
	 */
	Image imgOnDefault = null;// 默认状态按钮图片
	Image imgOnSelected = null;// 选择状态按钮图片

	/**
	 * Cleared only when QuanShangID is 2000. It decides whether the tag 1514 tab shows an image in
	 * place of its label.
	 */
	private boolean bShowMoreImage = true;

	/**
	 * Page type parsed from column 1 of the first menu row and used as the default tab. It stays 0
	 * when the menu is empty.
	 */
	private int nSefPageType;

	public htscStyleHqViewPageLayout3(Activity activity,
			tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect rect) {
		super(activity, pCallBack, nPageType, rect);
		// 初始化页面
		pageData.m_nPageType = nPageType;

		if (Rc.cfg.QuanShangID == 2000) {// 该券商不显示更多按钮图片
			bShowMoreImage = false;
		}

		// Only in this mode is the body rect taken from the callback; otherwise m_pBodyRect keeps
		// the value set by the superclass.
		if (Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone) {
			m_pBodyRect = m_pCallBack.getBodyRect();
		}

		m_arrButton = Pub
				.SplitStr2Array(Rc.getMapValue().get(
						"tzthqviewpagemenu", 8));
		if (m_arrButton.length > 0) {
			nSefPageType = Pub
					.parseInt(m_arrButton[0][1]);
		}
		// A current type of 1191, 1196, 1207 or 1514 is kept; any other type is replaced by the
		// first menu row's type. For example, 1207 stays 1207, while 0 becomes nSefPageType.
		if (m_nCurrViewType != 1191//
				&& m_nCurrViewType != 1196//
				&& m_nCurrViewType != 1207//
				&& m_nCurrViewType != 1514//
		) {
			m_nCurrViewType = nSefPageType;
		}

		// 初始化图片资源
		int nSrc = 0;

		if (bShowMoreImage) {
			// Each image is built at half its drawable's intrinsic size, so a 120x60 drawable
			// gives a 60x30 Image.
			nSrc = Pub.getDrawabelID(this.getContext(),
					"rb_hqmore_unselected");
			if (nSrc > 0) {
				Drawable d = this.getResources().getDrawable(
						Pub.getDrawabelID(this.getContext(),
								"rb_hqmore_unselected"));
				imgOnDefault = new Image(this.getContext(), nSrc,
						d.getIntrinsicWidth() / 2,
						d.getIntrinsicHeight() / 2);
			}

			nSrc = Pub.getDrawabelID(this.getContext(),
					"rb_hqmore_selected");
			if (nSrc > 0) {
				Drawable d = this.getResources().getDrawable(
						Pub.getDrawabelID(this.getContext(),
								"rb_hqmore_selected"));
				imgOnSelected = new Image(this.getContext(), nSrc,
						d.getIntrinsicWidth() / 2,
						d.getIntrinsicHeight() / 2);
			}
		}

		// onInit runs last because it needs the rects, menu and images prepared above.
		this.setBackgroundColor(Pub.BgColor);
		onInit();
	}

	/**
	 * 重新请求数据
	 * 
	 * @param bRefresh
	 *            刷新标记
	 */
	public void createBackReq(boolean bRefresh) {
		// After the superclass handling, only a main view of type htscStyleHKStockBase is asked to
		// request data again.
		super.createBackReq(bRefresh);
		if (getCanvasInterface() != null) {
			if (m_vMainView instanceof htscStyleHKStockBase) {
				getCanvasInterface().createReq(bRefresh);
			}
		}// end if
	}

	/**
	 * 请求数据
	 * 
	 * @param bRefresh
	 *            刷新标记
	 */
	public void createReq(boolean bRefresh) {
		if (getCanvasInterface() != null) {
			if (m_vMainView instanceof htscStyleHKStockBase) {
				getCanvasInterface().createReq(bRefresh);
			}
		}// end if
	}

	@Override
	public CanvasInterface getCanvasInterface() {
		// This is an unchecked cast, so m_vMainView must implement CanvasInterface. It returns
		// null before any main view exists.
		return (CanvasInterface) m_vMainView;
	}

	public void BackPage() {
		super.BackPage();
	}

	@Override
	public int getPageType() {
		// The main view's own page type takes precedence; until a main view exists, the stored
		// current type is returned.
		CanvasInterface pIP = getCanvasInterface();
		if (pIP == null) {
			return m_nCurrViewType;
		}

		return pIP.getPageType();
	}

	@Override
	public void onInit() {
		// 初始化页面
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);

		// The rects must exist before CreatePage, which sizes the bar and main view from them.
		CaltRect();
		CreatePage(m_nCurrViewType);
	}

	/**
	 * 计算窗口位置
	 */
	public void CaltRect() {
		int nTitleHeight = Rc.getTitleHeight();
		// The bar is one title height tall at the top of the body. For example, a body from 100 to
		// 900 with a title height of 80 gives a bar from 100 to 180 and a main rect 720 high,
		// starting at 0 because the layout stacks it below the bar.
		this.m_pHqBarRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.top + nTitleHeight);

		// The main view takes the body height left below the tab bar.
		this.m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right,
				m_pBodyRect.Height() - nTitleHeight);
	}

	/**
	 * 创建页面
	 */
	public void CreatePage(int nPageType) {
		CreateHqBar(nPageType);

		// The bar is added first so that it sits above the main view in this vertical layout.
		addView(m_LayoutHqBar);

		CreateMainView(nPageType);

		// Replaces whatever layout params the page creator set with the fixed pixel size of
		// m_pMainRect.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(m_pMainRect.Width(),
				m_pMainRect.Height());
		m_vMainView.setLayoutParams(layoutParams);
		addView(m_vMainView);
	}

	public void CreateHqBar(int nPageType) {
		m_LayoutHqBar = new LinearLayout(this.getContext());
		m_LayoutHqBar.setLayoutParams(new LinearLayout.LayoutParams(
				m_pHqBarRect.Width(), m_pHqBarRect.Height()));

		// The menu is re-read on every bar build.
		m_arrButton = Pub
				.SplitStr2Array(Rc.getMapValue().get(
						"tzthqviewpagemenu", 8));
		AddTopBar(m_arrButton, m_LayoutHqBar, nPageType);
	}

	public void CreateMainView(int nPageType) {// mainView

		// The type is stored first so that createReq and later calls see the new page.
		m_nCurrViewType = nPageType;
		switch (m_nCurrViewType) {
		// On first use, each case asks the page manager for a page sized to m_pMainRect and caches
		// it. Later uses reuse the cached view and only issue a fresh request.
		case 1196:	//港股市场
			//htscStyleHKStock
			if (m_vHKStock == null) {
				m_vMainView = m_pCallBack.getPageManager().createPage(
						m_pCallBack.getActivity(), m_pCallBack,
						m_nCurrViewType, m_pMainRect, false, false);
				m_vHKStock = m_vMainView;
			}else {
				m_vMainView =  m_vHKStock;
				createReq(false);
			}
			break;
		case 1207:
			//htscStyleHSGlobal
			if (m_vHSGlobal == null) {
				m_vMainView = m_pCallBack.getPageManager().createPage(
						m_pCallBack.getActivity(), m_pCallBack,
						m_nCurrViewType, m_pMainRect, false, false);
				m_vHSGlobal = m_vMainView;
			}else {
				m_vMainView = m_vHSGlobal; 
				createReq(false);
			}
			break;
		case 1514:
			//htscStyleHtscMore
			if (m_vHtscMore == null) {
				m_vMainView = m_pCallBack.getPageManager().createPage(
						m_pCallBack.getActivity(), m_pCallBack,
						m_nCurrViewType, m_pMainRect, false, false);
				m_vHtscMore = m_vMainView;
			}else {
				m_vMainView = m_vHtscMore; 
				createReq(false);
			}
			break;
		// Every type other than the three above shares the single m_vHSStock slot.
		default:	//沪深市场及其他
			//htscStyleHSStock
			if (m_vHSStock == null) {
				m_vMainView = m_pCallBack.getPageManager().createPage(
						m_pCallBack.getActivity(), m_pCallBack,
						m_nCurrViewType, m_pMainRect, false, false);
				m_vHSStock = m_vMainView;
			}else {
				m_vMainView = m_vHSStock;
				createReq(false);
			}
			break;
		}
	}
	
	
	@Override
	public void doDealAfterGetData(Req req) {
		// The old main view is detached before CreateMainView may replace it, then the result is
		// appended below the bar.
		this.removeView(m_vMainView);
		m_nCurrViewType = req.action;

		int nPageType = m_nCurrViewType;
		// setTag in AddTopBar stores a boxed int, so findViewWithTag matches a button whose tag
		// equals req.action.
		Button btnRedio = (Button) m_LayoutHqBar
				.findViewWithTag(nPageType);
		int nSelectedTag = Pub.parseInt(btnRedio.getTag()
				.toString());
		CreateMainView(nSelectedTag);
		this.addView(m_vMainView);

		RefreshLayout();
	}

	/**
	 * Repaints every tab, giving the tapped tag the selected colours and all others the default
	 * colours, then requests the tapped page.
	 */
	public OnClickListener btnOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try{ 
			int nSelectedTag = Pub.parseInt(v.getTag()
					.toString());
			if (m_LayoutHqBar != null) {
				for (int i = 0; i < m_LayoutHqBar.getChildCount(); i++) {
					View vTemp = null;
					// The last child of the bar is the wrapper built in AddTopBar; its child 0 is
					// the divider and child 1 is the button.
					if (i == m_LayoutHqBar.getChildCount() - 1) {
						LinearLayout pLayout = (LinearLayout) m_LayoutHqBar
								.getChildAt(i);
						vTemp = pLayout.getChildAt(1);
					} else {
						vTemp = m_LayoutHqBar.getChildAt(i);
					}

					if (vTemp != null) {
						int nTag = Pub
								.parseInt(vTemp.getTag().toString());

						if (nTag == nSelectedTag) {
							((Button) vTemp).setBackgroundColor(m_nTabSelBgColor);
							((Button) vTemp).setTextColor(m_nTabSelTextColor);
						} else {
							((Button) vTemp).setBackgroundColor(m_nTabBgColor);
							((Button) vTemp).setTextColor(m_nTabTextColor);
						}

						// Only the 1514 tab, and only when images are shown, gets the selected or
						// default image instead of text.
						if (!bShowMoreImage
								|| nTag != 1514)
							continue;

						if (nSelectedTag == 1514) {
							((Button) vTemp)
									.setText(TiHuanTuPian(
											imgOnSelected, ""));
						} else {
							((Button) vTemp)
									.setText(TiHuanTuPian(
											imgOnDefault, ""));
						}
					}
				}
			} else if (m_nCurrViewType == nSelectedTag) {
				return;
			}

			// The tag becomes the Req action, which doDealAfterGetData reads as the page type.
			dealAfterGetData(new Req(nSelectedTag, Req.HQ, null));

			}catch(Exception e) {
				e.printStackTrace();
			}
			
			System.gc();
		}
	};

	/**
	 * Tab colours are read from named colour resources as field initialisers, which run before the
	 * constructor body, so AddTopBar can use them later.
	 */
	private int m_nTabTextColor = Pub.getColor(getContext(),
			"tzt_htscstyle_reportuserstocktable_tab_color");
	private int m_nTabSelTextColor = Pub.getColor(getContext(),
			"tzt_htscstyle_reportuserstocktable_tabselect_color");
	private int m_nTabBgColor = Pub.getColor(getContext(),
			"tzt_htscstyle_reportuserstocktable_tab_bgcolor");
	private int m_nTabSelBgColor = Pub.getColor(getContext(),
			"tzt_htscstyle_reportuserstocktable_tabselect_bgcolor");

	/**
	 * 用图片替换按钮文字
	 * 
	 * @param img 图片，为空时返回空白文字
	 * @return 含图片的文字
	 */
	public SpannableString TiHuanTuPian(Image img, String strNote) {
		// Always returns a one-character space. When an image is given, an ImageSpan covers that
		// space so the button shows only the bitmap.
		SpannableString ss = new SpannableString(" ");
		if (img == null) {
			return ss;
		}
		
		ImageSpan is = new ImageSpan(getContext(), img.bitmap);
		ss = new SpannableString(" ");
		ss.setSpan(is, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return ss;
	}

	@Override
	public void AddTopBar(String[][] arrButtonInfo, LinearLayout layout,
			int nPageType) {
		// A null or empty menu, or a null layout, leaves the bar as it is. Rows with fewer than
		// two columns are skipped.
		if (arrButtonInfo == null || (arrButtonInfo != null && arrButtonInfo.length <= 0))
			return;
		
		if (layout == null)
			return;
		
		layout.removeAllViews();
		for (int i = 0; i < arrButtonInfo.length; i++) {

			if (arrButtonInfo[i] == null || arrButtonInfo[i].length < 2)
				continue;

			final int nTag = Pub.parseInt(arrButtonInfo[i][1]);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			// Equal weights split the bar width evenly among the buttons.
			params.weight = 1;
			params.gravity = Gravity.CENTER;

			Button btnButton = newButton(arrButtonInfo[i][0],
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			btnButton.setLayoutParams(params);
			btnButton.setTextSize(record.m_nMainFont);
			btnButton.setTag(nTag);
			btnButton.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
			btnButton.setOnClickListener(btnOnClickListener);

			if (nPageType == nTag) {
				btnButton.setBackgroundColor(m_nTabSelBgColor);
				btnButton.setTextColor(m_nTabSelTextColor);
			} else {
				btnButton.setBackgroundColor(m_nTabBgColor);
				btnButton.setTextColor(m_nTabTextColor);
			}

			if(bShowMoreImage){
				if (nTag == 1514) {
					btnButton.setText(TiHuanTuPian(imgOnDefault, ""));
				}
			}
			
			// The last button is wrapped together with a 2-pixel divider (15 px margin top and
			// bottom) in a layout of weight 0.8, so it gets a little less width than the others.
			// The onClick handler relies on this nesting.
			if (i == arrButtonInfo.length - 1) {
				LinearLayout layout02 = new LinearLayout(this.getContext());
				layout02.setOrientation(LinearLayout.HORIZONTAL);

				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				params.weight = 0.8f;
				layout02.setLayoutParams(params);
				layout02.setBackgroundColor(m_nTabBgColor);

				LinearLayout layout03 = new LinearLayout(this.getContext());
				params = new LinearLayout.LayoutParams(2,
						LinearLayout.LayoutParams.FILL_PARENT);
				params.setMargins(0, 15, 0, 15);
				layout03.setLayoutParams(params);
				layout03.setBackgroundColor(Pub.getColor(getContext(),
						"tzt_HqViewPageLayout_line_bgcolor"));

				layout02.addView(layout03);
				layout02.addView(btnButton);
				layout.addView(layout02);
			} else {
				layout.addView(btnButton);
			}
		}
	}
}
