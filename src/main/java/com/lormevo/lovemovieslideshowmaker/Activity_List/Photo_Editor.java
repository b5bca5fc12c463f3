/*
 * Edits one image passed in the launching intent's data URI. The decoded bitmap is shown in
 * placeholderIV. Filter thumbnails reprocess it, overlay thumbnails stack a translucent picture
 * over it, and sticker taps add resizable sticker views on top. Three bottom buttons toggle the
 * effect, overlay and sticker panels with fade animations, and the sticker panel opens a second
 * list for the chosen folder. mViews and mCurrentView track the added stickers and the one in edit
 * mode, which the two seek bars adjust. Back closes one open panel per press before asking to
 * leave, and Save renders the framed layout once storage permission is granted.
 */
package com.lormevo.lovemovieslideshowmaker.Activity_List;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.StickerImage;
import com.lormevo.lovemovieslideshowmaker.Adpater_List.FilterAdapterDrawable;
import com.lormevo.lovemovieslideshowmaker.Adpater_List.StickerFolderAdapter;
import com.lormevo.lovemovieslideshowmaker.FabricImpilentation;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.LayerCallback;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.StickerClickback;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.StickerfolderCallback;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.ThumbnailCallback;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.ThumbnailItem;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.ThumbnailsAdapter;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.ThumbnailsManager;
import com.lormevo.lovemovieslideshowmaker.FontStyleApply.FontFactory;
import com.lormevo.lovemovieslideshowmaker.R;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ConverterBitmap;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ImageStorage;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.SaveLayout;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ToastFactory;
import com.lormevo.lovemovieslideshowmaker.StickerResize.StickerView_Resize;
import com.lormevo.lovemovieslideshowmaker.Utilities.BaseActivity;
import com.lormevo.lovemovieslideshowmaker.adapter.StickerListdapter;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapters built here receive this activity as their callback, so taps in the four horizontal
 * lists come back as onThumbnailClick, LayerClick, onStickerclick and onStickerClick.
 */
public class Photo_Editor extends BaseActivity implements View.OnClickListener, ThumbnailCallback, LayerCallback, StickerfolderCallback, StickerClickback {

    /**
     * Holds this activity for the helper singletons, which take a Context for resources, fonts and
     * toasts.
     */
    private Context mContext = this;
    RelativeLayout EffectlayoutClick, LayerLayoutClick, StickerLayoutClick, EffectLayout, OverlayLayout, StickerLayout;
    /**
     * Stacking order of the added sticker views: new stickers are appended, onTop moves one to the
     * end, and onDeleteClick removes it.
     */
    ArrayList<View> mViews;
    private RecyclerView thumbListView, recList, StickerFolderRV;
    private Bitmap imageBitmap;
    private ImageView placeHolderImageView;
    private Uri imageUri;
    CardView card_view_Filter; ///Filter
    SeekBar OpacitySeekbar, BlenderSeekbar;
    /**
     * Static, so the reference outlives the activity instance; onDestroy clears it only when it
     * still belongs to this instance.
     */
    public static RelativeLayout SeecBarVisibility;
    /**
     * Parsed from the string extras "WidthImage" and "HightImage" when the intent carries extras;
     * the frame sizing below uses the bitmap's own dimensions.
     */
    private int WidthImage, HightImage;
    /**
     * The container that SaveLayout captures on save; ViewResizeSet sizes it to the bitmap in
     * pixels.
     */
    FrameLayout FrameLayoutSaveFinal;
    Button _SaveClick;
    ImageView _BackClick;
    /**
     * The sticker in edit mode; setCurrentEdit and onEdit keep at most one sticker editable, and
     * both seek bars act only on this one.
     */
    private StickerView_Resize mCurrentView;
    /**
     * Parent of every sticker view; each sticker is added at full size and tracked in mViews in
     * the same order.
     */
    RelativeLayout StickerAddLayout;
    RecyclerView allStickerRecyvleV;
    RelativeLayout BirthdayStickerLayout;
    LinearLayout CloseBirthdaySticker;

