/*
 * Mid-sized AR room with reverberation 0.6, a 30 m room and air loss 0.2, which ArScene scales by
 * seat row; flags stay at the default 0.
 */
package app.equalizer.scene;

/**
 * AR room scene: stage 16 m wide, first row 8 m away, rows 10 m apart.
 */
public class ConcertScene extends ArScene {

    @Override
    protected float stageWidth() {
        return 16f;
    }

    @Override
    protected float firstRow() {
        return 8f;
    }

    @Override
    protected float rowStep() {
        return 10f;
    }

    @Override
    protected float[] worldGains() {
        return new float[]{0.6f,30f,0.2f};
    }
}
