/*
 * Collects the string IDs of a JavaHelp help set as constants and opens a help window at one of
 * them. A caller passes an ID to ShowHilfe, which loads helpset.hs from the class path, builds a
 * JHelp viewer jumped to that ID, places it in a HilfeFramePage and calls Exec on that page.
 * ShowHandbuch takes the same path with the top-level ID. An instance also keeps one HelpAction:
 * SetHilfeParam stores it and hands it to a ButtonControl, and GetHelpAction returns it.
 * me_test_hilfe builds a placeholder message for a jump mark and does not open the help.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.control.HelpAction;
import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.CardLayout;
import java.net.URL;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JComponent;

/**
 * All members except m_helpAction and its two setters and getter are static, so the ID constants
 * and ShowHilfe work without an instance. An instance is only needed to carry a context-help
 * action for a button.
 */
public class SwingHilfe
{
  // ***************************************************************************************
  // All auf Handbuch mit ZenlaTro Informationen
  public static final String ZENLATRO = "Zenlatro";  
  
  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs
  public static final String ZENLATRO_ABMELDEN = "Zenlatro.abmelden";  
  /**
   * Values follow the pattern area, dot, action, for example "Zenlatro.beenden". Only the string
   * value matters to the viewer; the Java name can be changed freely.
   */
  public static final String ZENLATRO_BEENDEN = "Zenlatro.beenden";  

  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Akte
  public static final String AKTE_NEU = "Akte.neu";    
  public static final String AKTE_OEFFNEN = "Akte.oeffnen";    
  public static final String AKTE_SUCHEN = "Akte.suchen";    
  public static final String AKTE_ZUORDNEN = "Akte.zuordnen";    
  public static final String AKTE_AKTENZEICHEN_AENDERN = "Akte.aktenzeichen.aendern";    
  public static final String AKTE_ABLEGEN = "Akte.ablegen";    
  public static final String AKTE_REAKTIVIEREN = "Akte.reaktivieren";    
  public static final String AKTE_SCHLIESSEN = "Akte.schliessen";    
  public static final String AKTE_ALLE_SCHLIESSEN = "Akte.alle.schliessen";    
  public static final String AKTE_SPEICHERN = "Akte.speichern";    

  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Person
  public static final String PERSON_NEU = "Person.neu";    
  public static final String PERSON_OEFFNEN = "Person.oeffnen";    
  public static final String PERSON_SUCHEN = "Person.suchen"; 
  public static final String PERSON_MAIL_AUSWAEHLEN = "Person.mail.auswaehlen";    
  public static final String PERSON_SCHLIESSEN = "Person.schliessen";    
  public static final String PERSON_ALLE_SCHLIESSEN = "Person.alle.schliessen";    
  public static final String PERSON_SPEICHERN = "Person.speichern";    
  public static final String PERSON_ANSPRECHPARTNER = "Person.ansprechpartner";    
  public static final String PERSON_VERTRETER = "Person.vertreter"; 
  public static final String PERSON_LOESCHEN = "Person.loeschen";    
  public static final String PERSON_ZUORDNEN = "Person.zuordnen";   
  public static final String PERSON_BETEILIGEN = "Person.beteiligen";   
  public static final String PERSON_BETEILIGUNG_BEARBEITEN = "Person.beteiligung.bearbeiten"; 
  public static final String PERSON_BETEILIGUNG_LOESCHEN = "Person.beteiligung.loeschen"; 
  /**
   * The identifier keeps the umlaut, which Java allows, while the value spells it "pruefen". When
   * renaming the constant, leave the value as it is. The same applies to ÜBERSICHT,
   * PASSWORT_ÄNDERN, SCHLÜSSELDIALOG and POSTSTÜCK below.
   */
  public static final String PERSON_DOUBLETTEN_PRÜFEN = "Person.doubletten.pruefen";   
  public static final String PERSON_TELEFON = "Person.telefon"; 
  public static final String PERSON_ANSCHRIFT = "Person.anschrift";  
  public static final String PERSON_EMAIL = "Person.email";
  public static final String PERSON_BANKVERBINDUNG = "Person.bank";
  public static final String PERSON_GERICHT_RUBRUM_AENDERN = "Person.gericht.rubrum.aendern";  
  public static final String PERSON_PLZ_AUSNAHME = "Person.plz.ausnahme";

