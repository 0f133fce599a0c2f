/*
 * Checks MainActivity's three tab buttons. Each click must switch to that button's tab and give
 * only that button the selected background. A tabNumber extra of "2" must open the third tab from
 * the start.
 */
package com.dorberia.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Two drawables from one resource share a constant state, but each getDrawable call gives a
	 * new Drawable, so backgrounds are compared by state.
	 */
	private static Object look(MainActivity activity, int drawable) {
		return activity.getDrawable(drawable).getConstantState();
	}

	private static void assertSelected(MainActivity activity, Button selected) {
		for (Button button : new Button[] {activity.firstButton, activity.secondButton, activity.thirdButton}) {
			assertSame(button.getText().toString(), look(activity, button == selected
					? R.drawable.tab_bg_selected : R.drawable.tab_bg_unselected),
					button.getBackground().getConstantState());
		}
	}

	@Test
	public void buttonsSelectTheirTabAndExtrasOpenSettings() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0, activity.getTabHost().getCurrentTab());
		assertSelected(activity, activity.firstButton);
		// The order second, third, first makes each click leave a tab other than its own, and ends
		// with a return to tab 0.
		Button[] buttons = {activity.secondButton, activity.thirdButton, activity.firstButton};
		int[] tabs = {1, 2, 0};
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].performClick();
			assertEquals(tabs[i], activity.getTabHost().getCurrentTab());
			assertSelected(activity, buttons[i]);
		}

		// The extra is the string "2", not an int, and it selects the third tab before any click.
		Intent intent = new Intent().putExtra("tabNumber", "2");
		MainActivity settings = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(2, settings.getTabHost().getCurrentTab());
		assertSelected(settings, settings.thirdButton);
	}
}
