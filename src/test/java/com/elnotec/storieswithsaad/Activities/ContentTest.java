/*
 * Checks the content screens a signed-in user sees, each reading from the api as user "1", along
 * with what a stale token does. Server data arrives asynchronously, so texts and pictures are
 * awaited before anything is clicked. Each click's outcome is read either as the intent the screen
 * started, through next, or as a toast, dialog or field error.
 */
package com.elnotec.storieswithsaad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnotec.storieswithsaad.Models.ChatMessage;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.PreferenceData;
import com.elnotec.storieswithsaad.Utils.VideoViewPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class ContentTest extends Host {

    @Test
    public void welcomeShowsTheServersTitleDescriptionAndPhoto() throws Exception {
        signedIn("1");
        WelcomeActivity welcome = start(WelcomeActivity.class);
        waitForText((TextView) welcome.findViewById(R.id.welcometext), "Welcome to Stories With Saad");
        assertEquals("Share your pictures and stories, read the news and chat with us.",
                ((TextView) welcome.findViewById(R.id.welcomesubtext)).getText().toString());
        // The picture loads after the texts, so it gets its own wait.
        waitFor(() -> showsServedPicture((ImageView) welcome.findViewById(R.id.welcomeImage)));
        click(welcome, R.id.chat_icon);
        assertEquals(ChatActivity.class.getName(), next(welcome).getComponent().getClassName());
        // The chat icon opens ChatActivity on top; the welcome screen is not finished.
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void aStaleTokenOpensTheSecurityDialogWhoseOkLogsOutAndNewsSharesNothingMeanwhile() throws Exception {
        signedIn("1");
        // Signing in again elsewhere leaves this device's token stale, and the screen's next
        // server call meets it.
        signedInElsewhere("lina@example.com", "secret1");
        NewsActivity news = start(NewsActivity.class);
        waitFor(Host::securityDialogShowing);
        click(news, R.id.shareFbIcon);
        click(news, R.id.shareTwitterIcon);
        idle();
        // While the security dialog is up, neither share icon starts anything.
        assertNull(next(news));
        // The dialog's OK button sends the user to sign-in and clears the logged-in flag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SignInActivity.class.getName(), next(news).getComponent().getClassName());
        assertFalse(PreferenceData.getUserLoggedInStatus(app));
    }

    @Test
    public void aboutShowsItsTextsAndPhotoAndItsIconsOpenTheLinksOnceLoaded() throws Exception {
        signedIn("1");
        AboutActivity about = start(AboutActivity.class);
        waitForText((TextView) about.findViewById(R.id.titleName), "About Saad");
        assertEquals("Saad tells the stories of the people he meets.", ((TextView) about.findViewById(R.id.descriptiontxt)).getText().toString());
        waitFor(() -> showsServedPicture((ImageView) about.findViewById(R.id.main_image)));
        // Icons and links are paired by index. Each click must start a VIEW intent for the link at
        // the same index.
        int[] icons = {R.id.iconFacebook, R.id.iconTwitter, R.id.iconGoogle};
        String[] links = {"https://facebook.example/saad", "https://twitter.example/saad", "https://plus.example/saad"};
        for (int i = 0; i < icons.length; i++) {
            click(about, icons[i]);
            Intent browser = next(about);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(links[i], browser.getDataString());
        }
    }

    @Test
    public void settingsShowsTheVersionAndLogoutAsksThenClearsTheBackStack() {
        // Only the logged-in flag is set; no server sign-in is needed to test logout.
        PreferenceData.setUserLoggedInStatus(app, true);
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.VersionNumber)).getText().toString());
        click(settings, R.id.logoutTxt);
        // Logout asks first: nothing starts until the dialog's positive button is pressed.
        assertNull(next(settings));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent signIn = next(settings);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The flags must be exactly these two, so sign-in opens in a cleared task and back cannot
        // return to the signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signIn.getFlags());
        assertFalse(PreferenceData.getUserLoggedInStatus(app));
    }

    @Test
    public void newsShowsTheStripTheChosenItemBothLanguagesItsVideoAndShares() throws Exception {
        signedIn("1");
        NewsActivity news = start(NewsActivity.class);
        TextView title = news.findViewById(R.id.newsTitle);
        // The strip's first item is shown first, in Arabic.
        waitForText(title, "موسم جديد");
        LinearLayout strip = news.findViewById(R.id.id_gallery);
        assertEquals(3, strip.getChildCount());
        // The first item has a video, so its play button shows and hands the video's URL to the
        // next screen.
        assertTrue(shown(news.findViewById(R.id.playBtn)));
        click(news, R.id.playBtn);
        assertEquals("http://media.example/uploads/videos/1.mp4", next(news).getStringExtra("videoURL"));

        // The tap target in each strip item is the view with id 1. Choosing the second item
        // replaces the title and hides the play button.
        strip.getChildAt(1).findViewById(1).performClick();
        assertEquals("تعرف على الفريق", title.getText().toString());
        assertFalse(shown(news.findViewById(R.id.playBtn)));
        waitFor(() -> showsServedPicture((ImageView) news.findViewById(R.id.news_main_image)));
        // The language texts switch the title and body between the two versions of the chosen
        // item.
        click(news, R.id.englishtxt);
        assertEquals("Meet the team", title.getText().toString());
        assertEquals("The people behind the stories.", ((TextView) news.findViewById(R.id.newsText)).getText().toString());
        click(news, R.id.arabictxt);
        assertEquals("تعرف على الفريق", title.getText().toString());

        click(news, R.id.shareTwitterIcon);
        // The Twitter share starts nothing at once. Its send intent comes later, so waitForNext is
        // used.
        assertNull(next(news));
        Intent tweet = waitForNext(news);
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        // The shared text is the picture URL of the chosen second item.
        assertEquals("http://media.example/uploads/news/2.png", tweet.getStringExtra(Intent.EXTRA_TEXT));
        click(news, R.id.shareFbIcon);
        // shareFbIcon opens the activity named in the assert directly.
        assertEquals("com.facebook.FacebookActivity", next(news).getComponent().getClassName());
        click(news, R.id.chat_icon);
        assertEquals(ChatActivity.class.getName(), next(news).getComponent().getClassName());
    }

    @Test
    public void videoPlaysTheNewsItemsUrlMutedAndATapUnmutes() {
        Intent intent = new Intent(app, VideoActivity.class).putExtra("videoURL", "http://media.example/uploads/videos/1.mp4");
        VideoActivity video = start(VideoActivity.class, intent);
        VideoViewPlayer player = video.findViewById(R.id.videoView);
        assertEquals("http://media.example/uploads/videos/1.mp4", shadowOf(player).getVideoURIString());
        // The test makes its own MediaPlayer and hands it to the prepared listener, so the
        // screen's setup runs on a player whose volume the test can read.
        MediaPlayer mediaPlayer = new MediaPlayer();
        shadowOf(player).getOnPreparedListener().onPrepared(mediaPlayer);
        ShadowMediaPlayer shadowPlayer = shadowOf(mediaPlayer);
        // Volume starts at 0, and a tap on the player raises it to 1.
        assertEquals(0f, shadowPlayer.getLeftVolume(), 0f);
        player.performClick();
        assertEquals(1f, shadowPlayer.getLeftVolume(), 0f);
    }

    @Test
    public void chatShowsTheHistoryInOrderAndASentMessageAtOnceAndOnTheServer() throws Exception {
        signedIn("1");
        // Posting a message as user 1 straight to the api adds the user's own message to the
        // history. The chat then opens with three entries, the last being that message.
        api.reply("sendChatMessage.php", new JSONObject().put("userID", "1").put("token", api.token("1")).put("message", "Hi there"));
        ChatActivity chat = start(ChatActivity.class);
        ListView list = chat.findViewById(R.id.msgview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        ChatMessage first = (ChatMessage) list.getAdapter().getItem(0), own = (ChatMessage) list.getAdapter().getItem(2);
        assertEquals("Welcome to the chat!", first.message);
        assertFalse(first.left);
        assertEquals("Hi there", own.message);
        // The user's own message has left set to true, and the welcome message has it false.
        assertTrue(own.left);
        assertEquals("Lina Haddad", own.name);

        ((EditText) chat.findViewById(R.id.msg)).setText("Hello");
        click(chat, R.id.send);
        // The sent message is in the list at once, before the server confirms it; the server copy
        // is awaited below.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Hello", ((ChatMessage) list.getAdapter().getItem(3)).message);
        waitFor(() -> chatOnServer().contains("\"Hello\""));
        // With the token made stale, the next send fails and a toast reports it.
        signedInElsewhere("lina@example.com", "secret1");
        ((EditText) chat.findViewById(R.id.msg)).setText("Lost");
        click(chat, R.id.send);
        waitFor(() -> "The message was not sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileShowsTheUsersNamesAndSavesChangedOnesThatTheChatThenUses() throws Exception {
        signedIn("1");
        ProfileActivity profile = start(ProfileActivity.class);
        EditText firstName = profile.findViewById(R.id.firstName_et);
        waitForText(firstName, "Lina");
        assertEquals("Haddad", ((EditText) profile.findViewById(R.id.lastName_et)).getText().toString());
        waitFor(() -> showsServedPicture((ImageView) profile.findViewById(R.id.profileImage)));
        click(profile, R.id.chat_icon);
        assertEquals(ChatActivity.class.getName(), next(profile).getComponent().getClassName());
        firstName.setText("");
        click(profile, R.id.saveBtn);
        // An empty first name is stopped by the field check.
        assertEquals("Required Field", firstName.getError().toString());

        firstName.setText("Leena");
        click(profile, R.id.saveBtn);
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        ChatActivity chat = start(ChatActivity.class);
        // Waits until the new chat screen has loaded the user's first name, so the next message
        // carries the saved one.
        waitFor(() -> chat.firstName != null);
        ((EditText) chat.findViewById(R.id.msg)).setText("New name");
        click(chat, R.id.send);
        ListView list = chat.findViewById(R.id.msgview);
        assertEquals("Leena Haddad", ((ChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).name);
    }

    /**
     * Reads the server's chat history through api.reply. Checked exceptions are rethrown unchecked
     * so the method can sit inside a waitFor lambda.
     */
    String chatOnServer() {
        try {
            return api.reply("getChatMessages.php", new JSONObject().put("userID", "1").put("token", api.token("1"))).toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