  /**
   * These IDs sit in the Person group but carry their own Institution and Telefon prefixes. Their
   * map entries are therefore looked up under those prefixes, not under "Person.".
   */
  public static final String INSTITUTION_BETEILIGEN = "Institution.beteiligen";  

  public static final String TELEFON_SUCHE = "Telefon.suche";  
  public static final String TELEFON_ANRUFLISTE = "Telefon.anrufliste";  
  
  public static final String PERSON_KOLLISION_BEARBEITEN = "Person.kollision.bearbeiten";  

  public static final String PERSONGRUPPE_BEARBEITEN = "Persongruppe.bearbeiten";  

  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Ordner
  public static final String ORDNER_NEU = "Ordner.neu";    
  public static final String ORDNER_OEFFNEN = "Ordner.oeffnen";    
  public static final String ORDNER_SUCHEN = "Ordner.suchen"; 
  public static final String ORDNER_SCHLIESSEN = "Ordner.schliessen"; 
  public static final String ORDNER_ALLE_SCHLIESSEN = "Ordner.alle.schliessen"; 
  public static final String ORDNER_SPEICHERN = "Ordner.speichern"; 
  public static final String ORDNER_LOESCHEN = "Ordner.loeschen"; 

    // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Dokument
  public static final String DOKUMENT_NEU = "Dokument.neu";    
  public static final String DOKUMENT_IMPORTIEREN = "Dokument.importieren";    
  public static final String DOKUMENT_STATUS_BEARBEITEN = "Dokument.status.bearbeiten";    
  public static final String DOKUMENT_VERSANDSTATUS_BEARBEITEN = "Dokument.versandstatus.bearbeiten";    
  public static final String DOKUMENT_VERWALTEN = "Dokument.verwalten";
  public static final String DOKUMENT_SUCHEN = "Dokument.suchen";
  
  
  
  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | Übersicht | allgemeine Begriffe
  public static final String ÜBERSICHT = "Uebersicht";  
  public static final String AKTENVERWALTUNG = "Aktenverwaltung";
  public static final String TERMINKALENDER = "Terminkalender";
  public static final String POSTFACH = "Postfach";
  public static final String BUCHUNGSMODUL = "Buchungsmodul";
  public static final String DATENAUSTAUSCH = "Datenaustausch";
  public static final String INFORMATIONSSYSTEM = "Informationssystem";
  public static final String EINSTELLUNGEN = "Einstellungen";
  
  /**
   * Dialog IDs end in a capitalised ".Dialog", while creation IDs end in a lower-case ".neu".
   * TERMIN_DIALOG and TERMIN_NEU are therefore two different IDs and need two map entries.
   */
  public static final String TERMIN_DIALOG = "Termin.Dialog";
  public static final String FRIST_DIALOG = "Frist.Dialog";
  public static final String AUFGABE_DIALOG = "Aufgabe.Dialog";
  public static final String VERMERK_DIALOG = "Vermerk.Dialog";

  public static final String TERMIN_NEU = "Termin.neu";    
  public static final String FRIST_NEU = "Frist.neu";    
  public static final String WV_NEU = "WV.neu";    
  public static final String WV_DIALOG = "WV.Dialog";

  public static final String AUFGABE_NEU = "Aufgabe.neu";    
  public static final String VERMERK_NEU = "vermerk.neu";    
  public static final String TERMINE_FRISTEN_SUCHEN = "Termin_Fristen.suchen";    
  public static final String TERMIN_TEILNEHMER = "Termin.Teilnehmer";
  public static final String AUFGABEN_SUCHEN = "Aufgaben.suchen";

