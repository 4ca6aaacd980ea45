/*
 * Runs a one-to-one support chat between the signed-in user and a fixed "operator" companion. Chat
 * history and outgoing text or image messages go over REST, and operator replies arrive over a
 * STOMP websocket subscription. `initializeUi` resolves the chat room, either from the "chatrooms"
 * extra or from the server. It then opens the socket, and `getMessages` loads the history, unlocks
 * the input and applies any text or image shared into the app. `prepareMessage` builds
 * `currentChatMessage`, which the send paths read later. Every Rx subscription is collected in
 * `mDisposables` and disposed in `onDestroy`.
 */
package com.bm.nesipetsin.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ChatScreenAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.ChatMessage;
import com.bm.nesipetsin.model.general.ChatRoom;
import com.bm.nesipetsin.model.general.ImageEntity;
import com.bm.nesipetsin.model.request.ProgressRequestBody;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.esafirm.imagepicker.features.ImagePicker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class FeedbackActivity extends BaseToolBarActivity implements View.OnClickListener {

    @BindView(R.id.new_message_et)
    EditText mChatEditText;

    @BindView(R.id.messages_list)
    RecyclerView mChatRecyclerView;

    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    @BindView(R.id.product_linearlayout)
    View mProductLayout;

    @BindView(R.id.message_send_iv)
    ImageView mSendImageView;
    @BindView(R.id.select_camera_iv)
    ImageView mSelectCameraImageView;
    @BindView(R.id.select_photo_iv)
    ImageView mSelectPhotoImageView;
    @BindView(R.id.image_upload_progressbar)
    ProgressBar mImageUploadProgressBar;
    @BindView(R.id.image_progress_tv)
    TextView mImageProgressTextView;

    private ChatScreenAdapter mChatScreenAdapter;
    /**
     * The adapter is built with this same list instance, so the list is only ever mutated in place
     * (add, clear, addAll) and never reassigned; each mutation is followed by
     * notifyDataSetChanged.
     */
    private final List<ChatMessage> mMessageList = new ArrayList<>();
    private ChatRoom mChatRoom;
    /**
     * Replaced with a new client on every connectStomp call and set to null in onDestroy.
     */
    private StompClient mStompClient = null;
    private MediaPlayer sendPlayer;
    private MediaPlayer receiverPlayer;
    private Gson gson;
    /**
     * Set in onPause and read and cleared in onResume, so the history reload there only follows a
     * real pause.
     */
    boolean paused = false;
    /**
     * When true, an OPENED socket event reloads history instead of applying shared data, and a
     * successful history load sends currentChatMessage once over REST and resets the flag.
     */
    boolean hasPooledMessage = false;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private String username;
    private String companion;
    /**
     * JSON-shaped copy of the last composed message, used only by the STOMP send path; rebuilt
     * from scratch by each prepareMessage call.
     */
    private Map<String, String> currentMessage = new HashMap<>();
    /**
     * The last composed message, posted by sendStaticMessage and appended locally by sendMessage.
     * A fresh object per prepareMessage means list entries added earlier are not changed
     * afterwards.
     */
    private ChatMessage currentChatMessage = new ChatMessage();
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Loaded from preferences in initializeUi; an empty or null value means there is nothing
     * pending to share.
     */
    private String sharedUri = "";
    private String sharedText = "";

    /**
     * Handles local "chat_message" broadcasts. If the socket has dropped, it reconnects and
     * reloads history. For messages in an active room other than the one on screen, it posts a
     * system notification instead of touching the list.
     */
    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!mStompClient.isConnected())
            {
                connectStomp();
                if (mChatRoom != null)
                    getMessages();
            }
            boolean isChatRoomActive = intent.getBooleanExtra("isChatRoomActive", false);
            if (isChatRoomActive)
            {
                // Room ids are compared as strings, so a room id of 42 matches the extra "42".
                // Messages for the room on screen are skipped here because they come through the
                // socket subscription.
                if (mChatRoom != null && intent.getStringExtra("chatRoomId").equals(mChatRoom.getId()+  ""))
                {
                    return;
                }
                String username = intent.getStringExtra("currUsername");
                String sender = intent.getStringExtra("sender");
                String name = "";
                // The notification names the other party: the recipient when the current user sent
                // the message, otherwise the sender.
                if (username.equals(sender))
                {
                    name = intent.getStringExtra("recipientName");
                }
                else
                {
                    name = intent.getStringExtra("senderName");
                }
                String title = intent.getStringExtra("productName");
                // The notification body has the form "name: text", with the product name as the
                // title.
                String message =  name + ": " +  intent.getStringExtra("message");
                DialogUtils.sendNotification(FeedbackActivity.this, intent, title, message);
            }
        }
    };

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_feedback));

        // The resize input mode is applied only below API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        mChatEditText.setHint(R.string.hint_type_message);
        // Input stays disabled until getMessages succeeds, so no message can be composed before
        // the room is known.
        mChatEditText.setEnabled(false);

        mChatEditText.setOnFocusChangeListener((view, b) -> {
            mSendImageView.setImageResource(b ? R.drawable.ico_send_blue : R.drawable.ico_send);
        });

        username = getmPreference().getUsername();
        companion = "operator";
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation anchored at the bottom, next to the
        // input field.
        linearLayoutManager.setStackFromEnd(true);

        sharedText = mPreference.getSharedText();
        sharedUri = mPreference.getSharedImagePath();

        mChatRecyclerView.setLayoutManager(linearLayoutManager);
        // Receives mMessageList itself, so later changes to that list show up after
        // notifyDataSetChanged.
        mChatScreenAdapter = new ChatScreenAdapter(this, mMessageList, username, getString(R.string.lbl_operator), mPreference.getUserData().getPhotoThumbUrl(), companion) {
            @Override
            public void onUserClicked(int position) {

            }

            @Override
            public void onItemClicked(int position) {
                ChatMessage message = mMessageList.get(position);
                // For image messages the text field holds the image uuid, which is passed both as
                // "images" and as "attachmentUuid". This relies on mChatRoom being set for the
                // product name.
                if (message.getType().equals("IMAGE")) {
                    Intent intent = new Intent(FeedbackActivity.this, ImageViewActivity.class);
                    intent.putExtra("images", message.getText());
                    intent.putExtra("name", mChatRoom.getProductName());
                    intent.putExtra("attachmentId", message.getId());
                    intent.putExtra("attachmentUuid", message.getText());
                    startActivityForResult(intent,  AppConstants.REQ_DETAIL);
                }
            }
        };

        mChatRecyclerView.setAdapter(mChatScreenAdapter);

        // The extra may be absent or of another type; a failed cast is caught and treated as no
        // room.
        try {
            mChatRoom = (ChatRoom) getIntent().getSerializableExtra("chatrooms");
        }catch (Exception ex)
        {
            mChatRoom = null;
        }

        // A room id of 0 counts as no room, and the feedback room is then fetched from the server,
        // which itself calls getMessages on success.
        if(mChatRoom == null || mChatRoom.getId()==0)
            getFeedbackChatroom();
        else
            getMessages();

        mProductLayout.setVisibility(View.GONE);

        // The receive sound plays in messageReceived, and the send sound plays only after a
        // successful STOMP send.
        receiverPlayer = MediaPlayer.create(this, R.raw.exquisite);
        sendPlayer = MediaPlayer.create(this, R.raw.intuition);

        gson = new GsonBuilder().create();

        connectStomp();

        mSendImageView.setOnClickListener(this);
        mSelectPhotoImageView.setOnClickListener(view -> {
            ImagePicker.create(this)
                    .folderMode(true)
                    .multi()
                    .limit(1)
                    .showCamera(false).start(AppConstants.GALLERY_APP);
        });
        mSelectCameraImageView.setOnClickListener(view -> {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                ImagePicker.cameraOnly().start(this, AppConstants.CAMERA_APP);
            } else {
                // Request code 1 is also used by sendSharedData's storage request, and
                // onRequestPermissionsResult handles both the same way.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }

        });

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered here and unregistered in onDestroy.
        localBroadcastManager.registerReceiver(listener, new IntentFilter("chat_message"));
    }

    /**
     * Builds a fresh STOMP client whose Authorization header holds the current access token, with
     * a 15000 ms (15 s) client heartbeat. It subscribes to the user's feedback queue, connects,
     * and watches lifecycle events. An existing connected client is disconnected first. Each call
     * adds new disposables to mDisposables, and these stay there until onDestroy.
     */
    public void connectStomp(){
        if (mStompClient != null && mStompClient.isConnected()) {
            mStompClient.disconnect();
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", getmPreference().getAccessToken());

        mStompClient = Stomp.over(Stomp.ConnectionProvider.JWS,
                "wss://chat-host.example:8443/app/stomp/websocket",
                headers);

        mStompClient.withClientHeartbeat(15000);

        // Payloads are delivered on the main thread, so messageReceived can update the list and
        // views directly.
        Disposable dispTopic = mStompClient.topic("/user/queue/feedback")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    messageReceived(topicMessage.getPayload());
                });
        mDisposables.add(dispTopic);

        mStompClient.connect();
        mDisposables.add(mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // On OPENED, a pending message causes a history reload, and that reload sends
                    // the message. Otherwise any shared text or image is applied. CLOSED and ERROR
                    // both show the same connection toast.
                    switch (lifecycleEvent.getType()) {
                        case OPENED:

                            if (hasPooledMessage)
                            {
                                getMessages();
                            }
                            else
                            {
                                sendSharedData();
                            }
                            break;

                        case CLOSED:
                        case ERROR:
                            DialogUtils.showToast(FeedbackActivity.this, getString(R.string.err_connection));
                            break;
                    }
                }));

    }

    /**
     * Applies data shared into the app. Text is put into the input after a 500 ms delay on the
     * main looper, with focus and the keyboard shown, and the stored shared data is cleared. An
     * image is uploaded only with storage permission, after which both the stored data and
     * sharedUri are cleared so a repeat call skips it. Without permission, sharedUri is kept and a
     * permission request is made, so the grant callback can call this method again.
     */
    private void sendSharedData() {
        if (sharedText != null) {
            if (!sharedText.isEmpty()) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mChatEditText.setText(sharedText);
                    mChatEditText.requestFocus();
                    AppUtils.showKeyboard(this, mChatEditText);
                    mPreference.setSharedData("", "");
                }, 500);

            }
        }

        if (sharedUri != null) {
            if (!sharedUri.isEmpty()) {
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    resizeImageAndUpload(sharedUri, false);
                    mPreference.setSharedData("", "");
                    sharedUri = "";
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, as from a cancelled request, counts as a denial; only the
                // first permission's result is checked.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    sendSharedData();
                } else {
                    DialogUtils.showToast(this, getString(R.string.msg_function_unavailable));
                }
                break;
        }
    }

    /**
     * Parses the payload with Gson and sets sender to the operator and recipient to the user, so
     * the adapter draws it as incoming. It is shown only when its room id equals the open room and
     * it is flagged as a feedback response; anything else is dropped.
     */
    private void messageReceived(String payload){

        ChatMessage chatMessage = gson.fromJson(payload, ChatMessage.class);
        chatMessage.setRecipient(username);
        chatMessage.setSender(companion);

        if (mChatRoom != null && chatMessage.getChatRoomId() == mChatRoom.getId())
            if (chatMessage.isFeedbackResponse())
            {

                mMessageList.add(chatMessage);
                mChatScreenAdapter.notifyDataSetChanged();
                mChatRecyclerView.scrollToPosition(mMessageList.size() - 1);
                receiverPlayer.start();
            }

    }

    /**
     * Reconnects first if needed, then sends the JSON to "/app/feedback". If the send fails, it
     * reconnects again, shows a retry toast and falls back to posting currentChatMessage over
     * REST.
     */
    public void sendEchoViaStomp(String json) {
        if (!mStompClient.isConnected())
        {
            connectStomp();
        }

        Disposable dispSend = mStompClient.send("/app/feedback", json)
                .compose(applySchedulers())
                .subscribe(() -> {

                    sendPlayer.start();

                }, throwable -> {
                    connectStomp();
                    DialogUtils.showToast(FeedbackActivity.this, getString(R.string.msg_trying_again_send));
                    sendStaticMessage();
                });
        mDisposables.add(dispSend);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int contextListenerId;
        try{
            // If the adapter has no valid context position and throws, the menu item goes to
            // default handling untouched.
            contextListenerId = mChatScreenAdapter.getContextPosition();
        }catch (Exception ex)
        {
            return super.onContextItemSelected(item);
        }

        if (item.getItemId() == R.id.action_copy) {
            ChatMessage message = mMessageList.get(contextListenerId);
            String messageText = message.getText();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The message text serves as both the clip label and its content.
            ClipData clip = ClipData.newPlainText(messageText, messageText);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                DialogUtils.showToast(FeedbackActivity.this, getString(R.string.lbl_message_copied));
            }

        }

        return super.onContextItemSelected(item);
    }

    /**
     * Posts currentChatMessage over REST. With no network it only shows a toast; sendMessage has
     * already appended the message locally either way. Success shows a toast, and failures are
     * split into timeout and other errors.
     */
    private void sendStaticMessage(){

        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }

        Call<GeneralResponse> call = mApis.submitChatMessage(getmPreference().getAccessToken(), currentChatMessage);

        NetworkUtil.enqueueCall(mChatRecyclerView, getProgressWheel(), call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {

                // Callbacks can arrive after the activity is gone; this guard stops toasts and
                // view access on a destroyed activity.
                if (isDestroyed()) return;

                if (response.body() != null && response.body().isSuccess()) {
                    DialogUtils.showToast(FeedbackActivity.this, getString(R.string.lbl_message_sent));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                if (isDestroyed()) return;

                if (t instanceof java.net.SocketTimeoutException) {
                    DialogUtils.showToast(FeedbackActivity.this, getString(R.string.hint_timeout_title));
                } else {
                    DialogUtils.showToast(FeedbackActivity.this, getString(R.string.err_cant_get_data));
                }
            }
        });
    }

    /**
     * Runs the send on the io scheduler, delivers completion or error on the main thread, and runs
     * unsubscription on a new thread.
     */
    protected CompletableTransformer applySchedulers() {
        return completable -> completable
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and all socket, send and resize subscriptions are disposed
        // before the superclass finishes teardown.
        mStompClient = null;
        localBroadcastManager.unregisterReceiver(listener);
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_chat_screen;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.message_send_iv:

                // TextUtils.isEmpty rejects only zero-length text; whitespace-only text is sent.
                if (TextUtils.isEmpty(mChatEditText.getText())) {
                    DialogUtils.showToast(FeedbackActivity.this, getString(R.string.hint_type_message));
                } else {
                    prepareMessage(mChatEditText.getText().toString(), "TEXT" , "", "");
                }
                break;
            case R.id.product_linearlayout:
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("productId", mChatRoom.getProductId());
                startActivityForResult(intent, AppConstants.GENERAL_REQ);
                break;
        }
    }

    /**
     * Builds the outgoing message. For "TEXT" the content is message; for any other type it is
     * text. An image upload, for example, passes its uuid as both message and text, with the thumb
     * URL as attachment. It returns early only when both are empty, and it needs mChatRoom set for
     * the room id.
     */
    private void prepareMessage(String message, String type, String attachment, String text){


        if (message.isEmpty() && text.isEmpty()) {
            return;
        }

        // Local time in milliseconds since the epoch, used as the creation date of the local copy.
        long dateCreated = System.currentTimeMillis();
        String _message = type.equals("TEXT") ? message : text;

        currentMessage = new HashMap<>();
        currentMessage.put("sender", username);
        currentMessage.put("recipient", companion);
        currentMessage.put("text", _message);
        currentMessage.put("type", type);

        currentChatMessage = new ChatMessage();
        currentChatMessage.setSender(username);
        currentChatMessage.setRecipient(companion);
        currentChatMessage.setText(_message);
        currentChatMessage.setAttachment(attachment);
        currentChatMessage.setType(type);
        currentChatMessage.setDateCreated(dateCreated);
        currentChatMessage.setChatRoomId(mChatRoom.getId());

        // Buttons are disabled here and then re-enabled at the start of sendMessage.
        enableButtons(false);

        // Outgoing messages always go over REST; the socket is only reconnected here
        if ((mStompClient != null && mStompClient.isConnected()))
        {
            sendMessage(false);
        }
        else
        {
            sendMessage(false);
            hasPooledMessage = false;
            if (mStompClient != null) {
                mStompClient.connect();
            }
        }

        // Clearing these keeps a later OPENED event or history reload from offering the same
        // shared data again.
        sharedText = "";
        sharedUri = "";
    }

    /**
     * The stomp flag selects the socket path or the REST path. Whichever path is taken, the
     * message is appended to the list right after the send starts, without waiting for its result,
     * and the input is cleared.
     */
    private void sendMessage(boolean stomp) {
        enableButtons(true);
        if (stomp)
            sendEchoViaStomp(gson.toJson(currentMessage));
        else
            sendStaticMessage();
        mMessageList.add(currentChatMessage);
        mChatEditText.setText("");
        mChatScreenAdapter.notifyDataSetChanged();
        mChatRecyclerView.scrollToPosition(mMessageList.size() - 1);
    }

    @Override
    protected void onResume() {
        // The history is reloaded on resume only after a real pause, once the room is known, and
        // only if the list is still empty.
        if (paused && mChatRoom != null && (mMessageList.size() == 0))
            getMessages();
        paused = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Needs mChatRoom to be set. On success it replaces the list contents, scrolls to the newest
     * message, unlocks the input, applies shared data, and sends any pending message. Buttons are
     * re-enabled on success and on failure; a body that is null or unsuccessful only re-enables
     * them.
     */
    public void getMessages() {
        enableButtons(false);
        Call<ListResponse<ChatMessage>> call = mApis.getMessages(getmPreference().getAccessToken(), mChatRoom.getId());
        NetworkUtil.enqueueCall(mChatRecyclerView, mContentProgress, call, new Callback<ListResponse<ChatMessage>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<ChatMessage>> call, @NonNull Response<ListResponse<ChatMessage>> response) {

                if (isDestroyed()) return;

                if (response.body() != null && response.body().isSuccess()) {
                        // Clearing before addAll keeps repeated loads, after a reconnect or a
                        // resume, from duplicating messages.
                        mMessageList.clear();
                        mMessageList.addAll(response.body().getResult());
                        mChatScreenAdapter.notifyDataSetChanged();
                        // Skipping the scroll on an empty list avoids scrollToPosition(-1).
                        if (mMessageList.size() > 0)
                            mChatRecyclerView.scrollToPosition(mMessageList.size() - 1);

                        mChatEditText.setEnabled(true);
                        sendSharedData();

                        if (hasPooledMessage)
                        {
                            hasPooledMessage = false;
                            sendMessage(false);
                        }


                }

                enableButtons(true);
            }

            @Override
            public void onFailure(@NonNull Call<ListResponse<ChatMessage>> call, @NonNull Throwable t) {
                if (isDestroyed()) return;

                enableButtons(true);

                if (t instanceof java.net.SocketTimeoutException) {
                    DialogUtils.showToast(FeedbackActivity.this, getString(R.string.hint_timeout_title));
                } else {
                    DialogUtils.showToast(FeedbackActivity.this, getString(R.string.err_cant_get_data));
                }
            }
        });
    }

    /**
     * Changes only the enabled state; visibility of the picker buttons is handled separately by
     * showUploadProgress.
     */
    private void enableButtons(boolean enable){
        mSelectPhotoImageView.setEnabled(enable);
        mSelectCameraImageView.setEnabled(enable);
        mSendImageView.setEnabled(enable);
    }

    //Activity Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or camera returns without RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            // The camera flag is passed on to the resize step.
            if (requestCode == AppConstants.GALLERY_APP) {
                String path = ImagePicker.getFirstImageOrNull(data).getPath();
                resizeImageAndUpload(path, false);
            }
            else if(requestCode == AppConstants.CAMERA_APP)
            {
                String path = ImagePicker.getFirstImageOrNull(data).getPath();
                resizeImageAndUpload(path, true);
            }

        }
    }

    /**
     * A null or empty path is ignored. Resizing and compressing run on the io scheduler, and the
     * resulting path goes to uploadImageService on the main thread. Any error shows the
     * upload-failure toast. The disposable is tracked so onDestroy cancels pending work.
     */
    private void resizeImageAndUpload(String path, boolean fromCamera) {
        if (path == null || path.equals("")) {
            return;
        }
        FeedbackActivity activity = this;
        Disposable dispResize = Observable.fromCallable(() -> AppUtils.resizeAndCompressImageBeforeSend(FeedbackActivity.this, path, "image-feedback", fromCamera)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::uploadImageService
                        , throwable -> {
                            DialogUtils.showToast(FeedbackActivity.this, getString(R.string.err_image_upload));
                        });
        mDisposables.add(dispResize);
    }

    /**
     * While uploading, the photo and camera buttons are replaced by the progress bar and
     * percentage text; the false branch restores them.
     */
    private void showUploadProgress(boolean val){
        if (val)
        {
            mImageUploadProgressBar.setVisibility(View.VISIBLE);
            mImageProgressTextView.setVisibility(View.VISIBLE);
            mSelectPhotoImageView.setVisibility(View.GONE);
            mSelectCameraImageView.setVisibility(View.GONE);
        }
        else
        {
            mImageUploadProgressBar.setVisibility(View.GONE);
            mImageProgressTextView.setVisibility(View.GONE);
            mSelectPhotoImageView.setVisibility(View.VISIBLE);
            mSelectCameraImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns silently with no network. Otherwise it shows upload progress and sends the file as
     * multipart field "image", named "image.jpg". On success it turns the returned uuid and thumb
     * URL into an "IMAGE" message through prepareMessage.
     */
    private void uploadImageService(String path) {

        if (!NetworkUtil.isConnected(this)) {
            return;
        }

        showUploadProgress(true);

        File file = new File(path);
        ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                // Only multiples of 5 update the label: 35 shows "35%", while 37 leaves the
                // previous value.
                if (percentage%5==0)
                    mImageProgressTextView.setText(AppUtils.concat(String.valueOf(percentage), "%"));
            }

            @Override
            public void onFinish() {

            }
        });
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", "image.jpg", fileBody);

        Call<ObjectResponse<ImageEntity>> call = mApis.uploadChatroomImage(getmPreference().getAccessToken(), filePart);
        NetworkUtil.enqueueCall(call, new Callback<ObjectResponse<ImageEntity>>() {
            @Override
            public void onResponse(@NonNull Call<ObjectResponse<ImageEntity>> call, @NonNull Response<ObjectResponse<ImageEntity>> response) {
                if (isDestroyed()) return;

                // A null body hides the progress without any toast; an unsuccessful body shows the
                // upload error.
                if (response.body() != null) {
                    if (response.body().isSuccess()){
                        ImageEntity entity = response.body().getResult();
                        prepareMessage(entity.getUuid(), "IMAGE", entity.getThumbUrl(), entity.getUuid());
                    }
                    else {
                        DialogUtils.showToast(FeedbackActivity.this, getString(R.string.err_image_upload));
                    }
                }
                showUploadProgress(false);
            }

            @Override
            public void onFailure(@NonNull Call<ObjectResponse<ImageEntity>> call, @NonNull Throwable t) {
                DialogUtils.showToast(FeedbackActivity.this, getString(R.string.err_image_upload));
                showUploadProgress(false);
            }
        });
    }

    /**
     * Fetches the user's feedback rooms and uses the first one, then loads its history. An empty
     * list, or a failed call after its toast, closes the screen through onBackPressed, which sets
     * RESULT_OK.
     */
    private void getFeedbackChatroom(){
        enableButtons(false);
        Call<ListResponse<ChatRoom>> call = mApis.getFeedbackChatRoom(getmPreference().getAccessToken());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<ChatRoom>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<ChatRoom>> call, @NonNull Response<ListResponse<ChatRoom>> response) {

                if (isDestroyed()) return;

                if (response.body() != null && response.body().isSuccess()) {

                    if (response.body().getResult().size()>0)
                    {
                        mChatRoom = response.body().getResult().get(0);
                        getMessages();
                    }
                    else
                    {
                        // The return skips enableButtons, since the screen is closing.
                        onBackPressed();
                        return;
                    }
                }

                enableButtons(true);
            }

            @Override
            public void onFailure(@NonNull Call<ListResponse<ChatRoom>> call, @NonNull Throwable t) {
                if (isDestroyed()) return;

                if (t instanceof java.net.SocketTimeoutException) {
                    DialogUtils.showToast(FeedbackActivity.this, getString(R.string.hint_timeout_title));
                } else {
                    DialogUtils.showToast(FeedbackActivity.this, getString(R.string.err_connection));
                }

                onBackPressed();

            }
        });
    }
}
