/*
 * Routes small values through one SharedPreferences file named "NvDataStore" and larger objects
 * through Kryo files in the app's files directory. init must be called with a context first, or
 * getPreferences throws. Every save method uses apply, so the disk write happens in the background
 * while the in-memory preferences already hold the new value. Each file read or write borrows a
 * Kryo instance from a shared pool.
 */
package com.fendanix.android.namazvakitleri.r;

import android.content.Context;
import android.content.SharedPreferences;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.pool.KryoPool;
import com.google.common.io.Closeables;
import com.fendanix.android.namazvakitleri.CrashLogger;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A class to store and retrieve preferences.
 */
public class PreferenceStore {

    /**
     * Soft references let the garbage collector reclaim idle pooled instances under memory
     * pressure; the Objenesis strategy lets Kryo create objects of classes that lack a no-argument
     * constructor.
     */
    private static KryoPool kryoPool = new KryoPool.Builder(() -> {
        Kryo kryo = new Kryo();
        kryo.getFieldSerializerConfig().setOptimizedGenerics(true);
        kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        return kryo;

    }).softReferences().build();
    private static SharedPreferences preferences;
    private static File filesDir;

    public static void init(Context appContext) {
        // The preferences are opened only once, while filesDir is set again on every call.
        if (preferences == null) {
            preferences = appContext.getSharedPreferences("NvDataStore", Context.MODE_PRIVATE);
        }

        filesDir = appContext.getFilesDir();
    }

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            throw new RuntimeException("Prefs class not correctly instantiated please call PreferenceStore.init(context) in the Application class onCreate.");
        }
        return preferences;
    }

    public static void saveLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();

    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();

    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void saveFloat(String key, float value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putFloat(key, value);
        editor.apply();

    }


    public static File getFile(String name) {
        return new File(filesDir, name);
    }


    public static <T> T readObject(InputStream inputStream, Class<T> classType) {
        Kryo kryo = kryoPool.borrow();
        Input input = new Input(inputStream);
        // readClassAndObject restores whatever class was recorded when the file was written; the
        // cast throws ClassCastException if that class does not match classType.
        T result = classType.cast(kryo.readClassAndObject(input));
        input.close();
        kryoPool.release(kryo);

        return result;

    }


    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static <T> T readFile(String fileName, Class<T> classType, T defaultValue) {
        InputStream inputStream = null;
        try {
            // Only a missing file yields defaultValue; other failures, such as a corrupt file,
            // propagate to the caller.
            inputStream = new FileInputStream(getFile(fileName));

            return readObject(inputStream, classType);
        } catch (FileNotFoundException ex) {

            return defaultValue;
        } finally {
            // closeQuietly accepts the null left when the file could not be opened.
            Closeables.closeQuietly(inputStream);
        }
    }


    public static void writeFile(String fileName, Object object) {
        Kryo kryo = kryoPool.borrow();
        try {
            // The stream is left unclosed if writing throws; otherwise output.close() closes it.
            FileOutputStream outputStream = new FileOutputStream(getFile(fileName));

            Output output = new Output(outputStream);
            // The class name is written with the data, so readFile needs classType only for the
            // final cast.
            kryo.writeClassAndObject(output, object);

            // Closing flushes Kryo's buffer to the file; without it the file could be left
            // incomplete.
            output.close();


        } catch (FileNotFoundException ex) {
            // A file that cannot be opened is logged and nothing is thrown to the caller.
            CrashLogger.logException(ex);
        } finally {
            // The Kryo instance goes back to the pool whether or not the write succeeded.
            kryoPool.release(kryo);
        }
    }


}
