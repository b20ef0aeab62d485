/*
 * Empty JFrame subclass that adds no members of its own.
 */
package com.fenretro.lib.vp2;

import javax.swing.JFrame;

public class VP2JFrame extends JFrame {
}
