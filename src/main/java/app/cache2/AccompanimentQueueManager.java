/*
 * Keeps two song queues in database tables reached through AccAppDatabase: an order queue of
 * CyteTor rows placed by an orderTime stamp, and a sung history of AccSung rows stamped with
 * sungTime. Adding a song writes the current time, so later additions get larger stamps. Moving a
 * song to the top writes a negated time instead, which is below every positive stamp and lower
 * still for later moves. The order queue refuses songs once it reaches MAX_QUEUE_SIZE, while the
 * sung history evicts its oldest entry. Reads come either as one-shot lists or as RxJava streams
 * mapped to Accompaniment objects.
 */
package app.cache2;

import android.annotation.SuppressLint;

import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.AccSung;
import com.zaltatro.ultimatetv.data.entity.CyteTor;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 管理点歌及已唱队列，包含加入点歌队列、加入已唱队列、置顶无异于删除和加入两个操作相结合
 */
public class AccompanimentQueueManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile AccompanimentQueueManager instance;
    public static final String TAG = "AccQueueManager";

    public static final int MAX_QUEUE_SIZE = 100;

    // 添加到点歌队列
    public boolean addToOrderQueue(Accompaniment task) {
        // At 100 or more rows the song is refused: nothing is inserted and false is returned.
        if (getOrderQueueSize() >= MAX_QUEUE_SIZE) {
            return false;
        }

        CyteTor song = new CyteTor(task);
        if (KGLog.DEBUG) KGLog.d(TAG, "加入点歌队列:" + task.getSongName());
        // 关键：使用当前时间戳作为点歌顺序
        song.setOrderTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getCyteTorDao().insert(song);
        return true;
    }

    public void removeOrderById(String accId) {
        AccAppDatabase.getInstance().getCyteTorDao().deleteById(accId);
    }

    public void clearOrderQueue() {
        AccAppDatabase.getInstance().getCyteTorDao().deleteAll();
    }

    // 将任意条目移到顶部
    public int topAccompaniment(Accompaniment accompaniment) {
        // Comparing the row count before and after the delete shows whether the accId was queued
        // at all. If the count fell, the song is inserted again with a negated stamp and 0 is
        // returned; otherwise nothing is inserted and 1 is returned.
        int size = getOrderQueueSize();
        AccAppDatabase.getInstance().getCyteTorDao().deleteById(accompaniment.getAccId());
        if (size > getOrderQueueSize()) {
            if (KGLog.DEBUG) KGLog.d(TAG, "topCyteTor accompaniment, deal with Dao");
            CyteTor cyteTor = new CyteTor(accompaniment);
            // A negative stamp is smaller than any positive one from addToOrderQueue. At time 1000
            // the stamp is -1000, and a later top at 2000 gives -2000, which is smaller again.
            cyteTor.setOrderTime(-System.currentTimeMillis());
            AccAppDatabase.getInstance().getCyteTorDao().insert(cyteTor);
            return 0;
        }

        return 1;
    }

    public int getOrderQueueSize() {
        return AccAppDatabase.getInstance().getCyteTorDao().count();
    }

    // 添加到已唱队列
    public void addToSungQueue(Accompaniment task) {

        // At the cap the oldest entry is deleted before inserting, so the count stays at
        // 100.
        if (getSungQueueSize() >= MAX_QUEUE_SIZE) {
            AccompanimentInfo info = AccAppDatabase.getInstance().getAccSungDao().getOldest();
            AccAppDatabase.getInstance().getAccSungDao().deleteById(info.getAccId());
        }

        AccSung accompaniment = new AccSung(task);
        if (KGLog.DEBUG) KGLog.d(TAG, "加入已唱队列:" + task.getSongName());
        accompaniment.setSungTime(System.currentTimeMillis());
        AccAppDatabase.getInstance().getAccSungDao().insert(accompaniment);
    }

    public void removeSungById(String accId) {
        AccAppDatabase.getInstance().getAccSungDao().deleteById(accId);
    }

    public void clearSungQueue() {
        AccAppDatabase.getInstance().getAccSungDao().deleteAll();
    }

    public int getSungQueueSize() {
        return AccAppDatabase.getInstance().getAccSungDao().count();
    }

    // 获取点歌队列
    public List<Accompaniment> loadOrderQueue() {
        List<Accompaniment> result = new ArrayList<>();
        for (CyteTor accompaniment : AccAppDatabase.getInstance().getCyteTorDao().getAllAsc()) {
            result.add(accompaniment.toAccompaniment());
            if (KGLog.DEBUG)
                KGLog.d(TAG, "获取已点队列:" + accompaniment.getSongName() + ", orderTime: " + accompaniment.getOrderTime());
        }
        return result;
    }

    public Accompaniment getNextAccompaniment() {
        AccompanimentInfo info = AccAppDatabase.getInstance().getCyteTorDao().getFirst();
        return info != null ? info.toAccompaniment() : null;
    }

    public boolean isOrderQueueEmpty() {
        return AccAppDatabase.getInstance().getCyteTorDao().getFirst() == null;
    }

    public static AccompanimentQueueManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AccompanimentQueueManager.class) {
                if (instance == null) {
                    instance = new AccompanimentQueueManager();
                }
            }
        }
        return instance;
    }

    /**
     * position is zero-based; getEarliest(position + 1) fetches just enough rows to reach it. A
     * position past the end changes nothing.
     */
    public void topOrderAt(int position) {
        List<CyteTor> toSingList = AccAppDatabase.getInstance().getCyteTorDao().getEarliest(position + 1);
        if (position < toSingList.size()) {
            CyteTor accompaniment = toSingList.get(position);
            if (accompaniment != null) {
                if (KGLog.DEBUG)
                    KGLog.d(TAG, "topCyteTor, deal with Dao index: " + position);
                // The row is removed by accId and inserted again with a negated time, the same
                // placement that topAccompaniment uses.
                AccAppDatabase.getInstance().getCyteTorDao().deleteById(accompaniment.getAccId());
                accompaniment.setOrderTime(-System.currentTimeMillis());
                AccAppDatabase.getInstance().getCyteTorDao().insert(accompaniment);
            }
        }
    }

    public Observable<List<Accompaniment>> observeSungQueue() {
        // Each emitted list of sung rows becomes a new Accompaniment list in the same order;
        // nothing runs until a subscriber attaches.
        return AccAppDatabase.getInstance().getAccSungDao().observeAllDesc().toObservable().map(new Function<List<AccSung>, List<Accompaniment>>() {
            @Override
            public List<Accompaniment> apply(List<AccSung> AccSungs) {
                List<Accompaniment> result = new ArrayList<>();
                for (AccSung accompaniment : AccSungs) {
                    result.add(accompaniment.toAccompaniment());
                }
                return result;
            }
        });
    }

    public Observable<List<Accompaniment>> observeOrderQueue() {
        return AccAppDatabase.getInstance().getCyteTorDao().observeAllAsc().toObservable().map(new Function<List<CyteTor>, List<Accompaniment>>() {
            @Override
            public List<Accompaniment> apply(List<CyteTor> AccSungs) {
                List<Accompaniment> result = new ArrayList<>();
                for (CyteTor accompaniment : AccSungs) {
                    result.add(accompaniment.toAccompaniment());
                    if (KGLog.DEBUG)
                        KGLog.d(TAG, "获取已点队列:" + accompaniment.getSongName() + ", orderTime: " + accompaniment.getOrderTime());
                }
                return result;
            }
        });
    }

    public void insertOrderAt(Accompaniment accompaniment, int position) {
        // The lookup works as in topOrderAt; for a position past the end nothing changes and the
        // new song is not added.
        List<CyteTor> toSingList = AccAppDatabase.getInstance().getCyteTorDao().getEarliest(position + 1);
        if (position < toSingList.size()) {
            CyteTor entry = toSingList.get(position);
            if (entry != null) {
                AccAppDatabase.getInstance().getCyteTorDao().deleteById(entry.getAccId());
                // The existing entry gets -now + 1, and the new song gets -now from a second clock
                // read that is equal or later, so the new song's stamp is always lower. At 5000
                // the entry gets -4999 and the new song -5000 or less.
                entry.setOrderTime(-System.currentTimeMillis() + 1);
                AccAppDatabase.getInstance().getCyteTorDao().insert(entry);

                CyteTor cyteTor = new CyteTor(accompaniment);
                cyteTor.setOrderTime(-System.currentTimeMillis());
                AccAppDatabase.getInstance().getCyteTorDao().insert(cyteTor);
            }
        }
    }

    @SuppressLint("CheckResult")
    public Observable<List<Accompaniment>> shuffleOrderQueue() {
        // The reshuffle runs inside map, so it happens only once the returned Observable is
        // subscribed, and again for every list the stream emits.
        return AccAppDatabase.getInstance().getCyteTorDao().observeAllAsc().toObservable().map(new Function<List<CyteTor>, List<Accompaniment>>() {
            @Override
            public List<Accompaniment> apply(List<CyteTor> items) {
                // The emitted list is shuffled in place, then every row is deleted and the list is
                // reinserted so the new order is stored.
                Collections.shuffle(items);

                AccAppDatabase.getInstance().getCyteTorDao().deleteAll();

                int i = 0;
                for (CyteTor song : items) {
                    // Stamps become now + 1, now + 2 and so on in shuffled order, so if the clock
                    // holds at 5000, three songs get 5001, 5002 and 5003. Negative stamps from
                    // earlier tops are overwritten, so topped songs lose their place.
                    song.setOrderTime(System.currentTimeMillis() + (++i));
                }

                AccAppDatabase.getInstance().getCyteTorDao().insertAll(items.toArray(new CyteTor[0]));

                List<Accompaniment> result = new ArrayList<>();

                for (CyteTor song : items) {
                    result.add(song.toAccompaniment());
                }

                // Preloading is scheduled only after the new order has been written.
                AccompanimentPreloader.getInstance().schedulePreload();
                return result;
            }
        });
    }
}
