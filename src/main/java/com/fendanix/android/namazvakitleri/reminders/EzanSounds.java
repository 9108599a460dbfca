/*
 * Holds the built-in ezan sounds and translates reminder sound URIs: a URI with the app's own
 * scheme names a built-in ezan by its last path segment, and any other URI is treated as a system
 * ringtone. getRingtoneTitle gives a display name for either kind and resolveUri gives a playable
 * URI.
 */
package com.fendanix.android.namazvakitleri.reminders;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvEzan;

public class EzanSounds {

  private static final ImmutableList<NvEzan> ezans = ImmutableList.of(
      new NvEzan("ahmetsahinsegah", R.raw.ahmetsahinsegah, "Ahmet Sahin - Segah"),
      new NvEzan("fatihkocasegah", R.raw.fatihkocasegah, "Fatih Koca - Segah"),
      new NvEzan("ismailcosarsaba", R.raw.ismailcosarsaba, "Ismail Cosar - Saba"));

  /**
   * Keyed by NvEzan.getKey(); ImmutableMap.Builder.build() throws if two entries share a key, so
   * keys must stay distinct.
   */
  private static final ImmutableMap<String, NvEzan> ezansByKey;

  static {
    ImmutableMap.Builder<String, NvEzan> builder = ImmutableMap.builder();
    for (NvEzan ezan : ezans) {
      builder.put(ezan.getKey(), ezan);
    }
    ezansByKey = builder.build();
  }

  public static ImmutableList<NvEzan> getEzans() {
    return ezans;
  }

  public static ImmutableMap<String, NvEzan> getEzansByKey() {
    return ezansByKey;
  }

  public static boolean isNvUri(Uri uri) {
    if (uri == null) return false;
    return uri.getScheme().equals(NvEzan.NV_URI_SCHEME);
  }

  public static String getRingtoneTitle(Context context, Uri ringtoneUri) {
    if (ringtoneUri == null) {
      // A null URI means no sound is chosen and shows the silent label.
      return context.getString(R.string.silent);
    }

    if (NvEzan.NV_URI_SCHEME.equals(ringtoneUri.getScheme())) {
      String key = getKeyFromUri(ringtoneUri);
      // A key not among the built-ins shows the unknown-error string rather than failing.
      return ezansByKey.containsKey(key) ? ezansByKey.get(key).getTitle()
          : context.getString(R.string.unknown_error);
    } else {
      Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
      if (ringtone != null) {
        // Any exception from reading the title is logged and the generic string is shown instead.
        try {
          return ringtone.getTitle(context);
        } catch (Exception e) {
          CrashLogger.logError("Can't get ringtone title", e);
          return context.getString(R.string.unknown_error);
        }
      } else {
        return context.getString(R.string.unknown_error);
      }
    }
  }

  private static String getKeyFromUri(Uri ringtoneUri) {
    return ringtoneUri.getLastPathSegment();
  }

  public static Uri resolveUri(Uri reminderUri) {
    // App-scheme URIs become the raw resource URI of the matching built-in; any other URI is
    // returned as it is.
    return reminderUri.getScheme().equals(NvEzan.NV_URI_SCHEME) ? ezansByKey.get(EzanSounds.getKeyFromUri(reminderUri)).getRawResourceUri() : reminderUri;
  }
}
