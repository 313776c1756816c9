/*
 * A single shared entry point for Kugou account state and QR-code login polling, which forwards
 * each status and data query straight to KugouLoginUtils. Polling runs as Runnables posted to the
 * application's work handler. Each run calls a KugouLoginUtils poll method with its code or
 * ticket, then reposts itself after its interval. The open-ended loops continue while their
 * running flag is set, and the two counted loops stop themselves after a fixed number of polls.
 * Start methods configure a runnable and post its first run. Stop methods clear the flag or count,
 * remove pending posts and drop the field.
 */
package tv.fun.orangemusic.kugouvip;

import android.util.Log;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserInfo;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouUserKSongInfo;
import tv.fun.orangemusic.kugouvip.login.KugouLoginUtils;

public class KugouAccountManager {

    private static final String logTag = "KugouAccountManager";
    private static KugouAccountManager instance;
    private FunQrCodeRunnable funQrCodeRunnable;
    private final static int retryLimit = 3;
    private final static int loopLimit = 3;
    private KugouQrCodeRunnable kugouQrCodeRunnable;
    private KugouQrCodeSecondRunnable kugouQrCodeSecondRunnable;
    private KugouAppQrCodeRunnable kugouAppQrCodeRunnable;
    private KugouAppQrCodeSecondRunnable kugouAppQrCodeSecondRunnable;

    private KugouAccountManager() {
    }

    /**
     * Builds the instance lazily. It checks for null once without the lock and again inside it, so
     * only the first caller that gets the lock creates the instance.
     */
    public static KugouAccountManager getInstance() {
        if (instance == null) {
            synchronized (KugouAccountManager.class) {
                if (instance == null) {
                    instance = new KugouAccountManager();
                }
            }
        }
        return instance;
    }

    public void refreshKugouVip() {
        KugouLoginUtils.getInstance().autoLogin();
    }

    public void refreshKugouKSongVip() {
        KugouLoginUtils.getInstance().logout();
    }


    public KugouUserKSongInfo.Data getKugouUserKSongVipData() {
        return KugouLoginUtils.getInstance().getKugouUserKSongVipData();
    }

    public KugouUserInfo.Data getKugouUserVipData() {
        return KugouLoginUtils.getInstance().getKugouUserVipData();
    }
    /**
     * Each status query below returns one KugouLoginUtils check unchanged, so callers get exactly
     * that check's result. For example, isKugouKSongVip() reports isLoggedIn(), and isLoggedIn()
     * reports isVipExpired().
     */
    public boolean isKugouKSongVip() {
        return KugouLoginUtils.getInstance().isLoggedIn();
    }

    public void logoutKugou() {
        KugouLoginUtils.getInstance().clearAccountInfo();
    }

    public boolean isLoggedIn() {
        return KugouLoginUtils.getInstance().isVipExpired();
    }

    public boolean isKugouVipActive() {
        return KugouLoginUtils.getInstance().isVip();
    }


    public boolean isKugouMusicVip(){
        return KugouLoginUtils.getInstance().isKSongVipExpired();
    }


    public boolean isLoggedInAsKugou() {
        return KugouLoginUtils.getInstance().isKSongVip();
    }

    /**
     * Replaces any running Fun-code loop. The stop call nulls the field, so a new runnable is
     * always built here. Both arguments are seconds and are scaled to milliseconds. For example,
     * seconds 3 and delaySeconds 1 give a first poll 1000 ms from now and then one every 3000 ms
     * until stopLoopFunQrCodeLogin() is called.
     */
    public void startLoopFunQrCodeLogin(String rCodeString, int seconds, int delaySeconds) {
        Log.i(logTag, "startLoopFunQRCodeLogin rCode:" + rCodeString + ", interval:" + seconds + ", delay:" + delaySeconds);
        stopLoopFunQrCodeLogin();
        if (funQrCodeRunnable == null) {
            funQrCodeRunnable = new FunQrCodeRunnable();
        }
        funQrCodeRunnable.setRCode(rCodeString);
        // The flag must be true before the first post, or the first run would poll once and not
        // repost.
        funQrCodeRunnable.setIsRunning(true);
        funQrCodeRunnable.setInterval(seconds * 1000);
        Log.d(logTag, "startLoopFunQRCodeLogin");
        GlobalApplication.getInstance().getWorkHandler().postDelayed(funQrCodeRunnable, delaySeconds * 1000);
    }

