/*
 * Shows a list of Content items as expandable panels, each with a title and an HTML-rendered body.
 * The language variant is chosen once at construction for every row. onCreateViewHolder inflates a
 * row, and the holder fills its view fields through ButterKnife. onBindViewHolder then sets the
 * texts and registers the row's ExpansionLayout with one collection shared by the whole adapter.
 * That collection is configured so only one registered panel is open at a time.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Content;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;

import java.util.List;

public class ContentExpansionAdapter extends RecyclerView.Adapter<ContentExpansionAdapter.ContentHolder> {

    private final Context mContext;
    private final List<Content> contentList;
    /**
     * true selects getContent/getTitle for every row and false selects getContentRu/getTitleRu; it
     * cannot change after construction.
     */
    private final boolean isMainLang;

    /**
     * Shared by all rows; openOnlyOne(true) in the constructor makes expanding one registered
     * panel collapse the others.
     */
    private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();

    public ContentExpansionAdapter(Context context, List<Content> contentList, boolean mainLang) {
        this.mContext = context;
        this.contentList = contentList;
        this.isMainLang = mainLang;
        expansionsCollection.openOnlyOne(true);
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_content_expansion, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {

        Content content = contentList.get(position);

        // With isMainLang false, the body comes from getContentRu(); either way the string is
        // parsed as HTML below.
        String sHtmlString = (isMainLang ? content.getContent() : content.getContentRu());

        Spanned result;
        // API 24 (N) and later take the two-argument fromHtml with legacy mode; older releases
        // only have the one-argument form, which is deprecated on newer ones.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(sHtmlString, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            result = Html.fromHtml(sHtmlString);
        }
        holder.contentTextView.setText(result);

        holder.titleTextView.setText(isMainLang ? content.getTitle() : content.getTitleRu());
        // Registering each bound row's layout brings it under the single-open rule of the shared
        // collection.
        expansionsCollection.add(holder.getExpansionLayout());
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    static class ContentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_tv)
        TextView titleTextView;
        @BindView(R.id.content_tv)
        TextView contentTextView;
        @BindView(R.id.expansionLayout)
        ExpansionLayout expansionLayout;

        ContentHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields; the inflated row must contain title_tv, content_tv
            // and expansionLayout.
            ButterKnife.bind(this, itemView);
        }

        ExpansionLayout getExpansionLayout() {
            return expansionLayout;
        }
    }
}
