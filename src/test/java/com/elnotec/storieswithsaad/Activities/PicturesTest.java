/*
 * Drives PicturesActivity for signed-in user 1 against the ApiServer, through its three tabs
 * (txt1, txt2, txt3), its grid and list layouts (gridtext, listtext) and its edit mode. It also
 * exercises the picture adapters directly on a bare Activity. Each activity test must call open()
 * first, because it sets the pictures and list fields that showTab, row and the asserts read. A
 * tab switch is awaited as a new adapter with the expected count and laid-out rows. shows() turns
 * a row into one string so that rows can be compared.
 */
package com.elnotec.storieswithsaad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnotec.storieswithsaad.Adapters.GridViewAdapter;
import com.elnotec.storieswithsaad.Adapters.RecyclerGridViewAdapter;
import com.elnotec.storieswithsaad.Adapters.RecyclerListViewAdapter;
import com.elnotec.storieswithsaad.Adapters.UserListAdapter;
import com.elnotec.storieswithsaad.Models.ImageModel;
import com.elnotec.storieswithsaad.Models.TaggedModel;
import com.elnotec.storieswithsaad.Models.TaggedUserModel;
import com.elnotec.storieswithsaad.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PicturesTest extends Host {

    PicturesActivity pictures;
    RecyclerView list;

    void open() throws Exception {
        signedIn("1");
        pictures = start(PicturesActivity.class, new Intent(app, PicturesActivity.class).putExtra("isFromTagged", false));
        list = pictures.findViewById(R.id.rvNumbers);
    }

    /**
     * A tab click replaces the adapter once the reply arrives. Waiting for a different adapter
     * object, and not only a count, stops an earlier tab with the same count from passing. The
     * child count check makes sure rows are laid out before row() reads them.
     */
    void showTab(int tab, int count) {
        RecyclerView.Adapter<?> before = list.getAdapter();
        click(pictures, tab);
        waitFor(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
    }

    View row(int position) {
        // Only a laid-out position has a view holder; an off-screen one gives null here and this
        // throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap, which a view that is not clickable ignores. */
    static void tap(View view) {
        // A down and an up at the same instant and at point (1,1) form a click only for a
        // clickable view. performClick would call the listener regardless, which is why edit mode
        // is entered with tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click that follows the up event is posted to the main looper, so it runs only once
        // idled.
        idle();
    }

    /** Taps the tag icons of the first two rows: each opens its own row's names. */
    void opensEachRowsTags() {
        // Each strip is checked right after its own row's click, so opening row 1 must leave row
        // 0's strip open.
        for (int position : new int[]{0, 1}) {
            row(position).findViewById(R.id.tag_icon).performClick();
            assertTrue(shown(row(position).findViewById(R.id.tagHorizontalScroll)));
        }
    }

    /** The row's visible status badges and tagged names, e.g. "accepted: Omar Khalil". */
    String shows(View row) {
        // Badges are appended in the fixed order pending, accepted, rejected, each only while
        // visible. Then comes a colon, then each tag child's text after a space. A row with the
        // accepted badge and one tag gives "accepted: Omar Khalil"; a pending row with no tags
        // gives "pending:".
        StringBuilder text = new StringBuilder();
        int[] badges = {R.id.pic_status_pending, R.id.pic_status_accepted, R.id.pic_status_rejected};
        String[] names = {"pending", "accepted", "rejected"};
        for (int i = 0; i < badges.length; i++) {
            text.append(shown(row.findViewById(badges[i])) ? names[i] : "");
        }
        text.append(":");
        LinearLayout tags = row.findViewById(R.id.tags_gallery);
        for (int i = 0; i < tags.getChildCount(); i++) {
            text.append(" ").append(((TextView) tags.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void theThreeTabsShowTheirPicturesInAGridOrAList() throws Exception {
        open();
        // Before any tab is clicked the activity loads on its own, into a two-span grid.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(list.getAdapter() instanceof RecyclerGridViewAdapter);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        showTab(R.id.txt1, 3);
        showTab(R.id.txt3, 2);
        assertEquals("pending: Lina Haddad", shows(row(1)));
        opensEachRowsTags();
        waitFor(() -> showsServedPicture((ImageView) row(0).findViewById(R.id.image)));

        // Switching layout swaps the adapter and sets the span count to 1 at once, without waiting
        // for a reload.
        click(pictures, R.id.listtext);
        assertTrue(list.getAdapter() instanceof RecyclerListViewAdapter);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        showTab(R.id.txt2, 2);
        assertTrue(list.getAdapter() instanceof RecyclerListViewAdapter);
        idle();
        assertEquals("accepted: Omar Khalil", shows(row(0)));
        opensEachRowsTags();
        // A rebind after a data change is expected to close the tag strips opened just above.
        list.getAdapter().notifyDataSetChanged();
        idle();
        assertFalse(shown(row(0).findViewById(R.id.tagHorizontalScroll)));
        click(pictures, R.id.gridtext);
        assertTrue(list.getAdapter() instanceof RecyclerGridViewAdapter);
    }

    @Test
    public void editModeDeletesAPictureOnTheServerAndFromTheList() throws Exception {
        open();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter<?> all = list.getAdapter();
        // Edit mode in the starting tab is expected to do nothing, so the same adapter stays.
        tap(pictures.findViewById(R.id.editLinear));
        assertSame(all, list.getAdapter());
        showTab(R.id.txt1, 3);
        // In the txt1 tab, edit mode switches to the list adapter with a delete mask on each row.
        tap(pictures.findViewById(R.id.editLinear));
        assertTrue(list.getAdapter() instanceof RecyclerListViewAdapter);
        assertTrue(shown(row(0).findViewById(R.id.deleteMask)));
        // Scrolling to position 2 drops row 0's holder, so the delete below goes through a holder
        // bound after the scroll.
        list.scrollToPosition(2);
        idle();
        assertNull(list.findViewHolderForAdapterPosition(0));
        // Deleting the third item leaves two rows, and row 1 is then expected to be pending with
        // no tags.
        row(2).findViewById(R.id.deleteMask).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("pending:", shows(row(1)));
        waitFor(() -> "The picture was deleted".equals(ShadowToast.getTextOfLatestToast()));
        // Asks the server directly, with the user's current token, for type "1" pictures, to prove
        // the deletion reached the server too.
        String own = api.reply("getPictures.php", new JSONObject().put("userID", "1").put("token", api.token("1")).put("type", "1")).toString();
        assertFalse(own.contains("Blurry street"));

        // Pictures deleted meanwhile on another device: the server refuses, and the list's, then
        // the grid's, "Deleting..." dialog still ends.
        for (int layout : new int[]{R.id.listtext, R.id.gridtext}) {
            click(pictures, layout);
            idle();
            // The server's first picture is deleted behind the app's back, and row 0 is expected
            // to be that picture, so the app's own delete is refused.
            api.reply("deletePicture.php", new JSONObject().put("userID", "1").put("token", api.token("1")).put("pictureID", api.pictures.get(0).getString("id")));
            row(0).findViewById(R.id.deleteMask).performClick();
            // Read right after the click, before any idle, so the latest dialog is the one this
            // click opened.
            Dialog deleting = ShadowDialog.getLatestDialog();
            waitFor(() -> !deleting.isShowing());
        }
    }

    @Test
    public void aRefusedReloadLeavesTheShownListWhole() throws Exception {
        open();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        click(pictures, R.id.listtext);
        showTab(R.id.txt1, 3);
        // Logging in again gives that account a new token, and the token the app stored is then
        // expected to be refused.
        signedInElsewhere("lina@example.com", "secret1");
        click(pictures, R.id.txt1);
        waitFor(Host::securityDialogShowing);
        // After the refused reload, the list's third row must still show its former content, so a
        // failed reply must not empty the adapter.
        list.scrollToPosition(2);
        idle();
        assertEquals("rejected: Maya Saleh", shows(row(2)));
    }

    /** Binds one row to the first item, then to the second, whose picture is not served. */
    static void reboundRowDropsTheEarlierPicture(RecyclerView.Adapter adapter, ViewGroup parent, int imageId) {
        // Calls createViewHolder and bindViewHolder directly with view type 0, so no RecyclerView
        // is needed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        ImageView image = holder.itemView.findViewById(imageId);
        waitFor(() -> showsServedPicture(image));
        // Asserting right after the second bind, with no wait, is what proves the first picture is
        // dropped at once and not only when a later load ends.
        adapter.bindViewHolder(holder, 1);
        assertFalse(showsServedPicture(image));
    }

    @Test
    public void aReboundRowDropsTheEarlierPictureAtOnce() {
        // A bare Activity serves as the context and as the parent's context; the two models below
        // differ only in their url.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ImageModel> images = new ArrayList<>();
        for (String url : new String[]{"http://media.example/uploads/pictures/1.png", "http://media.example/uploads/pictures/none.png"}) {
            images.add(new ImageModel("1", url, "", "1", "0", false, new ArrayList<TaggedModel>(), "", "", "", ""));
        }
        FrameLayout parent = new FrameLayout(activity);
        reboundRowDropsTheEarlierPicture(new RecyclerGridViewAdapter(activity, images, false, "1", "", null), parent, R.id.image);
        reboundRowDropsTheEarlierPicture(new RecyclerListViewAdapter(activity, images, false, "1", "", null), parent, R.id.image);
        reboundRowDropsTheEarlierPicture(new UserListAdapter(activity, Arrays.asList(
                new TaggedUserModel("2", "Omar", "Khalil", "http://media.example/uploads/users/2.png"),
                new TaggedUserModel("3", "Maya", "Saleh", "http://media.example/uploads/users/none.png"))), parent, R.id.userImage);
        GridViewAdapter grid = new GridViewAdapter(activity, R.layout.grid_item_layout, images, false, null);
        View cell = grid.getView(0, null, parent);
        waitFor(() -> showsServedPicture((ImageView) cell.findViewById(R.id.image)));
        // The first cell is passed back as convertView, so the adapter must reuse it and clear its
        // picture.
        grid.getView(1, cell, parent);
        assertFalse(showsServedPicture((ImageView) cell.findViewById(R.id.image)));
    }

    @Test
    public void theGridAndTheListShareTheClickedPicture() throws Exception {
        open();
        showTab(R.id.txt2, 2);
        for (int layout : new int[]{R.id.gridtext, R.id.listtext}) {
            click(pictures, layout);
            idle();
            // The tweet intent is awaited, while Facebook's activity must already be started right
            // after its click. The loop runs this for both layouts, so both adapters must hand on
            // the clicked picture's url.
            row(0).findViewById(R.id.twitterShare).performClick();
            Intent tweet = waitForNext(pictures);
            assertEquals(Intent.ACTION_SEND, tweet.getAction());
            assertEquals("http://media.example/uploads/pictures/1.png", tweet.getStringExtra(Intent.EXTRA_TEXT));
            row(0).findViewById(R.id.facebookShare).performClick();
            assertEquals("com.facebook.FacebookActivity", next(pictures).getComponent().getClassName());
        }
    }

    @Test
    public void aTapOpensTheBigImageWithItsDescriptionAndUploader() throws Exception {
        open();
        showTab(R.id.txt2, 2);
        // The click only records an intent, so the test starts BigImageActivity from it by hand.
        row(1).findViewById(R.id.image).performClick();
        BigImageActivity big = start(BigImageActivity.class, next(pictures));
        assertEquals("Old town market", ((TextView) big.findViewById(R.id.imgDescription)).getText().toString());
        assertEquals("Omar Khalil", ((TextView) big.findViewById(R.id.nameTxt)).getText().toString());
        assertEquals("2026-12-03 12:00:00", ((TextView) big.findViewById(R.id.dateTxt)).getText().toString());
        waitFor(() -> showsServedPicture((ImageView) big.findViewById(R.id.IMAGEID)));
    }

    @Test
    public void gridViewAdapterShowsACellsOwnBadgeTagsAndDeleteMask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ImageModel> images = new ArrayList<>(Arrays.asList(
                new ImageModel("1", "http://media.example/uploads/pictures/1.png", "", "1", "0", false,
                        new ArrayList<>(Arrays.asList(new TaggedModel("2", "Omar", "Khalil"))), "", "", "", ""),
                new ImageModel("2", "http://media.example/uploads/pictures/2.png", "", "2", "0", false,
                        new ArrayList<TaggedModel>(), "", "", "", "")));
        // With the fourth argument true, the cell is expected to show its delete mask.
        GridViewAdapter adapter = new GridViewAdapter(activity, R.layout.grid_item_layout, images, true, null);
        FrameLayout parent = new FrameLayout(activity);
        View cell = adapter.getView(0, null, parent);
        // Both models carry the same status string, yet the expected badges differ: accepted for
        // the one with a tag, rejected for the one without.
        assertEquals("accepted: Omar Khalil", shows(cell));
        assertTrue(shown(cell.findViewById(R.id.deleteMask)));
        cell.findViewById(R.id.tag_icon).performClick();
        assertTrue(shown(cell.findViewById(R.id.tagHorizontalScroll)));
        // Reusing the cell for item 1 must drop item 0's tags and close the strip opened for it.
        assertEquals("rejected:", shows(adapter.getView(1, cell, parent)));
        assertFalse(shown(cell.findViewById(R.id.tagHorizontalScroll)));
    }
}