    /**
     * Unlike the open-ended starts, this does not stop an existing loop first; it reuses the
     * runnable if present and resets its count. With 10 polls 3000 ms apart after a 3000 ms first
     * delay, the last poll lands about 30 s after this call unless the loop is stopped.
     */
    public void startKugouWechatQrCodeSecondLoop(String ticket) {
        Log.i(logTag, "startKugouWechatQRCodeSecondLoop ticket:" + ticket);
        if (kugouQrCodeSecondRunnable == null) {
            kugouQrCodeSecondRunnable = new KugouQrCodeSecondRunnable();
        }
        kugouQrCodeSecondRunnable.setInterval(3000);
        kugouQrCodeSecondRunnable.setTicket(ticket);
        kugouQrCodeSecondRunnable.setMaxTimes(10);
        GlobalApplication.getInstance().getWorkHandler().postDelayed(kugouQrCodeSecondRunnable, 3000);
    }

    /**
     * Uses the same counted schedule as the WeChat variant, but polls through pollKugouAppQrLogin.
     */
    public void startKugouAppQrCodeSecondLoop(String ticket) {
        Log.i(logTag, "startKugouAppQRCodeSecondLoop ticket:" + ticket);
        if (kugouAppQrCodeSecondRunnable == null) {
            kugouAppQrCodeSecondRunnable = new KugouAppQrCodeSecondRunnable();
        }
        kugouAppQrCodeSecondRunnable.setInterval(3000);
        kugouAppQrCodeSecondRunnable.setTicket(ticket);
        kugouAppQrCodeSecondRunnable.setMaxTimes(10);
        GlobalApplication.getInstance().getWorkHandler().postDelayed(kugouAppQrCodeSecondRunnable, 3000);
    }

    /**
     * Stops both the open-ended and the counted WeChat loops first, so polling for an earlier
     * ticket by either loop ends before the new ticket is polled.
     */
    public void startLoopWechatQrCodeLogin(String ticket) {
        Log.i(logTag, "startLoopWechatQRCodeLogin ticket:" + ticket);
        stopLoopKugouWechatQrCodeLogin();
        stopKugouQrCodeSecondLoop();

        if (kugouQrCodeRunnable == null) {
            kugouQrCodeRunnable = new KugouQrCodeRunnable();
        }
        kugouQrCodeRunnable.setIsRunning(true);
        kugouQrCodeRunnable.setInterval(3000);
        kugouQrCodeRunnable.setTicket(ticket);
        GlobalApplication.getInstance().getWorkHandler().postDelayed(kugouQrCodeRunnable, 3000);
    }

    /**
     * Does the same teardown-then-start as the WeChat loop, for the app QR ticket.
     */
    public void startLoopKugouAppQrCodeLogin(String ticket) {
        Log.i(logTag, "startLoopKugouAppQRCodeLogin ticket:" + ticket);
        stopLoopKugouAppQrCodeLogin();
        stopKugouAppQrCodeSecondLoop();

        if (kugouAppQrCodeRunnable == null) {
            kugouAppQrCodeRunnable = new KugouAppQrCodeRunnable();
        }
        kugouAppQrCodeRunnable.setIsRunning(true);
        kugouAppQrCodeRunnable.setInterval(3000);
        kugouAppQrCodeRunnable.setTicket(ticket);
        GlobalApplication.getInstance().getWorkHandler().postDelayed(kugouAppQrCodeRunnable, 3000);
    }

