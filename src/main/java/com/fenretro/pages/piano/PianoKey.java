/*
 * Provides a button drawn as a keyboard image. It turns the mouse x position into a key index (x /
 * 56) and forwards presses and releases to a single PianoKeyListener. It also draws a star over
 * the key held in currentPressed.
 */
package com.fenretro.pages.piano;

import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.util.TPImageIcon;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class PianoKey extends TPButton {

    private PianoKeyListener keyListener = null;
    /**
     * -1 means no marker is drawn.
     */
    int currentPressed = -1;

    public void setCurrentPressed(int currentPressed) {
        this.currentPressed = currentPressed;
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        if(currentPressed >= 0) {
            // Each key is 56 px wide and the star sits 4 px inside it at y 300. For example, key 3
            // draws at x 172.
            g.drawImage(TPImageIcon.starIcon.getImage(), currentPressed * 56 + 4, 300, null);
        }


    }


    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        // Integer division by the key width; for example, x 130 gives key 2.
        int press = e.getX() / 56;


        if(keyListener != null) {
            keyListener.keyPressed(press);
        }

        repaint();

    }

    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);

        // The release index comes from the release point, so it can differ from the pressed key.
        int key = e.getX() / 56;

        if(keyListener != null) {
            keyListener.keyReleased(key);
        }

        repaint();
    }

    public void setKeyListener(PianoKeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
