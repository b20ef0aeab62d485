package com.fenretro.lib.components;

import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * Pannello che permette la visualizzazione di immagini
 *
 */
public class SlidePanel extends TPButton
{
   ImageIcon currentSlide;

   /**
    * Costruttore
    */
   public SlidePanel()
   {
      this.setOpaque(true);
   }

   /**
    * Setta l'immagine da visualizzare all'interno del pannello
    * @param slide immagine da visualizzare
    */
   public void setSlide(ImageIcon slide)
   {
      // Null clears the image; only the button is painted.
      currentSlide = slide;

      this.revalidate();
      this.repaint();
   }

   /**
    * Override del paintComponent per fare l'effettiva attivita' di
    * disegnamento del componente.
    * @param g il <code>Graphics</code> utilizzato per disegnare.
    */
   @Override
   public void paintComponent(Graphics g)
   {
      super.paintComponent(g);

      if(currentSlide != null)
      {
        // Devo mettere l'immagine al centro del pannello
        int h = currentSlide.getIconHeight();
        int w = currentSlide.getIconWidth();

        // Centred on a fixed 730x380 area, not the current size: a 330-wide image gets x=200;
        // larger images get negative offsets and are cropped evenly.
        int x = (730-w)/2;	//730 è la larghezza del pannello
        int y = (380-h)/2;    //380 è l'altezza del pannello
        g.drawImage(currentSlide.getImage(),x,y,null);
      }
   }
}
