/*
 * Stands in for the device's MediaRecorder as a Robolectric shadow, installed through @Config on
 * the record tests. It stores the last instance given an output file in a static field and can be
 * told to throw from prepare. Both statics are shared by every instance and are reset by
 * RecordStoryTest before each test.
 */
package com.zenvivel.bed_time_stories.record;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;

/** The device's recorder: remembers the last recorder given a file, and can fail to prepare. */
@Implements(MediaRecorder.class)
public class TestRecorder extends ShadowMediaRecorder {
    static TestRecorder last;
    static boolean failPrepare;

    @Override
    @Implementation
    protected void setOutputFile(String path) {
        last = this;
        super.setOutputFile(path);
    }

    @Override
    @Implementation
    protected void prepare() {
        // prepare is declared here without a checked exception, so sneaky throws the IOException
        // unchecked; the app then sees the IOException that MediaRecorder.prepare declares.
        if (failPrepare) throw TestRecorder.<RuntimeException>sneaky(new IOException("no microphone"));
        super.prepare();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is, whatever its
        // type.
        throw (T) t;
    }
}
