/*
 * Six message kinds, ranging from a question to an urgent warning and an error.
 */
package de.zenlatro.core.message;

/**
 * Art einer Meldung; bestimmt Titel und Symbol des Meldungsdialogs.
 */
public enum Modus
{
    Frage,
    Hinweis,
    Warnung,
    DringendeWarnung,
    Fehler,
    Zenlatro
}
