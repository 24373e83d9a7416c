/*
 * Builds the go-to-settings dialog view by inflating into itself a layout that is looked up by
 * name at runtime. Setters then pass the title, the message and the two button listeners on to the
 * inflated children. Which layout name is used depends on the resources the host app ships.
 */
package me.weyye.hipermission;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionGoToSetView extends FrameLayout {

    private TextView mTvTitle;
    private LinearLayout mLlRoot;
    private TextView mTvDesc;
    private Button mBtnNext;
    private Button mCancel;

    public PermissionGoToSetView(Context context) {
        this(context, null);
    }

    public PermissionGoToSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionGoToSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Both candidate layouts must contain tvTitle, llRoot, tvDesc, goto_settings and
        // goto_cancel, because the setters use these views without null checks.
        View rootView = inflate(getContext(), getLayoutID(getContext(), getDialogLayoutName()), this);
        mTvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        mLlRoot = (LinearLayout) rootView.findViewById(R.id.llRoot);
        mTvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        mBtnNext = (Button) rootView.findViewById(R.id.goto_settings);
        mCancel = (Button) rootView.findViewById(R.id.goto_cancel);
    }

    private String getDialogLayoutName() {
        // If no layout named tztzz_qs_dialog_request_permission exists, getLayoutID returns 0 and
        // the plain dialog_request_goto_set_permission layout is used. Otherwise the prefixed
        // goto-set layout is chosen.
        return getLayoutID(getContext(), "tztzz_qs_dialog_request_permission") < 1 ? "dialog_request_goto_set_permission" : "tztzz_qs_dialog_request_goto_set_permission";
    }

    /**
     * Looks up a string resource by name in the app's own package. Returns null when the context
     * or its resources are missing, or when no such string exists.
     */
    public String getString(Context context, String str) {
        if (context != null && context.getResources() != null) {
            int identifier = context.getResources().getIdentifier(str, "string", context.getPackageName());
            if (identifier > 0) {
                return context.getResources().getString(identifier);
            }
        }
        return null;
    }

    /**
     * Returns 0 when there is no context or no resources, and getIdentifier also returns 0 for an
     * unknown name, so callers test for a value below 1.
     */
    public int getLayoutID(Context context, String str) {
        return (context == null || context.getResources() == null) ? 0
                : context.getResources().getIdentifier(str, "layout", context.getPackageName());
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setMsg(String text) {
        mTvDesc.setText(text);
    }

    public void setBtnOnClickListener(OnClickListener onClickListener) {
        mBtnNext.setOnClickListener(onClickListener);
    }

    public void setBtnOnCancelClickListener(OnClickListener onClickListener) {
        mCancel.setOnClickListener(onClickListener);
    }

    private ColorFilter getColorFilter(int colorRgb) {
        int b = Color.blue(colorRgb);
        int g = Color.green(colorRgb);

        float[] cMatrix = new float[]{1, 0, 0, 0, Color.red(colorRgb)
                , 0, 1, 0, 0, g
                , 0, 0, 1, 0, b
                , 0, 0, 0, 1, 1};
        return new ColorMatrixColorFilter(cMatrix);
    }

}
