/*
 * Holds one Gson instance for the whole app and exposes toJson and fromJson on it. Uri values are
 * written as their string form and read back with Uri.parse, and a JSON null maps to a null Uri.
 */
package com.fendanix.android.namazvakitleri;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The app's shared Gson; it also writes and reads an android.net.Uri as its string form.
 */
public class NvGson {

    /**
     * A hierarchy adapter is needed because Uri is abstract and real instances are subclasses,
     * which a plain type adapter would not match.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(Uri.class, new TypeAdapter<Uri>() {
                @Override
                public void write(JsonWriter out, Uri uri) throws IOException {
                    out.value(uri == null ? null : uri.toString());
                }

                @Override
                public Uri read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return Uri.parse(in.nextString());
                }
            }.nullSafe())
            .create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Takes a Type rather than a Class, so generic targets such as lists and maps keep their
     * element types.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
