/*
 * Provides a per-installation identifier. On the first call, a random UUID is written to a file
 * named INSTALLATION in the app's files directory; the file is then read back and its contents
 * cached in a static field for later calls. The method is synchronized, so concurrent first calls
 * cannot both create the file. Any I/O failure is rethrown as an unchecked RuntimeException.
 */
package com.fendanix.android.namazvakitleri;

import android.content.Context;

import com.google.common.io.Closeables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {

    private static String installationId;

    synchronized public static String getInstallationId(Context context) {
        if (installationId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                installationId = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        } finally {
            Closeables.close(out, false);
        }
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // Sizes the buffer to the whole file. Both getBytes and new String use the platform
            // default charset, and the UUID's ASCII text survives that round trip.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        } finally {
            Closeables.close(f, false);
        }
    }
}
