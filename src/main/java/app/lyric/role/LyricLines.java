/*
 * Wraps a LyricSegment in two lists that are never null, one of roles and one of timed spans, and
 * answers which roles are singing at a playback position. The constructor falls back to empty
 * lists, so getRolesAt can loop without null checks even when the segment or its parts are
 * missing.
 */
package app.lyric.role;

import com.zaltatro.ultimatetv.entity.LyricSegment;
import com.zaltatro.ultimatetv.lyric.Role;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Who sings when in a duet: the song's roles and the sung spans assigned to them.
 */
public class LyricLines {
    public final List<Role> roles;
    public final List<LyricSegment.Segment> segments;

    public LyricLines(LyricSegment segment) {
        this.roles = segment != null && segment.getRoles() != null ? segment.getRoles() : Collections.<Role>emptyList();
        this.segments = segment != null && segment.getSegments() != null ? segment.getSegments()
                : Collections.<LyricSegment.Segment>emptyList();
    }

    public List<Role> getRoles() {
        return roles;
    }

    /**
     * The roles singing at positionMs, in the song's role order; null between spans.
     */
    public List<Role> getRolesAt(long positionMs) {
        for (LyricSegment.Segment segment : segments) {
            // Spans are half-open: a span from 1000 to 2000 ms covers 1000 but not 2000. The first
            // matching span in list order wins, so on a shared boundary the later span answers.
            if (segment.getStartTime() <= positionMs && positionMs < segment.getEndTime()) {
                List<Role> singing = new ArrayList<>();
                // Walking roles rather than the span's keys keeps the song's role order and drops
                // keys that name no role; an empty list means a span with no known singer, unlike
                // null.
                for (Role role : roles) {
                    if (segment.getRoleKeys() != null && segment.getRoleKeys().contains(role.getKey())) {
                        singing.add(role);
                    }
                }
                return singing;
            }
        }
        return null;
    }
}
