/*
 * Shows one arm's torque setting (entry 32 of MOD_ACC_DEC) on a dial that maps the range between
 * entries 99 and 100 onto ten steps, and plots an arm temperature against fixed levels of 95 and
 * 100. onShow calls requestData and then reloads the limits and the step size delta, which the
 * plus and minus handlers need. requestData reads through the system connection, moves the needle,
 * updates the label, appends one chart point per series and enables or disables the buttons. The
 * buttons write a new value through the user connection in a command sequence. A successful write
 * sets isModified, which makes closing the page start the CSA system call.
 */
package com.fenretro.pages.setup.palbooster;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.plot.dial.ArcDialFrame;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.StandardDialRange;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;

/**
 * Also listens for clicks on the temperature chart, so that the chart can move into a larger page
 * of its own.
 */
public class PagePalBooster extends AbstractPage implements ChartMouseListener {

	private static final int DIALPLOT_HEIGTH = 200;
	private static final int DIALPLOT_WIDTH = 300;
	private static final int GRAPH_HEIGTH = 350;
	private static final int GRAPH_WIDTH = 400;
	/**
	 * Reused to restore the chart's size when it comes back from the enlarged page.
	 */
	private static final Dimension GRAPH_DIM = new Dimension(GRAPH_WIDTH, GRAPH_HEIGTH);
	/**
	 * Line width shared by all three temperature series.
	 */
	private static final float SPESSORE_LINEE = 2.2f;

	private XYSeriesCollection dataset = null;
	/**
	 * Holds the needle position in dial units (0 to 10), not in torque units.
	 */
	private DefaultValueDataset dialplotDataset = new DefaultValueDataset();

	/**
	 * Created in createGraphicChart. requestData adds points to them, so the chart must be built
	 * before the first requestData.
	 */
	private XYSeries warningSerie = null;
	private XYSeries alarmSerie = null;
	private XYSeries currentValueSerie = null;

	/**
	 * Renderer indices, which match only because createGraphicChart adds the series to the
	 * collection in this order.
	 */
	private static final int SERIE_WARNING = 0;
	private static final int SERIE_ALARM = 1;
	private static final int SERIE_CURRENT = 2;

	/**
	 * X coordinate of the next chart point; it starts at 1 and grows by one per requestData call.
	 */
	private int counter = 1;
	/**
	 * Defaults used until onShow reads entries 99 and 100 with type 2.
	 */
	private float minTorqueValue = 36.0f;
	private float maxTorqueValue = 60.0f;
	private float delta = 0.0f;
	/**
	 * BigDecimal copies built from the float's String form, so that 2.4f stays 2.4. Both stay null
	 * until onShow sets them, and the button handlers use them.
	 */
	private BigDecimal bigDelta = null;
	private BigDecimal bigMinTorqueValue = null;

	/**
	 * Taken once at construction and used for every read; writes fetch the user connection each
	 * time instead.
	 */
	private Controller co = MainCEDPHandler.getSystemConnection();
	private MessageParameters mp = new MessageParameters();
	/**
	 * Last torque read. If a later read lacks type 2, it keeps the old value, which the label then
	 * shows.
	 */
	private EDPrea currentTorqueValue = new EDPrea();

	// Clicking the graphic opens it in a full page
	private ChartPanel graphicPanel;
	private ChartPanel diaplotPanel;

	// Screen Flag
	private boolean isModified = false;

	/**
	 * initComponents runs first, so its preferred-size pass counts only the buttons and label, not
	 * the two chart panels added afterwards.
	 */
	public PagePalBooster() {

		initComponents();

		// Graphic Chart
		JFreeChart graphicChart = createGraphicChart();

		graphicPanel = new ChartPanel(graphicChart);

		// With the null layout, setBounds fixes the position; the preferred size matters once the
		// panel is shown in the enlarged page.
		graphicPanel.addChartMouseListener(this);
		graphicPanel.setPreferredSize(GRAPH_DIM);
		graphicPanel.setBounds(330, 30, GRAPH_WIDTH, GRAPH_HEIGTH);
		add(graphicPanel);

		// Dial Plot Chart
		JFreeChart dialplotChart = createDialPlotChart();

		diaplotPanel = new ChartPanel(dialplotChart);

		diaplotPanel.setPreferredSize(new java.awt.Dimension(DIALPLOT_WIDTH, DIALPLOT_HEIGTH));
		diaplotPanel.setBounds(10, 50, DIALPLOT_WIDTH, DIALPLOT_HEIGTH);
		add(diaplotPanel);
	}

