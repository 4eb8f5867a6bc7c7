/*
 * Supplies a list of Mcc entries to a list-type AdapterView, one text row per entry showing its
 * Mcc name. getView inflates a row only when no recycled view is offered. It stores an
 * MccViewHolder in the view's tag so later binds skip the findViewById lookup.
 */
package com.tallanex.liandongysy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.MccDTO;

import java.util.List;

public class MccCodeAdapter extends BaseAdapter {

    private Context context;
    private List<MccDTO.DataBean> list;

    public MccCodeAdapter(Context context, List<MccDTO.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MccViewHolder holder;
        View view ;
        // A recycled convertView is expected to carry an MccViewHolder tag, set the first time the
        // row was inflated in this branch.
        if (convertView == null) {
            holder = new MccViewHolder();
            // Reuses the area row layout. Its area_name text view is what shows the Mcc name.
            view = LayoutInflater.from(context).inflate(R.layout.layout_area_item, null);
            holder.textView = view.findViewById(R.id.area_name);
            view.setTag(holder);
        } else {
            holder = (MccViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.textView.setText(list.get(position).getMccName());
        return view;
    }

    class MccViewHolder {
        TextView textView;
    }
}
