/*
 * Base DialogFragment whose title, content and cancelable flag travel in the arguments Bundle.
 * Callers fill a Bundle with the static put helpers and set it as the arguments. onCreate reads
 * the values back and applies cancelability. showAllowingStateLoss adds the fragment with a
 * transaction committed through commitAllowingStateLoss, so it can be shown after state has been
 * saved.
 */
package tv.fun.orange.common.ui.dialog;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 说明：弹出框Fragment基类[BaseDialog]
 */
public class BaseDialog extends DialogFragment {
    protected String title;
    protected String content;
    protected boolean cancelable;

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_CANCELABLE = "key_cancelable";
    public static final String KEY_CONTENT = "key_content";

    public static void putTitle(Bundle bundle, String title) {
        bundle.putString(KEY_TITLE, title);
    }

    public static void putCancelable(Bundle bundle, boolean cancelable) {
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
    }

    public static void putContent(Bundle bundle, String content) {
        bundle.putString(KEY_CONTENT, content);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(KEY_TITLE, "");
            content = args.getString(KEY_CONTENT, "");
            // Missing keys default to empty strings and cancelable true. With no arguments at all
            // the fields keep their Java defaults, so cancelable stays false and the dialog cannot
            // be cancelled.
            cancelable = args.getBoolean(KEY_CANCELABLE, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        setCancelable(cancelable);
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
