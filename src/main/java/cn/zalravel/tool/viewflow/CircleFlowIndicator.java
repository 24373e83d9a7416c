package cn.zalravel.tool.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;

import com.zalravel.android.simple.base.Pub;

/**
 * Row of dots under a ViewFlow or a quote pager, one per page, the page shown filled. With images
 * set (inactive, active) they are drawn instead of the dots.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private ViewFlow m_pViewFlow;
	private htscStyleHqViewPage m_pViewPage;
	private int[] m_nIndicatorImg;
	/** page position, with the fraction of a swipe under way for a ViewFlow */
	private float m_fPosition;
	private final Paint m_pPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_pPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		super(context);
		m_pPaintInactive.setColor(Color.GRAY);
	}

	public CircleFlowIndicator(Context context, htscStyleHqViewPage pViewPage) {
		this(context);
		m_pViewPage = pViewPage;
	}

	private int getCount() {
		if (m_pViewFlow != null && m_pViewFlow.getAdapter() != null)
			return m_pViewFlow.getAdapter().getCount();
		if (m_pViewPage != null && m_pViewPage.getAdapter() != null)
			return m_pViewPage.getAdapter().getCount();
		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 0)
			return;
		float radius = Math.max(1, Math.min(getHeight(), getWidth() / (count * 3f)) / 4f);
		float step = radius * 3;
		float left = (getWidth() - step * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		int active = Math.round(m_fPosition);
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			if (m_nIndicatorImg != null && m_nIndicatorImg.length >= 2) {
				Drawable d = getResources().getDrawable(m_nIndicatorImg[i == active ? 1 : 0]);
				d.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
				d.draw(canvas);
			} else {
				canvas.drawCircle(cx, cy, radius, m_pPaintInactive);
			}
		}
		// the page shown takes the skin's text colour, which stands out from its background
		m_pPaintActive.setColor(Pub.fontColor);
		if (m_nIndicatorImg == null || m_nIndicatorImg.length < 2)
			canvas.drawCircle(left + m_fPosition * step, cy, radius, m_pPaintActive);
	}

	public void onSwitched(View view, int position) {
		m_fPosition = position;
		invalidate();
	}

	public void setViewFlow(ViewFlow view) {
		m_pViewFlow = view;
		invalidate();
	}

	public void onScrolled(int h, int v, int oldh, int oldv) {
		if (m_pViewFlow != null && m_pViewFlow.getWidth() > 0) {
			m_fPosition = h / (float) m_pViewFlow.getWidth();
			invalidate();
		}
	}

	public void setViewFlowIndicatorImg(int[] nFlageImageids) {
		m_nIndicatorImg = nFlageImageids;
		invalidate();
	}
}
