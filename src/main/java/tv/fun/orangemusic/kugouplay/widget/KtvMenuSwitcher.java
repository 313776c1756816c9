/*
 * Switches between two KtvMenuList children with fade-in and fade-out animations. Child 0 carries
 * the controller tab items and child 1 the other tab items. setPlayer wires the player into both
 * and loads their items, so it must run after the children exist. setAccompaniment reaches every
 * KtvMenuList child, while updatePlayItem and setSelectForController only touch child 0.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.entity.KtvMenu;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuData;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayer;

public class KtvMenuSwitcher extends ViewSwitcher {

    private KtvPlayer player;

    public KtvMenuSwitcher(Context context) {
        this(context, null);
    }

    public KtvMenuSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    private void initAnimation(Context context) {
        setAnimation(context);
    }

    private void setAnimation(Context context) {
        Animation in = AnimationUtils.loadAnimation(context, R.anim.menu_fade_in);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.menu_fade_out);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * The fade animations loaded in the constructor play on each switch.
     */
    public void showChild(int index) {
        setDisplayedChild(index);
    }

    /**
     * getChildAt returns null past the child count, so a missing or non-KtvMenuList child fails
     * the instanceof check and is skipped.
     */
    public void setPlayer(KtvPlayer player) {
        this.player = player;
        if (getChildAt(0) instanceof KtvMenuList) {
            KtvMenuList menuList1 = (KtvMenuList) getChildAt(0);
            menuList1.setPlayer(player);
            menuList1.setMenuItems(KtvMenuData.getControllerTab());
        }
        if (getChildAt(1) instanceof KtvMenuList) {
            KtvMenuList menuList2 = (KtvMenuList) getChildAt(1);
            menuList2.setPlayer(player);
            menuList2.setMenuItems(KtvMenuData.getOtherTab());
        }
    }

    /**
     * Every child gets the same accompaniment, so both lists' favorite and song lookup act on one
     * track.
     */
    public void setAccompaniment(Accompaniment acc) {
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view instanceof KtvMenuList) {
                KtvMenuList menuList = (KtvMenuList) view;
                menuList.setAccompaniment(acc);
            }
        }
    }

    public void updatePlayItem(boolean selForController) {
        if (getChildAt(0) instanceof KtvMenuList) {
            KtvMenuList menuList1 = (KtvMenuList) getChildAt(0);
            menuList1.updatePlayItem(selForController);
        }
    }

    public void setSelectForController(KtvMenu menu) {
        if (menu != null && getChildAt(0) instanceof KtvMenuList) {
            KtvMenuList menuList1 = (KtvMenuList) getChildAt(0);
            menuList1.setSelectForController(menu);
        }
    }
}
