/*
 * Checks under Robolectric that two audio fragments each build a FrameLayout view once added to a
 * running activity. Each one is also expected to pass a URI to the click listener set on it before
 * it is attached, with both fragments reporting the same URI.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.lormevo.lovemovieslideshowmaker.FragmentList.HappyBirthdayAudio;
import com.lormevo.lovemovieslideshowmaker.FragmentList.SdCardAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    /**
     * Each fragment gets a fresh activity built through its whole lifecycle. The fragment is added
     * with commitNow so its view exists when the call returns, and the root view type can be
     * checked at once.
     */
    private void attach(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getView() instanceof FrameLayout);
    }

    // HappyBirthdayAudio and SdCardAudio inflate their layouts and hand their URI to the listener
    @Test
    public void audioFragmentsReportUriToListener() {
        List<Uri> got = new ArrayList<>();
        HappyBirthdayAudio birthday = new HappyBirthdayAudio();
        // The listener is set before attaching because the test expects the report to happen
        // during attachment, not after a user tap.
        birthday.setHappyBirthdayItemClick(got::add);
        attach(birthday);
        SdCardAudio sdCard = new SdCardAudio();
        sdCard.setSDAudioItemClick(got::add);
        attach(sdCard);
        Uri expected = Uri.parse("http://stackoverflow.com");
        // Both listeners append to one list, so the expected list records attach order: the
        // birthday fragment's URI first, then the SD card fragment's.
        assertEquals(Arrays.asList(expected, expected), got);
    }
}
