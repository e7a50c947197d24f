/*
 * Lets a lambda that throws checked exceptions be passed where a one-argument function is needed;
 * run rethrows whatever the body throws.
 */
package de.zenlatro.core.lambda;

/**
 * Function that may throw a checked exception. The first type argument is the result, the second
 * the parameter: ThrowingFunction&lt;Boolean, IObjectInfo&gt; maps an IObjectInfo to a Boolean.
 */
@FunctionalInterface
public interface ThrowingFunction<R, T>
{
    R run(T param) throws Exception;
}
