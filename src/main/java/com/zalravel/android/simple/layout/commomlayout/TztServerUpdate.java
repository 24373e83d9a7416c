/*
 * Builds an editable list of server addresses for the Hq, trade and info links, with a section for
 * each link that Rc.cfg reports present. The constructor calls onInit, which first reads the
 * record's hole and input address strings into per-link lists and then lays out, for each section,
 * a title row, one row per address and an add row. Clicking an add button checks the typed
 * "host:port" text, appends it to the record's '&'-terminated strings, adds a row and saves.
 * Clicking a row's delete button reads the row tag back, refuses if that address is the link's
 * current one, strips it from the record strings, removes the row and saves. The shared record and
 * the link threads in Pub hold the state; the views here mirror it.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.tztAddress;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

import java.util.ArrayList;

public class TztServerUpdate extends LayoutBase {
    /**
     * Vertical containers holding one row per address of each link. Each stays null when its link
     * is absent, since onInit creates it only inside the matching cfg check.
     */
    private LinearLayout m_HqLayoutAdd;
    private LinearLayout m_JyLayoutAdd;
    private LinearLayout m_ZxLayoutAdd;

    private Button m_vBtnAdd;
    private TextView m_vTitleAdd;
    /**
     * Edit fields of the add rows, stored by AddBottomLayout. The add listener and insertAddOrPort
     * compare against these references to tell which section a click came from.
     */
    private tztEditText m_HqEditAdd;
    private tztEditText m_JyEditAdd;
    private tztEditText m_ZxEditAdd;
    /**
     * Filled by the initXxData methods and read only by onInit to build the first rows. Later adds
     * and deletes change the record strings and the views, not these lists.
     */
    private ArrayList<String> pHqAddress = new ArrayList<String>();
    private ArrayList<String> pJyAddress = new ArrayList<String>();
    private ArrayList<String> pZxAddress = new ArrayList<String>();
    /**
     * Section selectors, set as tags on add buttons and edit fields. AddTitleLayout and
     * AddBottomLayout compare them with an int parameter, which unboxes the constant.
     */
    private static final Integer HQ_TYPE = 1;
    private static final Integer JY_TYPE = 2;
    private static final Integer ZX_TYPE = 3;

    /**
     * Handles add-button clicks: the button's tag picks the edit field, and that field's text goes
     * to insertAddOrPort. The repaint below comes on top of the one insertAddOrPort itself does
     * unless its format check fails.
     */
    private View.OnClickListener mAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            // tags are the cached boxed type constants, so reference comparison works
            if (v.getTag() == HQ_TYPE) {
                insertAddOrPort(m_HqEditAdd, m_HqEditAdd.getText().toString());
            } else if (v.getTag() == JY_TYPE) {
                insertAddOrPort(m_JyEditAdd, m_JyEditAdd.getText().toString());
            } else if (v.getTag() == ZX_TYPE) {
                insertAddOrPort(m_ZxEditAdd, m_ZxEditAdd.getText().toString());
            }
            repaint();
        }
    };
    /**
     * Handles delete clicks on address rows. The button's tag is its row, and the row's tag is a
     * one-letter prefix followed by the address, as set by AddLayoutItem. delStr and nKind live on
     * the listener object and keep their values between clicks.
     */
    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        String delStr = "";
        int nKind = 0;

        @Override
        public void onClick(View v) {
            View m_VLayout = (View) v.getTag();
            if (m_VLayout == null || !(m_VLayout instanceof LinearLayout)) {
                return;
            }
            String Str = "";
            Object oTag = m_VLayout.getTag();
            if (oTag != null && oTag instanceof String) {
                Str = (String) oTag;
                // A tag holding only the prefix carries no address, so nothing is deleted.
                if (Str.length() <= 1) {
                    return;
                }
                if (Str.startsWith("H")) {
                    nKind = 0;
                }
                else if (Str.startsWith("P")) {
                    // A "P" prefix gives kind 1, which none of the kind branches in OnCanDelConfig
                    // or OndelConfig handle; AddLayoutItem only creates H, J and Z rows.
                    nKind = 1;
                }
                else if (Str.startsWith("J")) {
                    nKind = 2;
                }
                else if (Str.startsWith("Z")) {
                    nKind = 3;
                }
                else {
                    return;
                }
                // Drops the prefix: the tag "Ha:1" gives delStr "a:1".
                delStr = m_VLayout.getTag().toString().substring(1);
            }
            // The check must come first, because OndelConfig edits the record and the view without
            // looking at the live connection.
            if (!OnCanDelConfig(delStr, nKind)) {
                return;
            }
            OndelConfig(delStr, nKind, m_VLayout, Str);
        }
    };

    public TztServerUpdate(Activity a, tztRelativeLayout.RootContainerCallBack callback,
                           int nID, CRect rect) {
        super(a, callback, rect, nID, false);
        setBackgroundColor(Color.parseColor("#F0F0F0"));
        // Page type and title go into pageData before onInit builds the views.
        pageData.m_nPageType = nID;
        pageData.m_sTitle = "增删服务器地址";
        setTitle(pageData.m_sTitle, "", "");
        onInit();
    }

    @Override
    public void onInit() {
        // The address lists must be filled before the rows below are built from them.
        initData();
        if (Rc.cfg.hasHqLink()) {
            addView(AddTitleLayout(HQ_TYPE));
            // The container is created before its rows are added, since AddLayoutItem appends into
            // m_HqLayoutAdd.
            m_HqLayoutAdd = new LinearLayout(getContext());
            m_HqLayoutAdd.setOrientation(LinearLayout.VERTICAL);
            m_HqLayoutAdd.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < pHqAddress.size(); i++) {
                AddLayoutItem("H", pHqAddress.get(i).toString(), -1);
            }
            addView(m_HqLayoutAdd);
            // The add row is placed after the list container, so rows later appended with pos -1
            // land at the end of the list, just above the add row.
            addView(AddBottomLayout(HQ_TYPE));
        }
        if (Rc.cfg.hasTradeLink()) {
            addView(AddTitleLayout(JY_TYPE));
            m_JyLayoutAdd = new LinearLayout(getContext());
            m_JyLayoutAdd.setOrientation(LinearLayout.VERTICAL);
            m_JyLayoutAdd.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < pJyAddress.size(); i++) {
                AddLayoutItem("J", pJyAddress.get(i).toString(), -1);
            }
            addView(m_JyLayoutAdd);
            addView(AddBottomLayout(JY_TYPE));
        }
        if (Rc.cfg.hasInfoLink()) {
            addView(AddTitleLayout(ZX_TYPE));
            m_ZxLayoutAdd = new LinearLayout(getContext());
            m_ZxLayoutAdd.setOrientation(LinearLayout.VERTICAL);
            m_ZxLayoutAdd.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < pZxAddress.size(); i++) {
                AddLayoutItem("Z", pZxAddress.get(i).toString(), -1);
            }
            addView(m_ZxLayoutAdd);
            addView(AddBottomLayout(ZX_TYPE));
        }

    }

    @Override
    public void initData() {
        initHqData();
        initJyData();
        initZxData();
    }

    /**
     * Rebuilds pHqAddress from the record. It takes the hole string, forced to end in '&', adds
     * the input string, then splits on '&', skipping empty pieces and repeats. E.g. hole "a:1&b:2"
     * and input "b:2&c:3&" join to "a:1&b:2&b:2&c:3&", giving a:1, b:2, c:3.
     */
    public void initHqData() {
        if (!Rc.cfg.hasHqLink()) {
            return;
        }
        String sHoleAddress = "";
        if (pHqAddress.size() > 0) {
            pHqAddress.clear();
        }
        if (Rc.cfg.hasHqLink()) {
            // An empty hole string is reset through reSetUionAddress before it is read.
            if (record.m_pHqAddress.IsAddressEmpty(record.m_pHqAddress.m_sHoleAddress)) {
                record.m_pHqAddress.reSetUionAddress();
            }
            sHoleAddress += record.m_pHqAddress.m_sHoleAddress;
            if (!sHoleAddress.endsWith("&")) {
                sHoleAddress += "&";
            }
            sHoleAddress += record.m_pHqAddress.m_sInputAddress;
        }
        String[] list = Pub.split(sHoleAddress, "&");
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                String data = list[i];
                if (!Pub.IsStringEmpty(data)
                        && !pHqAddress.contains(data)) {
                    pHqAddress.add(data);
                }
            }
        }
    }

    /**
     * Same steps as initHqData, applied to the trade address record and pJyAddress.
     */
    public void initJyData() {
        if (!Rc.cfg.hasTradeLink()) {
            return;
        }
        String sHoleAddress = "";
        if (pJyAddress.size() > 0) {
            pJyAddress.clear();
        }
        if (Rc.cfg.hasTradeLink()) {
            if (record.m_pTradeAddress.IsAddressEmpty(record.m_pTradeAddress.m_sHoleAddress)) {
                record.m_pTradeAddress.reSetUionAddress();
            }
            sHoleAddress += record.m_pTradeAddress.m_sHoleAddress;
            if (!sHoleAddress.endsWith("&")) {
                sHoleAddress += "&";
            }
            sHoleAddress += record.m_pTradeAddress.m_sInputAddress;
        }
        String[] list = Pub.split(sHoleAddress, "&");
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                String data = list[i];
                if (!Pub.IsStringEmpty(data)
                        && !pJyAddress.contains(data)) {
                    pJyAddress.add(data);
                }
            }
        }
    }

    /**
     * Same steps as initHqData, applied to the info address record and pZxAddress.
     */
    public void initZxData() {
        if (!Rc.cfg.hasInfoLink()) {
            return;
        }
        String sHoleAddress = "";
        if (pZxAddress.size() > 0) {
            pZxAddress.clear();
        }
        if (Rc.cfg.hasInfoLink()) {
            if (record.m_pInfoAddress.IsAddressEmpty(record.m_pInfoAddress.m_sHoleAddress)) {
                record.m_pInfoAddress.reSetUionAddress();
            }

            sHoleAddress += record.m_pInfoAddress.m_sHoleAddress;
            if (!sHoleAddress.endsWith("&")) {
                sHoleAddress += "&";
            }
            sHoleAddress += record.m_pInfoAddress.m_sInputAddress;
        }
        String[] list = Pub.split(sHoleAddress, "&");
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                String data = list[i];
                if (!Pub.IsStringEmpty(data)
                        && !pZxAddress.contains(data)) {
                    pZxAddress.add(data);
                }
            }
        }
    }

    /**
     * Builds one address row: a delete button tagged with the row, and a text view showing the
     * address. The row's tag is type plus address, e.g. "J" and "a:1" give "Ja:1", which
     * mButtonClickListener splits back into kind and address. pos -1 appends to the section's
     * container and pos >= 0 inserts at that index. A type other than H, J or Z builds a row that
     * is never attached.
     */
    private void AddLayoutItem(String type, String addaddr, int pos) {
        LinearLayout layoutadd = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutadd.setLayoutParams(layoutParams);
        layoutadd.setOrientation(LinearLayout.HORIZONTAL);
        layoutadd.setTag(type + addaddr);

        ImageButton m_ibutton = new ImageButton(getContext());
        LinearLayout.LayoutParams mlayoutparam = new LinearLayout.LayoutParams(
                record.Dip2Pix(30), record.Dip2Pix(30));
        mlayoutparam.setMargins(record.Dip2Pix(15), record.Dip2Pix(5), 0, 0);
        m_ibutton.setLayoutParams(mlayoutparam);
        // Tagging the button with its row lets the shared delete listener find both the row to
        // remove and the address stored in the row's tag.
        m_ibutton.setTag(layoutadd);
        m_ibutton.setOnClickListener(mButtonClickListener);

        m_ibutton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_padquerydelstock"));
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                0, record.Dip2Pix(40));
        // Width 0 with weight 1 lets the text take the space left after the 30dp button.
        layoutParams2.weight = 1;
        textView.setLayoutParams(layoutParams2);
        textView.setPadding(record.Dip2Pix(15), 0, 0, 0);
        textView.setText("服务器:  " + addaddr);
        textView.setTextSize(15f);
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        layoutadd.addView(m_ibutton);
        layoutadd.addView(textView);
        // The matching container must already exist, which holds only when the section's link is
        // present.
        if (type.equals("H")) {
            if (pos >= 0) {
                m_HqLayoutAdd.addView(layoutadd, pos);
            } else {
                m_HqLayoutAdd.addView(layoutadd);
            }
        } else if (type.equals("J")) {
            if (pos >= 0) {
                m_JyLayoutAdd.addView(layoutadd, pos);
            } else {
                m_JyLayoutAdd.addView(layoutadd);
            }
        } else if (type.equals("Z")) {
            if (pos >= 0) {
                m_ZxLayoutAdd.addView(layoutadd, pos);
            } else {
                m_ZxLayoutAdd.addView(layoutadd);
            }
        }
    }

    /**
     * Builds a section header; a type matching none of the three constants leaves the text empty.
     */
    private LinearLayout AddTitleLayout(int type) {
        LinearLayout titlelayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        titlelayout.setLayoutParams(p);
        titlelayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView m_vTitle = new TextView(getContext());

        LinearLayout.LayoutParams mlayoutparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(30));
        mlayoutparam.setMargins(record.Dip2Pix(15), record.Dip2Pix(8), 0, 0);
        m_vTitle.setLayoutParams(mlayoutparam);

        if (type == HQ_TYPE) {
            m_vTitle.setText("行情地址");
        } else if (type == JY_TYPE) {
            m_vTitle.setText("交易地址");
        } else if (type == ZX_TYPE) {
            m_vTitle.setText("资讯地址");
        }
        titlelayout.addView(m_vTitle);
        return titlelayout;
    }

    @SuppressLint("NewApi")
    private LinearLayout AddBottomLayout(int type) {
        LinearLayout layoutadd = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutadd.setLayoutParams(layoutParams);
        layoutadd.setOrientation(LinearLayout.HORIZONTAL);
        layoutadd.setBackgroundColor(Color.WHITE);
        ImageButton m_ibutton = new ImageButton(getContext());
        LinearLayout.LayoutParams mlayoutparam = new LinearLayout.LayoutParams(
                record.Dip2Pix(30), record.Dip2Pix(30));
        mlayoutparam.setMargins(record.Dip2Pix(15), record.Dip2Pix(5), 0, 0);
        m_ibutton.setLayoutParams(mlayoutparam);
        // mAddClickListener reads this tag to pick the section.
        m_ibutton.setTag(type);
        m_ibutton.setOnClickListener(mAddClickListener);
        m_ibutton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_padqueryaddstock"));
        tztEditText editText = newEditText("添加地址(格式: ip:端口)",
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                0, record.Dip2Pix(40));
        layoutParams2.weight = 1;
        editText.setLayoutParams(layoutParams2);
        editText.setPadding(record.Dip2Pix(15), 0, 0, 0);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setTag(type);
        editText.setBackgroundDrawable(null);
        editText.setTextColor(Color.BLACK);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        if (type == HQ_TYPE) {
            m_HqEditAdd = editText;
        } else if (type == JY_TYPE) {
            m_JyEditAdd = editText;
        } else if (type == ZX_TYPE) {
            m_ZxEditAdd = editText;
        }
        layoutadd.addView(m_ibutton);
        layoutadd.addView(editText);
        return layoutadd;
    }

    /**
     * removes every entry equal to Str, with its "&" separator, from the comm, hole and
     * input strings of the chosen link, then removes the row view imgv and saves. Only kinds 0, 2
     * and 3 edit the record; any other kind only removes the view.
     */
    void OndelConfig(String Str, int nKind, View imgv, String sExchange) {
        int pos1 = -1;
        int pos2 = -1;
        int pos3 = -1;
        // sExchange is the full row tag; with no address after the prefix there is nothing to
        // delete.
        if (sExchange.length() <= 1) {
            return;
        }
        if (nKind == 0) {
            if (Rc.cfg.hasHqLink()) {
                // indexOf is only a substring test, so it can succeed when no whole entry matches:
                // "a:1" is found in "a:10&", yet removeAddress then leaves that string unchanged.
                pos1 = record.m_pHqAddress.m_sCommAddress.indexOf(Str);
                pos2 = record.m_pHqAddress.m_sHoleAddress.indexOf(Str);
                pos3 = record.m_pHqAddress.m_sInputAddress.indexOf(Str);
                if (pos1 >= 0) {
                    // e.g. Str "b:2" in "a:1&b:2&c:3&" gives "a:1&c:3&". Every entry equal to
                    // Str is dropped with its separator.
                    record.m_pHqAddress.m_sCommAddress = removeAddress(
                            record.m_pHqAddress.m_sCommAddress, Str);
                }
                if (pos2 >= 0) {
                    record.m_pHqAddress.m_sHoleAddress = removeAddress(
                            record.m_pHqAddress.m_sHoleAddress, Str);
                }
                if (pos3 >= 0) {
                    record.m_pHqAddress.m_sInputAddress = removeAddress(
                            record.m_pHqAddress.m_sInputAddress, Str);
                }
            }
        } else if (nKind == 2) {
            if (Rc.cfg.hasTradeLink()) {
                pos1 = record.m_pTradeAddress.m_sCommAddress.indexOf(Str);
                pos2 = record.m_pTradeAddress.m_sHoleAddress.indexOf(Str);
                pos3 = record.m_pTradeAddress.m_sInputAddress.indexOf(Str);
                if (pos1 >= 0) {
                    record.m_pTradeAddress.m_sCommAddress = removeAddress(
                            record.m_pTradeAddress.m_sCommAddress, Str);
                }
                if (pos2 >= 0) {
                    record.m_pTradeAddress.m_sHoleAddress = removeAddress(
                            record.m_pTradeAddress.m_sHoleAddress, Str);
                }
                if (pos3 >= 0) {
                    record.m_pTradeAddress.m_sInputAddress = removeAddress(
                            record.m_pTradeAddress.m_sInputAddress, Str);
                }
            }
        }
        if (nKind == 3) {
            if (Rc.cfg.hasInfoLink()) {
                pos1 = record.m_pInfoAddress.m_sCommAddress.indexOf(Str);
                pos2 = record.m_pInfoAddress.m_sHoleAddress.indexOf(Str);
                pos3 = record.m_pInfoAddress.m_sInputAddress.indexOf(Str);
                if (pos1 >= 0) {
                    record.m_pInfoAddress.m_sCommAddress = removeAddress(
                            record.m_pInfoAddress.m_sCommAddress, Str);
                }
                if (pos2 >= 0) {
                    record.m_pInfoAddress.m_sHoleAddress = removeAddress(
                            record.m_pInfoAddress.m_sHoleAddress, Str);
                }
                if (pos3 >= 0) {
                    record.m_pInfoAddress.m_sInputAddress = removeAddress(
                            record.m_pInfoAddress.m_sInputAddress, Str);
                }
            }
        }
        // The row is removed from the container named by the tag's prefix, after the record
        // strings are updated.
        if (sExchange.startsWith("H")) {
            m_HqLayoutAdd.removeView(imgv);
        } else if (sExchange.startsWith("J")) {
            m_JyLayoutAdd.removeView(imgv);
        } else if (sExchange.startsWith("Z")) {
            m_ZxLayoutAdd.removeView(imgv);
        }
        // Saved on every call that passes the length check, even when no string changed.
        record.SaveAddressConfig();
    }

    /**
     * drops every "&"-separated entry of sList that equals sAddr, together with its separator.
     */
    private String removeAddress(String sList, String sAddr) {
        // Walks the list one entry at a time, each entry keeping its trailing '&' when it has one.
        // For "a:1&b:2" and "b:2": the item "a:1&" is kept; then indexOf finds no '&', end becomes
        // 7, and the item "b:2" matches and is dropped, giving "a:1&".
        StringBuilder sb = new StringBuilder();
        int start = 0;
        while (start < sList.length()) {
            int end = sList.indexOf('&', start);
            end = end < 0 ? sList.length() : end + 1;
            String item = sList.substring(start, end);
            String name = item.endsWith("&") ? item.substring(0, item.length() - 1) : item;
            if (!name.equals(sAddr)) {
                sb.append(item);
            }
            start = end;
        }
        return sb.toString();
    }

    /**
     * Returns false, showing dialog 901, when the address equals the one the link thread is using.
     * An empty address also returns false, without a dialog. Kinds other than 0, 2 and 3 always
     * pass.
     */
    boolean OnCanDelConfig(String Str, int nKind) {
        if (Str.length() <= 0) {
            return false;
        }
        // an address that is currently connected must not be removed
        if (nKind == 0) {
            if (Rc.cfg.hasHqLink() && null != record.m_pHqAddress
                    && Pub.linkhqthread.getCurrAddressPort().compareTo(Str) == 0) {
                startDialog(901, "提示信息", "服务器"
                        + Str + "正在使用,不允许删除!", 3);
                return false;
            }
        } else if (nKind == 2) {
            if (Rc.cfg.hasTradeLink()
                    && null != record.m_pTradeAddress && Pub.linktradethread.getCurrAddressPort()
                    .compareTo(Str) == 0) {
                startDialog(901, "提示信息", "服务器"
                        + Str + "正在使用,不允许删除!", 3);
                return false;
            }
        } else if (nKind == 3) {
            if (Rc.cfg.hasInfoLink()
                    && null != record.m_pInfoAddress && Pub.linkinfothread.getCurrAddressPort().
                    compareTo(Str) == 0) {
                startDialog(901, "提示信息", "服务器"
                        + Str + "正在使用,不允许删除!", 3);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks and stores a typed address for the section whose edit field is m_Hq. After the format
     * check, onCheckInsertValue rejects entries already in the link's hole string. On success the
     * field is cleared, a row is appended, and the record strings are extended and saved.
     * GetAddressConfig and repaint run whenever the format check passes, even if the duplicate
     * check fails.
     */
    public void insertAddOrPort(tztEditText m_Hq, String Str) {
        if (Str != null) {
            Str = Str.trim();
        }
        if (Str.indexOf(":") <= 0 || Str.indexOf(":") == Str.length() - 1) {
            startDialog(901, "提示信息", "格式为“地址:端口”", 3);
            return;
        }
        if (m_Hq == m_HqEditAdd) {
            // Insertion kinds are 0 for Hq, 1 for trade and 2 for info, unlike the 0, 2 and 3 used
            // on delete.
            if (onCheckInsertValue(Str, 0)) {
                m_HqEditAdd.setText("");
                AddLayoutItem("H", Str, -1);
                if (Rc.cfg.hasHqLink() && null != record.m_pHqAddress) {
                    tztAddress hqAddress = record.m_pHqAddress;
                    // appended with a trailing "&" so the strings stay "&"-terminated.
                    // OndelConfig's and bCheckAddPort's splits rely on that form.
                    hqAddress.m_sInputAddress += Str + "&";
                    hqAddress.m_sHoleAddress += Str + "&";
                }
                record.SaveAddressConfig();
            }
        } else if (m_Hq == m_JyEditAdd) {
            if (onCheckInsertValue(Str, 1)) {
                m_JyEditAdd.setText("");
                AddLayoutItem("J", Str, -1);
                if (Rc.cfg.hasTradeLink()
                        && null != record.m_pTradeAddress) {
                    tztAddress tradeAddress = record.m_pTradeAddress;
                    tradeAddress.m_sInputAddress += Str + "&";
                    tradeAddress.m_sHoleAddress += Str + "&";
                }
                record.SaveAddressConfig();
            }
        } else if (m_Hq == m_ZxEditAdd) {
            if (onCheckInsertValue(Str, 2)) {
                m_ZxEditAdd.setText("");
                AddLayoutItem("Z", Str, -1);
                if (Rc.cfg.hasInfoLink()
                        && null != record.m_pInfoAddress) {
                    tztAddress infoAddress = record.m_pInfoAddress;
                    infoAddress.m_sInputAddress += Str + "&";
                    infoAddress.m_sHoleAddress += Str + "&";
                }
                record.SaveAddressConfig();
            }
        }
        record.GetAddressConfig();
        repaint();
    }

    /**
     * Kind 1 checks the trade hole string, kind 2 the info one, and any other kind the Hq one. If
     * the chosen link is absent, the duplicate check is skipped and the value is accepted.
     */
    private boolean onCheckInsertValue(String Str, int nkind) {
        if (Str.length() <= 0) {
            startDialog(901, "提示信息", "不能为空!", 3);
            return false;
        }
        if (nkind == 1) {
            if (Rc.cfg.hasTradeLink()) {
                if (bCheckAddPort(record.m_pTradeAddress.m_sHoleAddress, Str)) {
                    startDialog(901, "提示信息", "服务器" + Str
                            + "已经存在!", 3);
                    return false;
                }
            }
        } else if (nkind == 2) {
            if (Rc.cfg.hasInfoLink()) {
                if (bCheckAddPort(record.m_pInfoAddress.m_sHoleAddress, Str)) {
                    startDialog(901, "提示信息", "服务器" + Str
                            + "已经存在!", 3);
                    return false;
                }
            }
        } else {
            if (Rc.cfg.hasHqLink()) {
                if (bCheckAddPort(record.m_pHqAddress.m_sHoleAddress, Str)) {
                    startDialog(901, "提示信息", "服务器" + Str
                            + "已经存在!", 3);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Tells whether port is a whole '&'-separated entry of AddList. For "a:1&b:2&", "b:2" gives
     * true but "b:20" and "b" give false. An empty list, or one shorter than port, cannot hold it
     * and returns false at once.
     */
    public boolean bCheckAddPort(String AddList, String port) {
        boolean result = false;
        if (Pub.IsStringEmpty(AddList)) {
            return result;
        }
        if (AddList.length() < port.length()) {
            return result;
        }
        // Brings the list into the '&'-terminated form the record strings are kept in before
        // splitting.
        if (!AddList.endsWith("&")) {
            AddList += "&";
        }
        String[] array = Pub.split(AddList, "&");
        for (String str : array) {
            if (str.equals(port)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
