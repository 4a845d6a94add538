// Stand-in for the app's sync server (not part of this project): a loopback HTTP server that
// takes EdgeServerAPI's multipart upload. It answers 403 when the HTTP Basic credentials differ
// from its own, else stores the file's bytes under the file's name in its folder and answers
// success. See README.
package com.valbemex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]+)\"");

    private final HttpServer server;
    private final String authorization;
    private final File folder;

    public UploadServer(String user, String password, File folder) throws IOException {
        this.authorization = "Basic " + Base64.getEncoder()
                .encodeToString((user + ":" + password).getBytes(StandardCharsets.ISO_8859_1));
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The URL to store as the app's server URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            respond(exchange, 403, "User denied");
            return;
        }
        Matcher boundary = BOUNDARY.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        // ISO-8859-1 maps each byte to one char, so string offsets are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher fileName = FILE_NAME.matcher(text);
        int start = text.indexOf("\r\n\r\n");
        if (!boundary.find() || !fileName.find() || start < 0) {
            respond(exchange, 400, "No file");
            return;
        }
        int end = text.indexOf("\r\n--" + boundary.group(1), start);
        String name = new File(fileName.group(1)).getName();
        Files.write(new File(folder, name).toPath(), Arrays.copyOfRange(body, start + 4, end));
        System.out.println("[upload server] stored " + name);
        respond(exchange, 200, "success");
    }

    private static void respond(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: UploadServer USER PASSWORD FOLDER; runs until stopped. */
    public static void main(String[] args) throws IOException {
        UploadServer server = new UploadServer(args[0], args[1], new File(args[2]));
        System.out.println("Upload server at " + server.url() + " storing into " + args[2]);
    }
}
