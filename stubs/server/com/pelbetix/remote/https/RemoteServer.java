/*
 * Replacement for the remote-code server (Urls.API_REMOTE_URL) and the ad status service
 * (Urls.API_BASE_OFF_URL), which cannot be had here: a small stand-in written from the app's
 * requests, not the real service. It binds 127.0.0.1 on a free port, points both Urls at itself,
 * reads the form posts and answers from stubs/server/catalogue.txt as PHP's json_encode would,
 * with non-ASCII characters as backslash-u escapes. Started in-process by the tests.
 */
package com.pelbetix.remote.https;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RemoteServer {
    private static final int POWER = 0, MODE = 1, TEMP = 2, WIND = 3, DIR = 4;

    private final HttpServer mServer;
    private final String mUrl;
    /** Rows of type, brand id, brand, model id, model, address. */
    private final List<String[]> mCatalogue = new ArrayList<>();
    /** Registered macs and their tokens. */
    private final Map<String, String> mDevices = new HashMap<>();
    /** Air conditioner state per mac and model: power, mode, temperature, wind, direction. */
    private final Map<String, int[]> mAirStates = new HashMap<>();
    /** checkVersion offers an update below this version. */
    public int mLatestVersion = 2;

    public RemoteServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs", "server", "catalogue.txt"), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                mCatalogue.add(line.trim().split("\\s+"));
            }
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        Urls.API_REMOTE_URL = mUrl;
        Urls.API_BASE_OFF_URL = mUrl;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            for (String pair : line.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        }
        Object answer = answer(exchange.getRequestURI().getPath(), form);
        byte[] body = (answer == null ? "not found" : json(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to a post, or null for an unknown path or model. */
    private synchronized Object answer(String path, Map<String, String> form) {
        List<Object> list = new ArrayList<>();
        Map<String, Object> map = new LinkedHashMap<>();
        switch (path) {
            case "/macreg1.php":
                mDevices.put(form.get("mac"), form.get("tokens"));
                map.put("mac", form.get("mac"));
                return map;
            case "/getbrandlist.php":
                for (String[] row : mCatalogue) {
                    if (row[0].equals(form.get("device_id"))) {
                        map.put(row[1], item("id", row[1], "bn", row[2]));
                    }
                }
                return new ArrayList<>(map.values());
            case "/getmodellist.php":
                for (String[] row : mCatalogue) {
                    if (row[0].equals(form.get("device_id")) && row[1].equals(form.get("brand_id"))) {
                        list.add(item("id", row[3], "bn", row[4]));
                    }
                }
                return list;
            case "/getkeylist.php":
                String[] model = model(form.get("kfid"));
                for (int key = 1; model != null && key <= 9; key++) {
                    list.add(item("keyid", String.valueOf(key), "irdata", keyIrdata(model, key)));
                }
                return model == null ? null : list;
            case "/keyevent.php":
                if (form.containsKey("par")) {
                    return airKey(form.get("mac"), form.get("par"), Integer.parseInt(form.get("kfid")));
                }
                model = model(form.get("kfid"));
                return model == null ? null : item("irdata", keyIrdata(model, Integer.parseInt(form.get("keyid"))));
            case "/checkVersion.php":
                boolean update = Integer.parseInt(form.get("version_num")) < mLatestVersion;
                map.put("is_update", update ? "1" : "0");
                if (update) {
                    map.put("update_link", mUrl + "/download/remote-" + mLatestVersion + ".apk");
                }
                return map;
            case "/zy/v1/app/ad/status":
                boolean signed = form.get("appid") != null && form.get("token") != null;
                map.put("code", signed ? 1 : 0);
                map.put("message", signed ? "ok" : "缺少appid或token");
                map.put("data", signed ? "1" : "");
                return map;
            default:
                return null;
        }
    }

    private String[] model(String modelId) {
        for (String[] row : mCatalogue) {
            if (row[3].equals(modelId)) {
                return row;
            }
        }
        return null;
    }

    private static String keyIrdata(String[] model, int key) {
        int address = Integer.decode(model[5]);
        return nec(address, ~address & 0xff, key, ~key & 0xff);
    }

    /** Applies key 1 power, 2 mode, 3 temperature up, 4 down, 5 wind, 6 direction; others keep the state. */
    private Map<String, Object> airKey(String mac, String modelId, int key) {
        String[] model = model(modelId);
        if (model == null) {
            return null;
        }
        int[] state = mAirStates.computeIfAbsent(mac + "_" + modelId, k -> new int[]{0, 0, 26, 0, 0});
        switch (key) {
            case 1: state[POWER] ^= 1; break;
            case 2: state[MODE] = (state[MODE] + 1) % 5; break;
            case 3: state[TEMP] = Math.min(30, state[TEMP] + 1); break;
            case 4: state[TEMP] = Math.max(16, state[TEMP] - 1); break;
            case 5: state[WIND] = (state[WIND] + 1) % 4; break;
            case 6: state[DIR] = (state[DIR] + 1) % 2; break;
            default: break;
        }
        int address = Integer.decode(model[5]);
        Map<String, Object> answer = item("conoff", String.valueOf(state[POWER]),
                "cmode", String.valueOf(state[MODE]), "ctemp", String.valueOf(state[TEMP]),
                "cwind", String.valueOf(state[WIND]), "cwinddir", String.valueOf(state[DIR]));
        answer.put("irdata", nec(address, ~address & 0xff,
                state[POWER] << 7 | state[MODE] << 4 | state[TEMP] - 16, state[WIND] << 4 | state[DIR]));
        return answer;
    }

    /** An NEC frame at 38 kHz: leader, each byte's bits least significant first, stop bit. */
    private static String nec(int... bytes) {
        StringBuilder frame = new StringBuilder("38000,9000,4500");
        for (int b : bytes) {
            for (int bit = 0; bit < 8; bit++) {
                frame.append(",560,").append((b >> bit & 1) == 1 ? 1690 : 560);
            }
        }
        return frame.append(",560").toString();
    }

    private static Map<String, Object> item(String... keysAndValues) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            item.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return item;
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(entry.getKey()))
                        .append(':').append(json(entry.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        if (value instanceof Integer) {
            return value.toString();
        }
        out.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\' || c == '/') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
