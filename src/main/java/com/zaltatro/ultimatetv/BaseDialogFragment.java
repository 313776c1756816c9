/*
 * Makes the window of every subclass dialog transparent when the dialog starts, so only the
 * content's own drawing shows.
 */
package com.zaltatro.ultimatetv;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog base for the SDK's screens: no frame, the content draws its own background.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment shows no dialog, and a dialog may have no window.
        // Either case skips the change.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
