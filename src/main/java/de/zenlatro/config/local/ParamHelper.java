/*
 * Splits the arguments once, in the constructor, into a map from key (without its dash) to value;
 * IsKey and GetKeyParam only read that map.
 */
package de.zenlatro.config.local;

import java.util.HashMap;
import java.util.Map;

/**
 * Kommandozeilen-Parameter der Form: -key [wert] ...
 * Der Wert ist das folgende Argument, sofern es nicht selbst mit "-" beginnt; umschliessende
 * Anfuehrungszeichen werden entfernt (-paramfile "/pfad/datei.json").
 */
public class ParamHelper
{
    private final Map<String, String> m_params = new HashMap<>();

    public ParamHelper(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            if (!args[i].startsWith("-"))
                continue;
            String key = args[i].substring(1);
            String wert = "";
            // Example: -v -paramfile "/a b.json" x gives v = "" and paramfile = "/a b.json", and
            // the stray x is skipped. A value starting with a dash, such as -5, is read as a key
            // instead, and a repeated key keeps its last value.
            if (i + 1 < args.length && !args[i + 1].startsWith("-"))
            {
                i++;
                wert = args[i];
                // The length check keeps a lone quote character from reaching substring(1, 0),
                // which would throw.
                if (wert.length() >= 2 && wert.startsWith("\"") && wert.endsWith("\""))
                    wert = wert.substring(1, wert.length() - 1);
            }
            m_params.put(key, wert);
        }
    }

    public boolean IsKey(String key)
    {
        return m_params.containsKey(key);
    }

    /**
     * Wert zum Schluessel, "" wenn er fehlt oder keinen Wert hat.
     */
    public String GetKeyParam(String key)
    {
        return m_params.getOrDefault(key, "");
    }
}
