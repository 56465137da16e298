/*
 * Stand-in for the app's API server, which can't be had here. It listens on this machine only and
 * answers the paths of Urls.java from the data file stubs/server/places.tsv:
 *   api/category                                        the categories with their sub-categories
 *   api/<group>/<kind>/nearby/<km>/<latitude>/<longitude>  the places of a kind within that distance
 *   api/search/<kind>/<area>                            the places of a kind whose address, street
 *                                                       or city holds the area, ignoring case
 *   icons/<kind>.png                                    a plain icon for the places of a kind
 * Start: java stubs/server/apiserver/ApiServer.java [port] [data file]
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public class ApiServer {

    private static final String[] PLACE_KEYS = {"kind", "id", "name", "address", "street", "city", "country",
            "latitude", "longitude", "phone", "rating", "place_id", "created_date", "modified_date"};

    private final List<String[]> categories = new ArrayList<>();
    private final List<Map<String, String>> places = new ArrayList<>();
    // Each kind of place and the path group it is served under.
    private final Map<String, String> groupOfKind = new LinkedHashMap<>();
    private final HttpServer server;

    private ApiServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (cells[0].equals("category")) {
                categories.add(cells);
                for (String subCategory : cells[4].split(",")) {
                    groupOfKind.put(subCategory.split("=")[1], cells[1]);
                }
            } else if (cells[0].equals("place")) {
                Map<String, String> place = new LinkedHashMap<>();
                for (int i = 0; i < PLACE_KEYS.length; i++) {
                    place.put(PLACE_KEYS[i], cells[i + 1]);
                }
                places.add(place);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static ApiServer start(int port, Path dataFile) throws IOException {
        return new ApiServer(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/places.tsv"));
        System.out.println("API stand-in listening on " + server.baseUrl());
    }

    /** The address the app's Urls.BASE_URL points at: it ends with a slash. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Split before decoding, so that an encoded slash stays inside its segment.
        String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        if (path.length == 2 && path[0].equals("icons") && path[1].endsWith(".png")) {
            send(exchange, "image/png", icon(path[1]));
            return;
        }
        String body;
        try {
            body = answer(path);
        } catch (NumberFormatException e) {
            body = status("400", "Bad number: " + e.getMessage()) + "}";
        }
        send(exchange, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private String answer(String[] path) {
        if (path.length == 2 && path[0].equals("api") && path[1].equals("category")) {
            List<String> data = new ArrayList<>();
            for (String[] category : categories) {
                List<String> names = new ArrayList<>();
                for (String subCategory : category[4].split(",")) {
                    names.add(quote(subCategory.split("=")[0]));
                }
                data.add("{\"category\":" + quote(category[2]) + ",\"icon\":" + quote(category[3])
                        + ",\"subCategory\":[" + String.join(",", names) + "]}");
            }
            return ok(data);
        }
        if (path.length == 4 && path[0].equals("api") && path[1].equals("search") && groupOfKind.containsKey(path[2])) {
            String area = path[3].toLowerCase(Locale.ROOT);
            return ok(placesOf(path[2], place -> (place.get("address") + "\n" + place.get("street") + "\n"
                    + place.get("city")).toLowerCase(Locale.ROOT).contains(area)));
        }
        if (path.length == 7 && path[0].equals("api") && path[1].equals(groupOfKind.get(path[2])) && path[3].equals("nearby")) {
            double km = Double.parseDouble(path[4]);
            double latitude = Double.parseDouble(path[5]);
            double longitude = Double.parseDouble(path[6]);
            return ok(placesOf(path[2], place -> kmBetween(latitude, longitude,
                    Double.parseDouble(place.get("latitude")), Double.parseDouble(place.get("longitude"))) <= km));
        }
        return status("404", "Nothing is served at " + String.join("/", path)) + "}";
    }

    private List<String> placesOf(String kind, Predicate<Map<String, String>> filter) {
        List<String> data = new ArrayList<>();
        for (Map<String, String> place : places) {
            if (place.get("kind").equals(kind) && filter.test(place)) {
                List<String> fields = new ArrayList<>();
                for (Map.Entry<String, String> field : place.entrySet()) {
                    fields.add(quote(field.getKey()) + ":" + quote(field.getValue()));
                }
                fields.add("\"icon\":" + quote(baseUrl() + "icons/" + kind + ".png"));
                data.add("{" + String.join(",", fields) + "}");
            }
        }
        return data;
    }

    /** Great-circle distance in km. */
    private static double kmBetween(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A square of one colour, picked from the icon's name. */
    private static byte[] icon(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.7f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static String ok(List<String> data) {
        return status("200", data.isEmpty() ? "No data found" : "Success") + ",\"data\":[" + String.join(",", data) + "]}";
    }

    private static String status(String code, String msg) {
        return "{\"status\":{\"code\":" + quote(code) + ",\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
