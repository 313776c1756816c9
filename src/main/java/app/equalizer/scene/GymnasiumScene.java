/*
 * Largest of these AR rooms, with reverberation 0.9, a 40 m room and air loss 0.3. Unlike the
 * other scenes, it returns flag 1 alongside its world gains.
 */
package app.equalizer.scene;

/**
 * AR room scene: stage 20 m wide, first row 10 m away, rows 12 m apart.
 */
public class GymnasiumScene extends ArScene {

    @Override
    protected float stageWidth() {
        return 20f;
    }

    @Override
    protected float firstRow() {
        return 10f;
    }

    @Override
    protected float rowStep() {
        return 12f;
    }

    @Override
    protected float[] worldGains() {
        return new float[]{0.9f,40f,0.3f};
    }

    /** The hall's long tail needs correcting. */
    @Override
    public int getFlags() {
        return 1;
    }
}
