/*
 * Checks the DTO store of one browsed object (type filtering, replacement by UID and two-way
 * links) and the hint lists DTOContentHelper builds for dated objects.
 */
package de.zenlatro.core.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.zenlatro.core.helper.DTOContentHelper.DTOContent;
import de.zenlatro.core.network.helper.ZenlatroUID;
import persistent.dto.AkteDTO;
import persistent.dto.AufgabeDTO;
import persistent.dto.DatumDTO;
import persistent.dto.FristDTO;
import persistent.dto.ObjectDTO;
import persistent.dto.TerminDTO;
import persistent.dto.VermerkDTO;
import persistent.dto.WvDTO;

class DTOContentHelperTest
{
    /**
     * Milliseconds per day, 24 * 60 * 60 * 1000 = 86,400,000; the tests use 2 * TAG so past and
     * future dates stay clear of today whatever the hour.
     */
    private static final long TAG = 24L * 60 * 60 * 1000;

    /**
     * Sets the UID and returns the same object, typed as passed in, so setup stays one line per
     * DTO.
     */
    private static <T extends ObjectDTO> T Dto(T dto, String uid)
    {
        dto.m_zenlatro_uid = new ZenlatroUID(uid);
        return dto;
    }

    @Test
    void GetDTOsLiefertDieUnterklassenOhneBrowseDTO()
    {
        AkteDTO akte = Dto(new AkteDTO(), "akte");
        DTOContent content = new DTOContent(akte);
        TerminDTO termin = Dto(new TerminDTO(), "t");
        FristDTO frist = Dto(new FristDTO(), "f");
        AufgabeDTO aufgabe = Dto(new AufgabeDTO(), "a");
        content.AddDTO(termin);
        content.AddDTO(aufgabe);
        content.AddDTO(frist);

        // Filtering keeps insertion order and includes subclasses, so FristDTO counts as DatumDTO.
        // The AkteDTO given to the constructor is not in the ObjectDTO list, yet GetDTO finds it
        // by UID.
        assertEquals(List.of(termin, frist), content.GetDTOs(DatumDTO.class));
        assertEquals(List.of(aufgabe), content.GetDTOs(AufgabeDTO.class));
        assertEquals(3, content.GetDTOs(ObjectDTO.class).size());
        assertSame(akte, content.GetDTO(new ZenlatroUID("akte")));
    }

    @Test
    void GleicheUIDErsetztDasDTO()
    {
        DTOContent content = new DTOContent(Dto(new AkteDTO(), "akte"));
        content.AddDTO(Dto(new TerminDTO(), "t"));
        TerminDTO neu = Dto(new TerminDTO(), "t");
        content.AddDTO(neu);

        // The second TerminDTO with UID t replaces the first, so one remains; an unknown UID gives
        // null.
        assertEquals(List.of(neu), content.GetDTOs(TerminDTO.class));
        assertNull(content.GetDTO(new ZenlatroUID("fehlt")));
    }

    @Test
    void LinksGeltenInBeideRichtungenOhneDoppelte()
    {
        DTOContent content = new DTOContent(Dto(new AkteDTO(), "akte"));
        ZenlatroUID termin = new ZenlatroUID("t");
        ZenlatroUID frist = new ZenlatroUID("f");
        ZenlatroUID doc = new ZenlatroUID("d");
        content.AddLink(termin, frist);
        content.AddLink(frist, termin);
        content.AddLink(doc, termin);
        content.AddLink(termin, termin);

        // Trace for t: t-f and f-t store a single link, d-t adds d as seen from t, and t-t adds
        // nothing, giving [f, d].
        assertEquals(List.of(frist, doc), content.GetAllLinks(termin));
        assertEquals(List.of(termin), content.GetAllLinks(frist));
        // An unknown UID gives an empty list, not null.
        assertTrue(content.GetAllLinks(new ZenlatroUID("x")).isEmpty());
    }

    @Test
    void HinweisNurFürÜberfälligeUnerledigteObjekte()
    {
        TerminDTO alt = Dto(new TerminDTO(), "t1");
        alt.m_datum = new Date(System.currentTimeMillis() - 2 * TAG);
        TerminDTO erledigt = Dto(new TerminDTO(), "t2");
        erledigt.m_datum = alt.m_datum;
        erledigt.m_erledigt = true;
        TerminDTO künftig = Dto(new TerminDTO(), "t3");
        künftig.m_datum = new Date(System.currentTimeMillis() + 2 * TAG);

        // Only the undone termin two days in the past yields a hint; the done one and the future
        // one yield none.
        assertEquals(1, DTOContentHelper.GetHinweisList(alt).size());
        assertTrue(DTOContentHelper.GetHinweisList(erledigt).isEmpty());
        assertTrue(DTOContentHelper.GetHinweisList(künftig).isEmpty());

        AufgabeDTO aufgabe = Dto(new AufgabeDTO(), "a");
        aufgabe.m_ausführenAm = alt.m_datum;
        // A task counts as overdue by m_ausführenAm and drops its hint once it is executed.
        assertEquals(1, DTOContentHelper.GetHinweisList(aufgabe).size());
        aufgabe.m_ausgeführt = true;
        assertTrue(DTOContentHelper.GetHinweisList(aufgabe).isEmpty());
    }

    @Test
    void WvNotizUndUngelesenerVermerkSindHinweise()
    {
        WvDTO wv = Dto(new WvDTO(), "w");
        wv.m_notiz = "  Akte anfordern ";
        // The note is trimmed; a new VermerkDTO, unread by default, gives one hint until m_gelesen
        // is set.
        assertEquals(List.of("Akte anfordern"), DTOContentHelper.GetHinweisList(wv));

        VermerkDTO vermerk = Dto(new VermerkDTO(), "v");
        assertEquals(1, DTOContentHelper.GetHinweisList(vermerk).size());
        vermerk.m_gelesen = true;
        assertTrue(DTOContentHelper.GetHinweisList(vermerk).isEmpty());
    }
}
