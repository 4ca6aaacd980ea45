/*
 * Shows complaint types as a tappable list. Each row shows the name in the language that
 * isMainLang selects, plus an icon when the type has child types. Every bind fades the row in from
 * transparent over 250 ms, and the animation is cleared when the row leaves the window. A tap
 * passes the row's current adapter position to the abstract onItemSelected and marks the row view
 * as selected.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.ComplainType;

import java.util.List;

public abstract class ComplainTypeAdapter extends RecyclerView.Adapter<ComplainTypeAdapter.ComplainTypeHolder>
{
    
    private final Context mContext;
    private final List<ComplainType> complainTypes;
    /**
     * Fixed at construction and passed to ComplainType.getName for every row. Changing the
     * language therefore needs a new adapter.
     */
    private final boolean isMainLang;
    
    protected ComplainTypeAdapter(Context context, List<ComplainType> products, boolean isMainLang)
    {
        this.mContext = context;
        this.complainTypes = products;
        this.isMainLang = isMainLang;
    }
    
    @Override
    public ComplainTypeHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_complain_list, parent, false);
        return new ComplainTypeHolder(view);
        
    }
    
    @Override
    public void onBindViewHolder(@NonNull ComplainTypeHolder holder, int position)
    {
        
        ComplainType complainType = complainTypes.get(position);
        
        holder.nameText.setText(complainType.getName(isMainLang));
        // INVISIBLE rather than GONE keeps the icon's space. Names then line up whether or not a
        // type has children.
        holder.hasChildsIv.setVisibility(complainType.isHasChilds() ? View.VISIBLE : View.INVISIBLE);
        
        // This runs on every bind, including rebinds while scrolling. Each time, the row starts
        // fully transparent and fades in again.
        setFadeAnimation(holder.parent_layout);
        
    }
    
    class ComplainTypeHolder extends RecyclerView.ViewHolder
    {
        
        TextView nameText;
        ImageView hasChildsIv;
        View parent_layout;
        
        ComplainTypeHolder(View itemView)
        {
            
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name_tv);
            hasChildsIv = itemView.findViewById(R.id.has_childs_iv);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            // getBindingAdapterPosition is read when the tap happens, not when the row was bound,
            // so it reflects any later moves. It can be RecyclerView.NO_POSITION (-1) while a
            // removal is still pending, and that value is passed on as is.
            parent_layout.setOnClickListener(view ->
                    {
                        ComplainTypeAdapter.this.onItemSelected(getBindingAdapterPosition());
                        itemView.setSelected(true);
                    }
            );
            
        }
        
        void clearAnimation()
        {
            parent_layout.clearAnimation();
        }
        
    }
    
    public abstract void onItemSelected(int position);
    
    private void setFadeAnimation(View view)
    {
        // Alpha goes from 0.0 to 1.0 over 250 ms. The animation is set on parent_layout, the same
        // view the holder clears later.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(250);
        view.startAnimation(anim);
    }
    
    @Override
    public void onViewDetachedFromWindow(@NonNull ComplainTypeHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        // Stops any fade still running on a detached row. Otherwise, when the row is reused, it
        // would continue from part-way transparency.
        holder.clearAnimation();
    }
    
    @Override
    public int getItemCount()
    {
        return complainTypes.size();
    }
    
}
