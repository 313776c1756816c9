package app.anim.particle;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FallingParticleTest {

    @Test
    public void aRestartedParticleFallsFromItsNewPlace() {
        FallingParticle particle = new FallingParticle(0, 0, 0, 0, 1, false);

        particle.restart(10, 50, 20, 300, 1, 0);
        // drift is (1 + r) * 300 / 3 - 50 and fall is -20 * (0.3 r + 0.5), for r in [0, 1)
        assertTrue(particle.drift >= 50 && particle.drift <= 150);
        assertTrue(particle.fall >= -16 && particle.fall <= -10);
    }
}
