/*
 * Tests for the text shayari screens reached from MainActivity tiles: quote list, single shayari
 * view, favourites, other categories and search. Before each test, Content.update() loads the
 * update data and ads are switched off. The helpers build screens, check the target class of each
 * intent before building it, make row views straight from a list adapter, and pop the intent a tap
 * starts.
 */
package com.belvetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

    @Before
    public void fill() {
        Content.update();
        Loading.setShowads(false);
    }

    /** Clicks a MainActivity tile and returns the intent it starts. */
    private static Intent tile(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // Fails early if the intent targets a different screen, rather than building the wrong
        // activity.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * getView with a null convertView inflates a fresh row that is not attached to the list, so
     * clicks on it call its own listeners directly.
     */
    private static View row(Activity a, int pos) {
        ListView list = a.findViewById(R.id.listview);
        return list.getAdapter().getView(pos, null, list);
    }

    /**
     * Simulates a tap at position pos with id 0 and returns what the tap started, or null if it
     * started nothing.
     */
    private static Intent tap(Activity a, int pos) {
        ListView list = a.findViewById(R.id.listview);
        list.performItemClick(null, pos, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int count(Activity a) {
        return ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount();
    }

    @Test
    public void builtInTileShowsQuoteListWithIconAndNewMarks() {
        // The stored previndex decides which rows are marked new: with 1 and two rows, only row 0
        // shows updimg.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("previndex", 1).commit();
        QuoteList q = open(QuoteList.class, tile(R.id.imageButton1));
        ImageView icon = q.findViewById(R.id.imageView1);
        // Checks the header icon by the drawable resource it was created from.
        assertEquals(R.drawable.romantic_n, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(2, count(q));
        assertEquals(View.VISIBLE, row(q, 0).findViewById(R.id.updimg).getVisibility());
        assertEquals(View.GONE, row(q, 1).findViewById(R.id.updimg).getVisibility());
    }

    @Test
    public void viewShayariBrowsesAddsAndShares() {
        QuoteList q = open(QuoteList.class, tile(R.id.imageButton2));
        TextView listed = row(q, 0).findViewById(R.id.item_id);
        String first = listed.getText().toString(), second = text(row(q, 1), R.id.item_id);
        ViewShayari v = open(ViewShayari.class, tap(q, 0));
        TextView shown = v.findViewById(R.id.shayari);
        assertEquals(first, shown.getText().toString());
        // The viewer uses the same typeface as the list row.
        assertEquals(listed.getTypeface(), shown.getTypeface());

        // At the first shayari, previous stays put. At the last of the two, next stays put as
        // well.
        v.findViewById(R.id.previous).performClick();
        assertEquals(first, shown.getText().toString());
        v.findViewById(R.id.next).performClick();
        assertEquals(second, shown.getText().toString());
        v.findViewById(R.id.next).performClick();
        assertEquals(second, shown.getText().toString());

        v.findViewById(R.id.addfav).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.addfav).performClick();
        // The second add of the same shayari is detected as a duplicate.
        assertEquals("Already added to favourites", ShadowToast.getTextOfLatestToast());

        v.findViewById(R.id.share).performClick();
        // The share starts a chooser, whose EXTRA_INTENT carries the currently shown text.
        Intent send = shadowOf(v).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(second, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favListOpensAndDeletesAFavourite() {
        QuoteList q = open(QuoteList.class, tile(R.id.imageButton3));
        String sms = text(row(q, 0), R.id.item_id);
        open(ViewShayari.class, tap(q, 0)).findViewById(R.id.addfav).performClick();

        FavList f = open(FavList.class, tile(R.id.fav));
        assertEquals(1, count(f));
        ((BaseAdapter) ((ListView) f.findViewById(R.id.listview)).getAdapter()).notifyDataSetChanged();
        assertEquals(1, count(f));
        View r = row(f, 0);
        assertEquals(sms, text(r, R.id.item_id));
        // Tapping the text opens the viewer. When opened from favourites, the next button is
        // hidden.
        r.findViewById(R.id.item_id).performClick();
        ViewShayari v = open(ViewShayari.class, shadowOf(f).getNextStartedActivity());
        assertEquals(sms, text(v.getWindow().getDecorView(), R.id.shayari));
        assertEquals(View.GONE, v.findViewById(R.id.next).getVisibility());

        // The delete tap starts a new FavList, which is expected to be empty.
        r.findViewById(R.id.delete).performClick();
        assertEquals(0, count(open(FavList.class, shadowOf(f).getNextStartedActivity())));
    }

    @Test
    public void catListListsOtherCategoriesAndOpensOne() {
        CatList c = open(CatList.class, tile(R.id.othercategory));
        assertEquals(3, count(c));
        assertEquals("Zindagi Shayari", text(row(c, 0), R.id.item_id));
        // Each category row passes its category id as the cat extra: 12 for the first row, 13 for
        // the second.
        assertEquals(12, tap(c, 0).getIntExtra("cat", 0));
        assertEquals(13, tap(c, 1).getIntExtra("cat", 0));
    }

    @Test
    public void searchFindsByTextAndByCategoryName() {
        SearchInfo s = open(SearchInfo.class, tile(R.id.searchicon));
        EditText field = s.findViewById(R.id.searchtext);
        // A text search returns one shayari. Its intent carries the category, the shayari id and
        // the same text as the row.
        field.setText("मयख़ाना");
        s.findViewById(R.id.search).performClick();
        assertEquals(1, count(s));
        Intent i = tap(s, 0);
        assertEquals(ViewShayari.class.getName(), i.getComponent().getClassName());
        assertEquals(10, i.getIntExtra("cat", 0));
        assertEquals(19, i.getIntExtra("sms_id", 0));
        assertEquals(text(row(s, 0), R.id.item_id), i.getStringExtra("sms"));

        // This query is expected to match by category name and return two rows, the second from
        // category 13.
        field.setText("Yaadein");
        s.findViewById(R.id.search).performClick();
        assertEquals(2, count(s));
        assertEquals(13, tap(s, 1).getIntExtra("cat", 0));
    }
}
