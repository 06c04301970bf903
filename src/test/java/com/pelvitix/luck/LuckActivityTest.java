/*
 * Exercises the fortune screens on Robolectric: a button opens the compass, whose finished spin
 * opens LuckActivity for today or, with a TAG extra, for tomorrow. Tests seed ConfigStore to
 * control tips and stored odds. They then read back the direction line, the percentage texts and
 * their size spans, and the store values the screens leave behind. The share and cheats tests
 * follow the chooser result and the dialog buttons into the shared flag and the summary screen.
 */
package com.pelvitix.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.huishi.goodluck.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

public class LuckActivityTest extends AppTestBase {
	/**
	 * Direction names the tests expect when no money list is stored, indexed by day of year mod
	 * 10; day 45 gives index 5, 西北.
	 */
	private static final String[] MONEYS = "南方,东南,南方,西南,西方,西北,北方,东北,东方,东南".split(",");

	private static String date(int daysAhead) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		return new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime());
	}

	private static int dayOfYear() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}

	private static LuckActivity today() {
		// Explicit intent with no TAG extra, which opens today's screen; the component's package
		// is the app id, not the Java package.
		return start(LuckActivity.class, new Intent().setClassName("com.huishi.goodluck", LuckActivity.class.getName()));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int percent(Activity activity, int id) {
		// Takes the digits before the first '%', so a text of 72%, four tabs and m1 gives 72.
		return Integer.parseInt(text(activity, id).split("%")[0]);
	}

	/** Lets the compass spin to its end and returns the screen it opened. */
	private static Intent spin(Intent compassIntent) {
		CompassActivity compass = start(CompassActivity.class, compassIntent);
		// Six seconds of virtual time covers the longest spin, 5200 ms, so the compass has
		// finished and queued its next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(compass.isFinishing());
		return shadowOf(compass).getNextStartedActivity();
	}

	@Test
	public void todaysFortuneSpinsCompassThenOpensTodaysLuck() {
		MainActivity main = launch();
		main.findViewById(R.id.day_luck).performClick();
		Intent compass = shadowOf(main).getNextStartedActivity();
		assertEquals(CompassActivity.class.getName(), compass.getComponent().getClassName());
		long duration = start(CompassActivity.class, compass).findViewById(R.id.day_luck).getAnimation().getDuration();
		// Spin length must be a multiple of 400 from 4000 to 5200, so only 4000, 4400, 4800 or
		// 5200 ms pass.
		assertTrue(duration >= 4000 && duration <= 5200 && duration % 400 == 0);

		Intent luck = spin(compass);
		assertEquals(LuckActivity.class.getName(), luck.getComponent().getClassName());
		assertNull(luck.getStringExtra("TAG"));
	}

	@Test
	public void todaysLuckShowsDirectionOddsAndNextTips() {
		// With three tips the first visit shows m1 and the next shows m2, so the tip index
		// advances before it is used.
		store().setConfigMjWarn("m0;m1;m2");
		store().setConfigPkWarn("p0;p1;p2");
		LuckActivity luck = today();
		assertEquals(date(0) + "  财神方位  " + MONEYS[dayOfYear() % 10], text(luck, R.id.locaiont));
		int mj = percent(luck, R.id.mj_probability);
		int pk = percent(luck, R.id.pk_probability);
		// Fresh odds are drawn within 30 to 90 percent, and the tip follows four tabs.
		assertTrue(mj >= 30 && mj <= 90 && pk >= 30 && pk <= 90);
		assertEquals(mj + "%\t\t\t\tm1", text(luck, R.id.mj_probability));
		assertEquals(pk + "%\t\t\t\tp1", text(luck, R.id.pk_probability));

		// A second visit on the same day keeps both percentages, read back from the store, while
		// each tip moves on.
		LuckActivity again = today();
		assertEquals(mj + "%\t\t\t\tm2", text(again, R.id.mj_probability));
		assertEquals(pk + "%\t\t\t\tp2", text(again, R.id.pk_probability));
	}

	@Test
	public void tomorrowSpinsCompassThenShowsTomorrowsFortune() {
		LuckActivity luck = today();
		luck.findViewById(R.id.tomorrow).performClick();
		Intent compass = shadowOf(luck).getNextStartedActivity();
		// The TAG value is what marks the compass run as a request for tomorrow.
		assertEquals("LuckActivity", compass.getStringExtra("TAG"));

		LuckActivity tomorrow = start(LuckActivity.class, spin(compass));
		assertEquals(date(1) + "  财神方位  " + MONEYS[(dayOfYear() + 1) % 10], text(tomorrow, R.id.locaiont));
		assertEquals(View.INVISIBLE, tomorrow.findViewById(R.id.btn_lly).getVisibility());
		assertEquals(R.drawable.tomorrow_caiyun, shadowOf(tomorrow.findViewById(R.id.day_money).getBackground()).getCreatedFromResId());
		// Tomorrow's odds are kept under their own day, today plus one, separate from today's
		// slots.
		assertEquals(dayOfYear() + 1, store().getTomorrowDayOfYear());
		assertEquals(store().getTomorrowMjProbability(), percent(tomorrow, R.id.mj_probability));
		assertEquals(store().getTomorrowPkProbability(), percent(tomorrow, R.id.pk_probability));
	}

	@Test
	public void oddsAreKeptForTheirDayAndRedrawnForAnother() {
		// Seeds both slots with today's day and values 95 to 98, outside the 30 to 90 draw, so a
		// kept value can be told apart from a fresh one.
		store().setDayOfYear(dayOfYear());
		store().setMjProbability(95);
		store().setPkProbability(96);
		store().setTomorrowDayOfYear(dayOfYear());
		store().setTomorrowMjProbability(97);
		store().setTomorrowPkProbability(98);
		LuckActivity luck = today();
		assertEquals(95, percent(luck, R.id.mj_probability));
		assertEquals(96, percent(luck, R.id.pk_probability));

		Intent tomorrowIntent = new Intent(luck, LuckActivity.class).putExtra("TAG", "LuckActivity");
		// Tomorrow's slot is dated today, not tomorrow, so its odds are redrawn while today's 95
		// stays.
		int mj = percent(start(LuckActivity.class, tomorrowIntent), R.id.mj_probability);
		assertTrue(mj >= 30 && mj <= 90);
		assertEquals(mj, store().getTomorrowMjProbability());
		assertEquals(95, store().getMjProbability());

		// Dating today's slot a day back makes it stale, so opening today redraws it and stores
		// the current day.
		store().setDayOfYear(dayOfYear() - 1);
		mj = percent(today(), R.id.mj_probability);
		assertTrue(mj >= 30 && mj <= 90);
		assertEquals(dayOfYear(), store().getDayOfYear());
	}

	@Test
	public void tipIndexWrapsAtStoreBoundsAndAnyListLength() {
		for(int visit = 1; visit <= 31; visit++){
			LuckActivity luck = today();
			// Two digits, the % sign and four tabs make 7 characters, so anything longer carries a
			// tip on every visit.
			assertTrue(text(luck, R.id.mj_probability).length() > 7);
		}
		// The expected indices after 31 visits, 1 and 5, show that the two counters wrap at
		// different points.
		assertEquals(1, store().getMjWarnIndex());
		assertEquals(5, store().getPkWarnIndex());

		store().setConfigMjWarn("");
		store().setConfigPkWarn("p0;p1");
		LuckActivity luck = today();
		// An empty list leaves the bare percentage with no tabs, and the pk index left at 5 still
		// lands on p0 in a two-tip list.
		assertEquals(percent(luck, R.id.mj_probability) + "%", text(luck, R.id.mj_probability));
		assertTrue(text(luck, R.id.pk_probability).endsWith("p0"));
	}

	@Test
	public void tipTextIsSmallerThanPercentUpToItsLastCharacter() {
		// Tips of five CJK and eight Latin characters check that sizing holds for both scripts and
		// reaches the tip's last character.
		store().setConfigMjWarn("甲乙丙丁戊;甲乙丙丁戊");
		store().setConfigPkWarn("ABCDEFGH;ABCDEFGH");
		LuckActivity luck = today();
		for(int id : new int[] {R.id.mj_probability, R.id.pk_probability}){
			TextView view = luck.findViewById(id);
			assertTrue(view.getMovementMethod() instanceof ScrollingMovementMethod);
			Spanned text = (Spanned) view.getText();
			// Index 2 is the '%' after the two-digit percentage and is set at 22; the tip's last
			// character is set at 18.
			assertEquals(22, sizeAt(text, 2));
			assertEquals(18, sizeAt(text, text.length() - 1));
		}
	}

	private static int sizeAt(Spanned text, int index) {
		AbsoluteSizeSpan[] spans = text.getSpans(index, index + 1, AbsoluteSizeSpan.class);
		// Exactly one size span may cover the character, so the percentage span and the tip span
		// don't overlap there.
		assertEquals(1, spans.length);
		return spans[0].getSize();
	}

	@Test
	public void shareOffersImageAndTextAndAnyReturnMarksShared() throws Exception {
		launch();
		// Launching the main screen copies the share image into Pictures in the background, and
		// sharing needs that file for its stream.
		assertTrue(await(() -> new File(android.os.Environment.getExternalStoragePublicDirectory(
				android.os.Environment.DIRECTORY_PICTURES), "share_image.png").length() > 0));
		LuckActivity luck = today();
		luck.findViewById(R.id.share).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(luck).getNextStartedActivityForResult();
		assertEquals(100, chooser.requestCode);
		Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(store().getShareTxt(), send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("share_image.png"));

		assertFalse(store().isShare());
		// Even a cancelled chooser result for request 100 sets the shared flag.
		shadowOf(luck).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertTrue(store().isShare());
	}

	@Test
	public void cheatsAskForShareUntilSharedThenOpenSummary() {
		LuckActivity luck = today();
		luck.findViewById(R.id.cheats).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("提醒", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(luck).getNextStartedActivity());

		luck.findViewById(R.id.cheats).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting goes to the share chooser, recognised by its request code 100.
		assertEquals(100, shadowOf(luck).getNextStartedActivityForResult().requestCode);

		// Once shared, cheats skips the dialog and opens the summary directly.
		store().setShared();
		luck.findViewById(R.id.cheats).performClick();
		Intent summary = shadowOf(luck).getNextStartedActivity();
		assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
		SummaryActivity screen = start(SummaryActivity.class, summary);
		TextView text = screen.findViewById(R.id.summary);
		assertEquals(screen.getString(R.string.summary), text.getText().toString());
		assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
		screen.findViewById(R.id.close).performClick();
		assertTrue(screen.isFinishing());
	}
}
