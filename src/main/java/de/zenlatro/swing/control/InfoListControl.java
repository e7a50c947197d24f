/*
 * Shows object infos in a JList through its own cell renderer, which draws each entry from text
 * and icon flags and draws a shared divider object as an empty row of fixed height. Selection
 * handling skips over dividers in the direction the user moved. Before a list is shown its texts
 * and icons can be prefetched on the calling thread or in the background; in the background case,
 * which is the default, the list is emptied first and refilled once the prefetch finishes. ID
 * lists are resolved to object infos through the network client manager and then shown the same
 * way.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ObjectHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.jpa.helper.PrefetchHelper;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.rmi.RMIObjectInfo;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import persistent.IObjectInfo;

public class InfoListControl extends ListControl<IObjectInfo>
{
	public static final String SlotOnQueryEnd = "OnQueryEnd()";
	
	/**
	 * Chooses how SetObjectList loads texts and icons before handing the list to the base class.
	 */
	enum PrefetchMode
	{
		no,
		
		sync,
		
		async
	};
	
	/**
	 * Created lazily by GetDivider and shared by every instance; dividers are recognised by
	 * identity with this object, so they must come from GetDivider.
	 */
	private static IObjectInfo m_divider_info = null;

	public static IObjectInfo GetDivider()
	{
		if ( null == m_divider_info )
		{
			m_divider_info = RMIObjectInfo.GetDividerInfo();
		}
		
		return m_divider_info;
	}
	
	protected static boolean IsDevider( IObjectInfo info )
	{
		// Compares references, not contents. Until GetDivider has been called the field is null,
		// so the check then matches only a null info.
		return m_divider_info == info;
	}
	
	private int m_valign = JLabel.TOP;
	
	private int m_divider_height = SwingSizeHelper.GetScaleInt( 22 );
	
	private Border m_render_border = GetEmptyBorder( 5 , 10 , 4 , 4 );
	
	private int m_icon_text_gap = SwingSizeHelper.GetScaleInt( 6 );
	
	// -----------------------------------------------------------------------------------------------
	// Erzeugung eines Border Objektes unter Beachtung der ScaleSize (abstand)
	// -----------------------------------------------------------------------------------------------
	private Border GetEmptyBorder( int top , int left , int bottom , int right )
	{
		return new EmptyBorder( SwingSizeHelper.GetScaleInt( top ) , 
				                SwingSizeHelper.GetScaleInt( left ) , 
				                SwingSizeHelper.GetScaleInt( bottom ) , 
				                SwingSizeHelper.GetScaleInt( right ) );
	}
	
	public void SetTextAlign( int align )
	{
		// The same value drives both the label's vertical alignment and its vertical text position
		// in the renderer; GetValidValue checks it against TOP, BOTTOM and CENTER.
		m_valign = ObjectHelper.GetValidValue( align , new Integer[]{ JLabel.TOP , JLabel.BOTTOM , JLabel.CENTER } );
	}
	
	public void SetDividerHeight( int height )
	{
		m_divider_height = SwingSizeHelper.GetScaleInt( height );
	}

	public void  SetBorder( int top , int left , int bottom , int right)
	{
		m_render_border = GetEmptyBorder( top , left , bottom , right );
	}
	
	public void SetIconTextGap( int gap )
	{
		m_icon_text_gap = SwingSizeHelper.GetScaleInt( gap );
	}
	
	// -----------------------------------------------------------------
	// Renderer fuer die Objekt-Infos, Trenner werden als Leerzeile dargestellt
	// -----------------------------------------------------------------
	class InfoRenderer extends DefaultListCellRenderer
	{
		final int DIVIDER_HEIGHT = SwingSizeHelper.GetScaleInt( 22 );
		
		final int ICON_SIZE = SwingSizeHelper.GetScaleInt( 32 );
		
		// -----------------------------------------------------------------
		@Override
		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
		{    
			// Reusing the label from DefaultListCellRenderer keeps its selection and focus
			// colours; the code below only changes text, icon and layout.
			JLabel render_label = (JLabel)super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

			IObjectInfo info = (IObjectInfo) value;

			if ( IsDevider( info ) )
			{
				// A fresh label with no text is returned for the divider, as wide as the reused
				// label currently is and m_divider_height tall, so it shows as a blank gap.
				JLabel separator = new JLabel();
				separator.setPreferredSize( new Dimension( render_label.getWidth() , m_divider_height ) );
				
				return separator;
			}
			
			// Which text and icon an info yields is chosen by the two flags, which SetTextFlag and
			// SetIconFlag can change; the renderer reads them each time a cell is drawn.
			render_label.setText( info.GetItemText( m_text_flag ) );
			render_label.setIcon( info.GetItemIcon( m_icon_flag ) );
			render_label.setVerticalAlignment( m_valign );
			render_label.setVerticalTextPosition( m_valign );
			render_label.setIconTextGap( m_icon_text_gap );
			render_label.setBorder( m_render_border );
			
			return render_label;
		}
		
		private Icon ScaleIcon( Icon icon )
		{
			// Hochskalieren in der Darstellung
			if ( icon instanceof ZenlatroIcon )
			{
				ZenlatroIcon adv_icon = (ZenlatroIcon)icon;
				
				adv_icon.SetPresentationSize( ICON_SIZE , ICON_SIZE );
			}

			return icon;
		}
	}
	
	// -----------------------------------------------------------------
	private String ScaleText( String text )
	{
		return text;
	}
	
	int m_text_flag = 5621;
	
	int m_icon_flag = 15702;
	
	int m_kontext_flag = 0;
	int m_last_index = 0;
	
	private PrefetchMode m_prefetch_mode = PrefetchMode.async;
	
	// -----------------------------------------------------------------
	// Konstruktor
	// -----------------------------------------------------------------
	public InfoListControl( JList list )
	{
		super( list );
		
		SetActionRenderer();
		
		InitMessagePane();
	}
	
	// -----------------------------------------------------------------
	@Override
	public void SetTestComponent( JList list )
	{
		super.SetTestComponent( list );
		
		m_list = list;
		// The replacement list gets the existing model, so entries already loaded stay visible.
		m_list.setModel( m_list_model );
		
		// A new JList starts with the default renderer, so the info renderer is installed again
		// here as well as in the constructor.
		SetActionRenderer();
	}
	
	// -----------------------------------------------------------------
	private void SetActionRenderer()
	{
		m_list.setCellRenderer( new InfoRenderer() );	
	}
	
	// -----------------------------------------------------------------
	// public
	// -----------------------------------------------------------------
	public void SetIconFlag( int flag )
	{
		m_icon_flag = flag;
	}
	
	// -----------------------------------------------------------------
	public void SetTextFlag( int flag )
	{
		m_text_flag = flag;
	}
	
	// -----------------------------------------------------------------
	// public
	// -----------------------------------------------------------------
	public int GetTextFlag()
	{
		return m_text_flag;		
	}
	
	// -----------------------------------------------------------------
	public int GetIconFlag()
	{
		return m_icon_flag;		
	}
	
	// -----------------------------------------------------------------
	// 'rowcount' symbolische anzahl der zeilen 
	// -----------------------------------------------------------------
	public void setVisibleRowCount( int rowcount )
	{
		m_list.setVisibleRowCount( rowcount );
	}

	// -----------------------------------------------------------------
	// Trenner koennen nicht ausgewaehlt werden, die Auswahl springt weiter
	// -----------------------------------------------------------------
	@Override
	public void valueChanged( ListSelectionEvent event )
	{
		// Selection events also arrive for the jumps made below, so a jump that lands on an
		// ordinary row reaches the else branch and is passed on.
		IObjectInfo object = (IObjectInfo)m_list.getSelectedValue();
		
		if ( ( null != object ) && IsDevider( object ) )
		{
			int current_index = m_list.getSelectedIndex(); 
			
			// The previous index gives the direction: coming from above steps past the divider
			// downwards, coming from below steps upwards. With m_last_index 3 and a divider at 4
			// the selection goes to 5; from 5 it goes to 3.
			if ( m_last_index > current_index )
			{
				current_index--;
			}
			else
			{
				current_index++;	
			}
			
			current_index = Math.max( current_index , 0 );
			current_index = Math.min( current_index , m_list_model.size() - 1 );
			
			m_list.setSelectedIndex( current_index );
		}
		else
		{
			// Only selections that are not dividers update the stored index and reach the base
			// class.
			m_last_index = m_list_model.indexOf( object );

			super.valueChanged( event );
		}
	}
        
	// -----------------------------------------------------------------
	@Override
	public void ClearSelection()
	{
		m_list.clearSelection();
	}
	
	// -----------------------------------------------------------------
	public void AddIDList( long [] uid_array )
	{
	}

	// -----------------------------------------------------------------
	public void AddIDList( List<ZenlatroUID> uid_array )
	{
		// Each ID is resolved through the client manager; IDs without an object info are dropped.
		List<IObjectInfo> object_info_list = new LinkedList<IObjectInfo>();
		
		Iterator<ZenlatroUID> uid_it = uid_array.iterator();
		while ( uid_it.hasNext() )
		{
			ZenlatroUID uid = uid_it.next();
			
			IObjectInfo object_info = Network.GetClientManager().GetObjectInfoFromZenlatroUID( uid );
			if ( null != object_info )
			{
				object_info_list.add( object_info );
			}
		}

		// If nothing resolved, the current list is left as it is instead of being cleared.
		if ( !object_info_list.isEmpty() )
		{
			SetObjectList( object_info_list );
		}
	}
	
	// -----------------------------------------------------------------
	@Override
	public void SetObjectList( List<IObjectInfo> object_list )
	{	
		if ( m_prefetch_mode == PrefetchMode.sync )
		{
			// Synchronous mode blocks the caller until texts for the current text flag plus two
			// fixed flags and icons for the icon flag are loaded, then shows the list.
			new PrefetchHelper()
				.AddTextPrefetch( 
						object_list , new int[]{ m_text_flag , 5626 , 5621 } )
				.AddIconPrefetch( object_list , new int[]{ m_icon_flag } )
				.RunPrefetchSync();							 
			
			super.SetObjectList( object_list );
		}
		else
		if ( m_prefetch_mode == PrefetchMode.async )
		{
			// The list is emptied at once so old entries are not shown while the prefetch runs;
			// the finish callback hands the full list to the base class through SwingBasic.Run.
			super.SetObjectList( new LinkedList<IObjectInfo>() );
			
			new PrefetchHelper()
				.AddTextPrefetch( 
						object_list , new int[]{ m_text_flag , 5626 , 5621 } )
				.AddIconPrefetch( object_list , new int[]{ m_icon_flag } )
				.SetFinishCall( () -> SwingBasic.Run( () -> super.SetObjectList( object_list ) ) ) 
				.RunPrefetch();		
		}
		else
		{
			// Mode no hands the list over without any prefetch.
			super.SetObjectList( object_list );
		}
	}
	
	// -----------------------------------------------------------------
	public InfoListControl SetAsyncPrefetch()
	{
		m_prefetch_mode = PrefetchMode.async;
		return this;
	}

	// -----------------------------------------------------------------
	public InfoListControl SetNoPrefetch()
	{
		m_prefetch_mode = PrefetchMode.no;
		return this;
	}
	
	// -----------------------------------------------------------------
	public InfoListControl SetSyncPrefetch()
	{
		m_prefetch_mode = PrefetchMode.sync;
		return this;
	}
}
