// Stand-in for the app's backend server, for tests only: a small HTTP server on 127.0.0.1 whose
// answers are computed from /backend-data.json (on the test class path) and from each request.
// Users and favourites live in memory while it runs. Paths are those of ApiEndpoints, plus
// apk/update.apk, img/*.png and Conexiones/url.json (the Firebase tree the splash reads).
package com.valnovia.valnovia.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valnovia.valnovia.Utilidades.AesCrypto;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a loopback HTTP server: start() loads /backend-data.json, builds in-memory users and
 * favourites from it, and routes each GET or POST by path through handle and route. Every request
 * is logged; IllegalArgumentException becomes 400 and other failures 500, each with a JSON error
 * body. Catalogue paths need a numeric usuario query and an Authorization header equal to the MD5
 * hex of nombreapp plus that id. Version and message replies, and the ids in favourite bodies, are
 * AES-encrypted with the fixed key or one derived from nombreapp. Users and favourites share the
 * instance lock and config has its own; relative paths in replies are made absolute against url(),
 * so start must come first.
 */
public final class BackendStandIn {

    /** The key of ValnoViaUtils.decryptWithFixedKey. */
    static final String FIXED_KEY = "CRYPTO_KEY_PLACEHOLDER";
    static final String DATA_RESOURCE = "/backend-data.json";

    private record Reply(int status, String type, byte[] body) {}

    private static final class User {
        final int id;
        final String email;
        final String password;
        int premium;

