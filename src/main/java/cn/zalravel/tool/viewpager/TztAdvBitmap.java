/*
 * Builds one page of an advertisement/welcome sequence as a LayoutBase. The page holds an image
 * chosen by page type. On the last page it also holds a start button that overlaps the bottom of
 * the image. The button, and any dialog action, lead to the start home page. The disclaimer dialog
 * can be shown first, once per record.
 */
package cn.zalravel.tool.viewpager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

public class TztAdvBitmap extends LayoutBase {
	int dotheight;
	private ImageView initImage, imgStartToGo;
	Activity activity;
	int nPageType;
	boolean bShowMZTK = false;
	private boolean bIsLast = false;

	public TztAdvBitmap(final Activity activity,
			tztRelativeLayout.RootContainerCallBack callBack, int nPageType, CRect rect,
			int dotheight, boolean bLast) {
		super(activity, callBack, rect, nPageType, false);
		this.activity = activity;
		this.nPageType = nPageType;
		this.dotheight = dotheight;
		bIsLast = bLast;
		// onInit runs only after the fields are assigned, because it reads nPageType, dotheight
		// and bIsLast.
		onInit();
	}

	@Override
	public void DealDialogAction(int nDlgID, int wButton, String sValue) {
		// No dialog ID or button is checked, so any dialog action here, including closing the
		// disclaimer (902), changes to the home page.
		ChangePage(Pub.m_nStartHomePage, false);
	}

	@Override
	public void onInit() {
		initImage = new ImageView(getContext());
		initImage.setLayoutParams(new LinearLayout.LayoutParams(
				record.m_nCanvasWidth, record.m_nCanvasHeight - dotheight));

		// Any nPageType outside 0–4 keeps this default image name.
		String imgName = "tzt_welcomeimg";

		switch (this.nPageType) {
		case 0:
			imgName = "tzt_adv0";
			break;
		case 1:
			imgName = "tzt_adv1";
			break;
		case 2:
			imgName = "tzt_adv2";
			break;
		case 3:
			imgName = "tzt_adv3";
			break;
		case 4:
			imgName = "tzt_adv4";
			break;
		}
		Image image = new Image(activity, imgName);
		Bitmap bitmap = image.bitmap;
		// When no bitmap loads, the ImageView is still added, but it stays empty.
		if (bitmap != null) {
			image = new Image(bitmap);
			// The bitmap is given the full canvas height, while the view itself is dotheight
			// shorter.
			image.transImage(record.m_nCanvasWidth, record.m_nCanvasHeight);
			initImage.setImageBitmap(image.bitmap);
		}
		addView(initImage);

		if(bIsLast){
			imgStartToGo = new ImageView(getContext());
			imgStartToGo.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_starttogo"));
			addView( imgStartToGo);
			Image imageBtn = new Image(getContext(),Pub.getDrawabelID(getContext(), "tzt_starttogo"));
			// The button is half the body width, with its height kept in the bitmap's ratio. For
			// example, body width 720 and a 300x100 bitmap give width 360 and height 360*100/300 =
			// 120. An empty bitmap leaves the button square.
			int nHeight = GetBodyWidth() / 2;
			if (imageBtn.isBitmapEmpty() == false) {
				nHeight = GetBodyWidth() / 2 * imageBtn.getHeight()
						/ imageBtn.getWidth();
			}
			LinearLayout.LayoutParams lp = new LinearLayout. LayoutParams(GetBodyWidth() / 2,
					nHeight );
			imgStartToGo.setLayoutParams(lp);
			// A top margin of -2 * nHeight moves the button up, for example by 240 px for the 120
			// px button above. It changes the params object already set on the view.
			lp.setMargins(0, -2 * nHeight, 0, 0);

			imgStartToGo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The first tap shows the disclaimer only when m_nRunCount <= 0. Otherwise it
					// goes straight to the home page.
					if (!bShowMZTK) {
						// The flag is set before branching, so every later tap goes home whether
						// or not the dialog appeared.
						bShowMZTK = true;

						if (record.m_nRunCount <= 0) {
							// Raising m_nRunCount makes later checks on this record skip the
							// disclaimer.
							record.m_nRunCount++;
							String FileContent = Rc
									.getFileString("tzt_duty.html");
							startDialog(902, "免责条款", FileContent,
									1);
						} else {
							ChangePage(Pub.m_nStartHomePage, false);
						}
					} else {
						ChangePage(Pub.m_nStartHomePage, false);
					}
				}
			});
		
		}
	}
}
