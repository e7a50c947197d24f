/*
 * A test entry whose text, hash and equality all come from a per-instance number drawn from a
 * static counter. The nth object created shows "n: Textflag: <flag>" and has hash n + 123000; for
 * example, the third gives 123003.
 */
package de.zenlatro.test;

import de.zenlatro.core.helper.ZenlatroObjectException;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.jpa.network.local.ToolObjectInfo;

public class TestObjectInfo extends ToolObjectInfo
{
	static int test_zähler = 0;
	/**
	 * Numbers start at 1 and rise with each construction. The context flag and icon are ignored,
	 * and SetMessage always reports success.
	 */
	int m_test = GetTestzähler();
	
	public String GetItemText(int text_flag, int kontext_flag)
	{
		return GetItemText(text_flag);
	}
	
	private int GetTestzähler()
	{
		test_zähler++;
		return test_zähler;
	}


	public String GetItemText(int text_flag)
	{
		return String.format(m_test + ": Textflag: %s", text_flag);
	}

	public boolean SetMessage(int message) throws ZenlatroObjectException
	{
		return true;
	}


	@Override
	public String toString()
	{
		return m_test + ". Zeile mit Eintrag und ganz viel Texteinträgen ab dem irgendwann gekürzt werden muss" ;
	}
	
	@Override
	public boolean equals(Object object)
	{
		return hashCode() == object.hashCode();
	}

	@Override
	public int hashCode()
	{
		return m_test + 123000;
	}

	@Override
	public ZenlatroIcon GetItemIcon(int icon_flag, int kontext_flag)
	{
		return null;
	}

}
