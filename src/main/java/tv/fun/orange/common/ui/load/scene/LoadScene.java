/*
 * Base for load-state scenes. The constructor reads the subclass's binding type argument, calls
 * that binding's static inflate method by reflection, then passes the root to onViewCreated. A
 * container later supplies listeners through setScene and setOnFocusLostListener, shows the root
 * from obtainRootView, and calls onAttach and onDetach around display. The package constructor
 * skips inflation and carries a ready view instead.
 */
package tv.fun.orange.common.ui.load.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import tv.fun.orange.common.GlobalApplication;

/**
 * 功能描述： 各加载界面对应的场景
 */
@SuppressLint("NewApi")
public abstract class LoadScene<T extends ViewBinding> implements Serializable {
    /**
     * Set only by the package constructor; binding-based scenes leave it null and expose their
     * view through obtainRootView.
     */
    public View mRootView;
    protected OnReloadListener onReloadListener;
    protected OnFocusLostListener focusLostListener;
    public T   mViewBinding;

    /**
     * onViewCreated runs inside this constructor, before the subclass's own instance fields are
     * assigned.
     */
    public LoadScene(){
        invokeViewBind();
    }

    protected abstract void onViewCreated(View view);

    public abstract void onDetach();

    public abstract void onAttach(Context context, View rootView);

    /**
     * 反射获取泛型制定的父类Class<T>
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("unchecked")
    private void invokeViewBind() {
        // Requires the concrete class to extend LoadScene directly with a type argument, e.g.
        // LoadErrorScene yields LayoutLoadErrorBinding; a raw or deeper subclass makes the cast to
        // ParameterizedType fail.
        Type type = getClass().getGenericSuperclass();
        // 获取父类的泛型的防线
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        Class<T> entity = (Class<T>) types[0];
        try {
            LayoutInflater layoutInflater = (LayoutInflater)GlobalApplication.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Method method = entity.getDeclaredMethod("inflate", LayoutInflater.class);
            // inflate is static, so the receiver is null, and the inflater comes from the
            // application context. On failure the exception is only printed and mViewBinding stays
            // null.
            mViewBinding = (T) method.invoke(null, layoutInflater);
            View view = mViewBinding.getRoot();
            onViewCreated(view);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public View obtainRootView() {
        return mViewBinding.getRoot();
    }

    public void setOnFocusLostListener(OnFocusLostListener focusLostListener) {
        this.focusLostListener = focusLostListener;
    }

    public LoadScene setScene(Context context, OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        return this;
    }

    public interface OnFocusLostListener extends Serializable {
        void onFocusLost(int direction);
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }

    LoadScene(View view, OnReloadListener onReloadListener) {
        this.mRootView = view;
        this.onReloadListener = onReloadListener;
    }
}
