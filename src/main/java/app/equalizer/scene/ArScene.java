/*
 * Places three virtual speakers relative to a chosen seat and scales the air-loss gain by the
 * seat's row. Subclasses supply only the three distances and the gain array, and getFlags defaults
 * to 0.
 */
package app.equalizer.scene;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

/**
 * An AR room: a stage with a left and right main speaker and a centre fill, heard from one of
 * nine seats (position 0..8, three rows of three, row 0 nearest the stage, column 1 in the
 * middle). Subclasses give the room size and its world gains.
 */
public abstract class ArScene {

    /** Stage width in metres. */
    protected abstract float stageWidth();

    /** Distance from the stage to the first row, and between rows, in metres. */
    protected abstract float firstRow();

    protected abstract float rowStep();

    /** World gains: reverberation, room size in metres and air loss. */
    protected abstract float[] worldGains();

    public int getFlags() {
        return 0;
    }

    private static int seat(int position) {
        // Any position outside 0..8 falls back to seat 4, the middle of the middle row.
        return position < 0 || position > 8 ? 4 : position;
    }

    /** The speakers as heard from the seat: x to the right, y towards the stage, z up. */
    public ViperAREffect.SpeakerObject[] getSpeakerObjects(int position) {
        int seat = seat(position);
        // Columns 0, 1 and 2 sit at -1, 0 and +1 thirds of the stage width. For ConcertScene seat
        // 5 (row 1, column 2), seatX = 16 / 3 ≈ 5.33 and distance = 8 + 10 = 18, so the left
        // speaker ends up at x = -8 - 5.33 ≈ -13.33.
        float seatX = (seat % 3 - 1) * stageWidth() / 3;
        float distance = firstRow() + (seat / 3) * rowStep();
        float[] stageX = {-stageWidth() / 2, 0, stageWidth() / 2};
        ViperAREffect.SpeakerObject[] objects = new ViperAREffect.SpeakerObject[stageX.length];
        for (int i = 0; i < stageX.length; i++) {
            ViperAREffect.SpeakerObject o = new ViperAREffect.SpeakerObject();
            o.x = stageX[i] - seatX;
            o.y = distance;
            o.z = 2.0f;
            // The middle speaker gets type 1 at volume 0.7, the two side speakers get type 0 at
            // full volume, and all three sit 2 m up.
            o.type = i == 1 ? 1 : 0;
            o.volume = i == 1 ? 0.7f : 1.0f;
            objects[i] = o;
        }
        return objects;
    }

    /** The world gains, the air loss growing with the seat's row. */
    public float[] getSceneGains(int position) {
        // The array is cloned so the change to the air loss never alters the array the subclass
        // returned.
        float[] gains = worldGains().clone();
        // Integer division makes the factor 1, 2 or 3 by row. For OperaHouseScene seat 7 (row 2),
        // the loss becomes 0.1 * 3 = 0.3.
        gains[2] = gains[2] * (1 + seat(position) / 3);
        return gains;
    }
}
