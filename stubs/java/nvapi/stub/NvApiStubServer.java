// Stand-in for the prayer-times API server (JDK com.sun.net.httpserver, no framework): /v3/getAllCities from
// nvapi/cities.csv, /v3/getTimes computed for the city's coordinates and time zone, /v3/specialDates from Hijri dates
// (java.time.chrono.HijrahDate); JSON in the shape the app's entity/nvapi classes read, a Date header on each answer.
// By hand: java -cp target/classes nvapi.stub.NvApiStubServer [port]   (port 8089 by default)
package nvapi.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NvApiStubServer {
    public static final int DEFAULT_PORT = 8089;
    static final int DAYS = 30;
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneId.of("GMT"));

    /** One request as it came in (headers keyed as the JDK server gives them, e.g. "Nv-key"). */
    public static final class Request {
        public final String path, body;
        public final Map<String, List<String>> headers;

        Request(String path, String body, Map<String, List<String>> headers) {
            this.path = path;
            this.body = body;
            this.headers = headers;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }
    }

    static final class City {
        final int countryId, id;
        final String countryName, name;
        final double lat, lng;
        final ZoneId zone;

        City(String[] f) {
            countryId = Integer.parseInt(f[0]);
            countryName = f[1];
            id = Integer.parseInt(f[2]);
            name = f[3];
            lat = Double.parseDouble(f[4]);
            lng = Double.parseDouble(f[5]);
            zone = ZoneId.of(f[6]);
        }
    }

    private final HttpServer server;
    private final Map<Integer, City> cities = new LinkedHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private NvApiStubServer(int port) throws IOException {
        try (InputStream in = NvApiStubServer.class.getResourceAsStream("/nvapi/cities.csv");
             BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    City c = new City(line.split(";"));
                    cities.put(c.id, c);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on the port (0: a free one). */
    public static NvApiStubServer start(int port) throws IOException {
        NvApiStubServer s = new NvApiStubServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the remote-config key nv_api_base_url. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public List<Request> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(path, body, new HashMap<>(exchange.getRequestHeaders())));
        Map<String, String> form = form(body);
        String json;
        switch (path) {
            case "/v3/getAllCities":
                json = allCities(!"false".equals(form.get("with_coordinates")));
                break;
            case "/v3/getTimes":
                json = times(form.get("city_id"));
                break;
            case "/v3/specialDates":
                json = specialDates(LocalDate.now());
                break;
            default:
                json = null;
        }
        byte[] out = (json == null ? "{\"Info\":{\"Status\":\"NOT_FOUND\"}}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Date", HTTP_DATE.format(ZonedDateTime.now()));
        exchange.sendResponseHeaders(json == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String info() {
        return "\"Info\":{\"Status\":\"OK\",\"Language\":\"tr\"}";
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    String allCities(boolean withCoordinates) {
        Map<Integer, List<City>> byCountry = new LinkedHashMap<>();
        for (City c : cities.values()) byCountry.computeIfAbsent(c.countryId, k -> new ArrayList<>()).add(c);
        List<String> countries = new ArrayList<>();
        for (List<City> list : byCountry.values()) {
            List<String> items = new ArrayList<>();
            for (City c : list) {
                items.add("{\"id\":" + c.id + ",\"name\":" + str(c.name)
                        + (withCoordinates ? ",\"lng\":" + c.lng + ",\"lat\":" + c.lat : "") + "}");
            }
            countries.add("{\"id\":" + list.get(0).countryId + ",\"name\":" + str(list.get(0).countryName)
                    + ",\"cities\":[" + String.join(",", items) + "]}");
        }
        return "{" + info() + ",\"Countries\":[" + String.join(",", countries) + "]}";
    }

    /** 30 days from today (the earlier of the city's and this machine's date), or none for an unknown city. */
    public String times(String cityId) {
        City c = null;
        try {
            c = cities.get(Integer.parseInt(cityId));
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        List<String> days = new ArrayList<>();
        if (c != null) {
            PrayerTimesCalculator calc = new PrayerTimesCalculator(c.lat, c.lng);
            LocalDate here = LocalDate.now(), there = LocalDate.now(c.zone);
            LocalDate day = there.isBefore(here) ? there : here;
            String[] keys = {"imsak", "gunes", "ogle", "ikindi", "aksam", "yatsi"};
            for (int i = 0; i < DAYS; i++, day = day.plusDays(1)) {
                String[] t = calc.times(day, c.zone);
                StringBuilder sb = new StringBuilder("{\"date\":" + str(day.toString()) + ",\"hDate\":" + str(hijri(day)));
                for (int k = 0; k < 6; k++) sb.append(",\"").append(keys[k]).append("\":").append(str(t[k]));
                days.add(sb.append("}").toString());
            }
        }
        return "{" + info() + ",\"PrayerTimes\":[" + String.join(",", days) + "]}";
    }

    static String hijri(LocalDate date) {
        HijrahDate h = HijrahDate.from(date);
        return String.format(Locale.US, "%04d-%02d-%02d", h.get(ChronoField.YEAR), h.get(ChronoField.MONTH_OF_YEAR),
                h.get(ChronoField.DAY_OF_MONTH));
    }

    /** The religious days of the Hijri year of the given day and of the next one, in date order. */
    public String specialDates(LocalDate today) {
        int year = HijrahDate.from(today).get(ChronoField.YEAR);
        List<String> items = new ArrayList<>();
        for (int y = year; y <= year + 1; y++) {
            Map<String, LocalDate> d = new LinkedHashMap<>();
            d.put("Hicri Yılbaşı", gregorian(y, 1, 1));
            d.put("Aşure Günü", gregorian(y, 1, 10));
            d.put("Mevlid Kandili", gregorian(y, 3, 11));
            d.put("Üç Ayların Başlangıcı", gregorian(y, 7, 1));
            LocalDate friday = gregorian(y, 7, 1);
            while (friday.getDayOfWeek() != DayOfWeek.FRIDAY) friday = friday.plusDays(1);
            d.put("Regaib Kandili", friday.minusDays(1));
            d.put("Miraç Kandili", gregorian(y, 7, 26));
            d.put("Berat Kandili", gregorian(y, 8, 14));
            d.put("Ramazan Başlangıcı", gregorian(y, 9, 1));
            d.put("Kadir Gecesi", gregorian(y, 9, 26));
            d.put("Ramazan Bayramı Arifesi", gregorian(y, 10, 1).minusDays(1));
            for (int i = 0; i < 3; i++) d.put("Ramazan Bayramı " + (i + 1) + ". Gün", gregorian(y, 10, 1 + i));
            d.put("Kurban Bayramı Arifesi", gregorian(y, 12, 9));
            for (int i = 0; i < 4; i++) d.put("Kurban Bayramı " + (i + 1) + ". Gün", gregorian(y, 12, 10 + i));
            List<Map.Entry<String, LocalDate>> list = new ArrayList<>(d.entrySet());
            Collections.sort(list, Map.Entry.comparingByValue());
            for (Map.Entry<String, LocalDate> e : list) {
                items.add("{\"title\":" + str(e.getKey()) + ",\"date\":" + str(e.getValue().toString())
                        + ",\"hDate\":" + str(hijri(e.getValue())) + "}");
            }
        }
        return "{" + info() + ",\"SpecialDates\":[" + String.join(",", items) + "]}";
    }

    private static LocalDate gregorian(int y, int m, int d) {
        return LocalDate.from(HijrahDate.of(y, m, d));
    }

    public static void main(String[] args) throws IOException {
        NvApiStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Prayer-times API stand-in on " + s.getBaseUrl() + " (" + s.cities.size() + " cities)");
    }
}
