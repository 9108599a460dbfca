/*
 * Static helpers on three-element vectors, in double and float versions: dot product, length,
 * copy, cross product and in-place normalization. Cross products write into an array the caller
 * supplies, so repeated calls allocate nothing.
 */
package com.fendanix.android.namazvakitleri.compass;

/**
 * Helper class for 3D vector operations.
 */
public class VectorMath {

    public static double dotProduct(double[] a, double[] b) {
        return (a[0] * b[0] + a[1] * b[1]
                + a[2] * b[2]);
    }

    public static double magnitude(double[] a) {
        return Math.sqrt((a[0] * a[0]) + a[1] * a[1] + a[2] * a[2]);
    }

    public static void copyVector(float[] dst, float[] src) {
        dst[0] = src[0];
        dst[1] = src[1];
        dst[2] = src[2];
    }

    // Writes b x a into res.
    public static void crossProduct(double[] a, double[] b, double[] res) {
        // res must be a separate array from a and b, because later components still read inputs
        // that an earlier write would overwrite.
        res[0] = (-a[1] * b[2]) + (a[2] * b[1]);
        res[1] = (-a[2] * b[0]) + (a[0] * b[2]);
        res[2] = (-a[0] * b[1]) + (a[1] * b[0]);
    }

    public static double floatMagnitude(float[] a) {
        return Math.sqrt((a[0] * a[0]) + a[1] * a[1] + a[2] * a[2]);
    }

    // Writes b x a into dst.
    public static void crossProductFloat(float[] a, float[] b, float[] dst) {
        dst[0] = (-a[1] * b[2]) + (a[2] * b[1]);
        dst[1] = (-a[2] * b[0]) + (a[0] * b[2]);
        dst[2] = (-a[0] * b[1]) + (a[1] * b[0]);
    }

    public static void normalize(float[] a) {
        double mag = floatMagnitude(a);
        // A zero-length vector makes mag zero, so every component becomes NaN.
        a[0] /= mag;
        a[1] /= mag;
        a[2] /= mag;
    }
}
