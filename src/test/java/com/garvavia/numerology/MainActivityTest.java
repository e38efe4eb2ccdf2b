/*
 * Robolectric tests that drive MainActivity only through its views. They type into text fields,
 * click buttons or pick spinner rows, then read the shown text, covering live name scoring, the
 * clear button, the date-gated generate button with its roots and number groups, the star letters
 * and the contacts link.
 */
package com.garvavia.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own activity,
     * already created, started and resumed by setup().
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * setText replaces the whole text at once; the asserts show the result refreshes from that
     * alone, with no button press.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scoresInitialAndNameAtEveryKeystroke() {
        type(R.id.initial, "R");
        assertEquals("2", text(R.id.result));
        EditText name = activity.findViewById(R.id.name);
        // append adds to the existing text like further keystrokes: with initial R worth 2, "Ra"
        // brings the result to 5 and the added m to 9.
        name.append("Ra");
        assertEquals("5", text(R.id.result));
        name.append("m");
        assertEquals("9", text(R.id.result));
        // Upper case scores as lower case; digits, signs, spaces and Tamil letters add nothing.
        type(R.id.name, "RAM 1!அ");
        assertEquals("9", text(R.id.result));
        // Clearing both fields gives the result 0, not an empty string.
        type(R.id.initial, "");
        type(R.id.name, "");
        assertEquals("0", text(R.id.result));
    }

    @Test
    public void clearEmptiesTheNameAndRescoresFromTheInitial() {
        type(R.id.initial, "R");
        type(R.id.name, "Ram");
        activity.findViewById(R.id.clear).performClick();
        assertEquals("", text(R.id.name));
        assertEquals("R", text(R.id.initial));
        assertEquals("2", text(R.id.result));
    }

    @Test
    public void generateWaitsForTheWholeDateThenShowsBothRootsAndTheKeptGroups() {
        View generate = activity.findViewById(R.id.generate);
        assertFalse(generate.isEnabled());
        // A disabled generate button is drawn at half opacity and returns to full opacity once
        // enabled.
        assertEquals(0.5f, generate.getAlpha(), 0);
        type(R.id.date, "15");
        type(R.id.month, "8");
        // A year of only whitespace still counts as missing.
        type(R.id.year, " ");
        assertFalse(generate.isEnabled());
        type(R.id.year, "1990");
        assertTrue(generate.isEnabled());
        assertEquals(1f, generate.getAlpha(), 0);
        assertEquals(View.GONE, activity.findViewById(R.id.linear).getVisibility());

        generate.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear).getVisibility());
        // For 15/8/1990 the date 15 gives 1+5 = 6, and 15+8+1990 = 2013 gives 2+0+1+3 = 6.
        assertEquals("6", text(R.id.piravi));
        assertEquals("6", text(R.id.vithi));
        // Both roots are 6, which drops group 1 once.
        assertEquals("10, 19, 37, 46, 64, 73, 91, 100, 23, 41, 50, 77, 86, 95, "
                + "24, 33, 51, 60, 69, 78, 96, 105, 9, 27, 45, 72, 81, 90, 108", text(R.id.numForName));

        // Piravi 8 (with vithi 8+1+2000, so 2) leaves only groups 2 and 3.
        type(R.id.date, "8");
        type(R.id.month, "1");
        type(R.id.year, "2000");
        generate.performClick();
        assertEquals("8", text(R.id.piravi));
        assertEquals("2", text(R.id.vithi));
        assertEquals("23, 41, 50, 77, 86, 95, 24, 33, 51, 60, 69, 78, 96, 105, ", text(R.id.numForName));
    }

    @Test
    public void everyStarInTheSpinnerShowsItsStartingLetters() {
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(36, spinner.getCount());
        for (int i = 0; i < spinner.getCount(); i++) {
            spinner.setSelection(i);
            // Idling the main looper lets the pending selection callback run before the letters
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            // The star's name is the failure message, so a failing row names the star that showed
            // no letters.
            assertNotEquals(spinner.getItemAtPosition(i).toString(), "", text(R.id.startingLetters));
        }
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("லி, லு, லே, லோ - LI, LU, LE, LO", text(R.id.startingLetters));
    }

    @Test
    public void contactButtonOpensTheContactsScreen() {
        activity.findViewById(R.id.contactMain).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // contacts activity from that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(contacts.class.getName(), intent.getComponent().getClassName());
        contacts screen = Robolectric.buildActivity(contacts.class, intent).setup().get();
        // android.R.id.content holds the inflated layout; its first child must be a TextView
        // showing the contact_details string.
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals(screen.getString(R.string.contact_details), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
