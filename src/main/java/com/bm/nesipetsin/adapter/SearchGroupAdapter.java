/*
 * Shows search results grouped by type. Each row has a heading and its own vertical RecyclerView,
 * fed by a fresh SearchAdapter over that group's SearchData list. Taps inside a group are passed
 * up through onItemChildSelected with the phrase, the group's position and the item's position
 * within the group.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.SearchGroup;

import java.util.List;

public abstract class SearchGroupAdapter extends RecyclerView.Adapter<SearchGroupAdapter.SearchGroupHolder> {

    private final Context mContext;
    private final List<SearchGroup> dataValueList;

    protected SearchGroupAdapter(final Context context, final List<SearchGroup> dataValues) {
        this.mContext = context;
        this.dataValueList = dataValues;
    }

    @Override
    public SearchGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_advanced, parent, false);
        return new SearchGroupHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchGroupHolder holder, final int position)   {
        SearchGroup dataValue=dataValueList.get(position);

        holder.searchTypeNameTextView.setText(dataValue.getSearchTypeName());
        // A new child adapter is built on every bind, so a recycled row shows only the current
        // group's items.
        SearchAdapter searchAdapter=new SearchAdapter(mContext,dataValue.getSearchDataList()) {
            @Override
            public void onItemSelected(String title, int childPosition) {
                // The group position is the value captured at bind time, while SearchAdapter reads
                // the child position at click time; the group position stays as captured until
                // this row is bound again.
                onItemChildSelected(title,position,childPosition);
            }
        };
        // The nested list gets a new LinearLayoutManager on each bind, so a recycled row does not
        // keep the layout manager from its earlier group.
        holder.searchRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        holder.searchRecyclerview.setAdapter(searchAdapter);
        // Tells the nested RecyclerView that its own size does not change when its adapter's
        // contents change.
        holder.searchRecyclerview.setHasFixedSize(true);

    }

    @Override
    public int getItemCount()   {
        return dataValueList.size();
    }

    public abstract void onItemChildSelected(String title,int groupPosition,int childPosition);



     /**
      * Static, because the holder only keeps views and calls nothing on the adapter.
      */
     static class SearchGroupHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_type_textview)
        TextView searchTypeNameTextView;

        @BindView(R.id.search_recyclerview)
        RecyclerView searchRecyclerview;

        SearchGroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
