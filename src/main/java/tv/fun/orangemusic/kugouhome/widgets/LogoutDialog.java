/*
 * A confirmation dialog for signing out, styled with Logout_Dialog and built from a view-binding
 * layout inflated in the constructor. Both buttons route to onClick, which tells them apart by
 * view id: keep-login only closes the dialog, while confirm closes it and then calls logout on the
 * login service obtained from RouteNavigator.
 */
package tv.fun.orangemusic.kugouhome.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.LayoutLogoutDialogBinding;

public class LogoutDialog extends Dialog implements View.OnClickListener {
    
    private LayoutLogoutDialogBinding binding;
    
    public LogoutDialog(@NonNull Context context) {
        super(context, R.style.Logout_Dialog);
        binding = LayoutLogoutDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnLogoutKeepLogin.setOnClickListener(this);
        binding.btnLogoutOk.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_logout_keep_login) {
            dismiss();
        } else if (id == R.id.btn_logout_ok) {
            dismiss();
            RouteNavigator.getKugouLoginService().logout();
        }
    }
    
}
