package persistent.dto;

import java.util.Date;

public class PersonDTO extends BrowseDTO
{
    public String m_vorname = "";
    public String m_name = "";
    public Date m_geburtsdatum = null;
}
