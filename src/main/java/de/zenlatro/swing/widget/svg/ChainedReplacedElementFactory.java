/*
 * Combines several Flying Saucer replaced-element factories behind one. Creating an element walks
 * the list and stops at the first non-null result. Reset, remove and the form submission listener
 * go to every factory in the list.
 */
package de.zenlatro.swing.widget.svg;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.xhtmlrenderer.extend.ReplacedElement;
import org.xhtmlrenderer.extend.ReplacedElementFactory;
import org.xhtmlrenderer.extend.UserAgentCallback;
import org.xhtmlrenderer.layout.LayoutContext;
import org.xhtmlrenderer.render.BlockBox;
import org.xhtmlrenderer.simple.extend.FormSubmissionListener;

/**
 * Asks several replaced-element factories in the order they were added; the first element one of
 * them makes is taken.
 */
public class ChainedReplacedElementFactory implements ReplacedElementFactory
{
    /**
     * The order in which factories are added is the order in which they are asked, so an earlier
     * factory wins over a later one for the same element.
     */
    private final List<ReplacedElementFactory> m_factory_list = new ArrayList<ReplacedElementFactory>();

    public void addFactory(ReplacedElementFactory factory)
    {
        m_factory_list.add(factory);
    }

    @Override
    public ReplacedElement createReplacedElement(LayoutContext c, BlockBox box, UserAgentCallback uac, int cssWidth,
            int cssHeight)
    {
        for (ReplacedElementFactory factory : m_factory_list)
        {
            // Once one factory answers, later ones are not asked, so each element is made by at
            // most one factory.
            ReplacedElement element = factory.createReplacedElement(c, box, uac, cssWidth, cssHeight);
            if (element != null)
            {
                return element;
            }
        }
        // null when no factory claims the element, or when the list is empty.
        return null;
    }

    @Override
    public void reset()
    {
        // Passed to every factory, not just one that made an element, since the chain keeps no
        // record of which factory made what.
        for (ReplacedElementFactory factory : m_factory_list)
        {
            factory.reset();
        }
    }

    @Override
    public void remove(Element e)
    {
        for (ReplacedElementFactory factory : m_factory_list)
        {
            factory.remove(e);
        }
    }

    @Override
    public void setFormSubmissionListener(FormSubmissionListener listener)
    {
        for (ReplacedElementFactory factory : m_factory_list)
        {
            factory.setFormSubmissionListener(listener);
        }
    }
}
