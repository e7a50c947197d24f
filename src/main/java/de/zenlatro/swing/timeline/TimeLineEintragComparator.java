package de.zenlatro.swing.timeline;

import de.zenlatro.core.helper.ICompareHelper;

import java.util.Comparator;

/**
 * Orders entries by m_datum ascending, with nulls handled by ICompareHelper.compareNull.
 */
public class TimeLineEintragComparator implements Comparator<JTimeLinePanel.TimeLineEintrag>, ICompareHelper {

  @Override
  public int compare( JTimeLinePanel.TimeLineEintrag t1, JTimeLinePanel.TimeLineEintrag t2 ) {
    
    //null Checks
    if ( isNull( t1, t2 ) ) {
      return( compareNull( t1, t2 ) );
    }

    return( t1.m_datum.compareTo( t2.m_datum ) );
    
  }

}
