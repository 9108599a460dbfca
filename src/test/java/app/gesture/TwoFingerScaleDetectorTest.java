/*
 * Drives TwoFingerScaleDetector with synthetic touch events for a pinch that spreads two fingers
 * apart. It records each listener callback and each scale factor in the order they arrive. It then
 * checks the callback order and the factors against the distance between the fingers.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TwoFingerScaleDetectorTest {
    /**
     * The listener fills these in callback order; factors gets one entry per update.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Float> factors = new ArrayList<>();

    /** Fingers at (100 - d, 100 - d) and (200 + d, 200 + d); only the first when count is 1. */
    private static MotionEvent event(int action, int count, float d) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = coords[i].y = i == 0 ? 100 - d : 200 + d;
        }
        // The event time is d, so each move is later than the one before; the down time is 0 for
        // all.
        return MotionEvent.obtain(0, (long) d, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchOutwardsStartsUpdatesAndEnds() {
        TwoFingerScaleDetector detector = new TwoFingerScaleDetector(RuntimeEnvironment.getApplication(),
                new TwoFingerScaleDetector.Listener() {
                    @Override
                    public boolean onStart(TwoFingerScaleDetector detector) {
                        calls.add("start");
                        return true;
                    }

                    @Override
                    public boolean onUpdate(TwoFingerScaleDetector detector) {
                        calls.add("update");
                        factors.add(detector.getScaleFactor());
                        return true;
                    }

                    @Override
                    public void onEnd(TwoFingerScaleDetector detector) {
                        calls.add("end");
                    }
                });
        // Shifting 1 into the pointer index bits marks the second pointer, index 1, as the one
        // going down or up.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 0));
        detector.onTouchEvent(event(secondDown, 2, 0));
        // Moves at d = 30, 60 and 90 put the fingers 160, 220 and 280 apart on each axis, against
        // 100 at the second down.
        for (int d = 30; d <= 90; d += 30) {
            detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 2, d));
        }
        detector.onTouchEvent(event(secondUp, 2, 90));
        detector.onTouchEvent(event(MotionEvent.ACTION_UP, 1, 90));

        // Only the first five calls are checked, so anything after end is not tested.
        assertEquals(Arrays.asList("start", "update", "update", "update", "end"), calls.subList(0, 5));
        // the first update comes with the start, at the span the start saw
        assertEquals(1f, factors.get(0), 0f);
        // The expected value is 220/160 = 1.375: the second update compares the span at d = 60
        // with the span at d = 30, not with the span at the second down.
        assertEquals(Math.hypot(220, 220) / Math.hypot(160, 160), factors.get(1), 1e-4);
        // The third factor, from d = 60 to d = 90, is checked only to be above 1.
        assertTrue(factors.get(2) > 1f);
    }
}
