/*
 * Shows a bottom sheet where the user writes a product review as text, a star rating and images
 * picked in a nested SellImagesFragment. Normally the sheet stays hidden while getCommentInit asks
 * the API for a CommentInit. It then fades in, prefills any existing review and shows the rating
 * bar and image area according to the flags. It closes if reviews are disabled, the request fails
 * or the device is offline. Submit packs the product id, text, rating and image uuids into an
 * Intent and passes it to the host's filtersSelected.
 */
package com.bm.nesipetsin.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.contract.ReturnFilterSelector;
import com.bm.nesipetsin.fragment.SellImagesFragment;
import com.bm.nesipetsin.model.general.Comment;
import com.bm.nesipetsin.model.general.CommentInit;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCommentBottomSheetFragment extends BottomSheetDialogFragment {

    @BindView(R.id.appBarLayout)     AppBarLayout appBarLayout;
    @BindView(R.id.cancel_button)     Button cancelButton;
    @BindView(R.id.submit_button)     Button submitButton;
    @BindView(R.id.comment_et)     TextInputEditText commentEt;
    @BindView(R.id.ratingBar)     RatingBar ratingBar;
    @BindView(R.id.image_container)     View imageContainer;
    @BindView(R.id.bottomSheet)     View bottomSheetContainer;
    @BindView(R.id.content_progress)     ProgressBar mContentProgress;

    @BindView(R.id.extra_space)     View extraSpace;
    /**
     * The nested picker for review images; its uuid list is what the submit check tests and what
     * is sent to the host.
     */
    private SellImagesFragment mSellImagesFragment;

    private BaseActivity baseActivity;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Empty until the argument constructor or onCreate sets it, and converted with
     * AppUtils.toSafeInt only when the API call is built.
     */
    private String productId = "";
    private String type;
    /**
     * Replaced by the server's comment only when that comment has an id above zero; otherwise it
     * stays a fresh Comment.
     */
    private Comment comment = new Comment();
    public FragmentManager fragmentManager;
    /**
     * Both constructors set this to true, so only setCheckInit(false) skips the server fetch. That
     * setter's value is not stored in the arguments, so a recreated sheet fetches again.
     */
    private boolean checkInit;
    /**
     * A default instance, so the non-fetch branch of onViewCreated can read its flags without a
     * null check when setCommentInit was never called.
     */
    private CommentInit commentInit = new CommentInit();

    /**
     * Used by the system when it recreates the sheet: onCreate takes the product and type from
     * the arguments and the host from the activity.
     */
    public AddCommentBottomSheetFragment() {
        this(null, "", null);
    }

    public AddCommentBottomSheetFragment(BaseActivity baseActivity, String productId, String type) {
        this.baseActivity = baseActivity;
        this.productId = productId;
        this.type = type;
        this.checkInit = true;
        Bundle args = new Bundle();
        // Stored in the arguments so onCreate can restore both values when the system recreates
        // the fragment through the no-arg constructor.
        args.putString("productId", productId);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null only after the no-arg constructor, that is, on recreation; the host activity must
        // then be a BaseActivity or the cast throws.
        if (baseActivity == null) {
            baseActivity = (BaseActivity) getActivity();
            productId = requireArguments().getString("productId");
            type = requireArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_comment_sheet, container, false);

        // A fresh image fragment is made for each view creation and configured before it is added,
        // so its fields are already set when it starts.
        mSellImagesFragment = new SellImagesFragment();
        mSellImagesFragment.categoryId = 1;
        mSellImagesFragment.isSimple = true;

        fragmentManager = getChildFragmentManager();
        // Uses replace rather than add, so whatever already sits in images_content is swapped out
        // instead of stacked; the commit runs asynchronously.
        fragmentManager.beginTransaction().replace(R.id.images_content, mSellImagesFragment, "images").commit();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.layout_comment_sheet, null);
        dialog.setContentView(contentView);

        // The behavior belongs to the parent that BottomSheetDialog wraps the content in, so the
        // content must be set before this lookup.
        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // MATCH_PARENT is -1, the same value as BottomSheetBehavior.PEEK_HEIGHT_AUTO, so the
        // behavior computes the peek height itself.
        bottomSheetBehavior.setPeekHeight(WindowManager.LayoutParams.MATCH_PARENT);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet fully down hides it; dismissing here also removes the dialog
                // fragment.
                if(BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The host must implement ReturnFilterSelector or this cast throws. A null activity is
        // allowed and only skips delivery on submit, although the sheet still closes.
        ReturnFilterSelector activity = (ReturnFilterSelector) getActivity();

        // The spacer is a tenth of the display height; for example, a 2000 px display gives 200
        // px.
        extraSpace.setMinimumHeight(AppUtils.getDisplayHeight(baseActivity) / 10);

        // The fetch path hides the sheet until the response fades it in. The other path relies on
        // a CommentInit supplied through setCommentInit.
        if (checkInit) {
            bottomSheetContainer.setVisibility(View.GONE);
            getCommentInit();
        } else {
            commentEt.requestFocus();
            AppUtils.showKeyboard(baseActivity, commentEt);

            ratingBar.setVisibility(commentInit.isRatingEnabled() ? View.VISIBLE : View.GONE);
            imageContainer.setVisibility(commentInit.isOrderVerified() ? View.VISIBLE : View.GONE);
        }

        cancelButton.setOnClickListener(view1 -> dismiss());

        submitButton.setOnClickListener(view1 -> {

            // Null or empty text becomes ""; text made only of whitespace is kept and counts as a
            // comment.
            String commentString = commentEt.getText() != null && !commentEt.getText().toString().isEmpty() ? commentEt.getText().toString() : "";

            // A review needs at least one of text, a non-zero rating or an image; otherwise the
            // toast shows and the sheet stays open.
            if (commentString.isEmpty() && ratingBar.getRating() == 0.0F && mSellImagesFragment.getmImageUuids().size() == 0) {
                DialogUtils.showToast(baseActivity, getString(R.string.msg_empty_review));
                return;
            } else if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("productId", productId);
                intent.putExtra("comment", commentString);
                intent.putExtra("rating", ratingBar.getRating());
                intent.putStringArrayListExtra("commentImages", mSellImagesFragment.getmImageUuids());
                activity.filtersSelected(intent);
            }
            dismiss();
        });

        super.onViewCreated(view, savedInstanceState);
    }

    private void getCommentInit() {

        if (!NetworkUtil.isConnected(baseActivity)) {
            DialogUtils.showToast(baseActivity, getString(R.string.err_network));
            dismiss();
            return;
        }

        Call<ObjectResponse<CommentInit>> call = baseActivity.getmApis().getCommentInit(baseActivity.mPreference.getAccessToken(), AppUtils.toSafeInt(productId), type, "images");

        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ObjectResponse<CommentInit>>() {
            @Override
            public void onResponse(@NonNull Call<ObjectResponse<CommentInit>> call, @NonNull Response<ObjectResponse<CommentInit>> response) {
                // The reply can arrive after the sheet has closed, and getString and view access
                // need an attached fragment, so late replies are ignored.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    commentInit = response.body().getResult();
                    AnimUtils.fadeIn(bottomSheetContainer);
                    commentEt.requestFocus();
                    AppUtils.showKeyboard(baseActivity, commentEt);

                    // An id above zero marks an existing review, whose text, rating and images
                    // prefill the form for editing.
                    if (commentInit.getComment().getCommentId() > 0) {
                        comment = commentInit.getComment();

                        commentEt.setText(comment.getText());
                        ratingBar.setRating(comment.getRating());
                        mSellImagesFragment.addNewImages(comment.getImages());
                    }

                    // Closes the sheet when reviews are off; the visibility updates below still
                    // run afterwards.
                    if (!commentInit.isReviewEnabled()) {
                        DialogUtils.showToast(baseActivity, getString(R.string.err_review_not_enabled));
                        dismiss();
                    }

                    ratingBar.setVisibility(commentInit.isRatingEnabled() ? View.VISIBLE : View.GONE);
                    imageContainer.setVisibility(commentInit.isOrderVerified() ? View.VISIBLE : View.GONE);

                } else {
                    DialogUtils.showToast(baseActivity, getString(R.string.err_cant_get_data));
                    dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ObjectResponse<CommentInit>> call, @NonNull Throwable t) {
                if (isAdded()) {
                    DialogUtils.showErrorSnackbar(baseActivity, submitButton, t);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onCreateDialog, which runs before onStart, having set bottomSheetBehavior, and
        // starts each showing in the collapsed state.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes picker results on to the image fragment; the host activity, which started the
        // picker, hands them to this fragment.
        if (mSellImagesFragment != null) {
            mSellImagesFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must be called before onViewCreated to take effect; when passing false, also supply the data
     * through setCommentInit.
     */
    public void setCheckInit(boolean checkInit) {
        this.checkInit = checkInit;
    }

    public void setCommentInit(CommentInit commentInit) {
        this.commentInit = commentInit;
    }
}