  // Kalender
  public static final String KALENDER_MONAT_DRUCKEN = "Kalender.monat.drucken";  
  public static final String KALENDER_WOCHE_DRUCKEN = "Kalender.woche.drucken";  
  public static final String KALENDER_TAG_DRUCKEN = "Kalender.tag.drucken";
  
  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Zeiteinheit
  public static final String ZEITEINHEIT_BEARBEITEN = "Zeiteinheit.Bearbeiten";   
  public static final String ZEITEINHEIT_AUTO = "Zeiteinheit.Auto";   
  public static final String ZEITEINHEIT_HONORAR_VEREINBARUNG = "Zeiteinheit.Honorar.Vereinbarung";   
  public static final String ZEITEINHEIT_ABRECHNEN = "Zeiteinheit.Abrechnen";   

  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Zeiterfassung
  public static final String ZEITERFASSUNG_UEBERSICHT = "Zeiterfassung.Uebersicht";    
  public static final String ZEITERFASSUNG_STAPEL = "Zeiterfassung.Stapel";    
  
  
  
  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Instanz
  public static final String INSTANZ_NEU = "Instanz.neu";    
  public static final String INSTANZ_SUCHEN = "Instanz.suchen";    
  public static final String INSTANZ_BEARBEITEN = "Instanz.bearbeiten";    
  public static final String INSTANZ_LOESCHEN = "Instanz.loeschen"; 
  public static final String GERICHT_AUSWAHL = "Gericht.auswahl";
  public static final String GERICHT_ZUSTAENDIGKEITEN = "Gericht.zustaendigkeiten";
  public static final String INSTANZ_PARTEIROLLE = "Instanz.parteirolle";
  
  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Gebuehr
  public static final String GEBUEHR_RVG_AUSWAHLDIALOG = "Gebuehr.auswahldialog.rvg";    

  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Systeminit
  public static final String SYSTEM_KANZLEIDATEN = "System.Kanzleidaten";   
  public static final String SYSTEM_OFFICE = "System.Office";   

  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Mitarbeiter
  public static final String SYSTEM_MITARBEITER_BEARBEITEN = "System.Mitarbeiter.bearbeiten";   
  public static final String SYSTEM_MITARBEITER_ANLEGEN = "System.Mitarbeiter.anlegen";   
  public static final String SYSTEM_MITARBEITER_NACHRICHT_DIALOG = "System.Mitarbeiter.Nachricht.Dialog";   
  public static final String SYSTEM_ERSTE_ANMELDUNG = "System.ErsteAnmeldung";
  public static final String SYSTEM_MITARBEITER_VERWALTEN = "System.Mitarbeiter.verwalten";
  public static final String SYSTEM_CHECKOUT_CONFIG_VERWALTEN = "System.Checkout.Config.verwalten";
  public static final String SYSTEM_KREISE_VERWALTEN = "System.Kreise.verwalten";
  public static final String SYSTEM_AKTEPDF_CONFIG_VERWALTEN = "System.Aktepdf.Config.verwalten";
  public static final String SYSTEM_ADDRESS_CONFIG_VERWALTEN = "System.Address.Config.verwalten";
  public static final String SYSTEM_TERMIN_CONFIG_VERWALTEN = "System.Termin.Config.verwalten";
  public static final String SYSTEM_MITARBEITER_PASSWORT_ÄNDERN = "System.Mitarbeiter.Passwort.aendern";

  public static final String SYSTEM_LIZENZ_MIETVERWALTUNG = "System.Lizenz.Mietverwaltung"; 
  public static final String SYSTEM_LIZENZ_AKTENVERWALTUNG = "System.Lizenz.Aktenverwaltung"; 
  public static final String SYSTEM_MAIL_CONFIG = "System.Mail.config";  
  public static final String SYSTEM_EDA_CONFIG = "System.EDA.config";
  public static final String SYSTEM_LIZENZ_SCHLÜSSELDIALOG = "System.Lizenz.Schluesseldialog";  
  public static final String SYSTEM_BRIEFKOPF_ERSTELLEN = "System.Briefkopf.erstellen";
  public static final String SYSTEM_BRIEFKOPF_VERWALTEN = "System.Briefkopf.verwalten";
  public static final String SYSTEM_DOCVORLAGEN_ERSTELLEN = "System.Docvorlagen.erstellen";
  public static final String SYSTEM_DOCVORLAGEN_FRAGMENT_BEDINGUNG = "System.Docvorlagen.Fragment.Bedingung";
  public static final String SYSTEM_NETWORK_CONFIG = "System.Network.config";
  public static final String SYSTEM_DIR_CONFIG = "System.Dir.config";  
  public static final String SYSTEM_VORLAGEN_CONFIG = "System.Vorlagen.config"; 
  public static final String SYSTEM_BACKUP = "System.Backup";
  /**
   * SYSTEM_VOLLTEXTSUCHE and VOLLTEXT_SUCHE further down hold different strings. They are two
   * separate help targets.
   */
  public static final String SYSTEM_VOLLTEXTSUCHE = "System.Volltextsuche";
  public static final String SYSTEM_EIGENES_AKTENZEICHEN = "System.Eigenes.Aktenzeichen";
  public static final String SYSTEM_EIGENES_ABLAGEZEICHEN = "System.Eigenes.Ablagezeichen";
  public static final String SYSTEM_EIGENES_RECHNUNGSFORMAT = "System.Eigenes.Rechnungsformat";
  public static final String SYSTEM_USERFUNCTIONS = "System.Userfunctions";
  public static final String SYSTEM_MAILLAYOUT = "System.Maillayout";
  public static final String SYSTEM_SHORTCUT = "System.Shortcut";
  

