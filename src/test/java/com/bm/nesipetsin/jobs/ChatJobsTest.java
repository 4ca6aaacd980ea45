/*
 * Drives the app end to end against the stub backend for chat rooms, support feedback,
 * push-notification intents and shared or opened links, checking the backend's stored rooms and
 * messages as well as the screen. Each test signs a user in, reaches a screen through the base
 * harness, acts by typing and clicking, then polls with waitUntil until the screen and
 * backend.data agree. The helpers type, input and tabCount act on whatever activity is on top, so
 * they must follow a wait that puts the right screen there. The STOMP channel is started only by
 * the live-reply test and stopped after every test.
 */
package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ChatListActivity;
import com.bm.nesipetsin.activity.ChatScreenActivity;
import com.bm.nesipetsin.activity.FeedbackActivity;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.activity.ImageViewActivity;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.activity.SaleOrderDetailActivity;
import com.bm.nesipetsin.backend.ChatRoutes;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 22-24: chats, support feedback with live replies, notifications and links.
 * The live replies come over STOMP from the backend's TLS endpoint on port 8443 at the host that
 * FeedbackActivity names; these settings point that name at this machine and trust the endpoint's
 * certificate (the build may set the same on the test JVM; they must come before the JVM's first
 * name lookup).
 */
public class ChatJobsTest extends AppTestBase {

    static {
        // Runs once when the class loads, ahead of every test in it; paths resolve against the
        // working directory, so the tests must run from the project root.
        setIfAbsent("jdk.net.hosts.file", "stubs/backend/tls/hosts");
        setIfAbsent("javax.net.ssl.trustStore", "stubs/backend/tls/trust.jks");
        // Only set when absent, so a password given on the command line wins.
        if (System.getProperty("javax.net.ssl.trustStorePassword") == null) {
            System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        }
    }

    private static void setIfAbsent(String key, String file) {
        if (System.getProperty(key) == null) System.setProperty(key, Paths.get(file).toAbsolutePath().toString());
    }

    @After
    public void stopStomp() throws Exception {
        ChatRoutes.stopStomp(backend);
    }

    @Test
    public void chatsListReadSendLeave() {
        start("aman");
        click(view(R.id.action_chat));
        waitForText("Hawa, bir ýyl kepillik berilýär.");
        top(ChatListActivity.class);
        click(app().getString(R.string.lbl_adverts));
        waitForText("Goňur reňkde.");

        click("Bahasy aýdyşyk bolarmy?");
        ChatScreenActivity chat = top(ChatScreenActivity.class);
        waitForText("Salam, maşyn heniz satylýarmy?");
        assertTrue(textViews("Hawa, satylýar.").size() == 1);

        type("Bolýar, 170000 bolsun.");
        // Room 1 holds three messages before this, so a count of 4 means the new one was stored at
        // index 3.
        waitUntil("the message kept", () -> messagesOf(1).size() == 4);
        assertEquals("Bolýar, 170000 bolsun.", messagesOf(1).get(3).get("text").getAsString());
        assertEquals("merjen", messagesOf(1).get(3).get("recipient").getAsString());

        // An empty message is refused on the screen and never sent.
        type("");
        assertEquals(app().getString(R.string.hint_type_message), ShadowToast.getTextOfLatestToast());
        // Half a second on the fake clock gives a send time to reach the backend, so the unchanged
        // count proves nothing was sent.
        idle(500);
        assertEquals(4, messagesOf(1).size());

        // Leaving needs the menu item and then the yes of the confirmation dialog; the screen then
        // closes back to Home.
        shadowOf(chat).clickMenuItem(R.id.action_leave);
        idle(200);
        click(app().getString(R.string.lbl_yes));
        waitUntil("the chat left", () -> top() instanceof HomeActivity);
        assertEquals("LEAVED", room(1).get("status").getAsString());

        click(view(R.id.action_chat));
        click(app().getString(R.string.lbl_adverts));
        waitForText("Goňur reňkde.");
        // After leaving, room 1's messages no longer show, even though the backend keeps them.
        assertTrue(textViews("Bolýar, 170000 bolsun.").isEmpty());
        // Each room type's unread count on its own tab: the shop's answer on Products, none on Adverts.
        waitUntil("the unread counts", () -> "1".equals(tabCount(0)) && tabCount(1) == null);
    }

