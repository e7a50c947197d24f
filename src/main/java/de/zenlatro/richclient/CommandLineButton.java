/*
 * Draws a command-line style button: an SVG arrow picked by enabled, pressed and hover state, then
 * a text label that is never added as a child but painted straight into a translated graphics
 * context. LayoutLabel keeps the label sized to the space right of the icon, and doLayout,
 * validate and both setSize overloads call it. Icon width, gap, insets and preferred width are
 * stored unscaled and scaled through SwingSizeHelper when read. Only the insets are cached, in
 * m_calc_insets, until setInsets clears them. m_hoover and m_pressed are inherited state.
 */
package de.zenlatro.richclient;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.icon.SVGPainter;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class CommandLineButton extends ZenlatroAbstractButton{
	private static final long serialVersionUID=8734670538917615537L;
	
	/**
	 * SVG resource names per state. An empty name falls back to m_svg_regular in GetSvgIcon, and
	 * the pressed state defaults to the regular file.
	 */
	private String m_svg_regular="clbutton_pfeil_regular.svg";
	private String m_svg_hover="clbutton_pfeil_hover.svg";
	private String m_svg_disabled="clbutton_pfeil_disabled.svg";
	private String m_svg_pressed="clbutton_pfeil_regular.svg";
	
	public void setSvgRegular(String svg_regular){
		m_svg_regular=StringHelper.GetText(svg_regular);
	}

	public void setSvgHover(String svg_hover){
		m_svg_hover=StringHelper.GetText(svg_hover);
	}

	public void setSvgDisabled(String svg_disabled){
		m_svg_disabled=StringHelper.GetText(svg_disabled);
	}

	public void setSvgPressed(String svg_pressed){
		m_svg_pressed=StringHelper.GetText(svg_pressed);
	}
	
	public String getSvgRegular() {
		return m_svg_regular;
	}


	public String getSvgHover() {
		return m_svg_hover;
	}


	public String getSvgDisabled() {
		return m_svg_disabled;
	}


	public String getSvgPressed() {
		return m_svg_pressed;
	}


	private int m_icon_width=32;
	private int m_icon_text_gap=8;
	
	public void setIconWidth(int icon_width){
		m_icon_width=icon_width;
	}
	
	public int getIconWidth(){
		return m_icon_width;
	}
	
	/**
	 * Rescales the stored width on every call, so painting and layout always use the current scale
	 * while getIconWidth keeps the raw value.
	 */
	public int GetCalcIconWidth(){
		return SwingSizeHelper.GetScaleInt(m_icon_width);
	}
	
	public void setIconTextGap(int gap){
		m_icon_text_gap=gap;
	}
	
	public int getIconTextGap(){
		return m_icon_text_gap;
	}
	
	public int GetCalcIconTextGap(){
		return SwingSizeHelper.GetScaleInt(m_icon_text_gap);
	}
	
	static{
		// Runs once when the class loads, before any InitButton asks SwingFontHelper for the
		// command-line font.
		SwingFontHelper.RegisterFonts();
	}
	
	/**
	 * Holds the text, enabled look and font, but it is never added to the component tree;
	 * paintComponent paints it by hand and LayoutLabel sizes it.
	 */
	JLabel m_label=new JLabel();

	Insets m_insets=new Insets(10, 10, 10, 10);
	
	/**
	 * Scaled copy of m_insets; null means GetCalcInsets must rebuild it. It is transient, so it is
	 * also rebuilt after deserialization.
	 */
	transient Insets m_calc_insets=null;
	
	transient Dimension m_last_size=null;
	transient Dimension m_last_pref_size=null;

	float m_arc=12;
	Color m_border_color=Color.lightGray;
	
	int m_pref_width=100;
	
	public void setPrefWidth(int pref_width){
		m_pref_width=pref_width;
		doLayout();
	}
	
	public int getPrefWidth(){
		return m_pref_width;
	}
	
	public int GetCalcPrefWidth(){
		return SwingSizeHelper.GetScaleInt(m_pref_width);
	}
	
	public CommandLineButton(){
		InitButton();
	}

	public CommandLineButton(String text){
		InitButton();
		setText(text);
	}

	public CommandLineButton(String text, Icon icon){
		InitButton();
		setText(text);
		setIcon(icon);
	}

	public CommandLineButton(Icon icon){
		InitButton();
		setIcon(icon);
	}

	private void InitButton(){
		addMouseListener(this);
		setOpaque(false);
		m_label.setVerticalAlignment(SwingConstants.CENTER);
		m_label.setVerticalTextPosition(SwingConstants.CENTER);
		m_label.setFont(SwingFontHelper.GetCommandlineFont());
		setFocusable(false);
	}
	
	@Override
	protected void paintBorder(Graphics g){
	}

	@Override
	protected void paintComponent(Graphics g){
		Graphics2D g2d=(Graphics2D)g;
		
		// The outline is drawn in the focus colour; m_border_color only decides whether it is
		// drawn at all.
		if(m_hoover==true&&isEnabled()==true){
			if(m_border_color!=null){
				ZenlatroPaintHelper.SetAntialiasing(g2d);
				g2d.setColor(SwingColorHelper.ADV_4410_FOCUS_COLOR);
				g2d.setStroke(new BasicStroke(SwingSizeHelper.PF_1));
				// Offsetting by PF_1 and shrinking by PF_2 keeps the one-unit stroke inside the
				// component bounds.
				ZenlatroPaintHelper.PaintRoundRectLine(g2d, SwingSizeHelper.PF_1, SwingSizeHelper.PF_1, getWidth()-SwingSizeHelper.PF_2, getHeight()-SwingSizeHelper.PF_2, SwingSizeHelper.GetScaleFloat(m_arc), SwingColorHelper.ADV_4410_FOCUS_COLOR);
			}
		}

		String svg_icon=GetSvgIcon();
		Rectangle svg_rect=GetCalcSvgRect();
				
		ZenlatroPaintHelper.SetAntialiasing(g2d);		
		// svg_rect is relative to the content area, so the insets are added here; with x=0 and a
		// left inset of 10 the icon starts at x=10.
		SVGPainter.PaintSVG(g2d, this, svg_rect.x+GetCalcInsets().left, svg_rect.y+GetCalcInsets().top, svg_rect.width, svg_rect.height, svg_icon);
		
		// the label is not a child component; it is painted here right of the icon
		int ausgleich=0;
		// The child context starts after the left inset, icon and gap, so the label paints at its
		// own origin right of the icon.
		Graphics2D p2D=(Graphics2D)g2d.create(GetCalcInsets().left+svg_rect.width+GetCalcIconTextGap(), GetCalcInsets().top+ausgleich, getWidth()-GetCalcInsets().left-GetCalcInsets().right+svg_rect.width+GetCalcIconTextGap(), getHeight()-GetCalcInsets().top-GetCalcInsets().bottom);
		m_label.paint(p2D);
	}
	
	private Rectangle GetCalcSvgRect(){
		int real_icon_width=GetCalcIconWidth();
		// Centres the icon vertically in the content height. With height 60, insets 10/10 and icon
		// 32: (60-20-32)/2=4.
		int y=Math.round((getHeight()-GetCalcInsets().top-GetCalcInsets().bottom-real_icon_width)/2.0f);
		return new Rectangle(0, y, real_icon_width, real_icon_width);
	}
	
	private String GetSvgIcon(){
		// Priority is disabled, then pressed, then hover, then regular.
		if(isEnabled()==false)
			return m_svg_disabled.isEmpty()?m_svg_regular:m_svg_disabled;

		if(m_pressed==true)
			return m_svg_pressed.isEmpty()?m_svg_regular:m_svg_pressed;

		if(m_hoover==true)
			return m_svg_hover.isEmpty()?m_svg_regular:m_svg_hover;

		return m_svg_regular;
	}
	
	/**
	 * Left empty so the label, or any other child, is never painted by Swing on top of the manual
	 * painting.
	 */
	@Override
	protected void paintChildren(Graphics g){
	}	

	@Override
	public void setText(String text){
		// m_label is still null if the superclass constructor calls setText, because field
		// initializers run after it.
		if(m_label!=null){
			m_label.setText(text);
			doLayout();
		}
	}

	@Override
	public String getText(){
		if(m_label!=null){
			return m_label.getText();
		}
		return "";
	}
	
	@Deprecated
	public void setLabelIcon(Icon icon){
	}

	@Deprecated
	public Icon getLabelIcon(){
		return null;
	}

	/**
	 * Returns null even after a constructor called setIcon; the drawn icon comes only from the SVG
	 * names.
	 */
	public Icon getIcon(){
		return null;
	}
	
	@Override
	public void setEnabled(boolean enabled){
		m_label.setEnabled(enabled);
		super.setEnabled(enabled);

		if(enabled==false){
			m_label.setForeground(SwingColorHelper.ADV_TEXT_DISABLED_COLOR);
		}else{
			m_label.setText(getText());
			m_label.setForeground(Color.black);
		}
	}
	
	public boolean isEnabled(){
		return super.isEnabled();
	}
	
	public float getArc(){
		return m_arc;
	}
	
	public void setArc(float arc){
		m_arc=arc;
	}
	
	public void setBorderColor(Color color){
		m_border_color=color;
	}
	
	public Color getBorderColor(){
		return m_border_color;
	}
	
	/**
	 * Clearing the cache makes the next GetCalcInsets scale the new insets; no relayout happens
	 * here.
	 */
	public void setInsets(Insets insets){
		m_calc_insets=null;
		m_insets=insets;
	}
	
	public Insets getInsets(){
		return m_insets;
	}
	
	public Insets GetCalcInsets(){
		if(m_calc_insets==null)
			m_calc_insets=new Insets(SwingSizeHelper.GetScaleInt(m_insets.top), SwingSizeHelper.GetScaleInt(m_insets.left), SwingSizeHelper.GetScaleInt(m_insets.bottom), SwingSizeHelper.GetScaleInt(m_insets.right));
		return m_calc_insets;
	}
	
	public Dimension getPreferredSize(){
		// Without text: icon 32 plus insets 10+10 gives 52x52, then the width is raised to the
		// preferred width, e.g. 100x52.
		if(m_label.getText().isEmpty()){
			Dimension dim=new Dimension(GetCalcSvgRect().width+GetCalcInsets().left+GetCalcInsets().right, GetCalcSvgRect().width+GetCalcInsets().top+GetCalcInsets().bottom);
			dim.width=dim.width<GetCalcPrefWidth()?GetCalcPrefWidth():dim.width;
			m_last_pref_size=dim;
		}else{
			Dimension dim=m_label.getPreferredSize();
			dim.height=dim.height<GetCalcIconWidth()?GetCalcIconWidth():dim.height;
			// With text, the width ignores the label's own width: 10+10+8+32+100 = 160 at scale 1.
			dim.width=(GetCalcInsets().left+GetCalcInsets().right+GetCalcIconTextGap()+GetCalcIconWidth()+GetCalcPrefWidth());
			dim.height=(dim.height+GetCalcInsets().top+GetCalcInsets().bottom);
			m_last_pref_size=dim;
		}
		return m_last_pref_size;
	}
	
	public void setTransColor(Color color){
	}
	
	/**
	 * Set by doLayout and validate but not read in this class.
	 */
	private boolean m_do_layout=false;
	
	public void doLayout(){
		super.doLayout();
		LayoutLabel();
		m_do_layout=true;
	}

	public void validate(){
		super.validate();
		LayoutLabel();
		m_do_layout=true;
	}

	public void setSize(int width, int height){
		super.setSize(width, height);
		doLayout();
	}

	public void setSize(Dimension d){
		super.setSize(d);
		doLayout();
	}
	
	protected void LayoutLabel(){
		Dimension label_size=getSize();
		// Label width is what remains after insets, gap and icon, e.g. 160-(10+10+8+32) = 100.
		label_size.width-=GetCalcInsets().left+GetCalcInsets().right+GetCalcIconTextGap()+GetCalcSvgRect().width;
		label_size.height-=GetCalcInsets().top+GetCalcInsets().bottom;
		m_label.setSize(label_size);
		m_label.validate();
	}
	
}
