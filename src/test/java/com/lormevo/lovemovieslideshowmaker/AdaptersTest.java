/*
 * Robolectric tests for the app's list adapters and drag callback: each test hosts an adapter in a
 * real RecyclerView on a set-up Activity, clicks bound cells, and checks highlight colours,
 * visibility or what the callbacks receive. The calls list collects whatever the listeners report,
 * in order, so each test asserts on the sequence of events. Test data comes from the frames,
 * layers and pictures helpers.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.FrameClass;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.ImagePath;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.LayerEffect;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.MusicPath;
import com.lormevo.lovemovieslideshowmaker.Adpater_List.FilterAdapterDrawable;
import com.lormevo.lovemovieslideshowmaker.Adpater_List.StickerFolderAdapter;
import com.lormevo.lovemovieslideshowmaker.DragAndDrop.SimpleItemTouchHelperCallback;
import com.lormevo.lovemovieslideshowmaker.adapter.FrameAdapter;
import com.lormevo.lovemovieslideshowmaker.adapter.FrameAdapterPortrait;
import com.lormevo.lovemovieslideshowmaker.adapter.GridSelectedAdapter;
import com.lormevo.lovemovieslideshowmaker.adapter.PortraitFrameAdapter;
import com.lormevo.lovemovieslideshowmaker.adapter.SelectFrameAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Activity act;
    /**
     * JUnit makes a new test-class instance for each test method, so this list starts empty every
     * time.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so views can be attached
        // and laid out.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private RecyclerView host(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(act);
        // Without an item animator, rebinding after a notify finishes with no pending animations.
        rv.setItemAnimator(null);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(adapter);
        act.setContentView(rv);
        // Idling the main looper runs the queued layout pass, so the view holders exist before the
        // test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    private View cell(RecyclerView rv, int pos, int id) {
        // Idling again lets rebinding caused by an earlier click finish before the cell is read; a
        // cell that is not laid out gives a null holder and the lookup throws
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private List<FrameClass> frames(int n) {
        List<FrameClass> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            FrameClass f = new FrameClass();
            f.setDrawable(new ColorDrawable(Color.BLUE));
            list.add(f);
        }
        return list;
    }

    private List<LayerEffect> layers(int n) {
        List<LayerEffect> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            LayerEffect l = new LayerEffect();
            l.setBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
            list.add(l);
        }
        return list;
    }

    /**
     * Writes real 10x10 JPEG files to the cache directory so adapters that load by path get a
     * readable file; names restart at pic0, so pictures(1) after pictures(2) overwrites pic0.jpg.
     */
    private List<ImagePath> pictures(int n) throws Exception {
        List<ImagePath> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(act.getCacheDir(), "pic" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImagePath p = new ImagePath();
            p.setPathImage(f.getPath());
            list.add(p);
        }
        return list;
    }

    // FrameAdapter: tapping a cell moves the green highlight to it and clears the old one
    @Test
    public void frameAdapterMovesHighlight() {
        RecyclerView rv = host(new FrameAdapter(0, act, frames(3), null));
        int green = act.getResources().getColor(R.color.buttoncolorgreen);
        // With 0 as the first constructor argument, the test expects cell 0 to start green.
        assertEquals(green, ((ColorDrawable) cell(rv, 0, R.id.SelectedBackId).getBackground()).getColor());
        cell(rv, 2, R.id.SelectedBackId).performClick();
        assertEquals(green, ((ColorDrawable) cell(rv, 2, R.id.SelectedBackId).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) cell(rv, 0, R.id.SelectedBackId).getBackground()).getColor());
    }

    // FrameAdapterPortrait reports the tapped MusicPath and its position to the listener
    @Test
    public void frameAdapterPortraitReportsTap() {
        List<MusicPath> paths = Arrays.asList(new MusicPath("/a.png", "a.png"), new MusicPath("/b.png", "b.png"));
        RecyclerView rv = host(new FrameAdapterPortrait(-1, act, paths, (v, item, pos) -> calls.add(item.getPath() + "@" + pos)));
        cell(rv, 1, R.id.SelectedBackId).performClick();
        assertEquals(Arrays.asList("/b.png@1"), calls);
    }

    // PortraitFrameAdapter and SelectFrameAdapter report the tapped position to their callback
    @Test
    public void frameAdaptersReportTappedPosition() {
        RecyclerView portrait = host(new PortraitFrameAdapter(act, frames(3), calls::add));
        cell(portrait, 2, R.id.imageotherframsset).performClick();
        RecyclerView select = host(new SelectFrameAdapter(act, frames(3), calls::add));
        cell(select, 1, R.id.imageotherframsset).performClick();
        // Both adapters write into the same calls list, so the expected order is the portrait tap
        // then the select tap.
        assertEquals(Arrays.<Object>asList(2, 1), calls);
    }

    // GridSelectedAdapter: trailing add cell below maxNum, none at maxNum; the add cell reports position == size
    @Test
    public void gridAddCellAndMaxNum() throws Exception {
        List<ImagePath> imgs = pictures(2);
        GridSelectedAdapter adapter = new GridSelectedAdapter(act, imgs, 3, h -> { }, l -> { });
        // Two pictures with a limit of 3 give three items: two photos plus the trailing add cell
        // at index 2.
        assertEquals(3, adapter.getItemCount());
        adapter.setOnImgClickListener((holder, pos) -> calls.add(pos));
        RecyclerView rv = host(adapter);
        cell(rv, 2, R.id.img_selected).performClick();
        // The add cell at index 2 is expected to hide the LayoutVisibility view that a photo cell
        // shows.
        assertEquals(View.GONE, cell(rv, 2, R.id.LayoutVisibility).getVisibility());
        assertEquals(View.VISIBLE, cell(rv, 0, R.id.LayoutVisibility).getVisibility());
        assertEquals(Arrays.<Object>asList(2), calls);
        imgs.addAll(pictures(1));
        // With three pictures and a limit of 3 the count stays 3, meaning no add cell; the adapter
        // reads the same list object the test changed, with no notify.
        assertEquals(3, adapter.getItemCount());
    }

    // Drag: onMove swaps the two images in the list and hands the changed list to the listener
    @Test
    public void dragSwapsItemsAndNotifies() throws Exception {
        List<ImagePath> imgs = pictures(3);
        ImagePath first = imgs.get(0), second = imgs.get(1);
        GridSelectedAdapter adapter = new GridSelectedAdapter(act, imgs, 10, h -> { }, calls::add);
        RecyclerView rv = host(adapter);
        // onMove is called directly, with no touch gesture, on the holders at positions 0 and 1.
        new SimpleItemTouchHelperCallback(adapter).onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        assertSame(second, imgs.get(0));
        assertSame(first, imgs.get(1));
        assertEquals(1, calls.size());
        // assertSame checks that the listener got the very list the adapter was built with.
        assertSame(imgs, calls.get(0));
    }

    // FilterAdapterDrawable and StickerFolderAdapter: first tap on any item (even the last bound) counts, a repeat is ignored
    @Test
    public void layerAndStickerFolderTapsIgnoreRepeats() {
        // Expected L2 then L0: the second tap on cell 2 is dropped, then cell 0 counts.
        RecyclerView filter = host(new FilterAdapterDrawable(layers(3), i -> calls.add("L" + i)));
        cell(filter, 2, R.id.effectsviewimage_item).performClick();
        cell(filter, 2, R.id.effectsviewimage_item).performClick();
        cell(filter, 0, R.id.effectsviewimage_item).performClick();
        RecyclerView folders = host(new StickerFolderAdapter(act, layers(5), i -> calls.add("S" + i)));
        cell(folders, 4, R.id.effectsviewimage_item).performClick();
        // Tapping the name view of folder 4 right after its image counts as a repeat, so only S4
        // and S1 are expected.
        cell(folders, 4, R.id.StickerChoicename).performClick();
        cell(folders, 1, R.id.StickerChoicename).performClick();
        assertEquals(Arrays.<Object>asList("L2", "L0", "S4", "S1"), calls);
    }
}
