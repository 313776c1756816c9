package tv.fun.orange.common.load.core.target;

import tv.fun.orange.common.ui.load.scene.LoadScene;
import tv.fun.orange.common.ui.load.view.LoadLayout;

/**
 * A simple strategy interface that defines how a loadLayout should be restore the target object in the view tree.
 */
public interface LoadTarget {

  /**
   * 使用加载layout 包裹加载的目标
   * @param object 加载的目标 {@link android.app.Activity} or {@link android.view.View}
   * @param reloadListener 重新加载的回调
   * @param focusLostListener 无焦点回调
   * @return 返回 {@link LoadLayout}
   */
  LoadLayout wrapWithLayout(Object object, LoadScene.OnReloadListener reloadListener, LoadScene.OnFocusLostListener focusLostListener);

  /**
   * Implementations compare against the object being loaded (an Activity or a View), not against
   * another target, so this equals is not symmetric.
   */
  @Override
  boolean equals(Object obj);

}
