/*
 * Mutable value holder that the caller fills before ClassLauncher reads it; the defaults mean no
 * main class, no arguments and no elevation.
 */
package de.zenlatro.core.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * What ClassLauncher starts: the main class, its arguments, and on Windows whether the new
 * process runs with admin rights.
 */
public class ClassLaunchParam
{
    public String       mainclass = "";
    public List<String> args      = new ArrayList<>();
    public boolean      win_admin = false;
}
