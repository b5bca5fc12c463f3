/*
 * Lets the user collect up to ten photos in a three-column, drag-reorderable grid and turn them
 * into one slideshow video with ffmpeg. The grid, the photo picker results and the encoder all
 * read and write imagePathList, the list the adapter is built on. On Done, each photo is decoded
 * and saved as a temporary image, and a filter_complex command is built from those files. The
 * library's callbacks then drive a progress dialog and open VideoEditActivity if the output file
 * exists. onCreate runs initHeaderId before initAddImage because the grid setup needs rvPhotos,
 * and initUI creates progressDialog before any encoding callback can use it.
 */
package com.lormevo.lovemovieslideshowmaker.Activity_List;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.ImagePath;
import com.lormevo.lovemovieslideshowmaker.DragAndDrop.SimpleItemTouchHelperCallback;
import com.lormevo.lovemovieslideshowmaker.FabricImpilentation;
import com.lormevo.lovemovieslideshowmaker.FontStyleApply.FontFactory;
import com.lormevo.lovemovieslideshowmaker.Interface_List.OnCustomerListChangedListener;
import com.lormevo.lovemovieslideshowmaker.Interface_List.OnStartDragListener;
import com.lormevo.lovemovieslideshowmaker.Preference.PreferenceStore;
import com.lormevo.lovemovieslideshowmaker.R;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ConverterBitmap;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.FFmpeg_Video;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ProgressDialogShow;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.TempFileSave;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ToastFactory;
import com.lormevo.lovemovieslideshowmaker.Utilities.BaseActivity;
import com.lormevo.lovemovieslideshowmaker.adapter.GridSelectedAdapter;
import com.lormevo.lovemovieslideshowmaker.event.OnImgClickListener;

import io.github.obmelia.multiphotopicker.PhotoPagerActivity;
import io.github.obmelia.multiphotopicker.utils.PhotoPickerIntent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the drag-start and list-change listener interfaces so the grid adapter can call back
 * into this screen; the activity itself is handed to GridSelectedAdapter for both.
 */
