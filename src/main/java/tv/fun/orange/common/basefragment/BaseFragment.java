/*
 * Base class for tab fragments whose ViewBinding is inflated by reflection from the subclass's
 * type argument. onCreateView inflates the binding and takes its root as rootView. It then
 * attaches a load controller, either built by LoadService or set up by the subclass through
 * initLoadView, and finally calls initView for a newly inflated root. onEnter and onExit apply or
 * restore FragmentCache state for tabType and toggle entered, which decides whether background
 * changes reach the activity window. Those changes go through FragmentCache's static two-slot
 * placeholderDrawables array, shared by every instance: slot 0 holds the outgoing image and slot 1
 * the incoming one.
 */
package tv.fun.orange.common.basefragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.reflect.ParameterizedType;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.g.CommonBackground;
import tv.fun.orange.common.g.FragmentCache;
import tv.fun.orange.common.load.core.LoadController;
import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.utils.DeviceUtil;

@SuppressLint({"NewApi", "ValidFragment"})
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    private final static String TAG = "BaseFragment";
    // Starts true, is cleared by resetLoading and is what isShown reports.
    protected boolean visible = true;
    protected boolean loading = false;
    protected LoadController loadHelper;
    protected View rootView;
    // Set by onEnter and cleared by onExit; changeBackgroundIn and its image-load callback only
    // touch the window while it is true.
    protected boolean entered;
    // Time of the last click accepted by isRapidClick, in milliseconds since the epoch; zero until
    // the first click.
    private long lastClickTime;
    public String tabType;
    public volatile int tabIndex;
    protected String tabName;
    public T binding;


    public BaseFragment(String tabType, int tabIndex) {
        this.tabType = tabType;
        this.tabIndex = tabIndex;
        this.tabName = tabName;
    }

    public BaseFragment(String tabType, int tabIndex,String tabName) {
        this.tabType = tabType;
        this.tabIndex = tabIndex;
        this.tabName = tabName;
    }

    public boolean isEntered(){
        return  entered;
    }

    public BaseFragment() {
    }

    /**
     * 初始化视图控件等.
     *
     * @param inflater 用于初始化view的对象
     */
    public abstract void initView(final LayoutInflater inflater);

    // Returns true in every case here.
    public boolean onEnter(boolean isFromUser) {
        Log.d(TAG, "onEnter [TabType:" + tabType + "]");
        FragmentCache.getInstance().applyToFragment(this,tabType);
        entered = true;

        return true;
    }

    /**
     * Builds the load helper over the root view when onCreateView does not.
     */
    public abstract void initLoadView();

    public void refreshData() {}

    public boolean isLoading() {
        return loading;
    }

    // lastClickTime moves only when a click is accepted, so the window counts from the last
    // accepted click. With an accepted click at 1000 ms, a click at 1400 is rejected (400 < 500)
    // and one at 1600 is accepted (600), because the stored time is still 1000.
    public boolean isRapidClick(){
        long endTime = System.currentTimeMillis();
        if (endTime - lastClickTime < 500){
            return true;
        }

        lastClickTime = endTime;
        return false;
    }

    public View getLoadingView(){
        return null;
    }

    // Cross-fades the window background from the previous tab's image to the one described by
    // object: a URL String, a drawable resource id Integer, or anything else for the default
    // background.
    public void changeBackgroundIn(Object object){
        Log.i(TAG, "changeBackgroundInCommon tabType:" + tabType+" ,object:"+object.toString());
        if (rootView == null) {
            Log.i(TAG, "mRootView is null set bg failed");
            return;
        }
        // The first call seeds the outgoing slot with the default background. Later calls promote
        // the last incoming image into the outgoing slot, so the fade starts from what is
        // currently shown.
        if (FragmentCache.placeholderDrawables[0] == null){
            FragmentCache.placeholderDrawables[0] = CommonBackground.getBackgroundDrawable(getContext());
        } else {
            if(FragmentCache.placeholderDrawables.length == 2 && FragmentCache.placeholderDrawables[1] != null){
                FragmentCache.placeholderDrawables[0] = FragmentCache.placeholderDrawables[1];
            }
        }
        if (object instanceof String) {
            // Images already downloaded for this tabType are reused, so no new request is made.
            if(FragmentCache.getInstance().getOnLinePicCache().containsKey(tabType)){
                Log.i(TAG, "has inline drawable cache");
                FragmentCache.placeholderDrawables[1] = FragmentCache.getInstance().getOnLinePicCache().get(tabType);
            } else {
                String m = (String) object;
                if (!TextUtils.isEmpty(m)) {
                    BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                    // Decodes at half size, and in RGB_565 on the chips DeviceUtil names, to cut
                    // memory for a full-screen background.
                    requestOptions.sizeMultiplier(0.5f);
                    if(DeviceUtil.isChip33xOr35x()){
                        requestOptions.format(DecodeFormat.PREFER_RGB_565);
                    }
                    Glide.with(GlobalApplication.getApplication()).load(m).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            Log.e(TAG, "==网络背景图加载成功==mTabType:" + tabType+" ,isEnter:"+ isEntered());
                            // The image arrives asynchronously. If the tab was left in the
                            // meantime, the result is neither shown nor cached, so a later visit
                            // downloads it again.
                            if (isEntered()) {
                                FragmentCache.placeholderDrawables[1] = drawable;
                                TransitionDrawable trans = new TransitionDrawable(FragmentCache.placeholderDrawables);
                                getActivity().getWindow().setBackgroundDrawable(trans);
                                trans.startTransition(500);
                                FragmentCache.getInstance().putOnLinePic(tabType, drawable);
                            }
                        }
                    });
                    // Returns early so the synchronous fade below does not run with a stale
                    // incoming slot; the callback does the fade with its own 500 ms duration.
                    return;
                } else {
                    // 网络背景图url为空，加载本地默认背景色
                    FragmentCache.placeholderDrawables[1] = CommonBackground.getBackgroundDrawable(getContext());
                }
            }
        } else if (object instanceof Integer) {
            Log.i(TAG, "load local res");
            int localResId = (Integer) object;
            FragmentCache.placeholderDrawables[1] = getResources().getDrawable(localResId);
        }else{
            FragmentCache.placeholderDrawables[1] = CommonBackground.getBackgroundDrawable(getContext());
        }

        Log.e(TAG, "==changeBackgroundInCommon==layer0:" + FragmentCache.placeholderDrawables[0]+" ,layer1:"+FragmentCache.placeholderDrawables[1]+" ,mTabType"+tabType);
        if (isEntered()) {
            // Fading needs two distinct images. If either slot is null or both hold the same
            // drawable, the default background is set directly with no animation.
            if (FragmentCache.placeholderDrawables[0] != null && FragmentCache.placeholderDrawables[1] != null
                        && FragmentCache.placeholderDrawables[0] != FragmentCache.placeholderDrawables[1]){
                TransitionDrawable trans = new TransitionDrawable(FragmentCache.placeholderDrawables);
                getActivity().getWindow().setBackgroundDrawable(trans);
                trans.startTransition(200);
            } else {
                Log.e(TAG, "==当前页面背景色为空，或者两张图相同，不执行背景渐变动画，加载默认背景图==");
                getActivity().getWindow().setBackgroundDrawable(CommonBackground.getBackgroundDrawable(getContext()));
            }
        }
    }

    public void changeBackgroundOut(Object object){
        Log.i(TAG, "changeBackgroundOutCommon tabType:" + tabType);
    }

    // Besides showing the success state, clears both flags, so isShown and isLoading then return
    // false.
    protected void resetLoading() {
        if (loadHelper != null) {
            loadHelper.showSuccess();
        }
        visible = false;
        loading = false;
    }

    protected void cancelLoading() {
        loadHelper.showSuccess();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "[TabType:" + tabType + "] onCreateView");
        // Must run first: every following line reads binding or the root it yields.
        inflateBinding(container);
        // Checked before rootView is replaced, so initView runs whenever a new binding root was
        // inflated for this call.
        boolean needInitView = (binding != null && rootView != binding.getRoot());
        rootView = binding.getRoot();
        // 设置LoadHelper
        if (rootView.getParent() != null) {
            loadHelper = LoadService.getInstance().load(rootView, new LoadScene.OnReloadListener() {
                @Override
                public void onReload(View view) {

                }
            });
        } else {
            initLoadView();
        }
        if (needInitView){
            initView(inflater);
        }
        return rootView;
    }

    /**
     * 通过反射直接调用ViewBind.inflate()方法.
     * 完成ViewBind类的初始化.
     *
     * @param container Fragment的父容器
     */
    private void inflateBinding(ViewGroup container) {
        // Reads only the first type argument of getGenericSuperclass, so the concrete class must
        // extend BaseFragment directly with a concrete ViewBinding type. Its static
        // inflate(LayoutInflater, ViewGroup, boolean) is then called without attaching to
        // container. Any exception is printed and binding keeps its previous value.
        try {
            //noinspection unchecked
            binding = (T) ((Class) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0])
                    .getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, getLayoutInflater(), container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller exists only once onCreateView or initLoadView has set it.
        if (loadHelper != null) {
            loadHelper.destroy();
        }
    }

    public boolean isShown() {
        return visible;
    }

    public boolean isRefreshOnResume(){
        return false;
    }

    public void onShow() {
    }

    public void loadData() {
    }

    // Clearing entered here makes any image load still in flight from changeBackgroundIn drop its
    // result instead of changing the window.
    public void onExit(boolean isFromUser) {
        Log.d(TAG, "onExit [TabType:" + tabType + "]");
        FragmentCache.getInstance().restoreToFragment(this,tabType);
        entered = false;
    }
}
