/*
 * Declares the queries an implementing model must answer. Seven methods take a start and end
 * MyCalendar and return lists of TerminDTO, FristDTO, WvDTO, AufgabeDTO or PersonDTO. Five methods
 * return the same DTO types for a list of ZenlatroUID keys, and IsDisplayFeiertag returns a
 * boolean switch.
 */
package de.zenlatro.swing.util;

import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.network.helper.ZenlatroUID;

import java.util.List;

import persistent.dto.AufgabeDTO;
import persistent.dto.FristDTO;
import persistent.dto.PersonDTO;
import persistent.dto.TerminDTO;
import persistent.dto.WvDTO;

public interface IKalenderModel {
   List<TerminDTO>  GetTermine(MyCalendar start_time, MyCalendar end_time);
   /**
    * Three separate range queries return FristDTO lists, so an implementation supplies each
    * category on its own.
    */
   List<FristDTO>   GetVorFristenEins(MyCalendar start_time, MyCalendar end_time);
   List<FristDTO>   GetVorFristenZwei(MyCalendar start_time, MyCalendar end_time);
   List<FristDTO>   GetFristenAblauf(MyCalendar start_time, MyCalendar end_time);
   List<WvDTO>      GetWiedervorlagen(MyCalendar start_time, MyCalendar end_time);
   List<AufgabeDTO> GetAufgaben(MyCalendar start_time, MyCalendar end_time);
   List<PersonDTO>  GetGeburtstage(MyCalendar start_time, MyCalendar end_time);

   List<WvDTO>          GetWvDtoList(List<ZenlatroUID> uids);
   List<AufgabeDTO>     GetAufgabeDtoList(List<ZenlatroUID> uids);
   List<TerminDTO>      GetTerminDtoList(List<ZenlatroUID> uids);
   List<FristDTO>       GetFristDtoList(List<ZenlatroUID> uids);
   List<PersonDTO>      GetGebDtoList(List<ZenlatroUID> uids);

   boolean IsDisplayFeiertag();
}
