/*
 * Stand-in for the card web API that the app calls, which can't be reached here: a small server on
 * 127.0.0.1 that answers from the cards in stubs/cards.tsv (id, setCode, name) and serves
 * stubs/card.png as every card's image.
 *   GET /v1/cards?setCode=X  {"cards":[...]} with the cards of set X
 *   GET /v1/cards/ID         that card's object, or 404
 *   GET /images/...          the placeholder image
 * Run from the project root: java stubs/cardapi/CardApi.java [port]
 */
package cardapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class CardApi {

    /** Starts the server on the given port of 127.0.0.1, 0 for a free one. */
    public static HttpServer start(int port) throws IOException {
        List<String[]> cards = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs", "cards.tsv"))) {
            cards.add(line.split("\t"));
        }
        byte[] png = Files.readAllBytes(Path.of("stubs", "card.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/cards", exchange -> {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/v1/cards")) {
                String query = "&" + exchange.getRequestURI().getQuery() + "&";
                StringJoiner list = new StringJoiner(",", "{\"cards\":[", "]}");
                for (String[] card : cards) {
                    if (query.contains("&setCode=" + card[1] + "&")) {
                        list.add(json(card, base));
                    }
                }
                send(exchange, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (String[] card : cards) {
                if (path.equals("/v1/cards/" + card[0])) {
                    send(exchange, 200, "application/json", json(card, base).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> send(exchange, 200, "image/png", png));
        server.start();
        return server;
    }

    static String json(String[] card, String base) {
        String name = card[2].replace("\\", "\\\\").replace("\"", "\\\"");
        return "{\"id\":\"" + card[0] + "\",\"setCode\":\"" + card[1] + "\",\"name\":\"" + name
                + "\",\"imageUrl\":\"" + base + "/images/" + card[0] + ".png\",\"imageUrlHiRes\":\""
                + base + "/images/" + card[0] + "_hires.png\"}";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Card API stand-in at http://127.0.0.1:" + server.getAddress().getPort());
    }
}
