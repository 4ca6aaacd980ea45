package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.fragment.ChatRoomsPagerFragment;
import com.bm.nesipetsin.utils.AppUtils;

/**
 * Chat room lists (ChatRoomsPagerFragment). Started from the dashboard for the user's own rooms,
 * from the profile menu for the store's rooms, and by HomeActivity with text or an image shared
 * into the app; the shared data is kept in preferences and sent by the chat the user picks.
 */
public class ChatListActivity extends BaseToolBarActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_data_content;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_chats));

        Intent intent = getIntent();
        // The profile menu's store messages entry sends no extras and means the merchant's rooms;
        // a share from another app (datatype) and the dashboard go to the user's own rooms.
        boolean isMerchant = intent.getBooleanExtra("isMerchant", !intent.hasExtra("datatype"));
        String type = intent.getStringExtra("type");

        if (intent.hasExtra("datatype")) {
            String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            Uri sharedStream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            String sharedPath = sharedStream != null ? AppUtils.getRealPathFromURI(this, sharedStream) : "";
            mPreference.setSharedData(sharedText == null ? "" : sharedText, sharedPath == null ? "" : sharedPath);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("chatroomsfragment") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = ChatRoomsPagerFragment.newInstance(isMerchant, type);
            transaction.add(R.id.main_content, fragment, "chatroomsfragment");
            transaction.commit();
        }
    }
}