  /**
   * The Vorlagen entries share the prefix "System.Vorlagen." followed by the kind of template.
   * SYSTEM_VORLAGEN_VERWALTEN is the general entry; the others each name one kind.
   */
  public static final String SYSTEM_VORLAGEN_VERWALTEN = "System.Vorlagen.Verwalten";
  public static final String SYSTEM_VORLAGEN_ANREDE = "System.Vorlagen.Anrede";
  public static final String SYSTEM_VORLAGEN_RECHTSFORM = "System.Vorlagen.Rechtsform";
  public static final String SYSTEM_VORLAGEN_AKTENZEICHEN = "System.Vorlagen.Aktenzeichen";
  public static final String SYSTEM_VORLAGEN_TERMIN = "System.Vorlagen.Termin";
  public static final String SYSTEM_VORLAGEN_ZEIT = "System.Vorlagen.Zeit";
  public static final String SYSTEM_VORLAGEN_WV = "System.Vorlagen.WV";
  public static final String SYSTEM_VORLAGEN_FRIST = "System.Vorlagen.Frist";
  public static final String SYSTEM_VORLAGEN_INSTANZ = "System.Vorlagen.Instanz";
  public static final String SYSTEM_VORLAGEN_BETEILIGUNG = "System.Vorlagen.Beteiligung";
  public static final String SYSTEM_VORLAGEN_STAFFEL = "System.Vorlagen.Staffel";
  public static final String SYSTEM_VORLAGEN_GEBUEHR = "System.Vorlagen.Gebuehr";
  public static final String SYSTEM_VORLAGEN_REFERAT = "System.Vorlagen.Referat";
  public static final String SYSTEM_VORLAGEN_DOC = "System.Vorlagen.Doc";
  public static final String SYSTEM_VORLAGEN_NEBENFORDERUNG = "System.Vorlagen.Nebenforderung";
  public static final String SYSTEM_VORLAGEN_WEB = "System.Vorlagen.Web.Aktualiseren";
  public static final String SYSTEM_VORLAGEN_EXPORT = "System.Vorlagen.Export";
  public static final String SYSTEM_VORLAGEN_IMPORT = "System.Vorlagen.Import";
  public static final String SYSTEM_GERICHT_IMPORT = "System.Gericht.Import";
  public static final String SYSTEM_GERICHT_EXPORT = "System.Gericht.Export";
  public static final String SYSTEM_GERICHT_BEARBEITEN = "System.Gericht.Bearbeiten";
  public static final String SYSTEM_GERICHT_VERWALTEN = "System.Gericht.Verwalten";
  
  // Suche Termin
  public static final String TERMIN_LISTE = "Termin.Liste";    
  public static final String TERMIN_SUCHE = "Termin.Suche";    

  
  public static final String FOKO_NEU = "Foko.neu";
  public static final String FOKO_BEARBEITEN = "Foko.bearbeiten";
  public static final String FOKO_VERWALTEN = "Foko.verwalten";
  
