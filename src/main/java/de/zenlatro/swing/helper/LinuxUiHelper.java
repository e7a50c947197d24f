/*
 * Sets up the Linux look with the same palette and button style as GeneralUiHelper.InitAll.
 */
package de.zenlatro.swing.helper;

public class LinuxUiHelper 
{
	public static void InitAllLinux() 
	{
		GeneralUiHelper.InitAll();
	}
}
