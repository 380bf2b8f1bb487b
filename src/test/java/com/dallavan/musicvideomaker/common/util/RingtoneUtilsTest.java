/*
 * Prepares the device with StartHelper, writes a 2-second MP3 into the app's public music folder
 * and applies it as the ringtone by its file path. It then reads back the system's default
 * ringtone URI. Only the form of that URI is checked: a content URI under the media authority
 * rather than a file path.
 */
package com.dallavan.musicvideomaker.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dallavan.musicvideomaker.StartHelper;
import devicehost.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Set as ringtone: an MP3 the app made in its music folder is the media provider's row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RingtoneUtilsTest {

    @Test
    public void ringtoneOfTheAppsMp3IsItsMediaRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before the music folder is asked for, so the device setup is in place when the song
        // is written there.
        StartHelper.setUpDevice();
        File mp3 = TestMedia.song(new File(FileStorage.getMusicPublicDir(), "Audio_1.mp3"), 2);

        // Only a file path goes in; the asserts below require the stored ringtone to come out as a
        // media-provider row.
        RingtoneUtils.applyRingtone(app, mp3.getAbsolutePath());

        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals("content", ringtone.getScheme());
        assertEquals("media", ringtone.getAuthority());
    }
}
