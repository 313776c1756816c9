/*
 * Plain bean holding one list of MVs; the setter stores the given list and the getter returns that
 * same list.
 */
package tv.fun.orangemusic.kugouhome.entity;

import com.zaltatro.ultimatetv.entity.Mv;

import java.util.List;

/**
 * One group of MVs of an MV floor.
 */
public class HomeMvList {
    private List<Mv> mvs;

    public List<Mv> getMvs() {
        return mvs;
    }

    public void setMvs(List<Mv> mvs) {
        this.mvs = mvs;
    }
}
