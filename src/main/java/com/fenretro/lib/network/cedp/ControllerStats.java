/*
 * Polls a Controller at a fixed interval and draws its four queue sizes and two byte rates as
 * vertical bars in an absolutely positioned Swing frame. run() builds every component once, then
 * loops forever: getStats() copies counters from the controller into fields, and run() pushes
 * those fields into the bars, value labels, high-water marks and message-ID labels. The byte rates
 * are deltas against baselines that run() advances only after each display pass. reset() clears
 * the values and baselines but keeps the high-water marks.
 */
package com.fenretro.lib.network.cedp;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Debugging frame showing the queue and traffic statistics of a controller.
 */
public class ControllerStats implements Runnable
{
   /**
    * Indices into the stat arrays. The first four are queues that also carry a high-water mark, so
    * STAT_WATER_NUM and STAT_TXB share the value 4 and the byte rates sit past the watermark
    * range.
    */
   private static final int    STAT_RX=0, STAT_RXT=1, STAT_TX=2, STAT_SX=3, STAT_WATER_NUM=4, STAT_TXB=4, STAT_RXB=5, STAT_NUM=6;
   /**
    * Pixel height of each bar, also the scale used to place a watermark label.
    */
   private static final int    PROGRESS_SIZE=160;
  
   private JProgressBar[]   m_StatsProgBar   = new JProgressBar[STAT_NUM];
   private JLabel[]         m_StatsLabel     = new JLabel[STAT_NUM];
   private JLabel[]         m_StatsValue     = new JLabel[STAT_NUM];
   private JLabel[]         m_StatsWaterMark = new JLabel[STAT_WATER_NUM];
   private JLabel           m_lastException  = new JLabel();
   
   private int[]            m_StatsValues = new int[STAT_NUM];
   /**
    * Highest size seen per queue; it only grows, and reset() leaves it as is.
    */
   private int[]            m_StatsWater  = new int[STAT_WATER_NUM];
   /**
    * Queue capacities, read once in run() and used as the denominator when placing watermarks.
    */
   private int[]            m_WaterMax    = new int[STAT_WATER_NUM];
   /**
    * A false entry leaves that stat's bar, label and value off the frame and does not advance the
    * column counter, so later stats shift one column left.
    */
   private boolean[]        m_AddMask     = { true, true, true, true, true, true };
   
   private JFrame           m_MainFrame;
   private Controller       m_Controller=null;
   private int              m_Sleep=213;
   private int              m_X, m_Y;            // screen location of the frame
   
   private JLabel           m_LastMessageWritten=new JLabel();
   private JLabel           m_LastMessageReceived=new JLabel();

   String lastError;
   long TxBLast=0;
   long RxBLast=0;
   long TxBCur=0;
   long RxBCur=0;
   int m_ReceivedMessageID=0;
   int m_WrittenMessageID=0;
   
   Font  m_NormalFont = new Font("SanSerif", Font.BOLD, 12);
   Font  m_SmallFont  = new Font("SanSerif", Font.BOLD, 10);
   
   public ControllerStats(Controller con, int sleep, int x, int y) {
      m_Controller=con;
      m_Sleep=sleep;
      m_X=x; m_Y=y;
   }

   /**
    * Joins the nodes with sep between them, e.g. "/" and {"a","b","c"} give "a/b/c"; a single node
    * is returned alone, and an empty array fails on nodes[0].
    */
   public String makePath(String sep, String[] nodes)
   {
      StringBuffer path = new StringBuffer(nodes[0]);
      
      for (int i=1; i<nodes.length; i++) {
         path.append(sep);
         path.append(nodes[i]);
      }
         
      return path.toString();
   }
   
   public ImageIcon getWaterIcon()
   {
      URL        imgURL;
      ImageIcon  icon;
      String     classpath = System.getProperty("java.class.path");
      String     path_separator = System.getProperty("path.separator");
      StringTokenizer str_tok = new StringTokenizer(classpath, path_separator);
      
      // Looks up WaterArrow.gif relative to this class for each class path entry and returns the
      // first icon whose image is non-null; with no entries or no loaded image the result is null
      // and the watermark labels show text only.
      for (int i=0; i<str_tok.countTokens(); i++)
      {
         imgURL = ControllerStats.class.getResource("WaterArrow.gif");
         icon   = new ImageIcon(imgURL);
         
         if (null!=icon.getImage())
            return icon;
      }
      
      return null;
   }
   
   public void reset()
   {
      int i;
      // Clears the current readings and the byte baselines so the next rate is measured from zero;
      // the watermarks in m_StatsWater survive.
      for (i = 0; i < STAT_NUM; i++) m_StatsValues[i] = 0;
      TxBLast=0;
      RxBLast=0;
   }

