package com.teltarex.WesternNews.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts and dialogs shared by the screens. One progress dialog at a time is kept, so that
 * removeCustomProgressDialog can close it from wherever the work ends.
 */
public class AndyUtils {

    private static ProgressDialog mProgressDialog;

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showOkDialog(String title, String msg, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showCustomProgressDialog(Context context, String msg, boolean isCancelable) {
        // The earlier dialog is dismissed first. Once mProgressDialog is overwritten, nothing
        // could close it.
        removeCustomProgressDialog();
        // The title is empty and the spinner indeterminate. isCancelable decides whether back
        // dismisses it.
        mProgressDialog = ProgressDialog.show(context, "", msg, true, isCancelable);
    }

    public static void removeCustomProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
