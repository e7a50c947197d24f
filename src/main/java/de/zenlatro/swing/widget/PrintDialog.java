/*
 * Shows HTML content in a modal dialog, either as a zoomable screen view or as a paged print
 * preview, and lets the user print it, save it as PDF, HTML or CSV, drag a PDF out of the dialog,
 * or import a PDF into an Akte. The static entry points build a dialog from a file, URL, text,
 * PrintResult, HtmlHelper or background runner, load the content and call Exec, which blocks until
 * the dialog closes and then cleans up. Loaded text is written to a temp file, tidied to XHTML,
 * given a head and a trailing paragraph, combined with the print style's CSS in print.html, and
 * shown in fm_HtmlPane, from which the pageable for fm_PrintPane is built. The export title, the
 * Akte target and the last save directory are static, so they are shared by every dialog; Exec and
 * FreeAll reset the first two after each close.
 */
package de.zenlatro.swing.widget;

import com.lowagie.text.DocumentException;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.ZenlatroHtmlPagable;
import de.zenlatro.core.helper.ZenlatroRunnable;
import de.zenlatro.core.helper.ZenlatroThreadPoolHelper;
import de.zenlatro.core.helper.ExHelper;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.helper.PageFormatHelper;
import de.zenlatro.core.helper.WebInfo;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.core.param.ZenlatroPrintStyle;
import de.zenlatro.core.param.PreviewMode;
import de.zenlatro.core.param.PrintResult;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.jpa.helper.DocImportInfo;
import de.zenlatro.jpa.helper.HtmlHelper;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.verwaltung.DocumentVerwaltungCore;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.control.ComboControl;
import de.zenlatro.swing.control.FileDropHelper;
import de.zenlatro.swing.control.LabelControl;
import de.zenlatro.swing.control.StackControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingFileHelper;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.PixmapCache;
import de.zenlatro.swing.widget.base.IDialogInterface;
import de.zenlatro.swing.widget.base.SwingDialogHelper;
import de.zenlatro.swing.widget.base.SwingMyWizard;
import de.zenlatro.swing.widget.svg.ChainedReplacedElementFactory;
import de.zenlatro.swing.widget.svg.ImageITextReplacementFactory;
import de.zenlatro.swing.widget.svg.SVGBatikReplacedElementFactory;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.tidy.Tidy;
import org.xhtmlrenderer.extend.TextRenderer;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.simple.Graphics2DRenderer;
import org.xhtmlrenderer.simple.XHTMLPrintable;
import org.xhtmlrenderer.swing.BasicPanel;
import org.xhtmlrenderer.swing.FSMouseListener;
import org.xhtmlrenderer.swing.Java2DTextRenderer;
import org.xhtmlrenderer.swing.LinkListener;
import org.xhtmlrenderer.swing.SwingReplacedElementFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import persistent.IObjectInfo;
import persistent.QPtAkte;

import sos.preview.BasicPrintPreviewPageUI;
import sos.preview.ZoomLayout;