   static int rxLoop=0;
   static int txLoop=0;
   
   public void getStats()
   {
      CEDPException e= m_Controller.getLastException();
      // Shows the controller's last exception text, or "no error" when it has none.
      if (e!=null) lastError=e.toString(); else lastError="no error";
      
      TxBCur     = m_Controller.getBytesTransmitted();
      RxBCur     = m_Controller.getBytesReceived();

      m_StatsValues[STAT_RX ] = m_Controller.getRxQueueSize();     
      m_StatsValues[STAT_TX ] = m_Controller.getTxQueueSize(); 
      m_StatsValues[STAT_SX ] = m_Controller.getSxQueueSize();    
      m_StatsValues[STAT_RXT] = m_Controller.getRxTQueueSize();  
      // Bytes since the previous display pass, divided by 30; the difference is cast to int before
      // dividing. E.g. 9000 now and 6000 last gives 3000/30 = 100, the top of the TxB bar.
      m_StatsValues[STAT_TXB] = (int)(TxBCur - TxBLast) / 30;
      m_StatsValues[STAT_RXB] = (int)(RxBCur - RxBLast) / 30;
      
      m_ReceivedMessageID= m_Controller.getReceivedMessageID();
      m_WrittenMessageID = m_Controller.getTransmittedMessageID();
      
   }
   
