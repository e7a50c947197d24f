/*
 * Immutable holder for one Date passed with SetLocalMessage; the date may be null.
 */
package de.zenlatro.jpa.network.helper;

import java.util.Date;

/**
 * Zusatzdaten einer Nachricht an ein Objekt, z.B. das neue Datum beim Verschieben.
 */
public class DataInfo
{
    private final Date m_date;

    public DataInfo(Date date)
    {
        m_date = date;
    }

    public Date GetDate()
    {
        return m_date;
    }
}
