/*
 * Shows a list of card verification results in a RecyclerView, one row per entry of the list given
 * to the constructor. onCreateViewHolder inflates the row layout, and the view holder looks up its
 * text views once per row view. onBindViewHolder then fills them from the entry at the given
 * position. The list is kept by reference, so the caller must notify the adapter after changing
 * its contents.
 */
package com.tallanex.liandongysy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.CreditCardAuthenticationResultDTO;

import java.util.List;

public class CreditCardResultAdapter extends RecyclerView.Adapter<CreditCardResultAdapter.CreditCardResultViewHolder> {

    private Context context;
    private List<CreditCardAuthenticationResultDTO.DataBean.ListBean> list;

    public CreditCardResultAdapter(Context context, List<CreditCardAuthenticationResultDTO.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CreditCardResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the row layout's root are not applied,
        // because there is no parent to build layout params from.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_credit_card_result_item, null, false);
        return new CreditCardResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreditCardResultViewHolder holder, int position) {
        holder.bank_name.setText(list.get(position).getBankName());
        // The verification date follows a date label, and a null value is concatenated as the text
        // "null".
        holder.time.setText("认证日期:" + list.get(position).getVerifyTime());
        holder.card_number.setText(list.get(position).getBankCardNum());
        // The card type code picks the label: "1" gives the credit-card label and "2" the
        // magnetic-stripe-card label. Any other code, null included, sets nothing here. Calling
        // equals on the literal keeps a null code from throwing.
        if ("1".equals(list.get(position).getCardType())) {
            holder.card_type.setText("(银联)信用卡");
        } else if ("2".equals(list.get(position).getCardType())) {
            holder.card_type.setText("(银联)磁条卡");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CreditCardResultViewHolder extends RecyclerView.ViewHolder {

        TextView bank_name, time, card_type, card_number, user_info;

        public CreditCardResultViewHolder(@NonNull View itemView) {
            super(itemView);
            bank_name = itemView.findViewById(R.id.bank_name);
            time = itemView.findViewById(R.id.time);
            card_type = itemView.findViewById(R.id.card_type);
            card_number = itemView.findViewById(R.id.card_number);
            user_info = itemView.findViewById(R.id.user_info);
        }
    }
}
