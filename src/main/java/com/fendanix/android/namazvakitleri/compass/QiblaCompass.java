package com.fendanix.android.namazvakitleri.compass;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;

import com.fendanix.android.namazvakitleri.CrashLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Digital compass.
 * <p>
 * Instances of this class receive sensor events and use them to determine the compass orientation.
 */
public class QiblaCompass {
    /**
     * getDefaultSensor returns null when the device lacks that sensor; only addListener's
     * registration result shows whether both sensors could be used.
     */
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;

    private final SensorSmoother smoother;

    private final SensorSmoother.FilteredListener filterListener = new SensorSmoother.FilteredListener() {
        final float[] cross = new float[3];

        @Override
        public void onFiltered(float[] gravity, float[] magnetic) {
            // Compute the tilt compensated compass heading.

            double magneticMagnitude = VectorMath.floatMagnitude(magnetic);
            // Readings whose magnetic field magnitude lies outside 25..65 are flagged as unreliable.
            boolean unreliable = magneticMagnitude > 65 || magneticMagnitude < 25;

            // Normalizing in place changes the smoother's own buffers. That is harmless because
            // SensorSmoother rewrites every component before its next callback.
            VectorMath.normalize(magnetic);
            VectorMath.normalize(gravity);

            // cross = gravity x magnetic
            VectorMath.crossProductFloat(magnetic, gravity, cross);
            // magnetic = cross x gravity, the horizontal north vector
            VectorMath.crossProductFloat(gravity, cross, magnetic);

            // After projection the vector is perpendicular to gravity, so only its x and y parts
            // carry the heading; the z part is ignored here.
            float magnitude = (float) Math.sqrt(magnetic[0] * magnetic[0] + magnetic[1] * magnetic[1]);

            // Compute the heading.
            float sin_x = magnetic[0] / magnitude;
            // asin only covers -PI/2..PI/2, so the sign of y picks the half plane. For example,
            // x=1, y=0 gives PI/2.
            float angle = (float) Math.asin(sin_x);
            // If we're in the third or fourth quadrant, adjust the angle
            if (magnetic[1] < 0) {
                // Mirrors into the other half plane. For example, 0.5 with y<0 becomes PI-0.5,
                // about 2.64.
                angle = (float) (Math.PI - angle);
            }
            // Correct for declination angle: true north lies the declination anticlockwise of
            // magnetic north.
            angle -= declination / 180.0 * Math.PI;
            // Correct for negative angles.
            angle = (float) ((angle + 2f * Math.PI) % (2 * Math.PI));
            // Notify everyone of our new orientation.
            final Iterator<OrientationListener> iterator = listeners.iterator();
            // Listeners receive the smoother's buffers, with magnetic now holding the unit
            // horizontal north vector. They are overwritten on the next event, so a listener must
            // copy them to keep them.
            while (iterator.hasNext()) {
                final OrientationListener listener = iterator.next();
                listener.onHeading(gravity, magnetic, angle, unreliable);
            }
        }
    };

    private ArrayList<OrientationListener> listeners = new ArrayList<>();
    private float declination;
    private float kibleAngle;
    private double kaabaDistance;

