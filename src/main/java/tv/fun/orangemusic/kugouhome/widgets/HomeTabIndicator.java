/*
 * A RecyclerView subclass for a tab strip whose three constructors each call initView after the
 * parent constructor runs; initView has an empty body and onFocusChanged only calls through to
 * RecyclerView, so its behaviour is that of a plain RecyclerView.
 */
package tv.fun.orangemusic.kugouhome.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import tv.fun.orangemusic.kugoucommon.widget.LightView;

public class HomeTabIndicator extends RecyclerView {
    private View headerView;
    private LightView lightView;
    
    public HomeTabIndicator(Context context) {
        super(context);
        initView();
    }
    
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
    
    public HomeTabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public HomeTabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    private void initView(){
    }
}
