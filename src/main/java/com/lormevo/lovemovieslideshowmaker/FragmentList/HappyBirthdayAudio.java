/*
 * Fragment that inflates its layout and, as soon as its view exists, passes a fixed URI to
 * whichever listener was registered through setHappyBirthdayItemClick, with no user click
 * involved.
 */
package com.lormevo.lovemovieslideshowmaker.FragmentList;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormevo.lovemovieslideshowmaker.R;

public class HappyBirthdayAudio extends Fragment
{
    public  interface HappyBirthdayFmListener{
        void onHappyBirthdayClickItem(Uri url);
    }
    private HappyBirthdayFmListener birthdayFmListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.happybirthdatfm,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs on every view creation, so setHappyBirthdayItemClick must be called before the
        // fragment is shown.
        birthdayFmListener.onHappyBirthdayClickItem(Uri.parse("http://stackoverflow.com"));
    }

    public void setHappyBirthdayItemClick(HappyBirthdayFmListener value){
        birthdayFmListener = value;
    }
}
