/*
 * Shows the photo paths passed in EXTRA_PHOTOS in a swipeable pager, starting at
 * EXTRA_CURRENT_ITEM, and lets the user remove the photo on screen before handing the remaining
 * list back. The photos list is shared by the delete button, the adapter and returnPhotos, so each
 * removal is followed by notifyDataSetChanged to rebuild the pages. Done, Back and deleting the
 * last photo all end through returnPhotos with RESULT_OK, even when nothing changed.
 */
package io.github.obmelia.multiphotopicker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-size view of the chosen photos, one per page, with a delete control. Leaving returns the
 * photos that are left as the "SELECTED_PHOTOS" string list.
 */
public class PhotoPagerActivity extends AppCompatActivity {

    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_CURRENT_ITEM = "current_item";

    private Context mContext = this;
    private ArrayList<String> photos = new ArrayList<>();
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            ArrayList<String> extra = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
            // With the extra missing the list stays empty, so the pager has no pages and the
            // requested start position is ignored.
            if (extra != null) {
                photos.addAll(extra);
            }
            initUI(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI(int currentItem) {
        try {
            viewPager = (ViewPager) findViewById(R.id.pager_viewpager);
            pagerAdapter = new PhotoPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            // Zero and out-of-range positions keep the pager on its first page; for example, 5
            // with three photos is ignored.
            if (currentItem > 0 && currentItem < photos.size()) {
                viewPager.setCurrentItem(currentItem, false);
            }

            Button deleteClick = (Button) findViewById(R.id.pager_delete);
            deleteClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing by the pager's current index deletes the photo on screen; the
                    // bounds check guards a tap when the list is already empty.
                    int position = viewPager.getCurrentItem();
                    if (position >= 0 && position < photos.size()) {
                        photos.remove(position);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    // Nothing left to show, so go back with the empty list.
                    if (photos.isEmpty()) {
                        returnPhotos();
                    }
                }
            });

            Button doneClick = (Button) findViewById(R.id.pager_done);
            doneClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    returnPhotos();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void returnPhotos() {
        Intent data = new Intent();
        // The key is the picker's KEY_SELECTED_PHOTOS, so this result reads the same as a picker
        // result; the list is copied before it goes into the intent.
        data.putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, new ArrayList<>(photos));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with the current list instead of cancelling, so deletions
        // made here reach the caller.
        returnPhotos();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new full-size ImageView that is added to the container and returned
            // as the page key, which isViewFromObject compares by identity and destroyItem
            // removes.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            try {
                Glide.with(mContext).load(new File(photos.get(position))).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is rebuilt after a delete, so the removed photo disappears.
            return POSITION_NONE;
        }
    }
}