    @Test
    public void shopOwnerAnswersInTheStoreMessages() {
        start("merjen");
        click(view(R.id.action_profile));
        click(top().findViewById(R.id.store_messages_tv));
        waitForText("Aman Amanow");
        click("Aman Amanow");
        ChatScreenActivity chat = top(ChatScreenActivity.class);
        waitForText("Telefonyň kepilligi barmy?");

        type("Kepillik kagyzy hem berilýär.");
        // Room 3 starts with two messages; the answer is the third, sent as the shop ("store") to
        // the customer.
        waitUntil("the shop's answer kept", () -> messagesOf(3).size() == 3);
        assertEquals("store", messagesOf(3).get(2).get("sender").getAsString());
        assertEquals("aman", messagesOf(3).get(2).get("recipient").getAsString());

        // The same room opened from a notification is the shop's side too.
        launch(new Intent(app(), HomeActivity.class).putExtra("messageType", "CHAT").putExtra("chatRoomId", "3"));
        // top() != chat makes sure a new chat screen opened from the notification, not the one
        // still on the stack.
        waitUntil("the notification's room", () -> top() != chat && textViews("Kepillik kagyzy hem berilýär.").size() == 1);
        type("Sag boluň.");
        waitUntil("the second answer kept", () -> messagesOf(3).size() == 4 && "store".equals(messagesOf(3).get(3).get("sender").getAsString()));
    }

    @Test
    public void chatWithTheSellerOfAProduct() {
        start("aman");
        // Counted first, because the room is created by the first message sent, not by opening the
        // chat screen.
        int rooms = backend.data.getAsJsonArray("chatRooms").size();
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/product/detail/2")));
        waitUntil("the product detail", () -> top() instanceof ProductDetail2Activity && !textViews("Smartfon Lumo 5").isEmpty());

        click(top().findViewById(R.id.chat_button));
        waitUntil("the chat screen", () -> top() instanceof ChatScreenActivity);
        type("Bu telefon haçan gelýär?");
        waitUntil("a room opened by the first message", () -> backend.data.getAsJsonArray("chatRooms").size() == rooms + 1);
        // The new room is appended, so it sits at index rooms of the backend's array.
        JsonObject room = backend.data.getAsJsonArray("chatRooms").get(rooms).getAsJsonObject();
        assertEquals("STORE", room.get("type").getAsString());
        assertEquals("2", room.get("productId").getAsString());
        assertEquals("store", room.get("recipient").getAsString());

        // The screen found the new room, so the next message goes into it.
        int id = room.get("id").getAsInt();
        // The second message is typed only after the input is enabled again and a further second
        // passes; otherwise it could go out before the screen learns the new room's id.
        waitUntil("the room's history", () -> textViews("Bu telefon haçan gelýär?").size() == 1 && top().findViewById(R.id.new_message_et).isEnabled());
        idle(1000);
        type("Reňkleri näçe?");
        waitUntil("the second message in the same room", () -> messagesOf(id).size() == 2);
        // The count still one above the start proves the second message reused the room and opened
        // no other.
        assertEquals(rooms + 1, backend.data.getAsJsonArray("chatRooms").size());
    }

