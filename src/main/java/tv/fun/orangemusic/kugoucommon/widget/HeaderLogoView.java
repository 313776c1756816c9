/*
 * A header bar that shows the app logo and an HH:mm clock. It starts the shared FunDateTimer and
 * registers itself for both server-time loads and ticks. Each of these callbacks redraws the clock
 * from the timer's current time.
 */
package tv.fun.orangemusic.kugoucommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.utils.FunDateTimer;
import tv.fun.orangemusic.kugoucommon.R;

public class HeaderLogoView extends LinearLayout implements FunDateTimer.ServerTimeObserver, FunDateTimer.TickObserver {
    private static final String TAG = "HeaderLogoView";

    private TextView timeView;
    private RelativeLayout logoHeader;

    public HeaderLogoView(Context context) {
        this(context, null);
    }

    public HeaderLogoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeaderLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * With true, the clock shows FunDateTimer's current time; with false, the device clock. The
     * hour and minute come from Date in the default time zone, e.g. 9:05 shows as "09:05".
     */
    private void refreshTime(boolean isServerTime) {
        Calendar calendar = Calendar.getInstance();
        Log.e(TAG, "refreshTime");
        if (isServerTime) {
            calendar.setTimeInMillis(FunDateTimer.getCurrentTimeMillis());
        }
        Date time = calendar.getTime();

        int hour = time.getHours();
        int minute = time.getMinutes();
        timeView.setText(formatTwoDigits(hour) + ":" + formatTwoDigits(minute));

    }

    /**
     * The layout is inflated into this view itself. The one-argument constructor delegates to the
     * two-argument one, so this runs once per instance. When the top logo is turned off, the plain
     * logo is shown in its place.
     */
    private void initView() {
        Log.d(TAG, "initView");
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.common_logo_header_layout, this);
        if (!AppConfig.useTopLogo) {
            view.findViewById(R.id.home_top_logo).setVisibility(GONE);
            view.findViewById(R.id.home_logo).setVisibility(VISIBLE);
        }
        logoHeader = view.findViewById(R.id.logo_header);
        timeView = view.findViewById(R.id.system_time);

        FunDateTimer.INSTANCE.start();
        FunDateTimer fd = FunDateTimer.INSTANCE;
        fd.setLoadServerTimeObserver(this);
        fd.registerTimeRefreshObserver();
        fd.setTickRefreshObserver(this);
        refreshTime(true);
    }

    /**
     * Repeats the observer registration and a clock refresh, without starting the timer again.
     */
    public void registerObservers() {
        FunDateTimer fd = FunDateTimer.INSTANCE;

        fd.setLoadServerTimeObserver(this);
        fd.registerTimeRefreshObserver();
        fd.setTickRefreshObserver(this);
        refreshTime(true);
    }

    /**
     * LayoutParams here is LinearLayout.LayoutParams, so the cast holds only while logoHeader's
     * parent is a LinearLayout.
     */
    public void setRightMargin(int margin) {
        LayoutParams layoutParams = (LayoutParams) logoHeader.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin,
                layoutParams.topMargin, margin,
                layoutParams.bottomMargin);
        logoHeader.setLayoutParams(layoutParams);
    }

    /**
     * Pads 0–9 with a leading zero, e.g. 7 becomes "07".
     */
    private String formatTwoDigits(int v) {
        if (v < 10) {
            return "0" + v;
        } else {
            return String.valueOf(v);
        }
    }

    /**
     * The passed time is only logged; the clock re-reads the time from FunDateTimer.
     */
    @Override
    public void onServerTime(long curTime) {
        Log.e(TAG, "   " + curTime);
        refreshTime(true);
    }

    public void hideTimeView() {
        timeView.setVisibility(View.GONE);
    }

    /**
     * The tick string is ignored; each tick re-reads the time from FunDateTimer.
     */
    @Override
    public void onTick(String curTime) {
        refreshTime(true);
    }
}
