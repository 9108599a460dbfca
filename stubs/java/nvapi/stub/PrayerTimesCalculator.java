// Stand-in for the prayer-times API server (its astronomy): the six daily times for a place, computed with the usual
// method (sun declination and equation of time; dawn 18° and night 17° below the horizon, sunrise and sunset at
// 0.833°, afternoon when a shadow equals the object's length plus its noon shadow).
package nvapi.stub;

import java.time.LocalDate;
import java.time.ZoneId;

final class PrayerTimesCalculator {
    static final double FAJR_ANGLE = 18, ISHA_ANGLE = 17, SUN_ANGLE = 0.833, ASR_SHADOW = 1;

    private final double lat, lng;
    private double jd;

    PrayerTimesCalculator(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /** imsak, gunes, ogle, ikindi, aksam, yatsi of the day in the zone, as "HH:mm". */
    String[] times(LocalDate date, ZoneId zone) {
        jd = julian(date.getYear(), date.getMonthValue(), date.getDayOfMonth()) - lng / (15 * 24.0);
        double[] t = {5, 6, 12, 13, 18, 18};
        for (int i = 0; i < 2; i++) { // the second pass takes the sun's place at the first pass's times
            t = new double[] {sunAngleTime(FAJR_ANGLE, t[0], true), sunAngleTime(SUN_ANGLE, t[1], true), midDay(t[2]),
                    asrTime(t[3]), sunAngleTime(SUN_ANGLE, t[4], false), sunAngleTime(ISHA_ANGLE, t[5], false)};
        }
        double tz = zone.getRules().getOffset(date.atTime(12, 0)).getTotalSeconds() / 3600.0;
        String[] out = new String[6];
        for (int i = 0; i < 6; i++) {
            long minutes = Math.round((t[i] + tz - lng / 15) * 60);
            minutes = Math.floorMod(minutes, 24 * 60);
            out[i] = String.format("%02d:%02d", minutes / 60, minutes % 60);
        }
        return out;
    }

    static double julian(int y, int m, int d) {
        if (m <= 2) {
            y--;
            m += 12;
        }
        double a = Math.floor(y / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + b - 1524.5;
    }

    /** {declination in degrees, equation of time in hours} at the given hour of the day. */
    private double[] sun(double hour) {
        double d = jd + hour / 24 - 2451545.0;
        double g = fix(357.529 + 0.98560028 * d, 360);
        double q = fix(280.459 + 0.98564736 * d, 360);
        double l = fix(q + 1.915 * sin(g) + 0.020 * sin(2 * g), 360);
        double e = 23.439 - 0.00000036 * d;
        double ra = fix(Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15, 24);
        double eqt = q / 15 - ra;
        double decl = Math.toDegrees(Math.asin(sin(e) * sin(l)));
        return new double[] {decl, eqt};
    }

    private double midDay(double hour) {
        return fix(12 - sun(hour)[1], 24);
    }

    /** When the sun is the given angle below the horizon, before or after noon. */
    private double sunAngleTime(double angle, double hour, boolean beforeNoon) {
        double decl = sun(hour)[0];
        double c = (-sin(angle) - sin(decl) * sin(lat)) / (cos(decl) * cos(lat));
        double t = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, c)))) / 15;
        return midDay(hour) + (beforeNoon ? -t : t);
    }

    private double asrTime(double hour) {
        double decl = sun(hour)[0];
        double angle = -Math.toDegrees(Math.atan(1 / (ASR_SHADOW + Math.tan(Math.toRadians(Math.abs(lat - decl))))));
        return sunAngleTime(angle, hour, false);
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cos(double deg) {
        return Math.cos(Math.toRadians(deg));
    }

    private static double fix(double a, double b) {
        a = a - b * Math.floor(a / b);
        return a < 0 ? a + b : a;
    }
}
