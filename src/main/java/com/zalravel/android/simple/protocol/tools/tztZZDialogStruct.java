/*
 * Holds the settings for a custom dialog: confirm and cancel button labels, their background and
 * font colour resource ids, a jump URL, and whether the back key closes the dialog. Values enter
 * only through the constructors. Those that take labels chain to the two-label constructor and
 * then add their own fields. Values are read back through getters, and with no setters an instance
 * keeps the values it was built with. Anything a constructor does not set stays null for strings,
 * 0 for resource ids and false for cancelable.
 */
package com.zalravel.android.simple.protocol.tools;

/**
 * 自定义对话框按钮配置 主要目的是适配自己的视图
 * 
 */
public class tztZZDialogStruct {

    public tztZZDialogStruct() {

    }

    public tztZZDialogStruct(String mUrl) {
        super();
        this.mUrl = mUrl;
    }

    public tztZZDialogStruct(String mButtonConfirmName, String mButtonCancelName) {
        super();
        this.mButtonConfirmName = mButtonConfirmName;
        this.mButtonCancelName = mButtonCancelName;
    }

    public tztZZDialogStruct(String mUrl, boolean mCancelable, int mCancelKeepTime) {
        super();
        this.mCancelable = mCancelable;
        this.mUrl = mUrl;
    }

    public tztZZDialogStruct(boolean mCancelable) {
        super();
        this.mCancelable = mCancelable;
    }

    public tztZZDialogStruct(String mButtonConfirmName, String mButtonCancelName, boolean mCancelable) {
        // Chaining first sets both labels, then the cancelable flag is applied on top.
        this(mButtonConfirmName, mButtonCancelName);
        this.mCancelable = mCancelable;
    }

    public tztZZDialogStruct(String mUrl, boolean mCancelable, String mButtonConfirmName, String mButtonCancelName) {
        this(mButtonConfirmName, mButtonCancelName);
        this.mCancelable = mCancelable;
        this.mUrl = mUrl;
    }

    public tztZZDialogStruct(String mButtonConfirmName, int  mButtonConfirmBgResid, String mButtonCancelName,
            int  mButtonCcancelBgResid) {
        // Reuses the two-label constructor for the names, then stores both background ids; passing
        // 0 gives the same value as the field default.
        this( mButtonConfirmName,  mButtonCancelName);
        this.mButtonConfirmBgResid = mButtonConfirmBgResid;
        this.mButtonCcancelBgResid = mButtonCcancelBgResid;
    }
    
    public tztZZDialogStruct(String mButtonConfirmName, int  mButtonConfirmBgResid, String mButtonCancelName,
            int  mButtonCcancelBgResid, boolean mCancelable) {
        this( mButtonConfirmName,   mButtonConfirmBgResid,  mButtonCancelName, mButtonCcancelBgResid);
        this.mCancelable = mCancelable;
    }
    
    /**
     * Colours are stored after the four-argument chain has set names and backgrounds, so this
     * constructor fills every button field plus the cancelable flag.
     */
    public tztZZDialogStruct(String mButtonConfirmName, int  mButtonConfirmBgResid, int mButtonConfirmFontColorResid,String mButtonCancelName,
            int  mButtonCcancelBgResid, int mButtonCcancelFontColorResid ,boolean mCancelable) {
        this( mButtonConfirmName,   mButtonConfirmBgResid,  mButtonCancelName, mButtonCcancelBgResid);
        this.mCancelable = mCancelable;
        this.mButtonConfirmFontColorResid = mButtonConfirmFontColorResid;
        this.mButtonCcancelFontColorResid = mButtonCcancelFontColorResid;
    }

    public String getButtonConfirmName() {
        return mButtonConfirmName;
    }

    public int  getButtonConfirmBgResid() {
        return mButtonConfirmBgResid;
    }
    
    public int getButtonConfirmFontColorResid() {
        return mButtonConfirmFontColorResid;
    }

    public String getButtonCancelName() {
        return mButtonCancelName;
    }
    
    public int  getButtonCcancelBgResid() {
        return mButtonCcancelBgResid;
    }
    
    public int getButtonCancelFontColorResid() {
        return mButtonCcancelFontColorResid;
    }

    /**
     * Stays false unless a constructor that takes a boolean set it to true.
     */
    public boolean isCancelable() {
        return mCancelable;
    }
    
    public String getUrl() {
        return mUrl;
    }

    /** 确认按钮的名字 */
    private String mButtonConfirmName = null;
    /** 确认按钮的色值*/
    private int  mButtonConfirmBgResid = 0;
    /** 确认按钮的字体颜色*/
    private int mButtonConfirmFontColorResid = 0;
    /** 取消按钮的名字 */
    private String mButtonCancelName = null;
    /** 取消按钮的色值*/
    private int  mButtonCcancelBgResid = 0;
    /** 取消按钮的字体颜色*/
    private int mButtonCcancelFontColorResid = 0;
    
    /** 跳转的URL地址 */
    private String mUrl = null;
    
    /** 对话框按下返回键时是否退出 */
    private boolean mCancelable = false;
    
}
