package de.zenlatro.swing.timeline;

import de.zenlatro.core.helper.ICompareHelper;

import java.util.Comparator;

/**
 * Orders rows by m_date ascending, with nulls handled by ICompareHelper.compareNull.
 */
public class TimeLineComparator implements Comparator<JTimeLinePanel.TimeLineZeile>, ICompareHelper {

  @Override
  public int compare( JTimeLinePanel.TimeLineZeile t1, JTimeLinePanel.TimeLineZeile t2 ) {
    
    //null Checks
    if ( isNull( t1, t2 ) ) {
      return( compareNull( t1, t2 ) );
    }

    return( t1.m_date.compareTo( t2.m_date ) );
    
  }

}
