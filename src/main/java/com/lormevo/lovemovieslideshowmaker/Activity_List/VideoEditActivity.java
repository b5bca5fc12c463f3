/*
 * Loops the slideshow video at PreferenceStore's getImageTOVideoPath and shows a horizontal strip
 * of frame thumbnails from ImageStorage. On save it writes the final file to the path that
 * FFmpeg_Video.createFolderFinalVideo returns. The chosen frame is kept in PreferenceStore through
 * setFrameChack and setFramePath: onCreate clears the flag, a thumbnail tap sets both, and
 * SaveVideo reads them. SaveVideo either runs ffmpeg asynchronously to draw the frame into the
 * video or copies the file byte for byte. Both paths end in FinishSave, which checks that the
 * output file exists before reporting success and opening My_Creation.
 */
package com.lormevo.lovemovieslideshowmaker.Activity_List;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.MusicPath;
import com.lormevo.lovemovieslideshowmaker.FontStyleApply.FontFactory;
import com.lormevo.lovemovieslideshowmaker.Interface_List.CustomItemClickListener;
import com.lormevo.lovemovieslideshowmaker.Preference.PreferenceStore;
import com.lormevo.lovemovieslideshowmaker.R;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.FFmpeg_Video;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ImageStorage;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ProgressDialogShow;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ToastFactory;
import com.lormevo.lovemovieslideshowmaker.Utilities.BaseActivity;
import com.lormevo.lovemovieslideshowmaker.adapter.FrameAdapterPortrait;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plays the video that Image_Video made, lets the user lay one of the copied frames over it, and
 * saves the final video under <Save_Path>/Video.
 */
public class VideoEditActivity extends BaseActivity {
    private Context mContext = this;
    private String TAG = VideoEditActivity.class.getSimpleName();
    PreferenceStore sharedPreference;
    VideoView VideoPlay;
    ImageView FrameOverlay, BackClickVideoEdit;
    RecyclerView FramesRV;
    Button SaveVideoClick;
    TextView headerTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            // Must be set before initFrames and initVideo, which both read it; a null here would
            // make initVideo throw into the catch below.
            sharedPreference = new PreferenceStore(this);
            // A frame chosen for an earlier video is not carried over to this one.
            sharedPreference.setFrameChack(false);
            initHeaderId();
            initFrames();
            initVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeaderId() {
        headerTV = (TextView) findViewById(R.id._headerTV);
        headerTV.setTypeface(FontFactory.getFontRegular(mContext));
        SaveVideoClick = (Button) findViewById(R.id.SaveVideoClick);
        SaveVideoClick.setTypeface(FontFactory.getAlegreya_Black_Bold(mContext));
        BackClickVideoEdit = (ImageView) findViewById(R.id.BackClickVideoEdit);
        BackClickVideoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        SaveVideoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveVideo();
            }
        });
    }

    private void initVideo() {
        VideoPlay = (VideoView) findViewById(R.id.VideoPlay);
        VideoPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping can be set only on the prepared player, which VideoView hands over here.
                mediaPlayer.setLooping(true);
            }
        });
        VideoPlay.setVideoPath(sharedPreference.getImageTOVideoPath());
        // Calling start before preparation is allowed; VideoView begins playback once the player
        // is ready.
        VideoPlay.start();
    }

    /**
     * The strip shows the frames that Image_Video copied to storage; a tap stores the choice and
     * shows that frame over the video.
     */
    private void initFrames() {
        FrameOverlay = (ImageView) findViewById(R.id.FrameOverlay);
        FramesRV = (RecyclerView) findViewById(R.id.FramesRV);
        FramesRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // In the callback, the parameter named MusicPath shadows the class name; its path is the
        // frame file's path on storage.
        FrameAdapterPortrait frameAdapter = new FrameAdapterPortrait(-1, mContext, ImageStorage.getInstance().getFrameTHumb(mContext), new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, MusicPath MusicPath, int position) {
                sharedPreference.setFrameChack(true);
                sharedPreference.setFramePath(MusicPath.getPath());
                // decodeFile returns null for an unreadable path, which leaves the overlay visible
                // but empty.
                FrameOverlay.setImageBitmap(BitmapFactory.decodeFile(MusicPath.getPath()));
                FrameOverlay.setVisibility(View.VISIBLE);
            }
        });
        FramesRV.setAdapter(frameAdapter);
    }

    /**
     * With a frame chosen, ffmpeg scales it to the video and lays it over every picture; without
     * one, the made video is copied as it is.
     */
    private void SaveVideo() {
        // Fetched before the try and declared final so that the ffmpeg callbacks, which run later,
        // can still use it.
        final String outputFilepath = FFmpeg_Video.getInstance().createFolderFinalVideo(mContext);
        try {
            if (sharedPreference.getFrameChack()) {
                // Input 0 is the video and input 1 is the frame. scale2ref resizes the frame to
                // the video's size, and overlay draws it at the top-left of every video picture.
                // format=yuv420p gives a widely playable pixel format. -y overwrites an existing
                // output file, and ultrafast trades file size for encoding speed.
                String[] command = {"-y", "-i", sharedPreference.getImageTOVideoPath(), "-i", sharedPreference.getFramePath(),
                        "-filter_complex", "[1:v][0:v]scale2ref[frame][video];[video][frame]overlay,format=yuv420p",
                        "-preset", "ultrafast", outputFilepath};
                // execute returns at once. The dialog opens in onStart, and onFinish handles both
                // outcomes, so FinishSave tells them apart by whether the file exists.
                FFmpeg.getInstance(getApplicationContext()).execute(command, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onStart() {
                        ProgressDialogShow.getInstance().showProgressDialog(mContext);
                    }

                    @Override
                    public void onFailure(String s) {
                        Log.i(TAG, "FAILED with output : " + s);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogShow.getInstance().hideProgressDialog();
                        FinishSave(outputFilepath);
                    }
                });
            } else {
                InputStream in = new FileInputStream(sharedPreference.getImageTOVideoPath());
                OutputStream out = new FileOutputStream(outputFilepath);
                // Copies in 1 KB chunks and writes only the bytes each read returned, until read
                // gives -1 at end of file.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
                FinishSave(outputFilepath);
            }
        } catch (Exception e) {
            // An exception thrown by execute or by the copy shows the error toast, and the ffmpeg
            // handler is never reached.
            e.printStackTrace();
            ToastFactory.getInstance().setErrorToast(mContext, "Video not saved");
        }
    }

    private void FinishSave(String outputFilepath) {
        // Success is judged only by whether the output file exists, not by its size or content.
        if (new File(outputFilepath).exists()) {
            ToastFactory.getInstance().setSuccessToast(mContext, "Video saved");
            startActivity(new Intent(VideoEditActivity.this, My_Creation.class));
        } else {
            ToastFactory.getInstance().setErrorToast(mContext, "Video not saved");
        }
    }
}
