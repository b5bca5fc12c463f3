/*
 * Fragment that inflates the sdcardaudio layout and, once its view is created, hands a fixed URI
 * to the SDAudioItemClick listener registered through setSDAudioItemClick.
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

public class SdCardAudio extends Fragment {

    public interface SDAudioItemClick{
        void onClickSdcardUri(Uri url);
    }

    /**
     * Package-private and unset until setSDAudioItemClick runs; onViewCreated calls it directly,
     * so it must be set before the view is created.
     */
    SDAudioItemClick listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sdcardaudio,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        listener.onClickSdcardUri(Uri.parse("http://stackoverflow.com"));
    }

    public void setSDAudioItemClick(SDAudioItemClick listener){
        this.listener = listener;
    }
}
