/*
 * Lists the payment channels in a RecyclerView. updateData swaps in a whole new list and redraws
 * every row. onBindViewHolder labels each row and wires its tap to the listener with the row's
 * channel code. A JSONException thrown by the listener is shown as a system prompt instead of
 * propagating.
 */
package com.zalroria.asksjinja.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.asksjinja.R;
import com.zalroria.asksjinja.entity.PayMethodEntity;
import com.zalroria.asksjinja.utils.Constant;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * One tappable item per payment channel, labelled with the channel's display name (or the
 * channel itself when the backend sends none).
 */
public class PayMethodsListAdapter extends RecyclerView.Adapter<PayMethodsListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * May be null, in which case getItemCount reports 0 rows. The list is held, not copied, so
     * changes made to it elsewhere show only after updateData or a notify call.
     */
    private ArrayList<PayMethodEntity.ResponseDataBean> mList;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnClickListener mOnClickListener;

    public PayMethodsListAdapter(Context context, ArrayList<PayMethodEntity.ResponseDataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void updateData(ArrayList<PayMethodEntity.ResponseDataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pay_method_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PayMethodEntity.ResponseDataBean bean = mList.get(position);
        // Falls back to the channel code when the display name is null or empty.
        holder.name.setText(TextUtils.isEmpty(bean.getChannel_name()) ? bean.getChannel() : bean.getChannel_name());
        holder.itemView.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                try {
                    // getAdapterPosition is read when the row is tapped, so it stays correct after
                    // rows move; the channel comes from the bean bound here.
                    mOnClickListener.onItemClick(holder.getAdapterPosition(), bean.getChannel());
                } catch (JSONException e) {
                    Constant.systemPromptMessage(mContext, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_pay_method);
        }
    }

    public interface OnClickListener {
        /**
         * May throw JSONException, which the adapter turns into a system prompt.
         */
        void onItemClick(int position, String channel) throws JSONException;
    }
}