public class PrintDialog extends Ui_PrintDialog implements IDialogInterface,
		PropertyChangeListener, WindowFocusListener {

	/**
	 * Shown by OnAkteSave when the import returns null or throws.
	 */
	protected static MessageInfo me_dokument_einfügen_error = new MessageInfo(
			"Dokument einfügen",
			"Der Versuch, aus dem vorliegenden Text ein Dokument zu erzeugen und in die Akte einzufügen ist fehlgeschlagen.",
			"Abbruch", Modus.Fehler, "Es wurde kein Dokument erzeugt");

	/**
	 * Static and shared by all dialogs: SetExportTitel sets it before a dialog opens,
	 * GetExportTitel uses it as the default file name, and FreeAll clears it after each close.
	 */
	private static String m_export_titel = "";

    /**
     * Created lazily by ExportTempPdf and reused for later drags; OnFont sets it back to null so
     * the next drag renders again, and FreeAll deletes the file.
     */
    private File m_temp_drag_file  = null; 

	/**
	 * Values stored in the view combo's items; OnAnsichtChanged and OnZoomStateChanged compare the
	 * current flag against FLAG_SCREEN to pick the screen or print page.
	 */
	static final int FLAG_SCREEN = -123;
	static final int FLAG_PRINTER = -124;

	public static void SetExportTitel(String export_titel) {
		m_export_titel = export_titel;
	}

	/**
	 * Builds the success message, with the imported document name set inside a coloured font tag
	 * of the HTML hint text.
	 */
	protected static MessageInfo me_dokument_einfügen(String name) {
		String hinweis = String.format(
				"Das Dokument wurde unter dem Namen '<font color=#304090>%s</font>' erfolgreich in die Akte eingefügt.",
				name);
		return new MessageInfo("Ansicht einfügen", hinweis, "OK",
				Modus.Hinweis, "Zurück zur Drucker - Ansicht");
	}

	protected static MessageInfo me_dokument_export(String name) {
		String hinweis = String
				.format("Das Dokument wurde unter dem Namen '<font color=#304090>%s</font>' erfolgreich gespeichert.",
						name);
		return new MessageInfo("Ansicht exportieren", hinweis, "OK",
				Modus.Hinweis, "Zurück zur Drucker - Ansicht");
	}

	/**
	 * Default mode Both keeps the view combo visible so the user can switch views; ScreenOnly and
	 * PrinterOnly fix and hide it in the constructor.
	 */
	public static class PrintViewParam {
		public PreviewMode m_preview_mode = PreviewMode.Both;
	}

	/**
	 * Standalone start: loads the local configuration and print styles, sets up the Swing look,
	 * asks for an HTML file and shows it, then saves the print styles again after the dialog
	 * closes.
	 */
	public static void main(String[] args) {
		LocalConfig.LoadConfig();
		ZenlatroPrintStyle.LoadPrintStyles();
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();

		/*
		 * first ask for the text file
		 */
		String filename = SwingFileHelper.GetOpenFileName(
				"/Users/jdoe/Desktop", "Bitte File auswählen", "html");
		PrintFile(new File(filename));
		ZenlatroPrintStyle.SavePrintStyles();
	}

	/**
	 * Shared parameter used by every overload that takes no explicit parameter or mode.
	 */
	public final static PrintViewParam DEFAULT_PARAM = new PrintViewParam();

	/**
	 * Constant, so a dialog in mode Both always opens on the screen view.
	 */
	private static final int m_prefered_preview_mode = FLAG_SCREEN;
	/**
	 * Static, set by SetAkte before a dialog is built; the constructor shows the Akte save button
	 * only when it is non-null, and Exec clears it after closing, so one SetAkte call applies to a
	 * single dialog.
	 */
	private static IObjectInfo m_akte_info = null;
	private static String m_akte_input_text = "Import";
	/**
	 * Directory of the last file save, kept across dialogs for the rest of the run; starts at the
	 * user's home.
	 */
	private static String m_lastdir = System.getProperty("user.home");

	ComboControl m_ansicht_combo = new ComboControl(fm_AnsichtCombo);
	LabelControl m_label_control = new LabelControl(fm_AnsichtLabel);
	StackControl m_stack_control = new StackControl(fm_StackPanel);
	ButtonControl m_drucken_button = new ButtonControl(fm_DruckenPopupButton);
	ButtonControl m_drag_button = new ButtonControl(fm_DragButton);
	ButtonControl m_font_button = new ButtonControl(fm_FontPopupButton);
	ButtonControl m_schliessen_button = new ButtonControl(
			fm_SchliessenButton);
	ButtonControl m_zurueck_button = new ButtonControl(fm_ZurueckButton);
	ButtonControl m_eigenschaften_button = new ButtonControl(
			fm_EigenschaftenButton);
	ButtonControl m_filesave_button = new ButtonControl(fm_FileSaveButton);
	ButtonControl m_aktesave_button = new ButtonControl(fm_AkteSaveButton);

	private SwingMyWizard.ReturnCode m_return_code = SwingMyWizard.ReturnCode.cancel;
	private PreviewMode m_preview_mode = null;

	private ZenlatroRunnable m_runner;

	private ZenlatroPrintStyle m_print_style = null;

	/**
	 * One-shot 300 ms timer started by RepaintPrintPreviewWithDelay; it calls
	 * OnRepaintPrintPreview.
	 */
	TimerControl m_repaint_printpane_timer = new TimerControl(300);

	/**
	 * Empty means OnFileSave offers no CSV filter and never writes CSV.
	 */
	private String m_csv_text = "";

	public static void PrintFile(File file) {
		PrintFile(file, DEFAULT_PARAM);
	}

	/**
	 * The dialog opens without content; the runner's result arrives later through
	 * OnPrinterThreadFinished. The runner is connected before it is queued on the thread pool, and
	 * if it is still running when the dialog closes, FreeAll cancels it.
	 */
	public static void Print(ZenlatroRunnable runner, PreviewMode mode) {
		PrintViewParam param = new PrintViewParam();
		param.m_preview_mode = mode;
		PrintDialog dialog = new PrintDialog(param);
		dialog.SetRunner(runner);
		ZenlatroThreadPoolHelper.AddTask(runner);
		dialog.Exec();
	}

	private void SetRunner(ZenlatroRunnable runner) {
		m_runner = runner;
		// Connects by method name, so the string must match OnPrinterThreadFinished, which takes a
		// single Object parameter.
		runner.ConnectFinished(this, "OnPrinterThreadFinished", Object.class);
	}
	
	/**
	 * A String result is taken as HTML and a PrintResult supplies both HTML and CSV; results of
	 * any other type are ignored.
	 */
	public void OnPrinterThreadFinished(Object result) {
		if (result instanceof String) {
			SetHtmlText((String) result);		
		} else if (result instanceof PrintResult) {
			PrintResult runnable_result = (PrintResult) result;
			SetHtmlText(runnable_result.m_print_text);		
			SetCsvText(runnable_result.m_csv_text);
		}
	}

	/**
	 * Content is loaded before Exec, so the dialog already shows it when it opens.
	 */
	public static void PrintFile(File file, PrintViewParam param) {
		PrintDialog dialog = new PrintDialog(param);
		dialog.SetHtmlFile(file);
		dialog.Exec();
	}

	/**
	 * A "classpath:" prefix is read as resource text through FileHelper and shown as text; any
	 * other string is treated as a file path.
	 */
	public static void PrintFile(String filename) {
		if (filename.startsWith("classpath:")) {
			PrintText(FileHelper.ReadFileText(filename));
		} else {
			PrintFile(new File(filename));
		}
	}

	public static void PrintFile(String filename, PreviewMode mode) {
		PrintViewParam param = new PrintViewParam();
		param.m_preview_mode = mode;
		if (filename.startsWith("classpath:")) {
			PrintText(FileHelper.ReadFileText(filename), param, false);
		} else {
			PrintFile(new File(filename), param);
		}
	}

	public static boolean PrintURL(URL url) {
		return PrintURL(url, DEFAULT_PARAM);
	}

	/**
	 * Reads the URL as UTF-8 text. Returns true only when the dialog was closed through Accept;
	 * any exception while reading or showing is reported in an error dialog and gives false.
	 */
	public static boolean PrintURL(URL url, PrintViewParam param) {
		PrintDialog dialog = new PrintDialog(param);
		try {
			try (InputStream stream = url.openStream()) {
				dialog.SetHtmlText(FileHelper.ReadText(new InputStreamReader(stream, StandardCharsets.UTF_8)));
			}
			return dialog.Exec() == SwingMyWizard.ReturnCode.ok;
		} catch (Exception e) {
			SwingMessageDialog.Error(e);
		};
		return false;
	}

	public static boolean PrintText(PrintResult printresult) {
		return PrintText(printresult, DEFAULT_PARAM);
	}

	/**
	 * Returns true only when the dialog was closed through Accept, which is the only method here
	 * that sets ReturnCode.ok.
	 */
	public static boolean PrintText(PrintResult printresult, PrintViewParam param) {
		PrintDialog dialog = new PrintDialog(param);
		dialog.SetHtmlText(printresult.GetPrintText());
		dialog.SetCsvText(printresult.GetCSVText());
		return dialog.Exec() == SwingMyWizard.ReturnCode.ok;
	}
	
	public static boolean PrintText(PrintResult result, PreviewMode mode) {
		PrintViewParam param = new PrintViewParam();
		param.m_preview_mode = mode;
		return PrintText(result, param);
	}

	public static boolean PrintText(HtmlHelper helper) {
		return PrintText(helper, DEFAULT_PARAM);
	}

	public static boolean PrintText(HtmlHelper helper, PrintViewParam param) {
		PrintDialog dialog = new PrintDialog(param);
		dialog.SetHtmlText(helper.GetTabelle());
		dialog.SetCsvText(helper.GetCSV());
		return dialog.Exec() == SwingMyWizard.ReturnCode.ok;
	}
	
	/**
	 * Shows the Zurück button, so the caller can tell Reject (false) apart from Accept (true).
	 */
	public static boolean PrintTextAbbruch(String text) {
		return PrintText(text, DEFAULT_PARAM, true);
	}

	public static boolean PrintText(String text) {
		return PrintText(text, DEFAULT_PARAM, false);
	}

	public static boolean PrintText(String text, PrintViewParam param, boolean abbruch) {
		PrintDialog dialog = new PrintDialog(param);
		dialog.SetHtmlText(text);
		if (abbruch) {
			dialog.SetAbbruch();
		}
		return dialog.Exec() == SwingMyWizard.ReturnCode.ok;
	}

	/**
	 * The constructor hides Zurück; this is the only place that makes it visible again.
	 */
	private void SetAbbruch() {
		m_zurueck_button.SetVisible(true);
	}

	public static boolean PrintText(String text, PreviewMode mode) {
		PrintViewParam param = new PrintViewParam();
		param.m_preview_mode = mode;
		return PrintText(text, param, false);
	}

	private void SetCsvText(String csv_text) {
		m_csv_text  = csv_text;
		
	}

	/**
	 * Takes effect only for dialogs constructed after this call, because the constructor reads
	 * m_akte_info once.
	 */
	public static void SetAkte(IObjectInfo akteinfo, String doktitel) {
		m_akte_info = akteinfo;
		m_akte_input_text = doktitel;
	}

	/**
	 * Order matters: the print style is fetched first because CheckEinstellungButton and setSize
	 * read it, the combo flags are appended before any SetCurrentFlag, and InitPrintPane runs
	 * before OnAnsichtChanged shows a page.
	 */
	private PrintDialog(PrintViewParam param) {
		
		super(SwingDialogHelper.GetCurrentParentWindow());
		m_temp_drag_file  = null; 
		
		// Each preview mode has its own style, so zoom, window size, font and page settings are
		// kept separately per mode.
		m_print_style = ZenlatroPrintStyle.GetPrintStyle(param.m_preview_mode);
		CheckEinstellungButton();
		
		setIconImage(PixmapCache.GetImage("drucker26.png"));
		SetFrameTitel("Drucken ...");
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

		m_ansicht_combo.AppendFlag(FLAG_SCREEN, "Bildschirm");
		m_ansicht_combo.AppendFlag(FLAG_PRINTER, "Drucker");
		m_ansicht_combo.ConnectActivated(this, "OnAnsichtChanged()");

		m_drucken_button.ConnectClicked(this, "OnDrucken()");
		// Reacts on press rather than click, so the PDF export starts at once; OnDrag attaches the
		// drop helper 300 ms later.
		m_drag_button.GetComponent().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				OnDrag();
			}
		});
		m_font_button.ConnectClicked(this, "OnFont()");
		m_aktesave_button.ConnectClicked(this, "OnAkteSave");
		m_schliessen_button.ConnectClicked(this, "Accept()");
		m_zurueck_button.ConnectClicked(this, "Reject()");
		m_zurueck_button.SetVisible(false);

		m_filesave_button.ConnectClicked(this, "OnFileSave()");
		m_eigenschaften_button.ConnectClicked(this, "OnEinstellungen()");

		// Restores the size that RememberFontAndSize stored when the last dialog of this style
		// closed.
		setSize(m_print_style.GetLastSize());

		m_preview_mode = param.m_preview_mode;

		// In the single-view modes the combo is fixed and hidden, but its flag still decides which
		// page OnAnsichtChanged shows.
		if (param.m_preview_mode == PreviewMode.PrinterOnly) {
			m_ansicht_combo.SetCurrentFlag(FLAG_PRINTER);
			m_ansicht_combo.SetVisible(false);
			m_label_control.SetVisible(false);
		} else if (param.m_preview_mode == PreviewMode.ScreenOnly) {
			m_ansicht_combo.SetCurrentFlag(FLAG_SCREEN);
			m_ansicht_combo.SetVisible(false);
			m_label_control.SetVisible(false);
		}

		ReadPreviewMode();

		InitPrintPane();

		WidgetHelper.CenterOnMainFrame(this);
		OnAnsichtChanged();

		fm_ZoomSlider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				OnZoomStateChanged();
			}
		});

		addWindowFocusListener(this);

		WidgetHelper.EnsureMinSize(this);

		// The Akte button appears only when SetAkte supplied an object before this dialog was
		// built.
		m_aktesave_button.SetVisible(m_akte_info != null);
		
		m_repaint_printpane_timer.ConnectTimer(this, "OnRepaintPrintPreview()");
		// Link clicks in the pane go to OnLink instead of the pane's own navigation.
		for (Object listener : fm_HtmlPane.getMouseTrackingListeners()) {
			if (listener instanceof LinkListener) {
				fm_HtmlPane.removeMouseTrackingListener((FSMouseListener) listener);
			}
		}
		fm_HtmlPane.addMouseTrackingListener(new LinkListener() {
			@Override
			public void linkClicked(BasicPanel panel, String uri) {
				try {
					// Resolves relative hrefs against the pane's current base URI before handing
					// the link to OnLink.
					OnLink(new URL(panel.getSharedContext().getUac().resolveURI(uri)));
				} catch (MalformedURLException e) {
					SwingMessageDialog.Error(e);
				}
			}
		});
		// Enter triggers Schliessen, which calls Accept.
		getRootPane().setDefaultButton((JButton) m_schliessen_button.GetComponent());
		
		
		// Smoothing is adjusted only when the pane uses the Java2D text renderer; other renderers
		// keep their defaults.
		TextRenderer renderer = fm_HtmlPane.getSharedContext().getTextRenderer();
		if (renderer instanceof Java2DTextRenderer) {
			Java2DTextRenderer text_renderer = (Java2DTextRenderer) renderer;
			text_renderer.setSmoothingThreshold(6f);
			
			int SHRunderGreyscale = 1;
	        text_renderer.setSmoothingLevel(SHRunderGreyscale);
			
		}

	}

	/**
	 * Only mode Both needs this; the single-view modes already fixed the flag in the constructor.
	 */
	private void ReadPreviewMode() {
		if (m_preview_mode == PreviewMode.Both) {
			m_ansicht_combo.SetCurrentFlag(m_prefered_preview_mode);
		};
	}

	/**
	 * Called by Exec after the dialog has closed; stores the final bounds in the style and
	 * persists all print styles.
	 */
	private void RememberFontAndSize() {
		m_print_style.SetLastRect(getBounds());
		ZenlatroPrintStyle.SavePrintStyles();
	}

	/**
	 * The slider value goes to whichever view is active, and each view stores its own zoom in the
	 * style, so switching views restores separate values.
	 */
	protected void OnZoomStateChanged() {
		int value = fm_ZoomSlider.getValue();
		if (m_ansicht_combo.GetCurrentFlag() == FLAG_SCREEN) {
			SetScreenScaleFaktor(value);
		} else {
			SetPrintScaleFaktor(value);
		}
		fm_ZoomText.setText(String.format("  %s%%  ", value));
	}

	/**
	 * The zoom is a percentage: 100 gives the print pane a factor of 1.0, 75 gives 0.75.
	 */
	private void SetPrintScaleFaktor(int scale_faktor) {
		m_print_style.SetPrintZoom(scale_faktor);
		fm_PrintPane.zoom( m_print_style.GetPrintZoom() / 100.0);
	}

	private void SetScreenScaleFaktor(int scale_factor) {

		// The font is only ever stepped relative to the previous zoom, one incrementFontSize or
		// decrementFontSize per 10 percent. Both values get 30 added, and both are cut to
		// tens by integer division, so 157 becomes 150. For example, a stored 100 and a slider
		// value of 120 give 130 and 150, so the font is stepped up twice. The raw slider value is
		// what gets stored, not the rounded one.
		int scale_faktor = Math.round((m_print_style.GetScreenZoom()+30)/10)*10;
		m_print_style.SetScreenZoom(scale_factor);
		
		scale_factor += 30;

		scale_factor = Math.round(scale_factor/10)*10;
		// Both values are multiples of ten, so each loop stops exactly at equality; for example, a
		// stored 100 (giving 130) and a new value of 80 (giving 110) step the font down twice.
		if (scale_factor < scale_faktor) {
			while (scale_factor < scale_faktor) {
				scale_faktor -= 10;
				fm_HtmlPane.decrementFontSize();
			}
		} else {
			while (scale_factor > scale_faktor) {
				scale_faktor += 10;
				fm_HtmlPane.incrementFontSize();
			}
		}

	}

	/**
	 * Switching views reloads the slider and label from the style. When setValue changes the
	 * slider, its listener re-applies that same stored zoom to the new view; for the screen view
	 * this steps the font zero times.
	 */
	public void OnAnsichtChanged() {
		if (m_ansicht_combo.GetCurrentFlag() == FLAG_SCREEN) {
			m_stack_control.ShowPage(fm_ScreenPanel);
			fm_ZoomSlider.setValue(m_print_style.GetScreenZoom());
			fm_ZoomText.setText(String.format("  %s%%  ", m_print_style.GetScreenZoom()));
			// For SVG content the screen pane is revalidated; in the print view the pageable is
			// rebuilt first and the repaint is deferred by the timer.
			if( m_is_svg_content ) {
			    // repaint anstossen
			    fm_HtmlPane.validate(); 
			    fm_HtmlPane.revalidate();
			}
		} else {
			// druckseitenaufbereitung
			m_stack_control.ShowPage(fm_PrintPanel);
			fm_ZoomSlider.setValue(m_print_style.GetPrintZoom());
			fm_ZoomText.setText(String.format("  %s%%  ", m_print_style.GetPrintZoom()));
			if( m_is_svg_content ) {
				// druckseitenaufbereitung anstossen
				OnPageBerechnen();
				// repaint anstossen
				RepaintPrintPreviewWithDelay();
			}
		}
		
		fm_ZoomSlider.repaint();
	}

	/**
	 * Set by OnDrucken from the style's page format.
	 */
	PageFormat defaultformat = null;
	/**
	 * Tidied HTML with head and trailer but without the style CSS; the HTML export saves exactly
	 * this text.
	 */
	private String m_print_text = "";
	/**
	 * The print.html last written by OnInitCSS; both the screen pane and SaveToPdf render this
	 * file.
	 */
	private File m_temp_print_file = null;
	/**
	 * Set only by SetRenderSVGContent and never reset, so once SVG has been seen it stays on for
	 * later content in this dialog.
	 */
	private boolean m_is_svg_content = false;

	private ZenlatroHtmlPagable m_pageable = null;

	private boolean m_no_css = false;

	/**
	 * The colours go into the global UIManager before updateUI, so the preview page UI picks them
	 * up; any component reading these keys sees the same values.
	 */
	public void InitPrintPane() {
		UIManager.put(BasicPrintPreviewPageUI.SHADOW_COLOR_KEY,
				SwingBasic.GetProperty("Printdialog.shadow.color"));
		UIManager.put(BasicPrintPreviewPageUI.MARGIN_COLOR_KEY, new Color(
				230, 230, 230));
		fm_PrintPane.updateUI();

		// Starts at factor 1.0; the real zoom comes later from SetPrintScaleFaktor.
		fm_PrintPane.setLayout(new ZoomLayout(1.0));
		fm_PrintPane.setMarginsAreShown(true);

		fm_PrintPane.setBackground(SwingBasic
				.GetPropertyColor("Printdialog.background.color"));
		fm_PrintPane.setOpaque(true);
	}

	/**
	 * Paginates from the pane's current layout and style, so it must run after OnInitCSS has
	 * loaded the document. If construction throws, the error is shown and m_pageable keeps its
	 * previous value.
	 */
	private void OnPageBerechnen() {
		try {
			m_pageable = new ZenlatroHtmlPagable(fm_HtmlPane, m_print_style);
			fm_PrintPane.setPageable(m_pageable);
		} catch (Exception e) {
			SwingMessageDialog.Error(e);
		}

	}

    public void OnRepaintPrintPreview() {
        fm_PrintPane.repaint();
        
    }

	/**
	 * One repeat only, so the timer fires OnRepaintPrintPreview once, 300 ms after each start.
	 */
	private void RepaintPrintPreviewWithDelay() {
		m_repaint_printpane_timer.SetRepeats(1);
		m_repaint_printpane_timer.Start();
	}

	/**
	 * SVG is detected before OnInitCSS calls setDocument, so the Batik factory is already
	 * installed when the pane lays out the page. Any exception is reported in a dialog and leaves
	 * the earlier content in place.
	 */
	private void SetHtmlText(String text) {
		try {

			if (text.contains("image/svg+xml")) {
                SetRenderSVGContent();
			}

			// Source and tidied copies live in the temp print directory, which FreeAll clears when
			// the dialog closes.
			String temp = Config.GetTempPrintDir() + "/tmp.html";
			String temp_clean = Config.GetTempPrintDir() + "/tmp_clean.html";
			temp = FileHelper.GetUniqueFilename(temp);
			temp_clean = FileHelper.GetUniqueFilename(temp_clean);

			FileHelper.SaveFileText(text, temp);

			CleanHtml(temp, temp_clean);

			m_print_text = FileHelper.ReadFileText(temp_clean);

			m_print_text = CheckHead(m_print_text);
			m_print_text = XHTMLPanelWorkaround(m_print_text);
			
			
			OnInitCSS();
			
			OnPageBerechnen();

			InitAnsicht();

		} catch (Exception e) {
			SwingMessageDialog.Error(e);

		}
	}

	/**
	 * Replaces the pane's replaced-element factory with a chain of the Swing and Batik factories;
	 * PDF export sets its own factory in SaveToPdf.
	 */
	private void SetRenderSVGContent() {

		m_is_svg_content = true;

		ChainedReplacedElementFactory html_factory = new ChainedReplacedElementFactory();
		html_factory.addFactory(new SwingReplacedElementFactory());
		html_factory.addFactory(new SVGBatikReplacedElementFactory());

		fm_HtmlPane.getSharedContext().setReplacedElementFactory(html_factory);
	}

	/**
	 * Text without "<html" is wrapped, after any stray "</html>" is removed; for example
	 * "<p>x</p>" becomes "<html><head><meta …/></head><p>x</p></html>". A missing "<head>" is
	 * inserted only after a literal "<html>", so a tag with attributes is left as it is.
	 */
	private String CheckHead(String html_text) {
		if( !html_text.trim().contains("<html") ) {
			html_text = html_text.replace("</html>", "");
			html_text = String.format("<html>" +
					"<head>" +
					"<meta content=\"text/html; charset=UTF-8\" />" + 
					"</head>" + 
					"%s" +
					"</html>", html_text);
		} 
		if( !html_text.contains("<head>")) {
			html_text = html_text.replace("<html>", "<html><head>" 
					+"<meta content=\"text/html; charset=UTF-8\" /></head>");
				
		};

		//check if pure css 
		if( html_text.contains("@media print")) {
			// Once set, this stays true for every later text loaded into this dialog.
			m_no_css = true;
		}

		return html_text;
	}

	/**
	 * Puts an empty paragraph before each "</body>"; the contains check keeps repeated calls from
	 * adding it twice.
	 */
	private String XHTMLPanelWorkaround(String html_text) {
		if( !html_text.contains("<p><nobr></nobr></p></body>")) {
			html_text = html_text.replace("</body>", "<p><nobr></nobr></p></body>");	
		} 
		return html_text;
	}

	/**
	 * A missing file is only logged, and the dialog then opens empty.
	 */
	private void SetHtmlFile(File html_file) {
		if (!html_file.exists()) {
			LogHelper.Log(String.format(
					"Das zu druckende File '%s' existiert nicht",
					html_file.getAbsoluteFile()));
		} else {
			try {
				String temp_clean = Config.GetTempDir() + "/tmp_clean.html";
				temp_clean = FileHelper.GetUniqueFilename(temp_clean);

				CleanHtml(html_file.getAbsolutePath(), temp_clean);

				m_print_text = FileHelper.ReadFileText(temp_clean);

				m_print_text = CheckHead(m_print_text);
				m_print_text = XHTMLPanelWorkaround(m_print_text);

				// Here SVG is checked after tidying but still before OnInitCSS loads the document.
				if (m_print_text.contains("image/svg+xml")) {
					SetRenderSVGContent();
				}					
				
				OnInitCSS();

				OnPageBerechnen();

				InitAnsicht();

			} catch (Exception e) {
				SwingMessageDialog.Error(e);
			}

		}
	}

	/**
	 * Unless m_no_css is set, the style CSS is merged in and the cell colour placeholder is
	 * filled. The font is then reset and stepped up three times by 1.1, giving about 1.331 times
	 * the base size, which is the baseline InitAnsicht treats as screen zoom 100.
	 */
	private void OnInitCSS() throws Exception {
		String print_text = m_print_text;
		if( !m_no_css ) {
			print_text = ZenlatroPrintStyle.InitCSS(
					print_text, m_print_style.GetCSSString());
			print_text = print_text.replace("[PRINT_CELL_BG_COLOR]", m_print_style.GetAlternateColor());
		}
		
		// Each call writes a new print.html and points m_temp_print_file at it, so later PDF
		// exports render the latest styling.
		String print_html = Config.GetTempPrintDir()
				+ "/print.html";
		print_html = FileHelper.GetUniqueFilename(print_html);
		FileHelper.SaveFileText(print_text, print_html);
		
		
		m_temp_print_file= new File(print_html);
		fm_HtmlPane.setDocument(m_temp_print_file);
		
		fm_HtmlPane.resetFontSize();
		fm_HtmlPane.setMinFontScale(0.1f);
		fm_HtmlPane.setMaxFontScale(5.0f);
		fm_HtmlPane.setFontScalingFactor(1.1f);

		fm_HtmlPane.incrementFontSize();
		fm_HtmlPane.incrementFontSize();
		fm_HtmlPane.incrementFontSize();

		InitAnsicht();
		
	}

	/**
	 * The stored screen zoom is set to 100 first because the pane font was just reset to the
	 * baseline; stepping then starts from there. For example, a saved zoom of 150 compares 130
	 * with 180 and steps up five times, then stores 150 again.
	 */
	private void InitAnsicht() {
		SetPrintScaleFaktor(m_print_style.GetPrintZoom());
        int screen_zoom_faktor = m_print_style.GetScreenZoom();
        m_print_style.SetScreenZoom(100);
	    SetScreenScaleFaktor(screen_zoom_faktor);
		
	}

	/**
	 * Converts the file to XHTML, reading UTF-8 input with warnings and messages off. I/O errors
	 * are only printed, and the caller goes on to read whatever the output file holds.
	 */
	private void CleanHtml(String temp, String temp_clean) {
		Tidy tidy = new Tidy();
		tidy.setShowWarnings(false);
		tidy.setQuiet(true);
		tidy.setXHTML(true);
		tidy.setInputEncoding("UTF8");

		InputStream is;
		OutputStream os;
		try {

			is = new FileInputStream(temp);
			os = new FileOutputStream(temp_clean);

			tidy.parseDOM(is, os);

			tidy.setOnlyErrors(true);

			is.close();
			os.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the content rendered in the screen pane, using the style's page format derived from
	 * the platform default. Nothing is printed if the user cancels the native dialog, and a
	 * PrinterException is logged and shown.
	 */
	public void OnDrucken() {
		try {
			PrinterJob printJob = PrinterJob.getPrinterJob();
			XHTMLPrintable printable = new XHTMLPrintable(fm_HtmlPane);

			defaultformat = m_print_style.GetPageFormat(PageFormatHelper.GetDefault());

			printJob.setPrintable(printable, defaultformat);

			if (printJob.printDialog()) {
				printJob.print();
			}
		} catch (PrinterException e) {
			LogHelper.Error(e);
			SwingMessageDialog.Error(e);
		}
	}
	
	/**
	 * The PDF export is queued on the thread pool; the drop helper is started with the file after
	 * a 300 ms one-shot timer.
	 */
	public void OnDrag() {
		
		File temp_file = ExportTempPdf();
		
		new TimerControl(300, 1)
			.Start(()->{ 
				new FileDropHelper(m_drag_button.GetComponent(), temp_file).Start();
		});
	}

	/**
	 * The first call creates an empty file named after the export title in the drag directory and
	 * queues the render. Later calls return the same file without rendering again until OnFont
	 * clears the field.
	 */
	private File ExportTempPdf() {
		if( m_temp_drag_file == null ) {
			String temp_dir = Config.GetTempDragDir();		
			m_temp_drag_file = Paths.get(temp_dir, this.GetExportTitel()+".pdf").toFile();
			ExHelper.Execute(()->FileHelper.CreateEmptyFile(m_temp_drag_file)); 
			String print_text = ZenlatroPrintStyle.InitCSS(m_print_text, m_print_style.GetCSSString());
			ZenlatroThreadPoolHelper.AddTask(()->ExHelper.Execute(()->SaveToPdf(print_text, m_temp_drag_file.getAbsolutePath())));
		}
		return m_temp_drag_file;	
	}

	/**
	 * An empty title falls back to "Druckauftrag", for both the drag PDF and the save dialog.
	 */
	private String GetExportTitel() {
		return m_export_titel.isEmpty() ? "Druckauftrag" : m_export_titel;
	}

	/**
	 * The cached drag PDF is dropped even when the chooser is cancelled; only a chosen font
	 * updates the style and rebuilds the CSS and pages.
	 */
	public void OnFont() {
		m_temp_drag_file  = null;
		try {
			Font old_font = new Font(
					m_print_style.GetFontFamily(),
					Font.PLAIN,
					m_print_style.GetFontHeight());
			Font new_font = SwingFontChooser.GetFont(old_font);
			if (new_font != null) {
				m_print_style.SetFontFamily(new_font.getFamily());
				m_print_style.SetFontHeight(new_font.getSize());
				
				OnInitCSS();
				OnPageBerechnen();
			}
		} catch (Exception e) {
			SwingMessageDialog.Error(e);
		}

	}

	/**
	 * The style is copied back and re-rendered only when the property dialog returns ok, and
	 * exceptions are only printed. The button orientation is refreshed either way.
	 */
	public void OnEinstellungen() {
		PrintPropertyDialog prop_dialog = new PrintPropertyDialog();
		prop_dialog.SetPrintStyle(m_print_style);
		if (prop_dialog.Exec() == SwingMyWizard.ReturnCode.ok) {
			try {
				prop_dialog.GetPrintStyle(m_print_style);

				OnInitCSS();
				OnPageBerechnen();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//Button Ausrichtung setzten
		CheckEinstellungButton();

		if (m_is_svg_content) {
			// repaint anstossen
			RepaintPrintPreviewWithDelay();
		}
	}

	/**
	 * Chooses between SetQuerdruck and SetHochdruck from the style's landscape flag.
	 */
	private void CheckEinstellungButton() {
		if( m_print_style.IsLandscape() ) {
			SetQuerdruck();
		} else {
			SetHochdruck();
		}
	}

	/**
	 * The target format follows the chosen name: "csv" only when CSV content exists, "html" saves
	 * m_print_text without the style CSS, and anything else gets ".pdf" appended if missing. For
	 * example, "Bericht" becomes "Bericht.pdf" and "x.htm" becomes "x.htm.pdf"; an empty name does
	 * nothing.
	 */
	public void OnFileSave() {
		//Offer the csv filter only if there is csv content
		String csv_suffix = "";
		if( !m_csv_text.isEmpty() ) {
			csv_suffix = "csv";
		}

		String save_file_name = SwingFileHelper.GetSaveFileName(
				m_lastdir + "/" + GetExportTitel(), "Bitte wählen Sie die zu speichernde Datei", csv_suffix, "html", "pdf");

		File save_file = new File(save_file_name);
		if (!save_file_name.isEmpty()) {

			// Stored in the static field, so the next save dialog in any print dialog opens in
			// this directory.
			m_lastdir = save_file.getParent();

			if( !m_csv_text.isEmpty() && save_file_name.toLowerCase().endsWith("csv") ) {
				try {
					FileHelper.SaveFileText(m_csv_text, save_file_name);
					SwingMessageDialog.Do(me_dokument_export(save_file.getName()));
				} catch (IOException e) {
					SwingMessageDialog.Error(e);
				}
				return;
			}
			if( save_file_name.toLowerCase().endsWith("html")) {
				try {
					FileHelper.SaveFileText( m_print_text, save_file_name );
					SwingMessageDialog.Do(me_dokument_export(save_file.getName()));
				} catch (IOException e) {
					SwingMessageDialog.Error(e);
				}
				return;
			}
			if( !save_file_name.toLowerCase().endsWith(".pdf")) {
				save_file_name += ".pdf";
			}
			try {
				String print_text = ZenlatroPrintStyle.InitCSS(m_print_text, m_print_style.GetCSSString());
				SaveToPdf(print_text, save_file_name);
				SwingMessageDialog.Do(me_dokument_export(save_file.getName()));
			} catch (Exception e) {
				SwingMessageDialog.Error(e);
			}
		}

	}

	/**
	 * Parses the text as XML with external entities turned off, so it must be well-formed or a
	 * SAXException is thrown. It then renders onto a fixed 900×1200 white image written as PNG.
	 */
	public void SaveToPng(String inhalt, String file) throws IOException,
			ParserConfigurationException, SAXException {

		StringReader contentReader = new StringReader(inhalt);

		InputSource source = new InputSource(contentReader);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document xhtmlContent = builder.parse(source);
		Graphics2DRenderer renderer = new Graphics2DRenderer();

		renderer.setDocument(xhtmlContent, "");

		BufferedImage image = new BufferedImage(900, 1200,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D imageGraphics = (Graphics2D) image.getGraphics();
		imageGraphics.setColor(Color.white);
		imageGraphics.fillRect(0, 0, 900, 1200);

		renderer.layout(imageGraphics, new Dimension(900, 1200));
		renderer.render(imageGraphics);

		OutputStream browserStream = new FileOutputStream(file);

		ImageIO.write(image, "png", browserStream);
	}

	/**
	 * Renders m_temp_print_file, the print.html last written by OnInitCSS, so OnInitCSS must have
	 * run first. For SVG content an image replacement factory is installed, and setDocument must
	 * precede layout and createPDF.
	 */
	public void SaveToPdf(String inhalt, String file) throws SAXException,
			IOException, DocumentException, ParserConfigurationException {

		ITextRenderer renderer = new ITextRenderer();

		if (m_is_svg_content) {
			renderer.getSharedContext().setReplacedElementFactory(
					new ImageITextReplacementFactory(renderer.getOutputDevice()));
		}

		renderer.setDocument(m_temp_print_file);

		String outputFile = file;

		OutputStream os = new FileOutputStream(outputFile);

		String font_dir = "/Library/Fonts/";
		// Only where this font directory exists: TrueType files with Arial, Times, Helvetica or
		// Courier in the path, except ArialHB, are added as embedded fonts. A font that fails is
		// logged and skipped.
		if (new File(font_dir).exists()) {
			List<File> list = FileHelper.GetFileList(font_dir, "ttf");
			Iterator<File> it = list.iterator();
			while (it.hasNext()) {
				File file2 = it.next();
				String fontname = file2.getAbsolutePath();
				if (fontname.contains("Arial") || fontname.contains("Times")
						|| fontname.contains("Helvetica")
						|| fontname.contains("Courier")) {
					if (!fontname.contains("ArialHB")) {
						try {
							renderer.getFontResolver().addFont(
									file2.getAbsolutePath(), true);
						} catch (Exception e) {
							LogHelper
									.LogError("Fehler beim Lesen der TrueType Fonts um ein pdf zu erstellen");
							LogHelper.Error1(e);
						}
					}
				}
			}
		}

		renderer.layout();
		renderer.createPDF(os);

		os.close();
	}

	/**
	 * A null URL is ignored. file: links are read, scripted and shown in this dialog, and an empty
	 * result is dropped; any other URL goes to WebInfo.ShowURI.
	 */
	public void OnLink(URL url) {
		if (url != null) {
			String url_string = url.toString();
			if (url_string.startsWith("file:/")) {
				// das ist eine interne Verlinkung auf eine lokale Datei
				// diese soll in diesem Printfenster erscheinen
				String file_string = Paths.get(URI.create(url_string)).toString();
				String printtext = FileHelper.ReadFileText(file_string);

				printtext = ScriptPrintText(printtext);

				if (printtext != null && !printtext.isEmpty()) {
					SetHtmlText(printtext);
				}
			} else {
				WebInfo.ShowURI(url);
			}
		}
	}

	/**
	 * Inserts the Kanzlei data only when running as client manager and the data is non-null;
	 * otherwise the text is returned unchanged.
	 */
	private String ScriptPrintText(String printtext) {

		if (Network.IsClientManager()) {
			// In erster linie werden die Kanzleidaten eingesetzt
			IObjectInfo kanzleiinfo = Network.GetClientManager()
					.GetKanzleiDaten();
			if (kanzleiinfo != null) {
				printtext = kanzleiinfo.GetScriptedText(printtext);
			}
		}

		return printtext;
	}

	/**
	 * Runs only when an Akte target of type QPtAkte is set. The PDF goes to the temp print
	 * directory and is imported under the name from SetAkte; a null import result or any exception
	 * shows the error message.
	 */
	public void OnAkteSave() {

		if (m_akte_info != null && m_akte_info.IsInstanceOf(QPtAkte.class)) {
			try {
				// zunächst PDF erzeugen
				String temp_file = FileHelper.GetUniqueFilename(Config
						.GetTempPrintDir() + "/print.pdf");
				SaveToPdf(m_print_text, temp_file);

				DocImportInfo importinfo = new DocImportInfo();
				importinfo.SetImportFile(temp_file);
				importinfo.SetImportName(m_akte_input_text);
				importinfo.SetDoctyp(123);
				importinfo.SetBrowse(m_akte_info);

				if (DocumentVerwaltungCore.ImportDocumentCore(importinfo) != null) {
					SwingMessageDialog.Do(me_dokument_einfügen(importinfo
							.GetImportName()));
				} else {
					SwingMessageDialog.Do(me_dokument_einfügen_error);
				}
			} catch (Exception e) {
				SwingMessageDialog.Do(me_dokument_einfügen_error);
				LogHelper.Error1(e);
			}
		}

	}

	public void OnSeitenRatio() {
	}

	/**
	 * Only hides the dialog; the modal setVisible in Exec then returns, and Exec does the cleanup.
	 */
	public void Accept() {
		m_return_code = SwingMyWizard.ReturnCode.ok;
		this.setVisible(false);
	}

	/**
	 * Disposing also ends the modal block in Exec, which then runs its cleanup with cancel as the
	 * result.
	 */
	public void Reject() {
		m_return_code = SwingMyWizard.ReturnCode.cancel;
		this.dispose();
	}

	/**
	 * setVisible blocks here because the dialog is document-modal. After it returns, the bounds
	 * are saved, the static Akte fields are reset so the next dialog does not inherit them, and
	 * all resources are released.
	 */
	@Override
	public SwingMyWizard.ReturnCode Exec() {
		SwingDialogHelper.OnDialogOpen(this);
		try {

			WidgetHelper.CenterOnMainFrame(this);
			this.toFront();
			setVisible(true);

			RememberFontAndSize();
			m_akte_info = null;
			m_akte_input_text = "Import";
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SwingDialogHelper.OnDialogClosed(this);
		System.gc();
		FreeAll();
		dispose();

		return m_return_code;
	}

	/**
	 * Besides cancelling the runner and clearing the static export title, this sets fm_PrintPane
	 * to null, so the dialog cannot be shown again. It deletes the drag PDF and clears the whole
	 * temp print directory.
	 */
	public void FreeAll() {
		if (m_runner != null) {
			m_runner.Cancel();
			m_runner = null;
		}
		m_print_text = "";
		m_export_titel = "";
		fm_PrintPane.removeAll();
		fm_PrintPane = null;

	    FileHelper.DeleteFile(m_temp_drag_file); 
		FileHelper.ClearDir(Config.GetTempPrintDir());
        m_temp_drag_file  = null; 
	}

	/**
	 * The default button is instead set on the root pane in the constructor.
	 */
	@Override
	public JButton GetActiveDefaultButton() {
		return null;
	}

	@Override
	public Window GetWindow() {
		return this;
	}

	@Override
	public void SetFrameTitel(String titel) {
		setTitle(titel);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evnt) {
	}

	/**
	 * Both focus changes repaint the tool and button bars.
	 */
	@Override
	public void windowGainedFocus(WindowEvent e) {
		fm_ToolBar.repaint();
		fm_ButtonPanel.repaint();
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		fm_ToolBar.repaint();
		fm_ButtonPanel.repaint();
	}

}
