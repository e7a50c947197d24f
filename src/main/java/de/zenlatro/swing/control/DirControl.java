/*
 * Adapts a JPathTextField to the TextEditControl base by delegating directory get and set, change
 * and button callbacks, and the hint text to that field. The Connect methods and SetHinweis return
 * this, so calls can be chained.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.components.JPathTextField;

import java.io.File;

public class DirControl extends TextEditControl {

	JPathTextField m_path_textfiled = null ;
	
	
	public DirControl(JPathTextField textfield) {
		super(textfield);
		m_path_textfiled = textfield ;
	}

	public DirControl(JPathTextField textfield, int first_delay, int repeat_delay) {
		super(textfield);
		m_path_textfiled = textfield ;
		// The two delay values are passed through to the field unchanged.
		textfield.SetDelay(first_delay, repeat_delay);
	}
	
	public DirControl ConnectDirChanged( Runnable call ) {

		m_path_textfiled.ConnectDirChanged(call);
		
		return this ;
	}
	
	public DirControl ConnectDirChanged( Object receiver, String slot ) {

		m_path_textfiled.ConnectDirChanged(receiver, slot);
		
		return this ;
	}
	
	public DirControl ConnectDirButtonClicked( Runnable call ) {

		m_path_textfiled.ConnectDirButton(call);
		
		return this ;
	}

	public boolean IsDir() {

		// True only when the field's directory both exists and is a directory; GetDir is called
		// twice.
		return m_path_textfiled.GetDir().isDirectory() && m_path_textfiled.GetDir().exists() ;
	}

	public void SetDir(File dir) {

		m_path_textfiled.SetDir(dir);
	}
	public void SetDirPath(String path) {

		m_path_textfiled.SetDirPath(path);
	}
	
	@Override
	public void SetText(String text) {

		// Routes the inherited text setter through the path field, so the text is treated as a
		// directory path.
		this.SetDirPath(text);
	}
	
	public File GetDir() {

		return m_path_textfiled.GetDir();
	}
	public String GetDirPath( ) {

		return m_path_textfiled.GetDirPath();
	}
	public DirControl SetHinweis(String hinweis) {

		m_path_textfiled.setHinweis(hinweis);
		
		return this ;
	}
	

	public String GetHinweis( ) {

		return m_path_textfiled.getHinweis();
	}
}
