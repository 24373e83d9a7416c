package teldaTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import teldaTra.greendaoexample.dao.TeldaTraEvent;
import teldaTra.greendaoexample.dao.TeldaTraSysData;
import teldaTra.greendaoexample.util.DBEventHelper;
import teldaTra.greendaoexample.util.DBSysDataHelper;

/** J35: stats events and device info stored through the greenDAO tables in teldatra_greendao.db. */
@RunWith(RobolectricTestRunner.class)
public class TeldaTraDaoTest {

    @Test
    public void eventIsSavedMarkedSentAndDeletedThenDeviceInfoSharesTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        TeldaTraMain.init(app);
        TeldaTraMain.CanAnalysis = true;
        TeldaTraMain.onEvent(app, TeldaTraMain.EVENT_ID_Login, "x");

        DBEventHelper events = DBEventHelper.getInstance(app);
        List<TeldaTraEvent> unsent = events.getMobStatsEventListByEmptyLabel();
        assertEquals(1, unsent.size());
        assertTrue(unsent.get(0).getValue(), unsent.get(0).getValue().matches("s_login:\\d{14}:=name:x\n"));

        // Upload: rows are labelled "1", then deleted when the server answers.
        unsent.get(0).setLabel("1");
        events.updataSysDataTable(unsent);
        assertNull(events.getMobStatsEventListByEmptyLabel());
        events.deleteMobStatsEventListBy1Label();
        assertEquals(0, events.getMobStatsEventInfo().size());

        // The device-info master opens the same file after the event master made it.
        DBSysDataHelper sysData = DBSysDataHelper.getInstance(app);
        sysData.addToSysDataTable(new TeldaTraSysData("network", "wifi"));
        assertTrue(sysData.isSysDataInfoSaved("network"));
        TeldaTraSysData row = sysData.getSysDataInfo().get(0);
        sysData.updataSysDataTable(new TeldaTraSysData(row.getId(), "network", "4g"));
        assertEquals("4g", sysData.getSysDataInfo().get(0).getValue());
    }
}