    public QiblaCompass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        smoother = new SensorSmoother(filterListener);
    }

    /**
     * Declination is in degrees and is subtracted from every later heading. This also recomputes the
     * qibla angle and distance for the same position.
     */
    public void updateDeclination(float latitude, float longitude, float altitude, long timestamp) {
        GeomagneticField gmf = new GeomagneticField(latitude, longitude, altitude, timestamp);
        declination = gmf.getDeclination();
        CrashLogger.logVerbose("CompassService - declination:" + declination);
        computeKibleAngle(latitude, longitude);
    }

    public float getKibleAngle() {
        return kibleAngle;
    }

    /**
     * Removes an {@link OrientationListener} so it isn't updated any more.
     *
     * @param listener The listener to remove
     */
    public void removeListener(OrientationListener listener) {
        // Sensors are released only when the list becomes empty. A listener added twice must be
        // removed twice.
        listeners.remove(listener);
        // If we have no more listeners, stop listening to the sensors.
        if (listeners.isEmpty()) {
            sensorManager.unregisterListener(smoother);
        }
    }

    public void updateLocation(Location location) {
        final float latitude = (float) location.getLatitude();
        final float longitude = (float) location.getLongitude();
        // Altitude is fixed at zero and the model is evaluated at the current wall-clock time in
        // milliseconds.
        final float altitude = 0;
        final long timestamp = System.currentTimeMillis();
        updateDeclination(latitude, longitude, altitude, timestamp);

    }

    /**
     * Returns the bearing to the Kaaba in degrees from north, positive toward east, in the range
     * -180..180. It also stores the distance.
     */
    private float computeKibleAngle(double latitudeDeg, double longitudeDeg) {
        final double PI = Math.PI;
        double latitude = (latitudeDeg * PI / 180);
        double longitude = (longitudeDeg * PI / 180);

        // Kaaba coordinates in radians
        double kaabaLatitude = 0.3738928099426348;
        double kaabaLongitude = 0.6950983185577657;

        double[] P = new double[3];
        double[] K = new double[3];
        double[] Q = {0.0, 0.0, 1.0};
        double[] S = new double[3];
        double[] R = new double[3];

        // P is the unit position vector on the sphere, with z toward the north pole.
        P[0] = Math.cos(longitude) * Math.cos(latitude);
        P[1] = Math.sin(longitude) * Math.cos(latitude);
        P[2] = Math.sin(latitude);

        /* S=QxP Vektör çarpımı */
        VectorMath.crossProduct(P, Q, S);

        /* R=PxS Vektör çarpımı */
        VectorMath.crossProduct(S, P, R);

        K[0] = Math.cos(kaabaLongitude) * Math.cos(kaabaLatitude);
        K[1] = Math.sin(kaabaLongitude) * Math.cos(kaabaLatitude);
        K[2] = Math.sin(kaabaLatitude);

        CrashLogger.logVerbose("CompassService -  P " + P[0] + "," + P[1] + "," + P[2] + ",");
        CrashLogger.logVerbose("CompassService -  K " + K[0] + "," + K[1] + "," + K[2] + ",");

        // Cosine of the central angle between the two positions. Both vectors are unit length, so
        // the divisions leave it nearly unchanged.
        double cosAngle = VectorMath.dotProduct(P, K) / VectorMath.magnitude(P) / VectorMath.magnitude(K);

        // The distance is the constant times the central angle in radians, so the same position
        // gives 0.
        kaabaDistance = 6378.159809198601 * Math.acos(cosAngle);

        // PK => K-P
        P[0] = K[0] - P[0];
        P[1] = K[1] - P[1];
        P[2] = K[2] - P[2];

        /* X=PK.S Skaler çarpım */
        double X = VectorMath.dotProduct(P, S);
        /* Y=PK.R Skaler çarpım */
        double Y = VectorMath.dotProduct(P, R);

        // X is the eastward and Y the northward component of the chord. If the position equals K,
        // both are 0 and the result is NaN.
        kibleAngle = (float) (Math.acos(Y / Math.sqrt((X * X) + (Y * Y))) * 180 / PI);
        if (X < 0) {
            kibleAngle *= -1;
        }

        CrashLogger.logVerbose("CompassService - kibleAngle " + kibleAngle);
        CrashLogger.logVerbose("CompassService - XY " + X + " " + Y);
        return kibleAngle;
    }

    public double getKaabaDistance() {
        return kaabaDistance;
    }

    /**
     * Adds an {@link OrientationListener} so that it will be updated about orientation changes.
     *
     * @param listener The listener to add.
     *
     * @return True if the listener is successfully added. False if something went wrong.
     */
    public boolean addListener(OrientationListener listener) {
        // Sensors are registered only for the first listener. On failure the listener is not
        // added, so the list stays empty and the next call tries to register again.
        if (listeners.isEmpty()) {
            boolean result = true;
            result = sensorManager.registerListener(smoother, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME) && result;
            result = sensorManager.registerListener(smoother, magnetometer,
                    SensorManager.SENSOR_DELAY_GAME) && result;
            if (!result) {
                // Releases the sensor that did register
                sensorManager.unregisterListener(smoother);
                return false;
            }
        }
        // Duplicates are kept, so a listener added twice is notified twice per reading.
        listeners.add(listener);
        return true;
    }

}
