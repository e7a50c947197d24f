/*
 * Runs code that may throw checked exceptions and turns any exception into a call instead. The
 * one-argument Execute sends it to LogHelper.Error, the two-argument form sends it to the given
 * handler, and the Callable form logs it and returns the fallback.
 */
package de.zenlatro.core.helper;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.lambda.ThrowingRunnable;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Runs lambdas that may throw checked exceptions, without try/catch at the call site.
 */
public class ExHelper
{
    /**
     * Runs the lambda at once; an exception is logged and not passed on.
     */
    public static void Execute(ThrowingRunnable runnable)
    {
        Execute(runnable, error -> LogHelper.Error(error));
    }

    /**
     * Runs the lambda at once; an exception goes to the handler instead of being thrown.
     */
    public static void Execute(ThrowingRunnable runnable, Consumer<Throwable> on_error)
    {
        // Only Exception is caught, so an Error thrown by the lambda still propagates to the
        // caller.
        try
        {
            runnable.run();
        }
        catch (Exception e)
        {
            on_error.accept(e);
        }
    }

    /**
     * Returns the lambda's result, or the fallback when it throws (the exception is logged).
     */
    public static <T> T Execute(Callable<T> supplier, T fallback)
    {
        try
        {
            return supplier.call();
        }
        catch (Exception e)
        {
            LogHelper.Error(e);
            return fallback;
        }
    }
}
