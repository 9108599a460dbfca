package app.cities;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class City extends
    GeneratedMessageLite<City, City.Builder> implements MessageLiteOrBuilder {
  private City() {
  }

  private static final City DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new City();
    GeneratedMessageLite.registerDefaultInstance(
        City.class, DEFAULT_INSTANCE);
  }

  public static City defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static City getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private int id_;
  public static final int ID_FIELD_NUMBER = 1;
  private int countryId_;
  public static final int COUNTRY_ID_FIELD_NUMBER = 2;

  private String countryName_ = "";
  public static final int COUNTRY_NAME_FIELD_NUMBER = 3;
  private int cityId_;
  public static final int CITY_ID_FIELD_NUMBER = 4;
  private String cityName_ = "";
  public static final int CITY_NAME_FIELD_NUMBER = 5;
  private float lng_;
  public static final int LNG_FIELD_NUMBER = 6;
  private float lat_;
  public static final int LAT_FIELD_NUMBER = 7;
  private int stateId_;
  public static final int STATE_ID_FIELD_NUMBER = 8;
  private String stateName_ = "";
  public static final int STATE_NAME_FIELD_NUMBER = 9;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
              City, Builder>
      implements MessageLiteOrBuilder {
    private Builder() {
      super(City.defaultInstance());
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new City();
      }
      case NEW_BUILDER: {
        return new City.Builder();
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "id_",
            "countryId_",
            "countryName_",
            "cityId_",
            "cityName_",
            "lng_",
            "lat_",
            "stateId_",
            "stateName_",
        };
        String info =
            "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0208\u0004\u0004\u0005\u0208\u0006\u0001\u0007\u0001\b\u0004\t\u0208";
        return GeneratedMessageLite.newMessageInfo(
            DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<City> PARSER = City.PARSER;
        if (PARSER == null) {
          synchronized (City.class) {
            PARSER = City.PARSER;
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              City.PARSER = PARSER;
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }
  private static volatile Parser<City> PARSER;
}
