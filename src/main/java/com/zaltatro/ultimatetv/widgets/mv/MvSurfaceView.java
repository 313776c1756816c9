/*
 * Composite view that inflates mv_play_layout into itself in every constructor and exposes the
 * inner root LinearLayout and the GLSurfaceView as public fields. setRootLayoutSize resizes that
 * inner root only, not this outer view.
 */
package com.zaltatro.ultimatetv.widgets.mv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.ultimatetv.R;

public class MvSurfaceView extends LinearLayout {

    public static final String TAG = MvSurfaceView.class.getSimpleName();

    public LinearLayout rootLayout;

    public GLSurfaceView glSurfaceView;

    public GLSurfaceView getmGLSurfaceView() {
        return glSurfaceView;
    }

    public MvSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public MvSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MvSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("ResourceAsColor")
    private void initView(Context context) {
        View view;
        // With this view as the root, inflate attaches the layout and returns this view, so the
        // lookups below search the inflated children.
        view = inflate(context, R.layout.mv_play_layout, this);
        rootLayout =  view.findViewById(R.id.rootLy);
        glSurfaceView = view.findViewById(R.id.glsv_mv);
    }

    public void setRootLayoutSize(int width, int height) {
        // A fresh params object replaces the old one, so margins, gravity and weight from the
        // layout file are lost; width and height take pixels or MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(width,height);
        rootLayout.setLayoutParams(linearLp);
    }
}
