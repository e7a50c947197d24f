package de.zenlatro.core.param;

/**
 * Which views the print dialog offers. Each mode also keeps its own print style.
 */
public enum PreviewMode
{
    /** screen and printer view, the screen view comes first */
    Both,
    /** only the printer page view */
    PrinterOnly,
    /** only the screen view */
    ScreenOnly,
    /** like Both, used for the booking reports */
    Buchen
}
