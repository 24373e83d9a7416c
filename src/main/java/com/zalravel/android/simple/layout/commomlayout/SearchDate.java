/*
 * Shows a page where the user picks the start and end dates of a query, then hands them to the
 * next page. The constructor reads Rc.cfg.QuanShangID to set the span limit m_nMaxDays and whether
 * the two dates are linked. createReq calls onInit, which builds the views and seeds default
 * dates. Each date label opens a DatePickerDialog, whose listener updates the shared
 * year/month/day fields, the packed yyyymmdd long and the label text. OnConfirm checks order and
 * span, stores both dates through TztDealPassParam, and then changes to the page held by
 * TztGotoFunction.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 查询时间选择界面
 */
@SuppressLint("SimpleDateFormat")
public class SearchDate extends LayoutBase {

    private TextView m_TopLabelTextView;// 顶部备注
    private LinearLayout m_StartDateLayout;// 开始日期Layout
    private LinearLayout m_EndDateLayout;// 结束日期Layout
    private TextView m_StartInfoTextView;// 开始备注
    private TextView m_StartDateTextView;// 开始日期显示View
    private TextView m_EndInfoTextView;// 结束备注
    private TextView m_EndDateTextView;// 结束日期显示View
    private TextView m_InfoTextView;// 备注Label
    private TextView m_DetailTextView;// 备注详细说明
    private LinearLayout m_lFuturesCode;
    private TextView m_tFutuTextView;
    private EditText m_eFuturesEditText;

    /**
     * m_Year/m_Month/m_Day are written in onInit, first with the end date and then with the begin
     * date, and are not read elsewhere in this class. The m_b* and m_e* fields hold the begin and
     * end dates, with a 0-based month as Calendar and DatePickerDialog use.
     */
    int m_Year, m_Month, m_Day;// 记录年月日
    int m_bYear, m_bMonth, m_bDay;// 记录年月日
    int m_eYear, m_eMonth, m_eDay;// 记录年月日
    /**
     * Dates are packed as year*10000 + (month+1)*100 + day; e.g. year Y, month index 2, day 5
     * gives Y*10000 + 305. Because of this packing, a plain numeric compare of the two longs
     * orders them by date, as OnConfirm relies on.
     */
    long m_beginDay = 0;
    long m_endDay = 0;
    /**
     * Largest allowed span in days, checked in OnConfirm and shown in the top label. When dates
     * are linked it is also the offset applied to the other end.
     */
    int m_nMaxDays = 30;
    /**
     * When true, picking one end moves the other to exactly m_nMaxDays away, so the span always
     * equals the limit.
     */
    boolean m_bTimeLiandong = true;// 时间联动

    /**
     * Text colour for the end-date label; the start label uses Pub.BgColor instead.
     */
    private int m_nSpinnerTextColor = Color.BLACK;

