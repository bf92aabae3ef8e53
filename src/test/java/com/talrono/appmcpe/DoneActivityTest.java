/*
 * Runs DoneActivity under Robolectric with an archive name in its intent, then checks the message
 * it shows and the file it leaves in the download folder of external storage. Each test builds a
 * fresh activity through save and reads the result once setup has returned.
 */
package com.talrono.appmcpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DoneActivityTest {

    /**
     * The folder sits under Robolectric's external storage and does not exist at first, so each
     * test decides whether to create it.
     */
    private final File download = new File(Environment.getExternalStorageDirectory(), "download");

    private String save(String name) {
        Intent intent = new Intent().putExtra(DoneActivity.ARG_NAME, name);
        // setup takes the activity through create, start and resume, so the copy has already run
        // when txt_msg is read.
        DoneActivity activity = Robolectric.buildActivity(DoneActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void copiesTheArchiveIntoDownloadReplacingAnOlderOne() throws Exception {
        File saved = new File(download, "TNTMultiplier.zip");
        download.mkdirs();
        // The 5000 zero bytes stand for an older file, so the byte comparison below shows it was
        // overwritten rather than kept.
        Files.write(saved.toPath(), new byte[5000]);

        assertEquals("100% Download... TNTMultiplier.zip\n Open your 'Download' folder", save("TNTMultiplier.zip"));
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("TNTMultiplier.zip")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void aFailedCopyLeavesTheMessageAsItWas() {
        // With no download folder the copy fails, the text stays empty and no file appears.
        assertEquals("", save("MoreTNT.zip")); // no download folder
        assertFalse(new File(download, "MoreTNT.zip").exists());
        download.mkdirs();
        // The folder now exists, but no asset has this name, so the result is still an empty
        // message and no file.
        assertEquals("", save("NoSuchAddon.zip"));
        assertFalse(new File(download, "NoSuchAddon.zip").exists());
    }
}
