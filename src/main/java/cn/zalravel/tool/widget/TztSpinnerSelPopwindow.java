package cn.zalravel.tool.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;

import cn.zalravel.tool.widget.tztRelativeLayout.RootContainerCallBack;

/**
 * Popup over a screen rectangle showing either a given view or a menu of rows
 * {label, id, ...}. A picked row closes the popup and is reported as (id, rows, position).
 * Menu styles: 1 below its button (arrow on top), 2 plain, 3 right of its button (arrow on the
 * left), 4 left of its button (arrow on the right).
 */
public class TztSpinnerSelPopwindow extends PopupWindow {
	public interface SpinnerPopupWindowCallback {
		void onItemClick(int nId, String[][] items, int nPos);
	}

	private SpinnerPopupWindowCallback m_pCallback;

	public TztSpinnerSelPopwindow(Context context) {
		super(context);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setCallback(SpinnerPopupWindowCallback callback) {
		m_pCallback = callback;
	}

	public void startPopwindow(Context context, CRect rect, View content, RootContainerCallBack pCallBack) {
		startPopwindow(context, rect, content, pCallBack, true);
	}

	/** Shows content; a touch outside closes it only when bOutsideDismiss. */
	public void startPopwindow(Context context, CRect rect, View content, RootContainerCallBack pCallBack, boolean bOutsideDismiss) {
		setFocusable(true);
		setOutsideTouchable(bOutsideDismiss);
		// A focusable popup also gets the touches outside it and closes on them; without
		// bOutsideDismiss they are taken here first.
		setTouchInterceptor(bOutsideDismiss ? null : new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return event.getX() < 0 || event.getY() < 0 || event.getX() >= v.getWidth() || event.getY() >= v.getHeight();
			}
		});
		show(content, rect, pCallBack);
	}

	public void startPopwindow(Context context, CRect rect, String[][] items, RootContainerCallBack pCallBack, int nStyle) {
		startPopwindow(context, rect, items, pCallBack, nStyle, "", -1);
	}

	/**
	 * Menu of items; the row whose id equals sSelId is marked. nArrowPos points the arrow at the
	 * button: a screen x for style 1, a y from the popup's top for styles 3 and 4 (-1: none).
	 */
	public void startPopwindow(Context context, CRect rect, final String[][] items, RootContainerCallBack pCallBack,
			int nStyle, String sSelId, int nArrowPos) {
		ArrowLayout layout = new ArrowLayout(context, nStyle, nStyle == 1 ? nArrowPos - rect.left : nArrowPos);
		ListView list = new ListView(context);
		final int nRowHeight = Math.max(1, (rect.Height() - layout.getPaddingTop() - layout.getPaddingBottom()) / Math.max(1, items.length));
		String[] labels = new String[items.length];
		int nSel = -1;
		for (int i = 0; i < items.length; i++) {
			labels[i] = items[i].length > 0 ? items[i][0] : "";
			if (items[i].length > 1 && items[i][1].equals(sSelId) && sSelId.length() > 0)
				nSel = i;
		}
		final int nSelRow = nSel;
		list.setAdapter(new ArrayAdapter<String>(context, 0, labels) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
				tv.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nRowHeight));
				tv.setGravity(Gravity.CENTER);
				tv.setText(getItem(position));
				tv.setTextColor(Pub.fontColor);
				tv.setBackgroundColor(position == nSelRow ? 0x40808080 : Color.TRANSPARENT);
				return tv;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (m_pCallback != null)
					m_pCallback.onItemClick(items[position].length > 1 ? Pub.parseInt(items[position][1]) : 0, items, position);
			}
		});
		layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setFocusable(true);
		setOutsideTouchable(true);
		show(layout, rect, pCallBack);
	}

	private void show(View content, CRect rect, RootContainerCallBack pCallBack) {
		setContentView(content);
		setWidth(rect.Width());
		setHeight(rect.Height());
		showAtLocation(pCallBack.getTztRelativeLayout(), Gravity.LEFT | Gravity.TOP, rect.left, rect.top);
	}

	/** Menu background in the skin's colour, with an arrow toward the button. */
	private static class ArrowLayout extends LinearLayout {
		private static final int ARROW = 16;
		private final int m_nStyle;
		private final int m_nArrowPos;
		private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ArrowLayout(Context context, int nStyle, int nArrowPos) {
			super(context);
			m_nStyle = nArrowPos < 0 ? 2 : nStyle;
			m_nArrowPos = nArrowPos;
			setOrientation(VERTICAL);
			setWillNotDraw(false);
			m_paint.setColor(Pub.BgColor | 0xFF000000);
			setPadding(m_nStyle == 3 ? ARROW : 0, m_nStyle == 1 ? ARROW : 0, m_nStyle == 4 ? ARROW : 0, 0);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth(), h = getHeight();
			canvas.drawRect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h, m_paint);
			Path arrow = new Path();
			if (m_nStyle == 1) {
				arrow.moveTo(m_nArrowPos - ARROW, ARROW);
				arrow.lineTo(m_nArrowPos, 0);
				arrow.lineTo(m_nArrowPos + ARROW, ARROW);
			} else if (m_nStyle == 3) {
				arrow.moveTo(ARROW, m_nArrowPos - ARROW);
				arrow.lineTo(0, m_nArrowPos);
				arrow.lineTo(ARROW, m_nArrowPos + ARROW);
			} else if (m_nStyle == 4) {
				arrow.moveTo(w - ARROW, m_nArrowPos - ARROW);
				arrow.lineTo(w, m_nArrowPos);
				arrow.lineTo(w - ARROW, m_nArrowPos + ARROW);
			}
			arrow.close();
			canvas.drawPath(arrow, m_paint);
		}
	}
}
