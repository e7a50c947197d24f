/*
 * Converts objects to JSON and back through one shared Gson instance that is built once with an
 * adapter writing java.awt.Color, and its subclasses, as a hex string. Both GetGsonObject
 * overloads use the same instance, so an object written by GetGsonString reads back with its
 * colours intact.
 */
package de.zenlatro.core.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * JSON through Gson. java.awt.Color is written as "#RRGGBBAA", since Gson may not open its
 * private fields.
 */
public class GsonHelper
{
    /**
     * nullSafe writes a null Color as JSON null and reads JSON null back as null, so ColorAdapter
     * never sees null.
     */
    private static final Gson m_gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(Color.class, new ColorAdapter().nullSafe())
            .create();

    public static String GetGsonString(Object object)
    {
        return m_gson.toJson(object);
    }

    /**
     * Throws when the text is no valid JSON for the class.
     */
    public static <T> T GetGsonObject(String json, Class<T> klasse)
    {
        return m_gson.fromJson(json, klasse);
    }

    /**
     * Reads UTF-8 JSON from the stream; the stream is not closed.
     */
    public static <T> T GetGsonObject(InputStream stream, Class<T> klasse)
    {
        return m_gson.fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), klasse);
    }

    private static class ColorAdapter extends TypeAdapter<Color>
    {
        @Override
        public void write(JsonWriter out, Color color) throws IOException
        {
            // Alpha is written last, so opaque red gives "#FF0000FF".
            out.value(String.format("#%02X%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
        }

        @Override
        public Color read(JsonReader in) throws IOException
        {
            // The first character is skipped as the '#'. "#00FF0080" gives rgb 0x00FF00 and alpha
            // 0x80 = 128, while the six-digit "#00FF00" reads as fully opaque with alpha 255.
            String text = in.nextString().substring(1);
            int rgb = Integer.parseInt(text.substring(0, 6), 16);
            int alpha = text.length() >= 8 ? Integer.parseInt(text.substring(6, 8), 16) : 255;
            return new Color((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, alpha);
        }
    }
}
