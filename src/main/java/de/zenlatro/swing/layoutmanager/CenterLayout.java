/*
 * Exists only as a named layout type: it declares no code of its own, so all placing is
 * GridBagLayout's own behaviour.
 */
package de.zenlatro.swing.layoutmanager;

import java.awt.GridBagLayout;

/**
 * Places a child at its preferred size in the middle of the container (inside the insets). The
 * centring comes from GridBagLayout with default constraints (no weights, no fill); with several
 * children they stand side by side in one centred row.
 */
public class CenterLayout extends GridBagLayout
{
    private static final long serialVersionUID = 1L;
}
