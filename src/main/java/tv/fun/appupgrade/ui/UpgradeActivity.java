/*
 * Shows the upgrade dialog and updates it from UIStateEvent objects, whether they arrive in the
 * launching intent or are posted on EventBus. The start helpers put a state and an optional
 * message into the intent. parseStartIntent turns these into an event for refreshUpgradeState, the
 * same handler EventBus calls on the main thread. curUiState records how far the flow has got, so
 * download events that come before a download starts are ignored. preventBack blocks the back key
 * during forced upgrades. The buttons call back into UpgradeManager to download or ignore.
 */
package tv.fun.appupgrade.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.appupgrade.R;
import tv.fun.appupgrade.core.UpgradeManager;
import tv.fun.appupgrade.core.UpgradePreferences;
import tv.fun.appupgrade.core.UpgradeReporter;
import tv.fun.appupgrade.base.BaseUpgradeInfo;

public class UpgradeActivity extends Activity {
	private static final String TAG = "UpgradeActivity";
	
	private static final String EXTRA_KEY_UI_STATE = "ui_state";
	private static final String EXTRA_KEY_UI_STATE_MSG = "ui_state_msg";
    
	/**
	 * Records the last state that changed the display. REQUEST_START never updates it, so it stays
	 * INIT until REQUEST_END arrives.
	 */
	private int curUiState;
	private BaseUpgradeInfo upgradeInfo;
	/**
	 * Set for a forced upgrade so the back key cannot close the dialog; it is cleared once the
	 * user starts the download.
	 */
	private boolean preventBack;

	private View loadingBar;
	private View upgardeContainer;
	private TextView titleTxt;
	private TextView versionTxt;
	private TextView detailTxt;
	private View btnContainer;
	private Button doUpgradeBtn;
	private Button ignoreUpgradeBtn;
	private View progressBar;
	private TextView progressTxt;
	private ProgressBar progress;
	
	public UpgradeActivity() {
		curUiState = UIStateEvent.UI_STATE_INIT;
	}
	
	
	public static void start(Context context, int uiState) {
        start(context, uiState, null);
    }

	/**
	 * parseStartIntent accepts only REQUEST_START and REQUEST_END; any other state makes the
	 * activity throw when it starts.
	 */
	public static void start(Context context, int uiState, String msg) {
	    Intent intent = new Intent(context, UpgradeActivity.class);
        // NEW_TASK is required when the context is not an Activity, such as a service or the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY_UI_STATE, uiState);
        intent.putExtra(EXTRA_KEY_UI_STATE_MSG, msg);    
        context.startActivity(intent);
	}

