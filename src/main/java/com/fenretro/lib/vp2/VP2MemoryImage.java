package com.fenretro.lib.vp2;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.util.Hashtable;
import java.util.Vector;

/*
 * The VP2MemoryImage creates an image from a pixel array held in memory,
 * using a two colour (background/foreground) index colour model. It acts
 * as an ImageProducer, so an Image can be created from it.
 */
public class VP2MemoryImage implements ImageProducer {

     //--- Members ---------------------------------------------------------

     int         m_Width;          // Width of the image, in pixels
     /**
      * The offset is always 0 and the scan equals the width, so rows are packed back to back.
      */
     int         m_Height;         // Height of the image, in pixels
     ColorModel  m_Model;          // The color model (an IndexColorModel)
     byte[]      m_Pixels;         // The pixel array
     int         m_Pixeloffset;    // Offset in bytes from pixel array
     int         m_Pixelscan;      // scan length
     Hashtable   m_Properties      // Image Properties
                 = new Hashtable();
     Vector      m_Consumers       // The consumers of this image stream
                 = new Vector();

     //--- Methods ---------------------------------------------------------

     
     /**
     * VP2.Set color - does nothing.
     * @param z_Fg -
     * @param z_Bg -  the colors
     */
     public void setColors(
          Color z_Fg,
          Color z_Bg ) {
     }
     /**
     * VP2.Constructor - builds a two colour image
     * @param z_W -   image width
     * @param z_H -   heights
     * @param z_Fg -  foreground color
     * @param z_Fg_alpha -  foreground color's alpha value (unused)
     * @param z_Bg -  back colors
     * @param z_Bg_alpha -  background color's alpha value (unused)
     * @param z_Pixels -  the pixel array
     */
     public VP2MemoryImage(
          int        z_W,
          int        z_H,
          Color      z_Fg,
          byte       z_Fg_alpha,
          Color      z_Bg,
          byte       z_Bg_alpha,
          byte[]     z_Pixels ) {

          // The caller's array is kept, not copied, so later changes to it appear in later
          // productions.
          m_Width   = z_W;
          m_Height  = z_H;
          m_Pixels  = z_Pixels;
          m_Pixeloffset  = 0;
          // With scan equal to width, the array needs at least width*height bytes.
          m_Pixelscan    = z_W;

          // Index 0 is background and index 1 is foreground, so pixel values must be 0 or 1. The
          // alpha arguments are not used. Passing 0 as the transparent index makes background
          // pixels transparent.
          m_Model = new IndexColorModel(
               4,               // Bits per pixel
               2,               // size of color map
               new byte[] {
                    (byte)z_Bg.getRed(),
                    (byte)z_Fg.getRed() },
               new byte[] {
                    (byte)z_Bg.getGreen(),
                    (byte)z_Fg.getGreen() },
               new byte[] {
                    (byte)z_Bg.getBlue(),
                    (byte)z_Fg.getBlue() },
               0 );             // transparent map
     }

     /**
     * VP2.create image - method that is used to create the Image.
     * @return The image to be created.
     */
     public Image createImage() {
          // The toolkit pulls the pixels later through startProduction, which calls addConsumer.
          return Toolkit.getDefaultToolkit().createImage( this );
     } // End createImage

     /**
     * VP2.Add Consumer - Registers a consumer with this Image Producer, sends it
     * the whole image and signals completion.
     *
     * @param ic The consumer for this image
     */
     public synchronized void addConsumer( ImageConsumer ic ) {
          // A consumer that is already registered receives nothing again.
          if ( m_Consumers.contains( ic ) ) {
               return;
          } //

          m_Consumers.addElement( ic );

          // Each step checks registration again, because a consumer may remove itself from inside
          // a callback.
          try {
               initConsumer( ic );         // Pass w/h, properties, color model and hints
               sendPixels( ic, 0, 0, m_Width, m_Height );  // Send all pixels to it
               // A consumer that removed itself during delivery gets no completion signal.
               if ( isConsumer( ic ) ) {  // Signal complete and remove it
                    ic.imageComplete( ImageConsumer.STATICIMAGEDONE );
                    if ( isConsumer( ic ) ) {
                        ic.imageComplete( ImageConsumer.IMAGEERROR );
                        removeConsumer( ic );
                    }
                }
          } catch ( Exception e ) {
                // An IMAGEERROR is sent, but the consumer stays registered, so repeat calls with
                // it return at the contains check.
                if ( isConsumer( ic )) {
                     ic.imageComplete( ImageConsumer.IMAGEERROR );
                } //
           } // End catch
     } // End add consumer

     /**
     * VP2.Is consumer - Returns true if ImageConsumer is registered with this ImageProducer.
     * @param ic The consumer for this image stream
     */
     public synchronized boolean isConsumer( ImageConsumer ic ) {
          return m_Consumers.contains( ic );
     } 

     /**
     * VP2.Remove Consumers - deregisters an ImageConsumer with the ImageProducer.
     * @param ic the consumer for this image
     */
     public synchronized void removeConsumer( ImageConsumer ic ) {
          m_Consumers.removeElement( ic );
     } // End removeConsumer

     /**
     * VP2.Start Production - Registers an ImageConsumer to request image data from the ImageProducer.
     * @param ic The image consumer for this stream
     */
     public void startProduction( ImageConsumer ic ) {
          // Production runs on the caller's thread and delivers the whole image before returning.
          addConsumer( ic );
     } // End StartProduction

     /**
     * VP2.Request Topdown left Right resend - does nothing for these static images.
     * @param ic The Image Consumer for this produciton
     */
     public void requestTopDownLeftRightResend( ImageConsumer ic ) {
     } // End requestTopDownLeftRightResend

     /**
     * *** PRIVATE METHODS
     */

     /**
     * VP2. Init consumer - passes the image dimensions, properties, color model
     * and hints to the consumer, checking before each step that it is still registered.
     * @param ic The Image Consumer for this stream.
     */
     private void initConsumer( ImageConsumer ic ) {
          if ( isConsumer( ic ) ) {
               ic.setDimensions( m_Width, m_Height );
          } //
          if ( isConsumer( ic ) ) {
               ic.setProperties( m_Properties );
          } //
          if ( isConsumer( ic ) ) {
               ic.setColorModel( m_Model );
          } 
          if ( isConsumer( ic ) ) {
               // These hints describe the single complete top-down pass that sendPixels makes.
               ic.setHints( ImageConsumer.TOPDOWNLEFTRIGHT
                          | ImageConsumer.COMPLETESCANLINES
                          | ImageConsumer.SINGLEPASS
                          | ImageConsumer.SINGLEFRAME );
          }
      } // End initConsumer

     
     /**
     * private VP2.Send pixels - send the pixels of a region of the image buffer to
     * the consumer.
     * @param ic The Image Consumer for this image stream
     * @param x The start offset in the image
     * @param y The line number to start at
     * @param w The width of lines to send
     * @param h The number of lines to send
     */
     private void sendPixels( ImageConsumer ic, int x, int y, int w, int h ) {
          // Offset of the first pixel. For a 19-pixel-wide image, x=0 and y=2 give 0 + 19*2 + 0 =
          // 38.
          int off = m_Pixeloffset + m_Pixelscan * y + x;
               if ( isConsumer( ic ) ) {
                    ic.setPixels( x, y, w, h, m_Model, m_Pixels, off, m_Pixelscan );
               } //
     } // End SendPixels
     
} // End Class VP2MemoryImage
