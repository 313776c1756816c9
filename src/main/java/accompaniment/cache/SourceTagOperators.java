/*
 * Supplies RxJava ObservableTransformers, usable with Observable.compose, that annotate list
 * responses as they pass. PageOperator records a page number and page size on IPage data. The
 * other six each write a fromSourceId or a formSource value onto every item of an Mv, Song or
 * Accompaniment list. Every transformer maps each Response and changes its data only when
 * isSuccess is true and the data is non-null. It returns the same Response object it received, so
 * failed responses flow through untouched. The static factories build each transformer from its
 * single value.
 */
package accompaniment.cache;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanimentList;
import com.zaltatro.ultimatetv.entity.IPage;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvList;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * @Description : 为列表结果补充分页和来源信息的转换器
 */
public class SourceTagOperators {

    public static <T extends IPage> PageOperator<T> pageOperator(int pageId) {
        // The constructor call is raw, so the return is an unchecked conversion; T is fixed only
        // by the assignment or compose call site.
        return new PageOperator(pageId);
    }

    public static <T extends MvList> MvSourceIdOperator<T> mvSourceIdOperator(String sourceId) {
        return new MvSourceIdOperator(sourceId);
    }

    public static <T extends SongList> SongSourceIdOperator<T> songSourceIdOperator(String sourceId) {
        return new SongSourceIdOperator(sourceId);
    }

    public static <T extends AccompanimentList> AccompanimentFormSourceOperator<T> accompanimentFormSourceOperator(String formSource) {
        return new AccompanimentFormSourceOperator(formSource);
    }

    public static <T extends MvList> MvFormSourceOperator<T> mvFormSourceOperator(String formSource) {
        return new MvFormSourceOperator(formSource);
    }

    public static <T extends SongList> SongFormSourceOperator<T> songFormSourceOperator(String formSource) {
        return new SongFormSourceOperator(formSource);
    }

    public static <T extends AccompanimentList> AccompanimentSourceIdOperator<T> accompanimentSourceIdOperator(String sourceId) {
        return new AccompanimentSourceIdOperator(sourceId);
    }

    public static class PageOperator<T extends IPage> implements ObservableTransformer<Response<T>, Response<T>> {
        /**
         * page is public and read on every emission, so changing it after the operator is composed
         * affects the responses mapped afterwards.
         */
        public int page;

        public PageOperator(int page) {
            this.page = page;
        }

        @Override
        public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
            return upstream.map((Response<T> fb) -> {
                return applyPage(fb);
            });
        }

