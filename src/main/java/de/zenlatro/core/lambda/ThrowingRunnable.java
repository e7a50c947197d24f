/*
 * A parameterless action whose lambda body may throw checked exceptions.
 */
package de.zenlatro.core.lambda;

/**
 * Runnable whose body may throw a checked exception (used with ExHelper.Execute).
 */
@FunctionalInterface
public interface ThrowingRunnable
{
    void run() throws Exception;
}