    public void stopKugouQrCodeSecondLoop() {
        Log.i(logTag, "stopKugouQRCodeSecondLoop");
        if (kugouQrCodeSecondRunnable != null) {
            // Zeroing the count means a run already in progress decrements it below zero and ends
            // without reposting. removeCallbacks drops a queued run, and nulling the field makes
            // the next start build a fresh runnable.
            kugouQrCodeSecondRunnable.setMaxTimes(0);
            GlobalApplication.getInstance().getWorkHandler().removeCallbacks(kugouQrCodeSecondRunnable);
            kugouQrCodeSecondRunnable = null;
        }
    }

    public void stopKugouAppQrCodeSecondLoop() {
        Log.i(logTag, "stopKugouAppQRCodeSecondLoop");
        if (kugouAppQrCodeSecondRunnable != null) {
            // Uses the same teardown as the WeChat counted loop.
            kugouAppQrCodeSecondRunnable.setMaxTimes(0);
            GlobalApplication.getInstance().getWorkHandler().removeCallbacks(kugouAppQrCodeSecondRunnable);
            kugouAppQrCodeSecondRunnable = null;
        }
    }

    public void stopLoopFunQrCodeLogin() {
        Log.i(logTag, "stopLoopFunQRCodeLogin");
        if (funQrCodeRunnable != null) {
            // Clearing the flag keeps a run that is already executing from reposting after
            // removeCallbacks has dropped the queued runs.
            funQrCodeRunnable.setIsRunning(false);
            GlobalApplication.getInstance().getWorkHandler().removeCallbacks(funQrCodeRunnable);
            funQrCodeRunnable = null;
        }
    }

    public void stopLoopKugouWechatQrCodeLogin() {
        Log.i(logTag, "stopLoopKugouWechatQRCodeLogin");
        if (kugouQrCodeRunnable != null) {
            // Follows the same order as the Fun-code stop: the flag is cleared first, then pending
            // posts are removed, then the field is dropped.
            kugouQrCodeRunnable.setIsRunning(false);
            GlobalApplication.getInstance().getWorkHandler().removeCallbacks(kugouQrCodeRunnable);
            kugouQrCodeRunnable = null;
        }
    }

    public void stopLoopKugouAppQrCodeLogin() {
        Log.i(logTag, "stopLoopKugouAppQRCodeLogin");
        if (kugouAppQrCodeRunnable != null) {
            // Follows the same order as the other open-ended stops: flag, pending posts, then
            // field.
            kugouAppQrCodeRunnable.setIsRunning(false);
            GlobalApplication.getInstance().getWorkHandler().removeCallbacks(kugouAppQrCodeRunnable);
            kugouAppQrCodeRunnable = null;
        }
    }

    /**
     * An inner, non-static runnable, so it can reach the outer logTag. Each run polls the Fun code
     * once and reposts itself after interval ms while running is true.
     */
    public class FunQrCodeRunnable implements Runnable {
        private boolean running;
        protected int interval;
        protected String rCode;

        @Override
        public void run() {
            Log.i(logTag, "FunQrCodeRunnable");
            KugouLoginUtils.getInstance().pollFunQrLogin(rCode);

            if (this.running) {
                GlobalApplication.getInstance().getWorkHandler().postDelayed(this, interval);
            }
        }


        public boolean isRunning() {
            return running;
        }

        public void setIsRunning(boolean isRunning) {
            this.running = isRunning;
        }

        public String getRCode() {
            return rCode;
        }

        public void setRCode(String rCode) {
            this.rCode = rCode;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public int getInterval() {
            return interval;
        }
    }

    /**
     * An open-ended WeChat ticket poll. stop() only clears the flag, so a run already queued still
     * polls once more and then does not repost.
     */
    public class KugouQrCodeRunnable implements Runnable {
        private boolean running;
        protected int interval;
        private String ticket;

