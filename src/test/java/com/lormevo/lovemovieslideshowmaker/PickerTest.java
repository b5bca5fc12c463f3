/*
 * Tests the multi-photo picker library on its own, opened through its intent builder. One test
 * checks newest-first ordering, the minimum-count toast and the returned paths. The other takes
 * the camera tile through a capture result that the test delivers itself. Results are read from
 * the picker's shadow, the same values other tests hand back to the calling activity.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import io.github.obmelia.multiphotopicker.PhotoPickerActivity;
import io.github.obmelia.multiphotopicker.utils.PhotoPickerIntent;

import static com.lormevo.lovemovieslideshowmaker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * count is the most photos the picker allows, and min the fewest that done accepts. The camera
     * tile is always on here, so grid position 0 is that tile and photos start at position 1.
     */
    private PhotoPickerActivity open(int count, int min, boolean multi) {
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        intent.setPhotoCount(count);
        intent.setMultiChoose(multi);
        intent.setShowCamera(true);
        intent.setMinPhotoCount(min);
        return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(Activity picker) {
        return picker.findViewById(io.github.obmelia.multiphotopicker.R.id.picker_rv_photos);
    }

    @Test
    public void picksNewestFirstWithinCountAndMinimum() throws Exception {
        File old = picture("old.jpg", 40, 40, Color.RED), mid = picture("mid.jpg", 40, 40, Color.GREEN), recent = picture("new.jpg", 40, 40, Color.BLUE);
        // Modification times of 1,000,000, 2,000,000 and 3,000,000 ms fix the order. The grid is
        // expected as camera, new, mid, old, which is four items.
        old.setLastModified(1000000L);
        mid.setLastModified(2000000L);
        recent.setLastModified(3000000L);
        PhotoPickerActivity picker = open(2, 2, true);
        assertEquals(4, grid(picker).getAdapter().getItemCount());

        item(grid(picker), 1).performClick();
        picker.findViewById(io.github.obmelia.multiphotopicker.R.id.picker_done).performClick();
        // With only new picked and a minimum of 2, done must show the formatted minimum toast and
        // leave the picker open.
        assertEquals(picker.getString(R.string.picker_min_photos, 2), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // New is already picked, and mid fills the limit of two, so the click on old must add
        // nothing. The result lists new then mid.
        item(grid(picker), 2).performClick();
        item(grid(picker), 3).performClick();
        picker.findViewById(io.github.obmelia.multiphotopicker.R.id.picker_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(recent.getPath(), mid.getPath()), shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }

    @Test
    public void cameraTileAddsTheTakenPicture() throws Exception {
        PhotoPickerActivity picker = open(1, 1, false);
        item(grid(picker), 0).performClick();
        // Tapping the camera tile must start an image-capture intent for result.
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera app runs here, so the test writes a picture under the file name from
        // EXTRA_OUTPUT before delivering the result.
        picture(new File(output.getPath()).getName(), 40, 40, Color.YELLOW);
        // An empty result intent with RESULT_OK is enough. The picker is expected to take the path
        // from the output URI it chose itself and return it.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        assertEquals(Arrays.asList(output.getPath()), shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }
}