  // ***************************************************************************************
  // All auf ZenlaTro | Sie arbeiten mit mehreren Menüs | ZenlaTro Aktenverwaltung | Akte | Aktenkonto
	 // Forderungen
  public static final String FORDERUNG_NEU = "Forderung.neu";       
  public static final String FORDERUNG_BEARBEITEN = "Forderung.bearbeiten";       
  public static final String FORDERUNG_LOESCHEN = "Forderung.loeschen";
  // Zahlungen
  public static final String ZAHLUNG_NEU = "Zahlung.neu";  
  public static final String ZAHLUNG_BEARBEITEN = "Zahlung.bearbeiten";  
  public static final String ZAHLUNG_LOESCHEN = "Zahlung.loeschen";  
  // Titel
  public static final String TITEL_NEU = "Titel.neu";  
  public static final String TITEL_BEARBEITEN = "Titel.bearbeiten";  
  public static final String TITEL_LOESCHEN = "Titel.loeschen";  
  public static final String TITEL_VOLLSTRECKEN = "Titel.vollstrecken";  
  
  public static final String RECHNUNGEN_SUCHEN = "Rechnungen.suchen";  
  public static final String RECHNUNG_NEU = "Rechnung.neu";  
  public static final String KFA_NEU = "Kfa.neu";   
  public static final String BERECHNUNG_NEU = "Berechnung.neu";   
  public static final String PROBEBERECHNUNG = "Probeberechnung";   
  public static final String BUCHHALTUNG_BUCHEN = "Buchhaltung.buchen";  
  public static final String BUCHHALTUNG_EXPORT = "Buchhaltung.export";
  public static final String RECHNUNG_BEARBEITEN = "Rechnung.bearbeiten";
  public static final String BUCHHALTUNG_BUCHUNGSKREIS_NEU = "Buchhaltung.buchungskreis.neu";
  
  // ***************************************************************************************
	 // Aktenverwaltung Listen
  public static final String LISTEN_AKTENREGISTER = "Listen.aktenregister";   
  public static final String LISTEN_ABLAGEREGISTER = "Listen.ablageregister";   
  public static final String LISTEN_ANSCHRIFTEN = "Listen.anschriften";
  public static final String LISTEN_VERFAHREN = "Listen.verfahren";   
  
  
  // ***************************************************************************************
	 // Postfach
   public static final String POSTFACH_POSTSTÜCK_IMPORT = "Postfach.poststueck.import";	  
   public static final String POSTFACH_BEA_IMPORT = "Postfach.bea.import";	  
   public static final String POSTFACH_POSTEINGANGKORB = "Postfach.posteingangkorb";	  
   public static final String POSTFACH_POSTEINGANGBUCH = "Postfach.posteingangbuch";	  
   public static final String POSTFACH_POSTAUSGANGKORB = "Postfach.postausgangkorb";	  
   public static final String POSTFACH_POSTAUSGANGBUCH = "Postfach.postausgangbuch";	
   public static final String POSTFACH_POSTVERSAND_ASSISTENT = "Postfach.postversand.assistent";	  
   
   public static final String HINWEIS_KONFIGURIEREN = "Hinweis.konfigurieren";  
   
   // Datenaustausch
   public static final String DATENAUSTAUSCH_ADRESSEN = "Datenaustausch.Adressen";	
   public static final String DATENAUSTAUSCH_TERMINE = "Datenaustausch.Termine";	
   public static final String DATENAUSTAUSCH_MANDATE = "Datenaustausch.Mandate";	
   public static final String DATENAUSTAUSCH_CHECKOUT = "Datenaustausch.Checkout";	
   public static final String DATENAUSTAUSCH_AKTE_PDF = "Datenaustausch.Akte.Pdf";	
   public static final String DATENAUSTAUSCH_MOBILE_KANZLEI = "Datenaustausch.Mobile.Kanzlei";	
   
   
   /**
    * This is separate from SYSTEM_VOLLTEXTSUCHE: "Volltext.Suche" and "System.Volltextsuche" are
    * different targets.
    */
   public static final String VOLLTEXT_SUCHE = "Volltext.Suche";

	 
  /**
   * Builds a MessageInfo without touching the help set. Its text embeds the jump mark in an HTML
   * font tag via String.format. For example, "Akte.neu" yields text ending in "'<font
   * color=#205090>Akte.neu</font>'", and null yields "null" in that place. The title, button text,
   * Modus.Zenlatro and closing text are fixed.
   */
  protected static MessageInfo me_test_hilfe(String einsprung)
  {
	  String hilfe_text = 
			  String.format("Hier kommt der Hilfetext mit der Einsprungmarke '<font color=#205090>%s</font>'", einsprung);
	  
	  return new MessageInfo(
			    "Swing Hilfe Test" ,hilfe_text,"OK",Modus.Zenlatro, "Keine weitere Hilfe");  
  }
  
