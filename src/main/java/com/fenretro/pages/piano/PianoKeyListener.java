/*
 * Callback contract from PianoKey to its owner, receiving key indices computed as x / 56.
 */
package com.fenretro.pages.piano;

public interface PianoKeyListener {

    public void keyPressed(int nKey);
    public void keyReleased(int nKey);

}
