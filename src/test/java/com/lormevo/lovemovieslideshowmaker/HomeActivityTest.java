/*
 * Drives the home screen under Robolectric by clicking its three buttons in turn and checking
 * which activity each click starts. The photo-edit path goes through the real photo picker, and
 * the picker's result is fed back to home. Home then launches the editor on a copy of the photo.
 * That copy is decoded and its size is checked against the screen and the two bars. A second test
 * only checks that the video-creation screen puts a single root view into its content frame.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.lormevo.lovemovieslideshowmaker.Activity_List.HomeActivity;
import com.lormevo.lovemovieslideshowmaker.Activity_List.Image_Video;
import com.lormevo.lovemovieslideshowmaker.Activity_List.My_Creation;
import com.lormevo.lovemovieslideshowmaker.Activity_List.Photo_Editor;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.Create_Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import io.github.obmelia.multiphotopicker.PhotoPickerActivity;

import static com.lormevo.lovemovieslideshowmaker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        // Permission is granted before home is built, so any check home makes sees it granted. The
        // 1024x768 photo gives the picker a photo to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture("photo.jpg", 1024, 768, Color.GREEN);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.MakeVideoClick).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // launch caused by the click just before it.
        assertEquals(Image_Video.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.MyCreationClick).performClick();
        assertEquals(My_Creation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.EditPhotoClick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // A launch for result also sits in the plain started-activity queue. Clearing that queue
        // keeps the later getNextStartedActivity from returning the picker launch instead of the
        // editor launch.
        shadowOf(home).clearNextStartedActivities();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        // Position 0 of the picker grid is the camera tile, so position 1 is the first listed
        // photo.
        item((RecyclerView) picker.findViewById(io.github.obmelia.multiphotopicker.R.id.picker_rv_photos), 1).performClick();
        // The picker's own result code and intent are delivered back to home. Home is expected to
        // answer that result by starting the editor.
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(Photo_Editor.class.getName(), edit.getComponent().getClassName());
        Bitmap copy = BitmapFactory.decodeFile(edit.getData().getPath());
        DisplayMetrics screen = home.getResources().getDisplayMetrics();
        // The copy must be as wide as the screen and keep the 4:3 shape. For example, on a 320 px
        // wide screen at density 1.0 it would be 320x240, which must fit under the screen height
        // minus two 56dp bars.
        assertEquals("fits the width", screen.widthPixels, copy.getWidth());
        assertTrue("fits between header and tabs", copy.getHeight() <= screen.heightPixels - 2 * 56 * screen.density);
        assertEquals(1024f / 768, (float) copy.getWidth() / copy.getHeight(), 0.01f);
        // These are the same extra keys, including the spelling HightImage, that PhotoEditorTest
        // passes when it opens the editor directly.
        assertEquals(String.valueOf(copy.getWidth()), edit.getStringExtra("WidthImage"));
        assertEquals(String.valueOf(copy.getHeight()), edit.getStringExtra("HightImage"));
    }

    @Test
    public void createVideoShowsItsLayout() {
        Create_Video screen = Robolectric.buildActivity(Create_Video.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // A single child in the content frame means the screen's layout was set once with one root
        // view.
        assertEquals(1, content.getChildCount());
    }
}