  /**
   * Loads the help set anew on every call and builds a new viewer and a new HilfeFramePage each
   * time. Nothing is cached between calls, so two calls create two independent pages.
   */
  public static void ShowHilfe(String target)
  {
		  // Declared outside the try so the viewer is still reachable after the catch. Later code
		  // uses it only when the whole try block has completed.
		  JHelp helpViewer = null;
		  try 
		  {
		  	// Because this class's own loader is used, helpset.hs must be reachable on the same
		  	// class path as SwingHilfe.
		  	ClassLoader cl = SwingHilfe.class.getClassLoader();
	      URL url = HelpSet.findHelpSet(cl, "helpset.hs");
	      helpViewer = new JHelp(new HelpSet(cl, url));
	      // Jumping must follow construction of the viewer with its HelpSet. An ID the map does
	      // not know also ends in the catch. For example, ShowHilfe("Akte.nue") prints the error
	      // line and opens no window.
	      helpViewer.setCurrentID(target);
		  } 
		  catch (Exception e)
		  {
	      System.err.println("API Help Set not found");
	      // Returning here skips building the page, so a failed lookup shows no empty frame.
	      return;
		  }
		  
		  // The fully positioned viewer becomes the page's content. Exec is called immediately,
		  // because the constructor has already done all the setup.
		  HilfeFramePage hilfe = new HilfeFramePage(helpViewer);
		  hilfe.Exec();
  }
  
  /**
   * Hosts a help viewer in a SwingMyFramePage. Layout, toolbar height, title and size are all set
   * in the constructor, so ShowHilfe can call Exec right after new.
   */
  static class HilfeFramePage extends SwingMyFramePage
  {
  	public HilfeFramePage(JComponent helpview)
  	{
  	  // The layout is set before the add so the viewer is registered under the card name "help".
  	  // As the only card in a CardLayout, it is shown filling the page.
  	  setLayout(new CardLayout());
  		this.add(helpview,"help");

  		SetToolbarHeight(36);
  		SetFrameTitel("Zenlatro Hilfe");
  		// The preferred size comes from WidgetHelper.GetBigSize and is set before
  		// WidgetHelper.Center is called on the parent.
  		this.setPreferredSize(WidgetHelper.GetBigSize());
  		WidgetHelper.Center(this.GetParent());
  	}
  }
  
  /**
   * Opens the manual at its top-level entry ZENLATRO.
   */
  public static void ShowHandbuch()
  {
  	ShowHilfe(ZENLATRO);
  }
  
  
  /**
   * Per-instance context-help action. It is null until a SetHilfeParam call stores one, and it is
   * the same object that was last handed to a button.
   */
  private HelpAction m_helpAction = null;
  /**
   * Always replaces the stored action with a new one built from the arguments and hands it to the
   * button, which then shows and opens the help. buttoncontrol must not be null here.
   */
  public void SetHilfeParam(String titel, String description, String target, ButtonControl buttoncontrol)
  {
    // ---------- Kontexthilfe ---------------
    // Informationsfenster bei Initialisierung nicht anzeigen
    m_helpAction = new HelpAction(titel,description,target);
    buttoncontrol.SetAction(m_helpAction);
  }
  
  /**
   * A null help_action is ignored: the previous action stays and the button is left as it was.
   * Otherwise the action is stored as given and handed to the button. buttoncontrol may be null
   * only when help_action is null.
   */
  public void SetHilfeParam(HelpAction help_action, ButtonControl buttoncontrol)
  {
    if(help_action != null)
    {
      m_helpAction = help_action;
      buttoncontrol.SetAction(m_helpAction);
    }
  }
  
  /**
   * Returns null while no action has been stored. A call to the two-argument SetHilfeParam with
   * null does not clear it.
   */
  public HelpAction GetHelpAction() { return m_helpAction; }
}
