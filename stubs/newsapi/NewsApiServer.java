// Stand-in for the news web API: serves ApiServiceWeb's calls from the JSON files beside it.
package newsapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class NewsApiServer {

    static final int PAGE_SIZE = 6;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            List<Map<String, Object>> rows = new Gson().fromJson(Files.readString(Path.of("stubs/newsapi", path[1] + ".json")), List.class);
            if (path.length > 2) {
                String search = path.length > 3 ? path[3].toLowerCase() : "";
                List<Map<String, Object>> found = rows.stream()
                        .filter(video -> video.get("title").toString().toLowerCase().contains(search)).collect(Collectors.toList());
                int offset = Integer.parseInt(path[2]);
                rows = found.isEmpty() && offset == 0 ? List.of(Map.of("title", search, "yt_video_id", ""))
                        : found.subList(Math.min(offset, found.size()), Math.min(offset + PAGE_SIZE, found.size()));
            }
            byte[] body = new Gson().toJson(rows).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
