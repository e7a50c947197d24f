/*
 * Adds nothing to ZenlatroLambdaWrapper: the constructor only passes the Runnable on, so the task
 * runs exactly as the base class runs it.
 */
package de.zenlatro.jpa.helper;

import de.zenlatro.core.helper.ZenlatroLambdaWrapper;

/**
 * Hintergrundaufgabe, die auf dem Server schreibt (WarteDialog.SetSessionTask). Der Client Manager (IClientManager) kennt
 * keine Schreibsitzung, die Aufgabe läuft daher wie ZenlatroLambdaWrapper.
 */
public class ZenlatroLambdaSessionWrapper extends ZenlatroLambdaWrapper
{
    public ZenlatroLambdaSessionWrapper(Runnable runnable)
    {
        super(runnable);
    }
}
