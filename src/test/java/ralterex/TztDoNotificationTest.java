package ralterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TztDoNotificationTest {
    /** A pushed message is shown once, counted unread, and still known as seen after a restart. */
    @Test
    public void duplicatesAreNotShownAgain() {
        new TztInitRc(RuntimeEnvironment.getApplication());
        Rc.GetIns().m_sNoReadMsgCount = 0;
        TztDoNotification notification = new TztDoNotification();
        assertFalse(notification.CompareDuplicateData("t", "m", "", "", "", "", 0, 7, "101"));
        assertTrue(notification.isRecNewMessage());
        notification.showNotification("t", "m", "", "", "", "", 0, 0);
        assertEquals(1, Rc.GetIns().m_sNoReadMsgCount);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(manager).size());

        assertTrue(notification.CompareDuplicateData("t", "m", "", "", "", "", 0, 0, "101"));
        assertTrue(notification.CompareDuplicateData("t", "m", "", "", "", "", 0, 5, "102")); // older zxid
        notification.OnDoSaveReceive();
        assertFalse(notification.isRecNewMessage());
        assertTrue(new TztDoNotification().CompareDuplicateData("t", "m", "", "", "", "", 0, 0, "101"));
    }
}
