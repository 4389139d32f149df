/*
 * Stand-in for the app maker's feedback and survey server, which is not available: it receives
 * what FeedbackOperation sends and serves the survey that WenJuanActivity shows (addresses in
 * src/main/res/values/settings.xml). It listens on 127.0.0.1 only.
 *
 * Start it from the project directory:
 *   java stubs/server/FeedbackReceiver.java [port] [file]     (defaults: 8765, target/feedback.txt)
 *
 * POST /feedback     form fields contact and content; appends "contact TAB content" as one line
 *                    (backslash, tab and line breaks written as \\, \t, \n, \r) and answers 200
 * GET /survey        a small survey page whose form leads to /survey/done
 * GET /survey/done   a thank-you page (the app closes the survey when it gets here)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FeedbackReceiver {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        final File file = new File(args.length > 1 ? args[1] : "target/feedback.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);

        server.createContext("/feedback", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    answer(exchange, 405, "POST only");
                    return;
                }
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> form = parseForm(body);
                String line = oneLine(form.get("contact")) + "\t" + oneLine(form.get("content")) + "\n";
                synchronized (file) {
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
                    try {
                        writer.write(line);
                    } finally {
                        writer.close();
                    }
                }
                answer(exchange, 200, "ok");
            }
        });

        server.createContext("/survey", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                page(exchange, "<h1>Survey</h1>"
                        + "<form action=\"/survey/done\" method=\"get\">"
                        + "<p>How do you like the app?</p>"
                        + "<p><input name=\"answer\"></p>"
                        + "<p><button type=\"submit\">Send</button></p>"
                        + "</form>");
            }
        });

        server.createContext("/survey/done", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                page(exchange, "<h1>Thank you</h1><p>Thank you for taking the survey.</p>");
            }
        });

        server.start();
        System.out.println("FeedbackReceiver on http://127.0.0.1:" + port + "/, writing to " + file.getPath());
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    // Keeps a field on one line of the file.
    private static String oneLine(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static void page(HttpExchange exchange, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>Survey</title></head><body>"
                + body + "</body></html>");
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(exchange, code, text);
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
