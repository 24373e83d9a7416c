/*
 * Builds a titled dialog with up to two buttons and either a text message or a caller-supplied
 * view, resolving its style, layout and view ids by name through Pub. Builder setters only record
 * values. create() inflates the layout, fills it in and stores the dialog, and Builder.show()
 * displays that stored dialog, so create must be called first. Buttons with no text are removed
 * from the layout, and the title is always set, so an unset title shows as empty text.
 */
package cn.zalravel.tool.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.base.Pub;

public class TztCustomDialog extends Dialog {

    public TztCustomDialog(Context context) {
        super(context);
    }

    public TztCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TztCustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each setter returns the builder for chaining; the int overloads resolve string resources
     * through the context immediately, not at create() time.
     */
    public static class Builder {
        private Context         _pContext;
        /**
         * Set by each create() call, replacing any earlier dialog; read by show().
         */
        private TztCustomDialog pCustomDialog;

        private String          _sTitle;
        private String          _sMessage;
        private String          _sPositiveButtonText;
        private String          _sNegativeButtonText;

        /**
         * Custom content, shown only when no message text was set.
         */
        private View            _pParentView;

        private android.content.DialogInterface.OnClickListener _ClkPositiveButtonClickListener;
        private android.content.DialogInterface.OnClickListener _ClkNegativeButtonClickListener;

        public Builder(Context context) {
            this._pContext = context;
        }

        /**
         * 设置提示信息
         */
        public Builder setMessage(String message) {
            this._sMessage = message;
            return this;
        }

        /**
         * 设置提示信息
         */
        public Builder setMessage(int message) {
            // getText returns a CharSequence, and the cast requires the resource to be plain text.
            this._sMessage = (String) _pContext.getText(message);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            this._sTitle = title;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(int title) {
            this._sTitle = (String) _pContext.getText(title);
            return this;
        }

        /**
         * 设置内容
         */
        public Builder setContentView(View v) {
            this._pParentView = v;
            return this;
        }

        /**
         * Set the Dialog button text and its {@link DialogInterface.OnClickListener}.
         */
        public Builder setPositiveButton(String positiveButtonText, android.content.DialogInterface.OnClickListener listener) {
            this._sPositiveButtonText = positiveButtonText;
            this._ClkPositiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog button text and its {@link DialogInterface.OnClickListener}.
         */
        public Builder setPositiveButton(int positiveButtonText, android.content.DialogInterface.OnClickListener listener) {
            this._sPositiveButtonText = (String) _pContext.getText(positiveButtonText);
            this._ClkPositiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog button text and its {@link DialogInterface.OnClickListener}.
         */
        public Builder setNegativeButton(String negativeButtonText, android.content.DialogInterface.OnClickListener listener) {
            this._sNegativeButtonText = negativeButtonText;
            this._ClkNegativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog button text and its {@link DialogInterface.OnClickListener}.
         */
        public Builder setNegativeButton(int negativeButtonText, android.content.DialogInterface.OnClickListener listener) {
            this._sNegativeButtonText = (String) _pContext.getText(negativeButtonText);
            this._ClkNegativeButtonClickListener = listener;
            return this;
        }

        /**
         * 创建一个Dialog对象
         */
        public TztCustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) _pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            pCustomDialog = new TztCustomDialog(_pContext, Pub.getStyleID(_pContext, "tzt_customdialog"));
            // Final copy captured by the click handlers so that they report this dialog instance.
            final TztCustomDialog pDialog = pCustomDialog;

            // Inflated without a parent, so the root's layout attributes from XML are not applied
            // here.
            View layout = inflater.inflate(Pub.getLayoutID(_pContext, "tzt_widgetdialoglayout"), null);
            pCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_title"))).setText(_sTitle);

            // A button whose text is null is hidden; a button with text but no listener stays
            // visible with no click handler attached here.
            if (_sPositiveButtonText != null) {
                ((Button) layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_positiveButton"))).setText(_sPositiveButtonText);

                if (_ClkPositiveButtonClickListener != null) {
                    ((Button) layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_positiveButton"))).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The listener receives the dialog and BUTTON_POSITIVE; nothing here
                            // dismisses the dialog, so the listener must call dismiss itself if
                            // the dialog should close.
                            _ClkPositiveButtonClickListener.onClick(pDialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }
            else {
                // GONE also frees the button's space in the layout, so the other button can take
                // it.
                layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_positiveButton")).setVisibility(View.GONE);
            }

            if (_sNegativeButtonText != null) {
                ((Button) layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_negativeButton"))).setText(_sNegativeButtonText);

                if (_ClkNegativeButtonClickListener != null) {
                    ((Button) layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_negativeButton"))).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Same contract as the positive button, with BUTTON_NEGATIVE as the
                            // which argument.
                            _ClkNegativeButtonClickListener.onClick(pDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }
            else {
                layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_negativeButton")).setVisibility(View.GONE);
            }

            // The message takes priority: when both a message and a content view are set, the view
            // is ignored, and with neither the content area keeps its inflated children. A custom
            // view replaces every default child of the content area and must not already have a
            // parent, or addView throws.
            if (_sMessage != null) {
                ((TextView) layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_message"))).setText(_sMessage);
            }
            else if (_pParentView != null) {
                // 去除关联的其他view
                ((LinearLayout) layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_contentlayout"))).removeAllViews();

                ((LinearLayout) layout.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_contentlayout"))).addView(_pParentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The returned dialog is not shown yet; call show() on it or on this builder.
            pCustomDialog.setContentView(layout);
            return pCustomDialog;
        }

        public void show() {
            // Does nothing until create() has run.
            if (pCustomDialog != null) {
                pCustomDialog.show();
            }
        }

    }

}