   public void run()
   {
      m_lastException.setLocation(10,300);
      m_lastException.setSize(200,40);
      
      // Capacities are read only here, so later capacity changes move neither the bar maximum nor
      // the watermark scale.
      m_WaterMax[STAT_RX ] = m_Controller.getRxQueueCapacity();
      m_WaterMax[STAT_RXT] = m_Controller.getRxTQueueCapacity();
      m_WaterMax[STAT_TX ] = m_Controller.getTxQueueCapacity();
      m_WaterMax[STAT_SX ] = m_Controller.getSxQueueCapacity();
         
      m_LastMessageWritten.setLocation(50, 230);
      m_LastMessageWritten.setFont(m_NormalFont);
      m_LastMessageWritten.setSize(2000, 40);
      m_LastMessageWritten.setVisible(true);
      
      m_LastMessageReceived.setLocation(50, 250);
      m_LastMessageReceived.setFont(m_NormalFont);
      m_LastMessageReceived.setSize(200,40);
      m_LastMessageReceived.setVisible(true);
      
      ImageIcon water_icon = getWaterIcon();

      // Each queue bar runs from 0 to its capacity; the watermark label gets the shared arrow icon
      // and alignment 2, which is SwingConstants.LEFT.
      m_StatsProgBar  [STAT_RX]  = new JProgressBar(JProgressBar.VERTICAL, 0, m_Controller.getRxQueueCapacity());
      m_StatsProgBar  [STAT_RX ].setForeground(Color.red);
      m_StatsLabel    [STAT_RX] = new JLabel( "MoQ" );
      m_StatsValue    [STAT_RX] = new JLabel(  "0" );
      m_StatsWaterMark[STAT_RX] = new JLabel( "0", water_icon, 2 );

      m_StatsProgBar  [STAT_RXT]  = new JProgressBar(JProgressBar.VERTICAL, 0, m_Controller.getRxTQueueCapacity());
      m_StatsProgBar  [STAT_RXT].setForeground(Color.green);
      m_StatsLabel    [STAT_RXT] = new JLabel( "RxQ" );
      m_StatsValue    [STAT_RXT] = new JLabel(  "0" );
      m_StatsWaterMark[STAT_RXT] = new JLabel( "0", water_icon, 2 );
      
      m_StatsProgBar  [STAT_TX]  = new JProgressBar(JProgressBar.VERTICAL, 0, m_Controller.getTxQueueCapacity());
      m_StatsProgBar  [STAT_TX ].setForeground(Color.blue);
      m_StatsLabel    [STAT_TX] = new JLabel( "TxQ" );
      m_StatsValue    [STAT_TX] = new JLabel(  "0" );
      m_StatsWaterMark[STAT_TX] = new JLabel( "0", water_icon, 2 );
      
      m_StatsProgBar  [STAT_SX]  = new JProgressBar(JProgressBar.VERTICAL, 0, m_Controller.getSxQueueCapacity());
      m_StatsProgBar  [STAT_SX ].setForeground(Color.black);
      m_StatsLabel    [STAT_SX] = new JLabel( "SxQ" );
      m_StatsValue    [STAT_SX] = new JLabel(  "0" );
      m_StatsWaterMark[STAT_SX] = new JLabel( "0", water_icon, 2 );
      
      // Byte-rate bars have a fixed range of 0 to 100 and no watermark; larger rates fill the bar
      // while the value label still shows the real number.
      m_StatsProgBar[STAT_TXB] = new JProgressBar(JProgressBar.VERTICAL, 0, 100);
      m_StatsProgBar[STAT_TXB ].setForeground(Color.white);
      m_StatsLabel  [STAT_TXB] = new JLabel( "TxB" );
      m_StatsValue  [STAT_TXB] = new JLabel(  "0" );
      
      m_StatsProgBar[STAT_RXB] = new JProgressBar(JProgressBar.VERTICAL, 0, 100);
      m_StatsProgBar[STAT_RXB ].setForeground(Color.black);
      m_StatsLabel  [STAT_RXB] = new JLabel( "RxB" );
      m_StatsValue  [STAT_RXB] = new JLabel(  "0" );

      m_MainFrame = new JFrame();                           
      m_MainFrame.setSize(300,440);                          
      // With a null layout, every component is placed only by the explicit setLocation and setSize
      // calls below.
      m_MainFrame.getContentPane().setLayout(null);           
      m_MainFrame.setLocation(m_X, m_Y);
      
      m_MainFrame.getContentPane().add( m_lastException );
      
      // i counts visible columns 60 pixels apart: the bar sits at x=20+i*60, and the label and
      // value at x=15+i*60 with y 180 and 200.
      int i=0;
      for (int j=0; j<STAT_NUM; j++) {
         m_StatsProgBar[j].setSize(20, PROGRESS_SIZE);
         m_StatsProgBar[j].setLocation(20+i*60,  20);

         m_StatsLabel[j].setSize(      40,       40);
         m_StatsLabel[j].setLocation(  15+i*60, 180);
         m_StatsLabel[j].setFont(m_NormalFont);
         
         m_StatsValue[j].setSize(      40,       40);
         m_StatsValue[j].setLocation(  15+i*60, 200);
         m_StatsValue[j].setFont(m_NormalFont);
         if (m_AddMask[j]) {
            m_MainFrame.getContentPane().add( m_StatsProgBar[j] ); 
            m_MainFrame.getContentPane().add( m_StatsLabel[j] ); 
            m_MainFrame.getContentPane().add( m_StatsValue[j] );
            i++;
         }
      }
      // Watermarks are placed by the stat index w, not the visible column, 20 pixels right of that
      // column's bar.
      for (int w=0; w<STAT_WATER_NUM; w++) {
         m_StatsWaterMark[w].setSize(      40,       40);
         m_StatsWaterMark[w].setLocation(  40+w*60,  160);
         m_StatsWaterMark[w].setFont(m_SmallFont);
         m_StatsWaterMark[w].setIconTextGap(-2);
         m_MainFrame.getContentPane().add( m_StatsWaterMark[w] ); 
      }

      m_MainFrame.getContentPane().add( m_LastMessageWritten );
      m_MainFrame.getContentPane().add( m_LastMessageReceived );
      
      m_MainFrame.setVisible(true);
            
      // Never returns; the thread polls every m_Sleep milliseconds, and an interrupt only cuts one
      // sleep short.
      while(true) {
         getStats();
	    m_lastException.setText(lastError);
	    for (int w=0; w<STAT_NUM; w++) {
		  m_StatsProgBar[w].setValue(m_StatsValues[w]);
		  m_StatsValue[w].setText(""+m_StatsValues[w]);
	    }
	    
	    for (int w=0; w<STAT_WATER_NUM; w++) {
		  // Raise the watermark when the current size is higher.
		  if (m_StatsWater[w] < m_StatsValues[w])
		     m_StatsWater[w] = m_StatsValues[w];
            float max=m_WaterMax[w];
            float val=m_StatsWater[w];
            float ratio=val/max;
            // Offset from the bar bottom in pixels: capacity 50 and watermark 25 give ratio 0.5
            // and pos_off 80, so the label's y is 160-80 = 80; a full queue puts it at y 0.
            int pos_off = (int)(PROGRESS_SIZE * ratio);
		  m_StatsWaterMark[w].setLocation(  40+w*60,  PROGRESS_SIZE-pos_off);
		  m_StatsWaterMark[w].setText(""+m_StatsWater[w]);
	    }
	    
	    // Advancing the baselines after display makes the next rate cover one sleep period plus
	    // the drawing time.
	    TxBLast=TxBCur;
	    RxBLast=RxBCur;
	    
	    m_LastMessageWritten.setText("Last message transmitted: "+m_WrittenMessageID);
	    m_LastMessageReceived.setText("Last message received: "+m_ReceivedMessageID);
	    
	    try{Thread.sleep(m_Sleep);}catch(InterruptedException ie){}
      }
   }
}
