/*
 * Reuses the About page's ad, font and back-to-menu handling and swaps in only its own layout.
 */
package com.zaltarix.mathsaptitudefree;

/**
 * Tells how the quiz is played, in the page style of the About screen.
 */
public class InstructionsActivity extends AboutActivity {
	@Override
	protected int getLayout() {
		return R.layout.activity_instructions;
	}
}
