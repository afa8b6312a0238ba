// Stand-in for the app's API server (https://stories-api.example/apis/*.php) and its image host
// (media.example), which can't be had here: a small working server on the JDK's HttpServer and
// HttpsServer, on loopback ports. The app reaches it through the JVM's proxy settings: plain http
// (http.proxyHost, http.proxyPort) is answered by path, and https (https.proxyHost,
// https.proxyPort = tunnelPort()) is a CONNECT that is joined to the TLS server, whose certificate
// for stories-api.example is in stand-in.p12 beside this file (the tests' trust store). Accounts,
// tokens, SMS codes, profiles, pictures and chat live in memory, seeded from data.json beside this
// file; the SMS itself goes to the SmsGateway stand-in below.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    static final String DIR = "stubs/server/apistub/";

    /** Stand-in for the SMS gateway: keeps the last code sent to each number and prints it. */
    public static class SmsGateway {
        final Map<String, String> lastCodes = new HashMap<>();

        void send(String number, String code) {
            lastCodes.put(number, code);
            System.out.println("SMS to " + number + ": your code is " + code);
        }

        public String lastCode(String number) {
            return lastCodes.get(number);
        }
    }

    public final SmsGateway sms = new SmsGateway();
    final HttpServer server;
    final HttpsServer https;
    final ServerSocket tunnel;
    final JSONObject content;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final List<JSONObject> pictures = new ArrayList<>();
    final List<JSONObject> chat = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    int nextId = 100;

    public ApiServer() throws IOException, JSONException, GeneralSecurityException {
        String data = new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8);
        content = new JSONObject(data);
        JSONArray seedUsers = content.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            JSONObject user = seedUsers.getJSONObject(i).put("active", true).put("token", UUID.randomUUID().toString());
            users.put(user.getString("id"), user);
        }
        JSONArray seedPictures = content.getJSONArray("pictures");
        for (int i = 0; i < seedPictures.length(); i++) {
            pictures.add(seedPictures.getJSONObject(i));
        }
        byte[] placeholder = Files.readAllBytes(Paths.get(DIR + "placeholder.png"));
        Matcher images = Pattern.compile("http://[^/\"]+(/[^\"]+\\.png)").matcher(data);
        while (images.find()) {
            files.put(images.group(1), placeholder);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(DIR + "stand-in.p12"))) {
            keys.load(in, "stand-in".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "stand-in".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.start();
        tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        daemon(this::tunnel);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    /** The proxy's part for https: each CONNECT to the API's host is joined to the TLS server. */
    void tunnel() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> connect(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    void connect(Socket client) {
        try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            StringBuilder head = new StringBuilder();
            InputStream in = from.getInputStream();
            for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) >= 0; ) {
                head.append((char) b);
            }
            boolean api = head.toString().startsWith("CONNECT stories-api.example:443 ");
            from.getOutputStream().write((api ? "HTTP/1.1 200 Connection established\r\n\r\n" : "HTTP/1.1 403 Forbidden\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            if (api) {
                daemon(() -> copy(to, from));
                copy(from, to);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    /** The user's current token, as the last sign-in issued it. */
    public synchronized String token(String userID) throws JSONException {
        return users.get(userID).getString("token");
    }

    public void stop() throws IOException {
        server.stop(0);
        https.stop(0);
        tunnel.close();
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (exchange.getRequestMethod().equals("GET")) {
                send(exchange, files.containsKey(path) ? 200 : 404, "image/png", files.getOrDefault(path, new byte[0]));
                return;
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JSONObject request = contentType != null && contentType.startsWith("multipart/form-data")
                    ? multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9))
                    : new JSONObject(new String(body, StandardCharsets.UTF_8));
            JSONObject reply = reply(path.substring(path.lastIndexOf('/') + 1), request);
            send(exchange, reply == null ? 404 : 200, "application/json", (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 400, "application/json", "{\"statusCode\":\"400\",\"message\":\"Bad request\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one API call, named by its file ("login.php"), as an HTTP request would be answered. */
    public synchronized JSONObject reply(String call, JSONObject request) throws JSONException {
        switch (call) {
            case "register.php": return register(request);
            case "login.php": return login(request);
            case "resetPassword.php": return resetPassword(request);
        }
        JSONObject user = users.get(request.optString("userID"));
        if (user == null || !user.getString("token").equals(request.optString("token"))) {
            return status("403", "Another device has logged in");
        }
        switch (call) {
            case "sendSMS.php": sendCode(user); return status("200", "The code was sent again");
            case "activateSMS.php": return activate(user, request);
            case "getWelcomeInfo.php": return status("200", "").put("data", content.getJSONObject("welcome"));
            case "getAbout.php": return status("200", "").put("data", content.getJSONObject("about"));
            case "getNews.php": return status("200", "").put("data", content.getJSONArray("news"));
            case "getProfileInfo.php": return status("200", "").put("data", new JSONObject().put("firstName", user.getString("firstName"))
                    .put("lastName", user.getString("lastName")).put("picture", user.getString("photo")));
            case "updateProfileInfo.php":
                user.put("firstName", request.getString("firstName")).put("lastName", request.getString("lastName"));
                return status("200", "Profile updated");
            case "getPictures.php": return getPictures(user, request.getString("type"));
            case "deletePicture.php": return deletePicture(user, request.getString("pictureID"));
            case "getUsersList.php": return getUsersList(user, request.getString("searchText").toLowerCase());
            case "savePicture.php": return savePicture(user, request);
            case "sendChatMessage.php":
                chat.add(new JSONObject().put("id", String.valueOf(nextId++)).put("message", request.getString("message"))
                        .put("date", now()).put("user", user.getString("id")));
                return status("200", "Message sent");
            case "getChatMessages.php": return getChatMessages(user);
        }
        return null;
    }

    JSONObject register(JSONObject request) throws JSONException {
        if (findByEmail(request.getString("email")) != null) {
            return status("400", "This e-mail is already registered");
        }
        String id = String.valueOf(nextId++);
        JSONObject user = new JSONObject().put("id", id).put("active", false).put("token", UUID.randomUUID().toString())
                .put("photo", "http://media.example/uploads/users/" + id + ".png");
        for (String key : new String[]{"firstName", "lastName", "email", "password", "countryCode", "phoneNumber"}) {
            user.put(key, request.getString(key));
        }
        users.put(id, user);
        files.put("/uploads/users/" + id + ".png", files.get("/uploads/users/1.png"));
        sendCode(user);
        return status("200", "Registered").put("data", new JSONObject().put("userID", id).put("token", user.getString("token")));
    }

    JSONObject login(JSONObject request) throws JSONException {
        JSONObject user = findByEmail(request.getString("email"));
        if (user == null || !user.getString("password").equals(request.getString("password"))) {
            return status("400", "Wrong e-mail or password");
        }
        if (!user.getBoolean("active")) {
            return status("400", "Please activate your account with the SMS code");
        }
        // A new token ends every earlier session of this user.
        user.put("token", UUID.randomUUID().toString());
        return status("200", "").put("data", new JSONObject().put("userID", user.getString("id")).put("token", user.getString("token")));
    }

    JSONObject resetPassword(JSONObject request) throws JSONException {
        String email = request.getString("email");
        return findByEmail(email) == null ? status("400", "No account uses " + email)
                : status("200", "A link to reset your password was sent to " + email);
    }

    void sendCode(JSONObject user) throws JSONException {
        String code = String.format("%04d", random.nextInt(10000));
        user.put("smsCode", code);
        sms.send("+" + user.getString("countryCode") + user.getString("phoneNumber"), code);
    }

    JSONObject activate(JSONObject user, JSONObject request) throws JSONException {
        if (!request.getString("smsCode").equals(user.optString("smsCode"))) {
            return status("400", "Wrong code");
        }
        user.put("active", true);
        return status("200", "Your account is active");
    }

    JSONObject getPictures(JSONObject user, String type) throws JSONException {
        JSONArray data = new JSONArray();
        String id = user.getString("id");
        for (JSONObject picture : pictures) {
            JSONArray taggedIds = picture.getJSONArray("tagged");
            boolean wanted = type.equals("1") ? picture.getString("owner").equals(id)
                    : type.equals("2") ? picture.getString("status").equals("1")
                    : taggedIds.toString().contains("\"" + id + "\"");
            if (!wanted) {
                continue;
            }
            JSONArray tagged = new JSONArray();
            for (int i = 0; i < taggedIds.length(); i++) {
                JSONObject taggedUser = users.get(taggedIds.getString(i));
                tagged.put(new JSONObject().put("id", taggedUser.getString("id"))
                        .put("firstName", taggedUser.getString("firstName")).put("lastName", taggedUser.getString("lastName")));
            }
            JSONObject item = new JSONObject().put("id", picture.getString("id")).put("url", picture.getString("url"))
                    .put("description", picture.getString("description")).put("status", picture.getString("status")).put("tagged", tagged);
            if (type.equals("2")) {
                JSONObject owner = users.get(picture.getString("owner"));
                item.put("date", picture.getString("date")).put("user", new JSONObject().put("firstName", owner.getString("firstName"))
                        .put("lastName", owner.getString("lastName")).put("photo", owner.getString("photo")));
            }
            data.put(item);
        }
        return status("200", "").put("data", data);
    }

    JSONObject deletePicture(JSONObject user, String pictureID) throws JSONException {
        for (JSONObject picture : pictures) {
            if (picture.getString("id").equals(pictureID) && picture.getString("owner").equals(user.getString("id"))) {
                pictures.remove(picture);
                return status("200", "The picture was deleted");
            }
        }
        return status("400", "No such picture of yours");
    }

    JSONObject getUsersList(JSONObject user, String searchText) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject other : users.values()) {
            if (other != user && (other.getString("firstName").toLowerCase().contains(searchText)
                    || other.getString("lastName").toLowerCase().contains(searchText))) {
                data.put(new JSONObject().put("id", other.getString("id")).put("firstName", other.getString("firstName"))
                        .put("lastName", other.getString("lastName")).put("photo", other.getString("photo")));
            }
        }
        return status("200", "").put("data", data);
    }

    JSONObject savePicture(JSONObject user, JSONObject request) throws JSONException {
        String id = String.valueOf(nextId++);
        String path = "/uploads/pictures/" + id + ".jpg";
        files.put(path, (byte[]) request.get("photo"));
        pictures.add(new JSONObject().put("id", id).put("owner", user.getString("id")).put("url", "http://stories-api.example" + path)
                .put("description", request.getString("description")).put("status", "0").put("date", now())
                .put("categoryID", request.getString("categoryID")).put("tagged", request.optJSONArray("tagged[]") == null
                        ? new JSONArray() : request.getJSONArray("tagged[]")));
        return status("200", "The picture was uploaded");
    }

    JSONObject getChatMessages(JSONObject user) throws JSONException {
        List<JSONObject> messages = new ArrayList<>();
        JSONArray otherSide = content.getJSONArray("chat");
        for (int i = 0; i < otherSide.length(); i++) {
            messages.add(new JSONObject(otherSide.getJSONObject(i).toString()).put("user", new JSONObject()));
        }
        for (JSONObject message : chat) {
            if (message.getString("user").equals(user.getString("id"))) {
                messages.add(new JSONObject(message.toString()).put("user", new JSONObject().put("firstName", user.getString("firstName"))
                        .put("lastName", user.getString("lastName")).put("photo", user.getString("photo"))));
            }
        }
        messages.sort((a, b) -> a.optString("date").compareTo(b.optString("date")));
        return status("200", "").put("data", new JSONArray(messages));
    }

    JSONObject findByEmail(String email) throws JSONException {
        for (JSONObject user : users.values()) {
            if (user.getString("email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    /** Fields of a multipart/form-data body; the file part's bytes under its name, repeated names as an array. */
    static JSONObject multipart(byte[] body, String boundary) throws JSONException {
        JSONObject fields = new JSONObject();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, part.length() - 2);
            if (part.substring(0, split).contains("filename=")) {
                fields.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.group(1).endsWith("[]")) {
                JSONArray values = fields.optJSONArray(name.group(1));
                fields.put(name.group(1), (values == null ? new JSONArray() : values).put(utf8(value)));
            } else {
                fields.put(name.group(1), utf8(value));
            }
        }
        return fields;
    }

    static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    static JSONObject status(String statusCode, String message) throws JSONException {
        return new JSONObject().put("statusCode", statusCode).put("message", message);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
