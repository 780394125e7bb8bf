/*
 * STAND-IN, not the real ISC plant server (which commands a plant's machines and is not rebuilt).
 * A small HTTP server on 127.0.0.1 that answers the app's documents from the plain data file
 * stubs/plant.txt and from what the app wrote to it since it started.
 * Start: java stubs/PlantServer.java [port] [datafile]   (defaults 8080, stubs/plant.txt)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantServer
{
    private final HttpServer m_http;
    private String m_ServerTag = "ISC2010:3";
    /** Records of the data file by kind (the first field), without the kind. */
    private final Map<String, List<String[]>> m_Data = new HashMap<String, List<String[]>>();

    public PlantServer(int port, String dataFile) throws IOException
    {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(";", -1);
            if (f[0].equals("server")) m_ServerTag = f[1];
            else records(f[0]).add(java.util.Arrays.copyOfRange(f, 1, f.length));
        }
        m_http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        m_http.createContext("/", this::handle);
        m_http.start();
    }

    public static void main(String[] args) throws IOException
    {
        PlantServer s = new PlantServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/plant.txt");
        System.out.println("Stand-in plant server at " + s.address());
    }

    public String address()
    {
        return "http://127.0.0.1:" + m_http.getAddress().getPort();
    }

    public void stop()
    {
        m_http.stop(0);
    }

    private List<String[]> records(String kind)
    {
        return m_Data.computeIfAbsent(kind, k -> new ArrayList<String[]>());
    }

    private String[] var(String name)
    {
        for (String[] v : records("var")) if (v[0].equals(name)) return v;
        return null;
    }

    private void event(String variable, String text)
    {
        records("event").add(new String[] { variable, text });
    }

    private static String join(List<String[]> recs)
    {
        StringBuilder sb = new StringBuilder();
        for (String[] r : recs) sb.append(String.join(";", r)).append('\n');
        return sb.toString();
    }

    /**
     * The answer to one document, e.g. "vars" or "set?name=Setpoint&value=21"; null when unknown.
     */
    public synchronized String answer(String doc)
    {
        int q = doc.indexOf('?');
        String name = q < 0 ? doc : doc.substring(0, q);
        Map<String, String> p = new HashMap<String, String>();
        if (q >= 0)
            for (String kv : doc.substring(q + 1).split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.put(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
            }
        List<String[]> out = new ArrayList<String[]>();
        switch (name) {
            case "connect": return join(records("plant"));
            case "sids": return join(records("sid"));
            case "vars": return join(records("var"));
            case "menu": return join(records("menu"));
            case "tags": return join(records("tag"));
            case "units": return join(records("unit"));
            case "languages": return join(records("language"));
            case "language":
                for (String[] t : records("text"))
                    if (t[0].equals(p.get("name"))) out.add(new String[] { t[1], t[2] });
                return join(out);
            case "set": {
                // var record: name;format;unit;value;state;min;max;level;logged
                String[] v = var(p.get("name"));
                if (v == null) return null;
                Double.parseDouble(p.get("value"));
                v[3] = p.get("value");
                if (v[8].equals("1")) records("trend").add(new String[] { v[0], String.valueOf(System.currentTimeMillis()), v[3] });
                event(v[0], "Set to " + v[3]);
                return v[0] + ";" + v[3] + "\n";
            }
            case "ackalarms": {
                int count = 0;
                for (String[] v : records("var"))
                    if (!v[4].equals("0")) { v[4] = "0"; count++; }
                event("", "Alarms acknowledged: " + count);
                return count + "\n";
            }
            case "events":
                for (int i = 0; i < records("event").size(); i++) {
                    String[] e = records("event").get(i);
                    out.add(new String[] { String.valueOf(i + 1), e[0], e[1] });
                }
                return join(out);
            case "trend":
                for (String[] t : records("trend"))
                    if (t[0].equals(p.get("name"))) out.add(new String[] { t[1], t[2] });
                return join(out);
            case "timer":
                for (String[] t : records("timer"))
                    if (t[0].equals(p.get("type")) && t[1].equals(p.get("id"))) out.add(new String[] { t[2], t[3] });
                return join(out);
            case "settimer": {
                // entries: begin,end pairs split by ';', replacing that timer's list
                records("timer").removeIf(t -> t[0].equals(p.get("type")) && t[1].equals(p.get("id")));
                for (String be : p.get("entries").split(";")) {
                    String[] f = be.split(",");
                    if (f.length == 2) records("timer").add(new String[] { p.get("type"), p.get("id"), f[0], f[1] });
                }
                event("", "Timer " + p.get("type") + "/" + p.get("id") + " changed");
                return join(records("timer"));
            }
            default: return null;
        }
    }

    private void handle(HttpExchange ex) throws IOException
    {
        String doc = ex.getRequestURI().getRawPath().substring(1);
        if (ex.getRequestURI().getRawQuery() != null) doc += "?" + ex.getRequestURI().getRawQuery();
        String body;
        try {
            body = answer(doc);
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] bytes = (body == null ? "unknown document: " + doc + "\n" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Server", m_ServerTag);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
