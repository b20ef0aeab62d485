/*
 * Slideshow page that cycles through images loaded from a configured directory. onOpen reads the
 * path and interval from the page parameters and creates the Swing timer, so it must run before
 * onShow, onHide or a click, all of which use that timer. The first onShow with no slides starts a
 * background thread that lists PNG and then JPG files over the system connection, scales each one
 * and appends it to the slides vector. The timer and mouse clicks move currentSlide through that
 * vector, and every access to it is done while holding its lock.
 */
package com.fenretro.pages.slideshow;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.SlidePanel;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPXMLFile;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.Timer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Displays the png and jpg images found in the configured path, scaled to 730X380.
 * The interval between slides is set by the timer parameter.
 */
public class PageSlideShow extends AbstractPage implements ActionListener, TPButtonListener {

    /**
     * Command bound to softkey position 7 in the constructor; onButtonEvent matches against it to
     * close the page.
     */
    public static final String ID_CLOSE = "DEFAULT_CLOSE";

    // slide under visualization
    int currentSlide = 0;
    // slides vector
    private Vector<ImageIcon> slides = new Vector<ImageIcon>();
    // Path: set from the page parameters, directory the images are loaded from
    private String path = "";
    // Timer: interval expressed in milliseconds, set from the page parameters
    private int timer = 1000;
    // Timer to change slides
    private Timer timerAction;
    // SlidePanel
    private SlidePanel slidePanel;

    private void initComponents() {
        //---- slidePanel ----
        slidePanel = new SlidePanel();
        setLayout(new BorderLayout());
        slidePanel.setOpaque(false);
        add(slidePanel, BorderLayout.CENTER);
    }

    public PageSlideShow() {
        initComponents();
        // Releasing the mouse on the right part of the screen moves forward and elsewhere moves
        // back. The timer is then restarted with a 5000 ms initial delay, so automatic advancing
        // pauses after manual navigation.
        slidePanel.addMouseListener(new MouseListener() {

            public void mouseReleased(MouseEvent e) {
                // Screen coordinates are used, not coordinates inside the panel, so the 500 pixel
                // split depends on where the page sits on screen.
                if (e.getLocationOnScreen().x > 500) {
                    nextSlide();
                } else {
                    prevSlide();
                }
                timerAction.stop();
                // The initial delay stays at 5000 on the timer, so later start calls, including
                // the one in onShow, also wait 5000 ms before the first tick.
                timerAction.setInitialDelay(5000);
                timerAction.start();
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseClicked(MouseEvent e) {
            }
        });
        // Softkey 7 sends ID_CLOSE to this page's onButtonEvent.
        defaultMenuData.setCommand(7, ID_CLOSE, this);
    }

    public void onOpen() {
        // The parameters are read before the timer is built, so the timer uses the configured
        // interval and not the default of 1000.
        this.setXML();
        // This page is the timer's listener, so each tick reaches actionPerformed.
        this.timerAction = new Timer(this.timer, this);
    }

    // Thread to load all the slides
    private transient Thread slidesLoader = new Thread() {

        @Override
        public void run() {
            // PNG files are listed first and the JPG list is appended after them, so all PNGs are
            // shown before any JPG.
            Vector<AbstractTPFile> files = TPCEDPFile.listFiles(MainCEDPHandler.getSystemConnection(), PageSlideShow.this.path, "*.png");
            Vector<AbstractTPFile> jpgs = TPCEDPFile.listFiles(MainCEDPHandler.getSystemConnection(), PageSlideShow.this.path, "*.jpg");
            files.addAll(jpgs);
            for (AbstractTPFile f : files) {
                // Each image is decoded from the file content and scaled to 730 by 380 before
                // being appended under the slides lock, so slides can be shown while loading is
                // still going on.
                ImageIcon slide = new ImageIcon(f.getContent());
                slide = TPImageIcon.scaleImage(slide, 730, 380);
                synchronized (slides) {
                    slides.add(slide);
                }
            }
        }
    };

    /**
     * The loader thread belongs to this page instance and runs at most once. Later calls do
     * nothing, even if the first load found no files.
     */
    public void loadSlides() {
        // a thread can only be started once
        if (slidesLoader.getState() == Thread.State.NEW) {
            slidesLoader.start();
        }
    }

    /**
     * Steps back and wraps to the last slide. With 3 slides and currentSlide 0, it becomes -1 and
     * then 2. With no slides it becomes -1, and the guard below skips showing anything.
     */
    public void prevSlide() {
        synchronized (slides) {
            currentSlide--;
            if (currentSlide < 0) {
                currentSlide = slides.size() - 1;
            }
            if (currentSlide >= 0 && slides.size() > currentSlide && slides.elementAt(currentSlide) != null) {
                ImageIcon slide = slides.elementAt(currentSlide);
                // Images with zero or negative size, as for content that could not be decoded, are
                // skipped and the panel keeps its previous slide.
                if (slide.getIconHeight() > 0 && slide.getIconWidth() > 0) {
                    slidePanel.setSlide(slide);
                }
            }
        }
    }

    /**
     * Steps forward and wraps to 0. With 3 slides, 2 becomes 3 and then 0. With no slides it
     * resets to 0, and the size check stops any access.
     */
    public void nextSlide() {
        synchronized (slides) {
            currentSlide++;
            if (currentSlide >= slides.size()) {
                currentSlide = 0;
            }
            if (slides.size() > currentSlide && slides.elementAt(currentSlide) != null) {
                ImageIcon slide = slides.elementAt(currentSlide);
                if (slide.getIconHeight() > 0 && slide.getIconWidth() > 0) {
                    slidePanel.setSlide(slide);
                }
            }
        }
    }

    /**
     * Loading is triggered only while the vector is empty; the timer is restarted on every show.
     */
    public void onShow() {
        if (slides.size() == 0) {
            loadSlides();
        }
        timerAction.start();
    }

    public void onHide() {
        timerAction.stop();
    }

    /**
     * Only ticks from this page's own timer advance the slide.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == timerAction) {
            nextSlide();
        }
    }

    /**
     * Every Element child sets both path and timer, so when there are several, the last one wins.
     */
    private void setXML() {
        NodeList nl = this.getParams();
        if (nl != null && nl.getLength() > 0) {
            for (int i = 0; i < nl.getLength(); i++) {
                Node n = nl.item(i);
                if (n instanceof Element) {
                    Element e = (Element) n;
                    this.path = TPXMLFile.getTextValue(e, "path");
                    this.getLogger().fine(this.path);
                    this.timer = TPXMLFile.getIntValue(e, "timer");
                    this.getLogger().fine(this.timer+ "");
                }
            }
        }
    }

    /**
     * Only event types 3 and 4 are acted on, and only the ID_CLOSE command closes the page.
     */
    public void onButtonEvent(TPButtonEvent e) {
        String command = "";
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            command = e.getActionCommand();
            if (ID_CLOSE.equals(command)) {
                closeMe();
            }
        }
    }
}
