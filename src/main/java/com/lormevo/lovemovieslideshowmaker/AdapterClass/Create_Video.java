/*
 * Activity whose only work is to inflate the change_video_image_pos layout when created; it sets
 * up no listeners or state.
 */
package com.lormevo.lovemovieslideshowmaker.AdapterClass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lormevo.lovemovieslideshowmaker.R;

public class Create_Video extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_video_image_pos);
    }
}
