package app.cities;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

public final class CityStoreProto extends GeneratedMessageLite<app.cities.CityStoreProto, CityStoreProto.Builder>
        implements MessageLiteOrBuilder {
    private CityStoreProto() {
    }

    private static final app.cities.CityStoreProto DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new app.cities.CityStoreProto();
        GeneratedMessageLite.registerDefaultInstance(app.cities.CityStoreProto.class, DEFAULT_INSTANCE);
    }

    public static app.cities.CityStoreProto defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private MapFieldLite<Integer, City> cities_ =
            MapFieldLite.emptyMapField();
    public static final int CITIES_FIELD_NUMBER = 1;
    private static final class CitiesEntryHolder {
        static final MapEntryLite<Integer, City>
                defaults =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.INT32,
                        0,
                        WireFormat.FieldType.MESSAGE,
                        City.getDefaultInstance());
    }
    public static final int RECENT_CITY_IDS_FIELD_NUMBER = 2;
    private int recentCityIdsMemoizedSerializedSize = -1;
    private Internal.IntList recentCityIds_ = GeneratedMessageLite.emptyIntList();
    public static final int SELECTED_CITY_ID_FIELD_NUMBER = 3;
    private int selectedCityId_;
    public int getSelectedCityId() {
        return selectedCityId_;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<app.cities.CityStoreProto, CityStoreProto.Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(app.cities.CityStoreProto.defaultInstance());
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new app.cities.CityStoreProto();
            }
            case NEW_BUILDER: {
                return new CityStoreProto.Builder();
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "cities_",
                        CitiesEntryHolder.defaults,
                        "recentCityIds_",
                        "selectedCityId_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0001\u0001\u0000\u00012\u0002'\u0003\u0004";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<app.cities.CityStoreProto> PARSER = CityStoreProto.PARSER;
                if (PARSER == null) {
                    synchronized (app.cities.CityStoreProto.class) {
                        PARSER = CityStoreProto.PARSER;
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            CityStoreProto.PARSER = PARSER;
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }
    private static volatile Parser<app.cities.CityStoreProto> PARSER;
    public static app.cities.CityStoreProto parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return
                GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
}
