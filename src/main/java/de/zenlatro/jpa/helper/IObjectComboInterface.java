package de.zenlatro.jpa.helper;

import persistent.IObjectInfo;

/**
 * Combo über IObjectInfo-Objekte: das gewählte Objekt lesen.
 */
public interface IObjectComboInterface
{
    /**
     * Das gewählte Objekt; ohne Auswahl das leere Objekt, nie null.
     */
    IObjectInfo GetCurrentObject();
}
