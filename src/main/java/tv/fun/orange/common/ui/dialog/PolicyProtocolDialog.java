/*
 * Consent dialog tied to an Activity. The two-argument constructor inflates the layout, finds the
 * buttons and links, and registers the dialog as their click listener; getInstance reuses one
 * instance per Activity. Agreeing stores a boolean in SharedPrefs and closes the dialog. Declining
 * or pressing back dismisses it and finishes the Activity, and declining also ends the process.
 * The two links open web pages through RouteNavigator with the application context.
 */
package tv.fun.orange.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.router.RouteNavigator;

public class PolicyProtocolDialog extends Dialog implements View.OnClickListener {
    /**
     * The Activity passed in is kept. Later getInstance calls with the same Activity return this
     * instance and ignore the new context; a different Activity gets a new instance.
     */
    private static PolicyProtocolDialog instance = null;
    private Activity activity;
    private RelativeLayout rootLayout;
    private TextView contentView;
    private TextView userProtocolView;
    private TextView privacyPolicyView;
    private Button agreeButton;
    private Button noAgreeButton;

    /**
     * Applies only the default theme: no content view or listeners are set, and activity stays
     * null. getInstance always uses the other constructor.
     */
    public PolicyProtocolDialog(@NonNull Context context) {
        super(context);

    }

    public static PolicyProtocolDialog getInstance(Context context, Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new PolicyProtocolDialog(context, activity);
        }
        return instance;
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {

        // Any back key event, down or up, dismisses the dialog and finishes the Activity without
        // passing the event to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            activity.finish();
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agree_btn) {

            // This is the only branch that writes the agreement flag. The dialog is dismissed, but
            // the Activity keeps running.
            SharedPrefs.getInstance().setBoolean("kugou_app_agree", true);
            this.dismiss();
        } else if (v.getId() == R.id.user_protocol) {
            String url = "https://webview.example/static/tv/agreement.html";
            // The page opens with the application context rather than the dialog's Activity, and
            // the dialog is not dismissed.
            RouteNavigator.openWebView(GlobalApplication.getApplication(), url, "");
        } else if (v.getId() == R.id.privacy_policy) {
            String url = "https://webview.example/static/tv/privacy.html";
            RouteNavigator.openWebView(GlobalApplication.getApplication(), url, "");
        } else if (v.getId() == R.id.no_agree_btn) {
            // Declining tears everything down: the dialog is dismissed, the Activity finished, and
            // the process ended with killProcess followed by System.exit.
            this.dismiss();
            activity.finish();
            Process.killProcess(Process.myPid());
            System.exit(0);

        }
    }

    public PolicyProtocolDialog(@NonNull Context context, Activity activity) {
        super(context, R.style.PolicyProtocolDialog);
        setContentView(R.layout.dialog_policy_protocol);
        // The Activity must be stored before any click or back key arrives, since those paths call
        // activity.finish().
        this.activity = activity;
        rootLayout = findViewById(R.id.root);
        agreeButton = findViewById(R.id.agree_btn);
        noAgreeButton = findViewById(R.id.no_agree_btn);
        userProtocolView = findViewById(R.id.user_protocol);
        privacyPolicyView = findViewById(R.id.privacy_policy);
        contentView = findViewById(R.id.content);
        userProtocolView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);

        // The agree button takes initial focus, so key navigation starts on agreement.
        agreeButton.requestFocus();
        agreeButton.setFocusable(true);
        agreeButton.setOnClickListener(this);
        noAgreeButton.setOnClickListener(this);
    }
}
