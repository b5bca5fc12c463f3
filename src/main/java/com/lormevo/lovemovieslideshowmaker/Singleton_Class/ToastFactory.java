/*
 * Shows short Toasty toasts for error, success and warning messages. Each setter first rewrites
 * Toasty's shared global Config with its colour, the typeface from
 * FontFactory.getAlegreya_Black_Italic and icon tinting, then shows the toast. Those settings stay
 * in effect for any later Toasty call. Empty messages are skipped, and a null message throws
 * NullPointerException from contentEquals.
 */
package com.lormevo.lovemovieslideshowmaker.Singleton_Class;

import android.content.Context;
import android.widget.Toast;

import com.lormevo.lovemovieslideshowmaker.FontStyleApply.FontFactory;
import com.lormevo.lovemovieslideshowmaker.R;

import es.dmoral.toasty.Toasty;

public class ToastFactory {
    /**
     * Created at class load, so getInstance returns this one object.
     */
    private static ToastFactory ourInstance = new ToastFactory();

    public static ToastFactory getInstance() {
        if (ourInstance == null) {
            ourInstance = new ToastFactory();
        }
        return ourInstance;
    }

    public void setErrorToast(Context mContext, String Msg) {

        if (!Msg.contentEquals("")) {


            Toasty.Config.getInstance()
                    .setErrorColor(mContext.getResources().getColor(R.color.Crimson))
                    .setToastTypeface(FontFactory.getAlegreya_Black_Italic(mContext))
                    .tintIcon(true).apply();


            // The final true shows the error icon, tinted as configured above.
            Toasty.error(mContext, Msg, Toast.LENGTH_SHORT, true).show();
        }
    }

    public void setSuccessToast(Context mContext, String Msg) {

        if (!Msg.contentEquals("")) {


            Toasty.Config.getInstance()
                    .setSuccessColor(mContext.getResources().getColor(R.color.successcolor))
                    .setToastTypeface(FontFactory.getAlegreya_Black_Italic(mContext))
                    .tintIcon(true).apply();


            Toasty.success(mContext, Msg, Toast.LENGTH_SHORT, true).show();
        }
    }

    public void setWarningToast(Context mContext, String Msg) {

        if (!Msg.contentEquals("")) {

            Toasty.Config.getInstance()
                    .setWarningColor(mContext.getResources().getColor(R.color.Warningcolor))
                    .setToastTypeface(FontFactory.getAlegreya_Black_Italic(mContext))
                    .tintIcon(true).apply();

            Toasty.warning(mContext, Msg, Toast.LENGTH_SHORT, true).show();
        }
    }
}
