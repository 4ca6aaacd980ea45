/*
 * Shows user addresses in a RecyclerView, one row per list entry, and passes row taps to
 * subclasses through three abstract callbacks. Two constructor flags fix behaviour for the
 * adapter's life. selectable switches between radio-style selection icons and a tick for the
 * default address, and showMenu decides whether the edit and delete buttons are shown. Each holder
 * is the click listener for its row, edit button and delete button, and onClick routes by view id
 * to onItemSelected, onEditSelect or onDeleteSelect with the holder's current adapter position.
 * The list is stored without copying, so changes to it reach the screen only after the adapter is
 * notified.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.UserAddress;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.List;

public abstract class UserAddressAdapter extends RecyclerView.Adapter<UserAddressAdapter.UserAddressHolder> {
    private final List<UserAddress> userAddressesList;
    private final Context mContext;
    private final boolean showMenu;
    private final boolean selectable;

    protected UserAddressAdapter(Context context, List<UserAddress> userAddressList, boolean selectable, boolean showMenu) {
        this.mContext = context;
        this.userAddressesList = userAddressList;
        this.selectable = selectable;
        this.showMenu = showMenu;
    }

    @NonNull
    @Override
    public UserAddressHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false: the parent supplies layout params, but RecyclerView adds the row
        // itself.
        View view = inflater.inflate(R.layout.item_user_address_list, parent, false);
        return new UserAddressHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserAddressHolder holder, int position) {
        UserAddress userAddress = userAddressesList.get(position);
        holder.locationNameTextView.setText(userAddress.getAddressName());
        holder.userAddressTextView.setText(userAddress.getAddressDetails());
        holder.detailTextView.setText(userAddress.getOtherDetails());
        holder.contactDetailTextView.setText(userAddress.getContactFullName());
        // The phone line is built from the localized prefix, a single space and the address phone,
        // passed in that order to AppUtils.concat.
        String prefix = mContext.getString(R.string.lbl_phone_pre_suffix);
        String phoneNumber = AppUtils.concat(prefix, " ", userAddress.getPhone());
        holder.phoneNumberTextView.setText(phoneNumber);

        // The icon is made visible again on every bind because a recycled holder may still be
        // INVISIBLE from a non-default address shown earlier. Without this reset, the icon would
        // stay hidden on later rows.
        holder.selectionImageView.setVisibility(View.VISIBLE);

        // In selectable mode the row's selected state and the marked or blank radio icon both
        // follow getSelected. Otherwise, only the default address shows the tick. Other addresses
        // hide the icon with INVISIBLE, which keeps its space so text stays aligned across rows.
        if (selectable) {
            if (userAddress.getSelected()) {
                holder.itemLayout.setSelected(true);
                holder.selectionImageView.setImageResource(R.drawable.ico_radio_marked);
            } else {
                holder.itemLayout.setSelected(false);
                holder.selectionImageView.setImageResource(R.drawable.ico_radio_blank);
            }
        } else {
            if (userAddress.isDefault()) {
                holder.selectionImageView.setImageResource(R.drawable.ico_rounded_tick);
            } else {
                holder.selectionImageView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return userAddressesList.size();
    }

    /**
     * Each callback receives getBindingAdapterPosition, which is RecyclerView.NO_POSITION (-1)
     * when the holder is no longer bound to an item, so implementations should check it before
     * indexing the list.
     */
    protected abstract void onEditSelect(int position);

    protected abstract void onDeleteSelect(int position);

    protected abstract void onItemSelected(int position);

    /**
     * An inner class rather than static, so it can read showMenu and call the outer adapter's
     * abstract callbacks.
     */
    public class UserAddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_layout)
        View itemLayout;
        @BindView(R.id.location_name_tv)
        TextView locationNameTextView;
        @BindView(R.id.user_address_name_tv)
        TextView userAddressTextView;
        @BindView(R.id.detail_tv)
        TextView detailTextView;
        @BindView(R.id.contact_detail_tv)
        TextView contactDetailTextView;
        @BindView(R.id.phone_number_tv)
        TextView phoneNumberTextView;
        @BindView(R.id.edit_button)
        ImageButton editButton;
        @BindView(R.id.delete_button)
        ImageButton deleteButton;
        @BindView(R.id.selection_iv)
        ImageView selectionImageView;

        UserAddressHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The root view gets the listener. onClick routes a root tap to onItemSelected only if
            // the root carries the item_layout id, and ignores it otherwise.
            view.setOnClickListener(this);
            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);

            // With showMenu false the buttons are GONE, so they take no space and cannot be
            // tapped, even though their listeners are still set.
            if (showMenu) {
                editButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // A click from any view with another id matches no branch and is ignored.
            if (v.getId() == R.id.item_layout) {
                onItemSelected(getBindingAdapterPosition());
            } else if (v.getId() == R.id.edit_button) {
                onEditSelect(getBindingAdapterPosition());
            } else if (v.getId() == R.id.delete_button) {
                onDeleteSelect(getBindingAdapterPosition());
            }
        }
    }
}