    @Override
    public void onBackPressed() {
        if (preventBack) {
            Log.d(TAG, "onBackPressed is force upgrade, prevent back!");
            return;
        }
        super.onBackPressed();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setContentView(R.layout.appupgrade_activity_upgrade);
		
		// Views must be bound before the intent is parsed, because parsing updates them straight
		// away.
		iniUI();

		// Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
		// as the activity.
		EventBus.getDefault().register(this);
		
		parseStartIntent(getIntent());
		setIntent(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
        // Adds one to the stored popup count every time the activity is destroyed, whether it was
        // closed by a button, by back, or after a download.
        UpgradePreferences.getInstance()
        .setPopupNumber(UpgradePreferences.getInstance().getPopupNumber() + 1);
		
		EventBus.getDefault().unregister(this);
		
		// Leaving the screen also cancels any running download, so a download does not outlive its
		// progress display.
		UpgradeManager.getInstance().cancelDownload();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(TAG, "onNewIntent");
		
		// A new intent delivered to the running instance is applied in the same way as the launch
		// intent.
		parseStartIntent(intent);
	}

	private void parseStartIntent(Intent intent) {
		if (intent != null) {
			// A missing extra reads as -1 and lands in the throwing branch.
			int uiState = intent.getIntExtra(EXTRA_KEY_UI_STATE, - 1);
			Log.d(TAG, "parseStartIntent uiState:" + uiState);
			if (uiState == UIStateEvent.UI_STATE_REQUEST_START) {
				refreshUpgradeState(new UIStateEvent(uiState));
			} else if (uiState == UIStateEvent.UI_STATE_REQUEST_END) {
                // The upgrade info comes from UpgradeManager, not from the intent; only the
                // message travels in the extras, and requestManual is false.
                refreshUpgradeState(new UIStateEvent(uiState, false,
                        UpgradeManager.getInstance().getUpgradeInfo(),
                        intent.getStringExtra(EXTRA_KEY_UI_STATE_MSG)));
			}  else {
				throw new IllegalStateException("illegal ui state when upgrade activity start!");
			}
		}
	}

	private void iniUI() {
		loadingBar = findViewById(R.id.loadingbar);
		
		upgardeContainer = findViewById(R.id.upgrade_container);
		titleTxt = (TextView) findViewById(R.id.title);
		versionTxt = (TextView) findViewById(R.id.version);
		detailTxt = (TextView) findViewById(R.id.detail);
		btnContainer = findViewById(R.id.btn_container);
		doUpgradeBtn = (Button) findViewById(R.id.btn_do_upgrade);
		ignoreUpgradeBtn = (Button) findViewById(R.id.btn_ignore_upgrade);

		progressBar = findViewById(R.id.progressbar);
		progressTxt = (TextView) findViewById(R.id.progress_title);
		progress = (ProgressBar) findViewById(R.id.progress);
		
		doUpgradeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same button serves as retry after a failed download. Clearing preventBack
				// lets the user back out once a forced download has begun.
				preventBack = false;
				UpgradeManager.getInstance().download();
				UpgradeReporter.getInstance().reportClick(4);
			}
		});
		ignoreUpgradeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpgradeManager.getInstance().ignore();
				UpgradeReporter.getInstance().reportClick(5);
				finish();
			}
		});
	}

	/**
	 * Runs on the main thread so the views can be changed. parseStartIntent also calls it
	 * directly.
	 */
	@Subscribe(threadMode=ThreadMode.MAIN)
    public void refreshUpgradeState(UIStateEvent e) {
        int uiState = e.getUiState();
        Log.d(TAG, "refreshUpgradeState uistate:" + uiState);
        switch (uiState) {
            case UIStateEvent.UI_STATE_REQUEST_START: {
                // Hides only the dialog body and leaves curUiState unchanged.
                upgardeContainer.setVisibility(View.INVISIBLE);
            }
            break;
            case UIStateEvent.UI_STATE_REQUEST_END: {
                curUiState = uiState;
                upgradeInfo = e.getUpgradeInfo();
                // If there is no info, no upgrade, or only a patch, the dialog closes with a
                // toast. The toast shows the event message when it is non-empty and a generic
                // no-upgrade text otherwise.
                if (upgradeInfo == null || !upgradeInfo.hasUpgrade() ||
                        upgradeInfo.isPatch()) {
                    String msg = e.getMsg();
                    Toast.makeText(this, TextUtils.isEmpty(msg) ?
                            getString(R.string.appupgrade_no_upgrade) : msg, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                upgardeContainer.setVisibility(View.VISIBLE);
                btnContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                titleTxt.setText(getResources().getString(R.string.appupgrade_dialog_title));
                versionTxt.setText(String.format(getResources().getString(R.string.appupgrad_dialog_version), upgradeInfo.versionName()));
                detailTxt.setText(upgradeInfo.upgradeMsg());
                Log.d(TAG, upgradeInfo.upgradeMsg());
                // A forced upgrade hides ignore and blocks back. A manual request also hides
                // ignore but leaves back working.
                if (upgradeInfo.isForceUpgrade()) {
                    ignoreUpgradeBtn.setVisibility(View.GONE);
                    preventBack = true;
                } else {
                    if (e.isRequestManual()) {
                        ignoreUpgradeBtn.setVisibility(View.GONE);
                    } else {
                        ignoreUpgradeBtn.setVisibility(View.VISIBLE);
                    }
                }
                doUpgradeBtn.setText(getString(R.string.appupgrade_do_upgrade));
                doUpgradeBtn.requestFocus();
            }
            break;
            case UIStateEvent.UI_STATE_DOWNLOAD_START: {
                curUiState = uiState;
                loadingBar.setVisibility(View.GONE);
                upgardeContainer.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the button area's space, so the progress bar
                // does not shift the layout.
                btnContainer.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
            break;
            case UIStateEvent.UI_STATE_DOWNLOAD_PROGRESS: {
                // For example, with curUiState at REQUEST_END (2), which is below DOWNLOAD_START
                // (3), the method returns early. After DOWNLOAD_START or an earlier PROGRESS
                // event, the update goes through.
                if (curUiState < UIStateEvent.UI_STATE_DOWNLOAD_START) {
                    return;
                }
                curUiState = uiState;
                int progressVal = e.getDownloadProgress();
                progressTxt.setText(String.format(getResources().getString(R.string.appupgrade_progress_title), progressVal));
                progress.setProgress(progressVal);
            }
            break;
            case UIStateEvent.UI_STATE_DOWNLOAD_END: {
                // The same guard stops an end event that arrives before any download start from
                // closing or changing the dialog.
                if (curUiState < UIStateEvent.UI_STATE_DOWNLOAD_START) {
                    return;
                }
                curUiState = uiState;
                loadingBar.setVisibility(View.GONE);
                upgardeContainer.setVisibility(View.VISIBLE);
                String path = e.getDownloadFilePath();
                // An empty path means failure: the same upgrade button becomes a retry that calls
                // download again, and ignore stays hidden.
                if (TextUtils.isEmpty(path)) {
                    btnContainer.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    ignoreUpgradeBtn.setVisibility(View.GONE);
                    doUpgradeBtn.setText(getString(R.string.appupgrade_do_retry));
                    doUpgradeBtn.requestFocus();
                } else {
                    // A non-empty path closes the dialog.
                    finish();
                }
            }
            break;
        }
    }

}
