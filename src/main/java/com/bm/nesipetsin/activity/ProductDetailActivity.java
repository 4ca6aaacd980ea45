/*
 * Shows one advert, first from the product handed over by the opening screen and then from a fresh
 * server load, and changes the advert when the viewer owns it. initializeUi wires the lists and
 * buttons and starts getProductDetails. Each successful load stores the advert in the inherited
 * mProduct and calls showProduct, which fills every view and picks buttons through isOwner. Owner
 * actions, edits and promotions all report through ownerActionCallback or onActivityResult, which
 * set RESULT_OK and then reload the advert or close the screen. The product lists are filled in
 * place so their adapters always see the current data.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.DataValueAdapter;
import com.bm.nesipetsin.adapter.ImagesPagerAdapter;
import com.bm.nesipetsin.adapter.PromotionAdapter;
import com.bm.nesipetsin.base.BaseDetailActivity;
import com.bm.nesipetsin.contract.ChatRoomType;
import com.bm.nesipetsin.contract.ProductStatus;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.DataValue;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.general.Likes;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.PromotionType;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail of a classified ADVERT ("productId", optional "product"): images, price, description,
 * filters and the owner. The owner also gets refresh, archive, delete (archived adverts), edit and
 * paid promotions; every such change sets RESULT_OK so the caller's list reloads.
 */
public class ProductDetailActivity extends BaseDetailActivity {

    /**
     * ButterKnife fills each annotated field with the view of the given id, which is why these
     * fields are package-visible rather than private.
     */
    @BindView(R.id.item_details)
    NestedScrollView mItemDetailsViewGroup;
    @BindView(R.id.detail_pager)
    ViewPager mImagesPager;
    @BindView(R.id.product_name_tv)
    TextView mProductnameTextView;
    @BindView(R.id.product_cost_tv)
    TextView mPriceTextView;
    @BindView(R.id.product_status_tv)
    TextView mStatusTextView;
    @BindView(R.id.declined_reason_tv)
    TextView declinedReasonTextView;
    @BindView(R.id.date_time_tv)
    TextView mDateTextView;
    @BindView(R.id.location_name_tv)
    TextView mLocationTextView;
    @BindView(R.id.category_name_tv)
    TextView mCategoryNameTextView;
    @BindView(R.id.product_view_tv)
    TextView mViewTextView;
    @BindView(R.id.product_like_tv)
    TextView mLikeTextView;
    @BindView(R.id.floatingLikeButton)
    FloatingActionButton mFloatingLikeButton;
    @BindView(R.id.shareButton)
    FloatingActionButton mShareButton;
    @BindView(R.id.item_description_text)
    TextView itemDescriptionTxt;
    @BindView(R.id.product_filters)
    RecyclerView mProductFiltersRecyclerView;
    @BindView(R.id.product_user_iv)
    ImageView userImageView;
    @BindView(R.id.product_seller_tv)
    TextView mUserinfoTextView;
    @BindView(R.id.call_button)
    Button callButton;
    @BindView(R.id.chat_button)
    Button chatButton;
    /**
     * Container for the owner's buttons; showOwnerActions shows it only when isOwner holds and
     * sets which buttons inside it are visible.
     */
    @BindView(R.id.owner_actions_view)
    View ownerActionsView;
    @BindView(R.id.refresh_button)
    Button refreshButton;
    @BindView(R.id.refresh_info_tv)
    TextView refreshInfoTextView;
    @BindView(R.id.status_button)
    Button statusButton;
    @BindView(R.id.delete_button)
    Button deleteButton;
    @BindView(R.id.edit_button)
    Button editButton;
    @BindView(R.id.promotions_recyclerview)
    RecyclerView promotionsRecyclerView;
    /**
     * Hidden for the owner, since reporting applies only to other people's adverts.
     */
    @BindView(R.id.report_product)
    View mReportProduct;

    /**
     * Starts from the "productName" extra and is replaced by the localized name once a product is
     * shown; it feeds the toolbar, the share text, the image pager and the promotion screen.
     */
    private String productName = "";
    /**
     * Archived adverts are read from the archive endpoint; known from the "product" extra's status.
     */
    private boolean isArchived = false;
    /**
     * What SellActivity needs to edit the advert, taken from the advert's category when it is in
     * the local database; 4 images is the same default SellActivity uses.
     */
    private int maxImageCount = 4;
    /**
     * Stays true unless loadCategory finds the category and overwrites it.
     */
    private boolean isImageRequired = true;

