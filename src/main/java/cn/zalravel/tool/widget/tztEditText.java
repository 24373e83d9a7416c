package cn.zalravel.tool.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.zalravel.tool.Keyboard.TztKeyBoardView;

/**
 * Input field of the app's forms. Tapping it opens the page's own keyboard (TztKeyBoardView)
 * once setLayoutBase has tied it to the page; the right image clears the text or, when one
 * was added with SetAddRightImg, is reported to OnEditCompoundImageClickListener.
 */
public class tztEditText extends EditText {
	public interface OnEditCompoundImageClickListener {
		void OnClickLeftImage();

		void OnClickRightImage();
	}

	/** Times of the last two keys typed on the app keyboard (set by TztKeyBoardView). */
	public long mKeyReleaseOneTime = 0L;
	public long mKeyReleaseTwoTime = 0L;
	/** Which keyboard TztKeyBoardView shows: the system one, the trade one, else numbers. */
	public boolean bIsSystemKeyBoardType = false;
	public boolean bIsTradeKeyBoardType = false;

	private tztRelativeLayoutBase m_pLayoutBase;
	private OnEditCompoundImageClickListener m_pCompoundImageClickListener;
	/** True once SetAddRightImg put a fixed image on the right; the clear image is then off. */
	private boolean m_bAddRightImg = false;
	/** True once SetAddLeftImg put an image on the left whose taps are reported. */
	private boolean m_bAddLeftImg = false;
	private long lastClickTime = 0;
	private boolean bCheckFastDoubleClick = false;

	public tztEditText(Context context, tztRelativeLayoutBase layoutBase) {
		super(context);
		m_pLayoutBase = layoutBase;
	}

	public tztEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutBase(tztRelativeLayoutBase layoutBase, tztEditText edit) {
		edit.m_pLayoutBase = layoutBase;
	}

	public void setTradeKeyBoard(boolean bTrade) {
		bIsTradeKeyBoardType = bTrade;
	}

	public void setOnCompoundImageClickListener(OnEditCompoundImageClickListener listener) {
		m_pCompoundImageClickListener = listener;
	}

	public void setCheckFastDoubleClick(boolean bCheckFastDoubleClick) {
		this.bCheckFastDoubleClick = bCheckFastDoubleClick;
	}

	/** With the check on, true for a call within 800 ms of the last accepted one. */
	public boolean isFastDoubleClick() {
		if (!bCheckFastDoubleClick)
			return false;
		long time = System.currentTimeMillis();
		long timeDuration = time - lastClickTime;
		if (0 < timeDuration && timeDuration < 800)
			return true;
		lastClickTime = time;
		return false;
	}

	public boolean isPasswordInputType(int inputType) {
		int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
		return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
	}

	/** Puts a fixed image on the right; its taps go to the compound image listener. */
	public void SetAddRightImg(Drawable drawable, boolean bAddRightImg) {
		m_bAddRightImg = bAddRightImg;
		Drawable[] d = getCompoundDrawables();
		if (drawable != null)
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		setCompoundDrawables(d[0], d[1], drawable, d[3]);
	}

	/** Puts an image on the left; with bAddLeftImg its taps go to the compound image listener. */
	public void SetAddLeftImg(Drawable drawable, boolean bAddLeftImg) {
		m_bAddLeftImg = bAddLeftImg;
		Drawable[] d = getCompoundDrawables();
		if (drawable != null)
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		setCompoundDrawables(drawable, d[1], d[2], d[3]);
	}

	/** Shows the clear image while edit has focus and text, hides it otherwise. */
	public void setRightCleanImg(tztEditText edit, String sText) {
		if (edit.m_bAddRightImg)
			return;
		Drawable[] d = edit.getCompoundDrawables();
		Drawable clean = null;
		if (edit.hasFocus() && sText != null && sText.length() > 0) {
			clean = edit.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
			int size = Math.max(1, (int) edit.getTextSize());
			clean.setBounds(0, 0, size, size);
		}
		edit.setCompoundDrawables(d[0], d[1], clean, d[3]);
	}

	/** Opens the page keyboard for a web page input (nKeyboardType 9 system, 3 trade). */
	public void toShowWebViewKeyboard(int nKeyboardType, String sInputId, String sJsFuncName) {
		TztKeyBoardView keyBoard = m_pLayoutBase == null ? null : m_pLayoutBase.getKeyBoardView();
		if (keyBoard == null)
			return;
		bIsSystemKeyBoardType = nKeyboardType == 9;
		bIsTradeKeyBoardType = nKeyboardType == 3;
		keyBoard.setWebviewCallBack(sInputId, sJsFuncName);
		keyBoard.showKeyboard(this, m_pLayoutBase);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
			Drawable[] d = getCompoundDrawables();
			int x = (int) event.getX();
			if (d[2] != null && x >= getWidth() - getPaddingRight() - d[2].getBounds().width()) {
				if (m_bAddRightImg) {
					if (m_pCompoundImageClickListener != null)
						m_pCompoundImageClickListener.OnClickRightImage();
				} else {
					setText("");
				}
				return true;
			}
			if (m_bAddLeftImg && d[0] != null && x <= getPaddingLeft() + d[0].getBounds().width()) {
				if (m_pCompoundImageClickListener != null)
					m_pCompoundImageClickListener.OnClickLeftImage();
				return true;
			}
		}
		boolean bRet = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && m_pLayoutBase != null
				&& m_pLayoutBase.getKeyBoardView() != null) {
			m_pLayoutBase.getKeyBoardView().showKeyboard(this, m_pLayoutBase);
		}
		return bRet;
	}
}
