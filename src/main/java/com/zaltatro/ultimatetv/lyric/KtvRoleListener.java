/*
 * A pair of callbacks for duet roles; @Keep stops code shrinking from renaming or removing them.
 */
package com.zaltatro.ultimatetv.lyric;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Roles of a duet lyric: all of them once loaded, then the ones singing as the song goes on.
 */
@Keep
public interface KtvRoleListener {

    void onRolesInited(List<Role> roles);

    void onRolesChanged(List<Role> roles);
}