        User(int id, String email, String password, int premium) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.premium = premium;
        }
    }

    private final JSONObject data;
    private final JSONObject config;
    private final List<User> users = new ArrayList<>();
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] png = tinyPng(0x2E, 0x7D, 0x32);
    private HttpServer server;
    private ExecutorService executor;

    private BackendStandIn(JSONObject data) throws JSONException {
        this.data = data;
        this.config = data.getJSONObject("config");
        JSONArray list = data.getJSONArray("usuarios");
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = list.getJSONObject(i);
            users.add(new User(u.getInt("id"), u.getString("email"), u.getString("password"), u.optInt("premium", 0)));
        }
        JSONObject favs = data.optJSONObject("favoritos");
        if (favs != null) {
            for (java.util.Iterator<String> it = favs.keys(); it.hasNext(); ) {
                String userId = it.next();
                JSONArray ids = favs.getJSONArray(userId);
                Set<Integer> set = new LinkedHashSet<>();
                for (int i = 0; i < ids.length(); i++) {
                    set.add(ids.getInt(i));
                }
                favourites.put(Integer.parseInt(userId), set);
            }
        }
    }

    /** Loads /backend-data.json from the class path and serves it on 127.0.0.1:port (0 = a free port). */
    public static BackendStandIn start(int port) throws IOException {
        JSONObject data;
        try (InputStream in = BackendStandIn.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in == null) {
                throw new IOException(DATA_RESOURCE + " is not on the class path");
            }
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Bad " + DATA_RESOURCE + ": " + e.getMessage(), e);
        }
        BackendStandIn backend;
        try {
            backend = new BackendStandIn(data);
        } catch (JSONException e) {
            throw new IOException("Bad " + DATA_RESOURCE + ": " + e.getMessage(), e);
        }
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        backend.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.url());
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live config object; change it (e.g. "Paquete", "Vercion") before the app asks. */
    public JSONObject config() {
        return config;
    }

    /** Sets a user's premium flag, registering the e-mail first when it is new. */
    public synchronized void setPremium(String email, int premium) {
        userFor(email).premium = premium;
    }

    /** A copy of the user's favourite channel ids, in the order they were added. */
    public synchronized Set<Integer> favourites(int userId) {
        return new LinkedHashSet<>(favourites.getOrDefault(userId, Set.of()));
    }

    /** "METHOD /path?query" of every request so far. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The Authorization header TokenRequest must send for this user: MD5 hex of nombreapp + id. */
    private String authHeader(int userId) {
        return md5Hex(appName() + userId);
    }

    /** The user key of ValnoViaUtils: nombreapp without "nombre", "nueva", "esta", "siempre". */
    private String userKey() {
        return appName().replace("nombre", "").replace("nueva", "").replace("esta", "").replace("siempre", "");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod();
            synchronized (requests) {
                requests.add(method + " " + exchange.getRequestURI());
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (!method.equals("GET") && !method.equals("POST")) {
                reply = error(405, "Metodo no permitido: " + method);
            } else {
                reply = route(method.equals("POST"), exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()), body, exchange.getRequestHeaders());
            }
        } catch (IllegalArgumentException e) {
            reply = error(400, "Peticion invalida: " + e.getMessage());
        } catch (Exception e) {
            reply = error(500, "Error interno: " + e);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) {
                exchange.getResponseBody().write(reply.body());
            }
        } finally {
            exchange.close();
        }
    }

    private Reply route(boolean post, String path, Map<String, String> q, byte[] body, Headers headers)
            throws JSONException {
        switch (path) {
            case "/api/version":
                return text(new AesCrypto(FIXED_KEY).encrypt(utf8(new JSONObject().put("Data", new JSONArray().put(configAnswer())).toString())));
            case "/api/mensaje":
                return text(new AesCrypto(userKey()).encrypt(utf8(data.getString("mensaje"))));
            case "/api/pagos":
                return json(200, payments());
            case "/api/sesion":
                return post ? session(body) : error(405, "Use POST");
            case "/api/canales":
            case "/api/categorias":
            case "/api/peliculas":
            case "/api/buscar":
            case "/api/favoritos":
                return catalogue(path, q, headers);
            case "/api/favoritos/canal":
                return post ? favourite(body, true) : error(405, "Use POST");
            case "/api/favoritos/pelicula":
                return post ? favourite(body, false) : error(405, "Use POST");
            case "/api/reproductores": {
                JSONArray names = data.getJSONArray("reproductores");
                JSONArray out = new JSONArray();
                for (int i = 0; i < names.length(); i++) {
                    out.put(new JSONObject().put("Nombre", names.getString(i)));
                }
                return json(200, new JSONObject().put("Data", out));
            }
            case "/apk/update.apk":
                return new Reply(200, "application/vnd.android.package-archive", apk());
            case "/Conexiones/url.json": {
                JSONArray paths = data.getJSONArray("conexiones");
                JSONArray out = new JSONArray();
                for (int i = 0; i < paths.length(); i++) {
                    // the server under each of its loopback names
                    out.put(new JSONObject().put("url", "http://" + paths.getString(i) + ":" + server.getAddress().getPort() + "/"));
                }
                return new Reply(200, "application/json; charset=utf-8", utf8(out.toString()));
            }
            default:
                if (path.matches("/img/[^/]+\\.png")) {
                    return new Reply(200, "image/png", png);
                }
                return error(404, "No encontrado: " + path);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject configAnswer() throws JSONException {
        JSONObject c;
        synchronized (config) {
            c = new JSONObject(config.toString());
        }
        c.put("UrlApk", resolve(c.optString("UrlApk", "")));
        c.put("linkpublicidad", resolve(c.optString("linkpublicidad", "")));
        String ad = c.optString("publicidad", "");
        int cut = ad.indexOf("]]");
        if (cut >= 0) {
            c.put("publicidad", ad.substring(0, cut + 2) + resolve(ad.substring(cut + 2)));
        }
        return c;
    }

    private JSONObject payments() throws JSONException {
        JSONArray options = data.getJSONArray("pagos");
        JSONArray out = new JSONArray();
        for (int i = 0; i < options.length(); i++) {
            JSONObject o = options.getJSONObject(i);
            out.put(new JSONObject()
                    .put("LigaPayPal", o.getString("LigaPayPal"))
                    .put("Monto", o.getString("Monto"))
                    .put("TextoTitulo", o.getString("TextoTitulo"))
                    .put("Tiempo", o.getString("Tiempo"))
                    .put("ImagenLogo", resolve(o.optString("ImagenLogo", ""))));
        }
        return new JSONObject().put("Exito", true).put("Datos", new JSONObject().put("Tabla0", out));
    }

    private Reply session(byte[] body) throws JSONException {
        JSONObject in = parseBody(body);
        String email = in == null ? "" : in.optString("Correo", "").trim();
        if (email.isEmpty()) {
            return error(400, "Falta el correo");
        }
        JSONObject row;
        synchronized (this) {
            User u = userFor(email);
            row = new JSONObject().put("Usuarioid", u.id).put("Contrasena", u.password).put("EsPremium", u.premium);
        }
        return json(200, new JSONObject().put("Data", new JSONArray().put(row)));
    }

    /** Endpoints called through TokenRequest: usuario in the URL, Authorization checked. */
    private Reply catalogue(String path, Map<String, String> q, Headers headers) throws JSONException {
        int userId;
        try {
            userId = Integer.parseInt(q.getOrDefault("usuario", "").trim());
        } catch (NumberFormatException e) {
            return error(400, "usuario invalido");
        }
        if (!authHeader(userId).equals(headers.getFirst("Authorization"))) {
            return error(401, "No autorizado");
        }
        Set<Integer> favs = favourites(userId);
        String text = q.getOrDefault("q", "");
        switch (path) {
            case "/api/canales":
                return json(200, dataOf(categoriesWithChannels(favs, null, "", false)));
            case "/api/buscar":
                return json(200, dataOf(categoriesWithChannels(favs, null, text, true)));
            case "/api/peliculas": {
                int categoryId;
                try {
                    categoryId = Integer.parseInt(q.getOrDefault("categoria", "").trim());
                } catch (NumberFormatException e) {
                    return error(400, "categoria invalida");
                }
                return json(200, dataOf(categoriesWithChannels(favs, categoryId, text, false)));
            }
            case "/api/categorias": {
                JSONArray out = new JSONArray();
                JSONArray categories = data.getJSONArray("categorias");
                for (int i = 0; i < categories.length(); i++) {
                    out.put(categoryHead(categories.getJSONObject(i)));
                }
                return json(200, dataOf(out));
            }
            default: { // /api/favoritos
                JSONArray out = new JSONArray();
                for (int id : favs) {
                    JSONObject channel = channel(id);
                    if (channel != null) {
                        out.put(channelAnswer(channel, favs));
                    }
                }
                return json(200, dataOf(out));
            }
        }
    }

    private Reply favourite(byte[] body, boolean toggle) throws JSONException {
        JSONObject in = parseBody(body);
        if (in == null) {
            return error(400, "JSON invalido");
        }
        AesCrypto aes = new AesCrypto(userKey());
        Integer channelId = decryptId(aes, in.optString("ChannelidS", ""));
        Integer userId = decryptId(aes, in.optString("UsuarioidS", ""));
        if (channelId == null || userId == null) {
            return error(400, "Identificadores no validos");
        }
        if (channel(channelId) == null) {
            return error(404, "Canal desconocido: " + channelId);
        }
        boolean now;
        synchronized (this) {
            if (findUser(userId) == null) {
                return error(404, "Usuario desconocido: " + userId);
            }
            Set<Integer> favs = favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
            if (toggle && favs.contains(channelId)) {
                favs.remove(channelId);
                now = false;
            } else {
                favs.add(channelId);
                now = true;
            }
        }
        return json(200, new JSONObject().put("Exito", true).put("Favorito", now));
    }

    private byte[] apk() throws JSONException {
        String manifest;
        synchronized (config) {
            manifest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                    + config.optString("Paquete") + "\" android:versionCode=\"" + config.optInt("Vercion") + "\"/>\n";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(utf8(manifest));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- catalogue helpers

    private JSONArray categoriesWithChannels(Set<Integer> favs, Integer onlyCategory, String text, boolean dropEmpty)
            throws JSONException {
        String needle = text.toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        JSONArray categories = data.getJSONArray("categorias");
        JSONArray channels = data.getJSONArray("canales");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            int categoryId = category.getInt("CategoriaLiveID");
            if (onlyCategory != null && onlyCategory != categoryId) {
                continue;
            }
            JSONArray list = new JSONArray();
            for (int j = 0; j < channels.length(); j++) {
                JSONObject c = channels.getJSONObject(j);
                if (c.getInt("CategoriaLiveID") == categoryId
                        && c.getString("Name").toLowerCase(Locale.ROOT).contains(needle)) {
                    list.put(channelAnswer(c, favs));
                }
            }
            if (dropEmpty && list.length() == 0) {
                continue;
            }
            out.put(categoryHead(category).put("listaCanales", list));
        }
        return out;
    }

    private static JSONObject categoryHead(JSONObject category) throws JSONException {
        return new JSONObject()
                .put("CategoriaLiveID", category.getInt("CategoriaLiveID"))
                .put("Categoria", category.getString("Categoria"))
                .put("Bloqueada", category.optBoolean("Bloqueada", false));
    }

    private JSONObject channelAnswer(JSONObject c, Set<Integer> favs) throws JSONException {
        int id = c.getInt("ChannelID");
        return new JSONObject()
                .put("Name", c.getString("Name"))
                .put("ChannelID", id)
                .put("Sinopsis", c.optString("Sinopsis", ""))
                .put("Cmd", resolve(c.optString("Cmd", "")))
                .put("Ureproductor", c.optString("Ureproductor", ""))
                .put("CategoriaLiveID", c.getInt("CategoriaLiveID"))
                .put("Logo", resolve(c.optString("Logo", "")))
                .put("Bloqueada", c.optBoolean("Bloqueada", false))
                .put("Tipo", c.getInt("Tipo"))
                .put("Favorito", favs.contains(id))
                .put("Number", c.optInt("Number", 0))
                .put("Refer", c.optString("Refer", ""))
                .put("Extencion", c.optString("Extencion", ""))
                .put("CmdPage", cmdPage(c.opt("CmdPage")))
                .put("Contrasena", c.optString("Contrasena", ""));
    }

    /** Stream rules are kept as an array in the data and sent as its JSON text, with stream URLs made absolute. */
    private String cmdPage(Object value) throws JSONException {
        if (!(value instanceof JSONArray)) {
            return value == null ? "" : value.toString();
        }
        JSONArray rules = (JSONArray) value;
        JSONArray out = new JSONArray();
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = new JSONObject(rules.getJSONObject(i).toString());
            if (!"TRAILER".equalsIgnoreCase(rule.optString("servidor"))) {
                rule.put("cmd", resolve(rule.optString("cmd", "")));
            }
            out.put(rule);
        }
        return out.toString();
    }

    private JSONObject channel(int id) throws JSONException {
        JSONArray channels = data.getJSONArray("canales");
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getInt("ChannelID") == id) {
                return channels.getJSONObject(i);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- users (callers hold the lock)

    private User findUser(String email) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private User findUser(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private User userFor(String email) {
        User u = findUser(email);
        if (u == null) {
            int next = 1;
            for (User other : users) {
                next = Math.max(next, other.id + 1);
            }
            StringBuilder password = new StringBuilder();
            String alphabet = "abcdefghijkmnpqrstuvwxyz23456789";
            for (int i = 0; i < 10; i++) {
                password.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            u = new User(next, email.trim(), password.toString(), 0);
            users.add(u);
        }
        return u;
    }

    // ---------------------------------------------------------------- small utilities

    private String appName() {
        synchronized (config) {
            return config.optString("nombreapp", "");
        }
    }

    /** A value without "://" is a path on this server. Empty stays empty. */
    private String resolve(String value) {
        if (value.isEmpty() || value.contains("://")) {
            return value;
        }
        return url() + (value.startsWith("/") ? value.substring(1) : value);
    }

    private static Integer decryptId(AesCrypto aes, String encrypted) {
        if (encrypted.isEmpty()) {
            return null;
        }
        String plain = aes.decrypt(encrypted);
        try {
            return plain == null ? null : Integer.valueOf(plain.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JSONObject parseBody(byte[] body) {
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(utf8(text));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject dataOf(JSONArray array) throws JSONException {
        return new JSONObject().put("Data", array);
    }

    private static Reply json(int status, JSONObject body) {
        return new Reply(status, "application/json; charset=utf-8", utf8(body.toString()));
    }

    private static Reply text(String body) {
        return new Reply(200, "text/plain; charset=utf-8", utf8(body));
    }

    private static Reply error(int status, String message) {
        try {
            return json(status, new JSONObject().put("Exito", false).put("Mensaje", message));
        } catch (JSONException e) {
            return new Reply(status, "text/plain; charset=utf-8", utf8(message));
        }
    }

    /** A 1x1 PNG of one RGB colour. */
    private static byte[] tinyPng(int r, int g, int b) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(1);
            h.writeInt(1);
            h.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels, new Deflater(9))) {
                z.write(new byte[] {0, (byte) r, (byte) g, (byte) b}); // filter byte + one pixel
            }
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(content.length);
        d.write(typeBytes);
        d.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        d.writeInt((int) crc.getValue());
    }
}
