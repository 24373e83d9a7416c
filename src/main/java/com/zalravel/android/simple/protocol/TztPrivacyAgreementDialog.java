/*
 * Builds and controls a modal privacy-agreement dialog. startPriacyAgreementDialog must run first.
 * It creates the Dialog, inflates the layout, wires the confirm and cancel buttons to the caller's
 * callback, and turns the first ($...$) section of the content into a clickable span that forwards
 * to the OnTextClickListener. show, isShow and dismissed then act on that single Dialog. The
 * buttons do not close the dialog themselves, and back or outside touches cannot cancel it, so the
 * callback has to call dismissed.
 */
package com.zalravel.android.simple.protocol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztButton;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.protocol.tools.tztZZIDialogKeyCodeEnterBackCallBack;
import com.zalravel.android.simple.protocol.tools.tztZZMaxHeightScrollView;

public class TztPrivacyAgreementDialog {
    /**
     * Null until startPriacyAgreementDialog runs; show and isShow return quietly in that case.
     */
    protected Dialog _vDialog;

    /**
     * Replaced on every start call and read by clickListener at tap time, so the latest listener
     * wins.
     */
    private OnTextClickListener mListener;

    public void dismissed() {
        if (_vDialog.isShowing()) {
            _vDialog.dismiss();
        }
    }

    public boolean isShow() {
        return _vDialog != null && _vDialog.isShowing();
    }

    public void show() {
        if (_vDialog != null && !_vDialog.isShowing()) {
            _vDialog.show();
        }
    }


    /**
     * @param context
     * @param callBack  确认按钮
     * @param content   提示信息，($ 与 $) 之间的文字为可点击的协议链接
     * @param mListener 协议点击监听
     */
    public void startPriacyAgreementDialog(Context context,
                                           final tztZZIDialogKeyCodeEnterBackCallBack callBack, String content,
                                           OnTextClickListener mListener) {
        this.mListener = mListener;
        // 宽度与滚动区最大高度共用同一数值
        int maxWidth = Pub.getApplication().getResources().getDisplayMetrics().widthPixels - Rc.GetIns().Dip2Pix(20);

        _vDialog = new Dialog(context,
                Pub.getStyleID(context, "tzt_new_dialog_set_dialog"));
        _vDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        View v = LayoutInflater.from(context).inflate(
                Pub.getLayoutID(context, "tztzz_privacyagreement_dialog_layout_1"),
                null);

        tztZZMaxHeightScrollView scrollView = (tztZZMaxHeightScrollView) v
                .findViewById(Pub.getViewID(context, "tzt_dialog_scrollview"));
        TextView contentlayout = (TextView) v.findViewById(Pub.getViewID(context,
                "tzt_dialog_content_textview"));

        tztButton mqrButton = (tztButton) v.findViewById(Pub
                .getViewID(context, "tzt_dialog_toolbar_button_confirm"));
        tztButton mCancelButton = (tztButton) v.findViewById(Pub
                .getViewID(context, "tzt_dialog_toolbar_button_cancel"));

        mqrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only notifies the callback; dismissing is left to the callback.
                callBack.onKeyCodeEnter("");
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onKeyCodeBack("");
            }
        });

        _vDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Worked example: in "Read ($Terms$) now", begin is 5 and "$)" is at 12, so end is 10.
        // After both markers are removed, "Terms" spans 5 to 10 in "Read Terms now". The minus 2
        // makes up for the two removed "($" characters.
        int begin = content.indexOf("($");
        int end = content.indexOf("$)") - 2;
        // If either marker is missing, the text is shown as it is. Only the first marker pair
        // becomes a link, because indexOf finds the first occurrence.
        if (begin < 0 || end < 0) {
            contentlayout.setText(content);
        } else {
            content = content.replace("($", "").replace("$)", "");
            SpannableString spannableString = new SpannableString(content);
            Clickable clickSpan = new Clickable(clickListener);
            spannableString.setSpan(clickSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentlayout.setText(spannableString);
            // LinkMovementMethod is what routes taps to the span; the transparent highlight hides
            // the pressed-link background.
            contentlayout.setMovementMethod(LinkMovementMethod.getInstance());
            contentlayout.setHighlightColor(Pub.getApplication().getResources().getColor(android.R.color.transparent));
        }

        scrollView.setMaxHeight(maxWidth);
        _vDialog.setCanceledOnTouchOutside(false);
        _vDialog.setCancelable(false);
        _vDialog.setContentView(v);

        Window dialogWindow = _vDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = maxWidth;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Goes through the mListener field so that the span calls whichever listener is current; a
     * null listener makes the tap a no-op.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onClick();
            }
        }
    };

    public interface OnTextClickListener {
        void onClick();
    }

    /**
     * Because updateDrawState does not call super, the default link colour and underline are not
     * applied. Only the text colour from the named resource is set.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Pub.getColor(null, "tzt_gjsctrend_rongflag_bgcolor_1"));
        }
    }
}