    View.OnClickListener pStartDateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Returns early on a rapid repeat tap, so a second dialog is not stacked on the first.
            if (isFastDoubleClick()) {
                return;
            }
            // The dialog opens at the current begin date; the chosen value comes back through
            // mDateSetListenerStart.
            new DatePickerDialog(getContext(), mDateSetListenerStart, m_bYear, m_bMonth, m_bDay).show();
        }

    };

    View.OnClickListener pEndDateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (isFastDoubleClick()) {
                return;
            }
            new DatePickerDialog(getContext(), mDateSetListenerEnd, m_eYear, m_eMonth, m_eDay).show();
        }
    };

    private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {

            m_bYear = year;
            m_bMonth = monthOfYear;
            m_bDay = dayOfMonth;
            // Keep the packed value in step with the split fields; OnConfirm reads both forms.
            m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;
            updateBeginDisplay(m_StartDateTextView);
            if (m_bTimeLiandong) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.add rolls month and year as needed; e.g. with a 30-day offset, a start
                // of month index 0, day 15 gives an end of month index 1, day 14 in a non-leap
                // year.
                calendar.set(m_bYear, m_bMonth, m_bDay);
                calendar.add(Calendar.DATE, m_nMaxDays);
                m_eYear = calendar.get(Calendar.YEAR);
                m_eMonth = calendar.get(Calendar.MONTH);
                m_eDay = calendar.get(Calendar.DAY_OF_MONTH);
                m_endDay = m_eYear * 10000 + (m_eMonth + 1) * 100 + m_eDay;
                updateEndDisplay(m_EndDateTextView);
            }
        }
    };

    private DatePickerDialog.OnDateSetListener mDateSetListenerEnd = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {

            m_eYear = year;
            m_eMonth = monthOfYear;
            m_eDay = dayOfMonth;
            m_endDay = m_eYear * 10000 + (m_eMonth + 1) * 100 + m_eDay;
            updateEndDisplay(m_EndDateTextView);
            if (m_bTimeLiandong) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(m_eYear, m_eMonth, m_eDay);
                // Mirror of the start listener: the begin date is placed m_nMaxDays before the
                // chosen end.
                calendar.add(Calendar.DATE, -m_nMaxDays);
                m_bYear = calendar.get(Calendar.YEAR);
                m_bMonth = calendar.get(Calendar.MONTH);
                m_bDay = calendar.get(Calendar.DAY_OF_MONTH);
                m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;
                updateBeginDisplay(m_StartDateTextView);
            }

        }
    };

    public SearchDate(Activity mContext, tztRelativeLayout.RootContainerCallBack tzRSTCallBack, int nPageType, CRect pRect) {
        super(mContext, tzRSTCallBack, pRect, nPageType, false);

        pageData.m_nPageType = nPageType;// 界面类型

        // The linking and span limit differ by QuanShangID. For 2100/2101 the limit is 60 days,
        // for 3500 0xffff, and for 1900 90 days; all of these turn linking off. For 1600/1602
        // linking is off and the default 30 is kept, and any other ID keeps linking on with 30.
        if (Rc.cfg.QuanShangID == 2101 || Rc.cfg.QuanShangID == 2100) {// 不联动
            m_bTimeLiandong = false;
            m_nMaxDays = 60;
        } else if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {// 不联动
            m_bTimeLiandong = false;// 不联动
        } else if (Rc.cfg.QuanShangID == 3500) {// 不限制
            m_bTimeLiandong = false;
            m_nMaxDays = 0xffff;
        } else if (Rc.cfg.QuanShangID == 1900) {
            m_bTimeLiandong = false;
            m_nMaxDays = 90;
        }

        // For 1602 the body rectangle is recomputed without a toolbar; this must happen before
        // onInit, which uses the body size.
        if (Rc.cfg.QuanShangID == 1602) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }

        setTitle();
    }

    @Override
    public void setTitle() {
        // On non-phone layouts no page title is set.
        if (!Rc.cfg.IsPhone)
            return;

        pageData.m_sTitle = "时间设置";
        setSelfTitle();
    }

    public void setSelfTitle() {
        setTitle(pageData.m_sTitle, "", "");
    }

    @Override
    public void createReq(boolean bBack) {
        // onInit must run first, since it creates the labels that the date listeners write into.
        onInit();
        createReqWithoutLink();
    }

    @Override
    public void onbtnClicked(tztButtonClickStruct mbtnClickMsg) {

        int nAction = mbtnClickMsg.m_nAcrion;

        switch (nAction) {
            case 1104:// 确定
                OnConfirm();
                break;
            case 1105:// 取消
                // On phones, cancel goes back a page; otherwise the page is in a popup, which is
                // closed.
                if (Rc.cfg.IsPhone) {
                    BackPage();
                } else {
                    record.ClosePopupWindow();
                }
                break;
            default:
                super.onbtnClicked(mbtnClickMsg);
                break;
        }
    }

    public void OnConfirm() {

        // Compares the packed yyyymmdd values, so equal dates pass and only a start after the end
        // is rejected.
        if (m_beginDay > m_endDay) {
            startDialog(901, "", "开始日期不能大于结束日期!", 2);
            return;
        }
        // The span check is skipped for 1600/1602.
        if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String sTime = m_eYear + "-" + (m_eMonth + 1) + "-" + m_eDay;
                String bTime = m_bYear + "-" + (m_bMonth + 1) + "-" + m_bDay;
                Date date1 = df.parse(sTime);
                Date date2 = df.parse(bTime);
                // The day count is the millisecond difference divided by 86,400,000, truncated. A
                // span is rejected only when it exceeds m_nMaxDays + 1; with a limit of 30, a
                // 31-day span passes and a 32-day span fails.
                long dif = date1.getTime() - date2.getTime();
                long days = dif / (1000 * 3600 * 24);
                if (days > m_nMaxDays + 1) {
                    startDialog(901, "", "查询时间跨度不大于" + m_nMaxDays + "天!", 2);
                    return;
                }
            } catch (Exception e) {
            }
        }
        record.ClosePopupWindow();

        // Both dates go out as yyyymmdd strings under these keys for the target page to read.
        TztDealPassParam.SetParam("PARAM_DATE_BEGIN", m_beginDay + "");
        TztDealPassParam.SetParam("PARAM_DATE_END", m_endDay + "");
        // The futures code is passed even when its row was not added to the layout, since onInit
        // always creates the edit text.
        if (m_eFuturesEditText != null)
            TztDealPassParam.SetParam("PARAM_QH_FUTURESCODE", m_eFuturesEditText.getText().toString());

        record.CloseSysKeyBoard();

        // Navigates to the function id stored in TztGotoFunction, which also selects layout and
        // default dates in onInit.
        ChangePage(TztGotoFunction.Get(), false);
    }

    /**
     * 更新日期
     */
    private void updateBeginDisplay(TextView aEditText) {
        // Month and day are zero-padded through formateTime; e.g. month index 2, day 5 shows as
        // "Y-03-05".
        aEditText.setText(new StringBuilder().append(m_bYear).append("-").append(formateTime(m_bMonth + 1)).append("-").append(formateTime(m_bDay)));
    }

    private void updateEndDisplay(TextView aEditText) {
        aEditText.setText(new StringBuilder().append(m_eYear).append("-").append(formateTime(m_eMonth + 1)).append("-").append(formateTime(m_eDay)));
    }

    /**
     * 格式化日期
     */
    private String formateTime(int time) {
        // Pads values below 10 with a leading zero: 3 gives "03", 12 stays "12".
        return (time < 10) ? ("0" + String.valueOf(time)) : String.valueOf(time);
    }

    @Override
    public void onInit() {
        removeAllViews();
        // When the host callback is already a MyScrollView, the views are added straight to this
        // page. Otherwise this page builds its own ScrollView of body height with a vertical inner
        // layout.
        if (!(m_pCallBack instanceof MyScrollView)) {
            bHaveScoll = false;
            mScrollView = new ScrollView(getContext());
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GetBodyHeight());
            mScrollView.setLayoutParams(plp);

            mScrollLayout = new LinearLayout(getContext());
            mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mScrollLayout.setOrientation(LinearLayout.VERTICAL);
            mScrollView.addView(mScrollLayout);
        } else {
            mScrollView = null;
            mScrollLayout = null;
            bHaveScoll = true;
        }

        // The phone label shows the current span limit. Non-phone and 2103 use fixed text, and the
        // label is only added for non-phone or 2103.
        String sLable = "请设置查询的时间区间(最大支持" + m_nMaxDays + "天)";
        if (!Rc.cfg.IsPhone) {
            sLable = "请设置查询的时间";
        } else if (Rc.cfg.QuanShangID == 2103) {
            sLable = "设置查询日期";
        }

        m_TopLabelTextView = newTopTextView(sLable);
        m_TopLabelTextView.setTextColor(Pub.fontColor);
        if (!Rc.cfg.IsPhone) {
            PopTitleSplitLayout = newPopTitleSplit();
        }

        {
            LinearLayout.LayoutParams plpMain = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            plpMain.weight = 1;// 所占站比

            // The futures-code row is always built, but it is added only when the goto function is
            // 4799. Its input is capped at six characters.
            m_lFuturesCode = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
            m_lFuturesCode.setOrientation(LinearLayout.HORIZONTAL);
            m_lFuturesCode.setLayoutParams(plpMain);

            m_eFuturesEditText = newEditText("", record.Dip2Pix(160), LinearLayout.LayoutParams.WRAP_CONTENT);
            m_eFuturesEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            m_tFutuTextView = newTextView("合约代码", Color.WHITE, record.m_nMainFont, record.Dip2Pix(100), 8);
            m_lFuturesCode.addView(m_tFutuTextView);
            m_lFuturesCode.addView(m_eFuturesEditText);
        }

        {
            // For function 4799 the futures row takes the header background, so the start row uses
            // the centre background instead.
            if (TztGotoFunction.Get() == 4799) {
                m_StartDateLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
                        LinearLayout.VERTICAL);
            } else {
                m_StartDateLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
                        LinearLayout.HORIZONTAL);
            }

            // Whatever orientation newLinearLayout was given is replaced here: horizontal, with
            // the caption beside the date, for 2103, and vertical, stacked, otherwise.
            if (Rc.cfg.QuanShangID == 2103) {
                m_StartDateLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                m_StartDateLayout.setOrientation(LinearLayout.VERTICAL);
            }

            m_StartInfoTextView = newLableTextView("开始日期");
            if (Rc.cfg.QuanShangID == 2103) {
                m_StartInfoTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            m_StartDateTextView = newLableTextView("开始日期");
            // The later setBackgroundDrawable replaces this black background.
            m_StartDateTextView.setBackgroundColor(Color.BLACK);
            m_StartDateTextView.setOnClickListener(pStartDateClickListener);
            m_StartDateTextView.setGravity(Gravity.CENTER_VERTICAL);
            m_StartDateTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
            m_StartDateTextView.setTextColor(Pub.BgColor);
            m_StartDateLayout.addView(m_StartInfoTextView);
            m_StartDateLayout.addView(m_StartDateTextView);

        }

        {
            m_EndDateLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);

            if (Rc.cfg.QuanShangID == 2103) {
                m_EndDateLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                m_EndDateLayout.setOrientation(LinearLayout.VERTICAL);
            }

            m_EndInfoTextView = newLableTextView("结束日期");
            if (Rc.cfg.QuanShangID == 2103) {
                m_EndInfoTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            m_EndDateTextView = newLableTextView("结束日期");
            m_EndDateTextView.setOnClickListener(pEndDateClickListener);
            m_EndDateTextView.setGravity(Gravity.CENTER_VERTICAL);
            m_EndDateTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
            m_EndDateTextView.setTextColor(m_nSpinnerTextColor);
            m_EndDateLayout.addView(m_EndInfoTextView);
            m_EndDateLayout.addView(m_EndDateTextView);
        }

        m_InfoTextView = newLableTextView(record.m_sDialogTitle);
        m_InfoTextView.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding, 0);
        m_DetailTextView = newDetailTextView("1.开市时间,查询间隔不能大于30天\r\n2.闭市时间,查询间隔不能大于360天。");
        m_DetailTextView.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding, 0);

        // The two branches add the same rows in the same order. They differ in that the scrolling
        // branch also shows the info and detail texts for 2103, while the direct branch shows them
        // only for 1602.
        if (mScrollView != null && !bHaveScoll) {
            if (!Rc.cfg.IsPhone || Rc.cfg.QuanShangID == 2103) {
                mScrollLayout.addView(m_TopLabelTextView);
            }
            if (PopTitleSplitLayout != null)
                mScrollLayout.addView(PopTitleSplitLayout);
            if (TztGotoFunction.Get() == 4799 && m_lFuturesCode != null) {
                mScrollLayout.addView(m_lFuturesCode);
            }

            mScrollLayout.addView(m_StartDateLayout);
            mScrollLayout.addView(m_EndDateLayout);
            setToolBar();
            if (Rc.cfg.QuanShangID == 1602
                    || Rc.cfg.QuanShangID == 2103) {
                mScrollLayout.addView(m_InfoTextView);
                mScrollLayout.addView(m_DetailTextView);
            }
            this.addView(mScrollView);
        } else {
            if (!Rc.cfg.IsPhone || Rc.cfg.QuanShangID == 2103) {
                this.addView(m_TopLabelTextView);
            }
            if (PopTitleSplitLayout != null)
                this.addView(PopTitleSplitLayout);
            if (TztGotoFunction.Get() == 4799 && m_lFuturesCode != null) {
                this.addView(m_lFuturesCode);
            }
            this.addView(m_StartDateLayout);
            this.addView(m_EndDateLayout);
            setToolBar();
            if (Rc.cfg.QuanShangID == 1602) {
                this.addView(m_InfoTextView);
                this.addView(m_DetailTextView);
            }
        }

        // Default range: for any function other than 2154, the end is yesterday and the begin is 7
        // days back for 1600/1602/3800 and 31 days back otherwise. For 2154 the begin is today and
        // the end is 30 days ahead.
        Calendar calendarTime = Calendar.getInstance();
        Calendar calendarTimeBegin = Calendar.getInstance();
        if (TztGotoFunction.Get() != 2154) {
            calendarTime.add(Calendar.DATE, -1);
            if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3800) {
                calendarTimeBegin.add(Calendar.DATE, -7);
            } else {
                calendarTimeBegin.add(Calendar.DATE, -31);
            }
        } else {
            calendarTime.add(Calendar.DATE, 30);
        }

        m_eYear = calendarTime.get(Calendar.YEAR);
        m_eMonth = calendarTime.get(Calendar.MONTH);
        m_eDay = calendarTime.get(Calendar.DAY_OF_MONTH);
        m_endDay = m_eYear * 10000 + (m_eMonth + 1) * 100 + m_eDay;

        m_Year = m_eYear;
        m_Month = m_eMonth;
        m_Day = m_eDay;

        updateEndDisplay(m_EndDateTextView);

        m_bYear = calendarTimeBegin.get(Calendar.YEAR);
        m_bMonth = calendarTimeBegin.get(Calendar.MONTH);
        m_bDay = calendarTimeBegin.get(Calendar.DAY_OF_MONTH);
        m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;

        m_Year = m_bYear;
        m_Month = m_bMonth;
        m_Day = m_bDay;

        updateBeginDisplay(m_StartDateTextView);

        // For 1600/1602 both date labels span the body width minus their left padding, are 45dp
        // tall and get a 20dp left inset. The end label copies the start label's other paddings.
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
            m_StartDateTextView
                    .setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - m_StartDateTextView.getPaddingLeft(), record.Dip2Pix(45)));
            m_EndDateTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - m_EndDateTextView.getPaddingLeft(), record.Dip2Pix(45)));

            m_StartDateTextView.setPadding(record.Dip2Pix(20), m_StartDateTextView.getPaddingTop(), m_StartDateTextView.getPaddingRight(),
                    m_StartDateTextView.getPaddingBottom());
            m_EndDateTextView.setPadding(record.Dip2Pix(20), m_StartDateTextView.getPaddingTop(), m_StartDateTextView.getPaddingRight(),
                    m_StartDateTextView.getPaddingBottom());
        }
    }


    @Override
    public void BackPage() {
        // Clears the stored goto function before leaving, so a later page does not navigate to a
        // stale target.
        TztGotoFunction.Init();
        super.BackPage();
    }


}
