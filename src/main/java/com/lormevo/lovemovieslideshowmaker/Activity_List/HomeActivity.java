/*
 * Shows the launcher's three buttons and sends each one to its screen. Making a video opens
 * Image_Video and viewing saved work opens My_Creation. Editing a photo first checks write-storage
 * permission and then opens a one-photo picker. The picker's result comes back to onActivityResult
 * under EDIT_CHOOSE. There the chosen file is measured, scaled and saved as a temp copy, and
 * Photo_Editor is started with that copy and its size. initHeaderId sets the fonts and click
 * listeners, and onCreate calls it only after setContentView so that the views exist.
 */
package com.lormevo.lovemovieslideshowmaker.Activity_List;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lormevo.lovemovieslideshowmaker.FontStyleApply.FontFactory;
import com.lormevo.lovemovieslideshowmaker.R;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ConverterBitmap;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.TempFileSave;
import com.lormevo.lovemovieslideshowmaker.Utilities.BaseActivity;

import io.github.obmelia.multiphotopicker.utils.PhotoPickerIntent;

import java.io.File;
import java.util.List;

/**
 * Launcher screen: make a video, edit one photo, or see what was saved.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result to the edit-photo branch in onActivityResult;
     * other request codes fall through there without effect.
     */
    private static final int EDIT_CHOOSE = 2;
    private Context mContext = this;
    Button MakeVideoClick, EditPhotoClick, MyCreationClick;
    TextView headerTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Any failure while hiding the action bar or wiring the views is only printed, and the
        // screen stays open.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            initHeaderId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeaderId() {
        headerTV = (TextView) findViewById(R.id._headerTV);
        MakeVideoClick = (Button) findViewById(R.id.MakeVideoClick);
        EditPhotoClick = (Button) findViewById(R.id.EditPhotoClick);
        MyCreationClick = (Button) findViewById(R.id.MyCreationClick);
        headerTV.setTypeface(FontFactory.getAlegreya_Black_Bold(mContext));
        MakeVideoClick.setTypeface(FontFactory.getFontBold(mContext));
        EditPhotoClick.setTypeface(FontFactory.getFontBold(mContext));
        MyCreationClick.setTypeface(FontFactory.getFontBold(mContext));

        MakeVideoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, Image_Video.class));
            }
        });
        EditPhotoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without write-storage permission the picker is not opened in this tap;
                // requestPermission is asked with code 101, which is not EDIT_CHOOSE.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            getString(R.string.permission_write_storage_rationale),
                            101);
                } else {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    // One photo only, with the camera offered and at least one photo required,
                    // since onActivityResult reads only the first path.
                    intent.setPhotoCount(1);
                    intent.setMultiChoose(false);
                    intent.setShowCamera(true);
                    intent.setMinPhotoCount(1);
                    startActivityForResult(intent, EDIT_CHOOSE);
                }
            }
        });
        MyCreationClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, My_Creation.class));
            }
        });
    }

    /**
     * The editor sizes its photo to the pixel size it is handed, so the chosen photo goes to it as a
     * temp copy scaled, keeping its aspect ratio, to fit the screen between the editor's 56dp header
     * and 56dp tab bar, with the copy's size as the string extras that Photo_Editor parses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && requestCode == EDIT_CHOOSE && data != null) {
                // The picker returns file paths under SELECTED_PHOTOS; a missing or empty list
                // leaves the user on this screen.
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos != null && photos.size() > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without loading pixels, so
                    // the scale is found before the full decode.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photos.get(0), options);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // The scale fits the photo to the screen width and to the height left after
                    // two 56dp bars. For example, on a 1080x1920 screen at density 3 the height
                    // left is 1920 - 336 = 1584. A 4000x3000 photo gives min(0.27, 0.528) = 0.27,
                    // so the copy is 1080x810. A 540x405 photo gives a scale of 2, so small photos
                    // are enlarged to the same 1080x810.
                    float scale = Math.min((float) metrics.widthPixels / options.outWidth,
                            (metrics.heightPixels - 2 * 56 * metrics.density) / options.outHeight);
                    int width = Math.round(options.outWidth * scale);
                    int hight = Math.round(options.outHeight * scale);
                    // Because width and hight keep the photo's ratio, the exact-size stretch in
                    // UriToBitmaps does not distort it.
                    Bitmap bitmap = ConverterBitmap.getInstance().UriToBitmaps(mContext, Uri.fromFile(new File(photos.get(0))), width, hight);
                    String path = TempFileSave.getInstance().saveTempFile(mContext, bitmap, "EditPhoto");
                    Intent intent = new Intent(HomeActivity.this, Photo_Editor.class);
                    intent.setData(Uri.fromFile(new File(path)));
                    intent.putExtra("WidthImage", String.valueOf(width));
                    intent.putExtra("HightImage", String.valueOf(hight));
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
