// Stand-in for the app's API server (not to be had here), on this machine: it decrypts each request
// body as the app's Encryptor writes it, answers sys/appupgrade and sys/AppSetting under api/android/,
// and serves the APK its upgrade names. Its settings: api-server.properties beside this file.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ApiServer {
    public static final String CONFIG = "stubs/apiserver/api-server.properties";

    private final Properties config = new Properties();
    private final HttpServer server;
    /** The device info of the last request, as the server read it. */
    public volatile JsonObject lastDeviceInfo;

    public ApiServer(String configFile) throws IOException {
        try (InputStream in = new FileInputStream(configFile)) {
            config.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/android/sys/appupgrade", exchange -> answer(exchange, upgrade(readDeviceInfo(exchange))));
        server.createContext("/api/android/sys/AppSetting", exchange -> answer(exchange, appSetting(readDeviceInfo(exchange))));
        server.createContext("/download/", this::download);
        server.start();
    }

    /** The address to give the app as its server url. */
    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject readDeviceInfo(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buf)) != -1; ) {
            body.write(buf, 0, n);
        }
        lastDeviceInfo = JsonParser.parseString(new String(decrypt(body.toByteArray()), StandardCharsets.UTF_8)).getAsJsonObject();
        return lastDeviceInfo;
    }

    // The body is the DES-encrypted 8-byte XOR key, then the device info masked with that key.
    private byte[] decrypt(byte[] body) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            byte[] key = new byte[8];
            String hex = config.getProperty("des.key");
            for (int i = 0; i < 8; i++) {
                key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(new byte[8]));
            byte[] xorKey = cipher.doFinal(body, 0, 8);
            byte[] plain = new byte[body.length - 8];
            for (int i = 0; i < plain.length; i++) {
                plain[i] = (byte) (body[8 + i] ^ xorKey[i % 8]);
            }
            return plain;
        } catch (Exception e) {
            throw new IOException("body not readable", e);
        }
    }

    // An upgrade only for a device whose version is older than the one offered.
    private Map<String, Object> upgrade(JsonObject device) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String version = config.getProperty("upgrade.verCode");
        if (device.get("VerCode").getAsInt() < Integer.parseInt(version)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("VerCode", version);
            data.put("VerDescription", config.getProperty("upgrade.verDescription"));
            data.put("Url", getUrl() + "download/" + new File(config.getProperty("upgrade.apk")).getName());
            answer.put("Data", data);
        }
        return answer;
    }

    private Map<String, Object> appSetting(JsonObject device) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("WeChatSdkAppId", config.getProperty("setting.weChatSdkAppId"));
        data.put("WebMiniProgramAppId", config.getProperty("setting.webMiniProgramAppId"));
        data.put("MiniProgramEnv", Integer.parseInt(config.getProperty("setting.miniProgramEnv")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Data", data);
        return answer;
    }

    private void answer(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        File apk = new File(config.getProperty("upgrade.apk"));
        if (!exchange.getRequestURI().getPath().endsWith("/" + apk.getName()) || !apk.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
