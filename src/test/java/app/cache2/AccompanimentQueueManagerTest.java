/*
 * Robolectric tests of the singleton AccompanimentQueueManager: both queues are cleared before
 * each test, the order queue is checked for insertion order and for topping, and the sung queue
 * for its size cap and newest-first order. The short sleeps put each add in a distinct
 * millisecond, since the expected orders depend on when each entry was added.
 */
package app.cache2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The KTV order and sung queues kept in the accompaniment database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccompanimentQueueManagerTest {
    /**
     * A shared singleton, so setUp must clear both queues to keep the tests independent.
     */
    private final AccompanimentQueueManager queue = AccompanimentQueueManager.getInstance();

    @Before
    public void setUp() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        queue.clearOrderQueue();
        queue.clearSungQueue();
    }

    /**
     * Builds a minimal accompaniment with only its id and song name set.
     */
    private static Accompaniment acc(String id) {
        Accompaniment acc = new Accompaniment();
        acc.setAccId(id);
        acc.setSongName("song " + id);
        return acc;
    }

    /**
     * Joins ids with spaces and trims the trailing one, e.g. k1 and k2 give "k1 k2".
     */
    private static String ids(List<Accompaniment> list) {
        StringBuilder sb = new StringBuilder();
        for (Accompaniment acc : list) {
            sb.append(acc.getAccId()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void orderedSongsQueueUpAndToppingMovesOneFirst() throws Exception {
        queue.addToOrderQueue(acc("k1"));
        Thread.sleep(2);
        queue.addToOrderQueue(acc("k2"));
        Thread.sleep(2);
        queue.addToOrderQueue(acc("k3"));

        assertEquals("k1 k2 k3", ids(queue.loadOrderQueue()));
        // Topping a queued id returns 0 and moves it to the front, so the observed queue reads k3
        // k1 k2.
        assertEquals(0, queue.topAccompaniment(acc("k3")));
        assertEquals("k3 k1 k2", ids(queue.observeOrderQueue().blockingFirst()));
        // an accompaniment that is not queued is not added by topping it
        assertEquals(1, queue.topAccompaniment(acc("k9")));
        // The size is still 3, showing the failed top inserted nothing.
        assertEquals(3, queue.getOrderQueueSize());
    }

    @Test
    public void sungQueueKeepsTheNewestHundred() throws Exception {
        // Runs MAX_QUEUE_SIZE + 1 times, s0 to s100, one add more than the cap.
        for (int i = 0; i <= AccompanimentQueueManager.MAX_QUEUE_SIZE; i++) {
            queue.addToSungQueue(acc("s" + i));
            Thread.sleep(1);
        }

        // The one entry over the cap is dropped: newest first puts s100 at the head, and s0, the
        // oldest, is gone, so s1 is last.
        assertEquals(AccompanimentQueueManager.MAX_QUEUE_SIZE, queue.getSungQueueSize());
        List<Accompaniment> sung = queue.observeSungQueue().blockingFirst();
        assertEquals("s100", sung.get(0).getAccId());
        assertEquals("s1", sung.get(sung.size() - 1).getAccId());
    }
}
