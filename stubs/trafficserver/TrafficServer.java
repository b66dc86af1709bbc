package trafficserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the LTA DataMall traffic API, which cannot be reached here: a small server on
 * 127.0.0.1, on the JDK's HTTP server, that answers from a data folder.
 * GET Traffic-Imagesv2 lists the camera IDs of cameras.txt (one a line) with ImageLinks to itself;
 * GET image/ID.jpg returns a JPEG made for that camera, with its ID written on it;
 * GET TrafficIncidents lists the incidents of incidents.txt (one "Type|Message" a line).
 * Run: java stubs/trafficserver/TrafficServer.java PORT DATA_FOLDER
 */
public class TrafficServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Port 0 takes a free port; the server runs until stopped. */
    public static HttpServer start(int port, Path data) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/Traffic-Imagesv2", exchange -> {
            List<String> cameras = new ArrayList<>();
            for (String id : lines(data.resolve("cameras.txt"))) {
                cameras.add("{\"CameraID\":" + quote(id) + ",\"ImageLink\":" + quote(base + "image/" + id + ".jpg") + "}");
            }
            sendValue(exchange, cameras);
        });
        server.createContext("/TrafficIncidents", exchange -> {
            List<String> incidents = new ArrayList<>();
            for (String line : lines(data.resolve("incidents.txt"))) {
                String[] incident = line.split("\\|", 2);
                incidents.add("{\"Type\":" + quote(incident[0]) + ",\"Message\":" + quote(incident[1]) + "}");
            }
            sendValue(exchange, incidents);
        });
        server.createContext("/image/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/image/".length());
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(40, 60, 90));
            g.fillRect(0, 0, 320, 180);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
            g.drawString(name.replace(".jpg", ""), 90, 110);
            g.dispose();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", jpeg);
            send(exchange, "image/jpeg", jpeg.toByteArray());
        });
        server.start();
        return server;
    }

    private static List<String> lines(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        lines.removeIf(String::isBlank);
        return lines;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void sendValue(HttpExchange exchange, List<String> items) throws IOException {
        send(exchange, "application/json", ("{\"value\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
