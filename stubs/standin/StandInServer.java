/*
 * Stand-in for the servers the app calls and that can't be reached from here: the libraries'
 * online catalogue, the remote settings and version files, and the covers server. JDK only, on
 * 127.0.0.1. Start it with: java stubs/standin/StandInServer.java [port] [data folder]
 *
 * - The catalogue: /biblio_publicas/cgi-bin/abnetopac?FORM=10 opens a session (a page whose
 *   form#abnopid action ends in /NT0); the session's search URL with ACC=131&xsqf01=<isbn> answers
 *   the copies of that ISBN in section#copias_tableBMETRO>table, and with xsqf01=(<words>) the
 *   copies whose title and author words all stand in <words>, in div#ejDetail>div>table. Copies
 *   come from copias.tsv in the data folder: ISBN, title and author words, place, status.
 * - Any other path is a file under files/ in the data folder (config.xml, version.xml, the covers
 *   at b/isbn/<isbn>-M.jpg), or 404.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class StandInServer {

    private static final String CATALOGO = "/biblio_publicas/cgi-bin/abnetopac";

    private final Path data;
    private final ServerSocket server;
    private final Set<String> sessions = new HashSet<>();

    public StandInServer(Path data, int port) throws IOException {
        this.data = data;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/standin/data");
        StandInServer server = new StandInServer(data, port).start();
        System.out.println("Stand-in server on " + server.getUrl());
        Thread.currentThread().join();
    }

    public StandInServer start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> handle(socket));
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() throws IOException {
        server.close();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** One request a connection. */
    private void handle(Socket socket) {
        try (socket; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            // The app sends a title search's words unencoded, blanks too: the target runs from
            // the request line's first blank to its last.
            String requestLine = readLine(in);
            while (!readLine(in).isEmpty()) {
                // headers: none is read
            }
            String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
            int q = target.indexOf('?');
            String path = URI.create(q < 0 ? target : target.substring(0, q)).getPath();
            String query = q < 0 ? null : target.substring(q + 1);
            if (path.equals(CATALOGO) && "FORM=10".equals(query)) {
                String session = UUID.randomUUID().toString().replace("-", "");
                synchronized (sessions) {
                    sessions.add(session);
                }
                send(out, 200, "text/html", html("<form id=\"abnopid\" method=\"get\" action=\""
                        + CATALOGO + "/ID" + session + "/NT0\"><input name=\"xsqf01\"></form>"));
            } else if (path.startsWith(CATALOGO + "/ID") && query != null) {
                send(out, 200, "text/html", html(search(path.substring(CATALOGO.length() + 3), query)));
            } else {
                Path file = data.resolve("files").resolve(path.substring(1)).normalize();
                if (file.startsWith(data.resolve("files")) && Files.isRegularFile(file)) {
                    String type = file.toString().endsWith(".xml") ? "text/xml; charset=UTF-8" : "image/jpeg";
                    send(out, 200, type, Files.readAllBytes(file));
                } else {
                    send(out, 404, "text/html", html("No encontrado"));
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("Stand-in server: " + e);
        }
    }

    /** A line of the request head, its bytes (UTF-8 in the target) read as they come. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** The copies that a search in an open session finds, as the catalogue's table of copies. */
    private String search(String session, String query) throws IOException {
        String termino = null;
        for (String param : query.split("&")) {
            if (param.startsWith("xsqf01=")) {
                termino = URLDecoder.decode(param.substring(7), StandardCharsets.UTF_8).trim();
            }
        }
        boolean open;
        synchronized (sessions) {
            open = sessions.contains(session);
        }
        if (!open || !query.startsWith("ACC=131") || termino == null) {
            return "<p>Sesión caducada</p>";
        }
        boolean porTitulo = termino.startsWith("(") && termino.endsWith(")");
        Set<String> palabras = new HashSet<>(Arrays.asList(words(termino.replace("(", " ").replace(")", " "))));
        StringBuilder rows = new StringBuilder();
        for (String line : Files.readAllLines(data.resolve("copias.tsv"), StandardCharsets.UTF_8)) {
            String[] copia = line.split("\t");
            if (line.startsWith("#") || copia.length < 4) {
                continue;
            }
            boolean found = porTitulo
                    ? palabras.containsAll(Arrays.asList(words(copia[1])))
                    : copia[0].replace("-", "").equalsIgnoreCase(termino.replace("-", ""));
            if (found) {
                rows.append(porTitulo
                        ? "<tr><td>Ejemplar</td><td>" + copia[2] + "</td><td>N</td><td>Préstamo</td><td>" + copia[3] + "</td></tr>"
                        : "<tr><td>" + copia[2] + "</td><td>N</td><td>Préstamo</td><td>" + copia[3] + "</td></tr>");
            }
        }
        return porTitulo
                ? "<div id=\"ejDetail\"><div><table>" + rows + "</table></div></div>"
                : "<section id=\"copias_tableBMETRO\"><table>" + rows + "</table></section>";
    }

    /** Upper-case words without accents, split on all but letters and digits (the no-break space too). */
    private static String[] words(String text) {
        String plain = Normalizer.normalize(text.toUpperCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        List<String> words = new ArrayList<>();
        for (String word : plain.split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words.toArray(new String[0]);
    }

    private static byte[] html(String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: "
                + (type.startsWith("text/html") ? type + "; charset=UTF-8" : type) + "\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
