/*
 * Computes a compass heading from device sensors and pushes it to a callback as a map. start
 * registers for the rotation-vector sensor, or the accelerometer when that is missing, plus the
 * magnetometer; onSensorChanged low-pass filters accelerometer and magnetometer readings, builds a
 * rotation matrix and calls updateHeading. updateHeading remaps axes for display rotation and
 * upright pose, smooths the angle on the unit circle and throttles emissions. The smoothing fields
 * are reset by start, and stop unregisters and clears the filtered vectors.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class HeadingSensorListener implements SensorEventListener {

  public final ReactApplicationContext context;
  public final PluginCallHandler callback;

  public final SensorManager sensorManager;
  public final Sensor rotationSensor;
  public final Sensor accelSensor;
  public final Sensor magnetSensor;
  public final DisplayManager displayManager;

  /**
   * Reused across events; rotationMatrix is filled in onSensorChanged immediately before
   * updateHeading reads it.
   */
  public final float[] rotationMatrix = new float[9];
  public final float[] remappedMatrix = new float[9];
  public final float[] orientation = new float[3];

  public boolean listening;
  /**
   * Low-pass filtered sensor vectors; null before the first reading and after stop, and the next
   * reading then seeds them with a raw copy.
   */
  public float[] accelValues;
  public float[] magnetValues;

  /**
   * Running averages of the cosine and sine of the heading; hasSmoothed false means the next
   * reading seeds them directly.
   */
  public double smoothedCos;
  public double smoothedSin;
  public boolean hasSmoothed;

  public long lastEmitMillis;
  public double lastHeading = -1000.0;

  /**
   * Kept between calls so updateHeading can apply hysteresis to the upright decision.
   */
  public boolean upright;

  /**
   * Latest raw magnetometer magnitude and magnetometer accuracy status, both reported in each
   * payload.
   */
  public float fieldStrength;
  public int accuracy;

  /**
   * The rotation-vector path uses the larger weight, so it follows heading changes faster than the
   * accelerometer-magnetometer fallback.
   */
  private static final double HEADING_ALPHA_ROT = 0.35;
  private static final double HEADING_ALPHA_FALLBACK = 0.18;

  /**
   * Per-axis low-pass weights applied to the raw accelerometer and magnetometer vectors.
   */
  private static final float ACCEL_ALPHA = 0.15f;
  private static final float MAG_ALPHA = 0.25f;

  /**
   * Throttle: at most one update per 33 ms, and a change under 0.2 degrees is held back until 500
   * ms have passed.
   */
  private static final long EMIT_MIN_INTERVAL_MS = 33L;
  private static final double EMIT_MIN_DELTA_DEG = 0.2;
  private static final long EMIT_HEARTBEAT_MS = 500L;

  public HeadingSensorListener(final ReactApplicationContext context, final PluginCallHandler callback) {
    super();
    this.context = context;
    this.callback = callback;

    final Object sensor = context.getSystemService(Context.SENSOR_SERVICE);
    this.sensorManager = (SensorManager) sensor;
    // getDefaultSensor returns null for a sensor the device lacks; start, onSensorChanged and the
    // payload mode branch on those nulls.
    this.rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    this.accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    this.magnetSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

    final Object display = context.getSystemService(Context.DISPLAY_SERVICE);
    // Optional; updateHeading falls back to WindowManager for the display rotation when this is
    // null.
    this.displayManager = display instanceof DisplayManager ? (DisplayManager) display : null;
  }

  public final boolean start() {
    if (listening) return true;

    final Sensor magnet = magnetSensor;
    final Sensor accel = accelSensor;
    final Sensor rotation = rotationSensor;
    // The rotation vector wins when present; otherwise both accelerometer and magnetometer are
    // required.
    final String mode = rotation != null ? "rotation-vector" : accel != null && magnet != null ? "accel-magnet" : "none";

    if (mode.equals("none")) return false;

    // Resetting these makes the first heading after a restart seed the smoothing instead of
    // blending with values from the previous session.
    hasSmoothed = false;
    lastHeading = -1000.0;

    final SensorManager sm = this.sensorManager;

    // The accelerometer is only needed to build the fallback matrix, so it is registered only
    // without a rotation vector.
    if (rotation != null) sm.registerListener(this, rotation, SensorManager.SENSOR_DELAY_GAME);
    else sm.registerListener(this, accel, SensorManager.SENSOR_DELAY_GAME);

    // Registered in both modes, so fieldStrength and accuracy are reported even when the rotation
    // vector drives the heading.
    if (magnet != null) sm.registerListener(this, magnet, SensorManager.SENSOR_DELAY_GAME);

    listening = true;
    return true;
  }

  public final void stop() {
    if (!listening) return;

    // unregisterListener(this) removes every sensor registration of this listener at once.
    sensorManager.unregisterListener(this);
    listening = false;
    // Clearing the filtered vectors makes the next start seed them from fresh readings.
    accelValues = null;
    magnetValues = null;
  }

  @Override
  public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    // Only magnetometer accuracy is tracked, matching the accuracy that onSensorChanged stores and
    // the payload reports.
    if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
      this.accuracy = accuracy;
    }
  }

  @Override
  public final void onSensorChanged(final SensorEvent event) {
    final int type = event.sensor.getType();
    final float[] rotation = this.rotationMatrix;
    final Sensor rotationSensor = this.rotationSensor;

    switch (type) {

      case Sensor.TYPE_ACCELEROMETER: {
        final float[] values = event.values;

        float[] smoothed = this.accelValues;

        // The first reading is copied rather than kept, because the filter below mutates the
        // stored array in place.
        if (smoothed == null) smoothed = Arrays.copyOf(values, values.length);
        else {
          int i = 0;
          int length = values.length;
          while (i < length) {
            int i2 = i;
            i++;
            float prev = smoothed[i2];
            // Exponential moving average: previous 9.0 and new 10.0 give 9.0 + 0.15 × 1.0 = 9.15.
            smoothed[i2] = prev + ACCEL_ALPHA * (values[i2] - prev);
          }
        }

        this.accelValues = smoothed;

        // Without a rotation vector sensor, derive the rotation from accelerometer and magnetometer
        if (rotationSensor == null) {
          final float[] magnet = this.magnetValues;
          // getRotationMatrix returns false when it cannot build a matrix from the two vectors;
          // that event then produces no heading.
          if (magnet != null && SensorManager.getRotationMatrix(rotation, null, smoothed, magnet))
            this.updateHeading(HEADING_ALPHA_FALLBACK);
        }
        return;
      }

      case Sensor.TYPE_MAGNETIC_FIELD: {
        final float[] values = event.values;

        float x = values[0];
        float y = values[1];
        float z = values[2];

        // Magnitude of the raw, unfiltered vector: readings (30, 40, 0) give 50.
        this.fieldStrength = (float) Math.sqrt(x * x + y * y + z * z);
        this.accuracy = event.accuracy;

        float[] smoothed = this.magnetValues;

        if (smoothed == null) smoothed = Arrays.copyOf(values, values.length);
        else {
          int i = 0;
          int length = values.length;
          while (i < length) {
            int i2 = i;
            i++;
            float prev = smoothed[i2];
            // With weight 0.25, previous 20 and new 24 give 20 + 0.25 × 4 = 21.
            smoothed[i2] = prev + MAG_ALPHA * (values[i2] - prev);
          }
        }

        this.magnetValues = smoothed;

        // Either fallback sensor arriving recomputes the matrix from the latest filtered values of
        // both.
        if (rotationSensor == null) {
          final float[] accel = this.accelValues;
          if (accel != null && SensorManager.getRotationMatrix(rotation, null, accel, smoothed))
            this.updateHeading(HEADING_ALPHA_FALLBACK);
        }
        return;
      }

      case Sensor.TYPE_ROTATION_VECTOR:
        // The rotation vector yields the matrix directly, with no extra filtering before
        // updateHeading.
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        this.updateHeading(HEADING_ALPHA_ROT);
        return;
    }
  }

  public final void updateHeading(final double alpha) {
    float[] rotation = this.rotationMatrix;
    // Element 8 is the cosine between the device z axis and world up: near ±1 lying flat, near 0
    // held upright.
    double upAxis = rotation[8];
    boolean wasUpright = this.upright;
    // Between 0.42 and 0.57 the previous pose is kept: 0.5 stays upright if it was upright and
    // flat if it was flat, so the mode does not flicker.
    double absUp = Math.abs(upAxis);
    // Hysteresis: enter the upright pose below 0.42, leave it above 0.57
    this.upright = wasUpright ? absUp < 0.57 : absUp < 0.42;

    int rotationRaw = 0;
    // Any failure reading the display rotation leaves rotationRaw at 0, which the switch treats as
    // the natural orientation.
    try {
      final DisplayManager manager = this.displayManager;
      final Display display = manager != null ? manager.getDisplay(Display.DEFAULT_DISPLAY) : null;
      rotationRaw = display != null ? display.getRotation() : ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE))
          .getDefaultDisplay()
          .getRotation();
    } catch (Exception ignored) {}

    final Pair axes;

    // Chooses which device axes stand in for the screen's X and Y at each display rotation, in the
    // form remapCoordinateSystem takes.
    switch (rotationRaw) {
      case Surface.ROTATION_90:
        axes = new Pair(SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X);
        break;
      case Surface.ROTATION_180:
        axes = new Pair(SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y);
        break;
      case Surface.ROTATION_270:
        axes = new Pair(SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X);
        break;
      default:
        axes = new Pair(SensorManager.AXIS_X, SensorManager.AXIS_Y);
        break;
    }

    final float[] remapped = this.remappedMatrix;
    final float[] rotMat;

    // When upright, device Z takes the place of Y, so azimuth is measured along the screen normal
    // rather than along the top edge.
    if (this.upright) {
      SensorManager.remapCoordinateSystem(rotation, ((Number) axes.getFirst()).intValue(), SensorManager.AXIS_Z, remapped);
      rotMat = remapped;
    } else if (((Number) axes.getFirst()).intValue() == SensorManager.AXIS_X) {
      rotMat = rotation;
    } else {
      SensorManager.remapCoordinateSystem(rotation, ((Number) axes.getFirst()).intValue(), ((Number) axes.getSecond()).intValue(), remapped);
      rotMat = remapped;
    }

    float[] orientation = this.orientation;

    SensorManager.getOrientation(rotMat, orientation);

    // Wraps into [0, 360): an azimuth of -90 degrees gives ((-90 % 360) + 360) % 360 = 270.
    double degrees = ((Math.toDegrees(orientation[0]) % 360.0) + 360.0) % 360.0;
    double radians = Math.toRadians(degrees);

    // Smooth on the unit circle to avoid jumps at the 0/360 boundary
    if (!hasSmoothed) {
      smoothedCos = Math.cos(radians);
      smoothedSin = Math.sin(radians);
      hasSmoothed = true;
    } else {
      // Averaging sine and cosine rather than degrees: headings 350 and 10 average to about 0, not
      // 180.
      smoothedCos += alpha * (Math.cos(radians) - smoothedCos);
      smoothedSin += alpha * (Math.sin(radians) - smoothedSin);
    }

    double heading = ((Math.toDegrees(Math.atan2(smoothedSin, smoothedCos)) % 360.0) + 360.0) % 360.0;
    long now = SystemClock.elapsedRealtime();

    // Shortest angular distance: heading 5 and last 355 give |((5 - 355 + 540) % 360) - 180| =
    // |190 - 180| = 10.
    double delta = Math.abs((((heading - lastHeading + 540.0) % 360.0) - 180.0));

    long sinceEmit = now - lastEmitMillis;

    // The interval check comes first, so even large changes wait 33 ms; a 0.1 degree change passes
    // only as the 500 ms heartbeat.
    if (sinceEmit < EMIT_MIN_INTERVAL_MS) return;
    if (delta < EMIT_MIN_DELTA_DEG && sinceEmit < EMIT_HEARTBEAT_MS) return;

    lastEmitMillis = now;
    lastHeading = heading;

    // Tilt from flat: upAxis 1 gives 0 degrees, 0 gives 90; coerceIn keeps acos from float values
    // just outside [-1, 1].
    double tilt = Math.toDegrees(Math.acos(RangesKt.coerceIn(upAxis, -1.0, 1.0)));

    // Mode is recomputed from sensor availability with the same rule start uses.
    final Pair[] payload = new Pair[] {

      new Pair("heading", heading),
      new Pair("accuracy", accuracy),

      new Pair("fieldStrength", (double) fieldStrength),
      new Pair("tilt", tilt),
      new Pair("upright", upright),

      new Pair("mode", rotationSensor != null ? "rotation-vector"
          : accelSensor != null && magnetSensor != null ? "accel-magnet" : "none"
          )
    };

    callback.invoke(MapsKt.mapOf(payload));
  }
}
