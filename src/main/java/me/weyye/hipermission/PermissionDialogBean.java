package me.weyye.hipermission;

/**
 * Holds the texts for a permission dialog and for its go-to-settings follow-up. Any field a
 * constructor does not take stays null.
 */
public class PermissionDialogBean {
    public String title, msg;
    public String setTitle, setMsg;

    public PermissionDialogBean(String msg) {
        this.msg = msg;
    }

    public PermissionDialogBean(String msg, String setMsg) {
        this.msg = msg;
        this.setMsg = setMsg;
    }

    public PermissionDialogBean(String msg, String setMsg, String title, String setTitle) {
        this.title = title;
        this.msg = msg;
        this.setTitle = setTitle;
        this.setMsg = setMsg;
    }
}
