/*
 * Displays FinancialAccount records, one row each, showing the account id with the bank account
 * name in one text view and the account type name in the other. Rows are inflated from
 * item_financial_account, and FinancialAccountHolder binds its text views through ButterKnife.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.FinancialAccount;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.List;

public abstract class FinancialAccountAdapter extends RecyclerView.Adapter<FinancialAccountAdapter.FinancialAccountHolder> {
    /**
     * Held by reference and not copied; the row count follows this list's size.
     */
    private final List<FinancialAccount> financialAccounts;
    private final Context mContext;

    protected FinancialAccountAdapter(Context mContext, List<FinancialAccount> financialAccounts) {
        this.mContext = mContext;
        this.financialAccounts = financialAccounts;
    }

    @Override
    public FinancialAccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_financial_account, parent, false);
        return new FinancialAccountHolder(view);
    }

    @Override
    public void onBindViewHolder(FinancialAccountHolder holder, int position) {
        FinancialAccount accountItem = financialAccounts.get(position);
        // The id, a single space and the bank account name are passed in that order to
        // AppUtils.concat to form the row's title.
        holder.accountNameTextView.setText(AppUtils.concat(accountItem.getFinancialAccountId(), " ", accountItem.getBankAccountName()));
        holder.accountTypeNameTextView.setText(accountItem.getFinancialAccountTypeName());
    }

    @Override
    public int getItemCount() {
        return financialAccounts.size();
    }

    static class FinancialAccountHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.account_name_tv)
        TextView accountNameTextView;
        @BindView(R.id.account_type_name_tv)
        TextView accountTypeNameTextView;

        FinancialAccountHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected abstract void onItemSelected(int id);
}
