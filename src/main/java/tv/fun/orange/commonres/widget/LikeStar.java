/*
 * Floats heart images up from the bottom of the layout on request. Each addStar call adds a new
 * ImageView with shared bottom-centre layout params. It then runs an AnimatorSet that scales the
 * heart from 0.2 to 1 over 500 ms and moves it for 2000 ms along a cubic Bezier curve to a random
 * x at the top, fading it out on the way. The start point and random control points come from the
 * size saved in onMeasure, so positions depend on the layout having been measured. When the set
 * ends the view is removed, so hearts do not build up.
 */
package tv.fun.orange.commonres.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import tv.fun.orange.commonres.R;

public class LikeStar extends RelativeLayout {

    /**
     * 爱心起始位置距底部的偏移
     */
    private int dHeart = 20;

    /**
     * 爱心图片
     */
    private Drawable heartDrawable;

    /**
     * 控件的宽高，控制子控件的随机摆放
     */
    private int measuredHeight;
    /**
     * Copied from the measured size on each onMeasure; zero until the first measure.
     */
    private int measuredWidth;

    /**
     * 图片的宽高，内部使用
     */
    private int heartHeight;
    private int heartWidth;

    /**
     * 添加爱心内都会使用的布局参数
     */
    private LayoutParams heartParams;

    /**
     * Linear timing, applied to the whole star animation in buildStarAnimator.
     */
    private Interpolator interpolator;
    private Random random;

    public LikeStar(Context context) {
        this(context, null);
    }

    public LikeStar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeStar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadHeart(context);
        interpolator = new LinearInterpolator();
        random = new Random();
    }

    private void loadHeart(Context context) {

        // The drawable's intrinsic size fixes the heart view size. The single LayoutParams built
        // below is shared by every heart, and its rules place each new view at bottom centre until
        // the animator sets x and y.
        heartDrawable = getResources().getDrawable(R.drawable.heart_red);
        heartHeight = heartDrawable.getIntrinsicHeight();
        heartWidth = heartDrawable.getIntrinsicWidth();

        heartParams = new LayoutParams(heartWidth, heartHeight);
        heartParams.addRule(CENTER_HORIZONTAL, TRUE);
        heartParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void addStar() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(heartDrawable);
        imageView.setLayoutParams(heartParams);
        //添加心
        addView(imageView);

        Animator animator = buildStarAnimator(imageView);
        // The listener is attached to the whole set, so the view is removed only after both
        // phases; cancelling an Animator also calls onAnimationEnd, so a cancelled heart is
        // removed too.
        animator.addListener(new RemoveViewOnEndListener(imageView));
        animator.start();
    }

    /**
     * 随机坐标生成
     */
    private PointF getPointF() {

        PointF pointF = new PointF();
        // x lies in [0, measuredWidth) and y in [0, measuredHeight/4), so control points sit in
        // the top quarter; for a 300x600 view, y falls in [0, 150).
        pointF.x = (float) (Math.random() * (measuredWidth));// x轴控制左右
        pointF.y = (float) (Math.random() * (measuredHeight) / 4);// y轴控制高低
        return pointF;
    }

    /**
     * 贝塞尔控制点控制了贝塞尔曲线的形状
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF pointF1;
        private PointF pointF2;

        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;// Point1坐标
            this.pointF2 = pointF2;// Point2坐标
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {

            // Cubic Bezier: (1-t)^3*start + 3(1-t)^2*t*P1 + 3(1-t)*t^2*P2 + t^3*end. At t=0.5 this
            // is 0.125*(start+end) + 0.375*(P1+P2). A new PointF is returned on each call.
            float timeLeft = 1.0f - time;
            PointF point = new PointF();//结果点

            point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                    + 3 * timeLeft * timeLeft * time * (pointF1.x)
                    + 3 * timeLeft * time * time * (pointF2.x)
                    + time * time * time * (endValue.x);

            point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                    + 3 * timeLeft * timeLeft * time * (pointF1.y)
                    + 3 * timeLeft * time * time * (pointF2.y)
                    + time * time * time * (endValue.y);

            return point;
        }
    }

    /**
     * 先缩放再沿路径移动的动画集
     */
    private Animator buildStarAnimator(View target) {
        AnimatorSet finalSet = new AnimatorSet();
        AnimatorSet scaleSet = buildScaleAnimator(target);
        ValueAnimator playPath = buildPathAnimator(target);
        finalSet.playSequentially(scaleSet);
        finalSet.playSequentially(scaleSet, playPath);
        // Setting the interpolator on the AnimatorSet passes it to both child animations.
        finalSet.setInterpolator(interpolator);
        finalSet.setTarget(target);
        return finalSet;
    }

    /**
     * 缩放动画
     */
    private AnimatorSet buildScaleAnimator(View target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.setDuration(500);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.playTogether(scaleX, scaleY);
        scaleSet.setTarget(target);
        return scaleSet;
    }

    /**
     * 沿贝塞尔曲线移动的路径动画
     */
    private ValueAnimator buildPathAnimator(View target) {

        // 初始值
        PointF start = new PointF((measuredWidth - heartWidth) / 2, measuredHeight - heartHeight - dHeart);
        // 随机设置方向
        PointF end = new PointF(random.nextInt(Math.max(1, LikeStar.this.getWidth())), 0);
        // Start is bottom centre lifted by dHeart, for example (130, 540) for a 300x600 view and a
        // 40x40 heart. End has y 0 and a random x below the width, and Math.max(1, ...) keeps the
        // nextInt bound positive before layout. Two fresh random control points give each heart
        // its own curve.
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(), getPointF());
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);
        animator.addUpdateListener(new PositionUpdateListener(target));
        animator.setTarget(target);
        // With the 500 ms scale phase first, each heart lives 2.5 s.
        animator.setDuration(2000);
        return animator;
    }

    /**
     * 更新view的位置和透明度
     */
    private class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public PositionUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {

            PointF liveFloat = (PointF) valueAnimator.getAnimatedValue();
            // setX and setY override the position from the layout rules by setting translation.
            target.setX(liveFloat.x);
            target.setY(liveFloat.y);
            // Alpha follows the path animator's own fraction: 0.5 halfway through the 2000 ms path
            // and fully transparent at the end.
            target.setAlpha(1 - valueAnimator.getAnimatedFraction());
        }
    }

    /**
     * 移除展示了动画的view
     */
    private class RemoveViewOnEndListener extends AnimatorListenerAdapter {
        private View view;

        public RemoveViewOnEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            super.onAnimationEnd(animation);
            LikeStar.this.removeView(view);
        }
    }
}
