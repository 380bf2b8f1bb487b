package app.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kotlin.Pair;

/** The video editor's export sizes: the quality sets the short side, the ratio the long one (even). */
public class OutputSizeCalculatorTest {

    @Test
    public void qualitySetsTheShortSideAndTheRatioTheLongOne() {
        assertEquals(new Pair<>(854, 480), OutputSizeCalculator.computeOutputSize(16f / 9f, 0));
        assertEquals(new Pair<>(720, 1280), OutputSizeCalculator.computeOutputSize(9f / 16f, 1));
        assertEquals(new Pair<>(1080, 1080), OutputSizeCalculator.computeOutputSize(1f, 2));
        // Any other quality is 720p.
        assertEquals(new Pair<>(960, 720), OutputSizeCalculator.computeOutputSize(4f / 3f, 7));
    }
}
