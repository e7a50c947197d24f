/*
 * Adds nothing to ZenlatroLambdaWrapper: the constructor only passes the Runnable on, so the task
 * runs exactly as the base class runs it.
 */
package de.zenlatro.jpa.helper;

import de.zenlatro.core.helper.ZenlatroLambdaWrapper;

/**
 * Hintergrundaufgabe, die den Server nur liest (WarteDialog.SetReadOnlyTask). Der Client Manager (IClientManager) kennt
 * keine Lesesitzung, die Aufgabe läuft daher wie ZenlatroLambdaWrapper.
 */
public class ZenlatroLambdaReadOnlyWrapper extends ZenlatroLambdaWrapper
{
    public ZenlatroLambdaReadOnlyWrapper(Runnable runnable)
    {
        super(runnable);
    }
}
