/*
 * Scans the public DCIM and Pictures folders recursively for jpg, jpeg and png files, lists them
 * newest first in a three-column grid, and lets the user pick between minCount and maxCount of
 * them before returning the paths in tap order. Options come from intent extras read in onCreate
 * before loadPhotos and initUI, so the adapter sees the settings and the full list when it is
 * attached. The photos and selected lists are shared by the adapter, onPhotoTapped and
 * onActivityResult; an optional camera tile at position 0 shifts every photo index by one, and a
 * picture taken with it is put at the top of the list.
 */
package io.github.obmelia.multiphotopicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Grid of the pictures in the public DCIM and Pictures folders, newest first. The chosen paths
 * come back, in the order chosen, as the "SELECTED_PHOTOS" string list.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_MULTI_CHOOSE = "MULTI_CHOOSE";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_MIN_COUNT = "MIN_COUNT";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int DEFAULT_MIN_COUNT = 1;
    public static final int REQUEST_CAMERA = 1;

    private Context mContext = this;
    private int maxCount;
    private int minCount;
    private boolean multiChoose;
    private boolean showCamera;
    private final ArrayList<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private String cameraFilePath;
    private RecyclerView rvPhotos;
    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            Intent intent = getIntent();
            // Defaults apply only when an extra is absent: max 9, min 1, multi-choose on, camera
            // tile off.
            maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
            minCount = intent.getIntExtra(EXTRA_MIN_COUNT, DEFAULT_MIN_COUNT);
            multiChoose = intent.getBooleanExtra(EXTRA_MULTI_CHOOSE, true);
            showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
            // Loading runs before initUI, so the grid is filled on its first layout without a
            // separate notify.
            loadPhotos();
            initUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        try {
            rvPhotos = (RecyclerView) findViewById(R.id.picker_rv_photos);
            rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
            adapter = new PhotoGridAdapter();
            rvPhotos.setAdapter(adapter);

            Button doneClick = (Button) findViewById(R.id.picker_done);
            doneClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Done is refused with a toast while fewer than minCount photos are chosen;
                    // with the default of 1 an empty selection cannot be returned.
                    if (selected.size() < minCount) {
                        Toast.makeText(mContext, getString(R.string.picker_min_photos, minCount), Toast.LENGTH_SHORT).show();
                    } else {
                        returnSelected();
                    }
                }
            });

            TextView headerTV = (TextView) findViewById(R.id.picker_headerTV);
            headerTV.setTypeface(FontFactoryStyle.getAlegreya_Black_Bold(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPhotos() {
        List<File> files = new ArrayList<>();
        collectPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collectPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        // Compares modification times in reverse so newer files sort first; for times 100 and 200
        // it returns 1, placing the 200 file ahead, and equal times return 0 and keep scan order
        // because Collections.sort is stable.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long la = a.lastModified();
                long lb = b.lastModified();
                return la < lb ? 1 : (la > lb ? -1 : 0);
            }
        });
        photos.clear();
        for (File file : files) {
            photos.add(file.getAbsolutePath());
        }
    }

    private void collectPictures(File dir, List<File> out) {
        // A null directory, or one whose listFiles returns null because it cannot be read, is
        // skipped instead of stopping the whole scan.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectPictures(child, out);
            } else {
                // The extension test ignores case, so IMG.JPG counts; any other file type is left
                // out.
                String name = child.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    out.add(child);
                }
            }
        }
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    /** Selects or clears a photo; with multi-choose off the photo is returned at once. */
    private void onPhotoTapped(String path) {
        // Single-choice mode replaces any earlier pick and finishes at once with a one-element
        // list.
        if (!multiChoose) {
            selected.clear();
            selected.add(path);
            returnSelected();
            return;
        }
        // Tapping a chosen photo removes it wherever it sits, keeping the others in tap order; a
        // new pick is silently ignored once maxCount are chosen, for example the tenth tap with
        // the default of 9.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        // The whole grid is rebound because the frame and mark of a cell are set only in
        // onBindViewHolder.
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The timestamp gives each shot a new file name, and the path is kept in a field so
            // onActivityResult knows which file to add.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            cameraFilePath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // cameraFilePath is cleared after use, so a repeated result for the same request adds
            // nothing.
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFilePath != null) {
                String path = cameraFilePath;
                cameraFilePath = null;
                // Removing first keeps the path from appearing twice if the scan already listed
                // it; the new shot then becomes the first photo, right after the camera tile.
                photos.remove(path);
                photos.add(0, path);
                if (!multiChoose) {
                    // In single-choice mode the shot is returned at once, exactly as a tap on it
                    // would be.
                    onPhotoTapped(path);
                    return;
                }
                // The shot is selected only while fewer than maxCount are chosen; otherwise it is
                // just listed.
                if (selected.size() < maxCount) {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgPhoto;
            TextView selectedMark, cameraLabel;

            ViewHolder(View itemView) {
                super(itemView);
                imgPhoto = (ImageView) itemView.findViewById(R.id.picker_item_img);
                selectedMark = (TextView) itemView.findViewById(R.id.picker_item_selected);
                cameraLabel = (TextView) itemView.findViewById(R.id.picker_item_camera);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_photo_picker, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            try {
                // Glide.clear stops any image load still aimed at this recycled ImageView, so a
                // late photo cannot replace the camera icon.
                if (showCamera && position == 0) {
                    Glide.clear(holder.imgPhoto);
                    holder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.imgPhoto.setImageResource(R.drawable.ic_camera);
                    holder.imgPhoto.setBackgroundResource(R.color.header_bg);
                    holder.cameraLabel.setVisibility(View.VISIBLE);
                    holder.selectedMark.setVisibility(View.GONE);
                    holder.itemView.setBackgroundResource(R.color.transparent);
                } else {
                    // With the camera tile shown, grid position 5 maps to photos index 4.
                    String path = photos.get(position - (showCamera ? 1 : 0));
                    boolean isSelected = selected.contains(path);
                    holder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.imgPhoto.setBackgroundResource(R.color.transparent);
                    Glide.with(mContext).load(new File(path)).centerCrop().into(holder.imgPhoto);
                    holder.cameraLabel.setVisibility(View.GONE);
                    holder.selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                    // The item's padding turns this background into a coloured frame.
                    holder.itemView.setBackgroundResource(isSelected ? R.color.colorAccent : R.color.transparent);
                }
                // The listener reads getAdapterPosition at tap time instead of the bound position,
                // so it stays right after items shift; NO_POSITION means the cell is not currently
                // placed, so the tap is dropped.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (showCamera && pos == 0) {
                            openCamera();
                        } else {
                            onPhotoTapped(photos.get(pos - (showCamera ? 1 : 0)));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the camera tile, which has no entry in photos.
            return photos.size() + (showCamera ? 1 : 0);
        }
    }
}
