package tv.fun.orangemusic.kugoucommon.play;

import com.zaltatro.ultimatetv.entity.Mv;

/**
 * Plays Mv objects; T is only the type passed to onMvFirstFrameRender, separate from Mv.
 */
public interface MvPlayListener<T> extends PlayListener<Mv> {

    void onMvFirstFrameRender(T entity);

}
