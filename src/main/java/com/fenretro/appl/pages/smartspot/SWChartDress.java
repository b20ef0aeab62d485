/*
 * Shows four stacked line charts, labelled [mm], [A], rpm and [A], of the fields fr_gun_quo,
 * fr_gun_cur, fr_td_speed and fr_td_cur_avg of the tdlog array swwe_td_data. Each is plotted
 * against sample index times TSAMPLE. onShow reads the sample count vi_idx_log and empties the
 * series. Each requestData call then fetches the next batch of at most 100 samples per series
 * until all are loaded. Clicking a chart hands its panel to a SWChartZoom page, and when that
 * frame closes the panel is put back in its slot with its click listener.
 */
package com.fenretro.appl.pages.smartspot;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.tp.MainPanel;

import java.awt.BasicStroke;
import java.awt.Color;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class SWChartDress extends AbstractPage implements ChartMouseListener{
	/**
	 * Sample i is drawn at x = i * 0.002, so sample 500 sits at 1.0 on the domain axis.
	 */
	private static final double TSAMPLE = 0.002;
	/**
	 * Charts are stacked at y = 30, 120, 210 and 300; the close handlers reuse these offsets to
	 * put a panel back.
	 */
	private static final int GRAPH_HEIGTH = 90;
	private static final int GRAPH_WIDTH = 700;
	private static final float SPESSORE_LINEE = 2f;
	private XYSeries  s1 = null, s2 = null, s3 = null, s4 = null;
	private XYSeriesCollection dataset1 = null, dataset2 = null, dataset3 = null,dataset4 = null;
	private ChartPanel graphicPanel1, graphicPanel2, graphicPanel3, graphicPanel4;
	/**
	 * nsample is the last index to load and idx the next one. With 0 and 1, requestData reads
	 * nothing until onShow has set the count and the connection.
	 */
	private int nsample = 0, idx = 1;
	private JFreeChart graphicChart1 = null, graphicChart2 = null, graphicChart3 = null, graphicChart4 = null;
	/**
	 * Per-chart click listeners; each reopens its own chart's zoom and re-registers itself after
	 * the zoom closes.
	 */
	private ChartMouseListener cml1 = null, cml2 = null, cml3 = null, cml4 = null;
	
	/**
	 * Set in onShow; until then nsample stays 0, so requestData never reaches a read that uses it.
	 */
	private Controller co = null;
	private MessageParameters mp = null;
    
	public SWChartDress() {
		setLayout(null);
		// Must run before the panels are built, because each addChartMouseListener call below
		// takes the field this method fills.
		initChartMouseEvent();
		
		s1= new XYSeries("s1");
		dataset1 = new XYSeriesCollection();
		dataset1.addSeries(s1);
		graphicChart1 = createChart(graphicChart1,dataset1, "[mm]");
		graphicPanel1 = new ChartPanel(graphicChart1);
				graphicPanel1.addChartMouseListener(cml1);
				graphicPanel1.setBounds(0, 30, GRAPH_WIDTH, GRAPH_HEIGTH);
		add(graphicPanel1);
	
		s2= new XYSeries("s2");
		dataset2 = new XYSeriesCollection();
		dataset2.addSeries(s2);
		graphicChart2 = createChart(graphicChart2,dataset2, "[A]");
		graphicPanel2 = new ChartPanel(graphicChart2);
				graphicPanel2.addChartMouseListener(cml2);
				graphicPanel2.setBounds(0, 30+GRAPH_HEIGTH, GRAPH_WIDTH, GRAPH_HEIGTH);
		add(graphicPanel2);
		
		s3= new XYSeries("s3");
		dataset3 = new XYSeriesCollection();
		dataset3.addSeries(s3);
		graphicChart3 = createChart(graphicChart3,dataset3, "rpm");
		graphicPanel3 = new ChartPanel(graphicChart3);
				graphicPanel3.addChartMouseListener(cml3);
				graphicPanel3.setBounds(0, 30+GRAPH_HEIGTH*2, GRAPH_WIDTH, GRAPH_HEIGTH);
		add(graphicPanel3);
	
		s4= new XYSeries("s4");
		dataset4 = new XYSeriesCollection();
		dataset4.addSeries(s4);
		graphicChart4 = createChart(graphicChart4,dataset4, "[A]");
		graphicPanel4 = new ChartPanel(graphicChart4);
				graphicPanel4.addChartMouseListener(cml4);
				graphicPanel4.setBounds(0, 30+GRAPH_HEIGTH*3, GRAPH_WIDTH, GRAPH_HEIGTH);
		add(graphicPanel4);
		
	}
	
	private JFreeChart createChart(JFreeChart chart, XYSeriesCollection data, String Ylab) {
		// Vertical line chart with no legend, tooltips on and no URLs; the returned chart is the
		// new one built here.
		chart = ChartFactory.createXYLineChart("", "", Ylab, data,
            PlotOrientation.VERTICAL, false, true, false);

        chart.setBackgroundPaint(FenretroColors.DEFAULT_BACKGROUND);

        // get a reference to the inputPlot for further customisation...
        final XYPlot plot = chart.getXYPlot();
        // Turns the y-axis label a quarter turn.
        plot.getRangeAxis().setLabelAngle(Math.PI / 2.0);

        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinesVisible(false);
        
        //Disegno la curva come spezzata, ogni singolo punto non ha un risalto preciso
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        // Draws the series as one connected path without point markers, in blue with line width
        // SPESSORE_LINEE.
        renderer.setDrawSeriesLineAsPath(true);
        renderer.setSeriesLinesVisible(0, true);
        renderer.setSeriesShapesVisible(0, false);

        //Regolo lo spessore delle linee
        renderer.setSeriesPaint(0, Color.BLUE);
        BasicStroke stroke = new BasicStroke(SPESSORE_LINEE);
        renderer.setSeriesStroke(0, stroke);
        plot.setRenderer(renderer);

        final NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
        domainAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());
        domainAxis.setTickLabelsVisible(true);
        domainAxis.setTickMarksVisible(true);
        // Zero margins make the curve start and end at the plot edges instead of leaving padding.
        domainAxis.setLowerMargin(0);
        domainAxis.setUpperMargin(0);
        
        final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // A fixed 70-pixel range axis keeps the plot areas of the four stacked charts aligned even
        // when their tick labels differ in width.
        rangeAxis.setFixedDimension(70);
   
		return chart;
	}
	
	public void initChartMouseEvent() {
		// un click apre il grafico ingrandito; alla chiusura il pannello torna al suo posto
		cml1 = new ChartMouseListener() {
			@Override
			public void chartMouseClicked(ChartMouseEvent arg0) {
				System.out.println(arg0);
				// While the listener is off, further clicks on this panel cannot open a second
				// zoom frame.
				graphicPanel1.removeChartMouseListener(this);
				SWChartZoom page = new SWChartZoom(graphicPanel1);
				final PageFrame frame = new PageFrame(page, "", new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame f) {// do nothing			
					}
					@Override
					public void onFrameClosed(PageFrame f) {
						// The panel gets its original bounds back and is added to this page again,
						// with its listener, so it returns to the slot it had before the zoom.
						graphicPanel1.setBounds(0, 30, GRAPH_WIDTH, GRAPH_HEIGTH);
						graphicPanel1.addChartMouseListener(cml1);
						add(graphicPanel1);
					}
				});
				MainPanel.pagePanel.open(frame, 2);
			}
			@Override
			public void chartMouseMoved(ChartMouseEvent arg0) {
				// do nothing
			}
		};
		// Same flow for the second chart; only the panel, the listener field and the y offset 30 +
		// GRAPH_HEIGTH differ.
		cml2 = new ChartMouseListener() {
			@Override
			public void chartMouseClicked(ChartMouseEvent arg0) {
				System.out.println(arg0);
				graphicPanel2.removeChartMouseListener(this);
				SWChartZoom page = new SWChartZoom(graphicPanel2);
				final PageFrame frame = new PageFrame(page, "", new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame f) {// do nothing			
					}
					@Override
					public void onFrameClosed(PageFrame f) {
						graphicPanel2.setBounds(0, 30+GRAPH_HEIGTH, GRAPH_WIDTH, GRAPH_HEIGTH);
						graphicPanel2.addChartMouseListener(cml2);
						add(graphicPanel2);
					}
				});
				MainPanel.pagePanel.open(frame, 2);
			}
			@Override
			public void chartMouseMoved(ChartMouseEvent arg0) {
				// do nothing
			}
		};	
		// Third chart, restored at 30 + GRAPH_HEIGTH*2.
		cml3 = new ChartMouseListener() {
			@Override
			public void chartMouseClicked(ChartMouseEvent arg0) {
				System.out.println(arg0);
				graphicPanel3.removeChartMouseListener(this);
				SWChartZoom page = new SWChartZoom(graphicPanel3);
				final PageFrame frame = new PageFrame(page, "", new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame f) {// do nothing			
					}
					@Override
					public void onFrameClosed(PageFrame f) {
						graphicPanel3.setBounds(0, 30+GRAPH_HEIGTH*2, GRAPH_WIDTH, GRAPH_HEIGTH);
						graphicPanel3.addChartMouseListener(cml3);
						add(graphicPanel3);
					}
				});
				MainPanel.pagePanel.open(frame, 2);
			}
			@Override
			public void chartMouseMoved(ChartMouseEvent arg0) {
				// do nothing
			}
		};
		// Fourth chart, restored at 30 + GRAPH_HEIGTH*3.
		cml4 = new ChartMouseListener() {
			@Override
			public void chartMouseClicked(ChartMouseEvent arg0) {
				System.out.println(arg0);
				graphicPanel4.removeChartMouseListener(this);
				SWChartZoom page = new SWChartZoom(graphicPanel4);
				final PageFrame frame = new PageFrame(page, "", new PageFrameListener() {
					@Override
					public void onFrameOpen(PageFrame f) {// do nothing			
					}
					@Override
					public void onFrameClosed(PageFrame f) {
						graphicPanel4.setBounds(0, 30+GRAPH_HEIGTH*3, GRAPH_WIDTH, GRAPH_HEIGTH);
						graphicPanel4.addChartMouseListener(cml4);
						add(graphicPanel4);
					}
				});
				MainPanel.pagePanel.open(frame, 2);
			}
			@Override
			public void chartMouseMoved(ChartMouseEvent arg0) {
				// do nothing
			}
		};
	}
	
	@Override
	public void onShow() {
		System.out.println("OnShow");
		// recupero i dati
		co = MainCEDPHandler.getSystemConnection();
		mp = new MessageParameters();
		
		// If the count comes back without an int, nsample, idx and the series all keep their
		// previous values.
		EDPValue valEDP0 = co.createProgramEntry("tdlog").createVariableEntry("vi_idx_log").obtainValue(null, new MessageParameters());
		if(valEDP0.getInt()!=null){
			nsample = valEDP0.getInt().value;
			System.out.println(nsample);
			// Resetting idx and clearing the series makes each showing load the log afresh instead
			// of appending to the old curves.
			idx = 1;
			s1.clear();
			s2.clear();
			s3.clear();
			s4.clear();
		}
	}
	

	@Override
	public int getThreadMillis() {
		return 200;
	}

	@Override
	public void requestData() {		
		// Trace with nsample = 250: the calls read 1-100, then 101-200, then, since 301 is not
		// below 250, the else branch reads 201-250 and sets idx to 251, after which nothing runs.
		// With nsample = 0, neither branch runs.
		if((idx + 100) < nsample) {			//leggo un massimo di 100 dati alla volta (se ne ho di più procedo in tempi diversi)	
			for(int i=idx; i<(idx+100); i++){
				// Each sample costs four separate reads, one per field of swwe_td_data[i], all
				// sharing mp.
				EDPValue valEDP1 = co.createProgramEntry("tdlog").createVariableEntry("swwe_td_data").createArrayEntry(i).createFieldEntry("fr_gun_quo").obtainValue(null, mp);
				s1.add(i*TSAMPLE, valEDP1.getRea().value);
				
				EDPValue valEDP2 = co.createProgramEntry("tdlog").createVariableEntry("swwe_td_data").createArrayEntry(i).createFieldEntry("fr_gun_cur").obtainValue(null, mp);
				s2.add(i*TSAMPLE, valEDP2.getRea().value);				
				
				EDPValue valEDP3 = co.createProgramEntry("tdlog").createVariableEntry("swwe_td_data").createArrayEntry(i).createFieldEntry("fr_td_speed").obtainValue(null, mp);
				s3.add(i*TSAMPLE, valEDP3.getRea().value);
				
				EDPValue valEDP4 = co.createProgramEntry("tdlog").createVariableEntry("swwe_td_data").createArrayEntry(i).createFieldEntry("fr_td_cur_avg").obtainValue(null, mp);
				s4.add(i*TSAMPLE, valEDP4.getRea().value);
			}
			idx += 100;
		} else if(idx <= (nsample)){						//se ho finito lo split dei dati inserisco (eventualmente) l'ultimo range (al massimo 100 dati)
			// The bound includes nsample, so the loaded indices are 1 to nsample inclusive.
			for(int i=idx; i<=(nsample); i++){
				EDPValue valEDP1 = co.createProgramEntry("tdlog").createVariableEntry("swwe_td_data").createArrayEntry(i).createFieldEntry("fr_gun_quo").obtainValue(null, mp);
				s1.add(i*TSAMPLE, valEDP1.getRea().value);
	
				EDPValue valEDP2 = co.createProgramEntry("tdlog").createVariableEntry("swwe_td_data").createArrayEntry(i).createFieldEntry("fr_gun_cur").obtainValue(null, mp);
				s2.add(i*TSAMPLE, valEDP2.getRea().value);				
				
				EDPValue valEDP3 = co.createProgramEntry("tdlog").createVariableEntry("swwe_td_data").createArrayEntry(i).createFieldEntry("fr_td_speed").obtainValue(null, mp);
				s3.add(i*TSAMPLE, valEDP3.getRea().value);
				
				EDPValue valEDP4 = co.createProgramEntry("tdlog").createVariableEntry("swwe_td_data").createArrayEntry(i).createFieldEntry("fr_td_cur_avg").obtainValue(null, mp);
				s4.add(i*TSAMPLE, valEDP4.getRea().value);
			}
			// a questo punto non aggiungo più niente ai grafici
			idx = nsample+1;
		}		
	}

	@Override
	public void chartMouseClicked(ChartMouseEvent arg0) {
		// do nothing		
	}

	@Override
	public void chartMouseMoved(ChartMouseEvent arg0) {
		// do nothing	
	}


}
