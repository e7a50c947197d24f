/*
 * Dialog outcome: one of three buttons pressed, or one of two endings without a button.
 */
package de.zenlatro.core.message;

/**
 * Ergebnis eines Meldungsdialogs: der gedrueckte Button, Escape (Fenster ohne Button geschlossen)
 * oder Ignorieren (Dialog nicht ausgefuehrt).
 */
public enum Ergebnis
{
    Button1,
    Button2,
    Button3,
    Escape,
    Ignorieren
}
