/*
 * Builds a person's display name from first and last name.
 */
package persistent.dto;

public class PersonDTOHelper
{
    /**
     * "Vorname Name"; fehlt ein Teil, steht nur der andere da.
     */
    public static String GetVornameName(PersonDTO person)
    {
        String vorname = person.m_vorname == null ? "" : person.m_vorname.trim();
        String name = person.m_name == null ? "" : person.m_name.trim();
        // Example: vorname " Max " and name null give "Max " before the outer trim, so the result
        // is "Max"; both empty give an empty string.
        return (vorname + " " + name).trim();
    }
}