    /**
     * These lists are final and are only cleared and refilled, never replaced, so the instance
     * given to each adapter is the one that changes.
     */
    private final List<Image> mImages = new ArrayList<>();
    private final List<DataValue> mProductFilters = new ArrayList<>();
    private final List<PromotionType> mPromotionTypes = new ArrayList<>();
    private DataValueAdapter dataValueAdapter;
    private PromotionAdapter promotionAdapter;
    /**
     * Holds the category query started by loadCategory; onDestroy disposes it so the subscriber
     * does not run after the screen is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public int getLayout() {
        // Layout whose ids match the BindView fields above.
        return R.layout.activity_product_detail;
    }

    @Override
    public void initializeUi() {
        // Set before super, which builds the review sheet with it.
        productType = "ADVERT";
        super.initializeUi();
        // Chooses between the main-language fields and the Ru fields for names, descriptions,
        // prices and promotion names.
        isMainLang = mPreference.isMainLang();

        // The extra may be absent, so the title falls back to an empty string until the product
        // arrives.
        productName = getIntent().getStringExtra("productName");
        if (productName == null) productName = "";
        setupToolbar(productName);

        // Only the "product" extra can mark the advert as archived; without that extra the normal
        // endpoint is used.
        isArchived = mProduct != null && ProductStatus.ARCHIVED.equals(mProduct.getStatus());

        dataValueAdapter = new DataValueAdapter(this, mProductFilters);
        mProductFiltersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProductFiltersRecyclerView.setAdapter(dataValueAdapter);
        // Turned off so the list scrolls with the outer NestedScrollView instead of scrolling on
        // its own.
        ViewCompat.setNestedScrollingEnabled(mProductFiltersRecyclerView, false);

        // The position given to onItemSelected indexes mPromotionTypes, the same list the adapter
        // shows.
        promotionAdapter = new PromotionAdapter(this, mPromotionTypes, isMainLang) {
            @Override
            public void onItemSelected(int position) {
                // openPromotion does nothing for a disabled type.
                openPromotion(mPromotionTypes.get(position));
            }
        };
        promotionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        promotionsRecyclerView.setAdapter(promotionAdapter);
        ViewCompat.setNestedScrollingEnabled(promotionsRecyclerView, false);

        // Must run before showProduct, because showProduct only sets visibility on listeners that
        // are already attached.
        setupButtons();

        // A product handed over by a list is shown while the full one loads.
        if (mProduct != null) {
            showProduct();
        } else {
            // INVISIBLE keeps the layout's space reserved while the first load runs; showProduct
            // makes it visible.
            mItemDetailsViewGroup.setVisibility(View.INVISIBLE);
        }
        // Always runs, even with a handed-over product, so counts, status and owner data come from
        // the server.
        getProductDetails();

        List<BannerItem> cached = mPreference.getAdvertBanners();
        // Cached advert banners are used when present; otherwise they are fetched from the server.
        if (cached.size() > 0) {
            bannerItems.addAll(cached);
            setBanner();
        } else {
            getBanners(AppConstants.BANNER_ADVERT_DETAIL, "ADVERT");
        }
    }

    private void setupButtons() {
        mFloatingLikeButton.setOnClickListener(v -> likeProduct());
        mLikeTextView.setOnClickListener(v -> likeProduct());
        // The share link is built from mProductId, so it works before the product finishes
        // loading.
        mShareButton.setOnClickListener(v -> AppUtils.shareTextUrl(this, productName,
                AppConstants.SHARE_BASE_LINK + AppConstants.SHARE_ADVERT_LINK + mProductId));

        chatButton.setOnClickListener(v -> {
            // Chat needs the loaded product to pick the room, so taps before the first load are
            // ignored.
            if (mProduct == null) return;
            if (!mPreference.isLoggedIn()) {
                checkLogin();
            } else {
                checkChatRoom(ChatRoomType.STANDART, mProduct);
            }
        });
        callButton.setOnClickListener(v -> {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed and the user still confirms.
            if (mProduct == null || mProduct.getPhone().isEmpty()) return;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mProduct.getPhone())));
        });
        // Comments are opened with the same "type" that initializeUi set, so they belong to this
        // advert.
        showCommentsButton.setOnClickListener(v -> {
            Intent commentsIntent = new Intent(this, CommentsActivity.class);
            commentsIntent.putExtra("productId", mProductId);
            commentsIntent.putExtra("type", productType);
            startActivity(commentsIntent);
        });
        mReportProduct.setOnClickListener(v -> {
            Intent complainIntent = new Intent(this, ComplainActivity.class);
            complainIntent.putExtra("productId", mProductId);
            startActivity(complainIntent);
        });

        // refreshButton is disabled by showOwnerActions while the refresh period is still running,
        // so this runs only when a refresh is allowed.
        refreshButton.setOnClickListener(v -> refreshPost());
        // Archiving is asked for only after a confirmation; cancel does nothing.
        statusButton.setOnClickListener(v -> DialogUtils.showYesNoDialog(this, getString(R.string.lbl_warning),
                getString(R.string.msg_archive_advert), new DialogUtils.DialogListener() {
                    @Override
                    public void onOkClick() {
                        changeStatus(ProductStatus.ARCHIVED);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }));
        // Shown only for archived adverts; deleting also asks for a confirmation first.
        deleteButton.setOnClickListener(v -> DialogUtils.showYesNoDialog(this, getString(R.string.lbl_warning),
                getString(R.string.msg_delete_advert), new DialogUtils.DialogListener() {
                    @Override
                    public void onOkClick() {
                        deleteArchived();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }));
        editButton.setOnClickListener(v -> {
            // SellActivity reads "update" as "is new", so false opens it for editing.
            Intent sellIntent = new Intent(this, SellActivity.class);
            sellIntent.putExtra("update", false);
            sellIntent.putExtra("productId", mProductId);
            // These are still the defaults (4 and true) if loadCategory has not finished or found
            // no category.
            sellIntent.putExtra("size", maxImageCount);
            sellIntent.putExtra("isImageRequired", isImageRequired);
            // A RESULT_OK from the edit screen is handled in onActivityResult, which reloads the
            // advert.
            startActivityForResult(sellIntent, AppConstants.REQ_SELL_PRODUCT);
        });
    }

    /**
     * The empty-username check stops a product without a username from matching a stored username
     * that is also empty.
     */
    private boolean isOwner() {
        return mPreference.isLoggedIn() && mProduct != null && !mProduct.getUsername().isEmpty()
                && mProduct.getUsername().equals(mPreference.getUsername());
    }

