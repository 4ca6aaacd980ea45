/*
 * Shows a list of Comment objects in a RecyclerView using one of two row layouts, chosen once when
 * the adapter is built. The public layout shows the author's name and avatar plus like and dislike
 * buttons. The user layout shows a moderation status label and edit, delete and view buttons.
 * Button taps are passed to the abstract onLikeClicked and onActionClicked, which a subclass
 * implements and which receive the row position. Both layouts show a comment's images through a
 * nested ImageAdapter; tapping an image opens SlideShowActivity on that image. The comment list is
 * kept by reference, so changes the caller makes to it appear once the adapter is notified.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.activity.SlideShowActivity;
import com.bm.nesipetsin.contract.ProductStatus;
import com.bm.nesipetsin.model.general.Comment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.button.MaterialButton;

import java.io.Serializable;
import java.util.List;

public abstract class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    
    private final Context mContext;
    private final List<Comment> commentList;
    /**
     * Set only in the constructor. It selects the layout and holder type for every row, so one
     * adapter never mixes the two kinds.
     */
    private boolean isUser = false;
    
    /**
     * With this constructor isUser stays false and every row uses the public comment layout.
     */
    public CommentAdapter(Context mContext, List<Comment> commentList)
    {
        
        this.mContext = mContext;
        this.commentList = commentList;
        
    }
    
    public CommentAdapter(Context mContext, List<Comment> commentList, boolean isUser)
    {
        
        this.mContext = mContext;
        this.commentList = commentList;
        this.isUser = isUser;
        
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        
        View itemView;
        // viewType is ignored. The holder type depends only on isUser, which must match the cast
        // made in onBindViewHolder.
        if (isUser)
        {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_user, parent, false);
            return new UserCommentHolder(itemView);
        } else
        {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
            return new CommentHolder(itemView);
        }
        
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        
        Comment comment = commentList.get(position);
        
        if (isUser)
        {
            
            // This cast holds because onCreateViewHolder built every holder from the same isUser
            // value.
            UserCommentHolder holder = (UserCommentHolder) viewHolder;
            
            holder.commentTv.setText(comment.getText());
            holder.ratingBar.setRating(comment.getRating());
            holder.dislikeCountTv.setText(String.valueOf(comment.getDislikes()));
            holder.likeCountTv.setText(String.valueOf(comment.getLikes()));
            holder.dateTimeTv.setText(comment.getDateCreated());
            
            // The label text comes from ProductStatus. The background colour is picked by an exact
            // match on the raw status string. For example, "PENDING" gives orange, while "pending"
            // or any unknown status falls to gray.
            holder.statusTv.setText(ProductStatus.getStatusName(mContext, comment.getStatus()));
            
            switch (comment.getStatus())
            {
                case "PUBLISHED":
                    holder.statusTv.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.square_rounded_blue));
                    break;
                case "PENDING":
                    holder.statusTv.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.square_rounded_orange));
                    break;
                case "DECLINED":
                    holder.statusTv.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.square_rounded_red));
                    break;
                default:
                    holder.statusTv.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.square_rounded_gray));
                    break;
            }
            
            // The lambdas capture position as it was at bind time. onActionClicked keeps getting
            // that index until the row is bound again. The flag false means edit and true means
            // delete.
            holder.editButton.setOnClickListener(view -> onActionClicked(position, false));
            holder.deleteButton.setOnClickListener(view -> onActionClicked(position, true));
            holder.viewButton.setOnClickListener(view ->
            {
                // The record type is matched ignoring case. PRODUCT opens ProductDetail2Activity
                // and ADVERT opens ProductDetailActivity. Both receive the record id as a String
                // extra "productId". Any other type makes the view button do nothing.
                if ("PRODUCT".equalsIgnoreCase(comment.getRecordType()))
                {
                    Intent intent = new Intent(mContext, ProductDetail2Activity.class);
                    intent.putExtra("productId", String.valueOf(comment.getRecordId()));
                    mContext.startActivity(intent);
                } else if ("ADVERT".equalsIgnoreCase(comment.getRecordType()))
                {
                    Intent intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.putExtra("productId", String.valueOf(comment.getRecordId()));
                    mContext.startActivity(intent);
                }
            });
            
            // getImages() must not be null. An empty list hides the image strip instead of showing
            // an empty one.
            if (comment.getImages().size() > 0)
            {
                
                holder.commentImagesRecyclerview.setVisibility(View.VISIBLE);
                
                // A new nested adapter is created on every bind. This means a recycled holder
                // always shows the images of the comment currently bound.
                ImageAdapter imageAdapter = new ImageAdapter(mContext, comment.getImages(), false)
                {
                    
                    @Override
                    public void onItemSelected(int position)
                    {
                        Intent intent = new Intent(CommentAdapter.this.mContext, SlideShowActivity.class);
                        intent.putExtra("images", (Serializable) comment.getImages());
                        intent.putExtra("position", position);
                        intent.putExtra("title", comment.getText());
                        CommentAdapter.this.mContext.startActivity(intent);
                    }
                    
                    @Override
                    public void onItemClosed(int position)
                    {
                    
                    }
                    
                };
                
                holder.commentImagesRecyclerview.setAdapter(imageAdapter);
                
            } else
            {
                // The visibility is set in both branches because holders are recycled. A row that
                // last showed a comment with images would otherwise keep its strip visible.
                holder.commentImagesRecyclerview.setVisibility(View.GONE);
            }
            
        } else
        {
            
            CommentHolder holder = (CommentHolder) viewHolder;
            
            holder.commentTv.setText(comment.getText());
            
            // The flag true means like and false means dislike. As in the user layout, the
            // position is the one captured when the row was bound.
            holder.likeButton.setOnClickListener(view -> onLikeClicked(position, true));
            holder.dislikeButton.setOnClickListener(view -> onLikeClicked(position, false));
            
            holder.ratingBar.setRating(comment.getRating());
            holder.profileTv.setText(comment.getProfileName());
            holder.dislikeCountTv.setText(String.valueOf(comment.getDislikes()));
            holder.likeCountTv.setText(String.valueOf(comment.getLikes()));
            holder.dateTimeTv.setText(comment.getDateCreated());
            
            // Glide is given the application context, so the avatar load is not tied to an
            // activity's lifecycle. The same profile icon shows while loading and when the load
            // fails.
            Glide.with(mContext.getApplicationContext())
                    .load(comment.getProfileThumbUrl())
                    .circleCrop()
                    .placeholder(R.drawable.ico_profile_circle)
                    .error(R.drawable.ico_profile_circle)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.profileIv);
            
            if (comment.getImages().size() > 0)
            {
                
                holder.commentImagesTv.setVisibility(View.VISIBLE);
                holder.commentImagesRecyclerview.setVisibility(View.VISIBLE);
                
                ImageAdapter imageAdapter = new ImageAdapter(mContext, comment.getImages(), false)
                {
                    
                    @Override
                    public void onItemSelected(int position)
                    {
                        Intent intent = new Intent(CommentAdapter.this.mContext, SlideShowActivity.class);
                        intent.putExtra("images", (Serializable) comment.getImages());
                        intent.putExtra("position", position);
                        intent.putExtra("title", comment.getText());
                        CommentAdapter.this.mContext.startActivity(intent);
                    }
                    
                    @Override
                    public void onItemClosed(int position)
                    {
                    
                    }
                    
                };
                
                holder.commentImagesRecyclerview.setAdapter(imageAdapter);
                
            } else
            {
                // The "images" label and the strip are hidden together, so a comment with no
                // images leaves no empty heading.
                holder.commentImagesTv.setVisibility(View.GONE);
                holder.commentImagesRecyclerview.setVisibility(View.GONE);
            }
            
        }
        
    }
    
    /**
     * Called with the row position captured at bind time. isLike is true for the like button and
     * false for the dislike button.
     */
    public abstract void onLikeClicked(int position, boolean isLike);
    
    /**
     * Only user-layout rows call this. isDelete tells the delete button (true) apart from the edit
     * button (false).
     */
    public abstract void onActionClicked(int position, boolean isDelete);
    
    @Override
    public int getItemCount()
    {
        return commentList.size();
    }
    
    /**
     * A holder for the public comment layout. ButterKnife.bind fills its fields using the
     * CommentHolder_ViewBinding class, and every bound id must exist in item_comment.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.profile_tv)
        TextView profileTv;
        @BindView(R.id.date_time_tv)
        TextView dateTimeTv;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.like_count_tv)
        TextView likeCountTv;
        @BindView(R.id.profile_iv)
        ImageView profileIv;
        @BindView(R.id.dislike_count_tv)
        TextView dislikeCountTv;
        @BindView(R.id.comment_images_tv)
        TextView commentImagesTv;
        @BindView(R.id.images_recyclerview)
        RecyclerView commentImagesRecyclerview;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.like_button)
        Button likeButton;
        @BindView(R.id.dislike_button)
        Button dislikeButton;
        
        CommentHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    /**
     * A holder for the user's own comment layout. Its fields are filled through
     * UserCommentHolder_ViewBinding from ids in item_comment_user.
     */
    public static class UserCommentHolder extends RecyclerView.ViewHolder
    {
        
        @BindView(R.id.date_time_tv)
        TextView dateTimeTv;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.like_count_tv)
        TextView likeCountTv;
        @BindView(R.id.dislike_count_tv)
        TextView dislikeCountTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.images_recyclerview)
        RecyclerView commentImagesRecyclerview;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.edit_button)
        MaterialButton editButton;
        @BindView(R.id.delete_button)
        MaterialButton deleteButton;
        @BindView(R.id.view_button)
        MaterialButton viewButton;
        
        UserCommentHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
}
