/*
 * Embeds a JavaFX WebView in a caller-supplied Swing panel, shows HTML styled with injected CSS,
 * and prints that HTML. The constructor places a JFXPanel in the panel and queues scene creation
 * on the FX thread. SetHtml stores the raw HTML and queues the styled version for loading. Print
 * later reads the stored HTML and either converts it to PDF on a worker pool or opens a Swing
 * print dialog. The font temp files and their URLs are static, so every instance shares them.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.document.pdf.PdfFileHelper;
import de.zenlatro.core.helper.ZenlatroThreadPoolHelper;
import de.zenlatro.core.helper.CleanHtml;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.param.PreviewMode;
import de.zenlatro.jpa.helper.HtmlHelper;
import de.zenlatro.swing.widget.PrintDialog;
import de.zenlatro.swing.widget.SwingMessageDialog;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.text.FontSmoothingType;
import javafx.scene.web.WebView;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class WebViewHelper
{
   /**
    * Length in characters of the stored HTML above which Print uses the PDF path instead of the
    * dialog.
    */
   public static int MAX_PRINTDIALOGS_SIZE = 2000000;
   /**
    * IsPrintPdf only checks for Direkt, so Size and Dialog both choose the path by content length.
    */
   static enum PrintModus {Size, Direkt, Dialog}

   /**
    * Appended to every styled page so paragraphs, divs and table rows are not split across printed
    * pages.
    */
   private final static String CSS_MEDIA_PRINT = "@media print {\n" +
           "    body {\n" +
           "        font-size: 12pt;\n" +
           "    }\n" +
           "\n" +
           "    p, div, tr {\n" +
           "        page-break-inside: avoid; /* Verhindern Sie Seitenumbr\u00fcche innerhalb von Abs\u00e4tzen oder Divs */\n" +
           "    }\n" +  "}\n";


   private final static String CSS_WITH_ROBOTO_CONDENSED_FONTFACE =
                        "body { text-shadow: 0 0 2px #808080;\n"+
                        "       color:#353535; font-size:0.95em;\n"+
                        "       margin:12px;\n"+
                        "       margin-right:24px;\n"+
                        "       font-family: 'RobotoCondensed', sans-serif; }\"\n";

   private final static String CSS_WITH_ROBOTO_FONTFACE =
           "body { text-shadow: 0 0 2px #808080;\n"+
                   "       color:#353535; font-size:0.95em;\n"+
                   "       margin:12px;\n"+
                   "       margin-right:24px;\n"+
                   "       font-family: 'Roboto', sans-serif; }\"\n";

   /**
    * Fallback body style, used when exporting the Roboto font throws.
    */
   private final static String CSS_WIHTOUT_FONTFACE =
           "body { text-shadow: 0 0 2px #808080;\n"+
                   "       color:#353535; font-size:0.95em;\n"+
                   "       margin:12px;\n"+
                   "       margin-right:24px;\n"+
                   "       font-family: 'Arial', sans-serif; }\"\n";

   private static final String ROBOTO_FONT_FACE_TEMPLATE = "@font-face {\n font-family: 'Roboto';src: url('%s') format('truetype');\n}\n";
   private static final String ROBOTO_CONDENSED_FONT_FACE_TEMPLATE = "@font-face {\n font-family: 'RobotoCondensed';src: url('%s') format('truetype');\n}\n";

   /**
    * Starts as an empty path so that the first exists() check fails and triggers the export.
    */
   private static File m_roboto_condensed_temp_file = new File("");
   private static String m_roboto_condensed_font_url = "";

   private static File m_roboto_temp_file = new File("");
   private static String m_roboto_font_url = "";


   private PrintModus m_print_modus = PrintModus.Size;
   private JFXPanel m_jfxPanel;
   private WebView m_webView;
   private JPanel m_panel;
   private String m_webcontent = "";
   private boolean m_remember_html = true;
   private boolean m_condensed = true;

   private String GetRobotoCondensedFontFace() throws IOException
   {
      if (!m_roboto_condensed_temp_file.exists()) {

         m_roboto_condensed_temp_file = SwingFontHelper.ExportFontToTempFile(SwingFontHelper.RESOURCE_FONT_ROBOTO_CONDENSED);

         // the exported font file is referenced from the CSS via its file URL
         m_roboto_condensed_font_url = m_roboto_condensed_temp_file.toURI().toURL().toString();
      }

      return StringHelper.Format(ROBOTO_CONDENSED_FONT_FACE_TEMPLATE,m_roboto_condensed_font_url);
   }

   private String GetRobotoFontFace() throws IOException
   {
      if (!m_roboto_temp_file.exists()) {

         m_roboto_temp_file = SwingFontHelper.ExportFontToTempFile(SwingFontHelper.RESOURCE_FONT_ROBOTO);

         // the exported font file is referenced from the CSS via its file URL
         m_roboto_font_url = m_roboto_temp_file.toURI().toURL().toString();
      }

      return StringHelper.Format(ROBOTO_FONT_FACE_TEMPLATE,m_roboto_font_url);
   }

   /**
    * Any exception from the font export is swallowed here, so SetHtml still renders with Arial
    * instead of failing.
    */
   private String GetCondensedCSS()
   {
      try {
         String font_face = GetRobotoCondensedFontFace();
         return font_face + CSS_WITH_ROBOTO_CONDENSED_FONTFACE + CSS_MEDIA_PRINT;
      } catch (Exception e) {
         return CSS_WIHTOUT_FONTFACE + CSS_MEDIA_PRINT;
      }
   }

   private String GetCSS()
   {
      try {
         String font_face = GetRobotoFontFace();
         return font_face + CSS_WITH_ROBOTO_FONTFACE + CSS_MEDIA_PRINT;
      } catch (Exception e) {
         return CSS_WIHTOUT_FONTFACE + CSS_MEDIA_PRINT;
      }
   }

   /**
    * The WebView does not exist until initFX runs on the FX thread. SetHtml's later runLater tasks
    * are queued behind it, so they see it.
    */
   public WebViewHelper(JPanel panel)
   {
      m_jfxPanel = new JFXPanel();
      m_panel = panel;
      m_panel.setLayout(new MigLayout("insets 0,hidemode 3", "0[grow,fill]0", "0[grow,fill]0"));
      m_panel.add(m_jfxPanel, "cell 0 0");

      Platform.runLater(this::initFX);
   }

   public WebViewHelper RememberHtml(boolean remember)
   {
      m_remember_html = remember;
      return this;
   }

   public WebViewHelper SetCondensed(boolean condensed)
   {
      m_condensed = condensed;
      return this;
   }

   private void initFX()
   {
      Scene scene = createScene();
      m_jfxPanel.setScene(scene);
   }

   private Scene createScene()
   {
      m_webView = new WebView();
      // Matches the WebView zoom to the Swing UI scale.
      m_webView.setZoom(SwingSizeHelper.GetPureScale());
      m_webView.setFontSmoothingType(FontSmoothingType.GRAY);

      Scene scene = new Scene(m_webView);
      SwingFxStyleHelper.InitStyleSheet(scene);
      return scene;
   }

   /**
    * The stored text is the raw input, not the styled version, so GetHtml and both print paths
    * work on unstyled HTML. A null argument throws at isEmpty.
    */
   public void SetHtml(String html_content)
   {
      String webcontent;

      if (m_remember_html) {
         m_webcontent = html_content;
      } else {
         // With remembering off, Print sees empty content of length 0.
         m_webcontent = "";
      }

      // Empty input clears the view without building CSS or exporting fonts.
      if (html_content.isEmpty()) {
         Platform.runLater(() -> {
            m_webView.getEngine().loadContent("");
         });
      } else {
         String css = m_condensed ? GetCondensedCSS() : GetCSS();
         webcontent = HtmlHelper.AddStyleToHtml(html_content, css);
         Platform.runLater(() -> {
            m_webView.getEngine().loadContent(webcontent);
         });
      }
   }

   public String GetHtml()
   {
      return m_webcontent;
   }

   /**
    * The PDF conversion runs on the thread pool so the UI thread is not blocked. The dialog path
    * is dispatched to the Swing event thread.
    */
   public void Print()
   {
      if (IsPrintPdf()) {
         ZenlatroThreadPoolHelper.AddTask(() -> { PrintPdf(); });
      } else {
         EventQueue.invokeLater(() -> { PrintDialog(); });
      }
   }

   /**
    * Example: in Size mode, 2,500,000 stored characters exceed 2,000,000 and choose PDF, while
    * 1,000 characters open the dialog.
    */
   private boolean IsPrintPdf()
   {
      long webcontent_len = m_webcontent.length();
      return m_print_modus == PrintModus.Direkt
              || webcontent_len > MAX_PRINTDIALOGS_SIZE;
   }

   private void PrintDialog()
   {
      PrintDialog.SetExportTitel("Auswertung");
      PrintDialog.PrintText(CleanHtml.XHTMLPanelWorkaround(m_webcontent),PreviewMode.Buchen);
   }

   /**
    * The wait window stays visible during conversion and is hidden in finally even on error.
    * Failures are reported in an error dialog rather than rethrown.
    */
   private void PrintPdf()
   {
      try {
         BitteWartenWindow.Show("Druckvorgang wird vorbereitet ...");
         PrintPdfIntern();
      } catch (Exception e) {
         SwingMessageDialog.Error(e);
         return;
      } finally {
         BitteWartenWindow.Hide();
      }
   }

   private void PrintPdfIntern() throws Exception
   {
      // The HTML is cleaned, written as PDF to a unique temp file, and that file is printed.
      File temp_file = FileHelper.GetUniqueTempFile("print","pdf");
      String print_content = CleanHtml.GetCleanHtmlString(m_webcontent);

      PdfFileHelper.ConvertHtmlStringToPdf(print_content,temp_file.getAbsolutePath());
      PdfFileHelper.PrintPdf(temp_file);
   }
}
