package com.fendanix.android.namazvakitleri.entity.model;

import android.content.ContentResolver;
import android.net.Uri;

public class NvEzan {
    public static final String NV_URI_SCHEME = "nv";

    private final String key;
    private final String title;
    private final int resId;
    private final Uri uri;

    public NvEzan(String key, int resId, String title) {
        this.key = key;
        this.title = title;
        this.resId = resId;
        this.uri = Uri.parse(NV_URI_SCHEME + "://ezan/" + key);
    }

    public String getKey() {
        return key;
    }

    /**
     * Built on each call from the raw resource id, giving an android.resource uri under this app's
     * package.
     */
    public Uri getRawResourceUri() {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://com.fendanix.android.namazvakitleri/" + resId);
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }
}
