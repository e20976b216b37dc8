/*
 * Tests for the picture screens: category list, grid, pager, saving and sharing to external
 * storage, and picture favourites. Before each test, storage is marked mounted and
 * Content.pictures() runs. The expected image URLs all start with HOST. Helpers build activities,
 * pop the next started intent, and tap a home-screen tile with both storage permissions granted.
 * Constants.list is a static list that the grid fills and that a pager opened without a category
 * index (cat_id -2) reads, so some tests depend on what was placed in it beforehand.
 */
package com.belvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {

	/**
	 * The prefix every expected picture URL starts with in the assertions below.
	 */
	static final String HOST = "http://localhost:8780/images/";
	/**
	 * Folder where saved and shared pictures are expected to appear. It is resolved per test
	 * instance, under the external storage root of the running environment.
	 */
	File folder = new File(Environment.getExternalStorageDirectory(), "Shayari/Shayari Images");

	@Before
	public void load() {
		// Mounted, so that the save and gallery code treats external storage as usable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Content.pictures();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Pops the activity's next started intent, or returns null if it started nothing.
	 */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Grants both storage permissions first so MainActivity does not stop at a permission request.
	 * A fresh home screen is built on each call. The result is null when the tile starts no
	 * activity.
	 */
	static Intent clickTile(int id) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(id).performClick();
		return next(main);
	}

	/**
	 * Waits through Content.await until the latest toast text equals the given text, for results
	 * that arrive after the click has returned.
	 */
	static void toast(String text) {
		Content.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void categoryViewRowsOpenTheirCategory() {
		CategoryView cv = Robolectric.buildActivity(CategoryView.class).setup().get();
		ListView list = cv.findViewById(R.id.listView1);
		// Top category first, then by cat_p: Good Morning (2), Motivational (3), Love Pictures (1).
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Tapping the row's text opens the grid for the row's category, here category 2 in the
		// first row.
		row.findViewById(R.id.textView2).performClick();
		Intent grid = next(cv);
		assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals(2, grid.getIntExtra("cat_id", 0));
		// Tapping a row's image opens the pager instead. That intent carries a start position as
		// well as the category.
		row.findViewById(R.id.imageView3).performClick();
		Intent pager = next(cv);
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(2, pager.getIntExtra("cat_id", 0));
		assertEquals(2, pager.getIntExtra("position", -1));
		// The row taps leave the shared list empty, so the pager below cannot rely on it.
		assertTrue(Constants.list.isEmpty());

		// The pager reads the category itself and starts at the picture tapped (newest first: 8..5).
		ImagePagerActivity p = open(ImagePagerActivity.class, pager);
		ViewPager vp = p.findViewById(R.id.pager);
		assertEquals(4, vp.getAdapter().getCount());
		assertEquals(2, vp.getCurrentItem());
		// With pictures 8, 7, 6 and 5 at indices 0 to 3, the start position 2 lands on 6.png.
		assertEquals(HOST + "6.png", p.images.get(2).getImage());
		// Waits for the first page to receive its loaded image.
		Content.await(() -> ((ImageView) vp.getChildAt(0)).getDrawable() != null);

		ConnectionMonitorImages db = new ConnectionMonitorImages(cv);
		db.openDatabse();
		assertTrue("no picture has a priority", db.getAllImages().isEmpty());
		db.closeDatabse();
	}

	@Test
	public void gridShowsPreviewsAndOpensThePagerAtTheTap() {
		ImageGridActivity g = open(ImageGridActivity.class, new Intent().putExtra("cat_id", 1));
		GridView grid = g.findViewById(R.id.gridview);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(HOST + "4_preview.png", Constants.list.get(0).getPreview());
		// Position 3 and id 3; the position is passed on to the pager as its start position.
		grid.performItemClick(null, 3, 3);
		Intent pager = next(g);
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(1, pager.getIntExtra("cat_id", 0));
		assertEquals(3, pager.getIntExtra("position", -1));

		// Switches the grid to favourites, of which there are none yet, so the grid shows nothing.
		g.findViewById(R.id.fav).performClick();
		assertEquals(0, grid.getAdapter().getCount());
		g.findViewById(R.id.back).performClick();
		assertTrue(g.isFinishing());
	}

	@Test
	public void savedPictureShowsInTheGallery() {
		// Before anything is saved, the gallery tile starts nothing and shows a toast instead.
		assertNull(clickTile(R.id.imageButton7));
		assertEquals("No files saved", ShadowToast.getTextOfLatestToast());

		// Category 3 at position 1 is picture 11, which is saved as 11.png.
		ImagePagerActivity p = open(ImagePagerActivity.class,
				new Intent().putExtra("cat_id", 3).putExtra("position", 1));
		p.findViewById(R.id.save).performClick();
		toast("Saved to " + folder);
		assertTrue(new File(folder, "11.png").length() > 0);

		Intent gallery = clickTile(R.id.imageButton7);
		assertEquals(-2, gallery.getIntExtra("cat_id", 0));
		assertTrue(gallery.getBooleanExtra("page", false));
		assertEquals("file://" + new File(folder, "11.png"),
				gallery.getStringArrayExtra(Constants.Extra.IMAGES)[0]);
		GridView grid = open(ImageGridActivity.class, gallery).findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());

		// Saving again from the gallery keeps the file, which is its own source.
		ImagePagerActivity again = open(ImagePagerActivity.class, new Intent().putExtra("cat_id", -2));
		// Clears the earlier identical toast so that toast() waits for the new one.
		ShadowToast.reset();
		again.findViewById(R.id.save).performClick();
		toast("Saved to " + folder);
		// Copying the file onto itself must not leave it empty.
		assertTrue(new File(folder, "11.png").length() > 0);
	}

	@Test
	public void folderThatCannotBeListedHasNoFilesSaved() throws Exception {
		// A plain file put where the folder should be leaves nothing to list, so the gallery
		// behaves as if no files were saved.
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		assertNull(clickTile(R.id.imageButton7));
		assertEquals("No files saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSavedPicture() {
		// Without a position the pager starts at index 0, the newest picture of category 2, which
		// is 8.png.
		ImagePagerActivity p = open(ImagePagerActivity.class, new Intent().putExtra("cat_id", 2));
		p.findViewById(R.id.share).performClick();
		// peek leaves the start queued, so next(p) below still returns it.
		Content.await(() -> shadowOf(p).peekNextStartedActivity() != null);
		// The started intent is a chooser, and the actual send intent is carried in EXTRA_INTENT.
		Intent send = next(p).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(folder, "8.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(new File(folder, "8.png").exists());
	}

	@Test
	public void failedDownloadSavesNothing() {
		// A one-item list pointing at a URL that cannot be fetched. The pager reads it because
		// cat_id is -2.
		OnlineImages missing = new OnlineImages();
		missing.setImage(HOST + "gone.txt");
		Constants.list.clear();
		Constants.list.add(missing);
		ImagePagerActivity p = open(ImagePagerActivity.class, new Intent().putExtra("cat_id", -2));
		p.findViewById(R.id.save).performClick();
		toast("Could not save the picture");
		assertFalse(new File(folder, "gone.txt").exists());
	}

	@Test
	public void favouriteShowsInPicfavAndIsRemovedThere() {
		ImagePagerActivity p = open(ImagePagerActivity.class, new Intent().putExtra("cat_id", 1));
		p.findViewById(R.id.fav).performClick();
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		p.findViewById(R.id.fav).performClick();
		assertEquals("Already in favourite", ShadowToast.getTextOfLatestToast());

		Intent favs = clickTile(R.id.picfav);
		// Favourites open the grid with cat_id -1 and the favourites' preview URLs.
		assertEquals(-1, favs.getIntExtra("cat_id", 0));
		assertEquals(HOST + "4_preview.png", favs.getStringArrayExtra(Constants.Extra.IMAGES)[0]);
		ImageGridActivity g = open(ImageGridActivity.class, favs);
		GridView grid = g.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		ImagePagerActivity fp = open(ImagePagerActivity.class, next(g));
		// In a pager opened from favourites, the same button deletes the favourite. Afterwards the
		// tile still starts the grid, but with an empty array.
		fp.findViewById(R.id.fav).performClick();
		assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(0, clickTile(R.id.picfav).getStringArrayExtra(Constants.Extra.IMAGES).length);
	}
}