public class Image_Video extends BaseActivity  implements OnCustomerListChangedListener, OnStartDragListener {
    private ProgressDialog progressDialog;
    /**
     * Upper bound on photos: the adapter receives it, and the picker is asked only for the slots
     * still free.
     */
    private static final int MAX_PIC_NUM = 10;
    /**
     * Minimum number of photos the picker must return in one pick.
     */
    private static final int MIN_PIC_NUM = 1;
    /**
     * Request codes that let onActivityResult tell a fresh pick, which appends to the list, from a
     * pager edit, which replaces the list.
     */
    private static final int ADD_CHOOSE = 0;
    private static final int MODIFY_CHOOSE = 1;
    private  static  int RESULT_LOAD_IMAGE = 1;
    private ItemTouchHelper mItemTouchHelper;
    ImageView BackClickImageVideo, DoneClick;
    boolean isCameraOn = true;
    boolean isMulti = true;
    /**
     * Labels for the resolution dialog; indexes 0, 1 and 2 map, in the same order, to the sizes
     * that dialog passes to SaveDataTemp.
     */
    CharSequence[] values = {"720x480", "1024x768", "1280x1024"};
    TextView Textdrag,headerTV;
    PreferenceStore sharedPreference;
    RecyclerView rvPhotos;
    private GridSelectedAdapter gridSelectedAdapter;
    /**
     * Backing list given to gridSelectedAdapter; it is assigned once in onCreate and afterwards
     * only mutated in place, each change followed by notifyDataSetChanged.
     */
    List<ImagePath> imagePathList;
    private Context mContext = this;
    private String TAG = Image_Video.class.getSimpleName();
    AlertDialog alertDialog1;
    /**
     * Seconds each image stays on screen. It is kept as a String because it goes straight into the
     * -t argument, and it is parsed to a double to place the fade-out.
     */
    private String TIME_DURATION = "1";
    /**
     * Used as both width and height when Done calls SaveDataTemp, so every image is converted with
     * 800 and 800.
     */
    int IMAGEWEIGH_AND_HEIGHT = 800;
    private OnStartDragListener mDragStartListener;
    private OnCustomerListChangedListener mListChangedListener;
    private boolean menuIsInflated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_video);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Adds the fullscreen flag to the existing window attributes instead of replacing them.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        // All setup steps share one try, so an exception in any step skips the remaining steps and
        // is only printed.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            FabricImpilentation.getInstance().FabricApply(this);
            sharedPreference = new PreferenceStore(this);
            imagePathList = new ArrayList<>();
            setInterstitialAd();
            initHeaderId();
            initAddImage();
            FFmpeg.getInstance(getApplicationContext());
            //      ---------Load Lib----------
            loadFFMpegBinary();
            initUI();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

        private void initHeaderId() {
        try {
            rvPhotos = (RecyclerView) findViewById(R.id.rv_photos);
            DoneClick = (ImageView) findViewById(R.id.DoneClick);
            Textdrag = (TextView) findViewById(R.id.Textdrag);
            headerTV = (TextView) findViewById(R.id._headerTV);

            headerTV.setTypeface(FontFactory.getAlegreya_Black_Bold(Image_Video.this));
            Textdrag.setTypeface(FontFactory.getFontRegular(Image_Video.this));

            BackClickImageVideo = (ImageView) findViewById(R.id.BackClickImageVideo);
            BackClickImageVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BackActivity();
                }
            });
            DoneClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        // On API 16 and up the write permission is checked first. When it is
                        // missing, only the request is made, and the user must tap Done again
                        // after granting it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            if (ActivityCompat.checkSelfPermission(Image_Video.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        getString(R.string.permission_write_storage_rationale),
                                        101);
                            } else {
                                // SaveDataTemp only schedules its work 500 ms ahead, so the two
                                // asset copies below run and finish on this thread before any
                                // image is converted.
                                if (imagePathList.size() > 0) {
                                    SaveDataTemp(IMAGEWEIGH_AND_HEIGHT, IMAGEWEIGH_AND_HEIGHT);
                                    CopyAssets();
                                    CopyFrames();
                                } else {
                                    ToastFactory.getInstance().setWarningToast(mContext, "Please Select Image");
                                }

                            }
                        } else {

                            // Below API 16, storage permissions are granted at install, so the
                            // same steps run without a check.
                            if (imagePathList.size() > 0) {
                                SaveDataTemp(IMAGEWEIGH_AND_HEIGHT, IMAGEWEIGH_AND_HEIGHT);
                                CopyAssets();
                                CopyFrames();
                            } else {
                                ToastFactory.getInstance().setWarningToast(mContext, "Please Select Image");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void BackActivity() {
        try {
            // Confirmation before leaving. Yes starts HomeActivity with a fade transition; No only
            // cancels the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(Image_Video.this)
                    .setIcon(R.drawable.ic_warning)
                    .setTitle("Are you sure..?")
                    .setMessage("Do you want to back screen?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Image_Video.this, HomeActivity.class));
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();
            // The text and button views are looked up after show(), because the dialog builds its
            // content when it is first shown; if any lookup returned null, the typeface call would
            // throw and be caught below.
            TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
            TextView alertTitle = (TextView) alertDialog.getWindow().findViewById(R.id.alertTitle);
            Button button1 = (Button) alertDialog.getWindow().findViewById(android.R.id.button1);
            Button button2 = (Button) alertDialog.getWindow().findViewById(android.R.id.button2);

            textView.setTypeface(FontFactory.getFontRegular(Image_Video.this));
            alertTitle.setTypeface(FontFactory.getFontBold(Image_Video.this));
            button1.setTypeface(FontFactory.getFontRegular(Image_Video.this));
            button2.setTypeface(FontFactory.getFontRegular(Image_Video.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAddImage() {
        try {
            // The adapter is given the shared list and the ten-photo cap, plus this activity for
            // its drag-start and list-change callbacks.
            gridSelectedAdapter = new GridSelectedAdapter(this, imagePathList, MAX_PIC_NUM, this,this);
            gridSelectedAdapter.setOnImgClickListener(new OnImgClickListener() {
                @Override
                public void onClick(GridSelectedAdapter.ViewHolder holder, int position) {
                    // A position at or past the end of the list is not a photo, so it opens the
                    // picker. A real photo opens the pager with every path and its index, and the
                    // pager's result later replaces the list.
                    if (position < imagePathList.size()) {
                        Intent intent = new Intent(Image_Video.this, PhotoPagerActivity.class);
                        intent.putExtra("current_item", position);
                        intent.putExtra("photos", getArrayImagePath());
                        startActivityForResult(intent, MODIFY_CHOOSE);
                        showInterstitial();
                    } else {
                        pickFromGallery();
                    }
                }
            });

            // The picker opens as soon as the screen is created; its selection arrives later
            // through onActivityResult, after the grid below has been wired up.
            pickFromGallery();
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            rvPhotos.setLayoutManager(layoutManager);
            rvPhotos.setAdapter(gridSelectedAdapter);
            rvPhotos.setItemAnimator(new DefaultItemAnimator());
            // Long-press dragging is handled by an ItemTouchHelper whose callback wraps the same
            // adapter; onStartDrag relies on mItemTouchHelper being set here.
            ItemTouchHelper.Callback callback =
                    new SimpleItemTouchHelperCallback(gridSelectedAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(rvPhotos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the paths in grid order, so for three photos the list has three entries and the
     * pager's current_item index points at the same photo that was tapped.
     */
    public ArrayList<String> getArrayImagePath() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < imagePathList.size(); i++) {
            list.add(imagePathList.get(i).getPathImage());
        }
        return list;
    }

    public void pickFromGallery() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Read permission gates the picker; the request uses code 101, the same code Done
                // uses for write permission.
                if (ActivityCompat.checkSelfPermission(Image_Video.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            getString(R.string.permission_read_storage_rationale),
                            101);
                } else {
                    PhotoPickerIntent intent = new PhotoPickerIntent(Image_Video.this);
                    // Asks only for the free slots. With 3 photos already chosen the picker allows
                    // 10 - 3 = 7, and with 10 chosen the count becomes 0.
                    intent.setPhotoCount(MAX_PIC_NUM - imagePathList.size());
                    intent.setMultiChoose(isMulti);
                    intent.setShowCamera(isCameraOn);
                    intent.setMinPhotoCount(MIN_PIC_NUM);
                    startActivityForResult(intent, ADD_CHOOSE);
                }
            } else {

                // Same picker setup as above, without a permission check, because older platforms
                // grant storage access at install.
                PhotoPickerIntent intent = new PhotoPickerIntent(Image_Video.this);
                intent.setPhotoCount(MAX_PIC_NUM - imagePathList.size());
                intent.setMultiChoose(isMulti);
                intent.setShowCamera(isCameraOn);
                intent.setMinPhotoCount(MIN_PIC_NUM);
                startActivityForResult(intent, ADD_CHOOSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // photos stays null when the result carries no Intent, and each branch below treats
            // that as no photos.
            List<String> photos = null;
            if (resultCode == RESULT_OK && requestCode == MODIFY_CHOOSE) {
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                }
                // The pager's result replaces the whole list, so photos removed in the pager leave
                // the grid; if no list came back, the grid ends up empty.
                imagePathList.clear();
                if (photos != null) {
                    for (int i = 0; i < photos.size(); i++) {
                        ImagePath image = new ImagePath();
                        // Passing the path through File normalizes it, for example by collapsing a
                        // doubled slash, before it is stored.
                        image.setPathImage(new File(photos.get(i)).toString());
                        imagePathList.add(image);
                    }
                }
                gridSelectedAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_OK && requestCode == ADD_CHOOSE) {
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (photos != null) {
                    for (int i = 0; i < photos.size(); i++) {
                        ImagePath image = new ImagePath();
                        image.setPathImage(photos.get(i));
                        imagePathList.add(image);
                    }
                }
                gridSelectedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNoteListChanged(List<ImagePath> customers) {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag for the held view. mItemTouchHelper is created in initAddImage, so this
        // has to run after that method.
        mItemTouchHelper.startDrag(viewHolder);
    }


    /**
     * Loads the ffmpeg binary for this device. A failed load and an unsupported device both lead
     * to the same dialog, which closes the screen.
     */
    private void loadFFMpegBinary() {
        try {
            FFmpeg.getInstance(getApplicationContext()).loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    /**
     * The dialog cannot be cancelled, so pressing OK and finishing the activity is the only way
     * out of it.
     */
    private void showUnsupportedExceptionDialog() {
        try {
            new android.app.AlertDialog.
                    Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.device_not_supported))
                    .setMessage(getString(R.string.device_not_supported_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Image_Video.this.finish();
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolution picker with no item preselected (-1). Choosing a row closes the dialog and starts
     * SaveDataTemp with that size; Cancel closes it without processing anything.
     */
    public void CreateAlertDialogWithRadioButtonGroup() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle("Video Resolution");
            builder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            dialog.dismiss();
                            SaveDataTemp(720, 480);
                            break;
                        case 1:
                            dialog.dismiss();
                            SaveDataTemp(1024, 768);
                            break;
                        case 2:
                            dialog.dismiss();
                            SaveDataTemp(1280, 1024);
                            break;
                    }
                }
            });
            String negativeText = getString(android.R.string.cancel);
            builder.setNegativeButton(negativeText, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Converts the chosen photos into temporary image files at the given size and then starts
     * encoding. Stored image paths are cleared first, so only this run's files end up in
     * preferences.
     */
    private void SaveDataTemp(final int weight, final int height) {
        try {
            if (sharedPreference != null) {
                sharedPreference.clearImageAllPath();
                Log.e(TAG, "Clear Data Image Path");
            }
            ProgressDialogShow.getInstance().showProgressDialog(this);

            // The conversion runs on this thread's looper 500 ms later, after the progress dialog
            // has had time to appear.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<ImagePath> imagePaths = new ArrayList<>();
                    int fileNameCount = 0;
                    // The temporary image folder is emptied before new files are written into it.
                    TempFileSave.getInstance().DeleteFolderImageTemp(mContext);
                    for (int i = 0; i < imagePathList.size(); i++) {
                        // A photo whose bitmap comes back null is skipped, and no file or path is
                        // recorded for it.
                        Bitmap bitmap = ConverterBitmap.getInstance().UriToBitmaps(mContext, Uri.fromFile(new File(imagePathList.get(i).getPathImage())), weight, height);
                        if (bitmap != null) {
                            ImagePath imagePath = new ImagePath();
                            // fileNameCount advances only on success, so names stay contiguous: if
                            // the second of three photos fails, the saved files are image0 and
                            // image1.
                            String file = TempFileSave.getInstance().saveTempFile(mContext, bitmap, String.valueOf("image" + fileNameCount));
                            imagePath.setPathImage(file.toString());
                            fileNameCount++;
                            imagePaths.add(imagePath);
                            sharedPreference.addImagePath(mContext, imagePath);
                        }
                    }
                    // Encoding starts only when at least one file was saved; otherwise the user
                    // sees an error toast and nothing else runs.
                    if (imagePaths.size() > 0) {
                        // The shared progress dialog is hidden before ffmpeg starts, because the
                        // encoding callbacks show their own progressDialog.
                        ProgressDialogShow.getInstance().hideProgressDialog();
                        Load_FFMEPG(imagePaths);
                    } else {
                        ProgressDialogShow.getInstance().hideProgressDialog();
                        ToastFactory.getInstance().setErrorToast(mContext, "Please Try Again");
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Load_FFMEPG(List<ImagePath> imagePaths) {
        try {
            // A duration is stored only when none exists yet; getCommand later stores
            // TIME_DURATION again regardless of this value.
            if (sharedPreference.getVideoDuration() == null) {
                sharedPreference.setVideoDuration(TIME_DURATION);
            }
            sharedPreference.setImageVideoAdd(false);
            execFFmpegBinary(getCommand(imagePaths));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the argument array: one looped input per image, then a filter graph that trims, fades
     * and concatenates them in list order, then the output path. Input index i is the i-th image,
     * which the [i:v] labels depend on.
     */
    private String[] getCommand(List<ImagePath> imagePaths) throws Exception {
        List<String> inputImage = getArrayToImage(imagePaths);
        String inputanimation = getArrayToImageAnimation(imagePaths);
        String animationLanth = getlanth(imagePaths);


        Log.e(TAG, "inputImage :" + inputImage);
        Log.e(TAG, "inputanimation :" + inputanimation);
        Log.e(TAG, "animationLanth :" + animationLanth);

        // The output path is saved in preferences before encoding; onFinish later checks that the
        // file exists before opening the editor.
        String outputFilepath = FFmpeg_Video.getInstance().createFolderVideo(mContext, getString(R.string.imagetovideofilename));
        sharedPreference.clearVideoPath();
        sharedPreference.setVideoPath(outputFilepath);
        sharedPreference.setVideoDuration(TIME_DURATION);
        // Each path is one argument, so paths may contain spaces. With two images the arguments
        // read "-y -loop 1 -t 1 -i a -loop 1 -t 1 -i b -filter_complex
        // [0:v]...[v0];[1:v]...[v1];[v0][v1]concat=n=2:v=1:a=0,format=yuv420p[v] -map [v] ...".
        List<String> command = new ArrayList<>(Arrays.asList("-y"));
        command.addAll(inputImage);
        // concat's n must equal the number of [vN] labels, and both come from imagePaths.size().
        // -y overwrites an existing output, ultrafast is passed as the encoder preset, and the
        // output path comes last.
        command.addAll(Arrays.asList("-filter_complex", inputanimation + animationLanth + "concat=n=" + imagePaths.size() + ":v=1:a=0,format=yuv420p[v]", "-map", "[v]", "-preset", "ultrafast", outputFilepath));
        String[] commandf = command.toArray(new String[0]);
        Log.e(TAG, "command :" + commandf);
        return commandf;
    }

    /**
     * Each image adds six arguments. -loop 1 repeats the still image as a video stream, and -t
     * cuts it to TIME_DURATION seconds, so three images add eighteen arguments.
     */
    private List<String> getArrayToImage(List<ImagePath> imagePaths) {
        List<String> builder = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            builder.addAll(Arrays.asList("-loop", "1", "-t", TIME_DURATION, "-i", imagePaths.get(i).getPathImage()));
        }
        return builder;
    }

    /**
     * With TIME_DURATION "1", every clip fades out starting at 1 - 0.3 = 0.7 s for 0.3 s, ending
     * exactly at 1 s. Clips after the first also fade in over their first 0.3 s, while the first
     * starts at full brightness.
     */
    private String getArrayToImageAnimation(List<ImagePath> imagePaths) {
        StringBuilder builderAnim = new StringBuilder();
        for (int i = 0; i < imagePaths.size(); i++) {
            if (i == 0) {
                builderAnim.append("[0:v]trim=duration=").append(TIME_DURATION).append(",fade=t=out:st=").append(Double.parseDouble(TIME_DURATION) - 0.3).append(":d=0.3[v0];");
            } else {
                builderAnim.append("[").append(i).append(":v]")
                        .append("trim=duration=").append(TIME_DURATION)
                        .append(",fade=t=in:st=0:d=0.3,fade=t=out:st=").append(Double.parseDouble(TIME_DURATION) - 0.3).append(":d=0.3[v")
                        .append(i)
                        .append("];");
            }
        }
        return builderAnim.toString();
    }

    /**
     * Lists the trimmed clip labels in order as concat inputs; three images give "[v0][v1][v2]".
     */
    private String getlanth(List<ImagePath> imagePaths) {
        StringBuilder builderAnim = new StringBuilder();
        for (int i = 0; i < imagePaths.size(); i++) {
            builderAnim.append("[v" + i + "]");
        }
        return builderAnim.toString();
    }


    /**
     * Splits on every single space, so any argument containing a space is broken apart and two
     * spaces in a row produce an empty element.
     */
    public static String[] utilConvertToComplex(String str) {
        String[] complex = str.split(" ");
        return complex;
    }

    /**
     * Runs the command asynchronously and reports through the callbacks below. If another command
     * is still running, the library throws and this call only prints the exception, so no new
     * encoding starts.
     */
    private void execFFmpegBinary(final String[] command) {
        try {
            FFmpeg.getInstance(getApplicationContext()).execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // Failure is only logged; onFinish still runs afterwards and decides what the
                    // user sees.
                    Log.i("onFailure :", s.toString());
                    addTextViewToLayout("FAILED with output : " + s);
                }

                @Override
                public void onSuccess(String s) {
                    addTextViewToLayout("SUCCESS with output : " + s);
                }

                @Override
                public void onProgress(String s) {
                    Log.i("onProgress :", s.toString());
                    Log.i(TAG, "Started command : ffmpeg " + command);
                    addTextViewToLayout("progress : " + s);
                    // Shows ffmpeg's latest output line under "Processing" so the user can see it
                    // advancing.
                    progressDialog.setMessage("Processing\n" + s);
                }

                @Override
                public void onStart() {
                    // The dialog is shown only if it is not already visible, so it is never shown
                    // twice.
                    progressDialog.setMessage("Processing...");
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    Log.i(TAG, "Finished command : ffmpeg " + command);
                    // Runs after either success or failure. Whether the output file exists, not
                    // the callback that fired, decides between opening VideoEditActivity and
                    // showing "File not Found".
                    progressDialog.dismiss();
                    if (FFmpeg_Video.getInstance().chackFileExist(mContext)) {
                        startActivity(new Intent(Image_Video.this, VideoEditActivity.class));
                        ToastFactory.getInstance().setSuccessToast(mContext, "Successfully");
                        showInterstitial();
                    } else {
                        ToastFactory.getInstance().setErrorToast(mContext, "File not Found");
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the text; nothing is added to the screen.
     */
    private void addTextViewToLayout(String text) {
        Log.i(TAG, text.toString());
    }

    private void initUI() {
        // The dialog cannot be cancelled or dismissed by touch, so only onFinish closes it during
        // encoding.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);

    }

    @Override
    public void onBackPressed() {
        BackActivity();
    }


    /**
     * Copies every file from the "Song" asset folder into a folder on external storage named by
     * string resources. A file already present there is skipped, so repeated Done taps copy
     * nothing new.
     */
    private void CopyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // If listing fails, files stays null; the target folder is still created, but no file
            // is copied.
            files = assetManager.list("Song");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        //      ---------Copy assets folder to phone memory----------
        File outputFilepath = new File(Environment.getExternalStoragePublicDirectory(
                getResources().getString(R.string.Save_Path) + "/" + getString(R.string.AudioFileName)),
                "");
        // mkdirs also creates any missing parent folders of the target path.
        if (!outputFilepath.exists()) {
            outputFilepath.mkdirs();
        }

        if (files != null)
            for (String filename : files) {
                File file = new File(outputFilepath + "/" + filename);
                if (!file.exists()) {
                    System.out.println("File name => " + filename);
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = assetManager.open("Song" + "/" + filename);
                        out = new FileOutputStream(outputFilepath + "/" + filename);

                        // Streams are closed right after the copy and again in finally, so they
                        // are also closed when the copy throws partway.
                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        Log.e("tag", e.getMessage());
                    } finally {
                        try {
                            if (in != null) in.close();
                            if (out != null) out.close();
                        } catch (IOException e) {
                            Log.e("tag", e.getMessage());
                        }
                    }
                }
            }
    }

    /**
     * Writes only the bytes actually read each time; a 2500-byte file goes out as 1024, 1024 and
     * 452 bytes, stopping when read returns -1.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Same copy as CopyAssets, but from the "Frames" asset folder into the folder named by
     * FramesName, again skipping files that already exist.
     */
    private void CopyFrames() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("Frames");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        //      ---------Copy assets folder to phone memory----------
        File outputFilepath = new File(Environment.getExternalStoragePublicDirectory(
                getResources().getString(R.string.Save_Path) + "/" + getString(R.string.FramesName)),
                "");
        if (!outputFilepath.exists()) {
            outputFilepath.mkdirs();
        }

        if (files != null)
            for (String filename : files) {
                File file = new File(outputFilepath + "/" + filename);
                if (!file.exists()) {
                    System.out.println("File name => " + filename);
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = assetManager.open("Frames" + "/" + filename);
                        out = new FileOutputStream(outputFilepath + "/" + filename);

                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        Log.e("tag", e.getMessage());
                    } finally {
                        try {
                            if (in != null) in.close();
                            if (out != null) out.close();
                        } catch (IOException e) {
                            Log.e("tag", e.getMessage());
                        }
                    }
                }
            }
    }
}
