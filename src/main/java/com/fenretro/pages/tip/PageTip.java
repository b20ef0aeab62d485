/*
 * Shows a looping slideshow of tip images that the user steps through with two softkeys, the arrow
 * keys or clicks near the panel edges. Construction builds the panel and registers the softkeys
 * and input listeners. Through initComponentsI18n it also starts a background load of images for
 * the current language. The loading thread and the step methods share the slides vector and
 * currentSlide, and stepping locks on slides.
 */
package com.fenretro.pages.tip;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.SlidePanel;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.TPInternalFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

public class PageTip extends AbstractPage implements TPButtonListener, KeyListener {

	/**
	 * Fallback folders, searched only when the language folders hold no images.
	 */
	private String language = "", pathController = "", pathIfs = "",
			RECOVERY_PATH_CONTROLLER = "UD:/SYS/TP5/TIPS/EN/", RECOVERY_PATH_IFS = "TIPS/EN/";
	private Vector<ImageIcon> slides;
	private int currentSlide = 0;

	private final static int POS_PREVIUS = 2;
	private final static int POS_NEXT = 5;

	private static final String ID_NEXT = "NEXT";
	private static final String ID_PREVIUS = "PREVIUS";

	private String NAME_BUNDLE = "PageTip";
	private SlidePanel slidePanel;

