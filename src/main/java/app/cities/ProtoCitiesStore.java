package app.cities;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.File;

/**
 * Reads the selected city id from the serialized city store in the app's files directory.
 * getSelectedCityId loads the bytes through ProtoFileReader and parses them as CityStoreProto.
 */
public class ProtoCitiesStore {
    public static boolean hasCitiesFile(Context context) {
        final File protoFile = new File(context.getFilesDir(),
                "proto_cities_store");
        return protoFile.exists();
    }

    public static int getSelectedCityId(Context context) {
        String prefix = "ProtoCitiesStore - ";

        final CityStoreProto citiesDbProto = readCitiesProto(context);

        if (citiesDbProto == null) {
            Logger.logPrefixed(prefix, "citiesDbProto is null");
            // -1 is returned when the file is missing, cannot be read, or cannot be parsed,
            // because all three cases reach here as null.
            return -1;
        }

        return citiesDbProto.getSelectedCityId();
    }

    /**
     * Returns null instead of throwing. A parse failure is logged and then treated like a missing
     * file.
     */
    private static CityStoreProto readCitiesProto(Context context) {
        byte[] protoData = new ProtoFileReader(context).readProto("proto_cities_store");
        if (protoData != null) {
            try {
                return CityStoreProto.parseFrom(protoData);
            } catch (InvalidProtocolBufferException e) {
                Logger.logError("ProtoCitiesStore - " + " - Unable to parse protobuf from disk", e);
            }
        }

        return null;
    }
}
