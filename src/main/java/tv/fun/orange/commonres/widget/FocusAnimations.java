/*
 * Static entry points for focus effects on TV views: shakes for key presses or focus moves, and
 * several zoom variants. Each effect is backed by an animator held in a static field. Each field
 * is built from the application context on its first call and reused afterwards for every view.
 * Sharing one instance across views works because ZoomAnimator tags each view with its own running
 * animator. The device tier is checked before every key shake and when the normal zoom animators
 * are first built.
 */
package tv.fun.orange.commonres.widget;

import android.view.KeyEvent;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.commonres.R;

public class FocusAnimations
{
    /**
     * Integer codes for effect types, from TYPE_NONE at 0 to TYPE_ANCHOR at 8.
     */
    public final static int TYPE_NONE = 0;
    public final static int TYPE_ZOOM_LARGE = 1;
    public final static int TYPE_ZOOM_NORMAL = 2;
    public final static int TYPE_ZOOM_FAST = 3;
    public final static int TYPE_ZOOM_SMALL = 4;
    public final static int TYPE_PLAYLIST = 5;
    public final static int TYPE_VERTICAL = 6;
    public final static int TYPE_VERTICAL_SPECIAL = 7;
    public final static int TYPE_ANCHOR = 8;

    /**
     * Shared by shakeOnKey, shake and shakeOnDirection, and built by whichever runs first, always
     * from the same two animator resources.
     */
    private static ShakeAnimatorManager shakeAnimator;

    /**
     * Each zoom field below is created lazily on first use and is never cleared by this class.
     */
    private static ZoomAnimator zoomLargeMultiAnimator;
    private static ZoomAnimator zoomLargeAnimator;
    private static ZoomAnimator zoomNormalMultiAnimator;
    private static ZoomAnimator zoomNormalAnimator;
    private static ZoomAnimator zoomSmallAnimator;
    private static ZoomAnimator playlistAnimator;
    private static ZoomAnimator verticalPlayerAnimator;
    private static ZoomAnimator anchorZoomAnimator;

    /**
     * 按上下左右键时，系统自带抖动效果；此处做代码模拟
     * @param view 目标视图
     * @param kv key or motion
     */
    public static void shakeOnKey(View view, KeyEvent kv) {
        // Low-end devices skip the simulated shake entirely, and the shake manager is not even
        // created.
        if(DevicesStrategy.isLowEndDevice())
            return;

        if(shakeAnimator == null)
            shakeAnimator = new ShakeAnimatorManager(GlobalApplication.getApplication(), R.animator.shakex, R.animator.shakey);
        shakeAnimator.onKeyEvent(view, kv);
    }

    public static void shake(View view) {
        if(DevicesStrategy.isLowEndDevice())
            return;

        if(shakeAnimator == null)
            shakeAnimator = new ShakeAnimatorManager(GlobalApplication.getApplication(), R.animator.shakex, R.animator.shakey);
        // Always shakes horizontally, whatever the focus move.
        shakeAnimator.shakeHorizontal(view);
    }

    /**
     * 大Zoom效果，
     * 动画资源详见 anim/tv_fun_zoom_out_large.xml , anim/tv_fun_zoom_in_large.xml
     * @param view
     * @param focusIn 是否是获得焦点的动画（缩小->放大）
     */
    public static void zoomLarge(View view, boolean focusIn) {
        if(zoomLargeAnimator == null)
            zoomLargeAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.tv_fun_zoom_out_large, R.anim.tv_fun_zoom_in_large);

