/*
 * Displays a list of strings, one per row of the item_remen layout, and reports the position of a
 * tapped row to the registered OnClickListener. The caller keeps the strings, so mapping a
 * position back to its text is left to the listener.
 */
package com.pelbetix.remote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetix.remote.R;

import java.util.List;

public class RemenSearchAdapter  extends RecyclerView.Adapter<RemenSearchAdapter.ViewHolder> {
    private Context context;
    private List<String> list;

    private OnClickListener listener;

    public RemenSearchAdapter(Context context, List<String> list) {
        this.context=context;
        this.list=list;
    }
    /**
     * Swaps the context and list without notifying the adapter, so the caller must call
     * notifyDataSetChanged to see the new rows.
     */
    public void setAdapter(Context context,List<String> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RemenSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_remen,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTv_remen.setText(list.get(position));
        // The position is the one given at bind time, and taps are ignored until a listener is
        // set.
        holder.mRl_remen.setOnClickListener(v -> {
            if (listener!=null)listener.onClick(position);
        });
    }

    public void setOnListener(OnClickListener listener){
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        // The row count follows the list, so an empty list shows no rows.
        return list.size();
    }


    static class  ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mRl_remen;
        private  TextView mTv_remen;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRl_remen=itemView.findViewById(R.id.rl_remen);
            mTv_remen=itemView.findViewById(R.id.tv_remen);

        }
    }
    public interface OnClickListener{
        void onClick(int position);
    }
}
