/*
 * Forwards progress updates from background work to an IProgressTarget while keeping each call on
 * the Swing event dispatch thread. Each method first checks whether it already runs on that
 * thread. If so, it updates the target directly; otherwise it posts a Runnable with the same calls
 * through EventQueue.invokeLater. Updates from a worker therefore arrive later, but in the order
 * they were posted. A null target, given at construction, turns every method into a no-op.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.IProgressHandler;

import java.awt.Color;
import java.awt.EventQueue;

public class SwingProgressHandler implements IProgressHandler
{
  /**
   * Set in the constructor and never reassigned in this class. It may be null, which each method
   * checks before doing anything.
   */
  IProgressTarget m_progress_target = null;
  public SwingProgressHandler(IProgressTarget pane)
  {
    m_progress_target = pane;
  }
  
  /**
   * Switches the target to indeterminate mode and sets the text in one step on the dispatch
   * thread. From a worker, both changes run together in a single posted Runnable.
   */
  public void SendIntermediate(String message)
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetIntermediate(true);
        m_progress_target.SetProgressMessage(message);
      }
      else
      {
        // Copying the field into a final local lets the anonymous Runnable capture it. The posted
        // Runnable then works on the target as it was at posting time.
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.SetIntermediate(true);
           message_pane.SetProgressMessage(message);
         } 
        });         
      }
    }    
  }
    
  @Override
  public void SendProgress(String message, final int range, final int current)
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetRange(range); 
        m_progress_target.SetCurrentProgress(current);
        m_progress_target.SetProgressMessage(message);
      }
      else
      {
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.SetRange(range); 
           message_pane.SetCurrentProgress(current);
           message_pane.SetProgressMessage(message);
         } 
        });         
      }
    }    
  }

  @Override
  public void SendProgress(final int range, final int current)
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetRange(range); 
        m_progress_target.SetCurrentProgress(current);
      }
      else
      {
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.SetRange(range); 
           message_pane.SetCurrentProgress(current);
         } 
        });         
      }
    }    
  }
  /**
   * Updates only the text and the current value. The range stays as an earlier call set it, so
   * call an overload that takes a range first.
   */
  public void SendProgress(String message, final int current)
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetProgressMessage(message);
        m_progress_target.SetCurrentProgress(current);
      }
      else
      {
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.SetProgressMessage(message);
           message_pane.SetCurrentProgress(current);
         } 
        });         
      }
    }    
  }
  /**
   * Only the current value changes. The range and the text keep what earlier calls set.
   */
  @Override
  public void SendProgress(final int current)
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetCurrentProgress(current);
      }
      else
      {
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.SetCurrentProgress(current);
         } 
        });         
      }
    }    
  }

  /**
   * Posted like the updates, so when called from a worker it runs after every update that worker
   * posted before it.
   */
  public void StoppProgress()
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.StoppProgress();
      }
      else
      {
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.StoppProgress();
         } 
        });         
      }
    }
  }

  public void SetBackColor(final Color color) 
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetOnTopColor(color);
      }
      else
      {
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.SetOnTopColor(color);
         } 
        });         
      }
      
      
    }    
  }

  /**
   * Same dispatch pattern as the other methods. The flag is final so the posted Runnable can
   * capture it.
   */
  public void SetIntermediate(final boolean intermediate) 
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetIntermediate(intermediate);
      }
      else
      {
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           m_progress_target.SetIntermediate(intermediate);
         } 
        });         
      }
    }    
  }

  public void SetCoverColor(final Color color) 
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetOnTopColor(color);
      }
      else
      {
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.SetOnTopColor(color);
         } 
        });         
      }
    }            
  }

  /**
   * Goes to SetProgressMessage, the same text slot that the SendProgress overloads with a message
   * fill. SendMessage below uses SetMessage instead.
   */
  public void SendProgressMessage(final String message) 
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetProgressMessage(message);
      }
      else
      {
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.SetProgressMessage(message);
         } 
        });         
      }
    }        
  }

  /**
   * Sets the target's general message through SetMessage, not the progress text. Calling
   * SendProgressMessage does not change what this sets.
   */
  public void SendMessage(final String message) 
  {
    if(m_progress_target != null)
    {
      if(EventQueue.isDispatchThread())
      {
        m_progress_target.SetMessage(message);
      }
      else
      {
        final IProgressTarget message_pane = m_progress_target;
        EventQueue.invokeLater(new Runnable() 
        { 
         public void run() 
         { 
           message_pane.SetMessage(message);
         } 
        });         
      }
    }    
  }
}
