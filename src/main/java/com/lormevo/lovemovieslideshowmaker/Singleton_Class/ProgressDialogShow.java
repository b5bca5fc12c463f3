/*
 * Keeps at most one ProgressDialog in a shared field. Showing dismisses any earlier dialog first,
 * and hiding dismisses the current one and clears the field so that the next show builds a new
 * dialog for its context. Errors in either method, such as showing over a finished activity, are
 * printed and ignored.
 */
package com.lormevo.lovemovieslideshowmaker.Singleton_Class;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, which the user cannot cancel.
 */
public class ProgressDialogShow {
    private static ProgressDialogShow ourInstance = new ProgressDialogShow();
    private ProgressDialog progressDialog;

    public static ProgressDialogShow getInstance() {
        if (ourInstance == null) {
            ourInstance = new ProgressDialogShow();
        }
        return ourInstance;
    }

    private ProgressDialogShow() {
    }

    public void showProgressDialog(Context mContext) {
        try {
            // Dismissing first stops two dialogs from stacking when show is called twice without a
            // hide in between.
            hideProgressDialog();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the field no longer holds the
            // dialog or its context after a hide.
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
