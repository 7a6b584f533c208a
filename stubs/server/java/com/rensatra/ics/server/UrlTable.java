// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The paths the app calls, read from the app's own resource file
 * (src/main/res/values/urls.xml, the R.string.url_* values), so the stand-in answers exactly the
 * paths the app sends. Names map to paths without the server part; url_ims_base, a full base URL,
 * is skipped, and a path under it (the older repair server) is named "ims:" + the path's name.
 */
public final class UrlTable {

    /** Where the file is looked for, from the working directory and its parents. */
    static final String RESOURCE = "src/main/res/values/urls.xml";

    private final Map<String, String> pathByName = new LinkedHashMap<>();
    private final Map<String, String> nameByPath = new LinkedHashMap<>();

    private UrlTable() {
    }

    /** Reads the file named by the system property standin.urls, else finds RESOURCE. */
    public static UrlTable load() {
        String override = System.getProperty("standin.urls");
        File file = override != null ? new File(override) : find();
        if (file == null || !file.isFile()) {
            throw new IllegalStateException("stand-in: cannot find " + RESOURCE
                    + " (run from the project directory or set -Dstandin.urls=<file>)");
        }
        UrlTable table = new UrlTable();
        String imsBase = null;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList strings = doc.getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element e = (Element) strings.item(i);
                String name = e.getAttribute("name");
                String value = e.getTextContent().trim();
                if (name.equals("url_ims_base")) {
                    imsBase = java.net.URI.create(value).getPath();
                }
                if (!name.startsWith("url_") || value.startsWith("http")) {
                    continue;
                }
                // a path the app appends to server_base_url is written relative ("app/…")
                value = value.startsWith("/") ? value : "/" + value;
                table.pathByName.put(name, value);
                table.nameByPath.put(value, name);
            }
            // the older repair server (url_ims_base + a path): named "ims:" + the path's url_* name
            if (imsBase != null) {
                for (Map.Entry<String, String> e : new LinkedHashMap<>(table.pathByName).entrySet()) {
                    table.pathByName.put("ims:" + e.getKey(), imsBase + e.getValue());
                    table.nameByPath.put(imsBase + e.getValue(), "ims:" + e.getKey());
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("stand-in: cannot read " + file, ex);
        }
        return table;
    }

    private static File find() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, RESOURCE);
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        return null;
    }

    /** The path of R.string.name, e.g. "/app/user/login" for "url_login"; null if unknown. */
    public String path(String name) {
        return pathByName.get(name);
    }

    /** The url_* name for a request path, or null. */
    public String name(String path) {
        return nameByPath.get(path);
    }

    public Map<String, String> all() {
        return pathByName;
    }
}
