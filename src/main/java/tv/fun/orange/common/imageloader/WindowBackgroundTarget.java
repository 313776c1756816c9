package tv.fun.orange.common.imageloader;

import android.graphics.drawable.Drawable;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.j.n;
import com.bumptech.glide.request.k.f_2;

import java.lang.ref.WeakReference;

import tv.fun.orange.common.GlobalApplication;

/**
 * The window is held weakly, so a pending load does not keep a closed window alive.
 */
public class WindowBackgroundTarget extends n<Drawable> {
    private WeakReference<Window> windowRef;
    public WindowBackgroundTarget(Window window) {
        // Without an explicit size, the image is requested at full screen size.
        super(GlobalApplication.screenWidth, GlobalApplication.screenHeight);
        windowRef = new WeakReference<>(window);
    }

    public WindowBackgroundTarget(Window window, int width, int height) {
        super(width, height);
        windowRef = new WeakReference<>(window);
    }


    @Override
    public void c(@Nullable Drawable placeholder) {
        super.c(placeholder);
    }

    @Override
    public void a(@Nullable Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public void a(@NonNull Drawable resource, @Nullable f_2<? super Drawable> transition) {
        // If the window is already gone, the loaded drawable is dropped.
        if(windowRef != null&&windowRef.get()!=null) {
            windowRef.get().setBackgroundDrawable(resource);
        }
    }
}
