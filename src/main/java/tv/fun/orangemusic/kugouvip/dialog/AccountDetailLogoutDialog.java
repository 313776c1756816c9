/*
 * Shows a two-button confirmation dialog built with view binding and styled by Logout_Dialog. The
 * keep-login button only closes it, while the confirm button closes it and then calls logout on
 * the login service that RouteNavigator returns.
 */
package tv.fun.orangemusic.kugouvip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugouvip.R;
import tv.fun.orangemusic.kugouvip.databinding.DialogLogoutLayoutBinding;

public class AccountDetailLogoutDialog extends Dialog implements View.OnClickListener {
    private DialogLogoutLayoutBinding binding;

    public AccountDetailLogoutDialog(@NonNull Context context) {
        super(context, R.style.Logout_Dialog);
        binding = DialogLogoutLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both buttons share this listener, and onClick tells them apart by view id.
        binding.btnLogoutKeepLogin.setOnClickListener(this);
        binding.btnLogoutOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_logout_keep_login) {
            dismiss();
        } else if (id == R.id.btn_logout_ok) {
            dismiss();
            RouteNavigator.getKugouLoginService().logout();
        }
    }
}
