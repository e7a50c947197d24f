/*
 * Starts a demo window holding a JSpanTable that is driven by a TestControl with seven columns and
 * three titled groups. The first group is added with an empty list, so its title row appears with
 * a disabled checkbox. The other two titles are each followed by three Test rows. GetTitelString
 * and GetSimpleString wrap text in a styled HTML paragraph, which Swing renders as HTML because
 * the string starts with <html>.
 */
package de.zenlatro.swing.components.spantable;

import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.swing.control.MyAbstractTableModel;
import de.zenlatro.swing.helper.SwingBasic;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class SpanTest
{
	public static String GetTitelString(String text)
	{
		return StringHelper.Format("<html><p style=\"font-size:1.1em; color:#2e5288;font-weight:bold;\">%s</p></html>", text);
	}

	public static String GetSimpleString(String text)
	{
		return StringHelper.Format("<html><p style=\"color:#3d6eb6;font-weight:bold;\">%s</p></html>", text);
	}

	public static void main(String[] args)
	{

		SwingBasic.Init();
		
		SwingBasic.SetZenlatroStyle();
		JFrame jf = new JFrame("Table with cell spanning");

		JSpanTable span_table = new JSpanTable();
		JScrollPane scroll_pane = new JScrollPane(span_table);

		TestControl test_control = new TestControl(span_table);    	

		// Definiere Column Bezeichner
		test_control.AddSpalte( new MyAbstractTableModel.SpalteInfo<String>("Eins",1) );
		test_control.AddSpalte( new MyAbstractTableModel.SpalteInfo<String>("Zwei",2) );
		test_control.AddSpalte( new MyAbstractTableModel.SpalteInfo<String>("Drei",3) );
		test_control.AddSpalte( new MyAbstractTableModel.SpalteInfo<String>("Vier",4) );
		test_control.AddSpalte( new MyAbstractTableModel.SpalteInfo<String>("Fünf",5) );
		test_control.AddSpalte( new MyAbstractTableModel.SpalteInfo<String>("Sechs",6) );
		test_control.AddSpalte( new MyAbstractTableModel.SpalteInfo<String>("Sieben",7) );

		 List<Test> test_list_1 = ListHelper.GetList( new Test("C"), new Test("D"), new Test("E") ) ;
		 List<Test> test_list_2 = ListHelper.GetList( new Test("H"), new Test("I"), new Test("J") ) ;

			test_control.AddList( "Hauptakte 234-77 Test ./. Test", new LinkedList<Test>() );
			test_control.AddList( "Akte 123/77 Meier ./. Müller", test_list_1 );
			test_control.AddList( "Unterakte 345/09 Beispiel GmbH ./. Muster", test_list_2 );
			
			jf.getContentPane().add(scroll_pane);
			jf.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE);
			jf.setSize(500, 500);     
			jf.show();		
	}
}