	private JFreeChart createDialPlotChart() {

		DialPlot dialplot = new DialPlot();
		// Crops the drawing to a narrow band at the top of the dial frame, where the 50-degree arc
		// lies.
		dialplot.setView(0.25D, 0.005D, 0.5D, 0.27D);
		dialplot.setDataset(0, dialplotDataset);
		ArcDialFrame arcdialframe = new ArcDialFrame(60D, 60D);
		arcdialframe.setBackgroundPaint(Color.lightGray);
		arcdialframe.setForegroundPaint(Color.darkGray);
		arcdialframe.setOuterRadius(0.9D);
		arcdialframe.setInnerRadius(0.6D);
		arcdialframe.setStroke(new BasicStroke(1.0f));
		dialplot.setDialFrame(arcdialframe);

		Color bckgrdColor = new Color(255, 255, 255);

		// Same colour at both ends, so the background is plain white despite the gradient.
		GradientPaint gradientpaint = new GradientPaint(new Point(), bckgrdColor, new Point(), bckgrdColor);
		DialBackground dialbackground = new DialBackground(gradientpaint);
		dialbackground.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.VERTICAL));
		dialplot.setBackground(dialbackground);
		// Scale from 0 to 10, drawn clockwise from 115 degrees over 50 degrees, with one major
		// tick per unit and no minor ticks. Each unit is one delta of torque above the minimum.
		StandardDialScale standarddialscale = new StandardDialScale(0D, 10D, 115D, -50D, 1D, 0);
		standarddialscale.setTickLabelFont(new Font("Dialog", Font.PLAIN, 12));
		standarddialscale.setTickRadius(0.88D);
		standarddialscale.setTickLabelFormatter(NumberFormat.getIntegerInstance());
		dialplot.addScale(0, standarddialscale);

		// The three ranges are the same grey and only 0.005 thick, so together they draw one thin
		// arc just inside the tick labels.
		double outerRadius = 0.825d;
		double innerRadius = 0.82D;

		StandardDialRange standarddialrangeGreen = new StandardDialRange(0D, 4D, Color.LIGHT_GRAY);
		standarddialrangeGreen.setOuterRadius(outerRadius);
		standarddialrangeGreen.setInnerRadius(innerRadius);
		dialplot.addLayer(standarddialrangeGreen);

		StandardDialRange standarddialrangeOrange = new StandardDialRange(4D, 8D, Color.LIGHT_GRAY);
		standarddialrangeOrange.setOuterRadius(outerRadius);
		standarddialrangeOrange.setInnerRadius(innerRadius);
		dialplot.addLayer(standarddialrangeOrange);

		StandardDialRange standarddialrangeRed = new StandardDialRange(8D, 10D, Color.LIGHT_GRAY);
		standarddialrangeRed.setOuterRadius(outerRadius);
		standarddialrangeRed.setInnerRadius(innerRadius);
		dialplot.addLayer(standarddialrangeRed);
		DialPointer.Pin needle = new DialPointer.Pin();
		needle.setPaint(Color.RED);
		needle.setRadius(0.8D);
		dialplot.addPointer(needle);

		JFreeChart freeChart = new JFreeChart(dialplot);
		freeChart.setBackgroundPaint(FenretroColors.DEFAULT_BACKGROUND);
		freeChart.setTitle(get("TORQUE_TUNING_TITLE"));

		return freeChart;
	}

	private JFreeChart createGraphicChart() {

		// create the dataset...
		warningSerie = new XYSeries(get("SERIE_WARNING"));
		// Series names are localized, and their order in the collection sets the renderer indices
		// below.
		alarmSerie = new XYSeries(get("SERIE_ALARM"));
		currentValueSerie = new XYSeries(get("SERIE_CURRENT_VALUE"));

		dataset = new XYSeriesCollection();

		dataset.addSeries(warningSerie);
		dataset.addSeries(alarmSerie);
		dataset.addSeries(currentValueSerie);

		JFreeChart chart = ChartFactory.createXYLineChart("", get("X_LEGEND"), "%", dataset, PlotOrientation.VERTICAL, true, true, false);

		chart.setBackgroundPaint(FenretroColors.DEFAULT_BACKGROUND);
		chart.getLegend().setMargin(0.0, 51.0, 0.0, 0.0);

		XYPlot plot = chart.getXYPlot();
		plot.getRangeAxis().setLabelAngle(Math.PI / 2.0);
		plot.setBackgroundPaint(Color.lightGray);
		// Fixes the y-axis at 0 to 100 plus margins, so the 95 and 100 lines sit near the top.
		plot.getRangeAxis().setRangeWithMargins(0.0d, 100.0d);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinesVisible(false);

		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();

		renderer.setDrawSeriesLineAsPath(true);
		renderer.setSeriesLinesVisible(SERIE_WARNING, true);
		renderer.setSeriesLinesVisible(SERIE_ALARM, true);
		renderer.setSeriesLinesVisible(SERIE_CURRENT, true);
		renderer.setSeriesShapesVisible(SERIE_WARNING, false);
		renderer.setSeriesShapesVisible(SERIE_ALARM, false);
		renderer.setSeriesShapesVisible(SERIE_CURRENT, false);
		renderer.setSeriesPaint(SERIE_WARNING, Color.YELLOW);
		renderer.setSeriesPaint(SERIE_ALARM, Color.RED);
		renderer.setSeriesPaint(SERIE_CURRENT, Color.BLUE);
		// Solid stroke for the alarm and current series; the warning series instead gets dashes of
		// 10 on and 7 off.
		BasicStroke stroke = new BasicStroke(SPESSORE_LINEE);
		// Dashed line for the warning threshold
		renderer.setSeriesStroke(SERIE_WARNING,
                new BasicStroke(
				SPESSORE_LINEE,
                BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND,
                2.0f,
                new float[] {10.0f, 7.0f},
                0.0f));
		renderer.setSeriesStroke(SERIE_ALARM, stroke);
		renderer.setSeriesStroke(SERIE_CURRENT, stroke);
		plot.setRenderer(renderer);

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        // One unit per chart point. Labels and marks are hidden since the x values are only call
        // counts.
        NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
		domainAxis.setTickUnit(new NumberTickUnit(1));
        domainAxis.setTickLabelsVisible(false);
        domainAxis.setTickMarksVisible(false);

		return chart;
	}

	/**
	 * With auto-repeat, holding the button runs this again after each repeat delay, one step per
	 * event.
	 */
	private void minusButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			// At or under the minimum there is no write, only a message.
			if (currentTorqueValue.value <= minTorqueValue) {
				this.showMessage(get("ERRORE_VALORE_MINIMO"), 4);
			} else if (currentTorqueValue.value - delta < minTorqueValue) {
				// A full step would pass the minimum, so the value lands exactly on it.
				this.setValue(minTorqueValue);
			} else {
				float diff = currentTorqueValue.value - delta;
				// String.valueOf keeps the float's short decimal form; offset is the distance from
				// the minimum in torque units.
				BigDecimal bigDiff = new BigDecimal(String.valueOf(diff));
				BigDecimal offset = bigDiff.subtract(bigMinTorqueValue);

				// intValue truncates the remainder, so any remainder below 1 counts as lying on a
				// step, and the value drops by one full delta. With min 36, delta 2.4 and current
				// 43, diff is 40.6, offset 4.6 and remainder 2.2, truncated to 2, so the else
				// branch runs.
				if (offset.remainder(bigDelta).intValue() == 0) {
					this.setValue(diff);
				} else {
					// Snaps down to the step under the needle: the needle's integer part times
					// delta, plus the minimum. For current 43 the needle shows 2.92, so the write
					// is 2 * 2.4 + 36 = 40.8. The needle comes from the last requestData.
					float needleValue = dialplotDataset.getValue().intValue() * delta + minTorqueValue;
					this.setValue(needleValue);
				}
			}
		}
	}

	/**
	 * Mirror of the minus handler, moving towards the maximum.
	 */
	private void plusButtonOnButtonEvent(TPButtonEvent e) {
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			if (currentTorqueValue.value >= maxTorqueValue) {
				this.showMessage(get("ERRORE_VALORE_MASSIMO"), 4);
			} else if (currentTorqueValue.value + delta > maxTorqueValue) {
				this.setValue(maxTorqueValue);
			} else {
				float sum = currentTorqueValue.value + delta;
				BigDecimal bigSum = new BigDecimal(String.valueOf(sum));
				BigDecimal offset = bigSum.subtract(bigMinTorqueValue);

				// Same truncated-remainder test. With min 36, delta 2.4 and current 43, sum 45.4
				// gives offset 9.4 and remainder 2.2, so the else branch runs.
				if (offset.remainder(bigDelta).intValue() == 0) {
					this.setValue(sum);
				} else {
					// Snaps up to the step above the needle: (2 + 1) * 2.4 + 36 = 43.2 for current
					// 43, a smaller move than a full delta.
					float needleValue = (dialplotDataset.getValue().intValue() + 1) * delta + minTorqueValue;
					this.setValue(needleValue);
				}
			}
		}
	}

	/**
	 * Writes entry 32 on the current arm. With no user connection, nothing is written and nothing
	 * is reported. currentTorqueValue is not updated here; the next requestData reads the value
	 * back.
	 */
	private void setValue(float newTorque) {
		Controller uco = MainCEDPHandler.getUserConnection();
		if (uco != null) {
			VariableEntry ve = uco.createArmEntry(MainPanel.getTPSystemState().getTPArm()).createVariableEntry("MOD_ACC_DEC").createArrayEntry(32);
			EDPrea newval = new EDPrea(newTorque);

			SequenceItemSysVar sisv = new SequenceItemSysVar(ve, newval);
			sisv.setCommandDescr("");

			execCommands(sisv, null, new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame frame) {
				};

				@Override
				public void onFrameClosed(PageFrame frame) {
					// The sequence page is the frame's first page. Only status 2 marks the page as
					// modified, so other outcomes leave isModified unchanged.
					SequenceExecutionPage sep = (SequenceExecutionPage) frame.getPageAt(0);
					if (sep.getStatus() == 2) {
						if (!isModified) {
							isModified = true;
						}
					}
				}

			});

		}
	}

	private void initComponents() {
		minusButton = new TPButton();
		plusButton = new TPButton();
		lblCurrentTorqueValue = new JLabel();

		// Null layout: every child is placed by its own setBounds call.
		setLayout(null);

		minusButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/overridePressed.png")));
		minusButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/overrideReleased.png")));
		minusButton.setFont(minusButton.getFont().deriveFont(minusButton.getFont().getStyle() | Font.BOLD, minusButton.getFont().getSize() + 4f));
		minusButton.setHorizontalAlignment(SwingConstants.CENTER);
		minusButton.setText("-");
		minusButton.setFocusable(false);
		minusButton.setAutoRepeat(true);
		minusButton.setAutoRepeatDelay(250);
		minusButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/overrideDisabled.png")));
		minusButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				minusButtonOnButtonEvent(e);
			}
		});
		add(minusButton);
		minusButton.setBounds(75, 275, 47, 47);

		plusButton.setImageReleased(new ImageIcon(getClass().getResource("/com/fenretro/images/overrideReleased.png")));
		plusButton.setImagePressed(new ImageIcon(getClass().getResource("/com/fenretro/images/overridePressed.png")));
		plusButton.setText("+");
		plusButton.setFont(plusButton.getFont().deriveFont(plusButton.getFont().getStyle() | Font.BOLD, plusButton.getFont().getSize() + 4f));
		plusButton.setHorizontalAlignment(SwingConstants.CENTER);
		plusButton.setFocusable(false);
		plusButton.setAutoRepeat(true);
		plusButton.setAutoRepeatDelay(250);
		plusButton.setImageDisabled(new ImageIcon(getClass().getResource("/com/fenretro/images/overrideDisabled.png")));
		plusButton.addListener(new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				plusButtonOnButtonEvent(e);
			}
		});
		add(plusButton);
		plusButton.setBounds(200, 275, 47, 47);

		lblCurrentTorqueValue.setFont(lblCurrentTorqueValue.getFont().deriveFont(lblCurrentTorqueValue.getFont().getStyle() | Font.BOLD));
		lblCurrentTorqueValue.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblCurrentTorqueValue);
		lblCurrentTorqueValue.setBounds(75, 240, 170, 30);

		{
			// compute preferred size
			Dimension preferredSize = new Dimension();
			// The preferred size is the farthest right and bottom edge of any child, plus the
			// right and bottom insets.
			for(int i = 0; i < getComponentCount(); i++) {
				Rectangle bounds = getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			setMinimumSize(preferredSize);
			setPreferredSize(preferredSize);
		}
	}

	@Override
	public void initComponentsI18n() {
	}

	@Override
	public void onShow() {
		// Runs before the limits below are reloaded, so this read uses the limits already held
		// (the defaults on the first show).
		requestData();
		ArmEntry ae = co.createArmEntry(MainPanel.getTPSystemState().getTPArm());

		// Entry 99 is taken as the minimum and entry 100 as the maximum. Each replaces its field
		// only when its value has type 2.
		EDPValue v = ae.createVariableEntry("MOD_ACC_DEC").createArrayEntry(99).obtainValue(null, mp);
		if (v.m_Type == 2) {
			this.minTorqueValue = v.getRea().value;
			this.bigMinTorqueValue = new BigDecimal(String.valueOf(this.minTorqueValue));
		}

		v = ae.createVariableEntry("MOD_ACC_DEC").createArrayEntry(100).obtainValue(null, mp);
		if (v.m_Type == 2) {
			this.maxTorqueValue = v.getRea().value;
		}

		// Ten steps span the range, matching the dial's 0 to 10 scale; with 36 and 60, delta is
		// 2.4.
		this.delta = (maxTorqueValue - minTorqueValue) / 10;
		this.bigDelta = new BigDecimal(String.valueOf(this.delta));
	}

	@Override
	public boolean onCloseButton() {
		// A modified page also starts the CSA call with a confirmation question.
		if (isModified) {

			PageFrame pageFrame = execCommands(new SequenceItemSysCall("CSA"), get("DEFAULT_QUESTION_CSA"));
			pageFrame.addFrameListener(new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame fcsa) {
				};

				@Override
				public void onFrameClosed(PageFrame fcsa) {
					// Only status 2 on the CSA sequence closes the page from here.
					SequenceExecutionPage sepCsa = (SequenceExecutionPage) fcsa.getPageAt(0);
					if (sepCsa.getStatus() == 2) {
						closeMe();
					}
				}

			});

		}

		// Reached in both cases; the CSA frame closes the page later through closeMe.
		return super.onCloseButton();
	}

	@Override
	public void requestData() {
		int tpArm = MainPanel.getTPSystemState().getTPArm();
		// Reads through the system connection from the arm that the TP system state reports now.
		EDPValue v = co.createArmEntry(tpArm).createVariableEntry("MOD_ACC_DEC").createArrayEntry(32).obtainValue(null, mp);

		if (v.m_Type == 2) {
			currentTorqueValue = v.getRea();

			// Out-of-range values park the needle half a unit outside the 0 to 10 scale. Inside
			// the range the position is (value - min) / delta, so 48 with min 36 and delta 2.4
			// gives 5.0.
			if (currentTorqueValue.value < this.minTorqueValue) {
				dialplotDataset.setValue(-0.5);
			} else if (currentTorqueValue.value > this.maxTorqueValue) {
				dialplotDataset.setValue(10.5);
			} else {
				dialplotDataset.setValue((currentTorqueValue.value - this.minTorqueValue) / this.delta);
			}
		} else {
			// A read without type 2 parks the needle below the scale and keeps the previous value
			// for the label.
			dialplotDataset.setValue(-0.5);
		}

		lblCurrentTorqueValue.setText(TPFormatter.getDecimalFormat().format(currentTorqueValue.value) + " N m");

		double temperatura = MainPanel.getTPSystemState().getTemperature(tpArm, 1);

		// Warning and alarm are fixed lines at 95 and 100. Each call adds one point to every
		// series, and nothing removes old ones.
		warningSerie.add(counter, 95d);
		alarmSerie.add(counter, 100d);
		currentValueSerie.add(counter, temperatura);

		counter++;

		// Disables the button that points past a reached limit; the handlers also check the limits
		// themselves.
		if (currentTorqueValue.value >= this.maxTorqueValue) {
			plusButton.setEnabled(false);
			minusButton.setEnabled(true);
		} else if (currentTorqueValue.value <= this.minTorqueValue) {
			plusButton.setEnabled(true);
			minusButton.setEnabled(false);
		} else {
			plusButton.setEnabled(true);
			minusButton.setEnabled(true);
		}
	}

	/**
	 * Fixed value handed to the base page.
	 */
	@Override
	public int getThreadMillis() {
		return 1000;
	}

	private JLabel lblCurrentTorqueValue;
	private TPButton minusButton;
	private TPButton plusButton;

	@Override
	public void chartMouseClicked(ChartMouseEvent event) {

		// Removed while the chart is enlarged so that further clicks open no second page; the
		// close listener adds it back.
		graphicPanel.removeChartMouseListener(this);

		// A Swing component has one parent, so if the new page adds graphicPanel, the panel leaves
		// this page. The close listener restores its size, bounds and place here.
		PageGraphicBooster page = new PageGraphicBooster(graphicPanel);
		PageFrame frame = new PageFrame(page, "", new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame f) {
			}

			@Override
			public void onFrameClosed(PageFrame f) {
				graphicPanel.setPreferredSize(GRAPH_DIM);
				graphicPanel.setBounds(330, 30, GRAPH_WIDTH, GRAPH_HEIGTH);
				graphicPanel.addChartMouseListener(PagePalBooster.this);
				PagePalBooster.this.add(graphicPanel);
			}
		});

		MainPanel.pagePanel.open(frame, 2);
	}

	/**
	 * Mouse movement over the chart is ignored.
	 */
	@Override
	public void chartMouseMoved(ChartMouseEvent event) {
	}

}