    @Test
    public void sharedTextIsSentInTheChatPicked() {
        skipLanguageChoice();
        prefs().setDeviceToken("device-token-1");
        signIn("aman");
        // The shared text opens the chat list as a picker instead of sending anything.
        launch(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://shop.example/item/detail/104"));
        waitUntil("the chats to pick from", () -> top() instanceof ChatListActivity && !textViews("Tehno Dünýä").isEmpty());

        click("Tehno Dünýä");
        // Picking a chat only fills the message box; nothing is sent until the send tap below.
        waitUntil("the shared text in the message box", () -> top() instanceof ChatScreenActivity
                && "https://shop.example/item/detail/104".equals(input().getText().toString()));
        click(top().findViewById(R.id.message_send_iv));
        waitUntil("the shared text sent", () -> messagesOf(3).size() == 3);
        assertEquals("https://shop.example/item/detail/104", messagesOf(3).get(2).get("text").getAsString());
    }

    @Test
    public void supportFeedbackWithLiveReply() throws Exception {
        ChatRoutes.startStomp(backend);
        // The device plays the screen's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        start("aman");
        click(view(R.id.action_profile));
        click(top().findViewById(R.id.feedback_tv));
        FeedbackActivity feedback = top(FeedbackActivity.class);
        waitForText("Ertir size getiriler.");
        assertEquals(1, textViews("Sargydym haçan geler?").size());

        waitUntil("the input enabled", () -> input().isEnabled());
        type("Sargyt belgim 1024.");
        waitUntil("the message kept", () -> messagesOf(4).size() == 3);
        type("");
        assertEquals(app().getString(R.string.hint_type_message), ShadowToast.getTextOfLatestToast());

        // The operator's reply is sent only once the app has subscribed to the feedback queue; a
        // reply sent earlier would reach no one.
        waitUntil("the live channel", () -> ChatRoutes.subscribers(backend, "aman", ChatRoutes.FEEDBACK_QUEUE) == 1);
        ChatRoutes.operatorReply(backend, "aman", "Sargydyňyz ertir getiriler.");
        waitForText("Sargydyňyz ertir getiriler.");
        assertTrue(top() == feedback);
        // Room 4 had three messages after the typed one, so 4 means the operator's reply was
        // stored too, and the screen stayed on feedback.
        assertEquals(4, messagesOf(4).size());
    }

    // A message sent while the device is offline is not sent, and the screen says so.
    @Test
    public void feedbackSentOfflineSaysTheNetworkIsDown() {
        skipLanguageChoice();
        signIn("aman");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        launch(new Intent(app(), FeedbackActivity.class));
        waitForText("Ertir size getiriler.");
        waitUntil("the input enabled", () -> input().isEnabled());
        // With no active network the screen refuses the send at once, so the toast is checked
        // right after the tap and the count stays at the two seeded messages.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        type("Sargyt belgim 1024.");
        assertTrue(ShadowToast.showedToast(app().getString(R.string.err_network)));
        assertEquals(2, messagesOf(4).size());
    }

    @Test
    public void feedbackPhotoAndItsFullView() throws Exception {
        skipLanguageChoice();
        prefs().setDeviceToken("device-token-1");
        signIn("aman");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        FeedbackActivity feedback = launch(new Intent(app(), FeedbackActivity.class));
        waitForText("Ertir size getiriler.");

        click(feedback.findViewById(R.id.select_photo_iv));
        // The photo picker is not an activity of the app, so the harness records it in external
        // instead of starting it.
        Intent picker = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picked file back as the picker's result, the way the system would after a
        // choice.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil("the photo sent", () -> messagesOf(4).size() == 3);
        JsonObject image = messagesOf(4).get(2);
        assertEquals("IMAGE", image.get("type").getAsString());
        assertTrue(image.get("attachment").getAsString().startsWith(backend.url() + "files/"));

        RecyclerView list = feedback.findViewById(R.id.messages_list);
        // Position 2 is the photo just sent, after the two seeded messages; tapping its bubble
        // opens the full view.
        click(list.getLayoutManager().findViewByPosition(2).findViewById(R.id.chat_bubble_layout));
        ImageViewActivity viewer = top(ImageViewActivity.class);
        waitUntil("the full photo", () -> viewer.findViewById(R.id.progressview).getVisibility() == View.GONE);
    }

    @Test
    public void notificationsOpenTheirScreens() {
        start("aman");
        // Each launch goes through HomeActivity with the notification's extras, and the harness
        // follows whatever Home starts, so the target screen lands on top.
        launch(new Intent(app(), HomeActivity.class).putExtra("messageType", "CHAT").putExtra("chatRoomId", "2"));
        waitUntil("the chat of the notification", () -> top() instanceof ChatScreenActivity && !textViews("Goňur reňkde.").isEmpty());

        launch(new Intent(app(), HomeActivity.class).putExtra("messageType", "SALEORDER").putExtra("saleOrderId", "7"));
        waitUntil("the order of the notification", () -> top() instanceof SaleOrderDetailActivity);
        assertEquals(7, top().getIntent().getIntExtra("saleOrderId", 0));

        launch(new Intent(app(), HomeActivity.class).putExtra("messageType", "BANNER")
                .putExtra("type", "INTERNAL").putExtra("internalJson", "{\"type\":\"ADVERT\",\"id\":102}"));
        waitUntil("the banner's advert", () -> top() instanceof ProductDetailActivity && !textViews("Täze kwartira 3 otag").isEmpty());
    }

    @Test
    public void linkOpensTheAdvertDetail() {
        start("aman");
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/item/detail/101")));
        waitUntil("the advert detail", () -> top() instanceof ProductDetailActivity && !textViews("Toyota Camry 2015").isEmpty());
        assertEquals("101", top().getIntent().getStringExtra("productId"));
    }

    /** A device past its first run, with its push token, and the user signed in; Home started. */
    private void start(String username) {
        skipLanguageChoice();
        prefs().setDeviceToken("device-token-1");
        signIn(username);
        launchHome();
    }

    /** The unread count a chat tab shows, or null when it shows none. */
    private String tabCount(int tab) {
        // Assumes the tabs show on the top screen and each tab has a custom view; a missing one
        // throws instead of returning null.
        TextView count = ((TabLayout) view(R.id.sections_tabs)).getTabAt(tab).getCustomView().findViewById(R.id.custom_tab_count_textView);
        return count.isShown() ? count.getText().toString() : null;
    }

    private EditText input() {
        return top().findViewById(R.id.new_message_et);
    }

    /** Types the text into the chat's message box and taps send. */
    private void type(String text) {
        // Setting the text and tapping send mirrors a user; click then idles 50 ms on the fake
        // clock.
        input().setText(text);
        click(top().findViewById(R.id.message_send_iv));
    }

    private JsonObject room(int id) {
        // Iterates backend.data while holding the backend's monitor, so the walk does not
        // interleave with backend code that takes the same lock.
        synchronized (backend) {
            for (JsonElement e : backend.data.getAsJsonArray("chatRooms")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        // Null when no room has that id.
        return null;
    }

    /**
     * Messages come back in the order the backend stored them, so index 0 is the oldest of that
     * room.
     */
    private List<JsonObject> messagesOf(int roomId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (backend) {
            for (JsonElement e : backend.data.getAsJsonArray("chatMessages")) {
                if (e.getAsJsonObject().get("chatRoomId").getAsInt() == roomId) list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
