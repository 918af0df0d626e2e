// Stand-in for the game's server (not to be had here): game/config answers code 1 with the data
// in stubs/server/config.json, which a user can edit; client/report is logged. The start and the
// tests run it on the address that the app's settings give.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    /** One line a request: "config GAME CHANNEL" or "report EVENT_NAME EVENT_PARAMS". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public GameServer(String address, String configFile) throws IOException {
        URI uri = URI.create(address);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String path = exchange.getRequestURI().getPath();
            String answer = null;
            if (path.endsWith("/game/config")) {
                answer = "{\"code\":1,\"data\":" + Files.readString(Paths.get(configFile)) + "}";
                record("config " + form.get("game_identify") + " " + form.get("combine_channel_identify"));
            } else if (path.endsWith("/client/report")) {
                answer = "{\"code\":1}";
                record("report " + form.get("event_name") + " " + form.get("event_params"));
            }
            byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    private void record(String line) {
        System.out.println("[game server] " + line);
        log.add(line);
    }
}
