package persistent.dto;

/**
 * Objekt, das im Browser geöffnet wird (Akte, Person, Ordner).
 */
public class BrowseDTO extends ObjectDTO
{
}
