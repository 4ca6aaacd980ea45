/*
 * Lists reviews page by page and lets the user delete, edit, like or dislike them. initializeUi
 * reads the extras and builds the adapter, whose callbacks lead to likeComment, deleteComment or
 * the edit sheet, then starts the first getComments. The scroll listener, the swipe refresh and
 * the recheck button all load through getComments, steered by the shared currentOffset. The
 * adapter reads commentList directly, so every change to the list is followed by a notify call.
 * Each server callback first returns if the activity is destroyed, and only then touches views or
 * the list.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CommentAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.ReturnFilterSelector;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.dialog.AddCommentBottomSheetFragment;
import com.bm.nesipetsin.model.general.Comment;
import com.bm.nesipetsin.model.general.CommentLikeCount;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reviews. With "userComments" the user's own reviews, which can be edited through
 * AddCommentBottomSheetFragment (its result comes back through filtersSelected) or deleted;
 * otherwise the reviews of product "productId", which can be liked or disliked.
 */
public class CommentsActivity extends BaseToolBarActivity implements ReturnFilterSelector, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.data_list)
    RecyclerView commentsRecyclerView;
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    private MessageContent messageContent;
    private CommentAdapter commentAdapter;
    /**
     * The same list instance is given to the adapter. Replacing it instead of mutating it would
     * leave the adapter showing stale data.
     */
    private final List<Comment> commentList = new ArrayList<>();
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Offset of the page being requested. 0 means the first page, which replaces the list instead
     * of appending to it.
     */
    private int currentOffset = 0;
    /**
     * Page size for every request, also given to the scroll listener so its page count matches the
     * server pages.
     */
    private final int limit = 20;
    private boolean userComments = false;
    /**
     * Stays empty when the extra is missing. It is converted with AppUtils.toSafeInt only for
     * product reviews.
     */
    private String productId = "";

    @Override
    public int getLayout() {
        return R.layout.activity_comments;
    }

    @Override
    public void initializeUi() {
        userComments = getIntent().getBooleanExtra("userComments", false);
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getStringExtra("productId");
        }
        setupToolbar(getString(userComments ? R.string.lbl_my_comments : R.string.lbl_comments));

        messageContent = new MessageContent(messageView);
        // Recheck goes through onRefresh, so a retry after an error restarts from the first page.
        messageContent.onRecheck(this::onRefresh);

        // The adapter gets the userComments flag along with the list. The positions its callbacks
        // pass in index commentList.
        commentAdapter = new CommentAdapter(this, commentList, userComments) {
            @Override
            public void onLikeClicked(int position, boolean isLike) {
                likeComment(position, isLike);
            }

            @Override
            public void onActionClicked(int position, boolean isDelete) {
                // Deleting asks for confirmation first, and cancelling does nothing. Any other
                // action opens the edit sheet.
                if (isDelete) {
                    DialogUtils.showYesNoDialog(CommentsActivity.this, getString(R.string.lbl_warning),
                            getString(R.string.msg_delete_comment), new DialogUtils.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    deleteComment(position);
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                } else {
                    // The sheet loads the review of this record itself and fills the form with it.
                    Comment comment = commentList.get(position);
                    AddCommentBottomSheetFragment bottomSheet = new AddCommentBottomSheetFragment(CommentsActivity.this,
                            String.valueOf(comment.getRecordId()), comment.getRecordType());
                    bottomSheet.show(getSupportFragmentManager(), "bottom");
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        commentsRecyclerView.setLayoutManager(linearLayoutManager);
        commentsRecyclerView.setAdapter(commentAdapter);

        // The listener gets the same limit as the requests, so its page numbers line up with
        // server pages.
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, limit) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Page numbers become offsets: page 2 with limit 20 requests offset 40.
                currentOffset = page * limit;
                getComments();
            }
        };
        commentsRecyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts before the first load. Every exit path of getComments turns it off
        // again.
        swipeRefreshLayout.setRefreshing(true);

        getComments();
    }

    private void getComments() {
        // Hides any earlier empty or error message before a new attempt.
        messageContent.showView(false);
        if (!NetworkUtil.isConnected(this)) {
            swipeRefreshLayout.setRefreshing(false);
            // Offline with nothing shown fills the screen with a no-network message and a recheck
            // button. With items already listed, a snackbar keeps them visible.
            if (commentList.size() == 0) {
                messageContent.showNoNetwork();
                messageContent.showRecheckButton(true);
            } else {
                DialogUtils.showSnackBar(commentsRecyclerView, getString(R.string.err_network));
            }
            return;
        }

        // Both requests ask for "images" with the same offset and limit. productId is used only
        // for product reviews.
        Call<ListResponse<Comment>> call = userComments
                ? mApis.getUserComments(mPreference.getAccessToken(), "images", currentOffset, limit)
                : mApis.getComments(mPreference.getAccessToken(), AppUtils.toSafeInt(productId), null, "images", currentOffset, limit);
        // The bottom progress bar is passed only for later pages. The first page relies on the
        // swipe-refresh spinner, hence null.
        NetworkUtil.enqueueCall(currentOffset > 0 ? mContentProgress : null, call, new Callback<ListResponse<Comment>>() {
            @Override
            public void onResponse(Call<ListResponse<Comment>> call, Response<ListResponse<Comment>> response) {
                if (isDestroyed()) return;
                swipeRefreshLayout.setRefreshing(false);

                if (response.body() != null && response.body().isSuccess()) {
                    // Offset 0 means a first load or a refresh, so the old items are dropped.
                    // Later pages are appended.
                    if (currentOffset == 0) {
                        commentList.clear();
                    }
                    commentList.addAll(response.body().getResult());
                    commentAdapter.notifyDataSetChanged();

                    // The empty message appears only when even the first page came back empty.
                    if (commentList.size() == 0) {
                        messageContent.showWith(R.drawable.cancel_icon, R.string.msg_no_comments, 0);
                    }
                } else if (response.body() != null) {
                    DialogUtils.showToast(CommentsActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Comment>> call, Throwable t) {
                if (isDestroyed()) return;
                swipeRefreshLayout.setRefreshing(false);

                // With nothing listed, the error fills the message view with a recheck button.
                // Otherwise a snackbar keeps the list visible.
                if (commentList.size() == 0) {
                    messageContent.showErrorMessage(t, true);
                } else {
                    DialogUtils.showErrorSnackbar(CommentsActivity.this, commentsRecyclerView, t);
                }
            }
        });
    }

    private void deleteComment(int position) {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // The id is read at request time from the position confirmed in the dialog. That same
        // index is removed after the server accepts.
        Call<GeneralResponse> call = mApis.deleteComment(mPreference.getAccessToken(), commentList.get(position).getCommentId());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (isDestroyed()) return;

                if (response.body() != null && response.body().isSuccess()) {
                    commentList.remove(position);
                    commentAdapter.notifyDataSetChanged();
                    // Deleting the last review switches to the same empty message as an empty
                    // load.
                    if (commentList.size() == 0) {
                        messageContent.showWith(R.drawable.cancel_icon, R.string.msg_no_comments, 0);
                    }
                } else if (response.body() != null) {
                    DialogUtils.showToast(CommentsActivity.this, response.body().getMessage());
                } else {
                    DialogUtils.showToast(CommentsActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(CommentsActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    private void likeComment(int position, boolean isLike) {
        // Votes need a logged-in user, checked before connectivity, so a logged-out user offline
        // sees the login message.
        if (!mPreference.isLoggedIn()) {
            DialogUtils.showToast(this, getString(R.string.msg_please_login));
            return;
        }
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // The Comment object is captured before the call and its counters are changed in place on
        // success. The position is used only to redraw that row.
        Comment comment = commentList.get(position);
        Call<ObjectResponse<CommentLikeCount>> call = isLike
                ? mApis.getCommentLike(mPreference.getAccessToken(), comment.getCommentId())
                : mApis.getCommentDislike(mPreference.getAccessToken(), comment.getCommentId());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ObjectResponse<CommentLikeCount>>() {
            @Override
            public void onResponse(Call<ObjectResponse<CommentLikeCount>> call, Response<ObjectResponse<CommentLikeCount>> response) {
                if (isDestroyed()) return;

                if (response.body() != null && response.body().isSuccess()) {
                    // The answer carries no counts, so the accepted vote is counted here.
                    if (isLike) {
                        comment.setLikes(comment.getLikes() + 1);
                    } else {
                        comment.setDislikes(comment.getDislikes() + 1);
                    }
                    // Only the voted row is redrawn, not the whole list.
                    commentAdapter.notifyItemChanged(position);
                } else if (response.body() != null) {
                    DialogUtils.showToast(CommentsActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ObjectResponse<CommentLikeCount>> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(CommentsActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    /**
     * The edited review from AddCommentBottomSheetFragment; it is posted for its record like a new
     * one (BaseDetailActivity.filtersSelected) and the list is reloaded.
     */
    @Override
    public void filtersSelected(Intent extras) {
        // A fresh Comment is built from the sheet's extras. A missing rating becomes 0, and each
        // image path in "commentImages" becomes an Image.
        Comment comment = new Comment();
        comment.setText(extras.getStringExtra("comment"));
        comment.setRating(extras.getFloatExtra("rating", 0));
        List<String> images = (List<String>) extras.getSerializableExtra("commentImages");
        if (images != null) {
            for (String path : images) {
                comment.addImage(new Image(path));
            }
        }

        // The product id comes from the sheet's own extras, not from this activity's productId
        // field.
        NetworkUtil.enqueueCall(mContentProgress, mApis.postComment(mPreference.getAccessToken(),
                AppUtils.toSafeInt(extras.getStringExtra("productId")), comment), new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (isDestroyed()) return;

                // An HTTP failure or an empty body gives a generic error. A server-side refusal
                // shows the server's message instead.
                if (!response.isSuccessful() || response.body() == null) {
                    DialogUtils.showToast(CommentsActivity.this, getString(R.string.err_cant_get_data));
                } else if (!response.body().isSuccess()) {
                    DialogUtils.showToast(CommentsActivity.this, response.body().getMessage());
                } else {
                    DialogUtils.showToast(CommentsActivity.this, getString(R.string.msg_leaved_rating));
                    // After a successful post the list reloads from offset 0, so the edited review
                    // appears with its new content.
                    onRefresh();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(CommentsActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The review sheet's photo slots start the picker from this activity: its result goes to the sheet.
        Fragment sheet = getSupportFragmentManager().findFragmentByTag("bottom");
        // The sheet is null when it is not showing, and then the result is ignored.
        if (sheet != null) sheet.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // The offset and the scroll listener's page count are reset before fetching. Otherwise the
        // next scroll would request pages past the reloaded data.
        currentOffset = 0;
        scrollListener.resetState();
        swipeRefreshLayout.setRefreshing(true);
        getComments();
    }
}
