package app.gesture;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns MotionEvent streams into scale gestures reported through Listener.onStart, onUpdate and
 * onEnd, and exposes focus, span and scale factor through getters during those callbacks.
 * onTouchEvent computes a focal point and a span, then starts, updates or ends the gesture by
 * comparing the span against slop thresholds. The focal point is the mean of the active pointers,
 * or a fixed anchor in anchored mode. The span is the diagonal of twice the mean deviation, or
 * only the vertical part when anchored. Anchored one-finger scaling begins after a double tap or
 * while the stylus primary button is held. Events must arrive in order, because mode, anchor and
 * previous spans carry across calls.
 */
public class TwoFingerScaleDetector {
   /**
    * Damps anchored scaling. A span change from 100 to 120 gives |1 - 1.2| * 0.5 = 0.1, so the
    * factor is 1.1 or 0.9.
    */
   private static final float SCALE_FACTOR = 0.5f;
   /**
    * Doubling the touch slop gives the hysteresis before a gesture starts, and the minimum span
    * that anchored mode needs.
    */
   private static final int STYLUS_SLOP_FACTOR = 2;
   /**
    * isInAnchorMode treats any mode other than NOT_ANCHORED as anchored.
    */
   private static final int NOT_ANCHORED = 0;
   private static final int ANCHORED_BY_DOUBLE_TAP = 1;
   private static final int ANCHORED_BY_STYLUS_BUTTON = 2;
   private final Context context;
   private final Listener listener;
   private float focusX;
   private float focusY;
   private boolean inProgress;
   private int minSpan;
   private int spanSlop;
   private float currentSpan;
   private float previousSpan;
   private float initialSpan;
   private long currentTime;
   private long previousTime;
   private float anchorX;
   private float anchorY;
   /**
    * Set on every anchored event, this flips which direction of span change counts as zooming in
    * within getScaleFactor.
    */
   private boolean aboveAnchor;
   private int mode = NOT_ANCHORED;
   private boolean doubleTapEnabled;
   private boolean stylusScaleEnabled;
   private GestureDetector gestureDetector;
   private final Handler handler;
   private float spanX;
   private float spanY;
   private float previousSpanX;
   private float previousSpanY;

   public interface Listener {

      boolean onStart(TwoFingerScaleDetector detector);

      boolean onUpdate(TwoFingerScaleDetector detector);

      void onEnd(TwoFingerScaleDetector detector);
   }

   public TwoFingerScaleDetector(Context context, Listener listener) {
      this(context, listener, null);
   }

