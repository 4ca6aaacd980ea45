/*
 * Shared base for product detail screens that loads and shows a random promotional banner, opens
 * or prepares a chat room with the seller, sends the user to sign-in, and posts reviews.
 * `initializeUi` reads the intent extras and builds the review bottom sheet. `getBanners` fills
 * the shared `bannerItems` list, and `setBanner` then picks one item from it to display. A review
 * is submitted when the sheet calls back into `filtersSelected`. Activity results reach the sheet
 * through `onActivityResult`, so `initializeUi` must run before any result can arrive.
 */
package com.bm.nesipetsin.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ChatScreenActivity;
import com.bm.nesipetsin.activity.SignInActivity;
import com.bm.nesipetsin.contract.ReturnFilterSelector;
import com.bm.nesipetsin.dialog.AddCommentBottomSheetFragment;
import com.bm.nesipetsin.model.general.Banner;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.ChatRoom;
import com.bm.nesipetsin.model.general.Comment;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseDetailActivity extends BaseToolBarActivity implements ReturnFilterSelector {
  /**
   * Banner items pooled from every banner that `getBanners` receives, kept in ascending sort
   * order; `setBanner` draws its random pick from this list.
   */
  public List<BannerItem> bannerItems = new ArrayList<>();
  public Gson gson = new Gson();
  /**
   * Passed to `BannerItem.getName` when a banner is clicked, choosing which language's name goes
   * to `handleBanner`.
   */
  public boolean isMainLang = true;
  public boolean showBanner = true;

  @BindView(R.id.banner_layout)
  View bannerLayout;
  @BindView(R.id.banner_constraint_layout)
  ConstraintLayout bannerConstraintLayout;
  @BindView(R.id.banner_image_view)
  ImageView bannerImageView;
  @BindView(R.id.banner_load_progressbar)
  ProgressBar bannerLoadProgressbar;
  @BindView(R.id.toolbar_progress)
  public ProgressBar mToolbarProgressBar;
  @BindView(R.id.add_comment_button)
  public Button addCommentButton;
  @BindView(R.id.show_comments_button)
  public Button showCommentsButton;
  @BindView(R.id.review_disabled_tv)
  public TextView reviewDisabledTv;
  @BindView(R.id.content_progress)
  public ProgressBar mContentProgress;

  public Product mProduct = new Product();
  public String mProductId;
  public boolean firstOpen = true;
  private AddCommentBottomSheetFragment bottomSheet;
  /**
   * Type handed to the review bottom sheet; a subclass must change it before `initializeUi` runs,
   * because the sheet captures the value when it is built.
   */
  public String productType = "PRODUCT";

  @Override
  public void initializeUi() {
    // Product id, product and first-view flag all come from the launching intent; a missing
    // `first_view` extra leaves `firstOpen` false, not its field default of true.
    mProductId = getIntent().getStringExtra("productId");
    mProduct = (Product) getIntent().getSerializableExtra("product");
    firstOpen = getIntent().getBooleanExtra("first_view", false);

    // Built once per activity and reused on every click of the add-comment button;
    // `onActivityResult` depends on this field being set here.
    bottomSheet = new AddCommentBottomSheetFragment(this, mProductId, productType);

    addCommentButton.setOnClickListener(v -> {
      bottomSheet.show(getSupportFragmentManager(), "bottom");
    });
  }

  /**
   * Only `productId` goes into the request; `screenType` just decides which preference slot stores
   * the sorted items. When offline it returns at once, and a failed call is ignored, so the banner
   * keeps its current state.
   */
  public void getBanners(String productId, String screenType) {
    if (!NetworkUtil.isConnected(this)) {
      return;
    }

    NetworkUtil.enqueueCall(mApis.getBanner(productId), new Callback<ListResponse<Banner>>() {
      @Override
      public void onResponse(Call<ListResponse<Banner>> call, Response<ListResponse<Banner>> response) {
        if (isDestroyed()) {
          return;
        }
        if (response.body() == null || !response.isSuccessful()) {
          return;
        }

        List<Banner> banners = response.body().getResult();

        // Each banner is prepared with `setRatios` and `setChildSorts` before its items are
        // copied. Items are appended to whatever `bannerItems` already holds.
        for (Banner banner : banners) {
          banner.setRatios();
          banner.setChildSorts();
          bannerItems.addAll(banner.getBannerItems());
        }

        // Ascending by sort order: items with orders 3 and 1 give 3 - 1 = 2, which is positive, so
        // the order-1 item comes first.
        Collections.sort(bannerItems, (o1, o2) -> o1.getSortOrder() - o2.getSortOrder());

        // The match ignores case, so "product" also counts; any other value, including "ADVERT",
        // is stored as advert banners.
        if (screenType.equalsIgnoreCase("PRODUCT")) {
          mPreference.setProductBannerItems(bannerItems);
        } else {
          mPreference.setAdvertBannerItems(bannerItems);
        }

        // Runs even when the result is empty, in which case `setBanner` hides the banner area.
        setBanner();
      }

      @Override
      public void onFailure(Call<ListResponse<Banner>> call, Throwable t) {

      }
    });

  }

  /**
   * Asks the server for an existing room between the current user and the receiver for this
   * product, blocking the screen with a progress dialog until it answers. On success, it opens the
   * chat screen with either the first room returned or a newly filled room.
   */
  public void checkChatRoom(String productType, Product product) {

    if (!NetworkUtil.isConnected(this)) {
      return;
    }

    ProgressDialog progressDialog = DialogUtils.getProgressDialog(this);
    progressDialog.show();

    // A "STANDART" product chats with its owner's username; any other type chats with the
    // lowercased type, e.g. "SHOP" becomes "shop".
    String receiver = productType.equals("STANDART") ? product.getUsername() : productType.toLowerCase();

    Call<ListResponse<ChatRoom>> responseCall = mApis.getChatRoom(
      getmPreference().getAccessToken(),
      product.getProductId(),
      getmPreference().getUsername(),
      receiver
    );

    NetworkUtil.enqueueCall(mToolbarProgressBar, responseCall, new Callback<ListResponse<ChatRoom>>() {
      @Override
      public void onResponse(Call<ListResponse<ChatRoom>> call, Response<ListResponse<ChatRoom>> response) {
        if (isDestroyed()) {
          return;
        }

        // A response without a body, or one the server marks as failed, only closes the dialog
        // with no message. A transport failure shows a toast instead.
        if (response.body() != null && response.body().isSuccess()) {
          Intent intent = new Intent(BaseDetailActivity.this, ChatScreenActivity.class);
          intent.putExtra("is_new", false);
          progressDialog.dismiss();

          // Use the existing room if there is one, otherwise prepare a new one
          ChatRoom chatRoom;
          // A prepared room is filled from the product so the chat screen can show the product
          // header; it is still sent with `is_new` false.
          if (response.body().getResult().size() > 0) {
            chatRoom = response.body().getResult().get(0);
          } else {
            chatRoom = new ChatRoom();
            chatRoom.setSender(getmPreference().getUsername());
            chatRoom.setRecipient(receiver);
            chatRoom.setProductId(product.getProductId());
            chatRoom.setProductName(product.getProductName());
            chatRoom.setProductPrice(product.getPrice());
            chatRoom.setProductThumbUrl(product.getThumbUrl());
            chatRoom.setProductUsername(product.getUsername());
            chatRoom.setType(productType);
          }

          intent.putExtra("user", chatRoom);
          startActivityForResult(intent, AppConstants.REQ_CHATSCREEN);
        } else {
          progressDialog.dismiss();
        }
      }

      @Override
      public void onFailure(Call<ListResponse<ChatRoom>> call, Throwable t) {
        if (isDestroyed()) {
          return;
        }
        // A timeout gets its own message; every other failure shows the generic could-not-load
        // text.
        progressDialog.hide();
        if (t instanceof SocketTimeoutException) {
          DialogUtils.showToast(BaseDetailActivity.this, getString(R.string.hint_timeout_title));
        } else {
          DialogUtils.showToast(BaseDetailActivity.this, getString(R.string.err_cant_get_data));
        }
      }
    });

  }

  /**
   * With no items it hides the whole banner area. Otherwise it shows one item chosen afresh on
   * each call, sized to that item's aspect ratio, and logs it as displayed.
   */
  public void setBanner() {
    if (bannerItems.size() == 0) {
      bannerLayout.setVisibility(View.GONE);
      return;
    }

    bannerLayout.setVisibility(View.VISIBLE);
    // Show a randomly chosen banner
    BannerItem bannerItem = bannerItems.get(new Random().nextInt(bannerItems.size()));

    // Outline clipping exists only from Lollipop onward; it lets the view's rounded background
    // trim the image's corners.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      bannerImageView.setClipToOutline(true);
    }
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(bannerConstraintLayout);
    // The ratio is width to height, so an item ratio of 2.5 gives "2.5:1" and an image 2.5 times
    // as wide as it is tall.
    constraintSet.setDimensionRatio(bannerImageView.getId(), bannerItem.getRatio() + ":1");
    constraintSet.applyTo(bannerConstraintLayout);

    // The check is a case-sensitive suffix match on the URL; only GIF loads get a placeholder and
    // an error drawable.
    if (bannerItem.getThumbUrl().endsWith(".gif")) {
      Glide.with(this)
        .asGif()
        .load(bannerItem.getThumbUrl())
        .listener(new RequestListener<GifDrawable>() {
          @Override
          public boolean onLoadFailed(GlideException e,
                                      Object model,
                                      Target<GifDrawable> target,
                                      boolean isFirstResource) {
            // Both listeners return false so Glide still applies the loaded or error drawable
            // itself; they only hide the spinner.
            bannerLoadProgressbar.setVisibility(View.GONE);

            return false;
          }

          @Override
          public boolean onResourceReady(GifDrawable resource,
                                         Object model,
                                         Target<GifDrawable> target,
                                         DataSource dataSource,
                                         boolean isFirstResource) {
            bannerLoadProgressbar.setVisibility(View.GONE);
            return false;
          }
        }).placeholder(R.drawable.square_rounded_gray)
        .error(R.drawable.error_icon_alert)
        .into(bannerImageView);
    } else {
      Glide.with(this).load(bannerItem.getThumbUrl())
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(GlideException e,
                                      Object model,
                                      Target<Drawable> target,
                                      boolean isFirstResource) {
            bannerLoadProgressbar.setVisibility(View.GONE);
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource,
                                         Object model,
                                         Target<Drawable> target,
                                         DataSource dataSource,
                                         boolean isFirstResource) {
            bannerLoadProgressbar.setVisibility(View.GONE);
            return false;
          }
        }).into(bannerImageView);
    }

    // Records that this item was shown; the click listener below captures the same item, so a
    // click always acts on the banner on screen.
    mPreference.setBannerLog(bannerItem.getId(), false);

    bannerLayout.setOnClickListener(v -> handleBanner(bannerItem, bannerItem.getName(isMainLang)));

  }

  /**
   * Only OK leads to sign-in; cancel closes the dialog and leaves the user on the detail screen.
   */
  public void checkLogin() {
    DialogUtils.showOkCancelDialog(
      this,
      getString(R.string.lbl_warning),
      getString(R.string.msg_please_login),
      new DialogUtils.DialogListener() {
        @Override
        public void onOkClick() {
          openLogin();
        }

        @Override
        public void onCancelClick() {
        }
      }
    );
  }

  public void openLogin() {
    // The sign-in result returns under `REQ_LOGIN` and, like every other result, is also forwarded
    // to the review sheet.
    startActivityForResult(new Intent(BaseDetailActivity.this, SignInActivity.class), AppConstants.REQ_LOGIN);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every request code is forwarded, including the login and chat-screen results, so the sheet
    // must ignore codes it did not start.
    super.onActivityResult(requestCode, resultCode, data);
    // The review sheet's photo slots start the picker from this activity: its result goes to the sheet.
    bottomSheet.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Callback from the review sheet: it builds a comment from the extras and posts it for the
   * current product id.
   */
  @Override
  public void filtersSelected(Intent extras) {
    Comment comment = new Comment();
    comment.setText(extras.getStringExtra("comment"));
    // A missing rating extra is sent as 0.
    comment.setRating(extras.getFloatExtra("rating", 0));
    // Each path in the optional image list becomes one `Image` on the comment; without the list,
    // the comment is sent with no images.
    List<String> images = (List<String>) extras.getSerializableExtra("commentImages");
    if (images != null) {
      for (String path : images) {
        comment.addImage(new Image(path));
      }
    }

    // The product id string is converted with `AppUtils.toSafeInt` because the API expects an
    // integer.
    NetworkUtil.enqueueCall(mContentProgress, mApis.postComment(mPreference.getAccessToken(), AppUtils.toSafeInt(mProductId),
      comment), new Callback<GeneralResponse>() {
      @Override
      public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
        if (isDestroyed()) {
          return;
        }
        // A body that the server marks as failed shows the server's message.
        if (!response.isSuccessful() || response.body() == null) {
          DialogUtils.showToast(BaseDetailActivity.this, getString(R.string.err_cant_get_data));
        } else if (!response.body().isSuccess()) {
          DialogUtils.showToast(BaseDetailActivity.this, response.body().getMessage());
        } else {
          DialogUtils.showToast(BaseDetailActivity.this, getString(R.string.msg_leaved_rating));
        }
      }

      @Override
      public void onFailure(Call<GeneralResponse> call, Throwable throwable) {
        if (isDestroyed()) {
          return;
        }
        DialogUtils.showToast(BaseDetailActivity.this, getString(R.string.err_cant_get_data));
      }
    });
  }
}
