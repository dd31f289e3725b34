// Stand-in for the app's PHP catalogue server: a small JDK-only HTTP server answering the
// /savaan_nirmolak/*.php calls from a tab-separated data file (stubs/server/catalogue.tsv),
// plus placeholder covers (PNG) and short sine-tone songs (WAV). Run from the project root:
//   javac -d /tmp/srv stubs/server/CatalogueServer.java
//   java -cp /tmp/srv server.CatalogueServer [port, default 8089] [data file]
package server;

import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.stream.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.*;

public final class CatalogueServer {
    static final String BASE = "/savaan_nirmolak/";
    static final int PAGE = 10;

    record Song(String id, String title) {}

    /** One data-file row: an album, channel or list. */
    record Row(String id, String name, String desc, List<Song> songs) {}

    final Map<String, List<Row>> sections = new HashMap<>();
    final Map<String, Row> rowsById = new HashMap<>();
    final Set<String> songIds = new HashSet<>();
    final Map<String, String> emailUsers = new ConcurrentHashMap<>(), socialUsers = new ConcurrentHashMap<>();

    CatalogueServer(List<String> lines) {
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            if (f.length != 5) throw new IllegalArgumentException("need 5 tab-separated fields: " + line);
            String id = f[1].trim();
            String[] titles = f[4].split("\\|");
            var songs = IntStream.range(0, titles.length).mapToObj(i -> new Song(id + "_" + (i + 1), titles[i].trim())).toList();
            if (rowsById.put(id, new Row(id, f[2].trim(), f[3].trim(), songs)) != null) throw new IllegalArgumentException("duplicate id " + id);
            sections.computeIfAbsent(f[0].trim(), k -> new ArrayList<>()).add(rowsById.get(id));
            songs.forEach(s -> songIds.add(s.id()));
        }
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        var app = new CatalogueServer(Files.readAllLines(Path.of(dataFile), UTF_8));
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, app::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            var t = new Thread(r);
            t.setDaemon(true); // so stop(0) lets the JVM exit
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        var server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : "stubs/server/catalogue.tsv");
        System.out.println("Catalogue server listening on http://127.0.0.1:" + server.getAddress().getPort() + BASE);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(BASE.length()), host = ex.getRequestHeaders().getFirst("Host");
            String id = path.replaceFirst("^(cover|audio)/(.*)\\.(png|wav)$", "$2");
            if (path.equals("cover/" + id + ".png") && rowsById.containsKey(id)) send(ex, 200, "image/png", png(id));
            else if (path.equals("audio/" + id + ".wav") && songIds.contains(id)) send(ex, 200, "audio/wav", wav(id));
            else {
                String json = answer(path, params(ex), "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()));
                if (json == null) send(ex, 404, "text/plain", "not found\n".getBytes(UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
            }
        } catch (IllegalArgumentException badEncoding) {
            send(ex, 400, "text/plain", "bad request\n".getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The JSON answer for a .php path, or null when the path is unknown. */
    String answer(String path, Map<String, String> p, String host) {
        String rqid = p.getOrDefault("rqid", "").trim(), offset = p.get("itemToFetch"), offsetT = p.get("itemToFetcht");
        var other = card(host, "other_name", "other_cover", "other_desc", "other_id");
        return switch (path) {
            case "getmainpagedata.php" -> "{\"new\":" + rows("new", offset, card(host, "newname", "newcover", "newdesc", "newid"))
                + ",\"trend\":" + rows("trend", offsetT, card(host, "tname", "tcover", "tdesp", "tid"))
                + ",\"al\":" + rows("al", offsetT, card(host, "alname", "alcover", null, "alid")) + "}";
            case "getalbum.php" -> "{\"data\":" + rows(Map.of("2", "artist", "3", "hazoori", "4", "release")
                .getOrDefault(rqid, ""), offset, other) + "}";
            case "dhadhialbum.php" -> "{\"data\":" + rows(rqid.equals("4") ? "dhadi" : "", offset, other) + "}";
            case "radio.php" -> !p.getOrDefault("songid", "").isBlank() ? tracks(p, host) : "{\"song\":"
                + rows("radio", offset, card(host, "song_name", "channel_image", "channel_desc", "song_id")) + "}";
            case "getalbumsongpost.php", "albumsong.php", "newnitnem.php" -> tracks(p, host);
            case "signup.php" -> signup(p, rqid);
            default -> null;
        };
    }

    /** A row as a JSON object with these keys for name, cover, description (null: left out) and id. */
    static Function<Row, String> card(String host, String name, String cover, String desc, String id) {
        return r -> obj(name, r.name(), cover, host + BASE + "cover/" + r.id() + ".png", desc, r.desc(), id, r.id());
    }

    String rows(String section, String offset, Function<Row, String> toJson) {
        return page(sections.getOrDefault(section, List.of()), offset).map(toJson).collect(Collectors.joining(",", "[", "]"));
    }

    /** Songs of the row whose id is param songid, from offset param start. */
    String tracks(Map<String, String> p, String host) {
        Row r = rowsById.get(p.getOrDefault("songid", "").trim());
        return page(r == null ? List.<Song>of() : r.songs(), p.get("start")).map(s -> obj("song_name", s.title(),
            "song_url", host + BASE + "audio/" + s.id() + ".wav", "song_id", s.id())).collect(Collectors.joining(",", "{\"song\":[", "]}"));
    }

    /** The slice [offset, offset + PAGE) of a list; a missing or bad offset is 0. */
    static <T> Stream<T> page(List<T> all, String offset) {
        String s = offset == null ? "" : offset.trim();
        return all.stream().skip(s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0).limit(PAGE);
    }

    String signup(Map<String, String> p, String rqid) {
        String email = p.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT), userid = p.getOrDefault("userid", "").trim();
        if (rqid.equals("1") && !email.isEmpty())
            return emailUsers.putIfAbsent(email, p.getOrDefault("username", "")) == null ? result(1, "registered") : result(0, "email already registered");
        if (rqid.equals("2") && !userid.isEmpty())
            return result(1, socialUsers.put(userid, email) == null ? "social user recorded" : "social user updated");
        return result(0, rqid.equals("1") ? "email required" : rqid.equals("2") ? "userid required" : "unknown request");
    }

    static String result(int success, String message) {
        return "{\"success\":" + success + ",\"message\":" + quote(message) + "}";
    }

    static int mix(String id) { // spreads neighbouring ids apart
        return id.hashCode() * 0x9E3779B1;
    }

    /** A 64x64 PNG of one colour derived from the id. */
    static byte[] png(String id) throws IOException {
        var img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(mix(id), 360) / 360f, 0.45f, 0.85f);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, rgb);
        var out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** 0.5 s of a sine tone (220..879 Hz from the id), PCM 16-bit mono 8000 Hz. */
    static byte[] wav(String songId) {
        int rate = 8000, n = rate / 2;
        double freq = 220 + Math.floorMod(mix(songId), 660);
        var b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(US_ASCII)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(US_ASCII)).putInt(16)
            .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2) // PCM, mono, byte rate
            .putShort((short) 2).putShort((short) 16).put("data".getBytes(US_ASCII)).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            double fade = Math.min(1, Math.min(i, n - 1 - i) / 400.0); // no clicks at the ends
            b.putShort((short) (Math.sin(2 * Math.PI * freq * i / rate) * 9000 * fade));
        }
        return b.array();
    }

    /** Form params from the query string, then the body (body wins). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery(), body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : (Objects.toString(query, "") + "&" + body).split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return m;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length); // fixed length: sends Content-Length
        ex.getResponseBody().write(body);
    }

    /** A JSON object of string values from alternating keys and values; null keys are left out. */
    static String obj(String... kv) {
        var j = new StringJoiner(",", "{", "}");
        for (int i = 0; i < kv.length; i += 2) if (kv[i] != null) j.add(quote(kv[i]) + ":" + quote(kv[i + 1]));
        return j.toString();
    }

    static String quote(String s) {
        var b = new StringBuilder("\"");
        for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : c);
        return b.append('"').toString();
    }
}