   public TwoFingerScaleDetector(Context context, Listener listener, Handler handler) {
      this.context = context;
      this.listener = listener;
      this.spanSlop = ViewConfiguration.get(context).getScaledTouchSlop() * STYLUS_SLOP_FACTOR;
      // With zero, any non-negative span meets the non-anchored requirement, so only the slop test
      // gates starting.
      this.minSpan = 0;
      this.handler = handler;
      final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
      if (targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
         setDoubleTapEnabled(true);
      }
      if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
         setStylusScaleEnabled(true);
      }
   }

   public boolean onTouchEvent(MotionEvent event) {
      currentTime = event.getEventTime();
      final int action = event.getActionMasked();
      if (doubleTapEnabled) {
         // The gesture detector runs first, so a double tap seen on this ACTION_DOWN sets the
         // anchored mode before the code below reads it.
         gestureDetector.onTouchEvent(event);
      }
      final int count = event.getPointerCount();

      boolean isStylusButtonDown =
              (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
      // Releasing the stylus button while anchored by it ends the stream, just as ACTION_UP or
      // ACTION_CANCEL does.
      final boolean anchoredScaleCancelled =
              mode == ANCHORED_BY_STYLUS_BUTTON && !isStylusButtonDown;
      final boolean streamComplete = action == MotionEvent.ACTION_UP
              || action == MotionEvent.ACTION_CANCEL
              || anchoredScaleCancelled;

      if (action == MotionEvent.ACTION_DOWN || streamComplete) {

         if (inProgress) {
            listener.onEnd(this);
            inProgress = false;
            initialSpan = 0;
            mode = NOT_ANCHORED;
         } else if (isInAnchorMode() && streamComplete) {
            inProgress = false;
            initialSpan = 0;
            mode = NOT_ANCHORED;
         }

         if (streamComplete) {
            return true;
         }
      }
      if (!inProgress
              && stylusScaleEnabled
              && !isInAnchorMode()
              && !streamComplete
              && isStylusButtonDown) {

         // The stylus anchor is the current pointer position. initialSpan is reset so the slop is
         // measured from zero.
         anchorX = event.getX();
         anchorY = event.getY();
         mode = ANCHORED_BY_STYLUS_BUTTON;
         initialSpan = 0;
      }

      final boolean configChange = action == MotionEvent.ACTION_DOWN
              || action == MotionEvent.ACTION_POINTER_UP
              || action == MotionEvent.ACTION_POINTER_DOWN
              || anchoredScaleCancelled;

      final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
      // A lifting pointer is left out of the focus and deviation sums, and div drops by one. For
      // example, with pointers at x=0, 100 and 200 and the last one lifting, focus is 50.
      final int skipIndex = pointerUp ? event.getActionIndex() : -1;

      // Determine focal point
      float sumX = 0, sumY = 0;
      final int div = pointerUp ? count - 1 : count;
      final float focusX;
      final float focusY;
      if (isInAnchorMode()) {
         // In anchored mode the focus is the anchor point itself.
         focusX = anchorX;
         focusY = anchorY;
         // Screen y grows downward, so a smaller y means the finger is above the anchor.
         if (event.getY() < focusY) {
            aboveAnchor = true;
         } else {
            aboveAnchor = false;
         }
      } else {
         for (int i = 0; i < count; i++) {
            // Skip changing finger. Their coordinate is not included in the focus point.
            if (skipIndex == i) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
         }
         // Two fingers at (0,0) and (100,0) give focus (50,0), deviations 50 and 0, spanX 100 and
         // spanY 0, so span is 100.
         focusX = sumX / div;
         focusY = sumY / div;
      }

      // Determine average deviation from focal point

      float devSumX = 0, devSumY = 0;
      for (int i = 0; i < count; i++) {
         // Skip changing finger. Their deviation is not included in the dev sums.
         if (skipIndex == i) continue;
         devSumX += Math.abs(event.getX(i) - focusX);
         devSumY += Math.abs(event.getY(i) - focusY);
      }
      final float devX = devSumX / div;
      final float devY = devSumY / div;

      final float spanX = devX * 2;
      final float spanY = devY * 2;

      final float span;
      if (isInAnchorMode()) {
         // Anchored spans use only vertical distance. A finger 30 px below the anchor gives devY
         // 30 and a span of 60.
         span = spanY;
      } else {
         span = (float) Math.hypot(spanX, spanY);
      }
      // Dispatch begin/end events as needed.
      // If the configuration changes, notify the app to reset its current state by beginning
      // a fresh scale event stream.
      final boolean spanChanged = span < minSpan || configChange;

      final boolean wasInProgress = inProgress;
      this.focusX = focusX;
      this.focusY = focusY;
      // A pointer change ends a running non-anchored gesture, so the listener restarts from the
      // new pointer set instead of seeing a jump.
      if (!isInAnchorMode() && inProgress && spanChanged) {
         listener.onEnd(this);
         inProgress = false;
         initialSpan = span;
      }
      // All current and previous spans are reset to the new span, so the next scale factor starts
      // at 1.
      if (configChange) {
         this.spanX = spanX;
         this.previousSpanX = spanX;
         this.spanY = spanY;
         this.previousSpanY = spanY;
         this.currentSpan = span;
         this.previousSpan = span;
         this.initialSpan = span;
      }

      final int requiredSpan;
      if (isInAnchorMode()) {
         requiredSpan = spanSlop;
      } else {
         requiredSpan = minSpan;
      }

      // A gesture ended by a configuration change restarts at once through wasInProgress.
      // Otherwise the span must move more than spanSlop from initialSpan: with a slop of 16 and an
      // initial span of 100, it starts at a span above 116.
      if (!inProgress
              && span >= requiredSpan
              && (wasInProgress || Math.abs(span - initialSpan) > spanSlop)) {
         this.spanX = spanX;
         this.previousSpanX = spanX;
         this.spanY = spanY;
         this.previousSpanY = spanY;
         this.currentSpan = span;
         this.previousSpan = span;
         this.previousTime = currentTime;
         // If onStart returns false, the gesture stays idle and is retried on later events.
         inProgress = listener.onStart(this);
      }

      // Handle motion; focal point and span/scale factor are changing.
      if (action == MotionEvent.ACTION_MOVE) {
         this.spanX = spanX;
         this.spanY = spanY;
         this.currentSpan = span;

         boolean updatePrev = true;

         if (inProgress) {
            updatePrev = listener.onUpdate(this);
         }

         // When onUpdate returns false, the previous values are kept, so later scale factors build
         // up from the last accepted event.
         if (updatePrev) {
            this.previousSpanX = spanX;
            this.previousSpanY = spanY;
            this.previousSpan = span;
            this.previousTime = currentTime;
         }
      }
      return true;
   }

   public void setDoubleTapEnabled(boolean enabled) {
      doubleTapEnabled = enabled;
      // The detector is created once, on the first enable. Disabling only stops events from being
      // passed to it.
      if (enabled && gestureDetector == null) {
         GestureDetector.SimpleOnGestureListener gestureListener =
                 new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent event) {
                       anchorX = event.getX();
                       anchorY = event.getY();
                       mode = ANCHORED_BY_DOUBLE_TAP;
                       return true;
                    }
                 };
         gestureDetector = new GestureDetector(context, gestureListener, handler);
      }
   }

   private boolean isInAnchorMode() {
      return mode != NOT_ANCHORED;
   }

   public float getScaleFactor() {
      if (isInAnchorMode()) {

         // In either half, moving the finger downward scales up. Above the anchor the span
         // shrinks, and below it the span grows.
         final boolean scaleUp =
                 (aboveAnchor && currentSpan < previousSpan)
                         || (!aboveAnchor && currentSpan > previousSpan);

         final float spanDiff =
                 (Math.abs(1 - (currentSpan / previousSpan)) * SCALE_FACTOR);

         // Returns 1 while the previous span is within slop, so a finger near the anchor causes no
         // scaling.
         return previousSpan <= spanSlop ? 1
                 : scaleUp ? (1 + spanDiff) : (1 - spanDiff);
      }
      // This is the plain ratio: a span of 100 moving to 150 gives 1.5. With no previous span it
      // returns 1.
      return previousSpan > 0 ? currentSpan / previousSpan : 1;
   }

   public float getCurrentSpan() {
      return currentSpan;
   }

   public float getFocusX() {
      return focusX;
   }

   public float getFocusY() {
      return focusY;
   }

   public long getTimeDelta() {
      // Time elapsed since the start or the last accepted update, because previousTime only
      // advances at those points.
      return currentTime - previousTime;
   }

   public void setStylusScaleEnabled(boolean isStylusScaleEnabled) {
      this.stylusScaleEnabled = isStylusScaleEnabled;
   }

}