        // focusIn true plays the zoom-in resource and false the zoom-out one; ZoomAnimator first
        // ends any zoom still running on the view.
        zoomLargeAnimator.animate(view, focusIn);
    }

    /**
     * 多图层图片的大Zoom效果
     */
    public static void zoomLargeMulti(View view, boolean focusIn) {
        if(zoomLargeMultiAnimator == null)
            zoomLargeMultiAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.multi_layer_image_zoom_out_large, R.anim.multi_layer_image_zoom_in_large);

        zoomLargeMultiAnimator.animate(view, focusIn);
    }

    /**
     * 标准Zoom效果，
     * 动画资源详见 anim/app_tv_fun_zoom_out_normal.xml , anim/app_tv_fun_zoom_in_normal.xml
     * @param view
     * @param focusIn 是否是获得焦点的动画（缩小->放大）
     */
    public static void zoomNormal(View view, boolean focusIn) {
        if (zoomNormalAnimator == null) {
            // The tier is checked only when the animator is first built, so the zoom-in resource
            // picked then (without rebound on low-end devices) holds for the rest of the process.
            if (DevicesStrategy.isLowEndDevice()) {
                zoomNormalAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.app_tv_fun_zoom_out_normal, R.anim.tv_fun_zoom_in_normal_norebound);
            } else {
                zoomNormalAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.app_tv_fun_zoom_out_normal, R.anim.app_tv_fun_zoom_in_normal);
            }
        }

        zoomNormalAnimator.animate(view, focusIn);
    }

    public static void zoomNormalFast(View view, boolean focusIn) {
        if (zoomNormalAnimator == null) {
            if (DevicesStrategy.isLowEndDevice()) {
                // Low-end devices get the fast zoom-in resource without rebound.
                zoomNormalAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.app_tv_fun_zoom_out_fast_normal, R.anim.tv_fun_zoom_in_normal_fast_norebound);
            } else {
                zoomNormalAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.app_tv_fun_zoom_out_fast_normal, R.anim.app_tv_fun_zoom_in_fast_normal);
            }
        }

        zoomNormalAnimator.animate(view, focusIn);
    }

    /**
     * 多图层图片的标准Zoom效果
     */
    public static void zoomNormalMulti(View view, boolean focusIn) {
        if(zoomNormalMultiAnimator == null)
            zoomNormalMultiAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.multi_layer_image_zoom_out_normal, R.anim.multi_layer_image_zoom_in_normal);

        zoomNormalMultiAnimator.animate(view, focusIn);
    }

    /**
     * Small Zoom效果，
     * 动画资源详见 anim/tv_fun_zoom_out_small.xml , anim/tv_fun_zoom_in_small.xml
     * @param view
     * @param focusIn 是否是获得焦点的动画（缩小->放大）
     */
    public static void zoomSmall(View view, boolean focusIn) {
        if(zoomSmallAnimator == null)
            zoomSmallAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.tv_fun_zoom_out_small, R.anim.tv_fun_zoom_in_small);

        zoomSmallAnimator.animate(view, focusIn);
    }

    /**
     * 播放列表小Zoom效果。
     * @param view
     * @param focusIn 是否是获得焦点的动画（缩小->放大）
     */
    public static void zoomPlaylistSmall(View view, boolean focusIn) {
        if(playlistAnimator == null)
            playlistAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.videoplaylist_out_small, R.anim.videoplaylist_in_small);

        playlistAnimator.animate(view, focusIn);
    }

    /**
     * 竖屏播控缩放动画
     * @param view
     * @param focusIn 是否是获得焦点的动画（缩小->放大）
     */
    public static void verticalPlayerZoom(View view, boolean focusIn) {
        if(verticalPlayerAnimator == null)
            verticalPlayerAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.vertical_player_out, R.anim.vertical_player_in);

        verticalPlayerAnimator.animate(view, focusIn);
    }

    /**
     * 竖屏播控缩放动画（special 动画资源）
     * @param view
     * @param focusIn 是否是获得焦点的动画（缩小->放大）
     */
    public static void verticalPlayerSpecialZoom(View view, boolean focusIn) {
        if(verticalPlayerAnimator == null)
            verticalPlayerAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.vertical_player_special_out, R.anim.vertical_player_special_in);

        verticalPlayerAnimator.animate(view, focusIn);
    }

    /**
     * 按移动方向抖动视图：左右方向水平抖动，上下方向垂直抖动
     * @param view
     * @param direction 移动方向，依据 {@link View#focusSearch(int)}
     */
    public static void shakeOnDirection(View view, int direction) {
        // The shake manager is created before the null check, so a call with a null view still
        // initializes it.
        if(shakeAnimator == null)
            shakeAnimator = new ShakeAnimatorManager(GlobalApplication.getApplication(), R.animator.shakex, R.animator.shakey);

        if(view == null)
            return;

        // Left and right shake along x, up and down along y; any other direction, such as
        // FOCUS_FORWARD, does nothing.
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                shakeAnimator.shakeHorizontal(view);
                break;

            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                shakeAnimator.shakeVertical(view);
                break;
        }
    }

    /**
     * anchor Zoom效果
     * @param view
     * @param focusIn focusIn
     */
    public static void zoomAnchorLarge(View view, boolean focusIn) {
        if(anchorZoomAnimator == null)
            anchorZoomAnimator = new ZoomAnimator(GlobalApplication.getApplication(), R.anim.anchor_zoom_out_large, R.anim.anchor_zoom_in_large);

        anchorZoomAnimator.animate(view, focusIn);
    }
}
