/*
 * Builds a tabbed pane of eight tabs, each showing one kind of Swing component: a simple list, two
 * tables, progress bars, a horizontal and a vertical split pane, scroll bars and sliders. The
 * constructor calls initComponents, which creates every component first, then configures each
 * panel in its own block and adds it as a tab, so the tab order follows the addTab calls. The two
 * tables get placeholder models here, and the protected fields let a subclass wrap them. The page
 * itself uses a BorderLayout with the tabbed pane in its center.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class Ui_TestDialogList
    extends SwingMyFramePage
{
  public Ui_TestDialogList()
  {
    // Because every field is assigned here, a subclass can use the components in its own field
    // initializers, which run after this constructor returns.
    initComponents();
  }

  private void initComponents()
  {
    // Creating all components before any layout step lets later blocks add any of them regardless
    // of order.
    fm_tabbedPane1 = new JTabbedPane();
    fm_panel1 = new JPanel();
    fm_label1 = new JLabel();
    fm_scrollPane1 = new JScrollPane();
    fm_list1 = new JList<>();
    fm_panel2 = new JPanel();
    fm_label2 = new JLabel();
    fm_scrollPane2 = new JScrollPane();
    fm_table1 = new JTable();
    fm_panel12 = new JPanel();
    fm_scrollPane3 = new JScrollPane();
    fm_table2 = new JTable();
    fm_panel3 = new JPanel();
    fm_progressBar1 = new JProgressBar();
    fm_progressBar6 = new JProgressBar();
    fm_progressBar2 = new JProgressBar();
    fm_progressBar3 = new JProgressBar();
    fm_progressBar4 = new JProgressBar();
    fm_progressBar5 = new JProgressBar();
    fm_panel4 = new JPanel();
    fm_splitPane1 = new JSplitPane();
    fm_panel5 = new JPanel();
    fm_panel6 = new JPanel();
    fm_panel7 = new JPanel();
    fm_splitPane2 = new JSplitPane();
    fm_panel8 = new JPanel();
    fm_panel9 = new JPanel();
    fm_panel10 = new JPanel();
    fm_scrollBar2 = new JScrollBar();
    fm_scrollBar1 = new JScrollBar();
    fm_panel11 = new JPanel();
    fm_slider1 = new JSlider();
    fm_slider2 = new JSlider();
    
    //======== this ========
    setName("this");
    setLayout(new BorderLayout());
    
    //======== tabbedPane1 ========
    {
      fm_tabbedPane1.setName("tabbedPane1");
      
      //======== panel1 ========
      {
        fm_panel1.setName("panel1");
        // Two columns and two rows: the label takes cell 0 0, the scroll pane below spans both
        // columns, and the growing second row and column give the list all spare space.
        fm_panel1.setLayout(new MigLayout(
            "insets 0,hidemode 3",
            // columns
            "border[fill]gap[grow,fill]border",
            // rows
            "border[]line[grow,fill]border"));
        
        //---- label1 ----
        fm_label1.setText("Einfache Liste");
        fm_label1.setName("label1");
        fm_panel1.add(fm_label1, "cell 0 0");
        
        //======== scrollPane1 ========
        {
          fm_scrollPane1.setName("scrollPane1");
          
          //---- list1 ----
          fm_list1.setModel(new AbstractListModel()
          {
            // A fixed array of 15 entries; getSize reports its length and getElementAt indexes it
            // directly, so an index outside 0 to 14 throws.
            String[] values = {
                "Eins",
                "Zwei",
                "Drei",
                "Vier",
                "F\u00fcnf",
                "Sechs",
                "Sieben",
                "Acht",
                "Neun",
                "Zehn",
                "Elf",
                "Zw\u00f6lf",
                "Dreizehn",
                "Vierzehn",
                "F\u00fcnfzehn"
            };
            @Override
            public int getSize() { return values.length; }
            @Override
            public Object getElementAt(int i) { return values[i]; }
          });
          fm_list1.setName("list1");
          fm_scrollPane1.setViewportView(fm_list1);
        }
        // The constraint cell 0 1 2 1 means column 0, row 1, spanning two columns and one row.
        fm_panel1.add(fm_scrollPane1, "cell 0 1 2 1");
      }
      fm_tabbedPane1.addTab("Liste", fm_panel1);
      
      //======== panel2 ========
      {
        fm_panel2.setName("panel2");
        fm_panel2.setLayout(new MigLayout(
            "insets 0,hidemode 3",
            // columns
            "border[fill]gap[fill]gap[grow,fill]border",
            // rows
            "border[]line[grow,fill]line[center]border"));
        
        //---- label2 ----
        fm_label2.setText("Tabelle");
        fm_label2.setName("label2");
        fm_panel2.add(fm_label2, "cell 0 0");
        
        //======== scrollPane2 ========
        {
          fm_scrollPane2.setName("scrollPane2");
          
          //---- table1 ----
          fm_table1.setModel(new DefaultTableModel(
              new Object[][] {
                  {"Null", "Zeile ", "Null"},
                  {"Eins", "Zwei", "Drei"},
                  {"Acht", "Neun", "Zehn"},
                  {null, null, null},
              },
              new String[] {
                  null, null, null
              }
          ) {
            // The model has four rows of three columns with null headers, and its last row is all
            // null. Editability depends only on the column: the first two columns are editable and
            // the third is not, whatever the row.
            boolean[] columnEditable = new boolean[] {
                true, true, false
            };
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
              return columnEditable[columnIndex];
            }
          });
          fm_table1.setName("table1");
          fm_scrollPane2.setViewportView(fm_table1);
        }
        // Spans all three columns of the panel.
        fm_panel2.add(fm_scrollPane2, "cell 0 1 3 1");
      }
      fm_tabbedPane1.addTab("Tabelle Check", fm_panel2);
      
      //======== panel12 ========
      {
        fm_panel12.setName("panel12");
        // Unlike the first two panels, this one keeps MigLayout's default insets; the scroll pane
        // in cell 0 0 fills the growing first row and column.
        fm_panel12.setLayout(new MigLayout(
            "hidemode 3",
            // columns
            "[grow,fill][fill]",
            // rows
            "[grow,fill][][]"));
        
        //======== scrollPane3 ========
        {
          fm_scrollPane3.setName("scrollPane3");
          
          //---- table2 ----
          fm_table2.setModel(new DefaultTableModel(
              new Object[][] {
                  {"Null", "Zeile ", "Null"},
                  {"Eins", "Zwei", "Drei"},
                  {"Acht", "Neun", "Zehn"},
                  {null, null, null},
              },
              new String[] {
                  null, null, null
              }
          ) {
            // Same placeholder data and editability as table1; TestDialogList wraps this table for
            // its icon rows.
            boolean[] columnEditable = new boolean[] {
                true, true, false
            };
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
              return columnEditable[columnIndex];
            }
          });
          fm_table2.setName("table2");
          fm_scrollPane3.setViewportView(fm_table2);
        }
        fm_panel12.add(fm_scrollPane3, "cell 0 0");
      }
      fm_tabbedPane1.addTab("Tabelle Icon", fm_panel12);
      
      //======== panel3 ========
      {
        fm_panel3.setName("panel3");
        // Row 0 stays empty, and rows 1 to 6 are each 24apt high and hold one progress bar.
        fm_panel3.setLayout(new MigLayout(
            "insets 0,hidemode 3",
            // columns
            "border[grow,fill]border",
            // rows
            "border[center]line[24apt,center]line[24apt]line[24apt]line[24apt]line[24apt]line[24apt]border"));
        
        //---- progressBar1 ----
        fm_progressBar1.setIndeterminate(true);
        fm_progressBar1.setName("progressBar1");
        fm_panel3.add(fm_progressBar1, "cell 0 1");
        
        //---- progressBar6 ----
        fm_progressBar6.setIndeterminate(true);
        // Indeterminate and also disabled, so both states can be compared with the bar above.
        fm_progressBar6.setEnabled(false);
        fm_progressBar6.setName("progressBar6");
        fm_panel3.add(fm_progressBar6, "cell 0 2");
        
        //---- progressBar2 ----
        fm_progressBar2.setName("progressBar2");
        // Left at the default value 0, so it shows an empty bar.
        fm_panel3.add(fm_progressBar2, "cell 0 3");
        
        //---- progressBar3 ----
        fm_progressBar3.setValue(100);
        // With the default range of 0 to 100, a value of 100 is a full bar.
        fm_progressBar3.setName("progressBar3");
        fm_panel3.add(fm_progressBar3, "cell 0 4");
        
        //---- progressBar4 ----
        fm_progressBar4.setValue(34);
        fm_progressBar4.setName("progressBar4");
        // A value of 34 out of 100 fills about a third of the bar.
        fm_panel3.add(fm_progressBar4, "cell 0 5");
        
        //---- progressBar5 ----
        fm_progressBar5.setEnabled(false);
        // Disabled with 67 out of 100, showing a partly filled bar in the disabled state.
        fm_progressBar5.setValue(67);
        fm_progressBar5.setName("progressBar5");
        fm_panel3.add(fm_progressBar5, "cell 0 6");
      }
      fm_tabbedPane1.addTab("Progress", fm_panel3);
      
      //======== panel4 ========
      {
        fm_panel4.setName("panel4");
        // A CardLayout holding only one card makes the split pane fill the whole tab.
        fm_panel4.setLayout(new CardLayout());
        
        //======== splitPane1 ========
        {
          // The divider starts 77 pixels in. A resize weight of 0.5 shares extra space equally
          // between both sides, and continuous layout redraws while the divider is dragged.
          fm_splitPane1.setDividerLocation(77);
          fm_splitPane1.setContinuousLayout(true);
          fm_splitPane1.setResizeWeight(0.5);
          fm_splitPane1.setName("splitPane1");
          
          //======== panel5 ========
          {
            fm_panel5.setName("panel5");
            // The panels on both sides stay empty, so the tab shows only the divider behavior.
            fm_panel5.setLayout(new MigLayout(
                "insets 0,hidemode 3",
                // columns
                "[grow,fill]",
                // rows
                "[grow,fill]"));
          }
          fm_splitPane1.setLeftComponent(fm_panel5);
          
          //======== panel6 ========
          {
            fm_panel6.setName("panel6");
            fm_panel6.setLayout(new MigLayout(
                "insets 0,hidemode 3",
                // columns
                "[grow,fill]",
                // rows
                "[grow,fill]"));
          }
          fm_splitPane1.setRightComponent(fm_panel6);
        }
        fm_panel4.add(fm_splitPane1, "card1");
      }
      fm_tabbedPane1.addTab("Splitpane H", fm_panel4);
      
      //======== panel7 ========
      {
        fm_panel7.setName("panel7");
        fm_panel7.setLayout(new CardLayout());
        
        //======== splitPane2 ========
        {
          fm_splitPane2.setDividerLocation(77);
          fm_splitPane2.setContinuousLayout(true);
          fm_splitPane2.setResizeWeight(0.5);
          // Vertical split, so the panels go top and bottom instead of left and right.
          fm_splitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
          fm_splitPane2.setName("splitPane2");
          
          //======== panel8 ========
          {
            fm_panel8.setName("panel8");
            fm_panel8.setLayout(new MigLayout(
                "insets 0,hidemode 3",
                // columns
                "[grow,fill]",
                // rows
                "[grow,fill]"));
          }
          fm_splitPane2.setTopComponent(fm_panel8);
          
          //======== panel9 ========
          {
            fm_panel9.setName("panel9");
            fm_panel9.setLayout(new MigLayout(
                "insets 0,hidemode 3",
                // columns
                "[grow,fill]",
                // rows
                "[grow,fill]"));
          }
          fm_splitPane2.setBottomComponent(fm_panel9);
        }
        fm_panel7.add(fm_splitPane2, "card1");
      }
      fm_tabbedPane1.addTab("Splitpane V", fm_panel7);
      
      //======== panel10 ========
      {
        fm_panel10.setName("panel10");
        // The vertical bar in cell 0 0 fills the growing first row and the horizontal bar in cell
        // 1 1 fills the growing second column, so they form an L around the empty cell 1 0.
        fm_panel10.setLayout(new MigLayout(
            "hidemode 3",
            // columns
            "[fill][grow,fill]",
            // rows
            "[grow,fill][]"));
        
        //---- scrollBar2 ----
        fm_scrollBar2.setName("scrollBar2");
        fm_panel10.add(fm_scrollBar2, "cell 0 0");
        
        //---- scrollBar1 ----
        fm_scrollBar1.setOrientation(JScrollBar.HORIZONTAL);
        fm_scrollBar1.setName("scrollBar1");
        fm_panel10.add(fm_scrollBar1, "cell 1 1");
      }
      fm_tabbedPane1.addTab("ScrollBar", fm_panel10);
      
      //======== panel11 ========
      {
        fm_panel11.setName("panel11");
        // Three rows with slider2 in row 2, so the empty row 1 separates the two sliders.
        fm_panel11.setLayout(new MigLayout(
            "hidemode 3",
            // columns
            "[grow,fill]",
            // rows
            "[][][]"));
        
        //---- slider1 ----
        fm_slider1.setName("slider1");
        fm_panel11.add(fm_slider1, "cell 0 0");
        
        //---- slider2 ----
        fm_slider2.setEnabled(false);
        fm_slider2.setName("slider2");
        fm_panel11.add(fm_slider2, "cell 0 2");
      }
      fm_tabbedPane1.addTab("Slider", fm_panel11);
    }
    // Placed in the center of the BorderLayout, so the tabbed pane takes the whole page.
    add(fm_tabbedPane1, BorderLayout.CENTER);
  }

  protected JTabbedPane fm_tabbedPane1;
  protected JPanel fm_panel1;
  protected JLabel fm_label1;
  protected JScrollPane fm_scrollPane1;
  /**
   * A raw JList type, matching the raw AbstractListModel it is given.
   */
  protected JList fm_list1;
  protected JPanel fm_panel2;
  protected JLabel fm_label2;
  protected JScrollPane fm_scrollPane2;
  /**
   * TestDialogList wraps this table as its check table.
   */
  protected JTable fm_table1;
  protected JPanel fm_panel12;
  protected JScrollPane fm_scrollPane3;
  /**
   * TestDialogList wraps this table as its icon table.
   */
  protected JTable fm_table2;
  protected JPanel fm_panel3;
  protected JProgressBar fm_progressBar1;
  protected JProgressBar fm_progressBar6;
  protected JProgressBar fm_progressBar2;
  protected JProgressBar fm_progressBar3;
  protected JProgressBar fm_progressBar4;
  protected JProgressBar fm_progressBar5;
  protected JPanel fm_panel4;
  protected JSplitPane fm_splitPane1;
  protected JPanel fm_panel5;
  protected JPanel fm_panel6;
  protected JPanel fm_panel7;
  protected JSplitPane fm_splitPane2;
  protected JPanel fm_panel8;
  protected JPanel fm_panel9;
  protected JPanel fm_panel10;
  protected JScrollBar fm_scrollBar2;
  protected JScrollBar fm_scrollBar1;
  protected JPanel fm_panel11;
  protected JSlider fm_slider1;
  protected JSlider fm_slider2;
}
