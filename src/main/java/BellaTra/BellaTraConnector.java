package BellaTra;

import Miscellaneous.JTagList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the plant server's documents: an HTTP GET of {server}/{doc} answers UTF-8 text, one record
 * per line, fields split by ';'. The lists reach the server set in BellaTraGlobalStatics.
 */
public class BellaTraConnector
{
    private final String m_Server;

    /**
     * Throws when the address is wrong or the server does not answer.
     */
    public BellaTraConnector(String server) throws IOException
    {
        m_Server = server;
        read(m_Server, "connect", null);
    }

    public static List<String[]> read(String doc) throws IOException
    {
        return read(BellaTraGlobalStatics.getServer(), doc, null);
    }

    /**
     * Copies the answer's header fields into tags when it is not null.
     */
    public static List<String[]> read(String server, String doc, JTagList tags) throws IOException
    {
        HttpURLConnection con = (HttpURLConnection) new URL(server + "/" + doc).openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(20000);
        try {
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + con.getResponseCode() + " for " + doc);
            if (tags != null)
                for (Map.Entry<String, List<String>> field : con.getHeaderFields().entrySet())
                    if (field.getKey() != null) tags.setStringValue(field.getKey(), field.getValue().get(0));
            List<String[]> records = new ArrayList<String[]>();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null;)
                if (!line.isEmpty()) records.add(line.split(";", -1));
            in.close();
            return records;
        } finally {
            con.disconnect();
        }
    }

    /**
     * Encodes a value for a document's query.
     */
    public static String encode(Object value)
    {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }
}
