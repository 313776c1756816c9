/*
 * Draws one KTV menu entry, whose name and icon come from the entry's menu type in a default and a
 * reversed variant. bindData stores the entry and reads live player or favourites state into its
 * reversed flag. It then redraws through updateFocus, which picks text color, weight and one of
 * four icons from the reversed and focused flags.
 */
package tv.fun.orangemusic.kugouplay.widget.list.ktvmenu;

import android.graphics.Typeface;

import com.zaltatro.ultimatetv.UltimateKtvPlayer;

import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugouplay.databinding.ItemKtvMenuBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvMenu;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuData;
import tv.fun.orangemusic.kugouplay.widget.list.base.BaseViewHolder2;

public class MenuItemViewHolder extends BaseViewHolder2<KtvMenuData, ItemKtvMenuBinding> {
    public MenuItemViewHolder(ItemKtvMenuBinding binding) {
        super(binding);
    }


    @Override
    public void setSelection(boolean selection) {
        // Draws the unfocused look (normal color, normal weight, normal icon) whatever the
        // selection flag is; the reversed flag still chooses the name and icon variant.
        if (data != null) {
            binding.ktvMenuItemName.setTextColor(data.getMenuType().getNormalColor());
            binding.ktvMenuItemName.setText(data.isReversed() ? data.getMenuType().getReverseName() : data.getMenuType().getDefaultName());
            binding.ktvMenuItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.ktvMenuItemIcon.setImageResource(data.isReversed() ? data.getMenuType().getReverseNormalResId() : data.getMenuType().getDefaultNormalResId());
        }
    }

    @Override
    public void bindData(KtvMenuData data) {
        this.data = data;
        if (data != null) {
            // Default look first; updateReversedState and updateFocus below may replace the name
            // and icon.
            binding.ktvMenuItemName.setText(data.getMenuType().getDefaultName());
            binding.ktvMenuItemName.setTextColor(this.data.getMenuType().getNormalColor());
            binding.ktvMenuItemIcon.setImageResource(this.data.getMenuType().getDefaultNormalResId());

            updateReversedState();
            updateFocus(binding.getRoot().isFocused());
        }
    }

    /**
     * Sets the reversed flag from live state: PLAY is reversed while the player is not playing,
     * ACC follows the accompaniment track state, and FAV is reversed when the user's saved
     * accompaniments contain this entry's acc. Other types keep their flag, and any exception is
     * printed and leaves the flag unchanged.
     */
    private void updateReversedState() {
        if (data != null) {
            try {
                KtvMenu menuType = data.getMenuType();
                if (menuType == KtvMenu.PLAY_ITEM) {
                    data.setReversed(!UltimateKtvPlayer.getInstance().isPlaying());

                } else if (menuType == KtvMenu.ACC_ITEM) {
                    data.setReversed(UltimateKtvPlayer.getInstance().getAccTrackState());

                } else if (menuType == KtvMenu.FAV_ITEM) {
                    data.setReversed(UserDefaultInfo.getInstance().containsAccompaniment(data.getAcc()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateFocus(boolean focused) {
        if (data != null) {
            binding.ktvMenuItemName.setTextColor(focused ? data.getMenuType().getSelectColor() : data.getMenuType().getNormalColor());
            binding.ktvMenuItemName.setTypeface(focused ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

            binding.ktvMenuItemName.setText(data.isReversed() ? data.getMenuType().getReverseName() : data.getMenuType().getDefaultName());
            // Four icons per type: for example a reversed, focused entry shows
            // getReverseSelectResId, while a non-reversed, unfocused one shows
            // getDefaultNormalResId.
            if (data.isReversed()) {
                binding.ktvMenuItemIcon.setImageResource(focused ? data.getMenuType().getReverseSelectResId() : data.getMenuType().getReverseNormalResId());
            } else {
                binding.ktvMenuItemIcon.setImageResource(focused ? data.getMenuType().getDefaultSelectResId() : data.getMenuType().getDefaultNormalResId());
            }
        }
    }
}
