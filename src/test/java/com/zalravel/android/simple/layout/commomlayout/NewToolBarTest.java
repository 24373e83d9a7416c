package com.zalravel.android.simple.layout.commomlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewToolBarTest {
    private static String selected(NewToolBar bar) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bar.pLayoutVector.size(); i++) {
            if (bar.pLayoutVector.elementAt(i).isSelected())
                sb.append(bar.pLayoutVector.elementAt(i).getTag());
        }
        return sb.toString();
    }

    /** Main shell tabs ("newcomtoolbar"): one tab selected, by index, by action, by click. */
    @Test
    public void selectionFollowsActionAndClick() {
        new TztInitRc(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicked = { 0 };
        NewToolBar bar = new NewToolBar(activity, null, 1502, new CRect(0, 0, 500, 100), 1) {
            @Override
            public void onButtonClick(View v, LinearLayout layout, int nAction) {
                clicked[0] = nAction;
            }
        };
        bar.createReq(false);
        assertEquals(5, bar.pLayoutVector.size());
        assertEquals("1131", selected(bar));

        bar.onDoSelectByAction(1287);
        assertEquals("1287", selected(bar));
        bar.onDoSelectByAction(1908); // not on the bar: selection stays
        assertEquals("1287", selected(bar));
        bar.setHotButtonBy1901(1902, "1035"); // web action 1902 selects a tab
        assertEquals("1035", selected(bar));

        bar.pLayoutVector.elementAt(0).performClick();
        assertEquals("1516", selected(bar));
        assertEquals(1516, clicked[0]);
    }
}
