/*
 * Exercises the example loader, the themed Swing widgets, the double-valued slider and the pie
 * chart. Choosing an example copies its row of strings into the given text fields and runs the
 * action for that example. The pie test compares the pixel counts of each sector colour with the
 * fractions given.
 */
package uibk.swing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

import uibk.Ui;
import uibk.lang.Options;

/** The example loader, the themed widgets and the pie chart. */
public class WidgetsTest {

	@Test
	public void exampleLoaderFillsTheFieldsAndRunsTheAction() {
		JTextField a = new JTextField(), b = new JTextField();
		String[] chosen = new String[1];
		PanelLoadExample.LoadAction remember = new PanelLoadExample.LoadAction() {
			public void execute(String item) {
				chosen[0] = item;
			}
		};
		// Each row of the value table fills the text fields in order: example "one" gives a=1, b=x
		// and example "two" gives a=2, b=y. Each example has its own action.
		PanelLoadExample loader = Ui.on(() -> new PanelLoadExample("Examples", "Example", new String[] { "one", "two" },
				new JTextField[] { a, b }, new String[][] { { "1", "x" }, { "2", "y" } },
				new PanelLoadExample.LoadAction[] { remember, remember }));
		// Selecting "two" in the combo box must fill the fields and call the action with the item.
		Ui.run(() -> Ui.all(loader, javax.swing.JComboBox.class).get(0).setSelectedItem("two"));
		assertEquals("2", a.getText());
		assertEquals("y", b.getText());
		assertEquals("two", chosen[0]);
	}

	@Test
	public void widgetsTakeTheSchemesColour() {
		Ui.run(() -> {
			for (java.awt.Component c : new java.awt.Component[] { new Button("b"), new CheckBox("c"), new Label("l"),
					new RadioButton("r"), new Slider(), new DoubleSlider(), new TabbedPane(), new Panel() })
				assertEquals(c.getClass().getName(), Options.COMPONENTSCOLOR, c.getBackground());
		});
		DoubleSlider slider = new DoubleSlider();
		slider.setDoubleMinimum(-2);
		slider.setDoubleMaximum(2);
		slider.setNumTicks(40);
		slider.setValue(10);
		// 40 ticks over [-2,2] make a step of 0.1, so tick 10 maps to -2 + 1.0 = -1.
		assertEquals(-1, slider.getDoubleValue(), 1e-12);
	}

	@Test
	public void pieChartSectorsFollowTheFractions() {
		PieChart pie = new PieChart();
		// Sector areas follow the fractions, so red should cover about twice as many pixels as
		// green, and blue about as many as green.
		pie.setFractions(new double[] { 0.5, 0.25, 0.25 }, new String[] { "a", "b", "c" },
				new Color[] { Color.red, Color.green, Color.blue });
		JFrame frame = Ui.show(pie, 460, 300);
		try {
			BufferedImage img = Ui.paint(pie);
			double red = Ui.count(img, Color.red), green = Ui.count(img, Color.green), blue = Ui.count(img, Color.blue);
			assertEquals(2, red / green, 0.15);
			assertEquals(1, blue / green, 0.1);
		} finally {
			// The frame is disposed in finally so it closes even when a check fails.
			Ui.run(frame::dispose);
		}
		// a colours string leaves the sectors in random colours
		PieChart random = new PieChart(new double[] { 0.5, 0.5 }, new String[] { "a", "b" }, "");
		frame = Ui.show(random, 460, 300);
		try {
			// The sectors must cover at least 10000 pixels that are not white.
			assertTrue(Ui.count(Ui.paint(random), Color.white) < 460 * 300 - 10000);
		} finally {
			Ui.run(frame::dispose);
		}
	}
}
