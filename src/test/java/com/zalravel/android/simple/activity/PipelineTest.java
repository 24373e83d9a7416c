package com.zalravel.android.simple.activity;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
    @Test
    public void manifestApplicationAndLayoutByName() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, tztMainApplication.getIns());
        assertNotNull(tztMainApplication.getIns().crashHandler);
        int id = app.getResources().getIdentifier("tzt_comm_headpage_layout", "layout", app.getPackageName());
        assertNotEquals(0, id);
        View root = LayoutInflater.from(app).inflate(id, null);
        assertNotNull(root.findViewById(app.getResources().getIdentifier("tzt_headpage_timevalue", "id", app.getPackageName())));
    }
}