    static {
        // The static block runs once when the class is first loaded, so the native library is in
        // place before any filter thumbnail or filter tap runs.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_editor);
        // OR-ing FLAG_FULLSCREEN into the current flags keeps any window flags already set.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // One try covers all setup, so an exception at any step skips every later step, including
        // the menu, panels and sticker lists.
        try {
            FabricImpilentation.getInstance().FabricApply(this);
            mViews = new ArrayList<>();
            card_view_Filter = (CardView) findViewById(R.id.card_view_Filter);
            FrameLayoutSaveFinal = (FrameLayout) findViewById(R.id.FrameLayoutGPUImageLibrary);
            thumbListView = (RecyclerView) findViewById(R.id.thumbnails);
            placeHolderImageView = (ImageView) findViewById(R.id.placeHolderIV);
            //Image Receive From Intent
            if (getIntent().getData() != null){
                imageUri = getIntent().getData();
                Bundle extras = getIntent().getExtras();
                if (extras != null){
                    // If either extra is missing or not a number, parseInt throws, and the catch
                    // below skips the rest of onCreate.
                    WidthImage = Integer.parseInt(extras.getString("WidthImage"));
                    HightImage = Integer.parseInt(extras.getString("HightImage"));
                }
                //Convert Uri To Bitmap
                imageBitmap = ConverterBitmap.getInstance().UriToBitmap(mContext, imageUri);
                // A null bitmap leaves the thumbnail list without an adapter and the frame at its
                // layout size. imageBitmap stays null, and the filter and overlay callbacks read
                // it later.
                if (imageBitmap != null){
                    placeHolderImageView.setImageBitmap(imageBitmap);
                    initUIWidgets();
                    ViewResizeSet(imageBitmap.getWidth(), imageBitmap.getHeight()); //need to call afer image set
                }
            }

            // MenuClickID runs before VisibilityLayout and its performClick reaches onClick while
            // EffectLayout, OverlayLayout, StickerLayout and BirthdayStickerLayout are still null.
            // The null checks there therefore leave only the Effect button highlighted at start.
            HeaderClickID();
            MenuClickID();
            VisibilityLayout();
            LayerDrawableID();
            initSticker();
            SeekbarID();
            SeecBarVisibility = (RelativeLayout) findViewById(R.id.SeecBarVisibility);
            StickerAddLayout = (RelativeLayout)findViewById(R.id.StickerAddLayout);
            // The item list for a sticker folder gets its adapter later, in onStickerclick, each
            // time a folder is chosen.
            allStickerRecyvleV = (RecyclerView)findViewById(R.id.BirthdayStickerRev);
            LinearLayoutManager layoutManage = new LinearLayoutManager(Photo_Editor.this);
            layoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManage.scrollToPosition(0);
            allStickerRecyvleV.setLayoutManager(layoutManage);
            allStickerRecyvleV.setHasFixedSize(true);
            BirthdayStickerLayout = (RelativeLayout) findViewById(R.id.BirthdayStickerLayout);
            CloseBirthdaySticker = (LinearLayout)findViewById(R.id.CloseBirthdaySticker);
            // Closing the item list brings back the folder panel it was opened from.
            CloseBirthdaySticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BirthdayStickerVisiblity(false);
                    StickerLayoutVisibility(true);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void SeekbarID() {
        try {
            OpacitySeekbar = (SeekBar) findViewById(R.id.OpacitySeekbar);
            BlenderSeekbar = (SeekBar) findViewById(R.id.BlenderSeekbar);

            OpacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The bar runs inverted: progress 0 passes 255 and progress 55 passes 200, so
                    // moving right lowers the value.
                    int opacity = 255 - i;

                    if (mCurrentView!=null) {
                        // Moving a bar while no sticker is in edit mode changes nothing, and the
                        // bar position is not kept for the next sticker.
                        if (mCurrentView.getInEdit()){
                            mCurrentView.setOpacity(opacity);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            BlenderSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (mCurrentView!=null) {
                        if (mCurrentView.getInEdit()){
                            // The blend bar passes its raw progress with no conversion.
                            mCurrentView.setBlander(i);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initSticker() {
        try {
            StickerFolderRV = (RecyclerView)findViewById(R.id.StickerFolderRV);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.scrollToPosition(0);
            StickerFolderRV.setLayoutManager(layoutManager);
            StickerFolderRV.setHasFixedSize(true);
            // Each folder tap calls onStickerclick with the folder's index, which picks the
            // sticker list to show.
            StickerFolderAdapter stickerFolderAdapter = new StickerFolderAdapter(this,ImageStorage.getInstance().getStickerFolderList(mContext),this);
            StickerFolderRV.setAdapter(stickerFolderAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //LayerDrawable using in Top
    private void LayerDrawableID() {
        try {
            recList = (RecyclerView) findViewById(R.id.OverlayLayoutRecycleview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recList.setHasFixedSize(true);
            recList.setLayoutManager(layoutManager);
            // Each overlay thumbnail tap calls LayerClick with its index, which updateImage maps
            // to an overlay drawable.
            FilterAdapterDrawable filterAdapter = new FilterAdapterDrawable(ImageStorage.getInstance().getOverlayThumb(mContext), this);
            recList.setAdapter(filterAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void VisibilityLayout() {
        EffectLayout = (RelativeLayout) findViewById(R.id.EffectLayout);
        OverlayLayout = (RelativeLayout) findViewById(R.id.OverlayLayout);
        StickerLayout = (RelativeLayout) findViewById(R.id.StickerLayout);
        // Tapping the image card is handled by the card_view_Filter case of onClick, which closes
        // every panel.
        card_view_Filter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // The three menu cases work as toggles. Each highlights its own button, hides the
            // sticker item list, and opens its panel if it is GONE or closes it and clears all
            // highlights if not. Each also hides the other two panels and takes the current
            // sticker out of edit mode.
            switch (view.getId()) {
                case R.id.EffectlayoutClick:
                    EffectlayoutClick.setBackgroundColor(getResources().getColor(R.color.photo_edit_bg));
                    LayerLayoutClick.setBackgroundColor(getResources().getColor(R.color.transparent));
                    StickerLayoutClick.setBackgroundColor(getResources().getColor(R.color.transparent));
                    if (BirthdayStickerLayout != null){
                        BirthdayStickerVisiblity(false);
                    }
                    if (mCurrentView!=null){
                        mCurrentView.setInEdit(false);
                    }
                    if (EffectLayout != null) {
                        // Visibility changes only when the fade animation ends, so a second tap
                        // within 200 to 300 ms still sees the old state and repeats the same
                        // branch.
                        if (EffectLayout.getVisibility() == View.GONE) {
                            EffectLayoutVisibility(true);                   //true
                        } else {
                            // Closing a panel with its own button also clears that button's
                            // highlight, which was set just above.
                            AllButtonBackgroundTrans();
                            EffectLayoutVisibility(false);                  //false
                        }
                    }
                    if (OverlayLayout != null) {
                        OverlayLayoutVisibility(false);
                    }
                    if (StickerLayout != null) {
                        StickerLayoutVisibility(false);
                    }
                    break;
                case R.id.LayerLayoutClick:
                    EffectlayoutClick.setBackgroundColor(getResources().getColor(R.color.transparent));
                    StickerLayoutClick.setBackgroundColor(getResources().getColor(R.color.transparent));
                    LayerLayoutClick.setBackgroundColor(getResources().getColor(R.color.photo_edit_bg));
                    if (BirthdayStickerLayout != null){
                        BirthdayStickerVisiblity(false);
                    }
                    if (OverlayLayout != null) {
                        if (OverlayLayout.getVisibility() == View.GONE) {
                            OverlayLayoutVisibility(true);                //true
                        } else {
                            AllButtonBackgroundTrans();
                            OverlayLayoutVisibility(false);               //false
                        }
                    }
                    if (EffectLayout != null) {
                        EffectLayoutVisibility(false);
                    }
                    if (StickerLayout != null) {
                        StickerLayoutVisibility(false);
                    }
                    if (mCurrentView!=null){
                        mCurrentView.setInEdit(false);
                    }
                    break;
                case R.id.StickerLayoutClick:
                    EffectlayoutClick.setBackgroundColor(getResources().getColor(R.color.transparent));
                    LayerLayoutClick.setBackgroundColor(getResources().getColor(R.color.transparent));
                    StickerLayoutClick.setBackgroundColor(getResources().getColor(R.color.photo_edit_bg));
                    if (BirthdayStickerLayout != null){
                        BirthdayStickerVisiblity(false);
                    }

                    if (StickerLayout != null) {
                        if (StickerLayout.getVisibility() == View.GONE) {
                            StickerLayoutVisibility(true);                //true
                        } else {
                            AllButtonBackgroundTrans();
                            StickerLayoutVisibility(false);               //false
                        }
                    }
                    if (EffectLayout != null) {
                        EffectLayoutVisibility(false);
                    }
                    if (OverlayLayout != null) {
                        OverlayLayoutVisibility(false);
                    }
                    if (mCurrentView!=null){
                        mCurrentView.setInEdit(false);
                    }
                    break;
                // A tap on the image closes all panels, ends sticker editing, clears the
                // highlights and fades out the seek bar panel, but changes no image content.
                case R.id.card_view_Filter:

                    if (EffectLayout != null) {
                        EffectLayoutVisibility(false);
                    }
                    if (OverlayLayout != null) {
                        OverlayLayoutVisibility(false);
                    }
                    if (StickerLayout != null) {
                        StickerLayoutVisibility(false);
                    }
                    if (BirthdayStickerLayout != null){
                        BirthdayStickerVisiblity(false);
                    }
                    if (mCurrentView!=null){
                        mCurrentView.setInEdit(false);
                    }
                    AllButtonBackgroundTrans();
                    if (SeecBarVisibility != null) {
                        // GONE is set only after the 200 ms fade, so the panel stays in layout
                        // until the fade completes.
                        SeecBarVisibility.animate().alpha(0.0f).setDuration(200) .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                SeecBarVisibility.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }
    /**
     * Resets all three menu buttons to transparent; onClick and onBackPressed use this when no
     * panel stays open.
     */
    private void AllButtonBackgroundTrans() {
        try {
            EffectlayoutClick.setBackgroundColor(getResources().getColor(R.color.transparent));
            LayerLayoutClick.setBackgroundColor(getResources().getColor(R.color.transparent));
            StickerLayoutClick.setBackgroundColor(getResources().getColor(R.color.transparent));
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }
    /**
     * The four visibility helpers share one pattern. Showing fades alpha to 1 over 200 ms and sets
     * VISIBLE when that ends, and hiding fades to 0 over 300 ms and sets GONE at the end.
     */
    private void EffectLayoutVisibility(boolean status) {
        try {
            if (status == true) {
                // Because VISIBLE is set only at the end, a GONE panel appears at full alpha once
                // the 200 ms have passed.
                EffectLayout.animate().alpha(1.0f).setDuration(200) .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        EffectLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                EffectLayout.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        EffectLayout.setVisibility(View.GONE);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same fade pattern as EffectLayoutVisibility, for the overlay thumbnails panel.
     */
    private void OverlayLayoutVisibility(boolean status) {
        try {
            if (status == true) {
                OverlayLayout.animate().alpha(1.0f).setDuration(200) .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        OverlayLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                OverlayLayout.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        OverlayLayout.setVisibility(View.GONE);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same fade pattern as EffectLayoutVisibility, for the sticker folder panel.
     */
    private void StickerLayoutVisibility(boolean status) {
        try {
            if (status == true) {
                StickerLayout.animate().alpha(1.0f).setDuration(200) .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        StickerLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                StickerLayout.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        StickerLayout.setVisibility(View.GONE);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the bitmap scaled to its own size and then builds the filter thumbnail list from it.
     */
    private void initUIWidgets() {           //All filter execute
        try {
            placeHolderImageView.setImageBitmap(Bitmap.createScaledBitmap(imageBitmap, imageBitmap.getWidth(), imageBitmap.getHeight(), false));
            initHorizontalList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Horizontal list of filter previews; bindDataToAdapter fills it.
     */
    private void initHorizontalList() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.scrollToPosition(0);
            thumbListView.setLayoutManager(layoutManager);
            thumbListView.setHasFixedSize(true);
            bindDataToAdapter();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The Handler is created on the thread running onCreate, which is the main thread, so the
     * runnable runs there after the current message finishes, once onCreate has returned.
     */
    private void bindDataToAdapter() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // All six items share this one bitmap as their source image.
                Bitmap thumbImage = Bitmap.createScaledBitmap(imageBitmap, imageBitmap.getWidth(), imageBitmap.getHeight(), false);

                ThumbnailItem t1 = new ThumbnailItem();
                ThumbnailItem t2 = new ThumbnailItem();
                ThumbnailItem t3 = new ThumbnailItem();
                ThumbnailItem t4 = new ThumbnailItem();
                ThumbnailItem t5 = new ThumbnailItem();
                ThumbnailItem t6 = new ThumbnailItem();

                t1.image = thumbImage;
                t2.image = thumbImage;
                t3.image = thumbImage;
                t4.image = thumbImage;
                t5.image = thumbImage;
                t6.image = thumbImage;

                // The manager is reset before the six items are added, and t1 gets no filter so
                // the first thumbnail shows the unfiltered image.
                ThumbnailsManager.clearThumbs();
                ThumbnailsManager.addThumb(t1); // Original Image

                t2.filter = SampleFilters.getStarLitFilter();
                ThumbnailsManager.addThumb(t2);

                t3.filter = SampleFilters.getBlueMessFilter();
                ThumbnailsManager.addThumb(t3);

                t4.filter = SampleFilters.getAweStruckVibeFilter();
                ThumbnailsManager.addThumb(t4);

                t5.filter = SampleFilters.getLimeStutterFilter();
                ThumbnailsManager.addThumb(t5);

                t6.filter = SampleFilters.getNightWhisperFilter();
                ThumbnailsManager.addThumb(t6);

                // The adapter gets this activity as its ThumbnailCallback, so a tap on any preview
                // calls onThumbnailClick with that item's filter.
                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(Photo_Editor.this);
                ThumbnailsAdapter adapter = new ThumbnailsAdapter(thumbs, Photo_Editor.this);
                thumbListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        };

        Handler handler = new Handler();
        handler.post(r);
    }


    /**
     * Layout params are in pixels, so a 1080 by 720 bitmap makes both the save frame and the image
     * card exactly 1080 by 720 px, whatever the screen size.
     */
    private void ViewResizeSet(int widthImage, int hightImage) throws Exception {
        try {
            ViewGroup.LayoutParams layoutParams = FrameLayoutSaveFinal.getLayoutParams();
            layoutParams.width = widthImage;
            layoutParams.height = hightImage;
            FrameLayoutSaveFinal.setLayoutParams(layoutParams);

            // The card is sized to match, so taps on the image area and the saved frame cover the
            // same region.
            ViewGroup.LayoutParams layoutParam = card_view_Filter.getLayoutParams();
            layoutParam.width = widthImage;
            layoutParam.height = hightImage;
            card_view_Filter.setLayoutParams(layoutParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void MenuClickID() {
        try {
            EffectlayoutClick = (RelativeLayout) findViewById(R.id.EffectlayoutClick);
            LayerLayoutClick = (RelativeLayout) findViewById(R.id.LayerLayoutClick);
            StickerLayoutClick = (RelativeLayout) findViewById(R.id.StickerLayoutClick);

            EffectlayoutClick.setOnClickListener(this);
            LayerLayoutClick.setOnClickListener(this);
            StickerLayoutClick.setOnClickListener(this);
            EffectlayoutClick.isClickable();
            // Simulates a tap so the Effect button starts highlighted; see the note at the
            // HeaderClickID call in onCreate for why no panel opens.
            EffectlayoutClick.performClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void HeaderClickID() {
        try {
            _SaveClick = (Button) findViewById(R.id._SaveClick);
            _SaveClick.setTypeface(FontFactory.getAlegreya_Black_Bold(mContext));
            _BackClick = (ImageView)findViewById(R.id._BackClick);
            _BackClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the header back icon through onBackPressed, so it closes panels in
                    // the same order as the system back key.
                    onBackPressed();
                }
            });
            _SaveClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Editing is ended before the permission check, so the frame is captured with
                    // no sticker in edit mode.
                    if (mCurrentView!=null){
                        if (mCurrentView.getInEdit()){
                            mCurrentView.setInEdit(false);
                        }
                    }
                    // The storage permission is checked only on API 16 and later; on older
                    // versions, or when it is already granted, the confirm dialog opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                            && ActivityCompat.checkSelfPermission(Photo_Editor.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 101 goes to BaseActivity's requestPermission. This branch
                        // does not call SaveImage, so the dialog does not open on this tap.
                        requestPermission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                getString(R.string.permission_write_storage_rationale),
                                101);
                    } else {
                        SaveImage();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Confirm dialog shown by onBackPressed once no panel is open: Yes starts HomeActivity with a
     * fade transition, and No only dismisses the dialog.
     */
    private void BackActivity(){
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle("Are you sure..?")
                    .setMessage("Do you want to back screen?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Photo_Editor.this,HomeActivity.class));
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();

            // The dialog's message, title and button views exist only after show() has built its
            // window, which is why the typefaces are applied after show().
            TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
            TextView alertTitle = (TextView) alertDialog.getWindow().findViewById(R.id.alertTitle);
            Button button1 = (Button) alertDialog.getWindow().findViewById(android.R.id.button1);
            Button button2 = (Button) alertDialog.getWindow().findViewById(android.R.id.button2);
            textView.setTypeface(FontFactory.getFontRegular(this));
            alertTitle.setTypeface(FontFactory.getFontBold(this));
            button1.setTypeface(FontFactory.getFontRegular(this));
            button2.setTypeface(FontFactory.getFontRegular(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Confirm dialog for saving: Yes passes FrameLayoutSaveFinal, with its filter or overlay image
     * and stickers, to SaveLayout under the "photo_edit" tag.
     */
    private void SaveImage() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle("Are you sure..?")
                    .setMessage("Do you want to save image?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            boolean status = SaveLayout.getInstance().SaveImage(mContext, FrameLayoutSaveFinal, "photo_edit");
                            // My_Creation opens only when SaveLayout reports success; on failure
                            // the editor stays as it is.
                            if (status) {
                                startActivity(new Intent(Photo_Editor.this,My_Creation.class));
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();

            TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
            TextView alertTitle = (TextView) alertDialog.getWindow().findViewById(R.id.alertTitle);
            Button button1 = (Button) alertDialog.getWindow().findViewById(android.R.id.button1);
            Button button2 = (Button) alertDialog.getWindow().findViewById(android.R.id.button2);
            textView.setTypeface(FontFactory.getFontRegular(this));
            alertTitle.setTypeface(FontFactory.getFontBold(this));
            button1.setTypeface(FontFactory.getFontRegular(this));
            button2.setTypeface(FontFactory.getFontRegular(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // ///////////////////////////////////////// Filter Adapter \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\  start

    @Override
    public void onThumbnailClick(Filter filter) {
        try {
            // Each tap filters a bitmap scaled from imageBitmap rather than what the view
            // currently shows, and it replaces any overlay image set by updateImage.
            placeHolderImageView.setImageBitmap(filter.processFilter(Bitmap.createScaledBitmap(imageBitmap, imageBitmap.getWidth(), imageBitmap.getHeight(), false)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // ///////////////////////////////////////// Filter Adapter \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\  End


    @Override
    public void LayerClick(int position) {
        // Overlay thumbnail taps come here with the tapped index.
        updateImage(position);
    }

    public void updateImage(int position){
        try {
            Drawable[] layers = new Drawable[2];
            // The base layer is the unfiltered imageBitmap, so choosing an overlay replaces any
            // filtered image in the view.
            Drawable bitmapDrawable = new BitmapDrawable(getResources(), imageBitmap);
            layers[0] = bitmapDrawable;
            // Positions 0 to 5 map to wall1box through wall6box and 6 to 8 map to wall10box
            // through wall12box; any other position leaves the second layer null.
            switch (position) {
                case 0:
                    layers[1] = ConverterBitmap.getInstance().ConvertResorceToDrawable(mContext, R.drawable.wall1box, imageBitmap.getWidth(), imageBitmap.getHeight());
                    // Drawable alpha runs from 0 to 255, so 90 draws the overlay at about 35
                    // percent opacity over the photo.
                    layers[1].setAlpha(90);
                    break;
                case 1:
                    layers[1] = ConverterBitmap.getInstance().ConvertResorceToDrawable(mContext, R.drawable.wall2box, imageBitmap.getWidth(), imageBitmap.getHeight());
                    layers[1].setAlpha(90);
                    break;
                case 2:
                    layers[1] = ConverterBitmap.getInstance().ConvertResorceToDrawable(mContext, R.drawable.wall3box, imageBitmap.getWidth(), imageBitmap.getHeight());
                    layers[1].setAlpha(90);
                    break;
                case 3:
                    layers[1] = ConverterBitmap.getInstance().ConvertResorceToDrawable(mContext, R.drawable.wall4box, imageBitmap.getWidth(), imageBitmap.getHeight());
                    layers[1].setAlpha(90);
                    break;
                case 4:
                    layers[1] = ConverterBitmap.getInstance().ConvertResorceToDrawable(mContext, R.drawable.wall5box, imageBitmap.getWidth(), imageBitmap.getHeight());
                    layers[1].setAlpha(90);
                    break;
                case 5:
                    layers[1] = ConverterBitmap.getInstance().ConvertResorceToDrawable(mContext, R.drawable.wall6box, imageBitmap.getWidth(), imageBitmap.getHeight());
                    layers[1].setAlpha(90);
                    break;
                case 6:
                    layers[1] = ConverterBitmap.getInstance().ConvertResorceToDrawable(mContext, R.drawable.wall10box, imageBitmap.getWidth(), imageBitmap.getHeight());
                    layers[1].setAlpha(90);
                    break;
                case 7:
                    layers[1] = ConverterBitmap.getInstance().ConvertResorceToDrawable(mContext, R.drawable.wall11box, imageBitmap.getWidth(), imageBitmap.getHeight());
                    layers[1].setAlpha(90);
                    break;
                case 8:
                    layers[1] = ConverterBitmap.getInstance().ConvertResorceToDrawable(mContext, R.drawable.wall12box, imageBitmap.getWidth(), imageBitmap.getHeight());
                    layers[1].setAlpha(90);
                    break;
            }

            // LayerDrawable draws its array in order, so the photo is drawn first and the overlay
            // on top of it.
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            placeHolderImageView.setImageDrawable(layerDrawable);
            // Discards any cached drawing of the view so it reflects the new drawable.
            placeHolderImageView.destroyDrawingCache();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStickerclick(int position) {
        // BirthdayStickerLayout is assigned at the end of onCreate, so a folder tap before that
        // point is ignored.
        if (BirthdayStickerLayout!=null) {
            List<StickerImage> stickerImageList = new ArrayList<>();
            // Indexes 0 to 4 pick the birthday, love, flower, emoji and smile sets; any other
            // index leaves the list empty.
            if (position == 0) {
                stickerImageList = ImageStorage.getInstance().getBirthdaySticker(mContext);
            } else if (position == 1) {
                stickerImageList = ImageStorage.getInstance().getLoveSticker(mContext);
            } else if (position == 2) {
                stickerImageList = ImageStorage.getInstance().getFlowerSticker(mContext);
            } else if (position == 3) {
                stickerImageList = ImageStorage.getInstance().getEmojiSticker(mContext);
            } else if (position == 4) {
                stickerImageList = ImageStorage.getInstance().getSmileSticker(mContext);
            }
            // An empty list leaves the item list hidden and its previous adapter in place.
            if (stickerImageList.size() > 0) {
                StickerListdapter stickerListdapter = new StickerListdapter(this, stickerImageList, this);
                allStickerRecyvleV.setAdapter(stickerListdapter);
                BirthdayStickerVisiblity(true);
            }
        }
    }

    /**
     * Same fade pattern as EffectLayoutVisibility, for the sticker item list.
     */
    private void BirthdayStickerVisiblity(boolean status) {
        try {
            if (status == true) {
                BirthdayStickerLayout.animate().alpha(1.0f).setDuration(200) .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        BirthdayStickerLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                BirthdayStickerLayout.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        BirthdayStickerLayout.setVisibility(View.GONE);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStickerClick(StickerImage stickerImage) {
        try {
            // The tapped sticker's drawable is turned into a bitmap; a null result shows an error
            // toast and adds no view.
            Bitmap StickerView = ConverterBitmap.getInstance().DrawableToBitmap(stickerImage.getDrawable());
            if (StickerView!=null) {
                final StickerView_Resize stickerViewResize = new StickerView_Resize(this);
                stickerViewResize.setImageBitmap(StickerView);
                // The listener closes over this sticker view, so delete, edit and top act on the
                // sticker that raised them.
                stickerViewResize.setOperationListener(new StickerView_Resize.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the view from both the tracking list and the layout so the two
                        // stay in step.
                        mViews.remove(stickerViewResize);
                        StickerAddLayout.removeView(stickerViewResize);
                    }

                    @Override
                    public void onEdit(StickerView_Resize stickerViewResize) {
                        // Switching edit to this sticker first clears the previous one, so only
                        // one sticker is editable.
                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }
                        mCurrentView = stickerViewResize;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView_Resize stickerViewResize) {
                        // Moves the sticker to the end of mViews: with [A, B, C], onTop(A) removes
                        // index 0 to give [B, C] and appends to give [B, C, A]. A sticker already
                        // last is left alone.
                        int position = mViews.indexOf(stickerViewResize);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView_Resize stickerTemp = (StickerView_Resize) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                // Each sticker view fills StickerAddLayout, so every sticker shares the full image
                // area.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                StickerAddLayout.addView(stickerViewResize, lp);
                // Appended last, so the newest sticker is at the end of the stacking order.
                mViews.add(stickerViewResize);
        /*
        SETTING CURRENT EDIT TRUE
         */
                setCurrentEdit(stickerViewResize);
            }else {
                  ToastFactory.getInstance().setErrorToast(mContext,"Sticker Not Showing");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes the previous sticker out of edit mode before marking the new one, keeping at most one
     * sticker editable.
     */
    private void setCurrentEdit(StickerView_Resize stickerViewResize) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerViewResize;
        stickerViewResize.setInEdit(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static panel field would otherwise keep this closed editor and its bitmaps alive.
        if (SeecBarVisibility != null && SeecBarVisibility.getContext() == this) {
            SeecBarVisibility = null;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Highlights are cleared on every back press, even when this press only closes a
            // panel.
            AllButtonBackgroundTrans();
            // Only the first open layer in this order is closed per press: seek bar panel, effect,
            // overlay, sticker folders, then the sticker item list.
            if (SeecBarVisibility != null && SeecBarVisibility.getVisibility() == View.VISIBLE) {
                SeecBarVisibility.animate().alpha(0.0f).setDuration(200) .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        SeecBarVisibility.setVisibility(View.GONE);
                    }
                });
            } else if (EffectLayout != null && EffectLayout.getVisibility() == View.VISIBLE) {
                EffectLayoutVisibility(false);
            } else if (OverlayLayout != null && OverlayLayout.getVisibility() == View.VISIBLE) {
                OverlayLayoutVisibility(false);
            } else if (StickerLayout != null && StickerLayout.getVisibility() == View.VISIBLE) {
                StickerLayoutVisibility(false);
            } else if (BirthdayStickerLayout != null && BirthdayStickerLayout.getVisibility() == View.VISIBLE) {
                BirthdayStickerVisiblity(false);
            } else {
                // With nothing left open, editing ends and the leave confirmation is shown instead
                // of the default back action.
                if (mCurrentView!=null){
                    mCurrentView.setInEdit(false);
                }
                BackActivity();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
