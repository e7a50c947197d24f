/*
 * Person browsed in the client, holding first and last name.
 */
package persistent.dto;

public class PersonDTO extends BrowseDTO
{
    public String m_vorname = "";
    public String m_name = "";
}
