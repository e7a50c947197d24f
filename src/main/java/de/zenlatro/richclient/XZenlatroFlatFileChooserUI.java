/*
 * Installs a FlatLaf file chooser UI with scaled SVG icons, a details table with a fixed row
 * height, and restyled toolbar buttons. createUI first runs InitStatic, which writes the file view
 * and toolbar icons into UIManager once per run, and then builds one UI instance per chooser.
 * createDetailsView reaches into the panel FlatLaf builds and reconfigures its table.
 * ChangeButtonStyle is a separate static step that a caller runs on a chooser that is already
 * built. It collects the chooser's buttons, keys them by the first image of their ZenlatroIcon,
 * and gives the matching ones hover, pressed and disabled icons.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.ui.FlatFileChooserUI;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.SwingCoreHelper;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.swing.helper.ComponentHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class XZenlatroFlatFileChooserUI extends FlatFileChooserUI {

  /**
   * Guards InitStatic so the UIManager entries are written only on the first call. The flag is
   * never reset, so later choosers keep the icons created at the scale that was current on that
   * first call.
   */
  private static boolean init = false;

  public XZenlatroFlatFileChooserUI(JFileChooser filechooser) {
    super(filechooser);
  }

  /**
   * The icons are registered in UIManager before the UI instance exists, so they are in place by
   * the time super.installUI runs for this chooser.
   */
  public static ComponentUI createUI(JComponent c) {
    InitStatic();

    return new XZenlatroFlatFileChooserUI((JFileChooser) c);
  }

  @Override
  public void installUI(JComponent c) {
    // A font is assigned only when the chooser has none, and this happens before super.installUI,
    // so a font the chooser already carries is left as it is.
    if (c.getFont() == null) c.setFont(SwingFontHelper.GetLabelFont());
    c.setOpaque(false);
    c.setDoubleBuffered(true);

    super.installUI(c);
  }

  public static void InitStatic() {
    if (init == false) {
      // Floppy drives reuse the hard-drive image. File view icons use the nominal size 24 and
      // toolbar icons use 28, and both sizes pass through GetIcon's scaling.
      UIManager.put("FileView.directoryIcon", GetIcon("tool/FileFolder.svg", 24));
      UIManager.put("FileView.fileIcon", GetIcon("tool/File.svg", 24));
      UIManager.put("FileView.computerIcon", GetIcon("tool/FileComputer.svg", 24));
      UIManager.put("FileView.hardDriveIcon", GetIcon("tool/FileHDD.svg", 24));
      UIManager.put("FileView.floppyDriveIcon", GetIcon("tool/FileHDD.svg", 24));

      UIManager.put("FileChooser.newFolderIcon", GetIcon("tool/FileDirNew.svg", 28));
      UIManager.put("FileChooser.upFolderIcon", GetIcon("tool/FileDirUp.svg", 28));
      UIManager.put("FileChooser.homeFolderIcon", GetIcon("tool/FileHome.svg", 28));
      UIManager.put("FileChooser.detailsViewIcon", GetIcon("tool/FileTable.svg", 28));
      UIManager.put("FileChooser.listViewIcon", GetIcon("tool/FileList.svg", 28));

      init = true;
    }
  }

  /**
   * Every icon in this class is loaded through here, so the nominal sizes 24 and 28 are first
   * converted by SwingSizeHelper.GetScaleInt before ZenlatroIcon loads the image.
   */
  public static ZenlatroIcon GetIcon(String name, int size) {
    return ZenlatroIcon.GetIcon(name, SwingSizeHelper.GetScaleInt(size));
  }

  @Override
  protected JPanel createList(JFileChooser fc) {
    return super.createList(fc);
  }

  /**
 * The detail view mode of the FileChooser will show as a tabular view,
 * and child structure of the FileChooser is depended by the behaviour of
 * FlatLaf.
 *
 * @param fc The current used FileChooser.
 * @return A panel with customized FileChooser details.
 */
  @Override
  protected JPanel createDetailsView(JFileChooser fc) {
    final Integer row_height = SwingSizeHelper.PI_25;

    JPanel pane = super.createDetailsView(fc);
    // Index 0 is taken at each level: first the scroll pane, then its viewport, then the table. If
    // FlatLaf's layout puts a different component first at any level, the casts throw
    // ClassCastException.
    JScrollPane scrollPane = (JScrollPane) pane.getComponent(0);

    JViewport viewport = (JViewport) scrollPane.getComponent(0);
    JTable table = (JTable) viewport.getComponent(0);

    // Columns are resized together as the chooser width changes, and the scaled row height and row
    // margin replace the look and feel defaults.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    table.setRowHeight(row_height);
    table.setRowMargin(SwingSizeHelper.PI_2);
    // keep the row height fixed, even if the look and feel resets it
    table.addPropertyChangeListener("rowHeight", new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Resetting the height fires this listener again with row_height as the new value, and the
        // equals check ignores that event, so the loop stops after one round. For example, if the
        // height is set to 20, it is turned back into PI_25 exactly once.
        if (row_height.equals(evt.getNewValue()) == false) {
          table.setRowHeight(row_height);
        }
      }
    });

    table.setRowSelectionAllowed(true);
    // Only one row at a time can be selected in the details table.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    return pane;
  }

  /**
   * Call this after the chooser has built its children; only buttons whose icon is an ZenlatroIcon
   * are restyled. Any exception is logged and not rethrown, so the buttons keep their default
   * look.
   */
  public static void ChangeButtonStyle(JFileChooser filechooser) {
    try {
      List<JComponent> child_list = new LinkedList<>();
      Map<String, AbstractButton> text_button_map = new HashMap<>();

      // Fills child_list from the chooser's component tree; only the AbstractButton entries are
      // used below.
      SwingCoreHelper.GetComponentList(filechooser, child_list);

      List<String> text_list = new LinkedList<>();
      for (Iterator<JComponent> comp_it = child_list.iterator(); comp_it.hasNext();) {
        JComponent comp = comp_it.next();
        if (comp instanceof AbstractButton) {
          AbstractButton button = (AbstractButton) comp;
          // Buttons whose icon is not a ZenlatroIcon never enter the map.
          ReadButtonMap(button, text_button_map);
        }
      }

      RearangeButtonMap(text_button_map, filechooser);
    }
    catch (Exception e) {
      LogHelper.Error1(e);
    }
  }

  /**
   * Looks up each toolbar button by the image name that InitStatic gave its icon, so a button is
   * restyled only when GetFirstImage returns exactly that name. Buttons that are not found are
   * skipped. Each button that is found gets state icons at size 28, stops taking focus, and is
   * made transparent.
   */
  private static void RearangeButtonMap(Map<String, AbstractButton> text_button_map, JFileChooser filechooser) {

    AbstractButton up_button = text_button_map.get("tool/FileDirUp.svg");
    if (up_button != null) {
      up_button.setRolloverEnabled(true);
      up_button.setRolloverIcon(GetIcon("tool/" + "FileDirUpHover.svg", 28));
      up_button.setDisabledIcon(GetIcon("tool/" + "FileDirUpDisabled.svg", 28));
      up_button.setPressedIcon(GetIcon("tool/" + "FileDirUpPressed.svg", 28));
      up_button.setFocusable(false);
      ComponentHelper.SetButtonTransparent(up_button);
    }

    AbstractButton new_button = text_button_map.get("tool/FileDirNew.svg");
    if (new_button != null) {
      new_button.setRolloverEnabled(true);
      new_button.setRolloverIcon(GetIcon("tool/" + "FileDirNewHover.svg", 28));
      new_button.setDisabledIcon(GetIcon("tool/" + "FileDirNewDisabled.svg", 28));
      new_button.setPressedIcon(GetIcon("tool/" + "FileDirUpPressed.svg", 28));
      new_button.setFocusable(false);
      ComponentHelper.SetButtonTransparent(new_button);
    }

    AbstractButton home_button = text_button_map.get("tool/FileHome.svg");
    if (home_button != null) {
      home_button.setRolloverEnabled(true);
      home_button.setRolloverIcon(GetIcon("tool/" + "FileHomeHover.svg", 28));
      home_button.setDisabledIcon(GetIcon("tool/" + "FileHomeDisabled.svg", 28));
      home_button.setPressedIcon(GetIcon("tool/" + "FileHomePressed.svg", 28));
      home_button.setFocusable(false);
      ComponentHelper.SetButtonTransparent(home_button);
    }

    AbstractButton tableview_button = text_button_map.get("tool/FileTable.svg");
    if (tableview_button != null) {
      tableview_button.setRolloverEnabled(true);
      // The table and list view buttons act as toggles, so besides the rollover icon they also get
      // a selected icon equal to their pressed one, and their rollover icon is the normal image.
      tableview_button.setRolloverIcon(GetIcon("tool/" + "FileTable.svg", 28));
      tableview_button.setDisabledIcon(GetIcon("tool/" + "FileTableDisabled.svg", 28));
      tableview_button.setPressedIcon(GetIcon("tool/" + "FileTablePressed.svg", 28));
      tableview_button.setSelectedIcon(GetIcon("tool/" + "FileTablePressed.svg", 28));
      tableview_button.setFocusable(false);
      // Table view is tagged last and list view first, which marks the two view buttons as the
      // ends of one segment.
      tableview_button.putClientProperty("JButton.segmentPosition", "last");
      ComponentHelper.SetButtonTransparent(tableview_button);
    }

    AbstractButton listview_button = text_button_map.get("tool/FileList.svg");
    if (listview_button != null) {
      listview_button.setRolloverEnabled(true);
      listview_button.setRolloverIcon(GetIcon("tool/" + "FileList.svg", 28));
      listview_button.setDisabledIcon(GetIcon("tool/" + "FileListDisabled.svg", 28));
      listview_button.setPressedIcon(GetIcon("tool/" + "FileListPressed.svg", 28));
      listview_button.setSelectedIcon(GetIcon("tool/" + "FileListPressed.svg", 28));
      listview_button.setFocusable(false);
      listview_button.putClientProperty("JButton.segmentPosition", "first");
      ComponentHelper.SetButtonTransparent(listview_button);
    }
  }

  /**
   * Keys the button by the first image name of its ZenlatroIcon. If a later button has the same
   * name, it replaces the earlier one in the map.
   */
  private static void ReadButtonMap(AbstractButton button, Map<String, AbstractButton> text_button_map) {
    Icon icon = button.getIcon();

    if (icon instanceof ZenlatroIcon) {
      ZenlatroIcon zenlatroIcon = (ZenlatroIcon)icon;
      String icon_text = zenlatroIcon.GetFirstImage();
      text_button_map.put(icon_text, button);
    }
  }

}
