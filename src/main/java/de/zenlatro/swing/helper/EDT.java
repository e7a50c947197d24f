/*
 * Runs a Callable on the Swing event thread and returns its result. When the caller is already on
 * that thread the job is called directly; otherwise the caller blocks in invokeAndWait until the
 * job has run.
 */
package de.zenlatro.swing.helper;

import java.awt.EventQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

public class EDT 
{
    private EDT() {}

    /**
     * On the event thread a failure is rethrown wrapped in a RuntimeException; from any other
     * thread every failure, interruption included, is swallowed and null is returned.
     */
    public static <T> T call( Callable<T> job ) 
    {
        if ( EventQueue.isDispatchThread() ) {
            try {
                return job.call();
            }
            catch ( Exception ex ) {
                throw new RuntimeException( ex );
            }
        }

        FutureTask<T> ft = new FutureTask<>( job );
        
        try 
        {
            SwingUtilities.invokeAndWait( ft );
            return ft.get();
        }
        catch(Exception e)
        {        	
        }
        
        return null;
    }
    
    /**
     * Same as call, but any failure on either path returns defaultValue instead of throwing or
     * returning null.
     */
    public static <T> T call( Callable<T> job, T defaultValue ) 
    {
        if ( EventQueue.isDispatchThread() ) 
        {
            try {
                return job.call();
            }
            catch ( Exception ex ) {
            }
    		return defaultValue;
        }

        FutureTask<T> ft = new FutureTask<>( job );
        try {
            SwingUtilities.invokeAndWait( ft );
            return ft.get();
        }
        catch(Exception e)
        {
        }
        
		return defaultValue;
    }
}