        private Response<T> applyPage(Response<T> fb) {
            if (fb.isSuccess() && fb.getData() != null) {
                IPage data = fb.getData();
                data.setPage(page);
                // pagesize becomes whatever getListSize() reports for this same data, so it
                // describes the received list rather than any value passed to the operator.
                data.setPagesize(data.getListSize());
            }
            return fb;
        }
    }

    public static class MvSourceIdOperator<T extends MvList> implements ObservableTransformer<Response<T>, Response<T>> {
        public String sourceId;

        public MvSourceIdOperator(String sourceId) {
            this.sourceId = sourceId;
        }

        @Override
        public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
            return upstream.map((Response<T> fb) -> {
                return applySourceId(fb);
            });
        }

        private Response<T> applySourceId(Response<T> fb) {
            if (fb.isSuccess() && fb.getData() != null) {
                MvList wrapper = fb.getData();
                // A null list leaves the response as it is, and an empty one runs the loop zero
                // times. A null element would throw a NullPointerException inside map, which the
                // stream delivers as onError.
                if (wrapper != null && wrapper.getList() != null) {
                    int count = wrapper.getList().size();
                    for (int i = 0; i < count; i++) {
                        Mv content = wrapper.getList().get(i);
                        // Every item is overwritten, including any that already carried a
                        // fromSourceId.
                        content.setFromSourceId(sourceId);
                    }
                }
            }
            return fb;
        }
    }

    public static class SongSourceIdOperator<T extends SongList> implements ObservableTransformer<Response<T>, Response<T>> {
        public String sourceId;

        public SongSourceIdOperator(String sourceId) {
            this.sourceId = sourceId;
        }

        @Override
        public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
            return upstream.map((Response<T> fb) -> {
                return applySourceId(fb);
            });
        }

        private Response<T> applySourceId(Response<T> fb) {
            if (fb.isSuccess() && fb.getData() != null) {
                SongList wrapper = fb.getData();
                if (wrapper != null && wrapper.getList() != null) {
                    int count = wrapper.getList().size();
                    for (int i = 0; i < count; i++) {
                        Song content = wrapper.getList().get(i);
                        // Only fromSourceId is set, a field SongFormSourceOperator leaves alone,
                        // so composing both operators fills the two fields independently and in
                        // either order.
                        content.setFromSourceId(sourceId);
                    }
                }
            }
            return fb;
        }
    }

    public static class AccompanimentSourceIdOperator<T extends AccompanimentList>
            implements ObservableTransformer<Response<T>, Response<T>> {
        public String sourceId;

        public AccompanimentSourceIdOperator(String sourceId) {
            this.sourceId = sourceId;
        }

        @Override
        public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
            return upstream.map((Response<T> fb) -> {
                return applySourceId(fb);
            });
        }

        private Response<T> applySourceId(Response<T> fb) {
            if (fb.isSuccess() && fb.getData() != null) {
                AccompanimentList wrapper = fb.getData();
                if (wrapper != null && wrapper.getList() != null) {
                    // count is taken once while getList() is called again on each pass, so the
                    // loop relies on the same list, at that size, being returned throughout.
                    int count = wrapper.getList().size();
                    for (int i = 0; i < count; i++) {
                        Accompaniment content = wrapper.getList().get(i);
                        // The value is written exactly as given to the factory, null included.
                        content.setFromSourceId(sourceId);
                    }
                }
            }
            return fb;
        }
    }

    public static class SongFormSourceOperator<T extends SongList> implements ObservableTransformer<Response<T>, Response<T>> {
        public String formSource;

        public SongFormSourceOperator(String formSource) {
            this.formSource = formSource;
        }

        @Override
        public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
            return upstream.map((Response<T> fb) -> {
                return applyFormSource(fb);
            });
        }

        private Response<T> applyFormSource(Response<T> fb) {
            // Responses that are not successful keep their data exactly as received, so any items
            // they hold get no formSource.
            if (fb.isSuccess() && fb.getData() != null) {
                SongList wrapper = fb.getData();
                if (wrapper != null && wrapper.getList() != null) {
                    int count = wrapper.getList().size();
                    for (int i = 0; i < count; i++) {
                        Song content = wrapper.getList().get(i);
                        // Writes formSource, a separate field from fromSourceId, to the value this
                        // operator holds when the response is mapped.
                        content.setFormSource(formSource);
                    }
                }
            }
            return fb;
        }
    }

    public static class MvFormSourceOperator<T extends MvList> implements ObservableTransformer<Response<T>, Response<T>> {
        public String formSource;

        public MvFormSourceOperator(String formSource) {
            this.formSource = formSource;
        }

        @Override
        public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
            return upstream.map((Response<T> fb) -> {
                return applyFormSource(fb);
            });
        }

        private Response<T> applyFormSource(Response<T> fb) {
            if (fb.isSuccess() && fb.getData() != null) {
                MvList wrapper = fb.getData();
                if (wrapper != null && wrapper.getList() != null) {
                    int count = wrapper.getList().size();
                    for (int i = 0; i < count; i++) {
                        Mv content = wrapper.getList().get(i);
                        // Every Mv in the list receives the same formSource reference.
                        content.setFormSource(formSource);
                    }
                }
            }
            return fb;
        }
    }

    public static class AccompanimentFormSourceOperator<T extends AccompanimentList>
            implements ObservableTransformer<Response<T>, Response<T>> {
        public String formSource;

        public AccompanimentFormSourceOperator(String formSource) {
            this.formSource = formSource;
        }

        @Override
        public ObservableSource<Response<T>> apply(Observable<Response<T>> upstream) {
            return upstream.map((Response<T> fb) -> {
                return applyFormSource(fb);
            });
        }

        private Response<T> applyFormSource(Response<T> fb) {
            if (fb.isSuccess() && fb.getData() != null) {
                AccompanimentList wrapper = fb.getData();
                if (wrapper != null && wrapper.getList() != null) {
                    int count = wrapper.getList().size();
                    for (int i = 0; i < count; i++) {
                        Accompaniment content = wrapper.getList().get(i);
                        content.setFormSource(formSource);
                    }
                }
            }
            // The received Response is returned itself, so anything else holding it also sees the
            // stamped items.
            return fb;
        }
    }

}
