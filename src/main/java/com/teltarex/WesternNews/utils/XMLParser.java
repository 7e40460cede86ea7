package com.teltarex.WesternNews.utils;

import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Fetches a feed and parses it into a DOM. Tag names keep their prefixes (the parser is not
 * namespace aware), so "content:encoded" and "media:content" are found by those names.
 */
public class XMLParser {

    /**
     * Returns the body of the URL, or "" when it can't be fetched.
     */
    public String getXmlFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The body is copied in 8 KB chunks until read returns -1.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The bytes are always decoded as UTF-8, whatever the response header or XML
                // declaration says.
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("XMLParser", "Can't fetch " + url + ": " + e);
            // "" is not well-formed XML, so getDomElement then returns null.
            return "";
        }
    }

    /**
     * Returns the parsed document, or null when the text is not well-formed XML.
     */
    public Document getDomElement(String xml) {
        try {
            // The default factory is not namespace aware, which is why prefixed names such as
            // "media:content" match literally.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Log.e("XMLParser", "Can't parse the feed: " + e);
            return null;
        }
    }

    /**
     * Returns the text of the first element named name under item, or "" when there is none.
     */
    public String getValue(Element item, String name) {
        // The search covers all descendants in document order. A nested element with that name
        // counts too.
        Node node = item.getElementsByTagName(name).item(0);
        // getTextContent joins the text of all descendants, CDATA included.
        return node == null ? "" : node.getTextContent();
    }
}
