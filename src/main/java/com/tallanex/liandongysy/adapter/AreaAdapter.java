/*
 * Shows a list of scan areas in an AdapterView, one row per ScanAreaDTO.DataBean with only its
 * name. Rows are recycled: a view is inflated once, its TextView is cached in a holder kept as the
 * view's tag, and later calls just rebind the text.
 */
package com.tallanex.liandongysy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.ScanAreaDTO;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private Context context;
    private List<ScanAreaDTO.DataBean> list;

    public AreaAdapter(Context context, List<ScanAreaDTO.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor on each call, so changes to that list show up
        // when the adapter is refreshed.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are only stable while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        View view ;
        // A null convertView means there is no row to reuse, so one is inflated and its lookup
        // cached; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            holder = new AreaViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_area_item, null);
            holder.textView = view.findViewById(R.id.area_name);
            view.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.textView.setText(list.get(position).getName());
        return view;
    }

    class AreaViewHolder {
        TextView textView;
    }
}
