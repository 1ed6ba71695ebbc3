package com.dalritro.pipi.wallpaper.detail;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brimelor.wallpaper.base.enum_class.BusinessScene;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.GalleryProvider;
import unnamed.Looping;
import unnamed.StandInTest;

/**
 * The result page's save as a making opens it: MakeResultAct.start puts the result's path, scene and business scene
 * under one hidden key, so the page reads no path (the business scene is the last put) and MediaSaver's save of it
 * ends in its failure: the save button comes back and the result stays out of the gallery. The share targets'
 * package names are hidden (empty): no app is found and nothing opens.
 */
public class MakeResultSaveTest extends StandInTest {
    @Test
    public void saveOfTheResultFindsNoPathAndGivesTheButtonBack() throws Exception {
        GalleryProvider gallery = GalleryProvider.install();
        File result = File.createTempFile("result", ".mp4");
        Files.write(result.toPath(), new byte[] {1, 2, 3});
        MakeResultAct page = open(result);
        View save = page.findViewById(R.id.llSave);

        save.performClick();
        Looping.until(save::isEnabled);
        assertTrue(gallery.saved.values().stream().allMatch(entry -> entry.length() == 0)); // the copy found no file
        assertTrue(result.exists()); // a save moves the result into the gallery
    }

    @Test
    public void shareFindsNoAppUnderTheHiddenPackageNameAndOpensNothing() throws Exception {
        MakeResultAct page = open(File.createTempFile("result", ".mp4"));
        page.findViewById(R.id.ivWxShared).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private MakeResultAct open(File result) {
        MakeResultAct.Companion.start(activity, new MakeResultAct.ResultPayload(), result.getPath(),
                FunctionScene.VIDEO_FACE_CHANGE, BusinessScene.COMMON);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(MakeResultAct.class, opened).setup().get();
    }
}
