/*
 * Turns motion events on one axis into fling requests for a FlingScroller. Whenever the source,
 * device or axis changes, it reloads the minimum and maximum fling speeds into flingLimits, using
 * FlingVelocityCompat on API 34 and later and ViewConfiguration or framework dimension resources
 * before that. Every event goes to a reused VelocityTracker, and below API 34 events from one
 * particular source also feed a hand-computed velocity stored per tracker in
 * VelocityTrackerRegistry. The axis velocity is scaled by the scroller, checked against the
 * minimum, clamped to the maximum and applied, and the applied value is kept so a later change of
 * direction can be detected.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.Map;
import java.util.Objects;

public final class FlingVelocityTracker {
  public int lastAxis;
  public int lastSource;
  public int lastDeviceId;
  /**
   * Index 0 holds the minimum fling speed and index 1 the maximum; a minimum of Integer.MAX_VALUE
   * means this device and axis cannot fling at all.
   */
  public final int[] flingLimits;
  public VelocityTracker velocityTracker;
  public final Context context;
  public final FlingScroller scroller;
  /**
   * The last velocity the scroller accepted, or 0 if applyFling refused it; only its sign is used,
   * to spot direction reversals.
   */
  public float flingVelocity;

  public FlingVelocityTracker(Context context, FlingScroller scroller) {
    // Starting at -1 makes the first event always count as a change, so the limits are loaded
    // before they are first read.
    lastAxis = -1;
    lastSource = -1;
    lastDeviceId = -1;
    flingLimits =new int[] {Integer.MAX_VALUE, 0};
    this.context = context;
    this.scroller = scroller;
  }

  public final void updateVelocity(MotionEvent ev, int axis) {
    float v;
    int source = ev.getSource();
    int deviceId = ev.getDeviceId();
    boolean changed = lastSource != source || lastDeviceId != deviceId || lastAxis != axis;

    Context context = this.context;
    int[] limits = flingLimits;
    if (changed) {
      int minVel;
      ViewConfiguration vc = ViewConfiguration.get(context);
      int doc = ev.getDeviceId();
      int touchInputType = ev.getSource();
      if (Build.VERSION.SDK_INT >= 34) {
        minVel = FlingVelocityCompat.getMinFlingVelocity(vc, doc, axis, touchInputType);
      } else {
        // Below API 34, a device that is missing or lacks this axis for this source gets a minimum
        // of Integer.MAX_VALUE, which later drops the tracker and skips flinging.
        InputDevice device = InputDevice.getDevice(doc);
        boolean hasAxis =
            device != null && device.getMotionRange(axis, touchInputType) != null;
        if (hasAxis) {
          int configResId;
          Resources res = context.getResources();
          // Only this one source and axis pair looks up a framework dimension; every other pair
          // keeps -1 and uses ViewConfiguration's scaled minimum.
          if (touchInputType == 4194304 && axis == 26) {
            configResId = res.getIdentifier("config_viewMinRotaryEncoderFlingVelocity", "dimen", "android");
          } else {
            configResId = -1;
          }
          Objects.requireNonNull(vc);
          // -1 means no special resource applies; 0 means getIdentifier found none, which disables
          // flinging, as does a negative dimension size.
          if (configResId == -1) {
            minVel = vc.getScaledMinimumFlingVelocity();
          } else if (configResId != 0) {
            minVel = res.getDimensionPixelSize(configResId);
            if (minVel < 0) {
              minVel = Integer.MAX_VALUE;
            } }
          else {
            minVel = Integer.MAX_VALUE;
          } }
        else {
          minVel = Integer.MAX_VALUE;
        } }
      limits[0] = minVel;
      int maxVel;
      ViewConfiguration maxVc = ViewConfiguration.get(context);
      int maxDeviceId = ev.getDeviceId();
      int maxSource = ev.getSource();
      if (Build.VERSION.SDK_INT >= 34) {
        maxVel = FlingVelocityCompat.getMaxFlingVelocity(maxVc, maxDeviceId, axis, maxSource);
      } else {
        // Mirrors the minimum lookup, but each failure case stores Integer.MIN_VALUE as the
        // maximum.
        InputDevice maxDevice = InputDevice.getDevice(maxDeviceId);
        boolean maxHasAxis =
            maxDevice != null && maxDevice.getMotionRange(axis, maxSource) != null;
        if (maxHasAxis) {
          int maxConfigResId;
          Resources maxRes = context.getResources();
          if (maxSource == 4194304 && axis == 26) {
            maxConfigResId =
                maxRes.getIdentifier("config_viewMaxRotaryEncoderFlingVelocity", "dimen", "android");
          } else {
            maxConfigResId = -1;
          }
          Objects.requireNonNull(maxVc);
          if (maxConfigResId == -1) {
            maxVel =maxVc.getScaledMaximumFlingVelocity();
          } else if (maxConfigResId != 0) {
            maxVel = maxRes.getDimensionPixelSize(maxConfigResId);
            if (maxVel < 0) {
              maxVel = Integer.MIN_VALUE;
            } } else {
            maxVel = Integer.MIN_VALUE;
          } }
        else {
          maxVel = Integer.MIN_VALUE;
        } }
      limits[1] = maxVel;
      lastSource = source;
      lastDeviceId = deviceId;
      lastAxis = axis;
      // Forced to true so the scroller is reset below whenever the limits were reloaded.
      changed = true;
    } else {
      changed = false;
    }
    int minFlingVelocity = limits[0];

    VelocityTracker vTracker = velocityTracker;
    // When flinging is disabled, the tracker is recycled and cleared, so a fresh one is obtained
    // once a capable device or axis appears.
    if (minFlingVelocity == Integer.MAX_VALUE) {
      if (vTracker != null) {
        vTracker.recycle();
        velocityTracker = null;
      }
      return;
    }
    if (vTracker == null) {
      vTracker = VelocityTracker.obtain();
      velocityTracker = vTracker;
    }
    Map map = VelocityTrackerRegistry.trackers;
    vTracker.addMovement(ev);
    // Below API 34, events from this source also get a manual history: up to 20 samples of axis 26
    // values and event times, kept per tracker.
    if (Build.VERSION.SDK_INT < 34 &&
        ev.getSource() == 4194304) {
      Map rotaryTrackers = VelocityTrackerRegistry.trackers;
      AxisVelocityState s;
      if (rotaryTrackers.containsKey(vTracker)) {
        s = (AxisVelocityState) rotaryTrackers.get(vTracker);
      } else {
        AxisVelocityState newS = new AxisVelocityState();
        rotaryTrackers.put(vTracker, newS);
        s = newS;
      }
      long[] timestamps = s.timestamps;
      long currentT = ev.getEventTime();
      int currentCount = s.count;
      int invalidSample = 0;
      if (currentCount != 0) {
        long lastT = timestamps[s.index];
        // A gap of more than 40 ms since the newest sample discards the history, so a pause starts
        // a new estimate.
        if (currentT - lastT > 40) {
          s.count = invalidSample;
          s.velocity = 0.0f;
          currentCount = 0;
        }
      }
      // Ring buffer of 20 slots: the index advances before the write (19 wraps to 0), and count
      // stops growing at 20.
      s.index = (s.index + 1) % 20;
      int i = s.index;
      if (currentCount != 20) {
        int newCount = currentCount + 1;
        s.count = newCount;
      }
      s.values[i] = ev.getAxisValue(26);
      timestamps[s.index] = currentT;
    }

    int units = 1000;
    // Units of 1000 give per-second velocities; the manual estimate below is computed per
    // millisecond and multiplied by 1000 to match.
    vTracker.computeCurrentVelocity(units, Float.MAX_VALUE);
    AxisVelocityState axisVelocityState = (AxisVelocityState) VelocityTrackerRegistry.trackers.get(vTracker);
    float smoothedVelocity = 0.0F;
    if (axisVelocityState != null) {
      float[] values = axisVelocityState.values;
      long[] times = axisVelocityState.timestamps;
      int count = axisVelocityState.count;
      if (count >= 2) {
        int index = axisVelocityState.index;
        // Points at the oldest sample still counted; for example, index 5 with count 4 gives (5 +
        // 20 - 3) % 20 = 2, covering slots 2 to 5.
        int startIndex = (index + 20 - (count - 1)) % 20;
        long newestTime = times[index];
        // Drop samples older than 100 ms relative to the newest one.
        while (newestTime - times[startIndex] > 100L) {
          count--;
          axisVelocityState.count = count;
          startIndex = (startIndex + 1) % 20;
        }
        if (count >= 2) {
          // With two samples the velocity is the newer value over the time gap; for example, 12
          // over 8 ms gives 1.5 per ms, or 1500 after scaling.
          if (count == 2) {
            int k = (startIndex + 1) % 20;
            long dt = times[k] - times[startIndex];
            if (dt != 0L) {
              smoothedVelocity = values[k] / (float) dt;
            }
          } else {
            // Impulse-based estimate over the remaining samples.
            float qParam0 = 0.0F;
            int samples = 0;
            for (int step = 0; step < count - 1; step++) {
              int i0 = (startIndex + step) % 20;
              int j = i0 + 1;
              int i1 = j % 20;
              long t0 = times[i0];
              long t1 = times[i1];
              if (t0 != t1) {
                ++samples;
                // Each step turns the running sum back into a velocity v0 = sign·sqrt(2|q|), then
                // adds (v1 - v0)·|v1|, and the first step's result is halved; steady input of 10
                // every 10 ms gives q = 0.5, so sqrt(1) = 1 per ms.
                float maxVSqr = (float) Math.sqrt(Math.abs(qParam0) * 2.0F);
                float sign = qParam0 < 0 ? -1 : 1;
                float v0 = sign * maxVSqr;
                float v1 = values[i1] / (t1 - t0);
                float q = (v1 - v0) * Math.abs(v1);
                qParam0 += q;
                if (samples == 1) {
                  qParam0 *= 0.5f;
                }
              }
            }
            int finalSign;
            if (qParam0 < 0) {
              finalSign = -1;
            } else {
              finalSign = 1;
            }
            smoothedVelocity =
                (float) (finalSign * Math.sqrt(Math.abs(qParam0) * 2.0F));
          }
        }
      }
      float velocity = smoothedVelocity * 1000;
      axisVelocityState.velocity = velocity;
      // Keeps the stored value within plus or minus Float.MAX_VALUE, so an infinite estimate
      // becomes a finite extreme.
      if (velocity < -Math.abs(Float.MAX_VALUE)) {
        velocity = -Math.abs(Float.MAX_VALUE);
        axisVelocityState.velocity = velocity;
      } else if (velocity > Math.abs(Float.MAX_VALUE)) {
        velocity = Math.abs(Float.MAX_VALUE);
        axisVelocityState.velocity = velocity;
      }
    }

    int requestedAxis = axis;
    VelocityTracker tracker = vTracker;
    // Below API 34, axes 0 and 1 use the tracker's x and y velocities, axis 26 uses the manual
    // estimate if one exists, and every other axis reads 0.
    if (Build.VERSION.SDK_INT >= 34) {
      v = FlingVelocityCompat.getAxisVelocity(tracker, requestedAxis);
    } else if (requestedAxis == 0) {
      v = tracker.getXVelocity();
    } else if (requestedAxis == 1) {
      v = tracker.getYVelocity();
    } else {
      AxisVelocityState s3 = (AxisVelocityState) VelocityTrackerRegistry.trackers.get(tracker);
      if (s3 != null && requestedAxis == 26) {
        v = s3.velocity;
      } else {
        v = 0.0f;
      }
    }
    FlingScroller scroller = this.scroller;
    float scaledVelocity = scroller.getScale() * v;
    float velocitySign = Math.signum(scaledVelocity);
    // Resets the scroller when the limits were reloaded or the new direction opposes the last
    // applied fling; a velocity of zero never triggers a reset by itself.
    if (changed || velocitySign != Math.signum(flingVelocity) && velocitySign != 0.0f) {
      scroller.reset();
    }
    // Too slow to fling: returns without touching flingVelocity, so the previous direction is
    // still what the next event is compared against.
    boolean isSlow = Math.abs(scaledVelocity) < limits[0];
    if (isSlow) {
      return;
    }
    // Clamps to plus or minus the maximum; with a maximum of 8000, a scaled velocity of -9500
    // becomes -8000.
    float clamped = Math.max(-limits[1], Math.min(scaledVelocity, limits[1]));
    boolean applied = scroller.applyFling(clamped);
    flingVelocity = applied ? clamped : 0.0f;
  }
}
