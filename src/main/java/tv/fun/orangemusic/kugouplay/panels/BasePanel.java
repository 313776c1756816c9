/*
 * Base class for overlay panels. Each panel inflates the ViewBinding named by its subclass's
 * generic argument and starts out invisible. attach registers the panel with a PanelManager, fixes
 * its default auto-hide policy and then calls initViews. show and hide switch the root's
 * visibility and report it to the manager unless skipsManagerState returns true. Related panels
 * are opened and closed together with their owner, with their focus blocked while the owner is
 * open. Auto-hide is a delayed handler message that calls hide after five seconds.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tv.fun.orangemusic.kugouplay.entity.BasePlayData;

public abstract class BasePanel<T extends ViewBinding> extends FrameLayout implements PanelListener, Handler.Callback {
    protected ViewGroup rootView;
    private final static String TAG = "BasePanel";
    protected T binding;
    /**
     * The current auto-hide flag. An owning panel may override it on a related panel, and
     * restoreAutoHide sets it back to autoHideDefault.
     */
    private boolean autoHideEnabled;
    protected PanelManager panelManager;
    protected PlayerController playlistController;
    /**
     * Holds the value of isAutoHideByDefault, captured once in attach.
     */
    private boolean autoHideDefault;
    /**
     * Panels opened and closed along with this one, kept one level deep by addRelatePanel.
     */
    private List<BasePanel> relatePanels;
    protected BasePlayData playData;
    protected Handler handler;
    private final static int MSG_CHECK_AUTO_HIDE = 1000;
    private final static int AUTO_HIDE_DELAY = 5 * 1000;
    /**
     * Position of the currently playing item, used by subclasses; it starts at 0.
     */
    protected int playIndex = 0;
    /**
     * Focusability saved before focus is first blocked. -1 means nothing has been saved yet,
     * because the ViewGroup focusability constants are all non-negative.
     */
    private int savedDescendantFocusability = -1;

    public BasePanel(@NonNull Context context) {
        this(context, null);
    }

    public BasePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding must exist before rootView is used on the next line. The Handler takes this
        // panel as its callback, so MSG_CHECK_AUTO_HIDE arrives in handleMessage on the
        // constructing thread's looper.
        inflateBinding();
        rootView.setVisibility(View.INVISIBLE);
        handler = new Handler(this);
    }

    // 通过反射调用泛型ViewBinding的inflate方法
    private void inflateBinding() {
        // Reads T from the direct superclass: MvListPanel extends BasePanel<PanelMvListBinding>,
        // which yields PanelMvListBinding. This needs the concrete class itself to supply the type
        // argument.
        Type superClass = getClass().getGenericSuperclass();
        Class<T> entityClass = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
        try {
            // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) with
            // attachToParent false, so the inflated root is not added to this FrameLayout here.
            Method method = entityClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            binding = (T) method.invoke(null, LayoutInflater.from(getContext()), this, false);
            rootView = (ViewGroup) binding.getRoot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isVisible() {
        return rootView.getVisibility() == VISIBLE;
    }

    public BasePanel getPanel(PanelType type) {
        return panelManager.getPanel(type);
    }

    /**
     * 面板是否采用自动隐藏的策略
     */
    public boolean isAutoHideByDefault() {
        return false;
    }

    /**
     * Subclasses return true so that show and hide do not report state to the PanelManager.
     */
    public boolean skipsManagerState() {
        return false;
    }

    public abstract PanelType getType();

    /**
     * 返回当前播放数据
     */
    public BasePlayData getCurrentPlayData() {
        return panelManager.getPlayData();
    }

    @Override
    public void setPlayData(BasePlayData playData) {
        this.playData = playData;
    }

    /**
     * 不带初始化数据的显示控件
     */
    public void show(Object data) {
        // If the panel is already visible it returns at once, so the manager, the related panels
        // and the timer are not touched a second time.
        if (isVisible())
            return;
        Log.d(TAG, "[" + getType() + "]show");
        rootView.setVisibility(VISIBLE);
        if (skipsManagerState()) {
            //不修改panelmanager的状态
        } else {
            panelManager.onPanelStateChanged(getType(), true);
        }
        // Each related panel takes on this panel's current auto-hide flag, has its descendants'
        // focus blocked and is shown. Related panels cannot have related panels of their own, so
        // this goes no deeper.
        if (hasRelatePanels()) {
            for (BasePanel panel : relatePanels) {
                if (autoHideEnabled) {
                    panel.setAutoHide(true);
                    panel.startAutoHideTimer();

                } else {
                    panel.stopAutoHideTimer();
                    panel.setAutoHide(false);
                }
                panel.disableDescendantFocus();
                panel.showDefault();
            }
        }
        // This only queues a hide when autoHideEnabled is true.
        startAutoHideTimer();
    }

    /**
     * 是否具有关联面板，打开的时候关联面板disablefocus
     */
    public boolean hasRelatePanels() {
        return relatePanels != null && relatePanels.size() > 0;
    }

    public void addRelatePanel(BasePanel panel) {
        //目前relate panel设计为单级 不支持多级
        if (panel.hasRelatePanels()) {
            Log.e(TAG, "addRelatePanel error, " + panel + " has relate panels");
            return;
        }
        if (relatePanels == null) {
            relatePanels = new ArrayList<>();
        }
        if (!relatePanels.contains(panel)) {
            relatePanels.add(panel);
        }
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHideEnabled = autoHide;
    }

    public boolean isManagerActive() {
        return panelManager.isMvPlayer();
    }

    /**
     * 隐藏控件
     */
    public void hide() {
        if (!isVisible())
            return;
        Log.d(TAG, "[" + getType() + "]hide");
        rootView.setVisibility(INVISIBLE);
        if (skipsManagerState()) {
            //不修改panelmanager的状态

        } else {
            panelManager.onPanelStateChanged(getType(), false);
        }
        // Undoes what show did to each related panel. Its timer is stopped first, while it is
        // still visible and its overridden flag is still set, because stopAutoHideTimer does
        // nothing on a hidden panel. Then its flag and focusability are restored and the panel is
        // hidden.
        if (hasRelatePanels()) {
            for (BasePanel panel : relatePanels) {
                panel.stopAutoHideTimer();
                panel.restoreAutoHide();
                panel.restoreDescendantFocus();
                panel.hide();
            }
        }
        // This panel is already invisible here, so stopAutoHideTimer returns early.
        // removeCallbacksAndMessages(null) is the call that actually drops a pending hide message,
        // along with every runnable posted to this handler.
        stopAutoHideTimer();
        handler.removeCallbacksAndMessages(null);
    }

    public void showDefault() {
        show(null);
    }

    public void attach(PanelManager manager) {
        attach(manager, -1);
    }

    public void attach(PanelManager manager, int index) {
        this.panelManager = manager;
        this.playlistController = manager;
        // The manager is stored and the panel registered before initViews runs, so subclasses can
        // use panelManager and playlistController inside initViews. The same manager object serves
        // as both the host and the PlayerController.
        panelManager.attachPanel(this, index);
        this.autoHideEnabled = this.autoHideDefault = isAutoHideByDefault();
        initViews();
    }

    public ViewGroup getRoot() {
        return rootView;
    }

    public void onRemoved() {

    }

    public void disableDescendantFocus() {
        // The original value is saved only once, so calling this twice does not overwrite it with
        // FOCUS_BLOCK_DESCENDANTS.
        if (savedDescendantFocusability < 0) {
            savedDescendantFocusability = getRoot().getDescendantFocusability();
        }
        getRoot().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void restoreDescendantFocus() {
        // Does nothing if focus was never blocked. The saved value is not cleared, so a later
        // block and restore reuse it.
        if (savedDescendantFocusability < 0) {
            return;
        }
        getRoot().setDescendantFocusability(savedDescendantFocusability);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the auto-hide message is handled here. Any other message returns false and falls
        // through to the Handler's own handleMessage.
        switch (msg.what) {
            case MSG_CHECK_AUTO_HIDE:
                Log.d(TAG, "[" + getType() + "]handleMessage MSG_CHECK_AUTO_HIDE");
                hide();
                return true;
        }
        return false;
    }

    public void restoreAutoHide() {
        autoHideEnabled = autoHideDefault;
    }

    public void startAutoHideTimer() {
        // Returns when auto-hide is off or the panel is hidden. Otherwise any pending hide is
        // removed before a new one is queued, so repeated calls push the five-second countdown
        // back instead of stacking messages.
        if (!autoHideEnabled || !isVisible()) {
            return;
        }
        Log.d(TAG, "[" + getType() + "]startCheckAutoHide");
        handler.removeMessages(MSG_CHECK_AUTO_HIDE);
        handler.sendEmptyMessageDelayed(MSG_CHECK_AUTO_HIDE, AUTO_HIDE_DELAY);

    }

    public void stopAutoHideTimer() {
        // Has the same guards as startAutoHideTimer, so when either check fails a pending hide
        // message stays queued.
        if (!autoHideEnabled || !isVisible()) {
            return;
        }
        Log.d(TAG, "[" + getType() + "]stopCheckAutoHide");
        handler.removeMessages(MSG_CHECK_AUTO_HIDE);
    }

    @Override
    public void onProgressChanged(int current, int total) {
        PanelNotifier.notifyProgressChanged(this, current, total);
    }

    @Override
    public void onMvSupportQualities(List<Integer> qualities) {
        PanelNotifier.notifyMvSupportQualities(this, qualities);
    }

    @Override
    public <D> void onPlayListUpdate(List<D> data, int updateType, int index) {

    }

    @Override
    public void onScreenChange(boolean isFullScreen) {
        PanelNotifier.notifyScreenChange(this, isFullScreen);
    }

    @Override
    public void onProgress(int position) {
    }

    @Override
    public void onPlayerStateChanged(int state) {
    }

    // Quality and effect changes, shown by the menu
    public void setQualityState(int quality) {
    }

    public void setEffectState(int effect) {
    }


    @Override
    public void onPlayerViewScreenChange(boolean isFullScreen, int width, int height) {
        PanelNotifier.notifyPlayerViewScreenChange(this, isFullScreen, width, height);
    }

    public abstract void initViews();

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return rootView.requestFocus(direction, previouslyFocusedRect);
    }
}
