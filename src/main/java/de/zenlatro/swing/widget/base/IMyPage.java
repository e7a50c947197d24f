package de.zenlatro.swing.widget.base;

import de.zenlatro.core.helper.IScriptable;
import de.zenlatro.swing.widget.util.NextInfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;

import persistent.IObjectInfo;

/**
 * Contract of one wizard card; the Connect methods take a receiver, a slot name and the type of
 * the signal value.
 */
public interface IMyPage
{
	/**
	 * Der Titel wird angezeigt , wenn es keinen Karten Button gibt.
	 * @return
	 */
	public String GetTitel();

	/**
	 * das Icon wird angezeigt wenn es keinen Karten Button gibt.
	 * @return
	 */
	public Icon GetIcon();
	
	/**
	 * der Inhalt des Objektes wird so gehalten, dass es geladen in den Karten Wechsel übernommen werden kann.
	 * @param obj
	 */
	public void GetNextInfo(NextInfo obj);
	
	public void OnPageDeactivate();
	public void OnPageActivate();
	
	/**
	 * Each returns whether the wizard may move forward, back or finish from this card.
	 */
	public boolean CanNext();
	public boolean CanBack();
	public boolean CanFinish();

	/**
	 * wird von diesem Objekt ein signal, das in der klasse MyPage enthalten ist gesendet, wird der assistent informiert
	 * @param obj
	 * @param slot
	 * @param signalvalue
	 */
	public void ConnectPageChanged(Object obj, String slot, Class<?> signalvalue);
	
	/**
	 * wird von diesem Objekt ein signal, das in der klasse MyPage enthalten ist gesendet, wird der assistent informiert
	 * @param obj
	 * @param slot
	 * @param signalvalue
	 */
	public void ConnectWeiter(Object obj, String slot, Class<?> signalvalue);
	
	public void OnPageChanged();

	public void OnWeiterClicked();

	/**
	 * SwingLeerPage uses this name as its title and label text.
	 */
	public String GetUniqueCardName();
	
	public void SetContentNew();

	public void SetScriptabele(IScriptable scriptable);
	
	public void SetBrowseInfo(IObjectInfo current_obj);
	
	/**
	 * wird verwendet um ein component von dieser instanz zu holen. 
	 * das gibt es bei SwingMypage und ist decoriert.
	 * @return
	 */
	public Component GetComponent();
	
	/**
	 * Same parameter shape as ConnectPageChanged and ConnectWeiter.
	 */
	public void ConnectCancel(Object obj, String slot, Class<?> signalvalue);
	
	public void OnCancelClicked();

	public Color GetTitelColor();

}