        @Override
        public void run() {
            Log.i(logTag, "KugouQrCodeRunnable ticket:" + ticket);
            KugouLoginUtils.getInstance().pollKugouWechatQrLogin(ticket);

            if (this.running) {
                GlobalApplication.getInstance().getWorkHandler().postDelayed(this, interval);
            }
        }


        public boolean isRunning() {
            return running;
        }

        public void setIsRunning(boolean isRunning) {
            this.running = isRunning;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void stop() {
            running = false;
        }
    }

    // Polls a limited number of times, then stops its own loop.
    public class KugouQrCodeSecondRunnable extends KugouQrCodeRunnable {
        /**
         * A separate ticket field, because the parent's ticket is private. setTicket below writes
         * here and run() reads it, leaving the parent field unset.
         */
        private String ticket3;
        /**
         * Counts the polls left. This class's run() never reads the running flag, so this count
         * alone decides whether it reposts.
         */
        private int remainingTimes = 10;

        @Override
        public void stop() {
            super.stop();
            remainingTimes = 10;
        }

        @Override
        public void run() {
            Log.i(logTag, "KugouQrCodeSecondRunnable ticket:" + ticket3);
            KugouLoginUtils.getInstance().pollKugouWechatQrLogin(ticket3);
            // Counts down after each poll. Starting from 10, the tenth run takes the count to 0
            // and calls the outer stop instead of reposting, so exactly 10 polls happen.
            remainingTimes--;
            if (remainingTimes <= 0) {
                stopKugouQrCodeSecondLoop();
            } else {
                // interval is the parent's protected field, which the start method sets to 3000.
                GlobalApplication.getInstance().getWorkHandler().postDelayed(this, interval);
            }
        }

        @Override
        public void setTicket(String ticket) {
            ticket3 = ticket;
        }

        /**
         * Overwrites the remaining count. A value of 0 makes the next run poll once and then stop.
         */
        public void setMaxTimes(int maxTimes) {
            remainingTimes = maxTimes;
        }

    }

    /**
     * Follows the same open-ended pattern as the WeChat runnable, but polls through
     * pollKugouAppQrLogin.
     */
    public class KugouAppQrCodeRunnable implements Runnable {
        private boolean running;
        protected int interval;
        private String ticket;

        @Override
        public void run() {
            Log.i(logTag, "KugouAppQrCodeRunnable ticket:" + ticket);
            KugouLoginUtils.getInstance().pollKugouAppQrLogin(ticket);

            if (this.running) {
                GlobalApplication.getInstance().getWorkHandler().postDelayed(this, interval);
            }
        }


        public boolean isRunning() {
            return running;
        }

        public void setIsRunning(boolean isRunning) {
            this.running = isRunning;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void stop() {
            running = false;
        }
    }

    // Polls a limited number of times, then stops its own loop.
    public class KugouAppQrCodeSecondRunnable extends KugouAppQrCodeRunnable {
        /**
         * A separate field for the same reason as ticket3 in the WeChat counted loop.
         */
        private String ticket2;
        private int remainingTimes = 10;

        @Override
        public void stop() {
            super.stop();
            remainingTimes = 10;
        }

        @Override
        public void run() {
            Log.i(logTag, "KugouAppQrCodeSecondRunnable ticket:" + ticket2);
            KugouLoginUtils.getInstance().pollKugouAppQrLogin(ticket2);
            // Uses the same countdown as the WeChat counted loop: 10 polls, then
            // stopKugouAppQrCodeSecondLoop() ends it.
            remainingTimes--;
            if (remainingTimes <= 0) {
                stopKugouAppQrCodeSecondLoop();
            } else {
                GlobalApplication.getInstance().getWorkHandler().postDelayed(this, interval);
            }
        }

        @Override
        public void setTicket(String ticket) {
            ticket2 = ticket;
        }

        public void setMaxTimes(int maxTimes) {
            remainingTimes = maxTimes;
        }

    }
}