	public PageTip() {
		initComponents();
		setSoftkey();
		slidePanel.addKeyListener(PageTip.this);
		slidePanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				super.mouseReleased(e);
				// A release within 130 pixels of the left edge steps back and one at 600 or beyond
				// steps forward; the middle does nothing.
				if (e.getPoint().x <= 130)
					prevSlide();
				else if (e.getPoint().x >= 600)
					nextSlide();
			}
		});
	}

	private void initComponents() {
		slidePanel = new SlidePanel();
		setLayout(new BorderLayout());
		add(slidePanel, BorderLayout.CENTER);
		initComponentsI18n();
	}

	@Override
	public void initComponentsI18n() {
		this.initLanguage();
	}

	private void setSoftkey() {
		defaultMenuData.setBundle(NAME_BUNDLE);

		//previus
		defaultMenuData.setCommand(POS_PREVIUS, ID_PREVIUS, this);
		defaultMenuData.setTextNoI18N(POS_PREVIUS, "");
		defaultMenuData.setIconReleased(POS_PREVIUS, TPImageIcon.previusReleased);
		defaultMenuData.setIconPressed(POS_PREVIUS, TPImageIcon.previusPressed);
		defaultMenuData.setIconDisabled(POS_PREVIUS, TPImageIcon.previusDisabled);

		//next
		defaultMenuData.setCommand(POS_NEXT, ID_NEXT, this);
		defaultMenuData.setTextNoI18N(POS_NEXT, "");
		defaultMenuData.setIconReleased(POS_NEXT, TPImageIcon.nextReleased);
		defaultMenuData.setIconPressed(POS_NEXT, TPImageIcon.nextPressed);
		defaultMenuData.setIconDisabled(POS_NEXT, TPImageIcon.nextDisabled);
	}

	private void initLanguage() {
		language = TPResourceBundle.getLanguage();
		// Both folders embed the language code read here; the loader thread reads them when it
		// runs.
		pathController = "UD:/SYS/TP5/TIPS/" + language + "/";
		pathIfs = "TIPS/" + language + "/";
		loadSlides();
	}
	
	public void loadSlides() {
		Thread slidesLoader = new Thread() {
			public void run() {
				// A new vector is assigned before any listing, so a reload starts from an empty
				// list.
				slides = new Vector<ImageIcon>();
				AbstractTPFile f;
				Vector<AbstractTPFile> pngControllerFiles = TPCEDPFile.listFiles(MainCEDPHandler.getSystemConnection(), pathController, "*.png");
				Vector<AbstractTPFile> jpgsControllerFiles = TPCEDPFile.listFiles(MainCEDPHandler.getSystemConnection(), pathController, "*.jpg");
				Vector<TPInternalFile> jpgsIfsFiles = MainPanel.zip.listFiles(pathIfs, ".jpg", false);
				Vector<TPInternalFile> pngIfsFiles = MainPanel.zip.listFiles(pathIfs, ".png", false);
				// Slide order: controller PNGs, controller JPGs, archive PNGs, then archive JPGs.
				pngControllerFiles.addAll(jpgsControllerFiles);
				pngControllerFiles.addAll(pngIfsFiles);
				pngControllerFiles.addAll(jpgsIfsFiles);
				// The recovery folders are searched, in the same order, only if all four listings
				// came back empty.
				if (pngControllerFiles.size() <= 0) {
					pngControllerFiles.addAll(TPCEDPFile.listFiles(MainCEDPHandler.getSystemConnection(),RECOVERY_PATH_CONTROLLER,"*.png"));
					pngControllerFiles.addAll(TPCEDPFile.listFiles(MainCEDPHandler.getSystemConnection(),RECOVERY_PATH_CONTROLLER,"*.jpg"));
					pngControllerFiles.addAll(MainPanel.zip.listFiles(RECOVERY_PATH_IFS,".png",false));
					pngControllerFiles.addAll(MainPanel.zip.listFiles(RECOVERY_PATH_IFS,".jpg",false));
				}
				ImageIcon i;
				for (Iterator<AbstractTPFile> iterator = pngControllerFiles.iterator(); iterator.hasNext();) {
					f = iterator.next();
					i = new ImageIcon(f.getContent());
					// Each image is scaled to 730 by 380 before it is stored.
					i = TPImageIcon.scaleImage(i, 730, 380);
					synchronized (slides) {
						slides.add(i);
					}
				}
				// Shows the first slide once loading ends; currentSlide is left unchanged.
				if (slides.size() > 0)
					slidePanel.setSlide(slides.get(0));
			}
		};
		slidesLoader.start();
	}

	/**
	 * Steps back with wrap-around: with three slides, currentSlide 0 becomes 2. With no slides it
	 * becomes -1 and nothing is shown.
	 */
	public void prevSlide() {
		synchronized (slides) {
			currentSlide--;
			if (currentSlide < 0)
				currentSlide = slides.size() - 1;
			ImageIcon slide;
			if (slides.size() > 0 && slides.size() > currentSlide
					&& slides.elementAt(currentSlide) != null) {
				slide = slides.elementAt(currentSlide);
				// Skips icons whose width or height is not positive, as when the file bytes could
				// not be decoded as an image.
				if (slide.getIconHeight() > 0 && slide.getIconWidth() > 0)
					slidePanel.setSlide(slide);
			}
		}
	}

	/**
	 * Steps forward, wrapping from the last slide to 0; with no slides, currentSlide is reset to 0
	 * and nothing is shown.
	 */
	public void nextSlide() {
		synchronized (slides) {
			currentSlide++;
			if (currentSlide >= slides.size())
				currentSlide = 0;
			ImageIcon slide;
			if (slides.size() > 0 && slides.size() > currentSlide
					&& slides.elementAt(currentSlide) != null) {
				slide = slides.elementAt(currentSlide);
				if (slide.getIconHeight() > 0 && slide.getIconWidth() > 0)
					slidePanel.setSlide(slide);
			}
		}
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 step the slides; the command strings match those registered in
		// setSoftkey.
		if (e.getEventType() == 3 || e.getEventType() == 4) {

			String ac = e.getActionCommand();

			if (ac.equals(ID_NEXT)) {
				getLogger().info(ID_NEXT);
				PageTip.this.nextSlide();
			} else if (ac.equals(ID_PREVIUS)) {
				getLogger().info(ID_PREVIUS);
				PageTip.this.prevSlide();
			} 
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Acts on key release and treats the keypad arrows the same as the main arrows.
		if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_KP_LEFT)
			this.prevSlide();
		else if (e.getKeyCode() == KeyEvent.VK_RIGHT|| e.getKeyCode() == KeyEvent.VK_KP_RIGHT)
			this.nextSlide();
	}
}
