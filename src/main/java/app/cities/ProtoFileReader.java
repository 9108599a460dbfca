package app.cities;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads a whole file from the app's private files directory into a byte array for protobuf
 * parsing. readProto logs and returns null when the file is absent or when reading raises an
 * IOException.
 */
public class ProtoFileReader {
    private final Context context;

    public ProtoFileReader(Context context) {
        this.context = context;
    }

    byte[] readProto(String subPath) {
        Logger.logDebug("Reading proto " + subPath);
        final File protoFile = new File(context.getFilesDir(),
                subPath);
        if (protoFile.exists()) {
            try (FileInputStream fis = new FileInputStream(protoFile)) {
                // The buffer is sized from the file length when it is checked. readFully must fill
                // it exactly; a shorter read throws EOFException, which is an IOException and
                // leads to null.
                byte[] bytes = new byte[(int) protoFile.length()];
                new DataInputStream(fis).readFully(bytes);
                return bytes;
            } catch (IOException e) {
                Logger.logError("Unable to load protobuf file " + subPath, e);
                return null;
            }
        } else {
            Logger.logDebug("Protobuf file " + subPath + " does not exist");
            return null;
        }
    }
}