    /**
     * Loads the full advert; with no network it only shows a toast and keeps whatever is on
     * screen.
     */
    private void getProductDetails() {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // Archived adverts are read from their own endpoint, chosen by the isArchived flag set in
        // initializeUi.
        Call<ListResponse<Product>> call = isArchived
                ? mApis.getArchivedProductDetails(mPreference.getAccessToken(), mProductId, mPreference.getLanguage())
                : mApis.getProductDetails(mPreference.getAccessToken(), mProductId, mPreference.getLanguage());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                // The reply can arrive after the screen closed; touching its views then would be
                // wrong, so the reply is dropped.
                if (isDestroyed()) return;
                ListResponse<Product> data = response.body();
                if (data == null) {
                    DialogUtils.showToast(ProductDetailActivity.this, getString(R.string.err_cant_get_data));
                } else if (!data.isSuccess()) {
                    DialogUtils.showToast(ProductDetailActivity.this, data.getMessage());
                } else if (data.getResult().size() > 0) {
                    mProduct = data.getResult().get(0);
                    showProduct();
                    // Owner-only data is fetched again after each load, because ownership and
                    // status can change between loads.
                    if (isOwner()) {
                        loadCategory();
                        // Promotion types are asked for only for published adverts, and only when
                        // promotions are enabled in preferences.
                        if (ProductStatus.PUBLISHED.equals(mProduct.getStatus()) && mPreference.isPromotionsEnabled()) {
                            getPromotionTypes();
                        }
                    }
                } else {
                    DialogUtils.showToast(ProductDetailActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(ProductDetailActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    /**
     * Requires mProduct to be set; it is called only after a handed-over product or a successful
     * load.
     */
    private void showProduct() {
        mItemDetailsViewGroup.setVisibility(View.VISIBLE);
        String name = isMainLang ? mProduct.getProductName() : mProduct.getProductNameRu();
        // An empty localized name keeps the previous title instead of blanking it.
        if (name != null && !name.isEmpty()) productName = name;
        mToolbar.setTitle(productName);
        mProductnameTextView.setText(productName);

        // A zero price shows a fixed label instead of a formatted amount.
        if (mProduct.priceZero()) {
            mPriceTextView.setText(R.string.lbl_price_not_shown);
        } else {
            mPriceTextView.setText(AppUtils.getPriceLabel(mProduct.getOnlyPrice(), isMainLang));
        }

        String status = mProduct.getStatus();
        mStatusTextView.setText(AppUtils.getStatusLabel(this, status));
        // A status that has no label leaves the text empty, and the view is then hidden instead of
        // showing a blank line.
        mStatusTextView.setVisibility(mStatusTextView.getText().length() == 0 ? View.GONE : View.VISIBLE);
        // The reason is shown only when the status is DECLINED and a reason exists; the text is
        // set in every case.
        boolean declined = ProductStatus.DECLINED.equals(status) && !mProduct.getDeclinedReason().isEmpty();
        declinedReasonTextView.setVisibility(declined ? View.VISIBLE : View.GONE);
        declinedReasonTextView.setText(mProduct.getDeclinedReason());

        String date = mProduct.getDateCreated();
        // A missing or empty creation date shows nothing instead of being passed to the formatter.
        mDateTextView.setText(date == null || date.isEmpty() ? "" : AppUtils.getLongFormattedDate(this, date));
        mLocationTextView.setText(mProduct.getLocationName());
        mCategoryNameTextView.setText(mProduct.getCategoryName());
        mViewTextView.setText(String.valueOf(mProduct.getViews()));
        showLikes();

        itemDescriptionTxt.setText(isMainLang ? mProduct.getDescription() : mProduct.getDescriptionRu());

        // Filters are replaced on each load, so a reload never duplicates rows.
        mProductFilters.clear();
        mProductFilters.addAll(mProduct.getProductFilters());
        dataValueAdapter.notifyDataSetChanged();
        mProductFiltersRecyclerView.setVisibility(mProductFilters.size() > 0 ? View.VISIBLE : View.GONE);

        mImages.clear();
        mImages.addAll(mProduct.getProductImages());
        // With no gallery images the thumbnail becomes the only page, so a product with a
        // thumbnail never shows an empty pager.
        if (mImages.size() == 0 && !mProduct.getThumbUrl().isEmpty()) {
            Image image = new Image();
            image.setUrl(mProduct.getThumbUrl());
            mImages.add(image);
        }
        // A new pager adapter is set on every call, so the pages always match the refilled
        // mImages.
        mImagesPager.setAdapter(new ImagesPagerAdapter(this, mImages, productName, true));

        // An empty profile name is replaced by the "unnamed user" label.
        mUserinfoTextView.setText(mProduct.getProfileName().isEmpty() ? getString(R.string.lbl_unnamed_user) : mProduct.getProfileName());
        // The round profile placeholder also covers a failed or missing thumbnail.
        Glide.with(this).load(mProduct.getProfileThumbUrl())
                .placeholder(R.drawable.ico_profile_circle)
                .error(R.drawable.ico_profile_circle)
                .circleCrop()
                .into(userImageView);

        // Exactly one of the two is visible: the add-comment button when reviews are enabled,
        // otherwise the disabled notice.
        addCommentButton.setVisibility(mProduct.isReviewEnabled() ? View.VISIBLE : View.GONE);
        reviewDisabledTv.setVisibility(mProduct.isReviewEnabled() ? View.GONE : View.VISIBLE);

        boolean owner = isOwner();
        // Visitors can call and, when the owner allows it, chat; the owner gets the actions.
        chatButton.setVisibility(!owner && mProduct.isChatApproved() ? View.VISIBLE : View.GONE);
        // The call button needs a phone number; the chat button needs the owner's approval for
        // chat.
        callButton.setVisibility(!owner && !mProduct.getPhone().isEmpty() ? View.VISIBLE : View.GONE);
        mReportProduct.setVisibility(owner ? View.GONE : View.VISIBLE);
        showOwnerActions(owner);
    }

    /**
     * Fills the owner's button set from the status, for example published shows refresh, archive,
     * edit and promotions; archived shows delete only; any other status shows only edit.
     */
    private void showOwnerActions(boolean owner) {
        ownerActionsView.setVisibility(owner ? View.VISIBLE : View.GONE);
        if (!owner) return;

        String status = mProduct.getStatus();
        boolean published = ProductStatus.PUBLISHED.equals(status);
        boolean archived = ProductStatus.ARCHIVED.equals(status);

        refreshButton.setVisibility(published ? View.VISIBLE : View.GONE);
        refreshInfoTextView.setVisibility(published ? View.VISIBLE : View.GONE);
        // An advert can be raised again only after the refresh period has passed.
        int remained = mProduct.getRefreshRemainedTime();
        // For example a remaining time of 3600 disables the button and shows the time left, while
        // 0 or less enables it and shows how many hours apart refreshes are allowed.
        refreshButton.setEnabled(remained <= 0);
        if (remained > 0) {
            refreshInfoTextView.setText(getString(R.string.msg_refresh_after, AppUtils.getLeftTimeAsText(this, remained)));
        } else {
            refreshInfoTextView.setText(getString(R.string.msg_refresh_every, mPreference.getRefreshableHour()));
        }

        statusButton.setVisibility(published ? View.VISIBLE : View.GONE);
        // Delete is offered only for archived adverts, and edit for every status except archived.
        deleteButton.setVisibility(archived ? View.VISIBLE : View.GONE);
        editButton.setVisibility(archived ? View.GONE : View.VISIBLE);
        // Uses the same conditions as the promotion-type request, so the list appears only when it
        // can be filled.
        promotionsRecyclerView.setVisibility(published && mPreference.isPromotionsEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Red marks a liked advert; gray marks one that is not liked.
     */
    private void showLikes() {
        mLikeTextView.setText(String.valueOf(mProduct.getLikes()));
        mFloatingLikeButton.setColorFilter(ContextCompat.getColor(this, mProduct.isLiked() ? R.color.md_red_400 : R.color.gray_92));
    }

    /**
     * Reads the advert's category from the local database for the edit screen's image limits.
     */
    private void loadCategory() {
        // firstElement takes a single emission and ends the query; an error or a missing category
        // leaves the defaults unchanged.
        mDisposables.add(mDbViewModel.getCategory(AppUtils.toSafeInt(mProduct.getCategoryId()))
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(category -> {
                    // A limit of 0 or less keeps the previous value, by default 4.
                    if (category.getMaxImageCount() > 0) maxImageCount = category.getMaxImageCount();
                    isImageRequired = category.isImageRequired();
                }, throwable -> {
                }));
    }

    /**
     * Toggles the like; a visitor who is not logged in is sent to login instead.
     */
    private void likeProduct() {
        if (mProduct == null) return;
        if (!mPreference.isLoggedIn()) {
            checkLogin();
            return;
        }
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // The new state is fixed before the call so the reply applies exactly the change that was
        // sent.
        final boolean like = !mProduct.isLiked();
        NetworkUtil.enqueueCall(mToolbarProgressBar, mApis.likeProduct(mPreference.getAccessToken(), mProductId, like ? 1 : 0),
                new Callback<ObjectResponse<Likes>>() {
                    @Override
                    public void onResponse(Call<ObjectResponse<Likes>> call, Response<ObjectResponse<Likes>> response) {
                        if (isDestroyed()) return;
                        if (response.body() != null && response.body().isSuccess()) {
                            mProduct.setIsLiked(like);
                            // The count is changed locally only after success and never goes below
                            // zero; for example 5 becomes 4 on unlike, and 0 stays 0.
                            mProduct.setLikes(Math.max(0, mProduct.getLikes() + (like ? 1 : -1)));
                            showLikes();
                            DialogUtils.showToast(ProductDetailActivity.this, getString(like ? R.string.hint_liked : R.string.hint_not_liked));
                        } else {
                            DialogUtils.showToast(ProductDetailActivity.this, getString(R.string.err_cant_get_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ObjectResponse<Likes>> call, Throwable t) {
                        if (isDestroyed()) return;
                        DialogUtils.showToast(ProductDetailActivity.this, getString(R.string.err_cant_get_data));
                    }
                });
    }

    /**
     * Uses ownerActionCallback(false), so after success the screen stays open and reloads to show
     * the new refresh time.
     */
    private void refreshPost() {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        NetworkUtil.enqueueCall(mContentProgress, mApis.refreshPost(mPreference.getAccessToken(), mProductId), ownerActionCallback(false));
    }

    /**
     * Uses ownerActionCallback(true): an archived advert leaves the caller's list, so the screen
     * closes.
     */
    private void changeStatus(String status) {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        NetworkUtil.enqueueCall(mContentProgress, mApis.changeProductStatus(mPreference.getAccessToken(), mProductId, status), ownerActionCallback(true));
    }

    private void deleteArchived() {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // Closing after success has the same reason as for archiving: the advert is gone from the
        // list.
        NetworkUtil.enqueueCall(mContentProgress, mApis.deleteArchivedProduct(mPreference.getAccessToken(), mProductId), ownerActionCallback(true));
    }

    /**
     * On success the caller is told the advert changed; the screen then reloads it, or closes when
     * the advert left this list (archived or deleted).
     */
    private Callback<GeneralResponse> ownerActionCallback(boolean close) {
        return new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (isDestroyed()) return;
                if (response.body() == null) {
                    DialogUtils.showToast(ProductDetailActivity.this, getString(R.string.err_cant_get_data));
                } else if (response.body().isSuccess()) {
                    DialogUtils.showToast(ProductDetailActivity.this, getString(R.string.lbl_data_updated));
                    // Set before finish, so the caller gets RESULT_OK in both branches.
                    setResult(RESULT_OK);
                    if (close) {
                        finish();
                    } else {
                        getProductDetails();
                    }
                } else {
                    // A failed request shows the server's message and leaves the screen as it is.
                    DialogUtils.showToast(ProductDetailActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(ProductDetailActivity.this, getString(R.string.err_cant_get_data));
            }
        };
    }

    /**
     * A background extra: with no network, a failure or an unsuccessful reply, nothing happens and
     * the list stays empty.
     */
    private void getPromotionTypes() {
        if (!NetworkUtil.isConnected(this)) return;
        NetworkUtil.enqueueCall(mApis.getPromotionTypes(mPreference.getAccessToken(), mProductId), new Callback<ListResponse<PromotionType>>() {
            @Override
            public void onResponse(Call<ListResponse<PromotionType>> call, Response<ListResponse<PromotionType>> response) {
                if (isDestroyed()) return;
                if (response.body() != null && response.body().isSuccess()) {
                    // Replaced as a whole, so repeated loads after each reload do not stack
                    // entries.
                    mPromotionTypes.clear();
                    mPromotionTypes.addAll(response.body().getResult());
                    promotionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<PromotionType>> call, Throwable t) {
            }
        });
    }

    /**
     * PromotionDetailActivity takes the ids as ints and the price and discount as floats.
     */
    private void openPromotion(PromotionType promotionType) {
        // Disabled promotion types are listed but cannot be opened.
        if (!promotionType.isEnabled()) return;
        Intent intent = new Intent(this, PromotionDetailActivity.class);
        // mProductId is converted with toSafeInt because the promotion screen takes an int.
        intent.putExtra("productId", AppUtils.toSafeInt(mProductId));
        intent.putExtra("promotionTypeId", promotionType.getPromotionTypeId());
        intent.putExtra("productName", productName);
        // Passes the text on screen, so a zero price is sent as the "price not shown" label, not
        // as a number.
        intent.putExtra("productPrice", mPriceTextView.getText().toString());
        intent.putExtra("promotionName", promotionType.getName(isMainLang));
        intent.putExtra("price", promotionType.getPrice());
        intent.putExtra("discount", promotionType.getDiscount());
        intent.putExtra("productThumbUrl", mProduct.getThumbUrl());
        startActivityForResult(intent, AppConstants.REQ_PROMOTIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code is ignored here and passed on to the base class only.
        if (resultCode == RESULT_OK) {
            // Both edit and promotion change the advert on the server, so it is reloaded here.
            if (requestCode == AppConstants.REQ_SELL_PRODUCT || requestCode == AppConstants.REQ_PROMOTIONS) {
                // The advert was edited or promoted: the caller's list must reload too.
                setResult(RESULT_OK);
                getProductDetails();
            } else if (requestCode == AppConstants.REQ_LOGIN && data != null && data.getBooleanExtra("isLoggedIn", false)) {
                DialogUtils.showToast(this, getString(R.string.login_success), false);
                User user = (User) data.getSerializableExtra("user");
                if (user != null) {
                    AppUtils.loginUser(this, user, false);
                }
                // Reloading after login lets isOwner check the new username, so the owner gets
                // their actions without reopening the screen.
                getProductDetails();
            }
        }
        // Called in every case, so the base class can also handle results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so the category subscriber can no longer write fields
        // once teardown starts.
        mDisposables.dispose();
        super.onDestroy();
    }
}
