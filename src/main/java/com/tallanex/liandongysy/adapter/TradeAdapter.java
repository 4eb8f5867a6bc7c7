/*
 * Feeds an expandable list in which each group is one day of trades and each child is one trade of
 * that day. The group header shows the date and the day's total, and a child row shows the trade
 * type and amount. Both view kinds are recycled through a holder kept in the view's tag. Ids are
 * positional, so hasStableIds reports false.
 */
package com.tallanex.liandongysy.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.TradeDTO;

import java.util.List;

public class TradeAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TradeDTO.DataBean.ListBean> list;

    public TradeAdapter(Context context, List<TradeDTO.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty trades list counts as zero children, so that day shows only its header.
        if (list.get(groupPosition).getTrades() != null && list.get(groupPosition).getTrades().size() > 0) {
            return list.get(groupPosition).getTrades().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the trades list without a null check, so the caller must stay below
        // getChildrenCount, which is 0 when the trades list is null.
        return list.get(groupPosition).getTrades().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Positions are used as ids, and they shift when the list changes, so they cannot be
        // reported as stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FatherViewHolder holder;
        if (convertView == null) {
            holder = new FatherViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_trade_head_item, null, false);
            holder.time = convertView.findViewById(R.id.time);
            holder.money = convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (FatherViewHolder) convertView.getTag();
        }
        // Binds only while the group position is within the current list. Otherwise the view is
        // returned with whatever text it held before.
        if (groupPosition <= list.size() - 1) {
            // The day's total follows a total label and a currency sign.
            holder.money.setText("共计:￥" + list.get(groupPosition).getDayTradeTotal());
            holder.time.setText(list.get(groupPosition).getDate());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SonViewHolder holder;
        if (convertView == null) {
            holder = new SonViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_trade_item, null, false);
            holder.trade_type = convertView.findViewById(R.id.trade_type);
            holder.trade_money = convertView.findViewById(R.id.trade_money);
            convertView.setTag(holder);
        } else {
            holder = (SonViewHolder) convertView.getTag();
        }
        // Checks both positions against the current data before reading. getTrades() is called
        // here without a null check, so it must be non-null whenever a child view is requested.
        if (groupPosition <= list.size() - 1 && childPosition <= list.get(groupPosition).getTrades().size() - 1) {
            holder.trade_type.setText(list.get(groupPosition).getTrades().get(childPosition).getTradeType());
            holder.trade_money.setText(list.get(groupPosition).getTrades().get(childPosition).getAmount());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every trade row can be selected and clicked.
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return list.size() == 0;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Returns 0 for every child, in place of the base class's combination of group and child ids.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    /**
     * Returns 0 for every group, in place of the base class's combined group id.
     */
    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Delegates to the base class, which keeps the observers that notifyDataSetChanged
        // informs.
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    /**
     * Holder for a day header row, with the date and the day-total views.
     */
    class FatherViewHolder {
        TextView time, money;
    }

    /**
     * Holder for a single trade row, with the trade type and amount views.
     */
    class SonViewHolder {
        TextView trade_type, trade_money;
    }
}
