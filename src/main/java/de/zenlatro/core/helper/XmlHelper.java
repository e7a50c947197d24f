/*
 * Reads an XML stream into a JDOM tree without fetching external DTDs, looks up direct child
 * elements by name and namespace, and writes an element's document to a file unformatted.
 */
package de.zenlatro.core.helper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Lesen und Schreiben von XML mit JDOM.
 */
public class XmlHelper
{
    /** Wurzelelement des Dokuments; externe DTDs (z.B. SVG) werden nicht geladen. */
    public Element GetRootElement(InputStream stream) throws JDOMException, IOException
    {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder.build(stream).getRootElement();
    }

    /** Erstes Kind mit diesem Namen im Namensraum, sonst null. */
    public Element GetElement(Element parent, String name, Namespace namespace)
    {
        return parent.getChild(name, namespace);
    }

    /** Schreibt das Dokument von root in die Datei. */
    public void SaveXmlFile(String pfad, Element root) throws IOException
    {
        // getDocument returns the document of root's whole tree, so for a nested element the
        // entire document is written, not only its subtree.
        Document dokument = root.getDocument();
        if (dokument == null)
            dokument = new Document(root);
        // An existing file is overwritten; try-with-resources closes it even when writing fails.
        try (OutputStream stream = new FileOutputStream(pfad))
        {
            // The raw format adds no indentation or line breaks.
            new XMLOutputter(Format.getRawFormat()).output(dokument, stream);
        }
    }
}
