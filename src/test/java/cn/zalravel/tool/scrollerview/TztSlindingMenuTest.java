package cn.zalravel.tool.scrollerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TztSlindingMenuTest {
    /** The root layout's drawer: showLeftView opens the left view, and closes it when showing. */
    @Test
    public void showLeftViewTogglesAndReports() {
        TztSlindingMenu menu = new TztSlindingMenu(RuntimeEnvironment.getApplication());
        View left = new View(RuntimeEnvironment.getApplication());
        menu.setLeftView(left);
        menu.setCenterView(new View(RuntimeEnvironment.getApplication()));
        final List<String> events = new ArrayList<String>();
        menu.setTztSlidingViewViewChangeListener(new TztSlidingViewViewChangeListener() {
            public void OnShowLeftView(View v) { events.add("showLeft"); }
            public void OnShowRightView(View v) { events.add("showRight"); }
            public void OnCloseLeftView(View v) { events.add("closeLeft"); }
            public void OnCloseRightView(View v) { events.add("closeRight"); }
        });

        menu.showLeftView();
        assertTrue(menu.IsShowingLeftView());
        menu.showRightView(); // no right view: nothing happens
        assertTrue(menu.IsShowingLeftView());
        assertFalse(menu.IsShowingRightView());
        menu.showLeftView();
        assertFalse(menu.IsShowingLeftView());
        assertEquals("[showLeft, closeLeft]", events.toString());
    }
}
