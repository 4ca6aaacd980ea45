/*
 * Shows search results as rows, each with a phrase, an optional category name and an icon. Each
 * row is filled from the SearchData list given at construction. A tap passes the row's displayed
 * phrase text and its current position to the subclass's onItemSelected. SearchGroupAdapter nests
 * one instance of this adapter inside each group row.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.SearchData;
import com.bumptech.glide.Glide;

import java.util.List;

public abstract class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.DataValueHolder> {

    private final Context mContext;
    private final List<SearchData> dataValueList;

    protected SearchAdapter(final Context context, final List<SearchData> dataValues) {
        this.mContext = context;
        this.dataValueList = dataValues;
    }

    @Override
    public DataValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_list, parent, false);
        return new DataValueHolder(view);
    }

    @Override
    public void onBindViewHolder(DataValueHolder holder, final int position)   {
        SearchData dataValue=dataValueList.get(position);
        holder.phraseText.setText(dataValue.getPhrase());
        holder.categoryText.setText(dataValue.getCategoryName());
        // An empty category name hides the category view with GONE so it takes no space;
        // getCategoryName must not return null, since equals is called on it.
        holder.categoryText.setVisibility(dataValue.getCategoryName().equals("")?View.GONE:View.VISIBLE);
        // An empty icon string falls back to the bundled ico_search drawable; any other value is
        // handed to Glide as the load source for the same ImageView.
        if (dataValue.getCategoryIcon().equals("")){
            holder.phraseImage.setImageResource(R.drawable.ico_search);
        }
        else{
            Glide.with(mContext).load(dataValue.getCategoryIcon()).into(holder.phraseImage);
        }
    }

    @Override
    public int getItemCount()   {
        return dataValueList.size();
    }

    /**
     * Receives the phrase as it is shown in the row, not read again from the list, together with
     * the row's position.
     */
    public abstract void onItemSelected(String title,int position);



    class DataValueHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sub_title_iv)
        ImageView phraseImage;

        @BindView(R.id.main_title_text)
        TextView phraseText;

        @BindView(R.id.sub_title_text)
        TextView categoryText;


        DataValueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The title is read from the TextView at click time, so it is whatever was last bound
            // to this holder; the position may be NO_POSITION (-1) if the row is no longer bound.
            itemView.setOnClickListener(view -> onItemSelected(phraseText.getText().toString(),getBindingAdapterPosition()));
        }
    }
}
