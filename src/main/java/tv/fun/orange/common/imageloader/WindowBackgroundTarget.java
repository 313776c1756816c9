/*
 * A Glide target that sets a loaded drawable as a window's background rather than drawing it into
 * a view. It requests the screen size from GlobalApplication unless a width and height are given.
 * The window is held only weakly, so a pending load does not keep it reachable.
 */
package tv.fun.orange.common.imageloader;

import android.graphics.drawable.Drawable;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

import tv.fun.orange.common.GlobalApplication;

public class WindowBackgroundTarget extends SimpleTarget<Drawable> {
    private WeakReference<Window> windowRef;
    public WindowBackgroundTarget(Window window) {
        super(GlobalApplication.screenWidth, GlobalApplication.screenHeight);
        windowRef = new WeakReference<>(window);
    }

    public WindowBackgroundTarget(Window window, int width, int height) {
        super(width, height);
        windowRef = new WeakReference<>(window);
    }


    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // If the window has already been collected, the loaded drawable is simply discarded.
        if(windowRef != null&&windowRef.get()!=null) {
            windowRef.get().setBackgroundDrawable(resource);
        }
    }
}
