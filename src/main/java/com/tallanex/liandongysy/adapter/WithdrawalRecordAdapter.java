/*
 * Fills a RecyclerView with withdrawal records, one row per entry from the DTO's account-detail
 * list. Each row shows the withdrawal text, the time and the amount with a 元 suffix. ViewHolder
 * looks up the three TextViews once when a row is created, and onBindViewHolder only sets their
 * text for the given position.
 */
package com.tallanex.liandongysy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.WithdrawalRecordDTO;

import java.util.List;

public class WithdrawalRecordAdapter extends RecyclerView.Adapter<WithdrawalRecordAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list reference, so getItemCount and binding always read its current
     * contents.
     */
    private List<WithdrawalRecordDTO.DataDTO.TaccountDetailDTOListDTO> list;

    public WithdrawalRecordAdapter(Context context, List<WithdrawalRecordDTO.DataDTO.TaccountDetailDTOListDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_withdrawal_record_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tixian.setText(list.get(position).getWithdrawal());
        holder.time.setText(list.get(position).getDataTime());
        // The amount is joined to the 元 suffix by string concatenation, so it is shown as a plain
        // string.
        holder.money.setText(list.get(position).getAmount() + "元");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its constructor looks up the three TextViews once for each inflated row, so binding only
     * sets their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tixian, time, money;

        public ViewHolder(View itemView) {
            super(itemView);
            tixian = itemView.findViewById(R.id.tixian);
            time = itemView.findViewById(R.id.time);
            money = itemView.findViewById(R.id.money);
        }
    }
}
