package com.dalritro.pipi.wallpaper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct;
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean;
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.Looping;
import unnamed.StandInTest;

/**
 * The quick-entry widget: its material (a Gson bean) is read from the backend stand-in, the category written into
 * its RemoteViews and its click sent to the launcher page.
 */
public class QuickEntryWidgetTest extends StandInTest {

    @Test
    public void widgetFillsItsViewsFromTheMaterialAndOpensTheLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        QuickEntryRemoteViews views = new QuickEntryRemoteViews(app, new WidgetBean(7));
        views.fillContent();
        // the stand-in's material names no category
        Looping.until(() -> "##".equals(((TextView) views.getRemoteViews().apply(app, new FrameLayout(app))
                .findViewById(R.id.tvCategory)).getText().toString()));

        PendingIntent open = PendingIntent.getActivity(app, 7 + 1005, new Intent(app, LaunchDispatchAct.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_UPDATE_CURRENT);
        assertNotNull(open);
        assertEquals(LaunchDispatchAct.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
    }
}
