/*
 * Shows a list of CategoryFilter rows in one of three modes fixed at construction: detail, search
 * or add. getItemViewType gives 1 to rows whose filter type is "CLASSIFICATOR" and 2 to every
 * other row. onCreateViewHolder picks a layout and holder class from mode and view type, and
 * onBindViewHolder casts to that same class and calls configure. User input reaches the subclass
 * through four abstract callbacks that take the row's adapter position. The writable holder also
 * writes typed values into the list that getList returns.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.CategoryFilter;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.List;

public abstract class CategoryFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode values for the constructor. onCreateViewHolder treats any value that is not DETAIL or
     * SEARCH as ADD.
     */
    public static final int DETAIL = 0;
    public static final int SEARCH = 1;
    public static final int ADD = 2;

    private final Context mContext;
    private final List<CategoryFilter> categoryList;
    private final int listType;
    private final boolean isMainLanguage;
    /**
     * Starts false and becomes true only through showRequireds. It is never reset, and only rows
     * bound after the call show the red or grey names.
     */
    private boolean showRequired = false;

    protected CategoryFilterAdapter(Context context, List<CategoryFilter> cat, int mode, boolean isMainLanguage) {
        mContext = context;
        // The caller's list is kept by reference, so HolderWritable's edits and getList both work
        // on that same list.
        categoryList = cat;
        listType = mode;
        this.isMainLanguage = isMainLanguage;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        // DETAIL always gives HolderBasic. SEARCH gives HolderBasic for type 1 and
        // HolderExpandable for type 2. ADD gives HolderBasic for type 1 and HolderWritable for
        // type 2.
        if (listType == DETAIL) {
            view = inflater.inflate(R.layout.item_detail_filter_list, parent, false);
            viewHolder = new HolderBasic(view);
        } else if (listType == SEARCH) {
            if (viewType == 1) {
                view = inflater.inflate(R.layout.item_category_filter_list, parent, false);
                viewHolder = new HolderBasic(view);
            } else {
                view = inflater.inflate(R.layout.item_category_filter_expandable, parent, false);
                viewHolder = new HolderExpandable(view);
            }
        } else { //ADD

            if (viewType == 1) {
                view = inflater.inflate(R.layout.item_category_filter_list, parent, false);
                viewHolder = new HolderBasic(view);
            } else {
                view = inflater.inflate(R.layout.item_category_filter_writable, parent, false);
                viewHolder = new HolderWritable(view);
            }
        }
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        CategoryFilter categoryFilter = categoryList.get(position);
        // equals is called on the filter type, so a row whose filter or filter type is null throws
        // here.
        return categoryFilter.getFilter().getFilterType().equals("CLASSIFICATOR") ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CategoryFilter categoryFilter = categoryList.get(position);
        // The DETAIL test is needed because DETAIL creates HolderBasic even for type 2. For
        // example, SEARCH with type 2 fails both tests and takes the HolderExpandable cast, which
        // matches what onCreateViewHolder built.
        if (holder.getItemViewType() == 1 || listType == DETAIL) {
            HolderBasic holderBasic = (HolderBasic) holder;
            holderBasic.configure(categoryFilter);
        } else {
            if (holder.getItemViewType() == 2 && listType == ADD) {
                HolderWritable holderWritable = (HolderWritable) holder;
                holderWritable.configure(categoryFilter);
            } else {
                HolderExpandable holderExpandable = (HolderExpandable) holder;
                holderExpandable.configure(categoryFilter);
            }
        }

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Returns the stored list itself, including values written by writable rows.
     */
    public List<CategoryFilter> getList() {
        return categoryList;
    }

    public void showRequireds() {
        this.showRequired = true;
    }

    /**
     * Row that shows a filter name and its chosen value. Clicks act only when the bound filter's
     * parent is selected.
     */
    public class HolderBasic extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.category_filter_name_tv)
        TextView categoryFilterName;
        @BindView(R.id.category_filter_required_tv)
        TextView requiredAsterix;
        @BindView(R.id.category_filter_value_tv)
        TextView categoryFilterValue;

        @BindView(R.id.close_button_image)
        ImageButton closeButton;
        @BindView(R.id.chevron_iv)
        ImageView chevronImageView;
        @BindView(R.id.category_filter_item)
        LinearLayout itemLayout;
        int category_id;
        int filterId;
        boolean parentSelected = false;

        HolderBasic(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click does nothing while parentSelected is false. Otherwise the subclass
            // callback runs first, then the row is rebound so it shows any change the callback
            // made.
            if (parentSelected) {
                view.setSelected(true);
                onItemSelected(getBindingAdapterPosition());
                notifyItemChanged(getBindingAdapterPosition());
            }
        }

        void configure(CategoryFilter categoryFilter) {

            categoryFilterName.setText(categoryFilter.getFilter().getName(isMainLanguage));
            categoryFilterValue.setText(categoryFilter.getSelectedFilterValue());
            category_id = categoryFilter.getCategoryId();
            filterId = categoryFilter.getFilter().getFilterId();
            parentSelected = categoryFilter.isParentSelected();
            // ADD mode shows the asterisk for required filters. After showRequireds, required
            // names turn red and the others turn grey.
            if (listType == ADD) {
                requiredAsterix.setVisibility(categoryFilter.getFilter().isFilterRequired() ? View.VISIBLE : View.GONE);
                if (showRequired) {
                    if (categoryFilter.getFilter().isFilterRequired()) {
                        categoryFilterName.setTextColor(mContext.getResources().getColor(R.color.md_red_400));
                    } else {
                        categoryFilterName.setTextColor(mContext.getResources().getColor(R.color.black_40));
                    }
                }
            } else {
                // An empty value shows the chevron, and any value shows the close button instead.
                // A null value throws on equals.
                if (categoryFilter.getSelectedFilterValue().equals("")) {
                    closeButton.setVisibility(View.GONE);
                    chevronImageView.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                    chevronImageView.setVisibility(View.GONE);
                    // The position is read when the click happens, so it is the current one even
                    // if the row moved after binding. A listener left from an earlier bind stays
                    // set, but the button is GONE when the value is empty.
                    closeButton.setOnClickListener(view -> onItemCleared(getBindingAdapterPosition()));
                }
            }
            // A hidden row is set to GONE and also given 0x0 layout params, so it takes no room.
            // Visible rows get full width and wrapped height back, because a recycled view may
            // still carry the zero params.
            if (!categoryFilter.isVisible()) {
                itemLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                itemLayout.setLayoutParams(params);
            } else {
                itemLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemLayout.setLayoutParams(params);
            }

        }
    }

    /**
     * Free-text row used in ADD mode for filters that are not classifiers. Every edit goes to
     * onKey, which updates the list and the subclass.
     */
    public class HolderWritable extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener {

        @BindView(R.id.category_filter_name_tv)
        TextView categoryFilterName;
        @BindView(R.id.filter_value_et)
        EditText categoryFilterValue;
        int category_id;
        int filterId;

        HolderWritable(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            categoryFilterValue.setOnKeyListener(this);
            // Each text change calls onKey with key code 0 and a null event. This runs only while
            // the field has focus, so text set by configure on an unfocused field is not sent
            // back.
            categoryFilterValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (categoryFilterValue.hasFocus()) {
                        onKey(categoryFilterValue, 0, null);
                    }
                }
            });
            categoryFilterName.setOnClickListener(this);
            // On focus, a "0" is cleared so typing replaces it; any other text keeps it and the
            // cursor moves to the end. Leaving the field empty puts "0" back. For example, "0"
            // becomes "" on focus, and if nothing is typed it becomes "0" again on blur.
            categoryFilterValue.setOnFocusChangeListener((view, isFocused) -> {
                if (isFocused && categoryFilterValue.getText().toString().equals("0")) {
                    categoryFilterValue.setText("");
                } else if (isFocused) {
                    categoryFilterValue.setSelection(categoryFilterValue.getText().length());
                } else {
                    if (categoryFilterValue.getText().toString().equals("")) {
                        categoryFilterValue.setText("0");
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Tapping the name label moves focus to the value field. The tapped view is marked
            // selected either way.
            if (view.getId() == R.id.category_filter_name_tv) {
                categoryFilterValue.requestFocus();
            }
            view.setSelected(true);
        }

        void configure(CategoryFilter categoryFilter) {
            categoryFilterName.setText(categoryFilter.getFilter().getName(isMainLanguage));
            categoryFilterValue.setText(categoryFilter.getSelectedFilterValue());
            category_id = categoryFilter.getCategoryId();
            filterId = categoryFilter.getFilter().getFilterId();
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // The adapter's own model is updated on every key event or text change as well as through the
            // callback, so a rebind shows what was typed.
            onKeyChanged(getBindingAdapterPosition(), categoryFilterValue.getText().toString());
            // The text also sets the numeric value id. For example, "12" gives 12, while "" or
            // "abc" throws NumberFormatException and gives 0. Returning false leaves the key event
            // to the EditText, so typing still works.
            categoryList.get(getBindingAdapterPosition()).setSelectedFilterValue(categoryFilterValue.getText().toString());
            try {
                categoryList.get(getBindingAdapterPosition()).setSelectedFilterValueId(Integer.parseInt(categoryFilterValue.getText().toString()));
            } catch (NumberFormatException e) {
                categoryList.get(getBindingAdapterPosition()).setSelectedFilterValueId(0);
            }
            return false;
        }
    }

    /**
     * Range row used in SEARCH mode. Tapping the row toggles a panel with min and max fields, and
     * any key in those fields rewrites the summary and reports the range.
     */
    public class HolderExpandable extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener {

        @BindView(R.id.category_filter_name_tv)
        TextView categoryFilterName;
        @BindView(R.id.category_filter_value_tv)
        TextView categoryFilterValue;
        @BindView(R.id.minValueEt)
        EditText minValue;
        @BindView(R.id.maxValueEt)
        EditText maxValue;
        @BindView(R.id.expandableLayout)
        LinearLayout expandableLayout;

        int category_id;
        boolean isExpanded;
        int filterId;

        HolderExpandable(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Each new holder starts with its panel hidden and isExpanded false.
            expandableLayout.setVisibility(View.GONE);
            isExpanded = false;
            minValue.setOnKeyListener(this);
            maxValue.setOnKeyListener(this);
        }

        @Override
        public void onClick(View view) {
            if (isExpanded) {
                expandableLayout.setVisibility(View.GONE);
                isExpanded = false;
            } else {
                isExpanded = true;
                expandableLayout.setVisibility(View.VISIBLE);
            }
        }

        void configure(CategoryFilter categoryFilter) {
            categoryFilterName.setText(categoryFilter.getFilter().getName(isMainLanguage));
            // Selected value, a space plus the min, " - ", and the max are passed to
            // AppUtils.concat in that order for the summary line.
            categoryFilterValue.setText(AppUtils.concat(categoryFilter.getSelectedFilterValue(), " " + categoryFilter.getMinValue(), " - ", categoryFilter.getMaxValue()));
            category_id = categoryFilter.getCategoryId();
            // A non-empty bound sets isExpanded, and configure never sets it back to false.
            // onClick reads this flag to decide whether the next tap hides or shows the panel.
            if (!categoryFilter.getMinValue().isEmpty() || !categoryFilter.getMaxValue().isEmpty()) {
                isExpanded = true;
            }
            minValue.setText(categoryFilter.getMinValue());
            maxValue.setText(categoryFilter.getMaxValue());
            filterId = categoryFilter.getFilter().getFilterId();
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // A key in the min field shows the min, plus " - max" when max is not empty. For
            // example, min "5" with max "" shows "5", and with max "9" it shows "5 - 9". A key in
            // the max field shows an empty min as "0".
            if (view.getId() == R.id.minValueEt) {
                categoryFilterValue.setText(minValue.getText());
                if (maxValue.getText().length() > 0) {
                    categoryFilterValue.append(" - " + maxValue.getText());
                }
            } else if (view.getId() == R.id.maxValueEt) {
                String min = "0";
                if (minValue.getText().length() > 0) {
                    min = minValue.getText().toString();
                }
                categoryFilterValue.setText(AppUtils.concat(min, " - ", maxValue.getText()));
            }
            // The callback gets the raw field texts, so an empty min arrives as "" and not as the
            // "0" shown in the summary.
            onRangeChanged(getBindingAdapterPosition(), minValue.getText().toString(), maxValue.getText().toString());
            return false;
        }
    }

    /**
     * Called from a HolderBasic click, only when the parent is selected. The row is rebound right
     * after.
     */
    public abstract void onItemSelected(int position);

    /**
     * Called from the close button, which is shown only while the row has a value.
     */
    public abstract void onItemCleared(int position);

    /**
     * Called on every key in either range field, with both current texts.
     */
    public abstract void onRangeChanged(int position, String min, String max);

    /**
     * Called from HolderWritable.onKey before the list entry is updated.
     */
    public abstract void onKeyChanged(int position, String value);


}
