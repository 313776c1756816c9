/*
 * Smallest of these AR rooms, with reverberation 0.8, a 20 m room and air loss 0.1, which ArScene
 * multiplies by the seat row plus one.
 */
package app.equalizer.scene;

/**
 * AR room scene: stage 10 m wide, first row 5 m away, rows 6 m apart.
 */
public class OperaHouseScene extends ArScene {

    @Override
    protected float stageWidth() {
        return 10f;
    }

    @Override
    protected float firstRow() {
        return 5f;
    }

    @Override
    protected float rowStep() {
        return 6f;
    }

    @Override
    protected float[] worldGains() {
        return new float[]{0.8f,20f,0.1f};
    }
}
